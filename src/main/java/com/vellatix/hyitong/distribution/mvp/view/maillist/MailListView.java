/*
 * Two success/error pairs: the first echoes the keyword and auth strings back with the result, and
 * the second echoes isDistri.
 */
package com.vellatix.hyitong.distribution.mvp.view.maillist;

public interface MailListView {
    void onSuccess(String response,String keyword, String auth);

    void onError(String message,String keyword, String auth);

    void addContactsInfoSuccess(String message,String isDistri);

    void addContactsInfoError(String message,String isDistri);
}
