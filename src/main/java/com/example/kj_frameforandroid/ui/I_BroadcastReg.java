package com.example.kj_frameforandroid.ui;

/**
 * 所有与注册广播有关的契约都集中到这个接口中
 * 
 */
public interface I_BroadcastReg {
	/**
	 * Paired calls: unRegisterBroadcast should undo what registerBroadcast registered.
	 */
	public void registerBroadcast();
	public void unRegisterBroadcast();
}
