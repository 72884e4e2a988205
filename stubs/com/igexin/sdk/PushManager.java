/*
 * Plain stand-in for the push service SDK (com.igexin.sdk), which no registry serves here: the members
 * the app calls. No push server exists: initialize starts the app's own push service, the intent service
 * class and the alias are kept here, and no client id is ever assigned (getClientid gives null). A message
 * arrives only when a test calls deliver(Context, String), which hands it to the registered intent service.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentServiceClass;
    private String alias;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the app's push service, which the real SDK runs in. */
    public <T extends Service> void initialize(Context context, Class<T> userServiceClass) {
        context.startService(new Intent(context, userServiceClass));
    }

    /** Remembers the class that receives the push events. */
    public synchronized <T extends GTIntentService> void registerPushIntentService(Context context, Class<T> userIntentServiceClass) {
        intentServiceClass = userIntentServiceClass;
    }

    /** Keeps the alias that messages for this member would be addressed to; false for an empty one. */
    public synchronized boolean bindAlias(Context context, String alias) {
        if (alias == null || alias.length() == 0) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    /** The id the push server assigned; none is assigned here, so null. */
    public String getClientid(Context context) {
        return null;
    }

    /**
     * For tests: delivers a pass-through message with the given payload (UTF-8) to the registered intent
     * service, on the calling thread, as the push server would. Returns false when no intent service has
     * been registered.
     */
    public boolean deliver(Context context, String payload) {
        Class<? extends GTIntentService> cls;
        synchronized (this) {
            cls = intentServiceClass;
        }
        if (cls == null) {
            return false;
        }
        GTIntentService service;
        try {
            service = cls.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
        service.attach(context.getApplicationContext());
        service.onReceiveMessageData(context, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
        return true;
    }
}
