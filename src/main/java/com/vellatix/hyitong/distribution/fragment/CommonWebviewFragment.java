/*
 * Shows a shop page for a recommending member in a WebView and lets the page start a share flow.
 * The bindSign and recommendMemberID arguments, read in loadViewLayout, build the start URL in
 * loadWebview, which first writes member and access-token cookies for it. The WebView client
 * reloads each http(s) navigation itself with a Referer header, hands other schemes to the system,
 * and refreshes the back/forward bar after each page. When the page calls
 * android.recommandShareShop, share() registers the shop with the server and, on success, opens a
 * grid of share targets. An onPageNext at the top of a mall page slides the view and asks
 * RecommendGuidanceActivity for the next fragment.
 */
package com.vellatix.hyitong.distribution.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.service.RecommendGuidanceActivity;
import com.vellatix.hyitong.distribution.adapter.common.CommenShareAdapter;
import com.vellatix.hyitong.distribution.base.fragment.BaseFragment;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ShareButtonUtil;
import com.vellatix.hyitong.distribution.utils.ShareDialogUtil;
import com.vellatix.hyitong.distribution.view.CommonWebview;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;

/**
 *
 * 通用的webview
 */
public class CommonWebviewFragment extends BaseFragment {


    private CommonWebview mWebview;
    /**
     * Current page URL. The WebView client rewrites it on each intercepted navigation, and the
     * scroll listener reads it to tell whether a mall index page is showing.
     */
    private String shareUrl;
    private ImageView view_goback;
    private ImageView view_goforward;
    /**
     * Set in loadViewLayout; callbacks use activity.get(), which is null once the activity has
     * been collected.
     */
    private WeakReference<FragmentActivity> activity;
    /**
     * Bound to the looper of the thread that constructs the fragment; it runs the fragment switch
     * after the 350 ms slide.
     */
    private Handler postHandler = new Handler();
    private LinearLayout ll_go;
    /**
     * Buyer ID from the arguments: it goes into the start URL, the share request's buyerID and the
     * shared link.
     */
    private String bindSign;
    private String recommendMemberID;
    private Dialog mDialog;
    private CommenShareAdapter titleadapter;
    private String memberID;
    /**
     * Starts true, so an onPageNext arriving before any scroll event can already switch fragments.
     */
    private boolean onPageTopFlag = true;
    /**
     * 最后访问网址(Referer),该地址即进行访问授权的地址
     */
    private String referer = "商户申请H5时提交授权域名";

