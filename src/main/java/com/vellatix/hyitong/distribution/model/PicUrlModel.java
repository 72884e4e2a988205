package com.vellatix.hyitong.distribution.model;

import java.io.File;

/**
 * 一张图片（或视频封面）的地址信息。
 * PicUrl 是服务器返回的相对路径；localUrl 是显示用的完整地址（或本地路径）；
 * netUrl 是上传后的网络地址；file 是本地待上传的文件；type 为显示状态（如 "show" / "close"）。
 * BrowsePicAndVideoActivity 以 JSON 列表接收它，videoLocalUrl 不为空时按视频显示。
 */
public class PicUrlModel {

    private String PicUrl;
    private String localUrl;
    private String netUrl;
    private String videoLocalUrl;
    private String type;
    private File file;

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public String getVideoLocalUrl() {
        return videoLocalUrl;
    }

    public void setVideoLocalUrl(String videoLocalUrl) {
        this.videoLocalUrl = videoLocalUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
