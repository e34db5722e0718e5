/*
 * Removes a whole ordered item from a table's cart, whatever its quantity, when a delete dialog is
 * confirmed. If items remain, the table's TableOrders entry gets the shortened list and a kot
 * value recomputed from the deleted item. The orders are then stored, the adapter is refreshed and
 * the cart is rebuilt in the same dialog. If the list becomes empty, the table at layoutPosition
 * is marked "Vacant", the table layout and the orders without this table are stored, and both the
 * confirm dialog and the cart dialog are closed.
 */
package com.raltafen.foodchowpos.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;

import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.util.TableOrders;

import java.util.ArrayList;

class DeleteItemConfirmListener implements DialogInterface.OnClickListener {
    final TableBookingRecyclerAdapter adapter;
    final ArrayList orderedItemsList;

    final int finalI;
    final String tableNumber;
    final int order_id;
    final String tableType;
    final int layoutPosition;
    final Dialog cartDialog;

    DeleteItemConfirmListener(TableBookingRecyclerAdapter adapter, ArrayList orderedItemsList, int finalI, String tableNumber, int order_id, String tableType, int layoutPosition, Dialog dialog) {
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
        // The item is read before removal, because UpdateKot needs the deleted item and the index
        // no longer reaches it afterwards.
        CartOrders deletedItem = (CartOrders) this.orderedItemsList.get(this.finalI);
        // finalI is an int, so this removes by position. Example: removing index 1 from [A, B, C]
        // leaves [A, C], even if B had a quantity of 4.
        this.orderedItemsList.remove(this.finalI);
        // Only a non-empty list keeps the table occupied; an empty list falls through to the
        // vacant-table path.
        if (this.orderedItemsList.size() > 0) {
            int i = 0;
            // This stops at the first entry with a matching table number. If no entry matches, the
            // loop ends without changes.
            while (i < this.adapter.tableOrdersList.size()) {
                TableOrders tableOrders = this.adapter.tableOrdersList.get(i);
                if (tableOrders.getTableNumber().equals(this.tableNumber)) {
                    tableOrders.setOrdersArrayList(this.orderedItemsList);
                    // mode 2: item deleted
                    tableOrders.setKot_value(this.adapter.UpdateKot(tableOrders.getKot_value(), 2, deletedItem));
                    this.adapter.tableOrdersList.set(i, tableOrders);
                    break;
                }
                i++;
            }
            // The store, refresh and cart rebuild match the add path, so the dialog stays open
            // showing the remaining items.
            this.adapter.appPreference.setTableOrder(this.adapter.tableOrdersList, OrderActivity.shop_id);
            this.adapter.notifyDataSetChanged();
            this.adapter.setDataToCart(this.order_id, this.tableNumber, this.tableType, this.orderedItemsList, this.layoutPosition, this.cartDialog);
            return;
        }
        // last item gone: free the table and drop its stored order
        this.adapter.arr_dine_list.get(this.layoutPosition).setTable_type("Vacant");
        // The table layout is stored before the order is dropped, so the saved table marked
        // "Vacant" matches the removal that follows.
        this.adapter.orderPreferences.saveTableData(this.adapter.context, this.adapter.arr_dine_list, OrderActivity.shop_id);
        // Only the first entry for this table is removed. The break stops the loop before the
        // shifted indexes could skip an element.
        for (int i2 = 0; i2 < this.adapter.tableOrdersList.size(); i2++) {
            if (this.adapter.tableOrdersList.get(i2).getTableNumber().equals(this.tableNumber)) {
                this.adapter.tableOrdersList.remove(i2);
                break;
            }
        }
        this.adapter.appPreference.setTableOrder(this.adapter.tableOrdersList, OrderActivity.shop_id);
        this.adapter.notifyDataSetChanged();
        // Both dialogs are closed, because the cart has nothing left to show and its table is now
        // free.
        dialog.dismiss();
        this.cartDialog.dismiss();
    }
}
