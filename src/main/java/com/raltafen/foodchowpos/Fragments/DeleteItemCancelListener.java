package com.raltafen.foodchowpos.Fragments;

import android.content.DialogInterface;

/**
 * Cancel button: closes the confirm dialog and leaves the order unchanged.
 */
class DeleteItemCancelListener implements DialogInterface.OnClickListener {
    final TableBookingRecyclerAdapter this$0;

    DeleteItemCancelListener(TableBookingRecyclerAdapter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
