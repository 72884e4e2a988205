/*
 * Declares loading the note types, a member's employee notes and a note's read ranking.
 */
package com.vellatix.hyitong.distribution.mvp.model.recommend;

public interface NoteModel {
    void getNoteTypeList();
    void getEmployeeNotesList(String memberID);
    void getNoteReadRank(String memberID, String noteID);

}
