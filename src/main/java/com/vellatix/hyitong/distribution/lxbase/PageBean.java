package com.vellatix.hyitong.distribution.lxbase;

/**
 * 分页状态：下一次请求的页码（从 1 开始）和是否还有下一页。
 */
public class PageBean {

    /**
     * Nothing in this class changes the page index, so it always reads 1. nextPage stays false
     * until it is set.
     */
    private int requestPageIndex = 1;
    private boolean nextPage = false;

    public boolean getNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    public int getRequestPageIndex() {
        return requestPageIndex;
    }
}
