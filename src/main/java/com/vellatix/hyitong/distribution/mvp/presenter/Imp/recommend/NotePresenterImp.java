/*
 * Connects the notes screen to its model for three requests: an employee's note list, the read
 * ranking of one note, and the list of note types. Each request has its own success and error
 * callbacks. This presenter forwards them to the view unchanged, although the view's method names
 * differ from the listener's.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.recommend;

import com.vellatix.hyitong.distribution.mvp.model.Imp.recommend.NoteModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.recommend.NotePresenter;
import com.vellatix.hyitong.distribution.mvp.view.recommend.NoteView;

/**
 * desc:话术
 */

public class NotePresenterImp extends NotePresenter implements NoteModelImp.NoteOnListener {
    private NoteModelImp noteModelImp = new NoteModelImp(this);//模型
    private NoteView noteView;//视图

    public NotePresenterImp(NoteView noteView) {
        this.noteView = noteView;
    }
    @Override
    public void getEmployeeNotesList(String condition) {
        noteModelImp.getEmployeeNotesList(condition);
    }

    @Override
    public void getNoteReadRank(String empID,String noteID) {
        noteModelImp.getNoteReadRank(empID,noteID);
    }

    @Override
    public void getNoteTypeList() {
        noteModelImp.getNoteTypeList();
    }

    /**
     * Error path that the listener pairs with onSuccessGetEmployeeNotesList; it reaches the view
     * as getNoteEorr, the counterpart of getNoteSuccess below.
     */
    @Override
    public void onFailure(int type,String err) {
        noteView.getNoteEorr(type,err);
    }

    @Override
    public void onSuccessGetEmployeeNotesList(String model,String err) {
        noteView.getNoteSuccess(model,err);
    }

    @Override
    public void onFailureGetNoteReadRank(int type,String err) {
        noteView.getNoteRankEorr(type,err);
    }

    @Override
    public void onSuccessGetNoteReadRank(String model) {
        noteView.getNoteRankSuccess(model);
    }

    @Override
    public void getNotesTypeSuccess(String model) {
        noteView.getNotesTypeSuccess(model);
    }

    @Override
    public void getNotesTypeError(String err) {
        noteView.getNotesTypeError(err);
    }
}
