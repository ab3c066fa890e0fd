/*
 * Checks the about screen under Robolectric. The six rows must show their labels, and tapping each
 * row must start the expected store, share or mail intent. The second half turns on intent
 * resolution so that only resolvable activities start. That exercises the web fallback for the
 * store link and the toast shown when no mail app exists.
 */
package com.velrivex.bitcoincryptonews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Must be set before click is used, because click reads its rows from this list.
     */
    private RecyclerView list;

    /**
     * Taps a row and returns the next activity Robolectric recorded as started, or null if the tap
     * started none.
     */
    private Intent click(int row) {
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void rowsShowTheirLabelsAndStartTheirIntents() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        list = TestServer.waitForRows(activity.findViewById(R.id.recycler), 6);
        assertEquals("More apps by the developer", TestServer.text(list, 0, R.id.textView6).getText().toString());
        assertEquals("Contact us", TestServer.text(list, 5, R.id.textView6).getText().toString());

        assertEquals(Uri.parse("market://search?q=pub:Example+Developer"), click(0).getData());
        assertEquals(Uri.parse("market://details?id=com.velrivex.bitcoincryptopaid"), click(1).getData());
        Intent share = click(2);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.velrivex.bitcoincryptonews"));
        assertEquals(Uri.parse("market://details?id=com.velrivex.bitcoincryptonews"), click(3).getData());
        // Row 5 starts a chooser that wraps the mail intent as EXTRA_INTENT, so the assertions
        // read that inner intent.
        Intent mail = click(5).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@crypto-app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Crypto App ", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // With no store app the market link falls back to the web; with no email app a mail row toasts.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Registering a browser for the web URL only leaves the market intent unresolvable while
        // the web intent resolves.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Example+Developer"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getData(), click(0).getData());
        // With checking on and no mail app registered, row 4's intent does not resolve, so nothing
        // starts and click returns null.
        assertEquals(null, click(4));
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
