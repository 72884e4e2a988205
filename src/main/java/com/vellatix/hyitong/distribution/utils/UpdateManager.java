/*
 * Downloads an APK to a fixed file on external storage and launches the system installer.
 * startDownload shows a progress dialog that outside touches cannot close, then starts a
 * background thread. The thread reports progress through the handler: a message's what carries a
 * percent from 0 to 100, and FINISH (200) makes the main thread dismiss the dialog and call
 * installApk. The cancel button sets interruptFlag, which the loop checks after each write. For a
 * forced update, cancel also kills the process.
 */
package com.vellatix.hyitong.distribution.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vellatix.hyitong.distribution.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;

public class UpdateManager
{

	/**
	 * Every download overwrites the same file path under external storage.
	 */
	private static final String savePath = Environment.getExternalStorageDirectory() + "/LVBao/";
	private static final String saveFileName = savePath + "LVBao.apk";
	public SeekBar progressBar;
	public TextView progressTv;
	private Dialog downloadDialog;
	private String apkUrl;
	private Context context;

	private boolean interruptFlag = false;
	public int progress;
	private Thread downLoadThread;
	/**
	 * Lies outside 0–100, so the handler can tell the finish signal apart from a percent value.
	 */
	public int FINISH = 200;// 设置FINISH 表示下载结束信号

	/**
	 * A no-argument Handler binds to the looper of the thread that builds this object.
	 * UpdateManager must therefore be created on the main thread for the UI updates to work.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == FINISH)
			{
				downloadDialog.dismiss();
				installApk();
			}
			else if (msg.what >= 0 && msg.what <= 100)
			{
				progressBar.setProgress(msg.what);
				progressTv.setText(msg.what + "%");
			}
		}
	};

	public UpdateManager(Context context, String apkUrl)
	{
		this.context = context;
		this.apkUrl = apkUrl;
	}

	public void startDownload(final String updateType)
	{
		View v = LayoutInflater.from(context).inflate(R.layout.update_progress, null);
		progressBar = (SeekBar) v.findViewById(R.id.progress);
		progressTv = (TextView) v.findViewById(R.id.tv);
		TextView cancel = (TextView) v.findViewById(R.id.cancel);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(v);
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				interruptFlag = true;
				// A forced update ("2") cannot be cancelled without leaving the app.
				if (StringUtils.equals("2", updateType))
				{
					 android.os.Process.killProcess(android.os.Process.myPid());
				}
				downloadDialog.dismiss();
			}
		});
		downloadDialog = builder.create();
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();
		downloadApk();
	}

	private Runnable mdownApkRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			URL url;
			try
			{
				url = new URL(apkUrl);

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				// Returns -1 when the server sends no Content-Length.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				File file = new File(savePath);
				if (!file.exists())
				{
					file.mkdir();
				}
				String apkFile = saveFileName;
				File ApkFile = new File(apkFile);
				FileOutputStream fos = new FileOutputStream(ApkFile);
				int count = 0;
				byte[] buf = new byte[1024];

				while (true)
				{
					// Example: with length 2048, a first read of 1024 bytes gives 50. At end of
					// stream read returns -1, which is added to count before the percent is
					// computed. The last percent is therefore just under 100, for instance
					// 2047/2048 gives 99.
					int numread = is.read(buf);
					count += numread;
					progress = (int) (((float) count / length) * 100);
					// 更新进度
					handler.sendEmptyMessage(progress);
					// Only reaching end of stream sends FINISH. A cancel breaks out without it, so
					// the installer is not launched.
					if (numread <= 0)
					{
						// 下载完成通知安装
						handler.sendEmptyMessage(FINISH);
						break;
					}
					fos.write(buf, 0, numread);
					if (interruptFlag)
					{// 用户点击取消则停止下载
						break;
					}
				}
				fos.close();
				is.close();

			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// IOException is raised on this worker thread, so the dialog dismissal and the
				// "download failed" toast are posted to the main thread.
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						downloadDialog.dismiss();
						Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
					}
				});
			}

		};
	};

	/**
	 * 下载apk
	 */

	private void downloadApk()
	{
		// Starts a new thread for each call, running the shared runnable.
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * 安装apk
	 */
	public void installApk()
	{
		File apkfile = new File(saveFileName);
		// Returns silently if the download never produced the file.
		if (!apkfile.exists())
		{
			return;
		}
		Intent apk = new Intent(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT >= 24)
		{ // 判读版本是否在7.0以上
			apk.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri contentUri = FileProvider.getUriForFile(context, "com.vellatix.hyitong.distribution.FileProvider", new File(apkfile.toString()));
			apk.setDataAndType(contentUri, "application/vnd.android.package-archive");
			apk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		else
		{
			apk.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
			apk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(apk);
	}

	/**
	 * 卸载apk
	 * 
	 * @param pakageName
	 */
	public void uninstall(String pakageName)
	{
		// The string is parsed as given, so the caller must pass a full URI such as "package:"
		// followed by the package name.
		Uri uri = Uri.parse(pakageName);
		Intent intent = new Intent(Intent.ACTION_DELETE, uri);
		context.startActivity(intent);
	}
}
