/*
 * Declares a one-method callback that passes a single string value.
 */
package com.vellatix.hyitong.distribution.listener;

public interface CallBackValue {


    public void SendMessageValue(String strValue);
}
