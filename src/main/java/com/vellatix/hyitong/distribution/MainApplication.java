package com.vellatix.hyitong.distribution;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.model.BuyerInfoModel;
import com.vellatix.hyitong.distribution.model.MemberModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.OssInfoUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.apache.commons.lang3.StringUtils;

public class MainApplication extends Application {
	private static Context mAppContext;


	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned before anything else uses it; getAppContext returns null until onCreate runs.
		mAppContext=this;
//		ShareSDK初始化
		ShareSDK.initSDK(mAppContext);
		//初始化时获取OSS存放图片的信息
		OssInfoUtil.getCountryInfo(mAppContext);
		OssInfoUtil.getOssCountryList(mAppContext);
		//okhttp设置
		OkHttpClient okHttpClient =new OkHttpClient.Builder()
				.connectTimeout(10000L, TimeUnit.MILLISECONDS)
				.readTimeout(10000L, TimeUnit.MILLISECONDS)
				.addInterceptor(new LoggerInterceptor("TAG"))
				.build();

		OkHttpUtils.initClient(okHttpClient);
		// Runs only after the shared client is installed, since both requests go through
		// OkHttpUtils.
		getMemberFlag();
	}

	private void getMemberFlag() {
		final String memberID =  Pref.getString(mAppContext, "MEMBERID", null);
		// With no stored member id, neither request is sent.
		if(StringUtils.isBlank(memberID))return;
		// Both requests are asynchronous, so their responses may arrive in either order.
		loadBuyer(memberID);
		String remoteUrl = "https://mobile.shop.example:446/member/getMemberFlag";
		LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
		map.put("memberID",memberID);
		String ts = CommonUtil.getTimestamp();
		// The signed map must hold the same memberID value that is posted below, with the same ts.
		String sign = CommonUtil.createIntnetSign(map,ts);

		OkHttpUtils.post()
				.url(remoteUrl)
				.addParams("ts",ts)
				.addParams("sign", sign)
				.addParams("memberID", memberID)
				.build()
				.execute(new StringCallback()
				{
					// A failed request leaves the stored memberFlag unchanged.
					@Override
					public void onError(Call call, Exception e, int id)
					{

					}

					@Override
					public void onResponse(String response, int id)
					{
						try {
							MemberModel memberModel = JSON.parseObject(response, MemberModel.class);
							if (memberModel != null) {
								Pref.putString(mAppContext, "memberFlag", memberModel.getMemberFlag());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}


	public void loadBuyer(String memberID) {
		JSONObject condition = null;
		try {
			condition = new JSONObject();
			condition.put("appType", 3);
			condition.put("memberID", memberID);

		}catch (Exception e){}
		String remoteUrl = "https://mobile.shop.example:446/member/getClientInfo";
		LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
		map.put("condition",condition.toString());
		String ts = CommonUtil.getTimestamp();

		String sign = CommonUtil.createIntnetSign(map,ts);
		OkHttpUtils.get()
				.url(remoteUrl)
				.addParams("ts", ts)
				.addParams("sign", sign)
				.addParams("condition", condition.toString())
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
					}

					@Override
					public void onResponse(String info, int id) {
						try {
							// A body of exactly "0" is treated as no data and writes nothing.
							if (!StringUtils.equals("0",info)){
								Log.i("buyer",info);
								BuyerInfoModel buyerInfoModel = JSON.parseObject(info, BuyerInfoModel.class);
								// Values are stored as text, so booleans become "true" or "false"
								// and a null field becomes "null".
								Pref.putString(mAppContext, "MemberGradeCode", "" + buyerInfoModel
										.getMemberGradeCode());
								Pref.putString(mAppContext, "isIfSpecialSupplyMember", "" + buyerInfoModel
										.isIfSpecialSupplyMember());
								Pref.putString(mAppContext, "supplierID", "" + buyerInfoModel
										.getSupplierID());
								Pref.putString(mAppContext, "ifEditBuyer", "" + buyerInfoModel
										.isIfEditBuyer());
								Pref.putString(mAppContext, "ifCanPayLeaguer", "" + buyerInfoModel
										.isIfCanPayLeaguer());

								Pref.putString(mAppContext, "ifMulitAccount", "" + buyerInfoModel
										.isIfMulitAccount());
								Pref.putString(mAppContext,"listActivityLinkUrlModel",
										JSON.toJSONString(buyerInfoModel
												.getDistributorActivities()));
							}
						} catch (Exception e) {
						}
					}
				});
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);

	}

	public static Context getAppContext() {
		return mAppContext;
	}
}
