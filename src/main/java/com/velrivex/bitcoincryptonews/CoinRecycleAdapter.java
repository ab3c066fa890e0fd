/*
 * Shows coins in a RecyclerView with a search filter. A double tap saves a coin to favourites, and
 * a long press hands it to MainActivity. mcoin_list holds every coin and mFilteredList the coins
 * shown; binding, counting and both click paths read mFilteredList, and getFilter's results
 * replace it. The first holder created opens FavDb, and fav_names caches the stored favourite
 * names. processDoubleClickEvent checks that cache so it can skip coins already saved before it
 * inserts through FavDb.insertData.
 */
package com.velrivex.bitcoincryptonews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Timer;

public class CoinRecycleAdapter extends RecyclerView.Adapter<CoinRecycleAdapter.ViewHolder> implements Filterable {

    ArrayList<Coin> mcoin_list;
    /**
     * Starts as the same list object as mcoin_list. publishResults swaps it for a filtered list or
     * back to mcoin_list, and the positions given to listeners index this list.
     */
    private ArrayList<Coin> mFilteredList;
    Context context;
    ViewHolder viewHolder;
    View rowView;
    /**
     * Set in onCreateViewHolder, which RecyclerView runs before it binds a holder, so
     * onBindViewHolder can read the currency from it.
     */
    Preference_Manager preference_manager;
    FavDb favDb ;
    SQLiteDatabase db;
    /**
     * Replaced with a fresh copy from FavDb whenever a holder is created, and extended in
     * processDoubleClickEvent as coins are saved.
     */
    ArrayList<String> fav_names;
    private Timer timer = null;
    private int DELAY = 400;
    // The time interval to consider a double-click
    private static final long DOUBLE_CLICK_TIME_DELTA = 300;//milliseconds

    /**
     * Receives the long-press callback along with the shown list.
     */
    MainActivity mact;

