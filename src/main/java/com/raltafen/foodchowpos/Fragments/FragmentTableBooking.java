/*
 * Shows the current shop's dine-in tables as a grid, with 5 columns on tablets and 2 otherwise.
 * onCreateView finds the RecyclerView, creates OrderPreferences and sets the grid layout. onResume
 * then reloads the tables for OrderActivity.shop_id and attaches a fresh adapter, so changes made
 * elsewhere appear on return. onResume depends on the recyclerView and orderPreferences fields
 * that onCreateView sets.
 */
package com.raltafen.foodchowpos.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Model.FoodShopDineInTableList;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.util.CommonFunctions;
import com.raltafen.foodchowpos.util.OrderPreferences;

import java.util.ArrayList;

public class FragmentTableBooking extends Fragment {

	private RecyclerView recyclerView;
	ArrayList<FoodShopDineInTableList> arr_dine_list;
	OrderPreferences orderPreferences;

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every resume, and a new adapter replaces the old one instead of updating the
		// previous list in place.
		arr_dine_list = orderPreferences.getTableData(getActivity(),OrderActivity.shop_id);
		TableBookingRecyclerAdapter adapter = new TableBookingRecyclerAdapter(getActivity(), arr_dine_list);
        recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_tablebooking, container, false);

		setViews(rootView);
		orderPreferences = new OrderPreferences(getActivity());
		// This list is not bound to the view here; no adapter is set until onResume loads the data
		// again.
		arr_dine_list = orderPreferences.getTableData(getActivity(),OrderActivity.shop_id);


		GridLayoutManager gridLayoutManager;
		// The column count depends only on whether the device counts as a tablet; it is fixed when
		// the view is created.
		if (CommonFunctions.isTablet(getActivity())) {
			gridLayoutManager = new GridLayoutManager(getActivity(), 5);

		} else {
			gridLayoutManager = new GridLayoutManager(getActivity(), 2);
		}
		recyclerView.setLayoutManager(gridLayoutManager);





		return rootView;
	}
	private void setViews(View v) {
		recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
	}
}
