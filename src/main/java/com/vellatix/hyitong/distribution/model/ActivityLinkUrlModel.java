package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

/**
 * 分销商的活动链接：活动名称、链接（其中的 "{$memebrID}" 换成会员ID）、活动图片。
 */
public class ActivityLinkUrlModel implements Serializable {
    private String activityName;
    /**
     * This class does no substitution. The link is returned exactly as it was set.
     */
    private String activityUrl;
    private String activityPic;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getActivityPic() {
        return activityPic;
    }

    public void setActivityPic(String activityPic) {
        this.activityPic = activityPic;
    }
}
