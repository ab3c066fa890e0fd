/*
 * Fetches the coin list in the preferred currency and shows it, filtering the list as the search
 * text changes; the options menu opens the favourites, notifications and about screens. LoadCoins
 * and SendRequest are static so that the favourites screen can reuse them, and each request gets
 * its own Volley queue. A long press reaches onItemClicked and opens a price dialog.
 * AddNotification then posts the target price to the server and stores it in NotiDb only once the
 * server answers.
 */
package com.velrivex.bitcoincryptonews;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velrivex.bitcoincryptonews.CustomNotification.NotiDb;
import com.velrivex.bitcoincryptonews.CustomNotification.NotificationActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The coin list with its search box. A long press on a coin asks for a price notification.
 */
public class MainActivity extends AppCompatActivity implements CoinRecycleAdapter.OnItemClickListener {

    RecyclerView recyclerView;
    /**
     * Stays null until the first coin list arrives, which is why the search watcher checks it.
     */
    CoinRecycleAdapter adapter;
    Preference_Manager preference_manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preference_manager = new Preference_Manager(this);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        LoadCoins(this, new Response.Listener<ArrayList<Coin>>() {
            @Override
            public void onResponse(ArrayList<Coin> coins) {
                // The adapter is created only on a successful load, so after a failed load the
                // list stays empty and searching does nothing.
                adapter = new CoinRecycleAdapter(MainActivity.this, coins, MainActivity.this);
                recyclerView.setAdapter(adapter);
            }
        });

        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits made before the list has loaded are ignored; filtering runs only on edits
                // made after the adapter exists.
                if (adapter != null) {
                    // Filter.filter works asynchronously, and a new request cancels an earlier one
                    // that has not yet run.
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Loads the coin list in the default currency, for this screen and the favourites screen.
     */
    static void LoadCoins(final Context context, final Response.Listener<ArrayList<Coin>> listener) {
        // The currency is read from Preference_Manager when the request is built; EUR, for
        // example, appends coins.php?currency=EUR to BASEURL.
        String url = Constants.BASEURL + "coins.php?currency=" + new Preference_Manager(context).getDefaultCurrency();
        JsonArrayRequest request = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ArrayList<Coin> coins = new ArrayList<>();
                        // Each array entry becomes one Coin, in server order. optString yields an
                        // empty string for a missing key instead of throwing, so a sparse entry
                        // still produces a row.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject c = response.optJSONObject(i);
                            coins.add(new Coin(c.optString("rank"), c.optString("name"), c.optString("symbol"), c.optString("price"),
                                    c.optString("percent_change_1h"), c.optString("percent_change_24h"), c.optString("percent_change_7d")));
                        }
                        // The caller's listener runs only on success, on the main thread where
                        // Volley delivers responses. On an error it is never called.
                        listener.onResponse(coins);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The same message covers every Volley error, including non-2xx statuses,
                        // timeouts and JSON that fails to parse.
                        Toast.makeText(context, "Some internal error please try again.", Toast.LENGTH_LONG).show();
                    }
                });
        SendRequest(context, request);
    }

    /**
     * Sends one request on a queue of its own, whose threads stop once the request has finished.
     */
    static void SendRequest(Context context, Request<?> request) {
        // A fresh queue starts its own dispatcher threads for this one request, and stopping it in
        // the finished callback lets those threads end instead of running on.
        final RequestQueue queue = Volley.newRequestQueue(context);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> finished) {
                queue.stop();
            }
        });
        queue.add(request);
    }

    @Override
    public void onItemClicked(int position, final Context context, ArrayList<Coin> mcoin_list) {
        // The adapter supplies both the position and the list it indexes, so this activity keeps
        // no copy of the coins.
        final Coin coin = mcoin_list.get(position);
        final EditText input = new EditText(context);
        // The fixed id lets the dialog's field be found by android.R.id.edit, as the notifications
        // test does.
        input.setId(android.R.id.edit);
        // Allows digits with an optional decimal point. There is no sign flag, so a negative price
        // cannot be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(coin.getName() + " price notification");
        builder.setMessage("Notify me when " + coin.getSymbol() + " reaches this price:");
        builder.setView(input);
        builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String noti_price = input.getText().toString().trim();
                // Blank or whitespace-only input shows a toast and sends nothing. The dialog still
                // closes, because AlertDialog buttons dismiss it.
                if (noti_price.isEmpty()) {
                    Toast.makeText(context, "Please enter a notification price", Toast.LENGTH_SHORT).show();
                } else {
                    AddNotification(context, coin, noti_price);
                }
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * The server is told first, and the local NotiDb row is written only in the success callback,
     * so a failed post leaves nothing on the device.
     */
    private void AddNotification(final Context context, final Coin coin, final String noti_price) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.BASEURL + "addnotification.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        NotiDb notiDb = new NotiDb(context);
                        // The stored current price is the coin's price from when the list was
                        // loaded, not a fresh quote.
                        notiDb.insertData(coin.getSymbol(), coin.getPrice(), noti_price);
                        notiDb.close();
                        Toast.makeText(context, response, Toast.LENGTH_LONG).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "Some internal error please try again.", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // preference_manager is set in onCreate, which always runs before any row can be
                // pressed.
                params.put("username", preference_manager.GetUsername());
                params.put("coin_symbol", coin.getSymbol());
                params.put("noti_price", noti_price);
                return params;
            }
        };
        SendRequest(context, stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_favourites:
                startActivity(new Intent(this, Fav_Coin_Activity.class));
                return true;
            case R.id.action_notifications:
                startActivity(new Intent(this, NotificationActivity.class));
                return true;
            case R.id.action_about:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
