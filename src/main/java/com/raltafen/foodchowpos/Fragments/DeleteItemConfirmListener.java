package com.raltafen.foodchowpos.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;

import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.util.TableOrders;

import java.util.ArrayList;

/**
 * Confirm handler that deletes one item from a table's order, whatever its quantity.
 */
class DeleteItemConfirmListener implements DialogInterface.OnClickListener {
    final TableBookingRecyclerAdapter adapter;
    final ArrayList val$orderedItemsList;

    final int val$finalI;
    final String val$tableNumber;
    final int val$order_id;
    final String val$tableType;
    final int val$layoutPosition;
    final Dialog val$dialog;

    DeleteItemConfirmListener(TableBookingRecyclerAdapter adapter, ArrayList val$orderedItemsList, int finalI, String tableNumber, int order_id, String tableType, int layoutPosition, Dialog dialog) {
        this.adapter = adapter;
        this.val$orderedItemsList = val$orderedItemsList;
        this.val$finalI = finalI;
        this.val$tableNumber = tableNumber;
        this.val$order_id = order_id;
        this.val$tableType = tableType;
        this.val$layoutPosition = layoutPosition;
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Read the item before removing it, so UpdateKot still receives the deleted line.
        CartOrders deletedItem = (CartOrders) this.val$orderedItemsList.get(this.val$finalI);
        this.val$orderedItemsList.remove(this.val$finalI);
        // Items remain: record the deletion in the matching table's KOT, save, and redraw the cart
        // dialog.
        if (this.val$orderedItemsList.size() > 0) {
            int i = 0;
            while (i < this.adapter.tableOrdersList.size()) {
                TableOrders tableOrders = this.adapter.tableOrdersList.get(i);
                // Only the first table with this number is updated. With no match, the KOT is left
                // as it was.
                if (tableOrders.getTableNumber().equals(this.val$tableNumber)) {
                    tableOrders.setOrdersArrayList(this.val$orderedItemsList);
                    // mode 2: item deleted
                    tableOrders.setKot_value(this.adapter.UpdateKot(tableOrders.getKot_value(), 2, deletedItem));
                    this.adapter.tableOrdersList.set(i, tableOrders);
                    break;
                }
                i++;
            }
            this.adapter.appPreference.setTableOrder(this.adapter.tableOrdersList, OrderActivity.shop_id);
            this.adapter.notifyDataSetChanged();
            this.adapter.setDataToCart(this.val$order_id, this.val$tableNumber, this.val$tableType, this.val$orderedItemsList, this.val$layoutPosition, this.val$dialog);
            return;
        }
        // last item gone: free the table and drop its stored order
        this.adapter.arr_dine_list.get(this.val$layoutPosition).setTable_type("Vacant");
        // The status is saved first, then the table's entry is dropped from the order list and
        // that list is saved too.
        this.adapter.orderPreferences.saveTableData(this.adapter.context, this.adapter.arr_dine_list, OrderActivity.shop_id);
        for (int i2 = 0; i2 < this.adapter.tableOrdersList.size(); i2++) {
            if (this.adapter.tableOrdersList.get(i2).getTableNumber().equals(this.val$tableNumber)) {
                this.adapter.tableOrdersList.remove(i2);
                break;
            }
        }
        this.adapter.appPreference.setTableOrder(this.adapter.tableOrdersList, OrderActivity.shop_id);
        this.adapter.notifyDataSetChanged();
        // Close both dialogs, since no items are left to show.
        dialog.dismiss();
        this.val$dialog.dismiss();
    }
}
