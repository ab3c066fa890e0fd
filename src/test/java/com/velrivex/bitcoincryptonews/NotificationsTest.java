/*
 * Tests price notifications end to end against TestServer. Setting a price from a long press posts
 * it and keeps it for the notifications screen, while an empty price sends nothing. On the
 * notifications screen, a tap asks whether to delete: Yes posts the deletion and removes the row,
 * No keeps it, and a failing server toasts.
 */
package com.velrivex.bitcoincryptonews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.velrivex.bitcoincryptonews.CustomNotification.NotiDb;
import com.velrivex.bitcoincryptonews.CustomNotification.NotificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * Opens the main screen, long-presses the first coin (Bitcoin), types the price into the
     * dialog field found by android.R.id.edit and presses Set. Idling the main looper then runs
     * posted work such as the toast.
     */
    private static void setPrice(String price) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = TestServer.waitForRows(activity.findViewById(R.id.recycler), 3);
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(price);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens a fresh notifications screen and waits until it shows the given number of NotiDb rows.
     */
    private static RecyclerView notificationsScreen(int rows) throws Exception {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        return TestServer.waitForRows(activity.findViewById(R.id.recycler), rows);
    }

    /** Taps the first notification and answers the dialog with the given button. */
    private static void tapAndAnswer(RecyclerView list, int button) throws Exception {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete Notification", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressSetsANotificationShownOnTheNotificationsScreen() throws Exception {
        setPrice("61000");
        // The server echoes the path, so this toast shows the post succeeded and the NotiDb row
        // was written.
        TestServer.waitFor(() -> "Done: /crypto/addnotification.php".equals(ShadowToast.getTextOfLatestToast()));
        // Index 1, because request 0 is the coin list load.
        String sent = TestServer.requests.get(1);
        assertTrue(sent, sent.startsWith("POST /crypto/addnotification.php "));
        // The username is NA, since none has been saved.
        assertTrue(sent, sent.contains("username=NA") && sent.contains("coin_symbol=BTC") && sent.contains("noti_price=61000"));

        RecyclerView list = notificationsScreen(1);
        assertEquals("BTC", TestServer.text(list, 0, R.id.textView7).getText().toString());
        // The stored current price is Bitcoin's listed price, shown with the default dollar sign.
        assertEquals("$50000", TestServer.text(list, 0, R.id.textView8).getText().toString());
        assertEquals("$61000", TestServer.text(list, 0, R.id.textView9).getText().toString());
    }

    @Test
    public void emptyPriceSendsAndKeepsNothing() throws Exception {
        setPrice("");
        assertEquals("Please enter a notification price", ShadowToast.getTextOfLatestToast());
        // Gives a stray post time to arrive before checking that only the list load reached the
        // server.
        Thread.sleep(200);
        assertEquals(1, TestServer.requests.size());
        // Zero rows means nothing was kept on the device either.
        notificationsScreen(0);
    }

    @Test
    public void yesDeletesTheNotification() throws Exception {
        // Inserted directly, so this screen makes no network call and request 0 is the delete.
        new NotiDb(RuntimeEnvironment.getApplication()).insertData("ETH", "3000", "3500");
        RecyclerView list = notificationsScreen(1);
        tapAndAnswer(list, DialogInterface.BUTTON_POSITIVE);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("Done: /crypto/deletenotification.php", ShadowToast.getTextOfLatestToast());
        String sent = TestServer.requests.get(0);
        assertTrue(sent, sent.startsWith("POST /crypto/deletenotification.php "));
        assertTrue(sent, sent.contains("username=NA") && sent.contains("coin_symbol=ETH") && sent.contains("noti_price=3500"));
    }

    @Test
    public void noKeepsTheNotificationAndAServerErrorToasts() throws Exception {
        new NotiDb(RuntimeEnvironment.getApplication()).insertData("ETH", "3000", "3500");
        RecyclerView list = notificationsScreen(1);
        tapAndAnswer(list, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(TestServer.requests.isEmpty());
        // A fresh screen still reads the row back, so No left it in NotiDb.
        notificationsScreen(1);

        TestServer.status = 404;
        // The first screen's list is reused; a 404 reaches the error listener, and the test waits
        // for the error toast.
        tapAndAnswer(list, DialogInterface.BUTTON_POSITIVE);
        TestServer.waitFor(() -> "Some internal error please try again.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
