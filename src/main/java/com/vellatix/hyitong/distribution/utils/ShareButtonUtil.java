/*
 * Builds ordered lists of ShareTitleModel entries for a share panel, each with an icon, a label
 * and a type code. The type codes are the values that ShareDialogUtil.dataManipulation dispatches
 * on, so a new entry needs a matching branch there. Both builders start a fresh list on every call
 * and rebuild the static model fields, so a list returned earlier is not changed by a later call.
 */
package com.vellatix.hyitong.distribution.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.ActivityLinkUrlModel;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 选择分享按钮
 */

public class ShareButtonUtil {
   /**
    * These fields only hold the models last built, and their numbers do not follow the type codes
    * or the list order; for instance, title4 carries type "3" and title3 carries type "4".
    */
   private static ShareTitleModel title1;
    private static ShareTitleModel title2;
    private static ShareTitleModel title3;
    private static ShareTitleModel title4;
    private static ShareTitleModel title5;
    private static ShareTitleModel title6;
    private static ShareTitleModel title7;
    private static ShareTitleModel title8;
    private static ShareTitleModel title9;
    private static List<ShareTitleModel> mTitleListt;

    /**
     * 选择分享按钮
     * @param type 按钮类型
     * @return
     */
    public static List<ShareTitleModel> getShareButton(String type) {
          // Entry order depends on type. "pro" gives eight entries with types 1 to 8, and
          // "invitationcode" gives 2, 3, 4, 5, 6, 8, 9. Any other value, null included, gives 2,
          // 3, 4, 5, 6, 8.
          mTitleListt = new ArrayList<>();
        // The literal is the receiver of equals, so a null type matches nothing instead of
        // throwing.
        if("pro".equals(type)){//分享的是商品时增加九宫格按钮
            title1 = new ShareTitleModel();
            title1.setTitleImg(R.drawable.jiugongdiagram);
            title1.setTitleName("九宫格");
            title1.setTitleType("1");
            mTitleListt.add(title1);
        }

        title2 = new ShareTitleModel();
        title2.setTitleImg(R.drawable.shareweixin);
        title2.setTitleName("微信");
        title2.setTitleType("2");
        mTitleListt.add(title2);

        title4 = new ShareTitleModel();
        title4.setTitleImg(R.drawable.circleoffriends);
        title4.setTitleName("朋友圈");
        title4.setTitleType("3");
        mTitleListt.add(title4);

        title3 = new ShareTitleModel();
        title3.setTitleImg(R.drawable.qq);
        title3.setTitleName("QQ");
        title3.setTitleType("4");
        mTitleListt.add(title3);

        title5 = new ShareTitleModel();
        title5.setTitleImg(R.drawable.weibo);
        title5.setTitleName("微博");
        title5.setTitleType("5");
        mTitleListt.add(title5);

         title6 = new ShareTitleModel();
        title6.setTitleImg(R.drawable.twocode);
        title6.setTitleName("二维码");
        title6.setTitleType("6");
        mTitleListt.add(title6);

        if("pro".equals(type)){//分享的是商品时增加标签按钮
            title7 = new ShareTitleModel();
            title7.setTitleImg(R.drawable.o2o);
            title7.setTitleName("标签");
            title7.setTitleType("7");
            mTitleListt.add(title7);
        }
        title8 = new ShareTitleModel();
        title8.setTitleImg(R.drawable.copylinks);
        title8.setTitleName("复制链接");
        title8.setTitleType("8");
        mTitleListt.add(title8);
        // The invitation-code entry is appended after copy link; type "9" makes the dialog show
        // the stored member ID for copying.
        if("invitationcode".equals(type)){
            title9 = new ShareTitleModel();
            title9.setTitleImg(R.drawable.o2o);
            title9.setTitleName("邀请码");
            title9.setTitleType("9");
            mTitleListt.add(title9);
        }
        return  mTitleListt;
    }

    /**
     * 选择商城首页分享按钮
     * @param type 按钮类型
     * @return
     */
    public static List<ShareTitleModel> getMallIndexShareButton(String type,Context context) {
        // Always starts with the six fixed entries 2, 3, 4, 5, 6, 8, whatever type holds, followed
        // by one entry per stored activity link.
        mTitleListt = new ArrayList<>();
        title2 = new ShareTitleModel();
        title2.setTitleImg(R.drawable.shareweixin);
        title2.setTitleName("微信");
        title2.setTitleType("2");
        mTitleListt.add(title2);
        title4 = new ShareTitleModel();
        title4.setTitleImg(R.drawable.circleoffriends);
        title4.setTitleName("朋友圈");
        title4.setTitleType("3");
        mTitleListt.add(title4);
        title3 = new ShareTitleModel();
        title3.setTitleImg(R.drawable.qq);
        title3.setTitleName("QQ");
        title3.setTitleType("4");
        mTitleListt.add(title3);
        title5 = new ShareTitleModel();
        title5.setTitleImg(R.drawable.weibo);
        title5.setTitleName("微博");
        title5.setTitleType("5");
        mTitleListt.add(title5);
        title6 = new ShareTitleModel();
        title6.setTitleImg(R.drawable.twocode);
        title6.setTitleName("二维码");
        title6.setTitleType("6");
        mTitleListt.add(title6);
        title8 = new ShareTitleModel();
        title8.setTitleImg(R.drawable.copylinks);
        title8.setTitleName("复制链接");
        title8.setTitleType("8");
        mTitleListt.add(title8);
        String listActivityLinkUrlModel = Pref.getString(context, "listActivityLinkUrlModel", "");
        // The preference holds a JSON array of activity links; blank or missing text adds no
        // activity entries.
        if(StringUtils.isNotBlank(listActivityLinkUrlModel)){
            List<ActivityLinkUrlModel> list = JSON.parseArray( listActivityLinkUrlModel, ActivityLinkUrlModel.class);
            String   memberID = Pref.getString(context, "MEMBERID", "");
            // An empty array adds nothing, so the result then has just the six fixed entries.
            if(list!=null&&list.size()>0)
            for(int i =0;i<list.size();i++){
                ActivityLinkUrlModel activityLinkUrlModel = list.get(i);
                ShareTitleModel bean = new ShareTitleModel();
                bean.setTitleImg(R.drawable.copylinks);
                bean.setTitleName(activityLinkUrlModel.getActivityName());
                // Each occurrence of the placeholder token, spelled exactly as here, is replaced
                // with the stored member ID, or with an empty string if none is stored. URLs
                // without the token stay as they are.
                String    activityUrl= StringUtils.replace(activityLinkUrlModel.getActivityUrl(), "{$memebrID}", memberID); // 将变量替换成 会员ID
                // A picture is optional: only a non-blank path is prefixed with the image base
                // URL, otherwise activityPic stays unset.
                if(StringUtils.isNotBlank(activityLinkUrlModel.getActivityPic())){
                    String   urlPic = Consts.getIMG_URL(context)+activityLinkUrlModel.getActivityPic();
                    bean.setActivityPic(urlPic);
                }
                bean.setActivityUrl(activityUrl);
                // dataManipulation handles this type by copying mActivityUrl, which only
                // shareDialogDate1 stores, so the caller must pass this entry's activity URL
                // there.
                bean.setTitleType("copyLinkUrl");
                mTitleListt.add(bean);
            }
        }
        return  mTitleListt;
    }
}
