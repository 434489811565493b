/*
 * Robolectric tests of the remove-ads purchase on the entries list. Each test launches the list
 * and idles the main looper. buy calls a.a.a.d.recordPurchase with the product id and a payload,
 * then clicks the ad button. The accepted payload is made with a_2 under a fixed key, and a
 * different string must be refused. The checks cover the pro flag in AppPreferences, the ad
 * panel's visibility and the toast text. The Play Services test changes a static status and
 * restores it in finally.
 */
package com.sydelio.workplacetimesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.sydelio.workplacetimesheet.data.Job;
import com.sydelio.workplacetimesheet.data.JobDatabase;
import com.sydelio.workplacetimesheet.preferences.AppPreferences;
import com.sydelio.workplacetimesheet.ui.EntriesListActivity;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * setup() drives the activity through creation to resumed; idling afterwards lets posted work
     * finish before any view is checked.
     */
    private static ActivityController<EntriesListActivity> launch() {
        ActivityController<EntriesListActivity> controller = Robolectric.buildActivity(EntriesListActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static int adPanel(ActivityController<EntriesListActivity> controller) {
        return controller.get().findViewById(R.id.ad_panel).getVisibility();
    }

    /**
     * The purchase is recorded before the click, so it is already present when the click and the
     * idled work run.
     */
    private static void buy(ActivityController<EntriesListActivity> controller, String payload) {
        a.a.a.d.recordPurchase(RuntimeEnvironment.getApplication(), BillingSecurity.productId, payload);
        controller.get().findViewById(R.id.ad_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Built from the same key and product id on every call, so each test gets the same payload.
     */
    private static String purchasePayload() {
        org.b.g.a.a_2 crypter = new org.b.g.a.a_2();
        crypter.a("exampleapps");
        return crypter.b(BillingSecurity.productId);
    }

    @Test
    public void unpaidLaunchShowsTheAdPanelOnBothScreensAndStaysNotPro() {
        ActivityController<EntriesListActivity> controller = launch();
        assertEquals(View.VISIBLE, adPanel(controller));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ad_view).getVisibility());

        // Clicking with nothing recorded must leave the app not pro.
        controller.get().findViewById(R.id.ad_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPreferences.getInstance().isProVersion());

        // A saved entry's detail screen must also show the remove-ads button while the app is
        // unpaid.
        EntriesListTest.save("Acme", "", new DateTime(2026, 3, 2, 9, 0), new DateTime(2026, 3, 2, 10, 0), "");
        Job saved = (Job) new JobDatabase(controller.get()).getAllJobs().get(0);
        assertEquals(View.VISIBLE, JobDetailTest.open(saved).findViewById(R.id.ad_button).getVisibility());
    }

    @Test
    public void purchaseWithTheRightPayloadMakesProAndHidesTheAds() {
        ActivityController<EntriesListActivity> controller = launch();
        buy(controller, purchasePayload());

        assertTrue(AppPreferences.getInstance().isProVersion());
        assertEquals("Congratulations, you are now ad-free!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, adPanel(controller));
    }

    @Test
    public void purchaseWithAnotherPayloadIsRefused() {
        ActivityController<EntriesListActivity> controller = launch();
        buy(controller, "not the payload");

        assertFalse(AppPreferences.getInstance().isProVersion());
        assertEquals(View.VISIBLE, adPanel(controller));
    }

    @Test
    public void launchRestoresARecordedPurchase() {
        Context context = RuntimeEnvironment.getApplication();
        // Recorded before launch and never clicked, so start-up alone must turn pro on and hide
        // the panel.
        a.a.a.d.recordPurchase(context, BillingSecurity.productId, "");
        ActivityController<EntriesListActivity> controller = launch();

        assertTrue(AppPreferences.getInstance().isProVersion());
        assertEquals(View.GONE, adPanel(controller));
    }

    @Test
    public void playServicesErrorShowsItsDialogAndCancellingClosesTheScreen() {
        // With the service reported missing, start-up must show the error dialog and keep the ad
        // panel hidden.
        GooglePlayServicesUtil.status = ConnectionResult.SERVICE_MISSING;
        try {
            ActivityController<EntriesListActivity> controller = launch();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(View.GONE, adPanel(controller));

            // Cancelling the error dialog must finish the list activity.
            dialog.cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(controller.get().isFinishing());
        } finally {
            // The field is static and shared with every later test in the run, so it is put back
            // even when an assertion fails.
            GooglePlayServicesUtil.status = ConnectionResult.SUCCESS;
        }
    }
}
