/*
 * Pairs a list of per-member note reading ranks with a total read count; the total is set
 * separately and is not summed from the list.
 */
package com.vellatix.hyitong.distribution.model;

import java.util.List;

public class NoteAllReadRankModel {
    private List<NoteReadRankModel> subList;
    private Integer readAllNum;

    public Integer getReadAllNum() {
        return readAllNum;
    }

    public void setReadAllNum(Integer readAllNum) {
        this.readAllNum = readAllNum;
    }

    public List<NoteReadRankModel> getSubList() {
        return subList;
    }

    public void setSubList(List<NoteReadRankModel> subList) {
        this.subList = subList;
    }
}
