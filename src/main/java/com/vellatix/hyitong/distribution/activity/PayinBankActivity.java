/*
 * Shows a bank-card payment or top-up page inside a web view, with back and forward arrows for
 * that page's history. initData reads the order, amount, name and flag extras from the starting
 * intent and titles the screen as a payment when an order id is present, otherwise as a top-up.
 * initEventAndData then builds the page address from those extras and installs a client that hands
 * non-web links to other apps and keeps the arrow bar in step with the history. A loading dialog
 * opened in initData is closed when a page finishes loading. The back key and the close button
 * both finish the activity instead of stepping back through web history.
 */
package com.vellatix.hyitong.distribution.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.view.CommonWebview;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 银联支付/充值界面
 */
public class PayinBankActivity extends BaseActivity implements View.OnClickListener {
    private CommonWebview mWebView;
    private TextView mTitle;
    private String flag;
    private String amount;
    private String type;
    private String payName;
    private String supplierFlag;
    private String payType, rechargeRecordID, orderID;
    private LinearLayout mLinGoBack;
    private ImageView view_goback, view_goforward;
    private LinearLayout ll_go;
    /**
     * Counts finished page loads starting at 1; onPageFinished uses it to refresh the arrow bar on
     * the second finished load only.
     */
    private int loadFalg = 1;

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
        view_goback = (ImageView) findViewById(R.id.view_goback);
        view_goforward = (ImageView) findViewById(R.id.view_goforward);
        ll_go = (LinearLayout) findViewById(R.id.ll_go);

    }

    @Override
    protected void initData() {
        // Stays up until onPageFinished cancels it.
        DailogUtil.showLoadingDialog(this);
        type = getIntent().getStringExtra("type");
        amount = getIntent().getStringExtra("amount");
        payName = getIntent().getStringExtra("name");
        flag = getIntent().getStringExtra("flag");
        rechargeRecordID = getIntent().getStringExtra("rechargeRecordID");
        orderID = getIntent().getStringExtra("orderID");
        payType = getIntent().getStringExtra("payType");
        supplierFlag = getIntent().getStringExtra("supplierFlag");
        // isNotBlank treats a null, empty or whitespace-only order id alike, so any of them titles
        // the screen as a top-up.
        if (StringUtils.isNotBlank(orderID)) {
            mTitle.setText("银联支付");
        } else {
            mTitle.setText("银联充值");
        }

    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        view_goback.setOnClickListener(this);
        view_goforward.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        // The values are encoded before being joined into the URL; a missing extra becomes empty.
        String urlStr = "https://mobile.payment-host.example/ys/unionPay?rechargeRecordID=" + Uri.encode(StringUtils.defaultString(rechargeRecordID)) + "&orderPrice=" + Uri.encode(StringUtils.defaultString(amount)) +
                "&productName=" + Uri.encode(StringUtils.defaultString(payName)) + "&flag=" + Uri.encode(StringUtils.defaultString(flag));
        mWebView.loadUrl(urlStr);

        mWebView.setWebViewClient(new WebViewClient() {
            // Starts as a fixed text and is replaced by each http(s) address handled below, so
            // every request after the first carries the previously handled address as its Referer.
            String referer = "商户申请H5时提交授权域名";
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Map<String, String> extraHeaders = new HashMap<>();

                extraHeaders.put("Referer", referer);

                // 非http(s)链接交给系统中能处理的应用打开
                if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                    try {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and the selector leaves the intent to be resolved
                        // only by its action, data and browsable category.
                        intent1.setComponent(null);
                        intent1.setSelector(null);
                        startActivity(intent1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Below Android O, the page is loaded here with the Referer header, and true is
                    // returned so the WebView does not load it again.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        view.loadUrl(url, extraHeaders);
                        referer = url;
                        return true;
                    }
                    // From Android O on, returning false lets the web view load the page itself
                    // without the extra header, although referer still moves on to this address.
                    referer = url;
                    return false;
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Refreshes the arrows at the start of every load, from the history as it stands
                // when loading begins.
                setgoDate();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Trace: on the first finish loadFalg is 1, so this is skipped and it becomes 2;
                // on the second finish it is 2, so the bar is refreshed and it becomes 3; no later
                // finish matches.
                if (2 == loadFalg) {
                    setgoDate();
                }
                loadFalg++;
                // Cancelled on every finished load, not only the first.
                DailogUtil.cancleLoadingDialog();
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * 设置当前网页浏览的状态点击显示
     */
    private void setgoDate() {
        // With no history in either direction the bar is hidden; otherwise each arrow shows its
        // dark image when that direction is available and its other image when it is not.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any load still running and detaches the web view's child views after the base
        // teardown.
        mWebView.stopLoading();
        mWebView.removeAllViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:    //点击后退
                finish();
                break;
            case R.id.view_goback:  //返回上一网页
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                break;
            case R.id.view_goforward:  //前进到下一网页
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //监听回退键
            // Back always closes the screen, even when the page has web history; stepping through
            // history is left to the two arrows. The event is still passed to the superclass.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
