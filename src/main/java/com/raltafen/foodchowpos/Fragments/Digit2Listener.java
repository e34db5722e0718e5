/*
 * Keypad handler that appends the digit 2 to the amount entry field; for example, "1" becomes
 * "12".
 */
package com.raltafen.foodchowpos.Fragments;

import android.view.View;

class Digit2Listener implements View.OnClickListener {
    final PaymentDialogListener parent;

    Digit2Listener(PaymentDialogListener paymentDialogListener) {
        this.parent = paymentDialogListener;
    }

    public void onClick(View v) {
        this.parent.item.adapter.enterAmount.append("2");
    }
}
