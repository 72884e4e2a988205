/*
 * Plain stand-in for the push service SDK's notification message (com.igexin.sdk.message): only the
 * type, which the app's intent service receives and does not read. The stand-in posts no notifications.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
