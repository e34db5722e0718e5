/*
 * Shows the menu categories as swipeable tabs. A ViewPager is fed by ViewPagerAdapter with the
 * category list, the restaurant details and the FragmentTakeAway order page. The selected page
 * index is kept in the static FragmentTakeAway.position and re-selected whenever the view is
 * rebuilt, so the same tab stays open. The four-argument constructor supplies the data directly.
 * When the no-argument constructor is used, the data comes from FragmentTakeAway.getInstance().
 */
package com.raltafen.foodchowpos.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.raltafen.foodchowpos.Adapter.ViewPagerAdapter;
import com.raltafen.foodchowpos.Model.Category;
import com.raltafen.foodchowpos.Model.RestaurantDetails;
import com.raltafen.foodchowpos.R;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {


    PagerSlidingTabStrip tabs;
    ViewPager viewPager;
    public Context context;
    private ArrayList<Category> arrayListCategory;
    ArrayList<RestaurantDetails> restaurantDetails;
    FragmentTakeAway fragmentTakeAway;

    /**
     * Holds the caller's lists by reference; the stored context is not used to build the adapter,
     * which takes getContext() instead.
     */
    public CategoryFragment(Context context, ArrayList<Category> arrayListCategory, ArrayList<RestaurantDetails> restaurantDetails, FragmentTakeAway fragmentTakeAway) {

        this.context = context;
        this.arrayListCategory = arrayListCategory;
        this.restaurantDetails = restaurantDetails;
        this.fragmentTakeAway = fragmentTakeAway;
    }

    /**
     * The fragment manager recreates the tabs through this constructor; onCreateView then takes the
     * menu from the order page.
     */
    public CategoryFragment() {
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_fragment, container, false);
        // A null order page means the no-argument constructor was used, so the menu and restaurant
        // details are taken from the singleton's fields.
        if (fragmentTakeAway == null) {
            fragmentTakeAway = FragmentTakeAway.getInstance();
            arrayListCategory = fragmentTakeAway.arrCategoryWithItemList;
            restaurantDetails = fragmentTakeAway.restaurantDetails;
        }

        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored on the static field rather than on this instance, so the index survives
                // the fragment being recreated.
                FragmentTakeAway.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ViewPagerAdapter adapter = new ViewPagerAdapter(getContext(), arrayListCategory, restaurantDetails, fragmentTakeAway);
        viewPager.setAdapter(adapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter must be set
        // before this call.
        tabs.setViewPager(viewPager);
        // Re-opens the last selected tab. For example, if page 2 was selected before the view was
        // destroyed, it opens on page 2 again.
        viewPager.setCurrentItem(FragmentTakeAway.position);
        return view;
    }
}