    /**
     * Either value may be null. A null or empty id leaves buyerID out of the start URL built in
     * loadWebview.
     */
    public static CommonWebviewFragment newInstance(String id, String recommendMemberID) {

        Bundle args = new Bundle();

        args.putString("bindSign", id);
        args.putString("recommendMemberID", recommendMemberID);
        CommonWebviewFragment fragment = new CommonWebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.webview_layout, null);
        activity = new WeakReference<>(getActivity());
        Bundle arg = getArguments();
        // Reads back the keys written by newInstance; getArguments() is null for a fragment
        // created without it, and these reads would then throw.
        bindSign = arg.getString("bindSign");
        recommendMemberID = arg.getString("recommendMemberID");
        return view;
    }

    /**
     * Reached from page script through the JavaScript bridge. It posts the member and buyer IDs as
     * a single JSON string, applyParam, signed with a timestamp; only result code "0" opens the
     * share dialog. Network errors and other codes produce no feedback.
     */
    private void share() {

        memberID = Pref.getString(activity.get(), "MEMBERID", null);
        String url = "https://mobile.shop.example:446/distributor/addSupplierByRecommendShopShare";

        JSONObject obj = new JSONObject();
        obj.put("memberID", memberID);
        obj.put("buyerID", bindSign);
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
        // The signature covers only applyParam, so the request must carry the identical JSON
        // string, which toJSONString produces again below from the same object.
        linkedHashMap.put("applyParam", obj.toJSONString());
        String time = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(linkedHashMap, time);

        OkHttpUtils.post().url(url)
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("applyParam", obj.toJSONString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            ResponseModel bean = JSON.parseObject(response, ResponseModel.class);
                            // A null result code throws here and is caught, so it is treated like
                            // any code other than "0".
                            if (bean.getResultCode().equals("0")) {
                                // Built from the same member and buyer IDs as the request; unlike
                                // the WebView URL, it carries no switchShopHideByApp flag.
                                String url = "https://mobile.shop.example/mall/mallIndex?memberID=" + memberID + "&buyerID=" + bindSign;
                                shareOrderDialog(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

    }

    /**
     * Each call builds a new dialog from the "comm" share buttons and replaces mDialog. A tapped
     * cell passes its title type and the URL to isShowDialog, which shares and then closes this
     * dialog.
     */
    private void shareOrderDialog(final String url) {
        mDialog = DailogUtil.CommonShareDialog(activity.get(), R.layout.commen_share_layout);
        GridView mGV = (GridView) mDialog.findViewById(R.id.gridview);
        titleadapter = new CommenShareAdapter(activity.get(), ShareButtonUtil.getShareButton("comm"));
        mGV.setAdapter(titleadapter);
        mDialog.show();
        mGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareTitleModel date = (ShareTitleModel) titleadapter.getItem(position);

                isShowDialog(date.getTitleType(), url);

            }
        });

    }

    /**
     * USER_NAME is the share title, with LoginName as the fallback when it is blank; the title may
     * still be null if neither is stored. The null check allows a call before any dialog exists.
     */
    public void isShowDialog(String shareType, String url) {
        String title = Pref.getString(activity.get(), "USER_NAME", null);
        if (StringUtils.isBlank(title)) {
            title = Pref.getString(activity.get(), "LoginName", null);
        }
        ShareDialogUtil.shareDialogDate(activity.get(), "InvitePartners", "", title, "", url, "", shareType);
        if (mDialog != null) {
            mDialog.dismiss();
        }

    }


    @Override
    protected void bindViews(View view) {
        mWebview = (CommonWebview) view.findViewById(R.id.webview);
        view_goback = (ImageView) view.findViewById(R.id.view_goback);
        view_goforward = (ImageView) view.findViewById(R.id.view_goforward);
        ll_go = (LinearLayout) view.findViewById(R.id.ll_go);
    }

    @Override
    protected void processLogic() {
        loadWebview(bindSign);
    }

    /**
     * Writes two cookies for url, each suffixed with the stored supplierID: memberID_<id> holds
     * the member ID and accessToken_<id> the token CommonUtil derives from it. For example,
     * supplierID "7" and member "42" give memberID_7=42;path=/. Existing session cookies are
     * removed first.
     */
    void setCookie(String url, String memberID) {
        String supplierID = Pref.getString(getActivity(), "supplierID", "");
        String StringCookie = "memberID_" + supplierID + "=" + memberID + ";path=/";
        String accessToken = "accessToken_" + supplierID + "=" + CommonUtil.getAccessToken(memberID) + ";path=/";
        CookieManager cookieManager = CookieManager.getInstance();
        // removeSessionCookies and flush exist from API 21; older versions use the synchronous
        // removal with CookieSyncManager.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, StringCookie);
        cookieManager.setCookie(url, accessToken);

    }

    /**
     * 根据key值获取cookie的值
     */
    private String getCookieValues(String url, String key) {
        // Returns the value of the first cookie whose text contains key= with spaces stripped, or
        // "" when none matches or no cookie is set. For example, "a=1; memberID_7=42" with key
        // memberID_7 yields 42. Matching uses contains, not an exact name comparison.
        String values = "";
        CookieSyncManager.createInstance(activity.get());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookie = cookieManager.getCookie(url);
        if (!StringUtils.isEmpty(cookie)) {
            String[] cookies = cookie.split(";");
            for (int i = 0; i < cookies.length; i++) {
                if (cookies[i].contains(key + "=")) {
                    values = cookies[i].replace(key + "=", "").replace(" ", "");
                    break;
                }
            }
        }
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
        return values;
    }

    /**
     * The start URL always carries switchShopHideByApp=1. With recommendMemberID 42 and buyerID 9
     * the query is memberID=42&buyerID=9&switchShopHideByApp=1; with an empty buyerID it is
     * memberID=42&switchShopHideByApp=1. The loading dialog shown here is cancelled in
     * onPageFinished.
     */
    private void loadWebview(String buyerID) {
        shareUrl = "https://mobile.shop.example/mall/mallIndex?memberID=" + recommendMemberID + "&buyerID=" + buyerID + "&switchShopHideByApp=1";
        if (StringUtils.isEmpty(buyerID)) {
            shareUrl = "https://mobile.shop.example/mall/mallIndex?memberID=" + recommendMemberID + "&switchShopHideByApp=1";
        }

        memberID = Pref.getString(activity.get(), "MEMBERID", null);
        setCookie(shareUrl, memberID);
        mWebview.loadUrl(shareUrl);
        DailogUtil.showLoadingDialog(activity.get());
        // Exposes JavaScriptinterface to page script under the name android.
        mWebview.addJavascriptInterface(new JavaScriptinterface(activity.get()), "android");
        // API 24 and above get the WebResourceRequest overload and older versions the String one.
        // Both send http(s) through houldOverrideUrlLoading, send any other scheme to an
        // ACTION_VIEW intent, and return true, so the WebView never loads a URL on its own.
        if (Build.VERSION.SDK_INT >= 24) {
            mWebview.setWebViewClient(new WebViewClient() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    shareUrl = request.getUrl().toString();

                    if (shareUrl.startsWith("http:") || shareUrl.startsWith("https:")) {

                        houldOverrideUrlLoading(view, shareUrl);
                    } else {

                        try {
                            // If no app handles the scheme, the exception is printed and the
                            // navigation is dropped.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Refreshes the back/forward bar after each finished load, so it reflects the
                    // current history.
                    setgoDate();
                    DailogUtil.cancleLoadingDialog();
                    super.onPageFinished(view, url);
                }
            });
        } else {

            mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                shareUrl = url;
                if (shareUrl.startsWith("http:") || shareUrl.startsWith("https:")) {
                    houldOverrideUrlLoading(view, shareUrl);
                } else {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return true;
            }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    setgoDate();
                    DailogUtil.cancleLoadingDialog();
                    super.onPageFinished(view, url);
                }
            });

        }
    }

    /**
     * Loads the current shareUrl, not its parameter, with a Referer holding the URL recorded by
     * the previous call; the first call sends the initial referer value. It then records
     * refererUrl for the next call, before any flag is appended.
     */
    private void houldOverrideUrlLoading(WebView view, String refererUrl) {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", referer);
        // Mall index and user show pages get the flag appended at most once:
        // "mallIndex?memberID=42" becomes "mallIndex?memberID=42&switchShopHideByApp=1", and a URL
        // that already has it is unchanged.
        if (shareUrl.contains("/mall/mallIndex?") || shareUrl.contains("/user/show?")) {
            if (!shareUrl.contains("&switchShopHideByApp=1")) {
                shareUrl = shareUrl + "&switchShopHideByApp=1";
            }
        }
        view.loadUrl(shareUrl, extraHeaders);
        referer = refererUrl;
    }

    /**
     * 底部上下滑动的切换效果
     */
    @Override
    protected void setListener() {

        // Scroll events and reaching the end both clear onPageTopFlag, and only onPageTop sets it,
        // so onPageNext acts only when the last event reported the top.
        mWebview.setOnScrollChangeListener(new CommonWebview.OnScrollChangeListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {

                onPageTopFlag = false;

            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                onPageTopFlag = true;
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                onPageTopFlag = false;

            }

            @Override
            public void onPageNext() {

                // The WebView slides 120 px down over 350 ms, and a post delayed by the same 350
                // ms performs the switch once the slide ends.
                if (shareUrl.contains("/mall/mallIndex?") && onPageTopFlag) {

                    mWebview.clearAnimation();

                        /* 从控件所在位置移动到控件的底部 */
                    Animation animationUp = new TranslateAnimation(0.0f, 0.0f, 0.0f, 120.0f);
                    animationUp.setDuration(350);
                    mWebview.startAnimation(animationUp);
                    postHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The cast requires the host to be RecommendGuidanceActivity; a null
                            // or different host throws here.
                            mWebview.clearAnimation();
                            ((RecommendGuidanceActivity) activity.get()).nextWebviewFragment(bindSign);
                        }
                    }, 350);

                }

            }
        });

        view_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and forward act only when history allows, matching the arrow state set by
                // setgoDate.
                if (mWebview.canGoBack()) {
                    mWebview.goBack();//返回上一页面
                }
            }
        });
        view_goforward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebview.canGoForward())
                    mWebview.goForward();
            }
        });

    }

    /**
     * Hides the bar when there is no history in either direction. Otherwise it shows the bar with
     * a dark arrow for each available direction and the gray or plain arrow for the other.
     */
    private void setgoDate() {
        if (mWebview.canGoBack() || mWebview.canGoForward()) {
            ll_go.setVisibility(View.VISIBLE);
            if (mWebview.canGoBack()) {
                view_goback.setImageResource(R.drawable.black_back_img);
            } else {
                view_goback.setImageResource(R.drawable.gray_back_img);
            }

            if (mWebview.canGoForward()) {
                view_goforward.setImageResource(R.drawable.black_turnright);
            } else {
                view_goforward.setImageResource(R.drawable.turnright);
            }
        } else {
            ll_go.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops any load in progress and removes child views after the fragment's own teardown.
        mWebview.stopLoading();
        mWebview.removeAllViews();
    }

    public class JavaScriptinterface {

        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        /**
         * 推荐商户分享
         */
        @JavascriptInterface
        public void recommandShareShop(String supplierId) {
            // share() uses the fragment's bindSign as the buyer ID; the supplierId passed by the
            // page is not read.
            share();
        }

    }
}
