/*
 * Fills a RecyclerView of fixed menu rows, each showing a label from data_list and an icon chosen
 * by its position. onCreateViewHolder inflates about_row, and ViewHolder finds the row's image,
 * label and layout. onBindViewHolder sets the label and icon, then attaches a tap handler whose
 * action is also chosen by position. The actions open store pages, share a text or start an email,
 * each through context.startActivity, so the order of data_list must match the fixed order of
 * icons and actions.
 */
package com.velrivex.bitcoincryptonews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class About_Adapter extends RecyclerView.Adapter<About_Adapter.ViewHolder>
{

    /**
     * data_list gives each row's label and, through getItemCount, the number of rows.
     */
    ArrayList<String> data_list,mimage_data;
    /**
     * Used to inflate rows and for every startActivity call in the tap handler. Starting an
     * activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws, so an Activity
     * should be passed here.
     */
    Context context;
    ViewHolder viewHolder;
    View rowView;
    public About_Adapter(Context context, ArrayList<String> data, ArrayList<String> image_data)
    {
        this.data_list = data;
        this.mimage_data = image_data;
       this.context = context;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself; parent is
        // passed only so the row's layout params are resolved.
        rowView = LayoutInflater.from(context).inflate(R.layout.about_row,parent,false);
        viewHolder = new ViewHolder(rowView);
        return viewHolder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        // Copied into a final local so the anonymous click listener can capture the position this
        // row was bound at.
        final int position = i;

        holder.name.setClickable(false);
        holder.name.setText(data_list.get(i));
        // The icon follows the position: 0 code, 1 remove-circle, 2 share, 3 rate-review, 4 bug
        // report, 5 email. A position past 5 matches no case and leaves the holder's background as
        // it was.
        switch (i)
        {
            case 0: holder.image_about.setBackgroundResource(R.drawable.ic_code_black_24dp);
                break;
            case 1: holder.image_about.setBackgroundResource(R.drawable.ic_remove_circle_outline_black_24dp);
                break;
            case 2: holder.image_about.setBackgroundResource(R.drawable.ic_share_black_24dp);
                break;
            case 3: holder.image_about.setBackgroundResource(R.drawable.ic_rate_review_black_24dp);
                break;
            case 4:  holder.image_about.setBackgroundResource(R.drawable.ic_bug_report_black_24dp);
                break;
            case 5: holder.image_about.setBackgroundResource(R.drawable.ic_email_black_24dp);
                break;
        }


        // A new listener replaces the old one on each bind, so a recycled holder acts for its new
        // position.
        holder.row_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Rows past index 5 match no case and do nothing when tapped.
                switch (position)
                {
                    case 0:
                            // The market: scheme is tried first. When no installed app handles it,
                            // ActivityNotFoundException is caught and the same search opens as a
                            // web page instead.
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://search?q=pub:Example+Developer")));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/developer?id=Example+Developer")));
                            }

                        break;
                    case 1:
                        try {
                            // Opens the store page of a different package, with the same
                            // app-then-web fallback as case 0.
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.velrivex.bitcoincryptopaid")));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.velrivex.bitcoincryptopaid")));
                        }

                        break;
                    case 2:
                        //sharing	the	app
                        Intent	sendIntent	=	new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT,	"Hey check out this awesome app to keep track of your cryptocurrency. Get instant notification on price change and much more customization. https://play.google.com/store/apps/details?id=com.velrivex.bitcoincryptonews");
                        // The text/plain type decides which apps are offered the shared message
                        // and link.
                        sendIntent.setType("text/plain");
                        context.startActivity(sendIntent);
                        break;
                    case 3:
                            // Takes the running app's own package name, so the rate link follows
                            // whatever package this code is built into.
                            final	String	appPackageName	=	context.getPackageName();
                            try	{
                                context.startActivity(new	Intent(Intent.ACTION_VIEW,	Uri.parse("market://details?id="	+	appPackageName)));
                            }	catch	(android.content.ActivityNotFoundException	anfe)	{
                                context.startActivity(new	Intent(Intent.ACTION_VIEW,	Uri.parse("https://play.google.com/store/apps/details?id="	+	appPackageName)));
                            }
                        break;
                    case 4: //bug report
                          // message/rfc822 narrows the handlers to mail apps, and EXTRA_EMAIL
                          // takes an array of recipient addresses.
                          Intent i = new Intent(Intent.ACTION_SEND);
                          i.setType("message/rfc822");
                          i.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@crypto-app.example"});
                        i.putExtra(Intent.EXTRA_SUBJECT, "Report Bug");
                        i.putExtra(Intent.EXTRA_TEXT, "Type here...");
                        try
                        {
                            // createChooser shows the system picker for the mail apps. The Toast
                            // covers the case where starting it throws ActivityNotFoundException.
                            context.startActivity(Intent.createChooser(i, "Send mail..."));
                        } catch (android.content.ActivityNotFoundException ex)
                        {
                            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 5:
                        // Same mail intent as case 4, with only the subject line changed.
                        Intent	iq	=	new Intent(Intent.ACTION_SEND);
                        iq.setType("message/rfc822");
                        iq.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@crypto-app.example"});
                        iq.putExtra(Intent.EXTRA_SUBJECT, "Crypto App ");
                        iq.putExtra(Intent.EXTRA_TEXT, "Type here...");
                        try	{
                            context.startActivity(Intent.createChooser(iq, "Send mail..."));
                        } catch (android.content.ActivityNotFoundException ex)
                        {
                            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count comes from data_list alone.
        return data_list.size();
    }

    /**
     * Caches the three views found in about_row, so binding does not search the layout each time;
     * name is the view with id textView6.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_about;
        TextView name;
        RelativeLayout row_layout;

        public ViewHolder(View v) {
            super(v);
            image_about = v.findViewById(R.id.image_about);
            name = v.findViewById(R.id.textView6);

            row_layout = v.findViewById(R.id.row_layout);
        }
    }
}
