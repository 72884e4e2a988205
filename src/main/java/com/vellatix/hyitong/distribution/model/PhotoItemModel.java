/*
 * Holds one picture record for display or deletion: its record ID, clue ID, URL and type, all kept
 * as Strings.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

/**
 *         描述:进行图片显示及删除等操作模型
 */
public class PhotoItemModel implements Serializable {
	private String BPCPID;// 达人线索图片记录ID
	private String BPClueID;// 线索ID
	private String PicUrl;// 图片地址
	/**
	 * The type codes are text, so compare with "1", not 1, and expect null when unset.
	 */
	private String PicType;// 图片类型：0，正常上传;1,二维码;2,封面

	public String getBPCPID() {
		return BPCPID;
	}

	public void setBPCPID(String BPCPID) {
		this.BPCPID = BPCPID;
	}

	public String getBPClueID() {
		return BPClueID;
	}

	public void setBPClueID(String BPClueID) {
		this.BPClueID = BPClueID;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public String getPicType() {
		return PicType;
	}

	public void setPicType(String picType) {
		PicType = picType;
	}

}
