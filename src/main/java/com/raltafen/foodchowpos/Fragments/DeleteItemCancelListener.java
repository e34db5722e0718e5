/*
 * Dialog button handler that only dismisses its own dialog and keeps the cart and table orders as
 * they were.
 */
package com.raltafen.foodchowpos.Fragments;

import android.content.DialogInterface;

class DeleteItemCancelListener implements DialogInterface.OnClickListener {
    final TableBookingRecyclerAdapter adapter;

    DeleteItemCancelListener(TableBookingRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
