/*
 * Hosts three pages (order entry, tables and order list) in a ViewPager joined to a TabLayout. The
 * shop id comes from the starting or reused intent's "shop_id" extra and is kept in a static
 * field. The pager is also static, so the pages can read both without holding this activity.
 */
package com.raltafen.foodchowpos.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raltafen.foodchowpos.Fragments.FragmentTableBooking;
import com.raltafen.foodchowpos.Fragments.FragmentTakeAway;
import com.raltafen.foodchowpos.Fragments.OrderListFragment;
import com.raltafen.foodchowpos.R;

public class OrderActivity extends AppCompatActivity {
    /**
     * Starts at 1409 and keeps its last value when an intent carries no shop_id.
     */
    public static String shop_id = "1409";
    /**
     * Replaced each time onCreate runs.
     */
    public static ViewPager viewPager;
    private static final String[] PAGE_TITLES = {"Order", "Tables", "Order List"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readShopId(getIntent().getStringExtra("shop_id"));
        setContentView(R.layout.activity_order);
        viewPager = findViewById(R.id.order_pager);
        // The three pages keep their views, so the order page's menu is built once.
        viewPager.setOffscreenPageLimit(2);
        // Pages refresh in onResume, so only the page on screen is resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Positions follow PAGE_TITLES. Any position other than 0 and 2 gives the table
                // page, which here is position 1.
                switch (position) {
                    case 0:
                        return new FragmentTakeAway();
                    case 2:
                        return new OrderListFragment();
                    default:
                        return new FragmentTableBooking();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return PAGE_TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.order_tabs)).setupWithViewPager(viewPager);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when an existing instance is brought back. Only the static shop id changes, and the
        // pages are not rebuilt.
        readShopId(intent.getStringExtra("shop_id"));
    }

    private void readShopId(String extra) {
        if (extra != null) {
            shop_id = extra;
        }
    }
}
