/*
 * Confirm button handler for the payment dialog. It checks the tendered cash amount, or the chosen
 * online option, and then settles the table. On success it closes the dialog, marks the table row
 * Vacant and saves the table list, then stores a completed, paid order stamped with the current
 * date and a 12-hour time through the app database DAO. After that it advances the stored order id
 * and the take-away counter, drops the table's pending order, returns to the order view and prints
 * a receipt over USB. A failed check shows only a toast or a field error.
 */
package com.raltafen.foodchowpos.Fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Adapter.TakeAwayRecyclerAdapter;
import com.raltafen.foodchowpos.Database.orderData;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.printer.PrintingClass;
import com.raltafen.foodchowpos.util.TableOrders;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

class ConfirmPaymentListener implements View.OnClickListener {
    final Dialog dialog;
    final LinearLayout online_payment_layout;
    final RadioGroup online_payment_option_radio;
    final PaymentDialogListener parent;

    ConfirmPaymentListener(PaymentDialogListener paymentDialogListener, LinearLayout online_payment_layout, RadioGroup online_payment_option_radio, Dialog dialog) {
        this.parent = paymentDialogListener;
        this.online_payment_layout = online_payment_layout;
        this.online_payment_option_radio = online_payment_option_radio;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The amount label holds the currency, a space and the value, so the last space-separated
        // token is the number. A token that isn't numeric throws here, before the try block.
        String[] amount_list = this.parent.item.adapter.amount.getText().toString().trim().split(" ");
        // Passes when cash covers the total or the online layout is shown, and, if that layout is
        // visible, a radio option is checked. Example: a total of 120.5 formats to 120.50, so a
        // cash amount of 100.00 fails and 150.00 passes.
        if ((Double.parseDouble(amount_list[amount_list.length - 1]) >= Double.parseDouble(String.format(Locale.US, "%.2f", this.parent.item.adapter.total_price)) || this.online_payment_layout.getVisibility() != View.GONE) && (this.online_payment_layout.getVisibility() != View.VISIBLE || this.online_payment_option_radio.getCheckedRadioButtonId() != -1)) {
            this.dialog.dismiss();
            // The holder's layout position picks this table's row. These steps run before the try
            // block, so the table stays Vacant and saved even if the insert below throws.
            this.parent.item.adapter.arr_dine_list.get(this.parent.item.holder.getLayoutPosition()).setTable_type("Vacant");
            this.parent.item.adapter.orderPreferences.saveTableData(this.parent.item.adapter.context, this.parent.item.adapter.arr_dine_list, OrderActivity.shop_id);

            // The next order id is kept per shop as a string. For example, a stored 41 gives this
            // order id 41, and 42 is saved after the insert; a non-integer value throws outside
            // the try.
            this.parent.item.adapter.orderId = Integer.parseInt(this.parent.item.adapter.appPreference.getorder_id(OrderActivity.shop_id));
            JSONObject printInput = new JSONObject();
            try {

                Calendar now = Calendar.getInstance();

                int year = now.get(Calendar.YEAR);

                int month = now.get(Calendar.MONTH); // Note: zero based!

                int day = now.get(Calendar.DAY_OF_MONTH);

                int hour = now.get(Calendar.HOUR_OF_DAY);

                int minute = now.get(Calendar.MINUTE);

                String amPm = "PM";

                int time_hour;

                // Converts the 24-hour value to 12-hour: 0 becomes 12 AM, 12 stays 12 PM, 15
                // becomes 3 PM and 9 stays 9 AM.
                if (hour == 0) {

                    time_hour = hour + 12;

                    amPm = "AM";

                } else if (hour == 12) {

                    time_hour = hour;

                    amPm = "PM";

                } else if (hour > 12) {

                    time_hour = hour - 12;

                    amPm = "PM";

                } else {

                    time_hour = hour;

                    amPm = "AM";

                }

                // Minutes are zero-padded, so hour 9 and minute 5 give "9:05 AM".
                String time = time_hour + ":" + String.format(Locale.US, "%02d", minute) + " " + amPm;

                Date mydate = new Date();

                orderData dd = new orderData();

                dd.setOrder_id(this.parent.item.adapter.orderId);

                dd.setStatus("Now");
                dd.setCustomer(this.parent.customer_name);
                dd.setEmail("");
                dd.setMobile(this.parent.mobile);
                dd.setPaymentStatus("Paid");
                dd.setDeliveryTime(0);
                // The data id is 0 for shop id 1409 and 1 for every other shop.
                if (OrderActivity.shop_id.equals("1409")) {
                    dd.setData_id(0);
                } else {
                    dd.setData_id(1);
                }
                dd.setOrderType(2);
                dd.setOrderStatus("Completed");
                dd.setDate(mydate);
                dd.setkotList(this.parent.item.adapter.kot_value);
                dd.setTime(time);
                dd.setTableNumber(this.parent.item.adapter.tableNumber);
                dd.setTableType("Vacant");
                dd.setOrderedItemList(this.parent.item.adapter.orderedItemList);
                dd.setTablePos(0);

                // A gone online layout means cash was chosen; otherwise the checked radio button
                // decides the payment type label.
                if (this.online_payment_layout.getVisibility() == View.GONE) {
                    dd.setPaymentType("Cash");
                } else {

                    switch (this.online_payment_option_radio.getCheckedRadioButtonId()) {
                        case R.id.CreditCard:
                            dd.setPaymentType("Credit Card");
                            break;

                        case R.id.DebitCard:
                            dd.setPaymentType("Debit Card");
                            break;

                        case R.id.NetBanking:
                            dd.setPaymentType("Net Banking");
                            break;

                        case R.id.OnlineWallet:
                            dd.setPaymentType("Online Wallet");
                            break;

                        case R.id.UPI:
                            dd.setPaymentType("UPI");
                            break;

                        default:
                            break;
                    }

                }

                // The insert runs before the order id is advanced, so if it throws, the stored id
                // stays unchanged and is used again next time.
                SplashScreen.myAppDatabase.myDao().addOrederData(dd);

                this.parent.item.adapter.appPreference.setorder_id(String.valueOf(this.parent.item.adapter.orderId + 1), OrderActivity.shop_id);
                // A static counter on the adapter class, bumped once for each settled order.
                TakeAwayRecyclerAdapter.orderNo++;


                ArrayList<TableOrders> allTableOrders = new ArrayList<>();

                allTableOrders = this.parent.item.adapter.appPreference.getTableOrder(OrderActivity.shop_id);
                // Removes only the first pending entry whose table number matches. The break also
                // stops the loop before the removal shifts the later indices.
                for (int i = 0; i < allTableOrders.size(); i++) {
                    if (allTableOrders.get(i).getTableNumber().equals(this.parent.item.adapter.tableNumber)) {
                        allTableOrders.remove(i);
                        break;
                    }
                }

                // Writes the list back even when no entry matched, leaving the stored orders as
                // they were.
                this.parent.item.adapter.appPreference.setTableOrder(allTableOrders, OrderActivity.shop_id);

                this.parent.item.adapter.navigateToOrderView();


                // The printer gets the DAO's last order id as a string, plus the currency and shop
                // id. Printing runs after navigation, and anything it throws is caught below.
                PrintingClass printingClass = new PrintingClass(this.parent.item.adapter.context, String.valueOf(SplashScreen.myAppDatabase.myDao().getLastOrderId()), this.parent.item.adapter.currency, OrderActivity.shop_id);
                printingClass.print_usb();
            } catch (Exception e) {
                // Failures after the dialog has closed are only logged; no message reaches the
                // user.
                e.printStackTrace();
            }
        } else if (this.online_payment_layout.getVisibility() == View.VISIBLE && this.online_payment_option_radio.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this.parent.item.adapter.context, "Select Online Payment Option", Toast.LENGTH_SHORT).show();
        } else {
            // The remaining failure is a cash amount below the total: the entry field gets an
            // error and the focus.
            this.parent.item.adapter.enterAmount.setError("Enter Amount");
            this.parent.item.adapter.enterAmount.requestFocus();
            Toast.makeText(this.parent.item.adapter.context, "Enter Amount Properly", Toast.LENGTH_SHORT).show();
        }
    }
}
