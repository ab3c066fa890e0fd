/*
 * Drives MainActivity against TestServer. The list request must use the saved currency, and rows
 * must show rank, name, symbol, price with its currency sign and a coloured change. Search must
 * filter by name or symbol ignoring case, the menu must open the three other screens, and a server
 * error must toast.
 */
package com.velrivex.bitcoincryptonews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import com.velrivex.bitcoincryptonews.CustomNotification.NotificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void listShowsCoinsInTheDefaultCurrency() throws Exception {
        // Set before the activity starts, because LoadCoins reads the currency when it builds the
        // request.
        new Preference_Manager(RuntimeEnvironment.getApplication()).SetDefaultCurrency("EUR");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = TestServer.waitForRows(activity.findViewById(R.id.recycler), 3);

        // The request line shows the currency reached the query string, and the price below
        // carries the matching € sign.
        assertTrue(TestServer.requests.get(0).startsWith("GET /crypto/coins.php?currency=EUR "));
        assertEquals("1", TestServer.text(list, 0, R.id.textView).getText().toString());
        assertEquals("Bitcoin", TestServer.text(list, 0, R.id.textView3).getText().toString());
        assertEquals("(BTC)", TestServer.text(list, 0, R.id.symbol).getText().toString());
        assertEquals("€50000", TestServer.text(list, 0, R.id.textView2).getText().toString());
        TextView up = TestServer.text(list, 0, R.id.textView4), down = TestServer.text(list, 1, R.id.textView4);
        assertEquals("+2.5%", up.getText().toString());
        // A positive change is green and a negative one red, checked on rows 0 and 1.
        assertEquals(Color.GREEN, up.getCurrentTextColor());
        assertEquals("-1.2%", down.getText().toString());
        assertEquals(Color.RED, down.getCurrentTextColor());
    }

    @Test
    public void searchFiltersByNameOrSymbolIgnoringCase() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = TestServer.waitForRows(activity.findViewById(R.id.recycler), 3);
        // With no saved currency, the request asks for USD.
        assertTrue(TestServer.requests.get(0).startsWith("GET /crypto/coins.php?currency=USD "));
        EditText search = activity.findViewById(R.id.search);

        // The filter's background step leaves the shown rows alone until its result is published.
        Method performFiltering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        performFiltering.setAccessible(true);
        performFiltering.invoke(activity.adapter.getFilter(), "ETHER");
        assertEquals(3, activity.adapter.getItemCount());
        search.setText("ETHER");
        // Upper-case ETHER still finds Ethereum, so name matching ignores case.
        TestServer.waitForRows(list, 1);
        assertEquals("Ethereum", TestServer.text(list, 0, R.id.textView3).getText().toString());
        // Lower-case ltc matches a symbol rather than a name, and that coin's row shows its $90
        // price.
        search.setText("ltc");
        TestServer.waitForRows(list, 1);
        assertEquals("$90", TestServer.text(list, 0, R.id.textView2).getText().toString());
        // Clearing the text brings back all three coins.
        search.setText("");
        TestServer.waitForRows(list, 3);
    }

    @Test
    public void optionsMenuOpensTheOtherScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] items = {R.id.action_favourites, R.id.action_notifications, R.id.action_about};
        Class<?>[] screens = {Fav_Coin_Activity.class, NotificationActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            // clickMenuItem returns the handler's result, and each item must start exactly its
            // paired screen class.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void failedLoadToasts() throws Exception {
        // A 500 answer goes to Volley's error listener, so the list listener is never called and
        // only the toast appears.
        TestServer.status = 500;
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.waitFor(() -> "Some internal error please try again.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
