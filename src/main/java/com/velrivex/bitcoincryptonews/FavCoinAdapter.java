/*
 * Lists the saved favourite coins with their price and their 1-hour, 24-hour and 7-day changes.
 * Each change shows red with its own minus sign, or green with a plus sign added. Rows come from
 * the mcoin_list given by Fav_Coin_Activity. A long press deletes the coin from FavDb by name and
 * asks that activity to refresh; a plain tap does nothing. FavDb and the currency preferences are
 * set up in onCreateViewHolder, before any binding.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class FavCoinAdapter extends RecyclerView.Adapter<FavCoinAdapter.ViewHolder> {

    /**
     * Read by position, both in binding and in the long-press handler; this adapter never changes
     * it.
     */
    ArrayList<Coin> mcoin_list;
    Context context;
    ViewHolder viewHolder;
    View rowView;
    Preference_Manager preference_manager;
    FavDb favDb ;
    SQLiteDatabase db;


    Fav_Coin_Activity mact;

    /**
     * preference_manager and favDb are left null here, and onCreateViewHolder sets them.
     */
    public FavCoinAdapter(Context context , ArrayList<Coin> coin_list , Fav_Coin_Activity favCoinActivity ) {

        this.mact = favCoinActivity;
        this.mcoin_list = coin_list;

        this.context = context;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(context).inflate(R.layout.fav_coin_listitem,parent,false);
        viewHolder = new ViewHolder(rowView);
        // Created with the first inflated holder. The long-press handler below relies on favDb
        // being set here.
        preference_manager = new Preference_Manager(context);
        if (favDb == null) {
            favDb= new FavDb(context);
            db = favDb.getWritableDatabase();
        }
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
        holder.rank.setText(mcoin_list.get(position).getId());
        holder.name.setText(mcoin_list.get(position).getName());
        holder.symbol.setText("("+mcoin_list.get(position).getSymbol()+")");
        // The sign of the default currency, then the price string as stored.
        holder.price.setText(preference_manager.getCurrencySign(preference_manager.getDefaultCurrency())+mcoin_list.get(position).getPrice());
        // The percentage view and per_24h both show the 24-hour change by the same rule: "-1.2"
        // gives red -1.2%, and "4" gives green +4%.
        if(mcoin_list.get(position).getPercent_24h().contains("-"))
        {
            holder.percentage.setTextColor(Color.RED);
            holder.percentage.setText(mcoin_list.get(position).getPercent_24h()+"%");
        }
        else
        {
            holder.percentage.setTextColor(Color.GREEN);
            holder.percentage.setText("+"+mcoin_list.get(position).getPercent_24h()+"%");
        }

        if(mcoin_list.get(position).getPercent_1h().contains("-"))
        {
            holder.per_1h.setTextColor(Color.RED);
            holder.per_1h.setText(mcoin_list.get(position).getPercent_1h()+"%");
        }
        else {
            holder.per_1h.setTextColor(Color.GREEN);
            holder.per_1h.setText("+"+mcoin_list.get(position).getPercent_1h()+"%");
        }

        if(mcoin_list.get(position).getPercent_24h().contains("-"))
        {
            holder.per_24h.setTextColor(Color.RED);
            holder.per_24h.setText(mcoin_list.get(position).getPercent_24h()+"%");
        }
        else {
            holder.per_24h.setTextColor(Color.GREEN);
            holder.per_24h.setText("+"+mcoin_list.get(position).getPercent_24h()+"%");
        }


        if(mcoin_list.get(position).getPercent_7d().contains("-"))
        {
            holder.per_7d.setTextColor(Color.RED);
            holder.per_7d.setText(mcoin_list.get(position).getPercent_7d()+"%");
        }
        else
        {
            holder.per_7d.setTextColor(Color.GREEN);
            holder.per_7d.setText("+"+mcoin_list.get(position).getPercent_7d()+"%");
        }

        holder.row_layout.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                // DeleteData matches on the name column, so every stored row with this name is
                // removed, repeats included.
                favDb.DeleteData(mcoin_list.get(position).getName());
                Toast.makeText(context,mcoin_list.get(position).getName()+" removed from favourite",Toast.LENGTH_LONG).show();
                // This adapter does not remove the row from mcoin_list itself; the visible list
                // changes only through what refreshData does.
                mact.refreshData();
                return true;
            }
        });

        holder.row_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

            }
        });

    }






    @Override
    public int getItemCount() {
        // The row count is the size of the list passed in.
        return mcoin_list.size();
    }


     /**
      * Finds the eight text views and the row layout in fav_coin_listitem; percentage and per_24h
      * are separate views.
      */
     static class ViewHolder extends RecyclerView.ViewHolder
     {
        TextView name, rank, price, percentage, symbol, per_1h,per_24h,per_7d;
        RelativeLayout row_layout;

        public ViewHolder(View v) {
            super(v);
            rank = v.findViewById(R.id.textView);
            name = v.findViewById(R.id.textView3);
            price = v.findViewById(R.id.textView2);
            percentage = v.findViewById(R.id.textView4);
            symbol = v.findViewById(R.id.symbol);
            per_1h = v.findViewById(R.id.per_1h);
            per_24h = v.findViewById(R.id.per_24h);
            per_7d = v.findViewById(R.id.per_7d);

            row_layout = v.findViewById(R.id.row_layout);
        }
    }
}
