/*
 * Describes one object-storage bucket for a region: its name, region code, default endpoint,
 * access address, creation time and the address of a queue used to sync files with the server.
 * Each value is a String that is stored and returned unchanged.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class OssBucketInfoModel implements Serializable {
        /**
         * A fixed serialVersionUID keeps previously serialized instances readable after compatible
         * field changes; without it the JVM would derive one from the class shape.
         */
        private static final long serialVersionUID = 1L;
        // 存储空间名
        private String bucketName;

        // 地区语言码，详见基础数据中地区管理的注释
        private String countryCode;

        // 该地区的默认 endPoint
        private String endPoint;

        // 访问地址
        private String accessUrl;
        // 创建时间
        private String createDate;

        // 和服务器同步文件队列的URL
        private String sendToSyncFileQuenueUrl;

        public String getBucketName() {
                return bucketName;
        }

        public void setBucketName(String bucketName) {
                this.bucketName = bucketName;
        }

        public String getCountryCode() {
                return countryCode;
        }

        public void setCountryCode(String countryCode) {
                this.countryCode = countryCode;
        }

        public String getEndPoint() {
                return endPoint;
        }

        public void setEndPoint(String endPoint) {
                this.endPoint = endPoint;
        }

        public String getAccessUrl() {
                return accessUrl;
        }

        public void setAccessUrl(String accessUrl) {
                this.accessUrl = accessUrl;
        }

        public String getCreateDate() {
                return createDate;
        }

        public void setCreateDate(String createDate) {
                this.createDate = createDate;
        }

        /**
         * The accessor names keep the field's spelling, so bean tools expose a property named
         * sendToSyncFileQuenueUrl.
         */
        public String getSendToSyncFileQuenueUrl() {
                return sendToSyncFileQuenueUrl;
        }

        public void setSendToSyncFileQuenueUrl(String sendToSyncFileQuenueUrl) {
                this.sendToSyncFileQuenueUrl = sendToSyncFileQuenueUrl;
        }
}
