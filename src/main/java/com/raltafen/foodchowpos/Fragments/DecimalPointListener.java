/*
 * Keypad handler that appends a decimal point to the amount entry field. No existing point is
 * checked for, so "12" followed by two presses gives "12..".
 */
package com.raltafen.foodchowpos.Fragments;

import android.view.View;

class DecimalPointListener implements View.OnClickListener {
    final PaymentDialogListener parent;

    DecimalPointListener(PaymentDialogListener paymentDialogListener) {
        this.parent = paymentDialogListener;
    }

    public void onClick(View v) {
        this.parent.item.adapter.enterAmount.append(".");
    }
}
