/*
 * Keypad handler that appends the digit 8 to the amount entry field; for example, "3" becomes
 * "38".
 */
package com.raltafen.foodchowpos.Fragments;

import android.view.View;

class Digit8Listener implements View.OnClickListener {
    final PaymentDialogListener parent;

    Digit8Listener(PaymentDialogListener paymentDialogListener) {
        this.parent = paymentDialogListener;
    }

    public void onClick(View v) {
        this.parent.item.adapter.enterAmount.append("8");
    }
}
