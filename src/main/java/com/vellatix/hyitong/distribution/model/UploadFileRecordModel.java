/*
 * Carries one upload record as nine String fields with a plain getter and setter for each; values
 * are stored exactly as passed, null included, and all start as null.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the computed one changes whenever these fields change,
 * breaking older serialized copies.
 */
public class UploadFileRecordModel implements Serializable {
	
	/**
	 * FileSize and SpendSec are kept as text like the rest, so a caller doing arithmetic must
	 * parse them and handle a null or non-numeric value itself.
	 */
	private String FileName;	
	private String FileSize;	
	private String SpendSec;	
	private String MemberID;	
	private String UploadType;	
	private String BucketName;	
	private String EndPoint;	
	private String AccessToken;	
	private String UploadResult;
	   
	public String getFileName() {
		return FileName;
	}
	public void setFileName(String fileName) {
		FileName = fileName;
	}
	
	public String getFileSize() {
		return FileSize;
	}
	public void setFileSize(String fileSize) {
		FileSize = fileSize;
	}
	
	public String getSpendSec() {
		return SpendSec;
	}
	public void setSpendSec(String spendSec) {
		SpendSec = spendSec;
	}
	
	public String getMemberID() {
		return MemberID;
	}
	public void setMemberID(String memberID) {
		MemberID = memberID;
	}
	
	public String getUploadType() {
		return UploadType;
	}
	public void setUploadType(String uploadType) {
		UploadType = uploadType;
	}
	
	public String getBucketName() {
		return BucketName;
	}
	public void setBucketName(String bucketName) {
		BucketName = bucketName;
	}
	
	public String getEndPoint() {
		return EndPoint;
	}
	public void setEndPoint(String endPoint) {
		EndPoint = endPoint;
	}
	
	public String getAccessToken() {
		return AccessToken;
	}
	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}
	
	public String getUploadResult() {
		return UploadResult;
	}
	public void setUploadResult(String uploadResult) {
		UploadResult = uploadResult;
	}
}
