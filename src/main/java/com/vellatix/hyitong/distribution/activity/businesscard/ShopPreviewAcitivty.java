/*
 * Shows a web page passed in the launching intent inside an embedded WebView, with an optional
 * share menu on top. initData reads the intent extras and writes member and access-token cookies
 * for the page URL. It then loads the page and installs a WebViewClient, with one variant for API
 * 24+ request objects and one for older string URLs, that reloads http(s) links through
 * houldOverrideUrlLoading with a Referer header and hands other schemes to the system. Each page
 * start checks whether the URL is a product page, fetching product details if so, reads the
 * switchBuyerID cookie and refreshes the back/forward bar. The share button asks the page script
 * for share info, shows a grid of share targets and, on a pick, passes the page info, product
 * price and stored user image to ShareDialogUtil, while camera and gallery results are relayed to
 * CommonWebview.
 */
package com.vellatix.hyitong.distribution.activity.businesscard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.common.CommenShareAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.ItemModel;
import com.vellatix.hyitong.distribution.model.ShareBean;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ShareButtonUtil;
import com.vellatix.hyitong.distribution.utils.ShareDialogUtil;
import com.vellatix.hyitong.distribution.utils.StringUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.CommonWebview;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;

/**
 * 预览
 */
public class ShopPreviewAcitivty extends BaseActivity
        implements View.OnClickListener {

    private LinearLayout mLinGoBack;
    private TextView mTitle;
    private CommonWebview mWebView;
    /**
     * 回退
     */
    private LinearLayout ll_go;
    /**
     * In-page history buttons; their icons and the visibility of ll_go are kept in step with the
     * WebView by setgoDate.
     */
    private ImageView view_goback, view_goforward;
    private ImageView menu_bar_common_btn;
    /**
     * Taken from the intent extra of the same name; only decides whether the share button is
     * shown.
     */
    private boolean isIfWhaleBlackCardFlag = false;
    private CommenShareAdapter commenShareAdapter;

    /**
     * Current page URL: starts as the webViewUrl extra, is overwritten by every intercepted link
     * and may get the switchShopHideByApp suffix; the share logic reads it.
     */
    private String shareUrl;

    /**
     * Counts finished page loads from 1; onPageFinished tests it before incrementing, so only the
     * second finish refreshes the history bar there.
     */
    private int loadFalg = 1;


    @Override
    protected void initEventAndData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.inline_paybank_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {


        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        menu_bar_common_btn = (ImageView) findViewById(R.id.menu_bar_common_btn);
        // The share icon is set here, but whether it is visible is decided in initData from
        // isIfWhaleBlackCardFlag.
        menu_bar_common_btn.setImageResource(R.drawable.shared_grg_img);

        ImageView menu_bar_back_btn = (ImageView) findViewById(R.id.menu_bar_back_btn);
        ImageView menu_bar_finish_btn = (ImageView) findViewById(R.id.menu_bar_finish_btn);
        menu_bar_back_btn.setVisibility(View.GONE);
        menu_bar_finish_btn.setVisibility(View.VISIBLE);
        // 标题
        mTitle = (TextView) findViewById(R.id.title_name);
        mWebView = (CommonWebview) findViewById(R.id.webview);

        view_goback = (ImageView) findViewById(R.id.view_goback);
        view_goforward = (ImageView) findViewById(R.id.view_goforward);
        ll_go = (LinearLayout) findViewById(R.id.ll_go);

    }

    /**
     * 设置cookie
     */
    void setCookie(String url, String memberID) {
        // Cookie names are suffixed with the stored supplierID, e.g. supplierID "S1" and memberID
        // "M9" give "memberID_S1=M9;path=/".
        String supplierID = Pref.getString(this, "supplierID", "");

        String StringCookie = "memberID_" + supplierID + "=" + memberID + ";path=/";


        String accessToken = "accessToken_" + supplierID + "=" + CommonUtil.getAccessToken(memberID) + ";path=/";

        CookieManager cookieManager = CookieManager.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Session cookies are cleared before the two new cookies are written; these cookies
            // carry no expiry, so they are session cookies too and each call replaces the previous
            // pair.
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
        cookieManager.setAcceptCookie(true);

        // Both cookies are bound to the page URL itself, so only requests the cookie manager
        // matches to that URL's host and the "/" path receive them.
        cookieManager.setCookie(url, accessToken);
        cookieManager.setCookie(url, StringCookie);
    }

    String title;

    private String userName;
    private String productID;
    private String supplierID;

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        shareUrl = getIntent().getStringExtra("webViewUrl");
        userName = getIntent().getStringExtra("userName");
        supplierID = Pref.getString(this, "supplierID", "");
        isIfWhaleBlackCardFlag = getIntent().getBooleanExtra("isIfWhaleBlackCardFlag", false);
        mTitle.setText(title);
        if (isIfWhaleBlackCardFlag) {
            menu_bar_common_btn.setVisibility(View.VISIBLE);
        } else {
            menu_bar_common_btn.setVisibility(View.GONE);
        }

        // With no stored MEMBERID this is null, and string concatenation in setCookie then writes
        // the literal text "null" as the cookie value.
        String loginJPJMemberID = Pref.getString(this, "MEMBERID", null);
        setCookie(shareUrl, loginJPJMemberID);
        // 设置WebView属性，能够执行Javascript脚本
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.loadUrl(shareUrl);
        //加载数据
        DailogUtil.showLoadingDialog(this);
        // API 24+ gets the overload that receives a WebResourceRequest; older devices use the
        // String-URL overload, and both clients otherwise behave the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mWebView.setWebViewClient(new WebViewClient() {


                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Recording the intercepted URL here is what lets the share menu and
                    // houldOverrideUrlLoading act on the page the user navigated to.
                    shareUrl = request.getUrl().toString();

                    // Non-http(s) schemes go to any app that handles ACTION_VIEW; if none does,
                    // the exception is caught and printed and nothing else happens.
                    if (!shareUrl.startsWith("http:") && !shareUrl.startsWith("https:")) {
                        try {
                            // 非http(s)地址交给系统处理
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(shareUrl));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        houldOverrideUrlLoading(view, shareUrl);
                    }

                    // Returning true stops the WebView's own navigation for every URL, so http(s)
                    // pages load only through the loadUrl call in houldOverrideUrlLoading.
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // isProduct updates productID and isProductFlag first; the fetch is then
                    // started with supplierID as its first argument.
                    if (isProduct(url)) {
                        loadProductInfo(supplierID, productID);
                    }
                    // Refreshes buyerID from this URL's cookies before the page runs.
                    syncCookie(url);

                    setgoDate();
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Trace: first finish sees 1 and skips, becoming 2; the second finish sees 2,
                    // refreshes the bar and becomes 3; later finishes never match.
                    if (2 == loadFalg) {
                        setgoDate();
                    }
                    // Called for its side effect only: the flag and productID end up describing
                    // the finished URL, which the share menu relies on.
                    isProduct(url);
                    loadFalg += 1;
                    // Closes the loading dialog opened in initData; later page finishes call this
                    // again.
                    DailogUtil.cancleLoadingDialog();
                    super.onPageFinished(view, url);
                }
            });
        } else {
            mWebView.setWebViewClient(new WebViewClient() {


                // Same routing as the API 24+ client, written against the string-URL callback.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    shareUrl = url;
                    if (!shareUrl.startsWith("http:") && !shareUrl.startsWith("https:")) {
                        try {
                            // 非http(s)地址交给系统处理
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(shareUrl));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else {
                        houldOverrideUrlLoading(view, shareUrl);
                        return true;
                    }
                }

                // Mirrors the API 24+ onPageStarted: product check, cookie read, history bar
                // refresh.
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (isProduct(url)) {
                        loadProductInfo(supplierID, productID);
                    }
                    syncCookie(url);

                    setgoDate();
                    super.onPageStarted(view, url, favicon);
                }

                // Same load counter and dialog handling as the API 24+ client.
                @Override
                public void onPageFinished(WebView view, String url) {
                    if (2 == loadFalg) {
                        setgoDate();
                    }
                    isProduct(url);

                    loadFalg += 1;
                    DailogUtil.cancleLoadingDialog();
                    super.onPageFinished(view, url);
                }
            });
        }

    }

    /**
     * Filled asynchronously by loadProductInfo; null until a response parses, and it keeps its
     * last value when a later request fails.
     */
    private ItemModel productInfo = null;

    /**
     * 获取商品信息
     *
     * @param memberID:会员ID
     * @param productID：商品ID
     */
    public void loadProductInfo(String memberID, final String productID) {
        final String url = "https://mobile.storefront.example:446/product/getProductDetailsInfo";

        // The signature is built from these three entries and the timestamp; the same values are
        // repeated as query parameters next to ts and sign.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("productID", productID);
        params.put("memberID", memberID);
        //购买权限判断
        params.put("ifGroupBuyLimiteType", "1");
        String timeStamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(params, timeStamp);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts", timeStamp)
                .addParams("sign", sign)
                .addParams("productID", productID)
                .addParams("memberID", memberID)
                //购买权限判断
                .addParams("ifGroupBuyLimiteType", "1")
                .build()
                .execute(new StringCallback() {
                    // Failures are ignored, so productInfo keeps whatever it held before.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String info, int id) {
                        try {
                            // A parse failure is printed and leaves productInfo unchanged, since
                            // the assignment never happens.
                            productInfo = JSON.parseObject(info, ItemModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Read by the share menu to choose product share buttons; reset to false at the start of every
     * isProduct call.
     */
    boolean isProductFlag = false;

    /**
     * When the URL contains the product-info address, productID is everything after that prefix
     * plus memberId and "/", e.g. memberId "M9" and ".../product/info/M9/BP123" give "BP123" and
     * true. Other URLs return false and leave productID as it was.
     */
    private boolean isProduct(String url) {
        isProductFlag = false;
        if (url.indexOf("https://mobile.shop.example/product/info") != -1) {
            String bgin = "https://mobile.shop.example/product/info/" + memberId + "/";
            productID = url.substring(bgin.length(), url.length());
            /**
             * 商品ID含BP时视为商品页
             */
            if (productID.contains("BP")) {
                isProductFlag = true;
            } else {
                isProductFlag = false;
            }
        }
        return isProductFlag;
    }

    /**
     * Initial header text; after each intercepted load it is replaced by that load's URL.
     */
    private String referer = "商户申请H5时提交授权域名";

    /**
     * Loads shareUrl, not the parameter; the parameter is only stored as the next Referer. Callers
     * pass shareUrl, so for "/user/show?id=5" the page loads with "&switchShopHideByApp=1"
     * appended while the stored referer keeps the unsuffixed URL.
     */
    private void houldOverrideUrlLoading(WebView view, String refererUrl) {
        // 用Http Headers来自己封装Referer
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", referer);
        // The contains check keeps the suffix from being appended twice when the same URL is
        // intercepted again.
        if (shareUrl.contains("/user/show?") && !shareUrl.contains("&switchShopHideByApp=1")) {
            shareUrl = shareUrl + "&switchShopHideByApp=1";
        }
        view.loadUrl(shareUrl, extraHeaders);

        //记录本次地址，作为下次跳转时的Referer
        referer = refererUrl;
    }

    /**
     * Hides the bar when neither direction is possible; otherwise each icon is black when that
     * direction is available and gray when not.
     */
    private void setgoDate() {
        if (!mWebView.canGoBack() && !mWebView.canGoForward()) {
            ll_go.setVisibility(View.GONE);
        } else {
            ll_go.setVisibility(View.VISIBLE);
            if (mWebView.canGoBack()) {
                view_goback.setImageResource(R.drawable.black_back_img);
            } else {
                view_goback.setImageResource(R.drawable.gray_back_img);
            }
            if (mWebView.canGoForward()) {
                view_goforward.setImageResource(R.drawable.black_turnright);
            } else {
                view_goforward.setImageResource(R.drawable.turnright);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void back() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, stopping any load still in progress on the WebView.
        mWebView.stopLoading();
        mWebView.removeAllViews();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key closes the activity instead of stepping back through web history; in-page
        // history is only reachable through view_goback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        view_goback.setOnClickListener(this);
        view_goforward.setOnClickListener(this);
        menu_bar_common_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The ids handled here match the four views registered in initListener.
        switch (v.getId()) {

            case R.id.menu_bar_back:
                back();
                break;
            case R.id.view_goback:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                break;
            case R.id.view_goforward:
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
                break;
            case R.id.menu_bar_common_btn:
                //分享
                if (Build.VERSION.SDK_INT > 19) {
                    // The script result arrives asynchronously, so shareValue may still hold the
                    // previous page's value (or "") if a share target is picked before it returns.
                    mWebView.evaluateJavascript("javascript:appGetShareInfo()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            shareValue = value;
                        }
                    });
                }
                mDialog = DailogUtil.CommonShareDialog(this, R.layout.commen_share_layout);
                GridView mGV = (GridView) mDialog.findViewById(R.id.gridview);

                //获取分享按钮数据
                List<ShareTitleModel> listMall;
                // Button set priority: a mallIndex URL wins, then a product page, else the general
                // mall set.
                if (shareUrl.indexOf("mallIndex") != -1) {
                    listMall = ShareButtonUtil.getMallIndexShareButton("mall", this);
                } else if (isProductFlag) {
                    listMall = ShareButtonUtil.getShareButton("pro");
                } else {
                    listMall = ShareButtonUtil.getShareButton("mall");
                }
                final CommenShareAdapter titleadapter = new CommenShareAdapter(this, listMall);
                mGV.setAdapter(titleadapter);
                mDialog.show();
                mGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped entry's title type and activity URL are forwarded to the
                        // share helper.
                        ShareTitleModel date = (ShareTitleModel) titleadapter.getItem(position);
                        isShowDialog(date);
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * JSON text returned by the page's appGetShareInfo; "" until the first reply.
     */
    String shareValue = "";
    private Dialog mDialog;

    /**
     * The default image is the stored MemberImgURL path prefixed with the image base URL; a
     * missing value concatenates as "null".
     */
    public void isShowDialog(ShareTitleModel bean) {
        String userImg = Pref.getString(this, "MemberImgURL", null);
        userImg = StringUtil.subStringUrl(Consts.getIMG_URL(this) + userImg);

        //优先使用从H5获取的分享图片文字信息
        try {
            // Page info is used only when present and not on a mallIndex page. evaluateJavascript
            // returns a JSON-encoded value, so JSON.parse first unwraps it (a quoted string yields
            // its inner text, an object yields a JSONObject whose toString is JSON) before mapping
            // to ShareBean.
            if (StringUtils.isNotBlank(shareValue) && !shareUrl.contains("/mall/mallIndex")) {
                Object shareValue1 = JSON.parse(shareValue);
                ShareBean shareBean = JSON.parseObject(shareValue1.toString(), ShareBean.class);
                if (shareBean != null) {
                    userImg = shareBean.getImgUrl();

                    // Overwriting userName makes the page title replace the intent's userName for
                    // this and later shares.
                    userName = shareBean.getTitle();
                }

            }

        } catch (Exception e) {
        }
        /**
         * 商品价格
         */
        String productPrict = "";
        // Price text stays empty when product details have not arrived.
        if (productInfo != null) {
            productPrict = productInfo.getProductPrice() + "";

            productPrict.replace(".00", "");
        }
        ShareDialogUtil.shareDialogDate1(
                this
                , "HotKeyShare"
                , productID
                , userName, userImg, shareUrl, productPrict, bean.getTitleType(), bean.getActivityUrl());

        // The grid dialog is closed after the share helper has been called.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private static File providerFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results pass true with no Uri; gallery results pass the picked Uri. A gallery
        // result without a Uri, or any non-OK result, calls setUploadCallDadte instead.
        if (resultCode == RESULT_OK) {
            if (requestCode == CommonWebview.TYPE_CAMERA) {
                mWebView.onActivityCallBack(true, null);
            } else if (requestCode == CommonWebview.TYPE_GALLERY) {
                Uri uri = data.getData();
                if (uri != null) {
                    mWebView.onActivityCallBack(false, uri);
                } else {
                    CommonWebview.setUploadCallDadte();
                    ToastUtil.showShort(this, "获取数据为空");
                }
            }
        } else {
            CommonWebview.setUploadCallDadte();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For this request code the camera is opened through CommonWebview.toCamera without
        // inspecting grantResults.
        if (requestCode == CommonWebview.TYPE_REQUEST_PERMISSION) {
            CommonWebview.toCamera();
        }
    }


    /**
     * 从Cookie中读取的switchBuyerID
     */
    private String buyerID = "";

    /**
     * 从WebView的Cookie里读取指定名称的值
     */
    private String getCookieValues(String url, String cookieName) {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookieString = "";
        String cookie = cookieManager.getCookie(url);
        if (!StringUtils.isEmpty(cookie)) {
            String[] split = cookie.split(";");
            for (int i = 0; i < split.length; i++) {
                if (split[i].contains(cookieName + "=")) {
                    cookieString = split[i].replace(cookieName + "=", "");
                    cookieString = cookieString.replace(" ", "");
                    break;
                }
            }
        }
        // Pending cookie changes are persisted through CookieSyncManager before API 21 and
        // CookieManager.flush from 21 on.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
        return cookieString;
    }

    /**
     * 同步cookie
     */
    private void syncCookie(String url) {
        // Unlike getCookieValues the loop has no break, so the last switchBuyerID entry wins.
        // buyerID is cleared only when cookies exist without that entry; with no cookies for the
        // URL it keeps its previous value.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookie = cookieManager.getCookie(url);
        if (!StringUtils.isEmpty(cookie)) {
            String[] split = cookie.split(";");
            boolean ifHas = false;
            for (int i = 0; i < split.length; i++) {
                if (split[i].contains("switchBuyerID=")) {
                    buyerID = split[i].replace("switchBuyerID=", "");
                    buyerID = buyerID.replace(" ", "");
                    ifHas = true;
                }
            }
            if (!ifHas) {
                buyerID = "";
            }
        }
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }
}
