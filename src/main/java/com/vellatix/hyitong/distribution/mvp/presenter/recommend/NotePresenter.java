/*
 * Abstract class declaring note queries: a no-argument type list, a note list built from a data
 * string, and a read ranking that also takes an account.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.recommend;

public abstract class NotePresenter {

    /**
     * 获取套图类型列表
     */
    public abstract void getNoteTypeList();
    /**
     * 获取员工笔记 套图列表
     */
    public abstract void getEmployeeNotesList(String data);

    /**
     * 员工笔记阅读排名
     */
    public abstract void getNoteReadRank(String data, String account);
}
