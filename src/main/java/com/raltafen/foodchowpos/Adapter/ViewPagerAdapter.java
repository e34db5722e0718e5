/*
 * Feeds a ViewPager with one page per Category, each titled with the category name.
 * instantiateItem builds every page on demand as a fresh vertical RecyclerView. Its
 * ViewPagerRecyclerAdapter gets the whole category list plus the page index. The view itself
 * serves as the page's key object, which is what isViewFromObject and destroyItem rely on.
 */
package com.raltafen.foodchowpos.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.raltafen.foodchowpos.Fragments.FragmentTakeAway;
import com.raltafen.foodchowpos.Model.Category;
import com.raltafen.foodchowpos.Model.RestaurantDetails;

import java.util.ArrayList;

/**
 * One page per menu category, titled with the category's name; each page lists the category's
 * items through ViewPagerRecyclerAdapter.
 */
public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<Category> categoryArrayList;
    ArrayList<RestaurantDetails> restaurantDetails;
    FragmentTakeAway fragmentTakeAway;

    public ViewPagerAdapter(Context context, ArrayList<Category> categoryArrayList, ArrayList<RestaurantDetails> restaurantDetails, FragmentTakeAway fragmentTakeAway) {
        this.context = context;
        this.categoryArrayList = categoryArrayList;
        this.restaurantDetails = restaurantDetails;
        this.fragmentTakeAway = fragmentTakeAway;
    }

    @Override
    public int getCount() {
        return categoryArrayList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categoryArrayList.get(position).getCategory_name();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The full list and the position are passed rather than a single category, so the inner
        // adapter picks the category for this page; this adapter is passed along as well.
        recyclerView.setAdapter(new ViewPagerRecyclerAdapter(context, categoryArrayList, restaurantDetails, position, this));
        container.addView(recyclerView);
        // Returning the view itself as the key lets isViewFromObject match by identity and lets
        // destroyItem remove it directly.
        return recyclerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page's RecyclerView is discarded here. A page that scrolls back into range is
        // rebuilt from scratch by instantiateItem, so its scroll position is not kept.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
