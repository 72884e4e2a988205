/*
 * Asks the server whether a newer app version exists and drives the update prompt. checkUpdate
 * stores the context and posts a signed request carrying the current version and app type. It then
 * parses the JSON reply into Res. An UpdateType of "1" (optional) or "2" (forced) opens
 * doYouWantUpdate. Any other non-blank type shows a "no new version" dialog, but only when flag is
 * 1. The context and mResult fields are set by checkUpdate and read by the dialog code, so
 * checkUpdate must run first. Dialog buttons pass DownLoadUrl and the type to UpdateManager, and a
 * forced update's cancel ends the process.
 */
package com.vellatix.hyitong.distribution.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;

public class UpdateAppUtil
{
    /**
     * Set by doYouWantUpdate and read by its click listeners and by CommonDialog.onKeyDown.
     */
    private Dialog dialog;
    /**
     * Most recent parsed reply, overwritten on each check. The dialog code reads it after the
     * request finishes.
     */
    private Res mResult;
    /**
     * Null until checkUpdate runs, and both dialog builders need it.
     */
    private Context context = null;

    public void noUpdate()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("结果");
        builder.setMessage("没有新版本");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Creates a fresh UpdateManager each time. The update type is passed along so that cancelling
     * a forced download can end the process.
     */
    private void update(String url, String updateType)
    {
        new UpdateManager(context, url).startDownload(updateType);
    }

    public void checkUpdate(Context con, final int flag)
    {
        context = con;
        String url = "https://net.shopapp.example:446/api/Utility/CheckVersion";
        // Holds the same version and appType values that are sent as plain params. The sign is
        // computed from this map and the timestamp, and both are sent as ts and sign.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("version", VersionUtil.getVersion(context));
        map.put("appType", "6");
        String timestamp = CommonUtil.getTimestamp();
        String sign = CommonUtil.createIntnetSign(map, timestamp);
        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("version", VersionUtil.getVersion(context))
                .addParams("appType", "6")
                .build().execute(new StringCallback()
        {
            // Network failures are ignored, so a manual check with flag 1 shows nothing when the
            // request fails.
            @Override
            public void onError(Call call, Exception e, int id)
            {
            }

            @Override
            public void onResponse(String response, int id)
            {
                try
                {
                    // A malformed reply ends handling silently.
                    mResult = JSON.parseObject(response, Res.class);
                }
                catch (Exception e)
                {
                    return;
                }

                // A null result or blank UpdateType shows nothing, even for a manual check. For
                // example, UpdateType "0" with flag 1 shows the no-update dialog, while with flag
                // 0 nothing appears.
                if (mResult != null && StringUtils.isNotBlank(mResult.UpdateType))
                {
                    if (StringUtils.equals("1", mResult.UpdateType) || StringUtils.equals("2", mResult.UpdateType))
                    {
                        doYouWantUpdate();
                    }
                    else
                    {
                        if (flag == 1)
                        {
                            noUpdate();
                        }
                    }
                }
            }
        });
    }

    public void doYouWantUpdate()
    {
        dialog = DailogUtil.CommonDialog(context, R.layout.updateapp_dialog);
        Button btn_1 = (Button) dialog.findViewById(R.id.btn_1);
        LinearLayout btn_2 = (LinearLayout) dialog.findViewById(R.id.btn_2);
        ImageView img_cancel = (ImageView) dialog.findViewById(R.id.img_cancel);
        Button OK = (Button) dialog.findViewById(R.id.ok);
        Button Cancel = (Button) dialog.findViewById(R.id.cancel);

        // Forced update: the single button and the close icon are hidden, the btn_2 group is
        // shown, and outside touches no longer dismiss the dialog. The cancel label becomes "exit
        // program".
        if (StringUtils.equals("2", mResult.UpdateType))
        {
            btn_1.setVisibility(View.GONE);
            btn_2.setVisibility(View.VISIBLE);
            img_cancel.setVisibility(View.GONE);
            dialog.setCanceledOnTouchOutside(false);
            Cancel.setText("退出程序");
        }
        else
        {
            btn_1.setVisibility(View.VISIBLE);
            btn_2.setVisibility(View.GONE);
            img_cancel.setVisibility(View.VISIBLE);
            dialog.setCanceledOnTouchOutside(true);
        }
        TextView versionContent = (TextView) dialog.findViewById(R.id.tv_content);
        versionContent.setText(mResult.UpdateDesc);

        // Shown before the listeners are attached. This works because clicks are only handled
        // later on the same UI thread.
        dialog.show();

        btn_1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // btn_1 and OK both start the download with the server's URL, then close this
                // prompt.
                update(mResult.DownLoadUrl, mResult.UpdateType);
                dialog.cancel();
            }
        });


        img_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.cancel();
            }
        });

        OK.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramView)
            {
                update(mResult.DownLoadUrl, mResult.UpdateType);
                dialog.cancel();
            }
        });
        Cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // What cancel does depends on the update type, so that logic is in closeupdate.
                closeupdate(dialog, mResult);
            }
        });
    }

    /**
     * Type "1" only dismisses the dialog. Any other type kills the app's own process, so a forced
     * update cannot be skipped.
     */
    private void closeupdate(Dialog dialog, Res r)
    {
        if (StringUtils.equals("1", r.UpdateType))
        {
            dialog.dismiss();
        }
        else
        {
            android.os.Process.killProcess(android.os.Process.myPid());
            dialog.dismiss();
        }
    }

    class CommonDialog extends Dialog
    {
        int layoutId;
        private long mExitTime = 0;

        public CommonDialog(@NonNull Context context)
        {
            super(context);
        }

        public CommonDialog(@NonNull Context context, int themeResId)
        {
            super(context, themeResId);
        }

        protected CommonDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener)
        {
            super(context, cancelable, cancelListener);
            // 设置参数
            setContentView(layoutId);
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.mystyle);
            setCanceledOnTouchOutside(true);
        }

        public int getLayoutId()
        {
            return layoutId;
        }

        public void setLayoutId(int layoutId)
        {
            this.layoutId = layoutId;
        }

        /**
         * The back key reads the outer instance's dialog and mResult, not this dialog. For type
         * "2" it kills the process. Otherwise it dismisses the outer dialog and consumes the key.
         */
        @Override
        public boolean onKeyDown(int keyCode, @NonNull KeyEvent event)
        {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    if (dialog != null && mResult != null)
                    {
                        if ("2".equals(mResult.UpdateType))
                        {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                        dialog.dismiss();
                        return true;
                    }
                }
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Public fields named to match the reply's JSON keys, which fastjson fills by name.
     */
    public static class Res implements Serializable
    {
        public String Version;
        /**
         * 1：提示升级(不强制)，2：提示升级(强制)，其他：无需升级
         */
        public String UpdateType;
        public String UpdateDesc;
        public String Size;
        public String DownLoadUrl;

    }
}
