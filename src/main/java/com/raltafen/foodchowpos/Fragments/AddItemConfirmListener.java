/*
 * Adds one unit to an ordered item at a table when the confirm button of a dialog is pressed. The
 * item's quantity is raised in the shared list, then that list and a recomputed kot value are
 * written into the adapter's TableOrders entry whose table number matches. All table orders are
 * then stored for the current shop, the adapter is refreshed, and the list is handed back to the
 * adapter's cart setup with the same cart dialog. Every field is captured at construction and read
 * only on click, so the list and index must still point at the same item when the button is
 * pressed.
 */
package com.raltafen.foodchowpos.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;

import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.util.TableOrders;

import java.util.ArrayList;

class AddItemConfirmListener implements DialogInterface.OnClickListener {
    final TableBookingRecyclerAdapter adapter;
    final ArrayList orderedItemsList;

    final int finalI;
    final String tableNumber;
    final int order_id;
    final String tableType;
    final int layoutPosition;
    final Dialog cartDialog;

    AddItemConfirmListener(TableBookingRecyclerAdapter adapter, ArrayList orderedItemsList, int finalI, String tableNumber, int order_id, String tableType, int layoutPosition, Dialog dialog) {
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
        // The list is raw, so the element is cast; an element that is not a CartOrders throws
        // here. Example: a quantity of 2 becomes 3.
        CartOrders cartOrders = (CartOrders) this.orderedItemsList.get(this.finalI);
        cartOrders.setSelected_order_qty(cartOrders.getSelected_order_qty() + 1);
        // The same object is written back, so this replaces the element with itself and does not
        // change the list's contents.
        this.orderedItemsList.set(this.finalI, cartOrders);
        // Linear search for the first entry with this table number; if none matches, nothing is
        // updated, but the unchanged orders are still stored below.
        for (int i = 0; i < this.adapter.tableOrdersList.size(); i++) {
            TableOrders tableOrders = this.adapter.tableOrdersList.get(i);
            if (tableOrders.getTableNumber().equals(this.tableNumber)) {
                tableOrders.setOrdersArrayList(this.orderedItemsList);
                // mode 1: quantity increased
                tableOrders.setKot_value(this.adapter.UpdateKot(tableOrders.getKot_value(), 1, cartOrders));
                this.adapter.tableOrdersList.set(i, tableOrders);
                break;
            }
        }
        // The orders are stored before the adapter is notified, so what is redrawn matches what
        // was saved for this shop.
        this.adapter.appPreference.setTableOrder(this.adapter.tableOrdersList, OrderActivity.shop_id);
        this.adapter.notifyDataSetChanged();
        // The same cart dialog is passed on, so the cart display is rebuilt with the new quantity
        // instead of opening a new dialog.
        this.adapter.setDataToCart(this.order_id, this.tableNumber, this.tableType, this.orderedItemsList, this.layoutPosition, this.cartDialog);
    }
}
