/*
 * Holds one logistics tracking entry as a status description and a track date; both are plain
 * strings, and the date is not parsed.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class LogisticsModel implements Serializable {
    private String StatusDesc;
    private String TrackDate;

    public String getStatusDesc() {
        return StatusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        StatusDesc = statusDesc;
    }

    public String getTrackDate() {
        return TrackDate;
    }

    public void setTrackDate(String trackDate) {
        TrackDate = trackDate;
    }
}
