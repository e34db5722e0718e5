package com.raltafen.foodchowpos.Fragments;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that stores a view holder, two strings and a dialog. On each click, it passes
 * them and the clicked view to the lambda method on TableBookingRecyclerAdapter$1.
 */
public final class _$$Lambda$TableBookingRecyclerAdapter$1$lS74E3hU8k6gAaVQBlC_3Mgyp_g implements View.OnClickListener {
    public final CardClickListener f$0;
    public final TableBookingRecyclerAdapter.MyViewHolder f$1;
    public final String f$2;
    public final String f$3;
    public final Dialog f$4;

    public _$$Lambda$TableBookingRecyclerAdapter$1$lS74E3hU8k6gAaVQBlC_3Mgyp_g(CardClickListener listener, TableBookingRecyclerAdapter.MyViewHolder holder, String str, String str2, Dialog dialog) {
        this.f$0 = listener;
        this.f$1 = holder;
        this.f$2 = str;
        this.f$3 = str2;
        this.f$4 = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$onSingleClick$0$TableBookingRecyclerAdapter$1(this.f$1, this.f$2, this.f$3, this.f$4, view);
    }
}
