/*
 * Plain stand-in for MobTools' UIHandler (com.mob.tools, part of the ShareSDK share and sign-in
 * service): hands a message to a callback on the main thread, so that listeners called on any thread
 * can update the screen.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
    /** Queues msg on the main looper; callback.handleMessage(msg) runs there. */
    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
