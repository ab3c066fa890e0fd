/*
 * Lists the price notifications stored on the device. UpdateRecycle reads every NotiDb row into
 * three parallel lists and builds a new NotificationAdapter from them. The activity passes itself
 * to the adapter as well as acting as its context, and UpdateRecycle is public so the list can be
 * rebuilt after the rows change.
 */
package com.velrivex.bitcoincryptonews.CustomNotification;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velrivex.bitcoincryptonews.R;

import java.util.ArrayList;

/**
 * The price notifications kept in NotiDb.
 */
public class NotificationActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        UpdateRecycle();
    }

    /**
     * Each call rebuilds the list from scratch; the cursor and database are closed before the
     * adapter is made, so the adapter only holds the copied strings.
     */
    public void UpdateRecycle() {
        ArrayList<String> name = new ArrayList<>(), price = new ArrayList<>(), noti_price = new ArrayList<>();
        NotiDb notiDb = new NotiDb(this);
        Cursor cr = notiDb.AllTable();
        // Columns 1 to 3 are read by position, so entry n of each list comes from the same row.
        while (cr.moveToNext()) {
            name.add(cr.getString(1));
            price.add(cr.getString(2));
            noti_price.add(cr.getString(3));
        }
        cr.close();
        notiDb.close();
        // NotiDb keeps the coin symbol in its name column, so the names are the symbols too.
        recyclerView.setAdapter(new NotificationAdapter(this, name, price, noti_price, name, this));
    }
}
