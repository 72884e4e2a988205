/*
 * Builds and configures Android Dialogs for the app: a spinning loading indicator, centred and
 * bottom-anchored dialogs from a layout id, confirmation and message dialogs, and a system-message
 * popup. Each builder creates a new Dialog, applies a style, content layout, window size, gravity
 * and animation, and stores it in a static field. The loading builders and SysMsgDialog also show
 * the dialog; the others return it unshown for the caller to fill in and show. The static fields
 * are shared by every caller, so a later call replaces the reference an earlier one stored, and
 * cancleLoadingDialog acts on whatever showLoadingDialog stored last.
 */
package com.vellatix.hyitong.distribution.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;

public class DailogUtil {

    /**
     * Set by both showLoadingDialog overloads and read by cancleLoadingDialog; it is not cleared
     * after cancelling.
     */
    public static Dialog loadingDialog;
    /**
     * Overwritten by CommonDialog_Msg, every CommonDialog overload, CommonDialog_SystemMsg,
     * OssDialog and CommonDialogImg; the cancel listeners of the CommonDialog(..., String)
     * overloads read it at click time.
     */
    private static Dialog CommonDialog;
    private static Dialog shareDialog;
    /**
     * Spinner icon of the most recent loading dialog; cancleLoadingDialog clears its animation.
     */
    private static ImageView iv;
    /**
     * Text view of the last loading dialog built with a label; the no-label overload leaves it
     * unchanged.
     */
    private static TextView mTextViewToMe;
    /**
     * Kept by SysMsgDialog while it shows, so a message arriving meanwhile does not open a second one.
     */
    private static Dialog mSysDialog;

