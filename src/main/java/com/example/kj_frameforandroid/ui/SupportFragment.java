package com.example.kj_frameforandroid.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.lang.ref.SoftReference;

/**
 * 使用KJFramework框架Fragment，必须继承该Fragment。
 * 
 */
public abstract class SupportFragment extends android.app.Fragment implements View.OnClickListener {

	protected View fragmentRootView;

	protected abstract View inflaterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	protected void initWidget() {
	}
	
	protected void initEvent() {
	}

	protected void initData() {
	}

	public static final int WHICH_MSG = 225809;

	/** 开启新线程初始化数据 */
	protected void initDataFromThread() {
		// 当需要使用此方法时，必须先覆盖本方法
		callback = new ThreadDataCallBack() {
			@Override
			public void onSuccess() {
				threadDataInited();
			}
		};
	}

	protected void threadDataInited() {
		// 该方法为子线程初始化数据完成后触发
	}

	/** fragment加载完成后，调用该方法 */
	public void onChange() {
	}

	/**
	 * Created during construction, so messages are handled on the constructing thread's looper,
	 * not on the worker thread.
	 */
	private KJFragmentHandle threadHandle = new KJFragmentHandle(this);

	private ThreadDataCallBack callback;

	private interface ThreadDataCallBack {
		void onSuccess();
	}

	private static class KJFragmentHandle extends Handler {
		private final SoftReference<SupportFragment> mOuterInstance;

		KJFragmentHandle(SupportFragment outer) {
			mOuterInstance = new SoftReference<SupportFragment>(outer);
		}

		@Override
		public void handleMessage(Message message) {
			SupportFragment kj = mOuterInstance.get();
			if (message.what == WHICH_MSG && kj != null) {
				if (kj.callback != null) {
					kj.callback.onSuccess();
				} else {
					kj.threadDataInited();
				}
			}
		}

	}

	protected void widgetClick(View v) {
	}

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view must exist before both binders run, since they look up views inside it.
		fragmentRootView = inflaterView(inflater, container,
				savedInstanceState);
		AnnotateUtil.initBindView(this, fragmentRootView);

//		初始化ButterKnife
		ButterKnife.bind(this,fragmentRootView);

		// These three run on the calling thread, in this order, before the worker starts.
		initWidget();
		initEvent();
		initData();
		// A new worker starts on every onCreateView; threadDataInited runs only after
		// initDataFromThread returns, through the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				initDataFromThread();
				threadHandle.sendEmptyMessage(WHICH_MSG);
			}
		}).start();
		return fragmentRootView;
	}

	// ------------------------ findViewById
	// --------------------------------------//
	@SuppressWarnings("unchecked")
	protected <T extends View> T bindView(int id) {
		return (T) fragmentRootView.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T bindView(int id, boolean click) {
		T view = (T) fragmentRootView.findViewById(id);
		if (click)
			view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

}
