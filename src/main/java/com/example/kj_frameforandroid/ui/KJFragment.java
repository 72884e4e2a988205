package com.example.kj_frameforandroid.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.kj_frameforandroid.utils.KJLoger;

import java.lang.ref.SoftReference;

/**
 * 使用KJFramework框架Fragment，必须继承该Fragment。
 * 
 */
public abstract class KJFragment extends Fragment implements View.OnClickListener {
	protected View fragmentRootView;

	protected abstract View inflaterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	protected void initWidget(View parentView) {
	}

	protected void initData() {
	}

	/** fragment加载完成后，调用该方法 */
	public void onChange() {
	}
	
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		KJLoger.state(KJFragment.class.getSimpleName(), "---------onCreate ");
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onStart() {
		KJLoger.state(KJFragment.class.getSimpleName(), "---------onStart ");
		super.onStart();

	}

	protected void threadDataInited() {
		// 该方法为子线程初始化数据完成后触发
	}

	/**
	 * Built during construction, so the handler binds to that thread's looper and threadDataInited
	 * runs there.
	 */
	private KJFragmentHandle threadHandle = new KJFragmentHandle(this);
	public static final int WHICH_MSG = 225809;

	private ThreadDataCallBack callback;

	private interface ThreadDataCallBack {
		void onSuccess();
	}

	private static class KJFragmentHandle extends Handler {
		/**
		 * The soft reference keeps queued messages from holding the fragment reachable; once it is
		 * cleared, the message is dropped.
		 */
		private final SoftReference<KJFragment> mOuterInstance;

		KJFragmentHandle(KJFragment outer) {
			mOuterInstance = new SoftReference<KJFragment>(outer);
		}

		@Override
		public void handleMessage(Message message) {
			KJFragment kj = mOuterInstance.get();
			// Only WHICH_MSG triggers the callback; other message codes are ignored.
			if (message.what == WHICH_MSG && kj != null) {
				kj.callback.onSuccess();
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
		System.out.println("onCreateView(LayoutInflater inflater");
		KJLoger.state(KJFragment.class.getSimpleName(),
				"---------onCreateView ");
		fragmentRootView = inflaterView(inflater, container, savedInstanceState);
		return fragmentRootView;
	}

	// ------------------------ findViewById
	// --------------------------------------//
	@SuppressWarnings("unchecked")
	protected <T extends View> T bindView(int id) {
		// Valid only once fragmentRootView is assigned; returns whatever findViewById gives, null
		// included.
		return (T) fragmentRootView.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T bindView(int id, boolean click) {
		T view = (T) fragmentRootView.findViewById(id);
		// With click true the id must exist in the root view, or setOnClickListener fails on null.
		if (click)
			view.setOnClickListener(this);
		return view;
	}

}
