/*
 * Plain stand-in for the push service SDK's command-result message (com.igexin.sdk.message): only the
 * type, which the app's intent service receives and does not read. The stand-in sends no commands.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
