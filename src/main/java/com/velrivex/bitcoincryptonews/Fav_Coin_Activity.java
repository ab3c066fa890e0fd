/*
 * Shows the favourite coins by fetching the full coin list through MainActivity.LoadCoins and
 * keeping only coins whose name FavDb stores. Each refreshData call sends a new request and
 * replaces the adapter. The activity also passes itself to FavCoinAdapter alongside its role as
 * context.
 */
package com.velrivex.bitcoincryptonews;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;

import java.util.ArrayList;

/**
 * The favourite coins: the coin list, kept to the names FavDb holds.
 */
public class Fav_Coin_Activity extends AppCompatActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshData();
    }

    public void refreshData() {
        MainActivity.LoadCoins(this, new Response.Listener<ArrayList<Coin>>() {
            @Override
            public void onResponse(ArrayList<Coin> coins) {
                // FavDb is read inside the response, after the network round trip, so a favourite
                // removed while the request was in flight is already left out.
                FavDb favDb = new FavDb(Fav_Coin_Activity.this);
                ArrayList<String> fav_names = favDb.AllTable();
                favDb.close();
                ArrayList<Coin> fav_coins = new ArrayList<>();
                for (Coin coin : coins) {
                    // Matching is by exact name, not symbol. A name stored twice still yields the
                    // coin once, because the loop walks the coins, not the names.
                    if (fav_names.contains(coin.getName())) {
                        fav_coins.add(coin);
                    }
                }
                recyclerView.setAdapter(new FavCoinAdapter(Fav_Coin_Activity.this, fav_coins, Fav_Coin_Activity.this));
            }
        });
    }
}
