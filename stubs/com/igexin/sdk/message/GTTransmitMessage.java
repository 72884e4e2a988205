/*
 * Plain stand-in for the push service SDK's pass-through message (com.igexin.sdk.message): carries the
 * payload that a test hands to PushManager.deliver(Context, String).
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
