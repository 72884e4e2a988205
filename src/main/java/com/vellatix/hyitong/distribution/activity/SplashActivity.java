/*
 * Shows a launch image with a countdown and then opens either the main screen or the login screen,
 * depending on a stored login flag. A Timer thread decrements a counter once a second and posts
 * the value to a Handler on the main thread, which updates the text and moves on when the count
 * reaches 0. Tapping the countdown area skips ahead the same way. Both paths cancel the timer
 * before leaving, and onDestroy cancels it again and drops queued messages.
 */
package com.vellatix.hyitong.distribution.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.login.LoginActivity;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.ImageUtil;
import com.vellatix.hyitong.distribution.utils.Pref;

import java.util.Timer;
import java.util.TimerTask;

import qiu.niorgai.StatusBarCompat;

/**
 * 刚开启app时的启动页
 */

public class SplashActivity extends BaseActivity implements View.OnClickListener{
    private ImageView mImageView;
    private TextView mText;
    /**
     * Decremented before each post, so the shown values are 4, 3, 2, 1 and 0, never 5.
     */
    private int i =5;//倒计时的秒数
    Timer timer = new Timer();//定时器
    private  String isLogin="";
    private LinearLayout mLinear;
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarCompat.translucentStatusBar(this);
        mImageView = (ImageView) findViewById(R.id.spalsh_img);
        mText = (TextView) findViewById(R.id.second_txt);
        mLinear = (LinearLayout) findViewById(R.id.lin_second);
    }

    @Override
    protected void initData() {
        //判断是否登录
        isLogin = Pref.getString(this,"ISLOGIN","NO");//保存的登录状态
        String promotionPicUrl = getIntent().getStringExtra("PromotionPicUrl");//启动图地址
        //设置图片
        ImageUtil.showPhotoToImageView(SplashActivity.this,400,400,mImageView,R.drawable.wel_new,Consts.getIMG_URL(this)+promotionPicUrl);
        //倒计时开始
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                i--;
                Message mesasge = new Message();
                mesasge.what = i;
                handler.sendMessage(mesasge);//这句话会调用倒计时的handler的消息；
            }
        }, 0, 1000);

    }

    @Override
    protected void initListener() {
        mLinear.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //这个消息是在倒计时的timer的任务中发送的;
            // 这里接受到消息后，就会执行下面的操作.修改UI信息
            int current_msg = msg.what;
            mText.setText(current_msg + "");
            mText.invalidate();//让textview 重新加载
            //倒计时到0时,就跳转,关闭这个启动页;
            if (current_msg==0){
                // Cancelling stops further ticks, so no count below 0 is ever posted.
                timer.cancel();
                main();
            }
            super.handleMessage(msg);
        };
    };
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lin_second:
                timer.cancel();
                main();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        timer.cancel();
        // Passing null removes every pending message, so a count posted just before destruction
        // cannot call main() afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    private void main(){
        try {
            Intent intent = new Intent();
            // Only the exact string "YES" opens MainActivity; null or any other value opens the
            // login screen.
            if (isLogin==null){
                intent.setClass(SplashActivity.this,LoginActivity.class);
            }else{
                //判断是否已登录
                if ("YES".equals(isLogin)){
                    //已登录则进入主界面
                    intent.setClass(SplashActivity.this,MainActivity.class);
                }else{
                    intent.setClass(SplashActivity.this,LoginActivity.class);
                }

            }
            startActivity(intent);
            // Finishing removes the splash, so pressing back on the next screen does not return
            // here.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
