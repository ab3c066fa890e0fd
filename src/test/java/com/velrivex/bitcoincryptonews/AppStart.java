/*
 * Resolves the launcher activity through the package manager and drives it through its lifecycle
 * with Robolectric. It then polls the main looper until a coin list or an error toast appears, and
 * renders each row by hand.
 */
package com.velrivex.bitcoincryptonews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, the Android host here, as the launcher would, and prints the
 * coin list as its screen shows it. Not a test: run with -Dtest=AppStart (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent names the class as a string, so the class is loaded by name and
        // narrowed to Activity for buildActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + " against " + Constants.BASEURL);

        RecyclerView list = activity.findViewById(R.id.recycler);
        // Polls at most 1000 times with 10 ms sleeps, about ten seconds, and stops early once an
        // adapter is set or any toast appears. Idling the main looper delivers the Volley
        // responses posted to it.
        for (int i = 0; i < 1000 && list.getAdapter() == null && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No adapter means the load failed or timed out; the toast is printed instead, and it is
        // null after a timeout.
        if (list.getAdapter() == null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows are created and bound directly through the adapter rather than laid out, so
            // rows that would be off screen print too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder row = new StringBuilder();
            ViewGroup views = (ViewGroup) holder.itemView;
            for (int v = 0; v < views.getChildCount(); v++) {
                // Every direct child of a row is cast to TextView, so a row with any other child
                // throws ClassCastException.
                row.append(((TextView) views.getChildAt(v)).getText()).append("  ");
            }
            System.out.println(row.toString().trim());
        }
    }
}
