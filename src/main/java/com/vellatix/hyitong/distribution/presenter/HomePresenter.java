/*
 * A BasePresenter subclass exposing getNewsList, which takes a type string and a Context.
 */
package com.vellatix.hyitong.distribution.presenter;

import android.content.Context;

import com.vellatix.hyitong.distribution.base.presenter.BasePresenter;

public class HomePresenter extends BasePresenter {
    public void getNewsList(String type, Context context){}
}
