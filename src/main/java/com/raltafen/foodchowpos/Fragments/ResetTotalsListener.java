/*
 * Reset handler: it clears the amount entry field, shows the order total in the amount label and
 * sets the outstanding label to zero.
 */
package com.raltafen.foodchowpos.Fragments;

import android.view.View;

import java.util.Locale;

class ResetTotalsListener implements View.OnClickListener {
    final PaymentDialogListener parent;

    ResetTotalsListener(PaymentDialogListener paymentDialogListener) {
        this.parent = paymentDialogListener;
    }

    public void onClick(View v) {
        this.parent.item.adapter.enterAmount.setText("");
        this.parent.item.adapter.amount.setText(this.parent.item.adapter.currency + " " + String.format(Locale.US, "%.2f", this.parent.item.adapter.total_price));
        // The outstanding zero is formatted without an explicit locale, unlike the amount label
        // above it.
        this.parent.item.adapter.outstanding.setText(this.parent.item.adapter.currency + " " + String.format("%.2f", 0.00));
    }
}
