/*
 * Keypad handler that appends the digit 3 to the amount entry field; for example, "4" becomes
 * "43".
 */
package com.raltafen.foodchowpos.Fragments;

import android.view.View;

class Digit3Listener implements View.OnClickListener {
    final PaymentDialogListener parent;

    Digit3Listener(PaymentDialogListener paymentDialogListener) {
        this.parent = paymentDialogListener;
    }

    public void onClick(View v) {
        this.parent.item.adapter.enterAmount.append("3");
    }
}
