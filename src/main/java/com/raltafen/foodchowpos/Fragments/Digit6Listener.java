/*
 * Keypad handler that appends the digit 6 to the amount entry field; for example, "1" becomes
 * "16".
 */
package com.raltafen.foodchowpos.Fragments;

import android.view.View;

class Digit6Listener implements View.OnClickListener {
    final PaymentDialogListener parent;

    Digit6Listener(PaymentDialogListener paymentDialogListener) {
        this.parent = paymentDialogListener;
    }

    public void onClick(View v) {
        this.parent.item.adapter.enterAmount.append("6");
    }
}
