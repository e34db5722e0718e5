/*
 * Inflates the take-away layout, shows a fixed placeholder in the subtotal view, and passes the
 * "total_price" argument to the FragmentTakeAway singleton's total_bill.
 */
package com.raltafen.foodchowpos.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltafen.foodchowpos.R;

public class BillFragement extends Fragment {

    TextView mTextView;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_takeaway, container, false);

        // getArguments() returns null when the fragment was created without a bundle, so it must
        // be given one; if the key is absent, string is null and is passed on as null.
        String string = getArguments().getString("total_price");


        mTextView = root.findViewById(R.id.sub_total_prices);
        mTextView.setText("HELLO");
        System.out.println(mTextView.toString());
        FragmentTakeAway.getInstance().total_bill(string);


        return root;
    }






}