    public CoinRecycleAdapter(Context context , ArrayList<Coin> coin_list ,MainActivity mainActivity) {

        this.mact = mainActivity;
        this.mcoin_list = coin_list;
        this.mFilteredList = coin_list;
        this.context = context;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(context).inflate(R.layout.recyclerview_items,parent,false);
        viewHolder = new ViewHolder(rowView);
        // Runs for each inflated holder, so the favourite names are reloaded from the database
        // every time a new row view is created. The database is opened once, with the first one.
        preference_manager = new Preference_Manager(context);
        if (favDb == null) {
            favDb= new FavDb(context);
            db = favDb.getWritableDatabase();
        }
        fav_names= new ArrayList<>();
        fav_names.addAll(favDb.AllTable());

        return viewHolder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        final int position = i;
        mcoin_list.get(i).getId();


        holder.rank.setClickable(false);
        holder.name.setClickable(false);
        holder.symbol.setClickable(false);
        holder.symbol.setClickable(false);
        holder.rank.setText(mFilteredList.get(position).getId());
        holder.name.setText(mFilteredList.get(position).getName());
        holder.symbol.setText("("+mFilteredList.get(position).getSymbol()+")");
        // The sign of the default currency goes in front of the price string as stored in the
        // Coin.
        holder.price.setText(preference_manager.getCurrencySign(preference_manager.getDefaultCurrency())+mFilteredList.get(position).getPrice());
        // The sign is read from the text: "-2.5" shows red as -2.5%, while "3.1" shows green as
        // +3.1%. A value of "0" also counts as a gain and shows +0%.
        if(mFilteredList.get(position).getPercent_24h().contains("-"))
        {
            holder.percentage.setTextColor(Color.RED);
            holder.percentage.setText(mFilteredList.get(position).getPercent_24h()+"%");
        }
        else
            {
                holder.percentage.setTextColor(Color.GREEN);
                holder.percentage.setText("+"+mFilteredList.get(position).getPercent_24h()+"%");
            }



        holder.row_layout.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                 // Passes mFilteredList, not mcoin_list, so position is valid only against the
                 // list as it is shown now.
                 mact.onItemClicked(position,context, mFilteredList);


                return true;
            }
        });

        holder.row_layout.setOnClickListener(new View.OnClickListener()
        {
            // Kept per row, so quick taps on two different rows are no double tap.
            long lastClickTime = 0;

            @Override
            public void onClick(View view)
            {
                long clickTime = System.currentTimeMillis();
                // Example: taps at 1000 ms and 1250 ms are 250 apart, under 300, so the second tap
                // saves the coin. A third tap at 1400 ms is again under 300 from the one before,
                // so it triggers processDoubleClickEvent again, which now reports the coin as
                // already saved. The very first tap compares against 0 and never qualifies.
                if(clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA)
                {
                    processDoubleClickEvent(view,position);
                }
                lastClickTime = clickTime;
            }
        });

    }

    /**
     * Decides by coin name alone, so two coins with the same name share one favourite entry.
     */
    private void processDoubleClickEvent(View view,final int pos)
    {
        if (timer != null)
        {
            timer.cancel();
            timer.purge();
        }
       // The in-memory name list guards against repeat inserts, since FavDb itself accepts
       // duplicate rows.
       if(!fav_names.contains(mFilteredList.get(pos).getName())) {
           fav_names.add(mFilteredList.get(pos).getName());
           // Writes name and symbol as a new row. The check above sees only the names loaded when
           // a holder was last created, plus the ones added since.
           favDb.insertData(mFilteredList.get(pos).getName(), mFilteredList.get(pos).getSymbol());

           Toast.makeText(context,mFilteredList.get(pos).getName()+ " added to favourite",Toast.LENGTH_SHORT).show();
       }
       else
       {
           Toast.makeText(context,mFilteredList.get(pos).getName()+ " already in favourite coins",Toast.LENGTH_SHORT).show();
       }



    }




    @Override
    public int getItemCount() {
        // Counts the shown list, so the row count drops as a query narrows it.
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call, and each one reads mcoin_list at the time it
        // filters.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();

                // An empty query restores the full list. Otherwise matching is a case-insensitive
                // substring test on name or symbol, e.g. "bt" matches "BTC". This runs on a
                // background thread, so the result is kept apart from mFilteredList until
                // publishResults.
                ArrayList<Coin> result;
                if (charString.isEmpty()) {
                    result = mcoin_list;
                } else {

                    ArrayList<Coin> filteredList = new ArrayList<>();
                    String query = charString.toLowerCase();

                    for (Coin coin_detail : mcoin_list) {
                        // toLowerCase uses the default locale on both sides, so the query and the
                        // fields are folded the same way.
                        if (coin_detail.getName().toLowerCase().contains(query) || coin_detail.getSymbol().toLowerCase().contains(query)) {
                            filteredList.add(coin_detail);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Assigned here on the UI thread, just before notifyDataSetChanged redraws the rows.
                mFilteredList = (ArrayList<Coin>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    public interface OnItemClickListener
    {
        /**
         * position indexes the list passed with it, which this adapter gives as the shown,
         * filtered list.
         */
        void onItemClicked(int position,Context context , ArrayList<Coin> mcoin_list);
    }


     /**
      * Holds the five text views and the row layout found in recyclerview_items; rank shows the
      * coin id.
      */
     static class ViewHolder extends RecyclerView.ViewHolder
     {
        TextView name, rank, price, percentage, symbol;
        RelativeLayout row_layout;

        public ViewHolder(View v) {
            super(v);
            rank = v.findViewById(R.id.textView);
            name = v.findViewById(R.id.textView3);
            price = v.findViewById(R.id.textView2);
            percentage = v.findViewById(R.id.textView4);
            symbol = v.findViewById(R.id.symbol);
            row_layout = v.findViewById(R.id.row_layout);
        }
    }
}
