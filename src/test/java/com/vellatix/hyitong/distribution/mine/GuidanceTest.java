package com.vellatix.hyitong.distribution.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.MainActivity;
import com.vellatix.hyitong.distribution.activity.service.AgencyStatementActivity;
import com.vellatix.hyitong.distribution.activity.service.RecommendGuidanceActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** The recommend guidance and the agency statement pages. */
@RunWith(RobolectricTestRunner.class)
public class GuidanceTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once per class only; this class has no per-test restart.
        Backend.start();
    }

    /**
     * Reads a private field by name, so renaming currentSupportFragment breaks this helper.
     * bindSign identifies the shown seller.
     */
    private static String shownSeller(RecommendGuidanceActivity a) {
        return ReflectionHelpers.<Fragment>getField(a, "currentSupportFragment").getArguments().getString("bindSign");
    }

    @Test
    public void guidanceShowsTheSellersStartingAtTheDefaultAndStepsToTheNext() throws Exception {
        Ui.login("M1001", "T-M1001");
        RecommendGuidanceActivity a = Robolectric.buildActivity(RecommendGuidanceActivity.class,
                new Intent().putExtra("recommendMemberID", "M4002")).setup().get();
        GridView sellers = a.findViewById(R.id.gv_select_buyerID);
        // The adapter is set only after the sellers load; M4002 has two.
        Async.until(() -> sellers.getAdapter() != null && sellers.getAdapter().getCount() == 2);
        assertTrue(Ui.texts(sellers.getAdapter().getView(1, null, sellers)).contains("Silk Road"));
        assertEquals("S2001", shownSeller(a));
        // Stepping from the last seller wraps to the first: S2001 → S2002 → S2001.
        a.nextWebviewFragment("S2001");
        assertEquals("S2002", shownSeller(a));
        a.nextWebviewFragment("S2002");
        assertEquals("S2001", shownSeller(a));
        // true means the back key was consumed by the screen.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        a.findViewById(R.id.menu_bar_crown_agent).performClick();
        assertEquals(AgencyStatementActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agencyStatementsLastPageEntersTheMainScreen() throws Exception {
        Ui.login("M1001", "T-M1001");
        AgencyStatementActivity a = Robolectric.buildActivity(AgencyStatementActivity.class, new Intent()).setup().get();
        ViewPager pages = a.findViewById(R.id.verticalviewpager);
        assertEquals(4, pages.getAdapter().getCount());
        View enter = a.findViewById(R.id.btn_immediateexperience);
        // Pages are 0-based: the enter button shows only on index 3, the last of the 4.
        pages.setCurrentItem(2);
        assertEquals(View.GONE, enter.getVisibility());
        pages.setCurrentItem(3);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
