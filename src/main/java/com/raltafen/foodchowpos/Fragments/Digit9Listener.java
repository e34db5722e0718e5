package com.raltafen.foodchowpos.Fragments;

import android.view.View;

/**
 * Keypad 9: appends the digit at the end of the tendered amount field.
 */
class Digit9Listener implements View.OnClickListener {
    final PaymentDialogListener paymentDialog;

    Digit9Listener(PaymentDialogListener o) {
        this.paymentDialog = o;
    }

    @Override
    public void onClick(View view) {
        paymentDialog.item.adapter.enterAmount.append("9");
    }
}
