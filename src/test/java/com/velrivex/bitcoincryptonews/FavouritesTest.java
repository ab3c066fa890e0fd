/*
 * Tests favourites against TestServer's three coins. A double tap on a row adds that coin only
 * once, FavDb.AllTable closes its cursor, and the favourites screen shows only stored coins and
 * drops one on a long press.
 */
package com.velrivex.bitcoincryptonews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * Opens a fresh main screen on each call and taps the first row twice in a row, which the
     * adapter treats as a double tap.
     */
    private static void doubleTapFirstRow() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = TestServer.waitForRows(activity.findViewById(R.id.recycler), 3).findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        row.performClick();
    }

    @Test
    public void doubleTapAddsAFavouriteOnce() throws Exception {
        doubleTapFirstRow();
        assertEquals("Bitcoin added to favourite", ShadowToast.getTextOfLatestToast());

        // A second double tap on a new activity must not add a duplicate, so FavDb still holds
        // exactly one Bitcoin.
        doubleTapFirstRow();
        assertEquals("Bitcoin already in favourite coins", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Bitcoin"), new FavDb(RuntimeEnvironment.getApplication()).AllTable());
    }

    @Test
    public void listingFavouritesClosesItsCursor() {
        FavDb favDb = new FavDb(RuntimeEnvironment.getApplication());
        final ArrayList<Cursor> cursors = new ArrayList<>();
        // Swaps in a connection to the same file whose cursor factory records every cursor it
        // makes. It always returns the first one, so the assertion checks the cursor AllTable
        // actually queried.
        favDb.db = SQLiteDatabase.openDatabase(favDb.db.getPath(), (db, driver, table, query) -> {
            cursors.add(new SQLiteCursor(driver, table, query));
            return cursors.get(0);
        }, SQLiteDatabase.OPEN_READWRITE);
        favDb.AllTable();
        assertTrue(cursors.get(0).isClosed());
    }

    @Test
    public void favouritesScreenShowsFavouritesAndLongPressRemovesOne() throws Exception {
        // Stored directly as name then symbol. The screen matches on name, so only Ethereum of the
        // three server coins shows.
        new FavDb(RuntimeEnvironment.getApplication()).insertData("Ethereum", "ETH");
        Fav_Coin_Activity activity = Robolectric.buildActivity(Fav_Coin_Activity.class).setup().get();
        RecyclerView list = TestServer.waitForRows(activity.findViewById(R.id.recycler), 1);

        assertEquals("Ethereum", TestServer.text(list, 0, R.id.textView3).getText().toString());
        assertEquals("-0.2%", TestServer.text(list, 0, R.id.per_1h).getText().toString());
        assertEquals("-1.2%", TestServer.text(list, 0, R.id.per_24h).getText().toString());
        assertEquals("+4.0%", TestServer.text(list, 0, R.id.per_7d).getText().toString());

        RecyclerView.Adapter shown = list.getAdapter();
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        assertEquals("Ethereum removed from favourite", ShadowToast.getTextOfLatestToast());
        // Removal rebuilds the list through a new adapter, so the test waits for the adapter
        // object to change rather than for a row count.
        TestServer.waitFor(() -> list.getAdapter() != shown);
        assertEquals(0, list.getAdapter().getItemCount());
        // Two requests: the screen's first load and the reload after the removal.
        assertEquals(2, TestServer.requests.size());
    }
}
