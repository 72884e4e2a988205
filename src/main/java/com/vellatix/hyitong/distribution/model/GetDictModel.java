package com.vellatix.hyitong.distribution.model;

/**
 * 字典项（common/getDictList），clickFalg标记当前选中的一项
 */
public class GetDictModel {
    private String dictName;//字典名称
    private boolean clickFalg;//是否选中

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public boolean isClickFalg() {
        return clickFalg;
    }

    public void setClickFalg(boolean clickFalg) {
        this.clickFalg = clickFalg;
    }
}
