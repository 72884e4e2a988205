package com.vellatix.hyitong.distribution.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.Async;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.ClassDistribution.ExtensionServiceActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Promotion services (ExtensionServiceActivity, 推广服务 from the release tab). */
@RunWith(RobolectricTestRunner.class)
public class PromotionServicesTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void seed() throws Exception {
        // The backend returned here is not kept, since this test reads nothing back from it.
        Backend.start();
        Ui.storedLogin();
    }

    @Test
    public void listsTheMembersOpenServicesSharesOneAndSwitchesToABuyersServices() throws Exception {
        // The screen is built with no extras and lists the logged-in member's open services.
        Activity a = Robolectric.buildActivity(ExtensionServiceActivity.class).setup().get();
        Async.until(() -> Ui.find(a, "Lake View Tour") != null);
        // Each row labels its service type from the service's data.
        assertEquals("景点", ((TextView) Ui.row(a, "Lake View Tour").findViewById(R.id.type_item)).getText().toString());
        assertEquals("民宿", ((TextView) Ui.row(a, "Tea Farm Stay").findViewById(R.id.type_item)).getText().toString());
        // Closed Offer is a service that is not open, so it is left out.
        assertNull(Ui.find(a, "Closed Offer"));
        Ui.row(a, "Tea Farm Stay").findViewById(R.id.item_share).performClick();
        Ui.share("复制链接");
        // The share link carries the postID of the row and the member's ID.
        assertEquals("https://mobile.shop-portal.example/post/showPost?postID=P02&memberID=M1001", Ui.clip());

        Async.until(() -> a.findViewById(R.id.container).findViewWithTag("switchmall") != null);
        // A down and an up with no movement count as a tap and open the buyer popup.
        View drag = a.findViewById(R.id.container).findViewWithTag("switchmall");
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Ui.tap(a, "Acme Brand");
        Async.until(() -> Ui.find(a, "City Guide") != null);
        // After the switch only Acme Brand's services are listed.
        assertNull(Ui.find(a, "Lake View Tour"));
    }
}
