/*
 * Abstract class with one bill query that takes a folder string and two time strings.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.mine;

public abstract class MyBillPresenter {
    //获取账单信息
    public abstract void getBill(String folder, String time1, String time2);
}
