/*
 * Shows a dashboard grid of nine menu tiles from two parallel static arrays, one label and one
 * drawable per position. Taps are reported to the adapter as a selected position. The listener
 * itself opens no other screen.
 */
package com.raltafen.foodchowpos.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raltafen.foodchowpos.Adapter.CustomAdapter;
import com.raltafen.foodchowpos.R;

public class BoardActivity extends AppCompatActivity {
    GridView gridview;
    CustomAdapter customAdapter;
    public static ImageView blurbg;
    /**
     * The dashboard title of this activity's layout.
     */
    public TextView dashboard;
    /**
     * osNameList and osImages are matched by index, so they must keep the same length and order.
     * For example, position 0 pairs "Start Order" with the startorder image, and position 8 pairs
     * "Log Out" with the logout image.
     */
    public static String[] osNameList = {"Start Order", "Receipt Setting", "Settings", "Demo", "Sync", "Help", "Reports", "Share", "Log Out"};
    public static int[] osImages = {R.drawable.startorder, R.drawable.receipt, R.drawable.setting, R.drawable.demo, R.drawable.sync, R.drawable.help, R.drawable.reports, R.drawable.share, R.drawable.logout};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board);
        gridview = (GridView) findViewById(R.id.task_grid);
        dashboard = (TextView) findViewById(R.id.dashboard);
        customAdapter = new CustomAdapter(BoardActivity.this, osNameList, osImages, BoardActivity.this);
        gridview.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Passes the tapped grid index, from 0 to 8, to the adapter, which keeps the
                // selected position.
                customAdapter.setSelectedPosition(position);
                customAdapter = (CustomAdapter) gridview.getAdapter();
                gridview.getAdapter();

            }
        });
    }
}
