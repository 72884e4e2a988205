package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

/**
 * 相册文件夹（FolderModel）中的一张图片。
 */
public class ImageModel implements Serializable {
}
