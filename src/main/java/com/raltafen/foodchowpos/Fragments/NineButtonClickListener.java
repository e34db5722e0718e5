/*
 * Keypad handler: each tap appends the digit 9 to the end of the enterAmount field on the payment
 * dialog's adapter.
 */
package com.raltafen.foodchowpos.Fragments;

import android.view.View;

class NineButtonClickListener implements View.OnClickListener {
    final PaymentDialogListener paymentDialog;

    NineButtonClickListener(PaymentDialogListener paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void onClick(View view) {
        paymentDialog.item.adapter.enterAmount.append("9");
    }
}
