/*
 * Keeps the payment keypad's labels in step with the typed amount. Every text change in
 * enterAmount is parsed and shown as the amount paid, and the excess over total_price is shown as
 * outstanding, floored at zero. All the fields it reads and writes belong to the adapter reached
 * through paymentDialog.item, so total_price must already be set. Only onTextChanged does any
 * work.
 */
package com.raltafen.foodchowpos.Fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.util.Locale;

class AmountTextWatcher implements TextWatcher {
    final PaymentDialogListener paymentDialog;

    AmountTextWatcher(PaymentDialogListener paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // An empty field, as after clearing it, leaves both labels as they were.
        if (paymentDialog.item.adapter.enterAmount.getText().length() > 0) {
            try {
                paymentDialog.item.adapter.amount.setText(paymentDialog.item.adapter.currency+" "+Double.parseDouble(String.valueOf(paymentDialog.item.adapter.enterAmount.getText())));
                paymentDialog.item.adapter.outstandingAmount = Double.parseDouble(String.valueOf(paymentDialog.item.adapter.enterAmount.getText())) - paymentDialog.item.adapter.total_price;
                // Example: total_price 250 and a typed 300 give 50.00; a typed 200 gives -50 and
                // shows 0.00.
                if (paymentDialog.item.adapter.outstandingAmount > 0) {
                    paymentDialog.item.adapter.outstanding.setText(paymentDialog.item.adapter.currency+" "+String.format("%.2f", paymentDialog.item.adapter.outstandingAmount));
                } else {
                    paymentDialog.item.adapter.outstanding.setText(paymentDialog.item.adapter.currency+" "+String.format("%.2f", 0.00));
                }
            } catch (Exception e) {
                paymentDialog.item.adapter.enterAmount.setError("Enter Amount");
                paymentDialog.item.adapter.enterAmount.requestFocus();
                Toast.makeText(paymentDialog.item.adapter.context, "Enter Amount Properly", Toast.LENGTH_SHORT).show();
                String cpin = String.valueOf(paymentDialog.item.adapter.enterAmount.getText());
                int len = cpin.length();
                if (len > 0) {
                    cpin = cpin.substring(0, len - 1);
                    paymentDialog.item.adapter.enterAmount.setText(cpin);
                }
                // When only one character was typed, trimming leaves the field empty and the
                // re-entered call skips its work, so the labels are reset to zero here.
                if (len == 1) {
                    paymentDialog.item.adapter.amount.setText(paymentDialog.item.adapter.currency+" "+String.format(Locale.US, "%.2f", 0.00));
                    paymentDialog.item.adapter.outstanding.setText(paymentDialog.item.adapter.currency+" "+String.format("%.2f", 0.00));
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