    /**
     * 带旋转图标和文字的加载dialog
     *
     * @param context
     * @param LoadingName 显示的文字
     * @return
     */
    public static Dialog showLoadingDialog(Context context, String LoadingName) {
        // Any exception, such as a missing view id in the layout, is caught and printed, so the
        // caller still gets loadingDialog: the new, possibly unshown dialog, or the earlier one if
        // the Dialog constructor itself threw.
        try {
            loadingDialog = new Dialog(context, R.style.load_dialog);
            loadingDialog.setContentView(R.layout.loadingdialog);
            iv = (ImageView) loadingDialog.findViewById(R.id.dialog_loading);
            mTextViewToMe = (TextView) loadingDialog.findViewById(R.id.mTextView);
            mTextViewToMe.setText(LoadingName);
            // Animation.RESTART has the same int value as RELATIVE_TO_SELF, so the 0.5f pivots are
            // the icon's centre; 0 to 358 degrees over 1600 ms, repeated without end at a linear
            // rate, gives a steady spin of about 0.22 degrees per ms.
            Animation anim = new RotateAnimation(0f, 358f, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
            anim.setDuration(1600);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setInterpolator(new LinearInterpolator());
            iv.startAnimation(anim);
            // Back press and outside touches cancel the dialog, but the icon's animation is only
            // cleared through cancleLoadingDialog.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadingDialog;
    }

    /**
     * Same as the labelled overload, but the layout's text view keeps whatever text the layout
     * defines.
     */
    public static Dialog showLoadingDialog(Context context) {
        try {
            loadingDialog = new Dialog(context, R.style.load_dialog);
            loadingDialog.setContentView(R.layout.loadingdialog);
            iv = (ImageView) loadingDialog.findViewById(R.id.dialog_loading);
            Animation anim = new RotateAnimation(0f, 358f, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
            anim.setDuration(1600);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setInterpolator(new LinearInterpolator());
            iv.startAnimation(anim);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadingDialog;
    }

    /**
     * 通用消息Dialog
     *
     * @param mContext 上下文
     * @param title    标题
     * @param content  内容
     * @return
     */
    public static Dialog CommonDialog_Msg(Context mContext, String title, String content) {

        // The caller must call show(); the layout must hold dialog_title and dialog_content text
        // views, or setText throws.
        CommonDialog = new Dialog(mContext, R.style.Theme_AppCompat_Light_Dialog);
        CommonDialog.setContentView(R.layout.common_dialog_msg_layout);
        Window window = CommonDialog.getWindow();
        WindowManager.LayoutParams lp;
        // The window's own attributes are edited and written back through setAttributes, which
        // applies the wrap-content size; gravity and animation are then set on the same window.
        lp = window.getAttributes();
        lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        TextView Title = (TextView) CommonDialog.findViewById(R.id.dialog_title);
        Title.setText(title);
        TextView Content = (TextView) CommonDialog.findViewById(R.id.dialog_content);
        Content.setText(content);
        // Outside touches do not close it; back press still can, since setCancelable is left at
        // its default.
        CommonDialog.setCanceledOnTouchOutside(false);
        return CommonDialog;
    }

    /**
     * 居中显示的通用dialog
     *
     * @param context
     * @param layoutId
     * @return
     */
    public static Dialog CommonDialog(Context context, int layoutId) {
        // The layout is supplied by the caller, who finds its views and shows the dialog.
        CommonDialog = new Dialog(context, R.style.common_dialog);
        CommonDialog.setContentView(layoutId);
        Window window = CommonDialog.getWindow();
        WindowManager.LayoutParams lp;
        lp = window.getAttributes();
        lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);  //设置窗口弹出动画
        CommonDialog.setCanceledOnTouchOutside(true);    //设置点击Dialog外部任意区域关闭Dialog
        return CommonDialog;
    }

    /**
     * 底部弹出的Share的通用的Dialog
     *
     * @param context
     * @param layoutID
     * @return
     */
    public static Dialog CommonShareDialog(Context context, int layoutID) {

        // Full width, wrap-content height and bottom gravity anchor the dialog as a strip along
        // the bottom edge of the screen.
        shareDialog = new Dialog(context, R.style.Theme_AppCompat_Light);
        shareDialog.setContentView(layoutID);
        Window window = shareDialog.getWindow();
        WindowManager.LayoutParams lp;
        lp = window.getAttributes();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);  //设置窗口弹出动画
        shareDialog.setCanceledOnTouchOutside(true);

        // The given layout must contain share_cancel, or findViewById returns null and the
        // listener call throws; the click dismisses through the static field, that is, the share
        // dialog built most recently.
        View View_Cancle = shareDialog.findViewById(R.id.share_cancel);
        View_Cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });
        return shareDialog;
    }

