/*
 * Wraps one private SharedPreferences file to store and read the user's default currency, default
 * graph duration, username and token, each as a string under a key from Constants. Setters write
 * with apply, so later reads in the same process see the change at once while the disk write
 * finishes in the background. Getters substitute a fixed default when nothing has been stored. It
 * also maps currency codes to display signs without touching storage.
 */
package com.velrivex.bitcoincryptonews;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Implementing Constants is what lets the code use Shared_pref, Def_Currency, Def_Graph_Time,
 * USERNAME and TOKEN unqualified.
 */
public class Preference_Manager implements Constants{
    Context mcontext;
    /**
     * Leaves mcontext null, so every method that reads or writes preferences throws
     * NullPointerException on an instance built this way; only getCurrencySign works.
     */
    public  Preference_Manager(){

    }
    public  Preference_Manager(Context context){
        mcontext=context;
    }
    //    Currency Manager
    public void SetDefaultCurrency(String currency)
    {
        SharedPreferences sharedpreferences = mcontext.getSharedPreferences(Shared_pref, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(Def_Currency,currency );
        editor.apply();
    }
    public String getDefaultCurrency()
    {
        SharedPreferences sharedpreferences = mcontext.getSharedPreferences(Shared_pref, Context.MODE_PRIVATE);
        String restoredText = sharedpreferences.getString(Def_Currency, null);
        if(restoredText==null)
        {
            // With nothing stored the default is USD, which getCurrencySign maps to "$".
            restoredText="USD";
        }
        return  restoredText;
    }
    public void SetDefaultGraphDuration(String duration)
    {
        SharedPreferences sharedpreferences = mcontext.getSharedPreferences(Shared_pref, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Stores the display label as given; getDefaultGraphDuration converts it when it is read.
        editor.putString(Def_Graph_Time,duration );
        editor.apply();
    }
    public String getDefaultGraphDuration()
    {
        // The first switch assigns this on every path, including -1 for an unknown label.
        int duration_index = 0;
        String duration_string;
        SharedPreferences sharedpreferences = mcontext.getSharedPreferences(Shared_pref, Context.MODE_PRIVATE);

        String restoredText = sharedpreferences.getString(Def_Graph_Time, null);
        if(restoredText!=null)
        {
            // Converts a stored label in two steps, label to index and then index to short form;
            // for example "7 Days" gives index 3 and returns "7day", while "2 Weeks" gives -1 and
            // comes back unchanged.
            switch (restoredText)
            {
                case "1 Hour":duration_index = 0;
                    break;
                case "12 Hours": duration_index = 1;
                    break;
                case "1 Day": duration_index = 2;
                    break;
                case "7 Days": duration_index = 3;
                    break;
                case "1 Month": duration_index = 4;
                    break;
                case "3 Months": duration_index = 5;
                    break;
                case "1 Year": duration_index = 6;
                    break;
                default: duration_index = -1;
                    break;
            }

            switch (duration_index) {
                case 0:  duration_string = "1hour";
                    break;
                case 1:  duration_string="12hour";
                    break;
                case 2:  duration_string = "1day";
                    break;
                case 3:  duration_string = "7day";
                    break;
                case 4:  duration_string = "1month";
                    break;
                case 5:  duration_string = "3months";
                    break;
                case 6:  duration_string = "1year";
                    break;
                // unknown labels are returned as stored
                default: duration_string = restoredText;
                    break;
            }
            return duration_string;

        }
        else
        {
            // With nothing stored the result is "1Day" with a capital D, which is not the same
            // string that a stored "1 Day" maps to, "1day".
            return  "1Day";
        }
    }

   public String getCurrencySign(String Currency_Name){
        String currency_sign;
       // Switching on a String throws NullPointerException for a null code; any code not listed,
       // including lowercase forms such as "usd", returns "$".
       switch (Currency_Name) {
           // Signs are not unique: CNY and JPY both give "¥"; DKK, NOK and SEK give "kr"; USD,
           // CLP, MXN, NZD and PHP give "$". The sign alone therefore cannot identify the
           // currency.
           case "CNY":  currency_sign = "¥";
               break;
           case "EUR":  currency_sign = "€";
               break;
           case "PLN":  currency_sign = "zł";
               break;
           case "GBP":  currency_sign = "£";
               break;
           case "USD":  currency_sign="$";
               break;
           case "AUD":  currency_sign = "A$";
               break;
           case "BRL":  currency_sign="R$";
               break;
           case "CAD":  currency_sign = "C$";
               break;
           case "CHF":  currency_sign="Fr";
               break;
           case "CLP":  currency_sign = "$";
               break;
           case "CZK":  currency_sign="Kč";
               break;
           case "DKK":  currency_sign = "kr";
               break;
           case "HKD":  currency_sign="HK$";
               break;
           case "HUF":  currency_sign = "Ft";
               break;
           case "IDR":  currency_sign="Rp";
               break;
           case "ILS":  currency_sign = "₪";
               break;
           case "INR":  currency_sign="₹";
               break;
           case "JPY":  currency_sign = "¥";
               break;
           case "KRW":  currency_sign="₩";
               break;
           case "MXN":  currency_sign = "$";
               break;
           case "MYR":  currency_sign="RM";
               break;
           case "NOK":  currency_sign = "kr";
               break;
           case "NZD":  currency_sign="$";
               break;
           case "PHP":  currency_sign = "$";
               break;
           case "PKR":  currency_sign="Rs";
               break;
           case "RUB":  currency_sign = "₽";
               break;
           case "SEK":  currency_sign = "kr";
               break;
           case "SGD":  currency_sign="S$";
               break;
           case "THB":  currency_sign = "฿";
               break;
           case "TRY":  currency_sign="₺";
               break;
           case "TWD":  currency_sign="NT$";
               break;
           case "ZAR":  currency_sign = "R";
               break;
           default:  currency_sign = "$";
               break;
       }
            return currency_sign;
    }

    //    User Manager
    public void SetUsername(String username)
    {
        SharedPreferences sharedpreferences = mcontext.getSharedPreferences(Shared_pref, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();
        // This value is what NotificationAdapter sends as username when deleting an alert on the
        // server.
        editor.putString(USERNAME,username );
        editor.apply();
    }
    public String GetUsername()
    {
        SharedPreferences sharedpreferences = mcontext.getSharedPreferences(Shared_pref, Context.MODE_PRIVATE);
        String restoredText = sharedpreferences.getString(USERNAME, null);
        if(restoredText==null)
        {
            // "NA" replaces a missing username, so callers always get a non-null string; a stored
            // "NA" cannot be told apart from none.
            restoredText="NA";
        }
        return  restoredText;
    }
    public void setToken(String token)
    {
        SharedPreferences sharedpreferences = mcontext.getSharedPreferences(Shared_pref, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Stored under TOKEN in the same preferences file; nothing in this class checks its form.
        editor.putString(TOKEN,token );
        editor.apply();
    }
    public String getToken()
    {
        SharedPreferences sharedpreferences = mcontext.getSharedPreferences(Shared_pref, Context.MODE_PRIVATE);
        String restoredText = sharedpreferences.getString(TOKEN, null);
        if(restoredText==null)
        {
            // Same "NA" fallback as GetUsername.
            restoredText="NA";
        }
        return  restoredText;
    }
}
