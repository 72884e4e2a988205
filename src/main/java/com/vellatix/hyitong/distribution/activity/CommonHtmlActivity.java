/*
 * Hosts a single web page whose address, title and share-button switch come from the launching
 * Intent, with member and access-token cookies for the supplier written before the first load.
 * Each http or https navigation is taken over and reloaded with a Referer header holding the
 * previously requested URL, while other schemes go to an outside app. Page start and finish
 * callbacks detect product pages, fetch their details in the background into productInfo, refresh
 * the back/forward bar and reveal the share button. The share menu later reads isProductFlag and
 * productInfo to choose between product sharing and plain page sharing. Camera, gallery and
 * permission results are passed back to CommonWebview for file uploads.
 */
package com.vellatix.hyitong.distribution.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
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
import com.vellatix.hyitong.distribution.model.ShareTitleModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ShareButtonUtil;
import com.vellatix.hyitong.distribution.utils.ShareDialogUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.CommonWebview;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;

/**
 * 启动自定义浏览器
 *
 */
public class CommonHtmlActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitle;
    private LinearLayout mLinGoBack;
    private CommonWebview mWebView;
    /**
     * Starts as the Intent's webViewUrl and is overwritten by every intercepted navigation, so
     * page sharing and the next load use the latest link.
     */
    private String shareUrl;
    private Dialog mShareDialog;
    private CommenShareAdapter commenShareAdapter;
    private LinearLayout ll_go;
    /**
     * Assigned only by the loadProductInfo response; it stays null until a response parses and
     * keeps its last value after leaving a product page.
     */
    private ItemModel productInfo = null;
    private ImageView view_goback, view_goforward;
    private ImageView menu_bar_common_btn;
    /**
     * The share button appears after a page finishes unless this equals "0"; a missing extra
     * (null) also shows it.
     */
    private String isShow;
    int screenWidth;
    /**
     * Counts finished page loads starting from 1; only the second finish triggers an extra
     * back/forward bar refresh.
     */
    private int loadFalg = 1;
    /**
     * Sent as the Referer of the next intercepted load, then replaced by the URL that load was
     * asked for.
     */
    String referer = "商户申请H5时提交授权域名";
    /**
     * Reset by every isProduct call; selects the "pro" or "mall" share buttons and whether
     * shareJump shares a product.
     */
    boolean isProductFlag = false;
    String title = "" ;
    private String productID,supplierID;

    @Override
    public int getLayoutId() {
        return R.layout.inline_paybank_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        ImageView menu_bar_back_btn = (ImageView) findViewById(R.id.menu_bar_back_btn);
        ImageView menu_bar_finish_btn = (ImageView) findViewById(R.id.menu_bar_finish_btn);
        menu_bar_back_btn.setVisibility(View.GONE);
        menu_bar_finish_btn.setVisibility(View.VISIBLE);
        mTitle = (TextView) findViewById(R.id.title_name);
        mWebView = (CommonWebview) findViewById(R.id.webview);
        menu_bar_common_btn = (ImageView) findViewById(R.id.menu_bar_common_btn);
        menu_bar_common_btn.setImageResource(R.drawable.shared_grg_img);
        view_goback = (ImageView) findViewById(R.id.view_goback);
        view_goforward = (ImageView) findViewById(R.id.view_goforward);
        ll_go = (LinearLayout) findViewById(R.id.ll_go);
    }

    @Override
    protected void initData() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;


        title = getIntent().getStringExtra("title");
        shareUrl = getIntent().getStringExtra("webViewUrl");
        isShow = getIntent().getStringExtra("isShow");
        // supplierID is used in the cookie names and is also passed as the memberID of the product
        // request.
        supplierID = Pref.getString(this, "supplierID", "");

        mTitle.setText(title);
        DailogUtil.showLoadingDialog(this);

        // May be null when no member is stored; setCookie then writes that null into both cookies.
        String loginJPJMemberID = Pref.getString(this, "MEMBERID", null);

        // Cookies are written before loadUrl so the first request already carries them.
        setCookie(shareUrl, loginJPJMemberID);

        mWebView.loadUrl(shareUrl);
        // API 24+ uses the WebResourceRequest overload
        if (Build.VERSION.SDK_INT >= 24) {
            mWebView.setWebViewClient(new WebViewClient() {

                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Returning true below stops the WebView from loading the URL itself; http and
                    // https links are reloaded by the activity with extra headers instead.
                    shareUrl = request.getUrl().toString();
                    if (shareUrl.startsWith("http:") || shareUrl.startsWith("https:")) {
                        houldOverrideUrlLoading(view, shareUrl);
                    } else {
                        // Non-web schemes go to the system; if no app accepts the Intent the
                        // exception is printed and the page stays where it was.
                        try {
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

                    // isProduct also stores productID, which is the ID sent in the details
                    // request.
                    if (isProduct(url)) {
                        loadProductInfo(supplierID, productID);
                    }
                    setgoDate();
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Recomputed here so the share menu reflects the page that actually finished,
                    // not one that started and was redirected.
                    isProduct(url);
                    if (!StringUtils.equals("0", isShow)) {
                        menu_bar_common_btn.setVisibility(View.VISIBLE);
                    }
                    // The first finish only moves loadFalg to 2, so the second finished page is
                    // the first with history to show; onPageStarted refreshes the bar on every
                    // load as well.
                    if (2 == loadFalg) {
                        setgoDate();
                    }
                    loadFalg++;
                    DailogUtil.cancleLoadingDialog();
                    super.onPageFinished(view, url);
                }

            });
        } else {

            mWebView.setWebViewClient(new WebViewClient() {

                // Same routing as the API 24+ branch, using the String overload for older devices.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    shareUrl = url;
                    if (shareUrl.startsWith("http:") || shareUrl.startsWith("https:")) {
                        houldOverrideUrlLoading(view, shareUrl);
                        return true;
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                    if (isProduct(url)) {
                        loadProductInfo(supplierID, productID);
                    }
                    setgoDate();
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    isProduct(url);
                    if (!StringUtils.equals("0", isShow)) {
                        menu_bar_common_btn.setVisibility(View.VISIBLE);
                    }
                    if (2 == loadFalg) {
                        setgoDate();
                    }
                    loadFalg++;
                    DailogUtil.cancleLoadingDialog();
                    super.onPageFinished(view, url);
                }

            });
        }
    }

    /**
     * Loads the field shareUrl, not the url argument; url only becomes the next referer. Example:
     * shareUrl ".../user/show?id=5" becomes ".../user/show?id=5&switchShopHideByApp=1", the
     * contains check keeps the parameter from being appended twice, and referer keeps the URL
     * without it.
     */
    private void houldOverrideUrlLoading(WebView view, String url) {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", referer);
        if (shareUrl.contains("/user/show?") && !shareUrl.contains("&switchShopHideByApp=1")) {
            shareUrl = shareUrl + "&switchShopHideByApp=1";
        }
        view.loadUrl(shareUrl, extraHeaders);
        referer = url;
    }

    /**
     * Takes everything after the product-info prefix plus memberId and "/" as productID. Example:
     * ".../product/info/" + memberId + "/BP123" gives "BP123", which contains "BP", so the flag is
     * true; a URL without the prefix leaves productID unchanged and returns false.
     */
    private boolean isProduct(String url) {
        isProductFlag = false;
        if (url.indexOf("https://mobile.shop.example/product/info") != -1) {
            String bgin = "https://mobile.shop.example/product/info/" + memberId + "/";
            productID = url.substring(bgin.length(), url.length());
            if (productID.contains("BP")) {
                isProductFlag = true;
            } else {
                isProductFlag = false;
            }
        }
        return isProductFlag;
    }

    /**
     * Hides the bar when there is no history in either direction; otherwise each arrow is drawn
     * black when that direction is available and in its other image when not.
     */
    private void setgoDate() {
        if (mWebView.canGoBack() || mWebView.canGoForward()) {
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
        } else {
            ll_go.setVisibility(View.GONE);
        }
    }

    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any load still running and detaches the WebView's child views once the activity is
        // destroyed.
        mWebView.stopLoading();
        mWebView.removeAllViews();
    }

    // 按“后退”键时关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The Back key closes the activity rather than stepping back in WebView history; history
        // is reached only through the bar arrows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        menu_bar_common_btn.setOnClickListener(this);
        view_goback.setOnClickListener(this);
        view_goforward.setOnClickListener(this);

    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onClick(View v) {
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
                // A new dialog is built on each tap; the adapter is kept in a field so the item
                // listener reads the tapped entry from it.
                mShareDialog = DailogUtil.CommonShareDialog(this, R.layout.commen_share_layout);
                TextView share_cancel = (TextView) mShareDialog.findViewById(R.id.share_cancel);
                GridView mGv = (GridView) mShareDialog.findViewById(R.id.gridview);
                if (isProductFlag) {
                    commenShareAdapter = new CommenShareAdapter(this, ShareButtonUtil.getShareButton("pro"));
                } else {
                    commenShareAdapter = new CommenShareAdapter(this, ShareButtonUtil.getShareButton("mall"));
                }
                mGv.setAdapter(commenShareAdapter);
                mShareDialog.show();
                share_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mShareDialog.dismiss();
                    }
                });
                mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The entry's title type is passed on unchanged as the share type.
                        ShareTitleModel date = (ShareTitleModel)commenShareAdapter.getItem(i);
                        shareJump(date.getTitleType());
                    }
                });
                break;
        }
    }

    public void shareJump(String shareType) {
        // A page that is not a product (productInfo is loaded only for those), or whose productInfo
        // is not available, shares itself under the member's name and avatar.
        if (!isProductFlag || productInfo == null) {
            ShareDialogUtil.shareDialogDate(this, "HotKeyShare", "", Pref.getString(this, "USER_NAME", ""), Pref.getString(this, "MemberImgURL", null), shareUrl, "", shareType);
            mShareDialog.dismiss();
            return;
        }
        // Picture URLs are joined by a literal "|||"; the first one becomes the share image.
        String[] url = productInfo.getPicUrls().split("\\|\\|\\|");
        String price = productInfo.getProductPrice();
        // A null or empty price is sent as "0".
        if (StringUtils.isEmpty(price)) {
            price = "0";
        }
        ShareDialogUtil.shareDialogDate(this, "ProductShare", productID, productInfo.getShowTitle(), url[0], shareUrl, price, shareType);


        mShareDialog.dismiss();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode) {
            // A camera result passes no Uri to the WebView; a gallery result passes the picked
            // Uri.
            if (requestCode == CommonWebview.TYPE_CAMERA) {
                mWebView.onActivityCallBack(true, null);
            } else if (requestCode == CommonWebview.TYPE_GALLERY) {
                Uri uri = data.getData();
                if (uri != null) {
                    mWebView.onActivityCallBack(false, uri);
                } else {
                    // An empty gallery pick is handled like a cancelled one, plus a toast saying
                    // the data was empty.
                    CommonWebview.setUploadCallDadte();
                    ToastUtil.showShort(this, "获取数据为空");
                }

            }
        } else {
            // Any result other than RESULT_OK, for camera or gallery, ends with
            // setUploadCallDadte.
            CommonWebview.setUploadCallDadte();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // toCamera is called for this request code whatever grantResults contains.
        if (requestCode == CommonWebview.TYPE_REQUEST_PERMISSION) {
            CommonWebview.toCamera();
        }
    }

    /**
     * The three parameters are put into a LinkedHashMap so the signature is computed over them in
     * insertion order together with the timestamp; the same values are then sent as query
     * parameters alongside ts and sign. The response arrives later, so a share tapped before it
     * sees productInfo null and shares the page; onError leaves productInfo as it was.
     */
    public void loadProductInfo(String memberID, String productID) {
        String url = "https://mobile.storefront.example:446/product/getProductDetailsInfo";
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("productID", productID);
        map.put("memberID", memberID);
        map.put("ifGroupBuyLimiteType", "1");
        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, timestamp);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("productID", productID)
                .addParams("memberID", memberID)
                .addParams("ifGroupBuyLimiteType", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String info, int id) {
                        try {
                            // A response that fails to parse is printed and leaves the previous
                            // productInfo in place.
                            productInfo = JSON.parseObject(info, ItemModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    void setCookie(String url, String memberID) {
        // Example: supplierID "7" and memberID "42" give "memberID_7=42;path=/"; the token cookie
        // follows the same "name_supplierID=value;path=/" form.
        String StringCookie = "memberID_" + supplierID + "=" + memberID + ";path=/";
        String accessToken = "accessToken_" + supplierID + "=" + CommonUtil.getAccessToken(memberID) + ";path=/";

        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies are cleared and flushed (or synced on pre-21 devices) before the new
        // ones are set, so values left by an earlier session are not sent alongside them.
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
     * Returns the value of the first cookie piece containing key + "=", with that text and all
     * spaces removed, or "" when there is no cookie or no match. Example: key "memberID_7" and
     * cookie "a=1; memberID_7=42" give "42".
     */
    private String getCookieValues(String url, String key) {
        String values = "";
        CookieSyncManager.createInstance(this);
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
        // Flushes the cookie store afterwards, using CookieSyncManager below API 21 and
        // CookieManager.flush on newer versions.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
        return values;
    }

}
