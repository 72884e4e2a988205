/*
 * Success and error callback pairs for getting the square list, loading more data and saving.
 */
package com.vellatix.hyitong.distribution.mvp.view.recommend;

public interface SquarePatternView {
    void getSuccess(String squareList);
    void getError(String mes);
    void loadSuccess(String data);
    void loadError(String mes);
    void saveSuccess(String mes);
    void saveError(String mes);
}
