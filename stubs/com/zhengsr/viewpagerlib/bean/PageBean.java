// Replacement for the viewpagerlib banner data holder (com.zhengsr.viewpagerlib.bean.PageBean):
// the pages' data list and the indicator, built as the app calls it.
package com.zhengsr.viewpagerlib.bean;

import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;

import java.util.List;

/**
 * 轮播图的数据：每页一个数据对象，加上可选的指示器。
 */
public class PageBean<T> {
    private final List<T> dataObjects;
    private final ZoomIndicator indicator;

    private PageBean(List<T> dataObjects, ZoomIndicator indicator) {
        this.dataObjects = dataObjects;
        this.indicator = indicator;
    }

    /** 每页的数据 */
    public List<T> getDataObjects() {
        return dataObjects;
    }

    /** 指示器，没有设置时为 null */
    public ZoomIndicator getIndicator() {
        return indicator;
    }

    public static class Builder<T> {
        private List<T> dataObjects;
        private ZoomIndicator indicator;

        public Builder<T> setDataObjects(List<T> dataObjects) {
            this.dataObjects = dataObjects;
            return this;
        }

        public Builder<T> setIndicator(ZoomIndicator indicator) {
            this.indicator = indicator;
            return this;
        }

        public PageBean<T> builder() {
            return new PageBean<T>(dataObjects, indicator);
        }
    }
}
