/*
 * Negative button handler that only dismisses the alert it belongs to; the adapter, the table and
 * the outer dialog are left as they were.
 */
package com.raltafen.foodchowpos.Fragments;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final CardClickListener cardClick;

    DismissDialogListener(CardClickListener cardClick) {
        this.cardClick = cardClick;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
