/*
 * Shows each stored price alert as a row of name, current price and alert price, and lets a tap on
 * the row delete that alert after a Yes/No dialog. Confirming sends a POST to the server to remove
 * the alert for the saved username and, at the same time, deletes the matching row from NotiDb.
 * Only a successful server reply calls back into the activity to refresh the list. The four lists
 * are passed in by the caller and read by position. The database helper is created lazily by the
 * first view holder and shared afterwards.
 */
package com.velrivex.bitcoincryptonews.CustomNotification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velrivex.bitcoincryptonews.Constants;
import com.velrivex.bitcoincryptonews.FavDb;
import com.velrivex.bitcoincryptonews.Fav_Coin_Activity;
import com.velrivex.bitcoincryptonews.Preference_Manager;
import com.velrivex.bitcoincryptonews.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    /**
     * Parallel lists indexed by adapter position; the row count comes from name, so the others
     * must be at least as long or binding and deleting throw IndexOutOfBoundsException.
     */
    ArrayList<String> name,price,symbol,noti_price;
    NotificationActivity activity;
    Fav_Coin_Activity mact;
    Preference_Manager preference_manager;
    Context context;
    NotiDb notiDb;
    SQLiteDatabase db;
    FavDb favDb;
    View view1;
    ViewHolder viewHolder1;

    public NotificationAdapter(Context mcontext, ArrayList<String> mname, ArrayList<String> mprice, ArrayList<String> mnoti_price, ArrayList<String> msymbol, NotificationActivity mactivity) {
        this.name = mname;
        this.price = mprice;
        this.noti_price = mnoti_price;
        this.context = mcontext;
        this.symbol=msymbol;
        this.activity = mactivity;
    }

    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view1 = LayoutInflater.from(context).inflate(R.layout.noti_row,parent,false);
        viewHolder1 = new ViewHolder(view1);
        // Recreated for every new view holder; it only wraps the context and is read when a delete
        // request builds its parameters.
        preference_manager=new Preference_Manager(context);
        // Opened once and reused; the delete dialog always finds notiDb set, because a row must be
        // created before it can be tapped.
        if (notiDb == null) {
            notiDb=new NotiDb(context);
            db=notiDb.getWritableDatabase();
        }
        return viewHolder1;
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final NotificationAdapter.ViewHolder holder, final int position) {

        holder.name.setText(name.get(position));
        holder.noti_price.setText("$"+noti_price.get(position));
        // Both prices get a literal dollar sign; no currency lookup is done here.
        holder.price.setText("$"+price.get(position));

        holder.row_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is captured when the row is bound, so the dialog acts on whatever
                // list entry sits at that index when it is confirmed.
                ShowDialog(position);
            }
        });

    }
    private void ShowDialog(final int pos)
    {

        AlertDialog.Builder builder=new AlertDialog.Builder(context,R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Delete Notification");
        builder.setMessage("Do you want to delete this reminder notification? ");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The server request runs asynchronously while the local row is deleted right
                // away, so the local delete happens even if the server call later fails.
                DeleteNotification(symbol.get(pos),noti_price.get(pos));
                notiDb.DeleteData(name.get(pos),price.get(pos),noti_price.get(pos));
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    private void DeleteNotification(final String sym, final String price)
    {
        // Volley delivers both callbacks on the main thread, so they can show a Toast and call
        // into the activity directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constants.BASEURL + "deletenotification.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response",response);
                        Toast.makeText(context,response,Toast.LENGTH_LONG).show();
                        activity.UpdateRecycle();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("error",error.toString());
                        Toast.makeText(context,"Some internal error please try again." ,Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // here we pass params
                Map<String, String> params = new HashMap<>();
                // Falls back to "NA" when no username is stored, so the request is still sent.
                params.put("username",preference_manager.GetUsername());
               params.put("coin_symbol",sym);
                params.put("noti_price",price);
                return params;
            }
        };
        // Initial timeout of 1000 ms, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // A new queue is built for each deletion rather than shared.
        final RequestQueue requestQueue=Volley.newRequestQueue(context);
        // The queue serves this one request, so its threads stop once it has finished.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.stop();
            }
        });
        requestQueue.add(stringRequest);
    }

    @Override
    public int getItemCount() {
        return name.size();
    }
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView  name,price,noti_price;
        LinearLayout row_layout;

        public ViewHolder(View v) {
            super(v);
            // Binds the row's three text views and its clickable container from the noti_row
            // layout.
            name=v.findViewById(R.id.textView7);
            price=v.findViewById(R.id.textView8);
            noti_price=v.findViewById(R.id.textView9);
            row_layout=v.findViewById(R.id.noti_row);
        }

    }
}
