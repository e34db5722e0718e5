/*
 * Quick-amount handler that appends "100" to the amount entry field rather than replacing it, so
 * "5" becomes "5100".
 */
package com.raltafen.foodchowpos.Fragments;

import android.view.View;

class Quick100Listener implements View.OnClickListener {
    final PaymentDialogListener parent;

    Quick100Listener(PaymentDialogListener paymentDialogListener) {
        this.parent = paymentDialogListener;
    }

    public void onClick(View v) {
        this.parent.item.adapter.enterAmount.append("100");
    }
}
