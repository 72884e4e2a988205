/*
 * Shows a status panel built from an optional message, one of two buttons, an image, a background
 * color and an optional toolbar title. The setters store content in fields and call refershDate,
 * which pushes it to the views only once they are bound. initData calls refershDate again, so
 * values set before binding still appear. Clicks on either button go to the registered
 * InformListener, and netWorkFail fills the panel with a retry button and a no-network image.
 */
package com.vellatix.hyitong.distribution.lxbase;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kj_frameforandroid.ui.BindView;
import com.example.kj_frameforandroid.widget.MarqueeText;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.utils.StringUtil;

public class InformFragment extends LXFragment {

    @BindView(id = R.id.toolbar_title_tv)
    private MarqueeText toolbar_title_tv;

    @BindView(id = R.id.toolbar)
    private Toolbar toolbar;

    @BindView(id = R.id.status_ll,click = true)
    private View status_ll;

    @BindView(id = R.id.root,click = true)
    private LinearLayout root;

    @BindView(id = R.id.vice_txt)
    private TextView vice_txt;

    @BindView(id = R.id.vice_but,click = true)
    private Button vice_but;

    @BindView(id = R.id.vice_big_but,click = true)
    private Button vice_big_but;

    @BindView(id = R.id.vice_ima)
    private ImageView vice_ima;

    /**
     * Content waiting to be shown. An image resource of 0 hides the image, empty text hides the
     * message, and empty button text hides both buttons.
     */
    private int imaResourse;
    private String text;
    private String titleText;
    private String butText;
    /**
     * When button text is shown, true picks vice_big_but and false picks vice_but.
     */
    private boolean isBigBut;

    /**
     * Color resource id for the root background; 0 leaves the background unchanged.
     */
    private int bgColor;

    /**
     * Leaves isBigBut at its last value, so a panel switched to the big button keeps it after this
     * call.
     */
    public void setContent(String text, String butText, int imaResourse) {
        this.text = text;
        this.butText = butText;
        this.imaResourse = imaResourse;
        refershDate();
    }

    public void setContent(String text, String butText, int imaResourse,boolean isBigBut) {
        this.text = text;
        this.butText = butText;
        this.imaResourse = imaResourse;
        this.isBigBut = isBigBut;
        refershDate();
    }


    @Override
    protected void initData() {
        super.initData();
        refershDate();
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg, String sign) {
    }

    /**
     * Clears the message text and shows a retry button with the no-network image, keeping the
     * current button size.
     */
    public void netWorkFail(){
        setContent(null,"重新加载",R.drawable.no_network);
    }



    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        // Both buttons share one handler, and the listener's boolean result is not used here.
        switch (v.getId()){
            case R.id.vice_but:
            case R.id.vice_big_but:
                if(mInformListener != null){
                    mInformListener.onInformButClick(v);
                }
                break;
        }
    }

    public interface  InformListener{
        boolean onInformButClick(View view);
    }

    InformListener mInformListener;
    public void setmInformListener(InformListener mInformListener) {
        this.mInformListener = mInformListener;
    }


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vice, container, false);
    }

    @Override
    protected void initWidget() {
        // The toolbar and status area read titleText only here, and setTitleText does not update
        // any view itself, so the title has to be set before this runs to show.
        if(StringUtil.notEmpty(titleText)){
            status_ll.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            toolbar_title_tv.setText(titleText);
        }else {
            status_ll.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        }
    }


    private void refershDate(){
        // A null vice_txt means the views are not bound yet; nothing is touched then, and the
        // stored values wait for initData.
        if(vice_txt != null){
            if(StringUtil.notEmpty(text)){
                vice_txt.setVisibility(View.VISIBLE);
                vice_txt.setText(text);
            }else {
                vice_txt.setVisibility(View.GONE);
            }

            if(StringUtil.notEmpty(butText)){
                if(isBigBut){
                    vice_but.setVisibility(View.GONE);
                    vice_big_but.setVisibility(View.VISIBLE);
                    vice_big_but.setText(butText);
                }else {
                    vice_big_but.setVisibility(View.GONE);
                    vice_but.setVisibility(View.VISIBLE);
                    vice_but.setText(butText);
                }
            }else {
                vice_big_but.setVisibility(View.GONE);
                vice_but.setVisibility(View.GONE);
            }

            if(imaResourse != 0){
                vice_ima.setVisibility(View.VISIBLE);
                vice_ima.setImageResource(imaResourse);
            }else {
                vice_ima.setVisibility(View.GONE);
            }

            // A nonzero bgColor is resolved as a color resource through the host activity. Setting
            // 0 later does not restore the earlier background.
            if(bgColor != 0){
                root.setBackgroundColor(getActivity().getResources().getColor(bgColor));
            }
        }
    }

    public void setRootBG(int colorRes){
        bgColor = colorRes;
        refershDate();
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public Button getVice_but() {
        return vice_but;
    }

    public Button getVice_big_but() {
        return vice_big_but;
    }

    public TextView getVice_txt() {
        return vice_txt;
    }

    public ImageView getVice_ima() {
        return vice_ima;
    }
}
