package com.raltafen.foodchowpos.Fragments;

import android.view.View;

/**
 * Keypad 9: appends the digit at the end of the tendered amount field.
 */
class NineButtonClickListener implements View.OnClickListener {
    final PaymentDialogHandler paymentDialog;

    NineButtonClickListener(PaymentDialogHandler o) {
        this.paymentDialog = o;
    }

    @Override
    public void onClick(View view) {
        paymentDialog.cardClick.adapter.enterAmount.append("9");
    }
}
