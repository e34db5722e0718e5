/*
 * Keypad handler that appends two zeros to the amount entry field at once; for example, "12"
 * becomes "1200".
 */
package com.raltafen.foodchowpos.Fragments;

import android.view.View;

class DoubleZeroListener implements View.OnClickListener {
    final PaymentDialogListener parent;

    DoubleZeroListener(PaymentDialogListener paymentDialogListener) {
        this.parent = paymentDialogListener;
    }

    public void onClick(View v) {
        this.parent.item.adapter.enterAmount.append("00");
    }
}
