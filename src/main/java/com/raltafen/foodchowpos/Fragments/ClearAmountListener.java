/*
 * Clear button handler: it empties the amount entry field and leaves the amount and outstanding
 * labels unchanged.
 */
package com.raltafen.foodchowpos.Fragments;

import android.view.View;

class ClearAmountListener implements View.OnClickListener {
    final PaymentDialogListener parent;

    ClearAmountListener(PaymentDialogListener paymentDialogListener) {
        this.parent = paymentDialogListener;
    }

    public void onClick(View v) {
        this.parent.item.adapter.enterAmount.setText("");
    }
}
