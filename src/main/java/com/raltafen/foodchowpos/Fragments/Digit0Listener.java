/*
 * Keypad handler that appends the digit 0 to the amount entry field; for example, "5" becomes
 * "50".
 */
package com.raltafen.foodchowpos.Fragments;

import android.view.View;

class Digit0Listener implements View.OnClickListener {
    final PaymentDialogListener parent;

    Digit0Listener(PaymentDialogListener paymentDialogListener) {
        this.parent = paymentDialogListener;
    }

    public void onClick(View v) {
        this.parent.item.adapter.enterAmount.append("0");
    }
}
