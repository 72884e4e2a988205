/*
 * Refreshes cached share descriptions when a broadcast with a specific action arrives. onReceive
 * compares the stored updateCacheDate with the current time and, for a logged-in member, asks
 * ShareDescribePresenterImp for fresh data with itself as the view. The presenter reports back
 * through loadDataSuccess, which writes each ShareDesc field into Pref, including the next
 * updateCacheDate that gates the following refresh. The Context saved by onReceive is the one the
 * callback writes with, so onReceive must run first.
 */
package com.vellatix.hyitong.distribution.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellatix.hyitong.distribution.model.ShareDesc;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.ShareDescribePresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.ShareDescribeView;
import com.vellatix.hyitong.distribution.utils.Pref;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class WelcomeReceive extends BroadcastReceiver implements ShareDescribeView {
    private ShareDescribePresenterImp shareDescribePresenter;
    /**
     * Saved by onReceive because loadDataSuccess gets no Context of its own and needs one to write
     * to Pref.
     */
    private Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (intent.getAction().equals("com.vellatix.distribution.mainpage")) {
            Pref.getString(context, "USERTYPE", null);
            String memberId = Pref.getString(context, "MEMBERID", null);
            // The fallback 2000.01.01 lies in the past, so a device with no stored date always
            // counts as expired and refreshes.
            String scacheDate = Pref.getString(context, "updateCacheDate", "2000.01.01");
            try {
                DateFormat df = new SimpleDateFormat("yyyy.MM.dd");
                // Parsing gives the start of the stored day in the default time zone, so cached
                // data expires as soon as that day begins, not when it ends.
                long cacheDate = df.parse(scacheDate).getTime();
                if ((System.currentTimeMillis()) > cacheDate) {//缓存内容到时间了，要重新获取数据
                    // Without a member ID no request is sent and the cache date stays unchanged,
                    // so the next broadcast checks again.
                    if(memberId!=null){
                        shareDescribePresenter = new ShareDescribePresenterImp(this);
                        shareDescribePresenter.GetShareDescribe(memberId);
                    }
                }
            } catch (ParseException e) {
                // An unparseable stored date ends up here, and no refresh is requested.
                e.printStackTrace();
            }
        }
    }
    /**
     * Failures are ignored; since updateCacheDate is not rewritten, the next matching broadcast
     * retries the request.
     */
    @Override
    public void onFailure(Throwable throwable) {}
    @Override
    public void onError(String msg) {}
    @Override
    public void loadDataSuccess(Object object) {
        if (object!=null) {
            // The cast assumes a ShareDesc; any other result type throws ClassCastException.
            ShareDesc shareDesc = (ShareDesc)object;
            Pref.putString(context, "buyerShareDesc", shareDesc.getBuyerShareDesc());
            Pref.putString(context, "ordertShareDesc", shareDesc.getOrdertShareDesc());
            Pref.putString(context, "productShareDesc", shareDesc.getProductShareDesc());
            Pref.putString(context, "productShareForSubmitDesc", shareDesc.getProductShareForSubmitDesc());//(被)提交推荐品牌分享内容描述
            Pref.putString(context, "productShareForSubmitActivityDesc", shareDesc.getProductShareForSubmitActivityDesc());//(被)提交推荐品牌分享内容描述(活动)
            Pref.putString(context, "buyerShareForSubmitDesc", shareDesc.getBuyerShareForSubmitDesc());//(被)提交采购信息分享内容描述
            Pref.putString(context, "buyerShareForSubmitActivityDesc", shareDesc.getBuyerShareForSubmitActivityDesc());//(被)提交采购信息分享内容描述(活动)
            Pref.putString(context, "internationalTransferFee", shareDesc.getInternationalTransferFee());//国际专线费
            Pref.putString(context, "isCreditCardRepayments", shareDesc.getIsCreditCardRepayments());//是否信用卡
            Pref.putString(context, "promotionShareForSubmitDesc", shareDesc.getPromotionShareForSubmitDesc());
            Pref.putString(context, "promotionShareForSubmitActivityDesc", shareDesc.getPromotionShareForSubmitActivityDesc());
            Pref.putString(context,"PromotionPicUrl",shareDesc.getPromotionPicUrl());
            Pref.putSBoolean(context, "IsUpgradeToDistributor", shareDesc.isUpgradeToDistributor());
            // The server-supplied date must start with a yyyy.MM.dd date, or the next onReceive
            // fails to parse it and skips refreshing.
            Pref.putString(context, "updateCacheDate", shareDesc.getCacheDate());
        }
    }
    @Override
    public void loadDataError(Throwable throwable) {}
}
