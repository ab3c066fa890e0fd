/*
 * Shows the about screen as a vertical list of the about_list string labels, handed to
 * About_Adapter, which decides what each row does when it is tapped.
 */
package com.velrivex.bitcoincryptonews;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        // A layout manager is required here, since a RecyclerView without one lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Ordered as About_Adapter's cases 0 to 5; it reads no images.
        ArrayList<String> data = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.about_list)));
        recyclerView.setAdapter(new About_Adapter(this, data, new ArrayList<String>()));
    }
}
