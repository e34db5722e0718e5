/*
 * Positive button of the cancel-order confirmation. It frees the table behind the tapped card,
 * drops that table's stored open order and saves a cancelled, unpaid orderData row built from the
 * adapter's current order fields. State is shared through cardClick.adapter, whose tableNumber,
 * orderId, kot_value and orderedItemList must already describe the table being cancelled. The
 * confirmation and the outer dialog are both closed at the end.
 */
package com.raltafen.foodchowpos.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;

import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Database.orderData;

import java.util.Calendar;
import java.util.Date;

class ConfirmCancelOrderListener implements DialogInterface.OnClickListener {
    final CardClickListener cardClick;
    final TableBookingRecyclerAdapter.MyViewHolder holder;
    final String customerName;
    final String mobile;
    final Dialog dialog;

    ConfirmCancelOrderListener(CardClickListener cardClick, TableBookingRecyclerAdapter.MyViewHolder holder,
                               String customerName, String mobile, Dialog dialog) {
        this.cardClick = cardClick;
        this.holder = holder;
        this.customerName = customerName;
        this.mobile = mobile;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The card's current layout position picks the table, and the whole table list is then
        // saved at once.
        cardClick.adapter.arr_dine_list.get(holder.getLayoutPosition()).setTable_type("Vacant");
        cardClick.adapter.orderPreferences.saveTableData(cardClick.adapter.context, cardClick.adapter.arr_dine_list, OrderActivity.shop_id);
        // Only the first stored order for this table number is removed; the break also keeps the
        // loop from skipping an element after the shift.
        for (int j=0; j<cardClick.adapter.tableOrdersList.size();j++){
            if (cardClick.adapter.tableOrdersList.get(j).getTableNumber().equals(cardClick.adapter.tableNumber)){
                cardClick.adapter.tableOrdersList.remove(j);
                break;
            }
        }
        // Converts to a 12-hour clock: hour 0 becomes 12 AM, 12 stays PM and 14 becomes 2 PM.
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int min = Calendar.getInstance().get(Calendar.MINUTE);
        String am_pm = "PM";
        if (hours == 0) {
            hours = 0 + 12;
            am_pm = "AM";
        } else if (hours == 12) {
            am_pm = "PM";
        } else if (hours > 12) {
            hours -= 12;
            am_pm = "PM";
        } else {
            am_pm = "AM";
        }
        String currentTime = hours + ":" + min + " " + am_pm;
        orderData orderData = new orderData();
        orderData.setOrder_id(cardClick.adapter.orderId);
        orderData.setStatus("Now");
        orderData.setCustomer(customerName);
        orderData.setEmail("");
        orderData.setDeliveryTime(0);
        orderData.setMobile(mobile);
        orderData.setPaymentStatus("Unpaid");
        // Shop id "1409" stores data_id 0, and every other shop stores 1.
        if (OrderActivity.shop_id.equals("1409")){
            orderData.setData_id(0);
        }else {
            orderData.setData_id(1);
        }
        orderData.setOrderType(2);
        orderData.setOrderStatus("Cancel");
        orderData.setDate(new Date());
        orderData.setTime(currentTime);
        orderData.setTableNumber(cardClick.adapter.tableNumber);
        orderData.setTableType("Vacant");
        orderData.setkotList(cardClick.adapter.kot_value);
        orderData.setOrderedItemList(cardClick.adapter.orderedItemList);
        orderData.setTablePos(0);
        SplashScreen.myAppDatabase.myDao().addOrederData(orderData);
        // The reduced table-order list is saved, and the stored order id moves to orderId + 1 so
        // the next order gets a fresh id.
        cardClick.adapter.appPreference.setTableOrder(cardClick.adapter.tableOrdersList,OrderActivity.shop_id);
        cardClick.adapter.appPreference.setorder_id(String.valueOf(cardClick.adapter.orderId + 1),OrderActivity.shop_id);
        cardClick.adapter.notifyDataSetChanged();
        // Both the alert and the dialog it sits over are dismissed.
        dialogInterface.dismiss();
        dialog.dismiss();
    }
}
