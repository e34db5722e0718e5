/*
 * Confirm-without-receipt handler for the payment dialog. It applies the same checks as the
 * printing confirm button and, when they pass, closes the dialog, marks the table row Vacant and
 * saves the table list. It then stores a completed, paid order with the current date and a 12-hour
 * time through the DAO, advances the stored order id and the take-away counter, removes the
 * table's pending order and returns to the order view. No receipt is printed. Failed checks show a
 * toast or an error on the entry field.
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
import com.raltafen.foodchowpos.util.TableOrders;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

class ConfirmPaymentNoPrintListener implements View.OnClickListener {
    final Dialog dialog;
    final LinearLayout online_payment_layout;
    final RadioGroup online_payment_option_radio;
    final PaymentDialogListener parent;

    ConfirmPaymentNoPrintListener(PaymentDialogListener paymentDialogListener, LinearLayout online_payment_layout, RadioGroup online_payment_option_radio, Dialog dialog) {
        this.parent = paymentDialogListener;
        this.online_payment_layout = online_payment_layout;
        this.online_payment_option_radio = online_payment_option_radio;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The last space-separated token of the amount label, for example "120.00" after the
        // currency, is the value. A non-numeric token throws here, outside the try block.
        String[] amount_list = this.parent.item.adapter.amount.getText().toString().trim().split(" ");
        // Cash must reach the total formatted to two decimals unless the online layout is shown,
        // and a shown online layout needs a checked option. Example: a total of 80 becomes 80.00,
        // so 79.50 in cash fails.
        if ((Double.parseDouble(amount_list[amount_list.length - 1]) >= Double.parseDouble(String.format(Locale.US, "%.2f", this.parent.item.adapter.total_price)) || this.online_payment_layout.getVisibility() != View.GONE) && (this.online_payment_layout.getVisibility() != View.VISIBLE || this.online_payment_option_radio.getCheckedRadioButtonId() != -1)) {
            this.dialog.dismiss();
            // The table row is vacated and saved before the try block, so a later exception leaves
            // the table Vacant without a stored order.
            this.parent.item.adapter.arr_dine_list.get(this.parent.item.holder.getLayoutPosition()).setTable_type("Vacant");
            this.parent.item.adapter.orderPreferences.saveTableData(this.parent.item.adapter.context, this.parent.item.adapter.arr_dine_list, OrderActivity.shop_id);
            // Reads the per-shop next order id; for example, "7" assigns 7 here and "8" is saved
            // after a successful insert. A non-integer string throws before the try.
            this.parent.item.adapter.orderId = Integer.parseInt(this.parent.item.adapter.appPreference.getorder_id(OrderActivity.shop_id));

            JSONObject data1 = new JSONObject();

            try {

                Calendar now = Calendar.getInstance();

                int year = now.get(Calendar.YEAR);

                int month = now.get(Calendar.MONTH); // Note: zero based!

                int day = now.get(Calendar.DAY_OF_MONTH);

                int hour = now.get(Calendar.HOUR_OF_DAY);

                int minute = now.get(Calendar.MINUTE);
                String amPm = "PM";

                int time_hour;

                // 24-hour to 12-hour mapping: 0 becomes 12 AM, 12 stays 12 PM, 13 to 23 lose 12
                // and read PM, and 1 to 11 read AM.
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

                // For example, 14:03 becomes "2:03 PM", since the minutes are padded to two
                // digits.
                String time = time_hour + ":" + String.format(Locale.US, "%02d", minute) + " " + amPm;

                Date mydate = new Date();

                orderData dd = new orderData();

                dd.setOrder_id(this.parent.item.adapter.orderId);

                dd.setStatus("Now");
                dd.setCustomer(this.parent.customer_name);
                dd.setEmail("");
                dd.setDeliveryTime(0);
                dd.setMobile(this.parent.mobile);
                dd.setPaymentStatus("Paid");
                // Only shop id 1409 gets data id 0; every other shop gets 1.
                if (OrderActivity.shop_id.equals("1409")) {
                    dd.setData_id(0);
                } else {
                    dd.setData_id(1);
                }
                dd.setOrderType(2);
                dd.setOrderStatus("Completed");
                dd.setDate(mydate);
                dd.setTime(time);
                dd.setkotList(this.parent.item.adapter.kot_value);
                dd.setTableNumber(this.parent.item.adapter.tableNumber);
                dd.setTableType("Vacant");
                dd.setOrderedItemList(this.parent.item.adapter.orderedItemList);
                dd.setTablePos(0);

                // A gone online layout marks the sale as cash; otherwise the checked radio id is
                // mapped to its payment type label.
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

                // If this insert throws, the order id below is not advanced and the same id is
                // handed out again.
                SplashScreen.myAppDatabase.myDao().addOrederData(dd);

                this.parent.item.adapter.appPreference.setorder_id(String.valueOf(this.parent.item.adapter.orderId + 1), OrderActivity.shop_id);
                // A shared static counter on the take-away adapter class, raised once per settled
                // order.
                TakeAwayRecyclerAdapter.orderNo++;


                ArrayList<TableOrders> allTableOrders = new ArrayList<>();

                allTableOrders = this.parent.item.adapter.appPreference.getTableOrder(OrderActivity.shop_id);
                // Only the first entry with this table number is removed; breaking right after the
                // removal keeps the index shift from mattering.
                for (int i = 0; i < allTableOrders.size(); i++) {
                    if (allTableOrders.get(i).getTableNumber().equals(this.parent.item.adapter.tableNumber)) {
                        allTableOrders.remove(i);
                        break;
                    }
                }

                // Saved back whether or not an entry was removed.
                this.parent.item.adapter.appPreference.setTableOrder(allTableOrders, OrderActivity.shop_id);

                // The final step here; unlike the printing confirm handler, nothing is printed
                // afterwards.
                this.parent.item.adapter.navigateToOrderView();


            } catch (Exception e) {
                // Exceptions after the dialog has closed are only logged.
                e.printStackTrace();
            }
        } else if (this.online_payment_layout.getVisibility() == View.VISIBLE && this.online_payment_option_radio.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this.parent.item.adapter.context, "Select Online Payment Option", Toast.LENGTH_SHORT).show();
        } else {
            // Otherwise the cash amount is below the total, so the entry field is flagged and
            // focused.
            this.parent.item.adapter.enterAmount.setError("Enter Amount");
            this.parent.item.adapter.enterAmount.requestFocus();
            Toast.makeText(this.parent.item.adapter.context, "Enter Amount Properly", Toast.LENGTH_SHORT).show();
        }
    }
}
