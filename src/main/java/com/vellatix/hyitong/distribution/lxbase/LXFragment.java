/*
 * Base fragment that ties each screen to its host LXActivity and to its own KJHttp instance, and
 * supplies default HTTP callbacks. onCreateView casts the activity, so the host must be an
 * LXActivity, and it creates the client before the view is built. A success marks requestDataState
 * finished, the signed success variant forwards to it, and a plain failure shows a toast.
 * onDestroy cancels all pending requests and drops the client.
 */
package com.vellatix.hyitong.distribution.lxbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.kj_frameforandroid.KJHttp;
import com.example.kj_frameforandroid.ui.SupportFragment;

public abstract class LXFragment extends SupportFragment  implements UrlConfig.MyHttpCallBack{


    protected KJHttp kJHttp;
    protected LayoutInflater inflater;
    public LXActivity context;
    protected int requestDataState = LXActivity.NO_REQUEST;//请求状态码，初始为未开始请求
    public boolean sign1True = true;
    public boolean sign2True = true;

    public boolean sign1false = false;
    public boolean sign2false = false;

    private SupportFragment currentSupportFragment;

    protected int windowState = 1;
    protected boolean servicemessage = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = (LXActivity) getActivity();
        kJHttp = new KJHttp();
        this.inflater = inflater;
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onPreStart(String url) {

    }

    @Override
    public void onSuccess(String url, String t) {
        requestDataState = LXActivity.FINISH_REQUEST;
    }

    /**
     * Forwards with the sign dropped, so an override of the two-argument form also sees signed
     * successes.
     */
    @Override
    public void onSuccess(String url, String t, String sign) {
        onSuccess(url,  t);
}
    @Override
    public void onFinish(String url) {

    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        // An errorNo of -1 gets the check-network toast, and any other code gets the server-error
        // toast.
        if(errorNo == -1) {
            context.showShortToast("请检查网络");
        }else {
            context.showShortToast( "服务器异常");
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg, String sign) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (kJHttp != null) {
            kJHttp.cancelAll();
            kJHttp = null;
        }
    }

}
