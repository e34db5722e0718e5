/*
 * Quick-amount handler that appends "50" to the amount entry field rather than replacing it, so
 * "1" becomes "150".
 */
package com.raltafen.foodchowpos.Fragments;

import android.view.View;

class Quick50Listener implements View.OnClickListener {
    final PaymentDialogListener parent;

    Quick50Listener(PaymentDialogListener paymentDialogListener) {
        this.parent = paymentDialogListener;
    }

    public void onClick(View v) {
        this.parent.item.adapter.enterAmount.append("50");
    }
}
