/*
 * Backspace key handler for the payment keypad. It drops the last character of the amount entry
 * field, and when that empties the field it also resets the amount and outstanding labels to zero.
 */
package com.raltafen.foodchowpos.Fragments;

import android.view.View;

import java.util.Locale;

class BackspaceListener implements View.OnClickListener {
    final PaymentDialogListener parent;

    BackspaceListener(PaymentDialogListener paymentDialogListener) {
        this.parent = paymentDialogListener;
    }

    public void onClick(View v) {
        String aux = String.valueOf(this.parent.item.adapter.enterAmount.getText());
        int str_length = aux.length();
        if (str_length > 0) {
            this.parent.item.adapter.enterAmount.setText(aux.substring(0, str_length - 1));
        }
        // A length of 1 before deletion means the field is now empty, e.g. "5" becomes "", so both
        // labels fall back to the currency followed by 0.00.
        if (str_length == 1) {
            this.parent.item.adapter.amount.setText(this.parent.item.adapter.currency + " " + String.format(Locale.US, "%.2f", 0.00));
            this.parent.item.adapter.outstanding.setText(this.parent.item.adapter.currency + " " + String.format("%.2f", 0.00));
        }
    }
}
