package com.raltafen.foodchowpos.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;

import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.util.TableOrders;

import java.util.ArrayList;

/**
 * Confirm handler that lowers one item's quantity in a table's order by one. An item at quantity
 * one is removed instead of reaching zero.
 */
class RemoveItemConfirmListener implements DialogInterface.OnClickListener {
    final TableBookingRecyclerAdapter adapter;
    final ArrayList val$orderedItemsList;

    final int val$finalI;
    final String val$tableNumber;
    final int val$order_id;
    final String val$tableType;
    final int val$layoutPosition;
    final Dialog val$dialog;

    RemoveItemConfirmListener(TableBookingRecyclerAdapter adapter, ArrayList val$orderedItemsList, int finalI, String tableNumber, int order_id, String tableType, int layoutPosition, Dialog dialog) {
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
        // val$finalI is the index from when the dialog was built. If the list has shifted since
        // then, a different item is edited.
        CartOrders cartOrders = (CartOrders) this.val$orderedItemsList.get(this.val$finalI);
        // Quantity 3 becomes 2. Quantity 1 or less removes the whole line.
        if (cartOrders.getSelected_order_qty() > 1) {
            cartOrders.setSelected_order_qty(cartOrders.getSelected_order_qty() - 1);
            this.val$orderedItemsList.set(this.val$finalI, cartOrders);
        } else {
            this.val$orderedItemsList.remove(this.val$finalI);
        }
        // Items remain: update the table's order and KOT, save, then redraw the cart dialog.
        if (this.val$orderedItemsList.size() > 0) {
            for (int i = 0; i < this.adapter.tableOrdersList.size(); i++) {
                TableOrders tableOrders = this.adapter.tableOrdersList.get(i);
                // Only the first table with this number is updated. With no match, the list is
                // still saved unchanged.
                if (tableOrders.getTableNumber().equals(this.val$tableNumber)) {
                    tableOrders.setOrdersArrayList(this.val$orderedItemsList);
                    // mode 0: quantity decreased
                    tableOrders.setKot_value(this.adapter.UpdateKot(tableOrders.getKot_value(), 0, cartOrders));
                    this.adapter.tableOrdersList.set(i, tableOrders);
                    break;
                }
            }
            this.adapter.appPreference.setTableOrder(this.adapter.tableOrdersList, OrderActivity.shop_id);
            this.adapter.notifyDataSetChanged();
            this.adapter.setDataToCart(this.val$order_id, this.val$tableNumber, this.val$tableType, this.val$orderedItemsList, this.val$layoutPosition, this.val$dialog);
            return;
        }
        // last item gone: free the table and drop its stored order
        this.adapter.arr_dine_list.get(this.val$layoutPosition).setTable_type("Vacant");
        // The table status and the order list are saved separately. Both are needed for the table
        // to show as free with no order.
        this.adapter.orderPreferences.saveTableData(this.adapter.context, this.adapter.arr_dine_list, OrderActivity.shop_id);
        for (int j = 0; j < this.adapter.tableOrdersList.size(); j++) {
            if (this.adapter.tableOrdersList.get(j).getTableNumber().equals(this.val$tableNumber)) {
                this.adapter.tableOrdersList.remove(j);
                break;
            }
        }
        this.adapter.appPreference.setTableOrder(this.adapter.tableOrdersList, OrderActivity.shop_id);
        this.adapter.notifyDataSetChanged();
        // Close the confirm dialog and the cart dialog, since the cart is now empty.
        dialog.dismiss();
        this.val$dialog.dismiss();
    }
}