    /**
     * Passing an Activity selects the Activity overload below, which uses common_dialog; only
     * other Context types reach this load_dialog version. Example: CommonDialog(activity, "x")
     * runs the Activity overload, CommonDialog(getApplicationContext(), "x") runs this one.
     */
    public static Dialog CommonDialog(Context context, String title) {
        CommonDialog = new Dialog(context, R.style.load_dialog);
        CommonDialog.setContentView(R.layout.del_personal_lable_dialog);
        TextView tip = (TextView) CommonDialog.findViewById(R.id.dialog_content);
        tip.setText(title);
        CommonDialog.setCanceledOnTouchOutside(true);    //设置点击Dialog外部任意区域关闭Dialog
        // The listener reads the static CommonDialog when clicked, so it dismisses whichever
        // dialog a builder stored last.
        CommonDialog.findViewById(R.id.del_per_dia_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonDialog != null) {
                    CommonDialog.dismiss();
                }
            }
        });

        return CommonDialog;
    }

    public static Dialog CommonDialog_SystemMsg(Context mContext, String content) {

        // Full-width, centred and not closed by outside touches; the caller, here SysMsgDialog,
        // adds button behaviour and shows it.
        CommonDialog = new Dialog(mContext, R.style.DialogStyle);
        CommonDialog.setContentView(R.layout.send_order_dialog);
        Window window = CommonDialog.getWindow();
        WindowManager.LayoutParams lp;
        lp = window.getAttributes();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        // The fixed title text is written into the dialog_content view and the message into
        // tv_content.
        TextView Title = (TextView) CommonDialog.findViewById(R.id.dialog_content);
        Title.setText("系统消息");
        TextView Content = (TextView) CommonDialog.findViewById(R.id.tv_content);
        Content.setText(content);
        CommonDialog.setCanceledOnTouchOutside(false);
        return CommonDialog;
    }

    /**
     * Cancels the dialog kept in loadingDialog and stops the spinner in iv; if no loading dialog
     * was ever built it does nothing. Both fields stay set afterwards.
     */
    public static void cancleLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            iv.clearAnimation();
        }
    }

    /**
     * Chosen over the Context overload whenever the argument's static type is Activity; identical
     * except for the common_dialog style.
     */
    public static Dialog CommonDialog(Activity ac, String title) {
        CommonDialog = new Dialog(ac, R.style.common_dialog);
        CommonDialog.setContentView(R.layout.del_personal_lable_dialog);
        TextView tip = (TextView) CommonDialog.findViewById(R.id.dialog_content);
        tip.setText(title);
        CommonDialog.setCanceledOnTouchOutside(true);    //设置点击Dialog外部任意区域关闭Dialog
        CommonDialog.findViewById(R.id.del_per_dia_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonDialog != null) {
                    CommonDialog.dismiss();
                }
            }
        });

        return CommonDialog;
    }

    /**
     * 背景透明、点击外部不关闭的居中dialog
     */
    public static Dialog OssDialog(Context context, int layoutId) {
        // Uses the AppCompat light dialog theme, like CommonDialog_Msg, with the caller's layout;
        // the caller shows it.
        CommonDialog = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog);
        CommonDialog.setContentView(layoutId);
        Window window = CommonDialog.getWindow();
        WindowManager.LayoutParams lp;
        lp = window.getAttributes();
        lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);  //设置窗口弹出动画
        // This drawable replaces the theme's window background, so nothing but the layout's own
        // views is drawn.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(dw);
        CommonDialog.setCanceledOnTouchOutside(false);
        return CommonDialog;
    }

    /**
     * 宽度铺满的居中dialog
     *
     * @param context
     * @param layoutId
     * @return
     */
    public static Dialog CommonDialogImg(Context context, int layoutId) {
        // Same as CommonDialog(Context, int) except that the width is MATCH_PARENT.
        CommonDialog = new Dialog(context, R.style.common_dialog);
        CommonDialog.setContentView(layoutId);
        Window window = CommonDialog.getWindow();
        WindowManager.LayoutParams lp;
        lp = window.getAttributes();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);  //设置窗口弹出动画
        CommonDialog.setCanceledOnTouchOutside(true);    //设置点击Dialog外部任意区域关闭Dialog
        return CommonDialog;
    }

    /**
     * type is not used. A message arriving while the last one still shows leaves that dialog as it is.
     */
    public static void SysMsgDialog(Context context, int type, String sysMsg) {
        // A new dialog is built only when none exists or the last one was closed; otherwise the
        // showing one is reused.
        if (mSysDialog == null || !mSysDialog.isShowing()) {

            mSysDialog = DailogUtil.CommonDialog_SystemMsg(context, sysMsg);
        }

        // Button labels are reset on every call, overriding any text in the layout; both ids must
        // exist in send_order_dialog.
        Button Cancel = (Button) mSysDialog.findViewById(R.id.del_per_dia_cancel);
        Cancel.setText("取消");
        Button save = (Button) mSysDialog.findViewById(R.id.del_per_dia_save);
        save.setText("确定");
        // show() runs only for a freshly built or closed dialog, so a reused one is not shown
        // twice.
        if (!mSysDialog.isShowing()) {
            mSysDialog.show();
        }
        // Listeners are replaced on each call; both buttons only dismiss, reading mSysDialog at
        // click time.
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSysDialog.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSysDialog.dismiss();
            }
        });

    }


}
