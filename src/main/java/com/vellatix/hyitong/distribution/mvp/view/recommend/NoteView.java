/*
 * Success and error callback pairs for note types, paged notes with a page count, and note
 * rankings.
 */
package com.vellatix.hyitong.distribution.mvp.view.recommend;

public interface NoteView {
    void getNotesTypeSuccess(String mes);
    void getNotesTypeError(String mes);
    void getNoteSuccess(String data,String pageCount);
    void getNoteEorr(int i,String mes);
    void getNoteRankSuccess(String data);
    void getNoteRankEorr(int type,String mes);
}
