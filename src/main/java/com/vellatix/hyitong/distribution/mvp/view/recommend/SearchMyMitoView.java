/*
 * Success and error callback pairs for a search list, per-position item loads, and praise and
 * favorite actions, all passing strings.
 */
package com.vellatix.hyitong.distribution.mvp.view.recommend;

public interface SearchMyMitoView {
    void getSuccess(String list);
    void getError(String mes);
    void loadSuccess(String data,int position);
    void loadError(String mes,int position);
    void praiseSuccess(String mes);
    void praiseError(String mes);
    void favoriteSuccess(String mes);
    void favoriteError(String mes);
}
