package com.vellatix.hyitong.distribution.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.GridView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;
import com.vellatix.hyitong.distribution.utils.Pref;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** Test plumbing of this package: the stored login of M1001, and finding and tapping texts in any window (screen, dialog, popup). */
final class Ui {
    /**
     * Callers store this before building the activity that reads it.
     */
    static void storedLogin() {
        Pref.putString(RuntimeEnvironment.getApplication(), "ISLOGIN", "YES");
        Pref.putString(RuntimeEnvironment.getApplication(), "MEMBERID", "M1001");
        Pref.putString(RuntimeEnvironment.getApplication(), "LOGIN_TOKEN", "T-M1001");
    }

    /** The shown views with this text, in all windows of the activity, after a layout pass. */
    static List<View> all(Activity a, String text) {
        // Runs posted work first, so texts set by callbacks are already in place.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> roots = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews());
        // The activity's own screen is searched first, so find prefers it over dialogs and popups.
        roots.add(0, a.getWindow().getDecorView());
        List<View> out = new ArrayList<>();
        for (View r : roots) {
            // Robolectric does not lay views out by itself, and lists create their rows only on
            // layout. The screen is 720 px wide with a height of up to 4000 px.
            r.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            r.layout(0, 0, 720, r.getMeasuredHeight());
            collect(r, text, out);
        }
        return out;
    }

    /** The text of the clipboard, where the share grid's copy entries put their link. */
    static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Throws if nothing has been copied.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static View find(Activity a, String text) {
        List<View> v = all(a, text);
        return v.isEmpty() ? null : v.get(0);
    }

    /** The list row (the nearest clickable parent) of the first view showing the text. */
    static View row(Activity a, String text) {
        View v = find(a, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        // With no clickable ancestor this returns the root view, and the click does nothing.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the first view showing the text (or its nearest clickable parent). */
    static void tap(Activity a, String text) {
        row(a, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the entry of a share grid (R.id.gridview of the latest dialog) by its name. */
    static void share(String name) {
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((ShareTitleModel) grid.getAdapter().getItem(i)).getTitleName())) {
                // The item view is passed as null, so the grid's listener must not use it.
                grid.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no share entry " + name);
    }

    private static void collect(View v, String text, List<View> out) {
        // Hidden subtrees are skipped, so a hidden row counts as absent and find returns null for
        // it.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only the full text counts; substrings do not match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }
}
