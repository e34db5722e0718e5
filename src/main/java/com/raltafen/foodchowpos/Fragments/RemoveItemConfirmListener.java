/*
 * Takes one unit off an ordered item when a remove dialog is confirmed, and drops the item when
 * its last unit goes. If the cart still has items, the table's TableOrders entry is given the list
 * and a kot value recomputed from the edited item. The orders are then stored, the adapter is
 * refreshed and the cart is rebuilt in the same dialog. If the list becomes empty, the table at
 * layoutPosition is set to "Vacant", the table layout and the remaining orders are stored, and
 * both dialogs close.
 */
package com.raltafen.foodchowpos.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;

import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.util.TableOrders;

import java.util.ArrayList;

class RemoveItemConfirmListener implements DialogInterface.OnClickListener {
    final TableBookingRecyclerAdapter adapter;
    final ArrayList orderedItemsList;

    final int finalI;
    final String tableNumber;
    final int order_id;
    final String tableType;
    final int layoutPosition;
    final Dialog cartDialog;

    RemoveItemConfirmListener(TableBookingRecyclerAdapter adapter, ArrayList orderedItemsList, int finalI, String tableNumber, int order_id, String tableType, int layoutPosition, Dialog dialog) {
        this.adapter = adapter;
        this.orderedItemsList = orderedItemsList;
        this.finalI = finalI;
        this.tableNumber = tableNumber;
        this.order_id = order_id;
        this.tableType = tableType;
        this.layoutPosition = layoutPosition;
        this.cartDialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // finalI is the index from when the dialog was built. If the list has shifted since
        // then, a different item is edited.
        CartOrders cartOrders = (CartOrders) this.orderedItemsList.get(this.finalI);
        // Example: a quantity of 3 becomes 2 and the item stays. A quantity of 1, or anything
        // lower, removes the item instead of reaching 0.
        if (cartOrders.getSelected_order_qty() > 1) {
            cartOrders.setSelected_order_qty(cartOrders.getSelected_order_qty() - 1);
            this.orderedItemsList.set(this.finalI, cartOrders);
        } else {
            // On removal, cartOrders keeps its old quantity, and that object is still passed to
            // UpdateKot below.
            this.orderedItemsList.remove(this.finalI);
        }
        // An empty list means this was the last unit of the last item, so the table is freed below
        // instead of being updated.
        if (this.orderedItemsList.size() > 0) {
            // First match by table number wins; with no match, no entry changes but the orders are
            // still stored.
            for (int i = 0; i < this.adapter.tableOrdersList.size(); i++) {
                TableOrders tableOrders = this.adapter.tableOrdersList.get(i);
                if (tableOrders.getTableNumber().equals(this.tableNumber)) {
                    tableOrders.setOrdersArrayList(this.orderedItemsList);
                    // mode 0: quantity decreased
                    tableOrders.setKot_value(this.adapter.UpdateKot(tableOrders.getKot_value(), 0, cartOrders));
                    this.adapter.tableOrdersList.set(i, tableOrders);
                    break;
                }
            }
            this.adapter.appPreference.setTableOrder(this.adapter.tableOrdersList, OrderActivity.shop_id);
            this.adapter.notifyDataSetChanged();
            this.adapter.setDataToCart(this.order_id, this.tableNumber, this.tableType, this.orderedItemsList, this.layoutPosition, this.cartDialog);
            return;
        }
        // last item gone: free the table and drop its stored order
        this.adapter.arr_dine_list.get(this.layoutPosition).setTable_type("Vacant");
        this.adapter.orderPreferences.saveTableData(this.adapter.context, this.adapter.arr_dine_list, OrderActivity.shop_id);
        // The first entry for this table is removed, and the loop stops at once so the shifted
        // indexes are never used.
        for (int j = 0; j < this.adapter.tableOrdersList.size(); j++) {
            if (this.adapter.tableOrdersList.get(j).getTableNumber().equals(this.tableNumber)) {
                this.adapter.tableOrdersList.remove(j);
                break;
            }
        }
        this.adapter.appPreference.setTableOrder(this.adapter.tableOrdersList, OrderActivity.shop_id);
        this.adapter.notifyDataSetChanged();
        // The cart dialog is closed along with the confirm dialog, since the table no longer has
        // an order to show.
        dialog.dismiss();
        this.cartDialog.dismiss();
    }
}
