package com.vellatix.hyitong.distribution.lxbase;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.example.kj_frameforandroid.KJHttp;
import com.example.kj_frameforandroid.ui.AnnotateUtil;
import com.example.kj_frameforandroid.ui.I_BroadcastReg;
import com.example.kj_frameforandroid.ui.I_KJActivity;
import com.vellatix.hyitong.distribution.utils.DailogUtil;

/**
 * 基于 KJHttp 请求的 Activity 基类：
 * onCreate 中依次 setRootView → 按 @BindView 注入控件 → initWidget → initEvent → initData → registerBroadcast；
 * 请求期间显示加载框，失败时提示；net1..net4 为子类的各个请求。
 */
public abstract class LXActivity extends AppCompatActivity implements View.OnClickListener,
        I_KJActivity, I_BroadcastReg, UrlConfig.MyHttpCallBack {

    /** 请求状态：未开始请求 */
    public static final int NO_REQUEST = 0;
    /** 请求状态：已有请求成功返回 */
    public static final int FINISH_REQUEST = 1;

    /**
     * Always this activity. It is kept as a field for subclasses and anonymous callbacks.
     */
    public LXActivity context;
    protected KJHttp kJHttp;
    protected UserBean userBean;
    protected Dialog mLoadingDialog;
    protected int requestDataState = NO_REQUEST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        kJHttp = new KJHttp();
        userBean = UserBean.getInstance(this);
        // Order matters. The layout must be set before AnnotateUtil injects the @BindView fields
        // from the decor view, and initWidget, initEvent and initData run only after injection.
        setRootView();
        AnnotateUtil.initBindView(this, getWindow().getDecorView());
        initWidget();
        initEvent();
        initData();
        registerBroadcast();
    }

    @Override
    public void initEvent() {
    }

    public abstract void net1();

    public abstract void net2();

    public abstract void net3();

    public abstract void net4();

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /** 用 fragment 替换 containerId 中的内容 */
    public void changeFragment(int containerId, Fragment fragment) {
        // Uses the platform FragmentManager (android.app.Fragment). commitAllowingStateLoss does
        // not throw after onSaveInstanceState, but the replacement can be lost on restore.
        getFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPreStart(String url) {
        // Overlapping requests share the dialog that is already showing. The first request to
        // finish dismisses it for all of them.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = DailogUtil.showLoadingDialog(this);
        }
    }

    @Override
    public void onSuccess(String url, String t) {
        // Once set to FINISH_REQUEST, the state is never set back to NO_REQUEST here.
        requestDataState = FINISH_REQUEST;
    }

    @Override
    public void onSuccess(String url, String t, String sign) {
        requestDataState = FINISH_REQUEST;
    }

    @Override
    public void onFinish(String url) {
        // Runs after both success and failure, so the dialog closes either way.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        // -1 为网络不通，其余为服务器返回的错误
        if (errorNo == -1) {
            showShortToast("请检查网络");
        } else {
            showShortToast("服务器异常");
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg, String sign) {
    }

    @Override
    public void registerBroadcast() {
    }

    @Override
    public void unRegisterBroadcast() {
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled and a showing dialog is dismissed before super.onDestroy,
        // so the dialog does not leak the activity's window.
        unRegisterBroadcast();
        if (kJHttp != null) {
            kJHttp.cancelAll();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
