/*
 * Sends share requests to WeChat friends, WeChat Moments, Sina Weibo and QQ, and reports each
 * outcome with a toast. A static initializer runs once, when the class is first used. It loads
 * fallback description texts from preferences into a ShareDesc and builds the two shared
 * callbacks. Each public share method first picks a slogan: the user slogan, then the supplier
 * slogan, then a ShareDesc fallback. It then branches on a type code: "4" goes to qqShareDate and
 * the Tencent SDK, while "2", "3" and "5" go to ShareSDK. Every share method ends by closing the
 * share dialog, whether or not sharing threw.
 */
package com.vellatix.hyitong.distribution.utils;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.vellatix.hyitong.distribution.MainApplication;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.ShareDesc;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class ShareHelper
{
	// 推广链接
	private static String taoshouShareUrl = "https://net.shopapp.example/ShareBuyer?BuyerID=";
	// 商品链接
	private static String RepingShareUrl = "https://net.shopapp.example/ShareGoods?ProductID=";
	// 订单分享
	private static String dingdanShareUrl = "https://net.shopapp.example/ShareOrder?orderID=";
	// 分享的文字
	private static String content = "别忘了告诉我，你淘了什么哦！";
	// 图片
	private static int sharePic = R.drawable.icon;
	// 推手分享图标
	private static int tsharePic = R.drawable.abv_new;

	/**
	 * Filled only once, in the static block. Later changes to the stored descriptions are not seen
	 * by this class until the process restarts. A getter returns null when its preference key was
	 * never written.
	 */
	private static ShareDesc shareDesc = null;

	// 分享回调
	private static PlatformActionListener listener;
	// QQ分享的分享回调
	private static IUiListener listener1;

	/**
	 * Runs on first access to ShareHelper. MainApplication.getAppContext() must already return a
	 * usable context at that point, because every Pref read here depends on it.
	 */
	static
	{
		shareDesc = new ShareDesc();
		shareDesc.setBuyerShareDesc(Pref.getString(MainApplication.getAppContext(), "buyerShareDesc", null));
		shareDesc.setOrdertShareDesc(Pref.getString(MainApplication.getAppContext(), "ordertShareDesc", null));
		shareDesc.setProductShareDesc(Pref.getString(MainApplication.getAppContext(), "productShareDesc", null));
		shareDesc.setProductShareForSubmitDesc(Pref.getString(MainApplication.getAppContext(), "productShareForSubmitDesc", null));
		shareDesc.setBuyerShareForSubmitDesc(Pref.getString(MainApplication.getAppContext(), "buyerShareForSubmitDesc", null));
		shareDesc.setPromotionShareForSubmitDesc(Pref.getString(MainApplication.getAppContext(), "promotionShareForSubmitDesc", null));
		// 回调
		listener = new PlatformActionListener()
		{

			@Override
			public void onError(Platform platform, int action, Throwable throwable)
			{
				Toast.makeText(MainApplication.getAppContext(), "分享错误", Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> result)
			{
				Toast.makeText(MainApplication.getAppContext(), "分享成功", Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onCancel(Platform platform, int action)
			{
				Toast.makeText(MainApplication.getAppContext(), "分享取消", Toast.LENGTH_SHORT).show();

			}

		};

		// QQ 回调
		listener1 = new IUiListener()
		{
			@Override
			public void onCancel()
			{
				Toast.makeText(MainApplication.getAppContext(), "分享取消", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(UiError uiError)
			{
				Toast.makeText(MainApplication.getAppContext(), "分享错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(Object response)
			{
				Toast.makeText(MainApplication.getAppContext(), "分享成功", Toast.LENGTH_SHORT).show();
			}
		};
	}

	// 判断是否安装微信
	public static boolean isWechatState()
	{
		boolean flag = false;
		// getPlatform yields null when the platform is not registered with ShareSDK. In that case
		// the method reports false without asking whether the client app is present.
		if (ShareSDK.getPlatform(Wechat.NAME) != null)
		{
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			flag = wechat.isClientValid() ? true : false;
		}
		return flag;
	}

	// 判断是否安装Qq
	public static boolean isQQState()
	{
		boolean flag = false;
		if (ShareSDK.getPlatform(QQ.NAME) != null)
		{
			Platform wechat = ShareSDK.getPlatform(QQ.NAME);
			flag = wechat.isClientValid() ? true : false;
		}
		return flag;
	}

	/**
	 * Same check as the WeChat and QQ methods, applied to Sina Weibo: true only when the platform
	 * is registered and its client is valid.
	 */
	public static boolean isSinaWeiboState()
	{
		boolean flag = false;
		if (ShareSDK.getPlatform(SinaWeibo.NAME) != null)
		{
			Platform wechat = ShareSDK.getPlatform(SinaWeibo.NAME);
			flag = wechat.isClientValid() ? true : false;
		}
		return flag;
	}

	// 分享平台
	public static void shareBuyLinks(String type, String url, String imgPath, String title, Activity mActivity)
	{
		try
		{
			// Fallback chain for the slogan. StringUtils.isEmpty treats both null and "" as
			// missing, but a blank string such as " " is kept. For example, an empty USER_SLOGAN
			// with supplierSlogan "Hi" gives "Hi".
			String slogan = Pref.getString(MainApplication.getAppContext(), "USER_SLOGAN", null);
			if (StringUtils.isEmpty(slogan))
			{
				slogan = Pref.getString(MainApplication.getAppContext(), "supplierSlogan", null);
				if (StringUtils.isEmpty(slogan))
				{
					slogan = shareDesc.getPromotionShareForSubmitDesc();
				}
			}
			// Type codes used by all three share methods: "4" is QQ, "2" WeChat friends, "3"
			// WeChat Moments and "5" Sina Weibo.
			if ("4".equals(type))
			{
				qqShareDate(mActivity, title, url, imgPath, slogan);
			}
			else
			{
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setTitle(title);
				// Concatenating with "" turns a null slogan into the four-character text "null"
				// rather than passing null to ShareSDK.
				sp.setText("" + slogan);
				Platform platform = null;
				if ("2".equals(type))
				{
					sp.setUrl(url);
					sp.setImageUrl(imgPath);
					platform = ShareSDK.getPlatform(Wechat.NAME);

				}
				else if ("3".equals(type))
				{
					sp.setUrl(url);
					sp.setImageUrl(imgPath);
					platform = ShareSDK.getPlatform(WechatMoments.NAME);
				}
				else if ("5".equals(type))
				{
					sp.setUrl(url);
					sp.setImageUrl(imgPath);
					// Weibo replaces the text with title, slogan, a space and the link. For
					// example, title "A", slogan "B" and url "u" give "AB u".
					sp.setText(title + slogan + " " + url);
					platform = ShareSDK.getPlatform(SinaWeibo.NAME);
				}
				// The listener is attached before share() so that the toast callbacks fire for
				// this request.
				platform.setPlatformActionListener(listener);
				platform.share(sp);
			}
		}
		catch (Exception e)
		{
			// Any exception is printed and swallowed, so the caller gets no signal that sharing
			// failed.
			e.printStackTrace();
		}
		// Placed after the try/catch so the share dialog closes on both the success path and the
		// failure path.
		ShareDialogUtil.cancleShareDialog();
	}

	// 分享平台
	public static void shareInvitePartners(Activity activity, String type, String url, String title)
	{
		try
		{
			String slogan = Pref.getString(MainApplication.getAppContext(), "USER_SLOGAN", null);
			if (StringUtils.isEmpty(slogan))
			{
				slogan = Pref.getString(MainApplication.getAppContext(), "supplierSlogan", null);
				if (StringUtils.isEmpty(slogan))
				{
					slogan = shareDesc.getPromotionShareForSubmitDesc();
				}
			}
			if ("4".equals(type))
			{
				// Invite shares to QQ use the fixed remote logo in qqsharePic, because this method
				// takes no image argument.
				qqShareDate(activity, title, url, qqsharePic, slogan);
			}
			else
			{
				// The other platforms receive the bundled app icon as a decoded bitmap through
				// setImageData, not as a URL. It is decoded again on every share.
				int imgpath = R.drawable.icon;
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setTitle(title);
				sp.setText("" + slogan);
				Platform platform = null;
				if ("2".equals(type))
				{
					sp.setUrl(url);
					sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), imgpath));
					platform = ShareSDK.getPlatform(Wechat.NAME);

				}
				else if ("3".equals(type))
				{
					sp.setUrl(url);
					sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), imgpath));
					platform = ShareSDK.getPlatform(WechatMoments.NAME);
				}
				else if ("5".equals(type))
				{
					sp.setUrl(url);
					sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), imgpath));
					sp.setText(title + slogan + " " + url);
					platform = ShareSDK.getPlatform(SinaWeibo.NAME);
				}
				platform.setPlatformActionListener(listener);
				platform.share(sp);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		ShareDialogUtil.cancleShareDialog();
	}

	// 商品分享
	public static void shareOrder(String type, String sharetype, String url, String imagePath, String title, Activity mActivity)
	{
		try
		{
			String slogan = Pref.getString(MainApplication.getAppContext(), "USER_SLOGAN", null);
			if (StringUtils.isEmpty(slogan))
			{
				slogan = Pref.getString(MainApplication.getAppContext(), "supplierSlogan", null);
				if (StringUtils.isEmpty(slogan))
				{
					// type only chooses the fallback text: "BuyerShare" uses the buyer description
					// and any other value uses the promotion description. The platform is chosen
					// by sharetype.
					if ("BuyerShare".equals(type))
					{
						slogan = shareDesc.getBuyerShareForSubmitDesc();
					}
					else
					{
						slogan = shareDesc.getPromotionShareForSubmitDesc();
					}
				}
			}
			// 分享QQ有单独的接口
			if ("4".equals(sharetype))
			{
				qqShareDate(mActivity, title, url, imagePath, slogan);
			}
			else
			{
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setTitle(title);
				// Unlike the other two methods, the slogan is passed as-is here, so a null slogan
				// stays null.
				sp.setText(slogan);
				Platform platform = null;
				if ("2".equals(sharetype))
				{
					sp.setUrl(url);
					sp.setImageUrl(imagePath);
					platform = ShareSDK.getPlatform(Wechat.NAME);

				}
				else if ("3".equals(sharetype))
				{
					sp.setUrl(url);
					sp.setImageUrl(imagePath);
					platform = ShareSDK.getPlatform(WechatMoments.NAME);
				}
				else if ("5".equals(sharetype))
				{
					sp.setUrl(url);
					sp.setImageUrl(imagePath);
					sp.setText(title + slogan + " " + url);
					platform = ShareSDK.getPlatform(SinaWeibo.NAME);
				}
				platform.setPlatformActionListener(listener);
				platform.share(sp);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		ShareDialogUtil.cancleShareDialog();
	}

	/**
	 * Image URL for QQ invite shares. It is assigned during class initialisation, so it is set
	 * before any share method can run.
	 */
	private static String qqsharePic = "http://scn.shopapp.example/SharePic/logo_jpj.png!100";

	/**
	 * QQ分享数据接口
	 * 
	 * @param mActivity
	 *            发起分享的Activity
	 * @param title
	 *            QQ分享标题
	 * @param url
	 *            QQ分享的链接
	 * @param imagePath
	 *            QQ分享图片的路径
	 * @param slogan
	 *            QQ分享描述
	 */
	private static void qqShareDate(Activity mActivity, String title, String url, String imagePath, String slogan)
	{
		// A null or empty title falls back to the app name, so the QQ card always has a heading.
		String s = StringUtils.isEmpty(title) ? mActivity.getResources().getString(R.string.app_name) : title;
		Bundle params = new Bundle();
		params.putString(QQShare.SHARE_TO_QQ_TITLE, s);// 分享的标题
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);// 分享跳转的url
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imagePath);// 图片的url
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, slogan);// 内容
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, mActivity.getResources().getString(R.string.app_name));
		// The default QQ type sends a link card built from title, summary, target URL and image.
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		// A new Tencent instance is created for each QQ share. Results go to listener1.
		Tencent.createInstance("YOUR_QQ_APP_ID", mActivity).shareToQQ(mActivity, params, listener1);
	}
}
