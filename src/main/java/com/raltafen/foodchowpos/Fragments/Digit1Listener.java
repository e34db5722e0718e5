/*
 * Keypad handler that appends the digit 1 to the amount entry field; for example, "2" becomes
 * "21".
 */
package com.raltafen.foodchowpos.Fragments;

import android.view.View;

class Digit1Listener implements View.OnClickListener {
    final PaymentDialogListener parent;

    Digit1Listener(PaymentDialogListener paymentDialogListener) {
        this.parent = paymentDialogListener;
    }

    public void onClick(View v) {
        this.parent.item.adapter.enterAmount.append("1");
    }
}
