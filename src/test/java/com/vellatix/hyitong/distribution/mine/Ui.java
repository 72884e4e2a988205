package com.vellatix.hyitong.distribution.mine;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test plumbing for the Mine tab's screens: a stored login, and the texts a view or a list shows. */
final class Ui {
    /** A device holding the member's stored login (the keys a sign-in leaves). */
    static Context login(String memberID, String token) {
        // The three keys a sign-in leaves: ISLOGIN set to "YES", the member ID and the login
        // token.
        Context app = RuntimeEnvironment.getApplication();
        Pref.putString(app, "ISLOGIN", "YES");
        Pref.putString(app, "MEMBERID", memberID);
        Pref.putString(app, "LOGIN_TOKEN", token);
        return app;
    }

    /** The message of the dialog shown last, or "" when none is showing. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed still comes back from getLatestDialog, so it
        // is reported as "" too. The cast needs the dialog's layout to have a TextView at
        // dialog_content.
        return d == null || !d.isShowing() ? "" : ((TextView) d.findViewById(R.id.dialog_content)).getText().toString();
    }

    /** The texts of a view and its visible children, joined by "|". */
    static String texts(View v) {
        // A hidden or gone view adds nothing, and neither do its children, whatever their own
        // visibility.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Each text ends with "|", so two labels give "a|b|". Buttons and edit fields count as
        // TextViews here.
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /** The texts of each row of a list (without its header and footer), one row a line. */
    static String rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // The header and footer rows belong to the wrapper, so unwrapping leaves only the data
        // rows.
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        String s = "";
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // With no view to recycle, getView builds and binds a fresh row each time.
            s += texts(a.getView(i, null, list)) + "\n";
        }
        return s;
    }
}
