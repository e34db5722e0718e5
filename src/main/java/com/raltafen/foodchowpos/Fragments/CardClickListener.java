/*
 * Turns taps on a table card into actions on that table's saved order, using a
 * TableBookingRecyclerAdapter and one of its view holders. A single tap reloads the shop's table
 * orders from AppPreference, finds the entry whose stored position equals the card's layout
 * position and opens a dialog with the order, its totals and buttons for KOT, printing, cancelling
 * and paying. A double tap copies that table's items, or an empty list for a free table, into
 * OrderPreferences as an order to update, then switches OrderActivity's pager to its first page.
 * All results go into the adapter's shared fields.
 */
package com.raltafen.foodchowpos.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.pedromassango.doubleclick.DoubleClickListener;
import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Adapter.kotListAdapter;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.printer.PrintingClass;
import com.raltafen.foodchowpos.util.AppPreference;
import com.raltafen.foodchowpos.util.OrderPreferences;
import com.raltafen.foodchowpos.util.TableOrders;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Holds the adapter, the view holder and the bound position it was built with. Neither click path
 * returns anything: each writes the table's items, number, KOT value and totals into the adapter's
 * fields, and the adapter methods called here (setDataToCart, setPrice, setViws) and the dialogs
 * opened here read them from there. A later click on another card overwrites them.
 */
class CardClickListener implements DoubleClickListener {
        final TableBookingRecyclerAdapter adapter;
        /**
         * Fixed when the listener is built, unlike holder.getLayoutPosition(), which is read at
         * click time. Only the double-tap fallback for a table with no saved order uses it, as an
         * index into arr_dine_list.
         */
        final int position;
        /**
         * Its current layout position is the key matched against TableOrders.getPosition() to find
         * this card's saved order.
         */
        final TableBookingRecyclerAdapter.MyViewHolder holder;

        /**
         * The arguments are stored as given. The holder and position are expected to belong to the
         * same card of this adapter.
         */
        CardClickListener(TableBookingRecyclerAdapter tableBookingRecyclerAdapter, TableBookingRecyclerAdapter.MyViewHolder myViewHolder, int i) {
            this.adapter = tableBookingRecyclerAdapter;
            this.holder = myViewHolder;
            this.position = i;
        }

        /**
         * Asks for confirmation before cancelling. "No" only dismisses the alert and leaves the
         * table dialog open. "Yes" hands the card's holder, the customer's name and phone and the
         * open table dialog to ConfirmCancelOrderListener, which does the cancelling.
         */
        public void confirmCancelOrder(TableBookingRecyclerAdapter.MyViewHolder myViewHolder, String customer_name, String customer_phone, Dialog view_dialog, View v1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
            builder.setTitle("Cancel Order");
            builder.setMessage("Are you sure you want to Cancel this Order?");
            builder.setPositiveButton("Yes", new ConfirmCancelOrderListener(this, myViewHolder, customer_name, customer_phone, view_dialog));
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

        /**
         * The adapter's isProcessingClickCardView flag makes taps that arrive while it is set do
         * nothing. The delayed reset at the end sits outside the try block, so the flag is cleared
         * 600 ms later even if handling throws.
         */
        public void onSingleClick(View v) {
            int i;
            // Ignore repeated taps while a click is being handled
            if (!this.adapter.isProcessingClickCardView) {
                try {
                    this.adapter.isProcessingClickCardView = true;
                    // New preference helpers are made on each tap, so the order id and the table
                    // list read below are the latest saved state. If the stored order id is not
                    // numeric, parseInt throws NumberFormatException. The catch below swallows it,
                    // and no dialog opens.
                    this.adapter.orderPreferences = new OrderPreferences(this.adapter.context);
                    this.adapter.appPreference = new AppPreference(this.adapter.context);
                    this.adapter.orderId = Integer.parseInt(this.adapter.appPreference.getorder_id(OrderActivity.shop_id));
                    this.adapter.tableOrdersList = this.adapter.appPreference.getTableOrder(OrderActivity.shop_id);
                    // Entries are matched by their stored card position, not by table number.
                    // Every entry that does not match takes the else branch and prints a trace
                    // line. A card with no matching entry therefore opens no dialog.
                    for (i = 0; i < this.adapter.tableOrdersList.size(); i++) {
                        if (this.adapter.tableOrdersList.get(i).getPosition() == this.holder.getLayoutPosition()) {
                            final String customer_name = this.adapter.tableOrdersList.get(i).getCustomer_name();
                            final String customer_phone = this.adapter.tableOrdersList.get(i).getCustomer_phone();
                            // These values are copied into adapter fields so that setDataToCart,
                            // the KOT dialog and the payment listener read the same table's data.
                            this.adapter.orderedItemList = this.adapter.tableOrdersList.get(i).getOrdersArrayList();
                            this.adapter.tableNumber = this.adapter.tableOrdersList.get(i).getTableNumber();
                            this.adapter.kot_value = this.adapter.tableOrdersList.get(i).getKot_value();
                            final Dialog view_dialog = new Dialog(this.adapter.context);
                            view_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            view_dialog.setContentView(R.layout.table_orders);
                            Button cancel = (Button) view_dialog.findViewById(R.id.Cancel_btn);
                            // Cancel goes through a confirmation alert, and the table dialog stays
                            // open until that alert's listener acts.
                            cancel.setOnClickListener(v1 -> confirmCancelOrder(holder, customer_name, customer_phone, view_dialog, v1));
                            // The matched index is copied into an effectively final local for the
                            // lambdas. They use it to index a freshly reloaded list, so they
                            // expect the saved list to keep its order between opening the dialog
                            // and tapping a button.
                            final int i2 = i;

                            Button kotBtn = view_dialog.findViewById(R.id.kot_btn);
                            kotBtn.setOnClickListener(view -> {
                                // The table list is reloaded on each KOT tap, because orders may
                                // have been saved since this dialog opened. The table number is
                                // then read again from the entry at the same index.
                                this.adapter.tableOrdersList = this.adapter.appPreference.getTableOrder(OrderActivity.shop_id);
                                this.adapter.tableNumber = this.adapter.tableOrdersList.get(i2).getTableNumber();

                                // The loop does not stop at the first match, so the last entry
                                // with this table number decides the items and KOT value. For
                                // example, if entries 1 and 4 both hold "T3", entry 4's data is
                                // shown.
                                for (int j = 0; j < this.adapter.tableOrdersList.size(); j++) {
                                    TableOrders tableOrders = this.adapter.tableOrdersList.get(j);
                                    if (tableOrders.getTableNumber().equals(this.adapter.tableNumber)) {
                                        this.adapter.orderedItemList = tableOrders.getOrdersArrayList();
                                        this.adapter.kot_value = tableOrders.getKot_value();
                                    }
                                }

                                Dialog dialog = new Dialog(this.adapter.context);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.layout_kot);
                                ListView listviewItem = dialog.findViewById(R.id.kot_main_list);
                                Button printkot = dialog.findViewById(R.id.print_kot_btn);
                                TextView kot_number = dialog.findViewById(R.id.kot_title);
                                LinearLayout kot_ll = dialog.findViewById(R.id.kot_details_list);

                                ImageView kot_close_btn = dialog.findViewById(R.id.close_btn_kot);
                                // The close icon only dismisses the KOT dialog. The table dialog
                                // underneath stays open.
                                kot_close_btn.setOnClickListener(view2 -> {
                                    dialog.dismiss();
                                });

                                // The KOT list adapter gets the "Table " title, the KOT value, the
                                // detail layout, the print button and the title view, together
                                // with the currency and shop id.
                                kotListAdapter kotAdapter = new kotListAdapter(this.adapter.context, "Table " + this.adapter.tableNumber, this.adapter.kot_value, kot_ll, printkot, this.adapter.currency, kot_number, OrderActivity.shop_id);
                                listviewItem.setAdapter(kotAdapter);

                                dialog.show();
                            });

                            Button printBtn = (Button) view_dialog.findViewById(R.id.print_btn);

                            // Printing reloads the saved orders the same way the KOT button does.
                            // Inside the loop, each entry whose table number equals the reloaded
                            // one starts its own PrintingClass USB print with that entry's items.
                            printBtn.setOnClickListener(view -> {

                                this.adapter.tableOrdersList = this.adapter.appPreference.getTableOrder(OrderActivity.shop_id);
                                this.adapter.tableNumber = this.adapter.tableOrdersList.get(i2).getTableNumber();
                                for (int x = 0; x < this.adapter.tableOrdersList.size(); x++) {
                                    TableOrders tableOrders = this.adapter.tableOrdersList.get(x);
                                    // These trace lines run once for each saved entry, whether or
                                    // not it matches.
                                    System.out.println("Table " + this.adapter.tableNumber);
                                    System.out.println("Table " + this.adapter.tableOrdersList.size());
                                    if (tableOrders.getTableNumber().equals(this.adapter.tableNumber)) {
                                        System.out.println("Table " + this.adapter.tableNumber);
                                        this.adapter.orderedItemList = tableOrders.getOrdersArrayList();
                                        this.adapter.kot_value = tableOrders.getKot_value();
                                        new PrintingClass(this.adapter.context, this.adapter.orderedItemList, this.adapter.tableNumber, this.adapter.currency, OrderActivity.shop_id).print_usb();
                                    }
                                }

                            });
                            // Makes the table dialog full width and only as tall as its content.
                            view_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            // setViws receives the dialog before setDataToCart and setPrice are
                            // called, which both also use the adapter's views or this dialog.
                            this.adapter.setViws(view_dialog);
                            // Totals come from the matched entry's items at the time of the tap,
                            // not from the lists reloaded inside the button lambdas.
                            double collect_tax = 0.0d;
                            double sub_total_value = 0.0d;
                            for (int j = 0; j < this.adapter.tableOrdersList.get(i).getOrdersArrayList().size(); j++) {
                                // Each item adds its price times its quantity to the subtotal and
                                // its tax times its quantity to the tax. For example, an item
                                // priced "120" with tax "6" at quantity 2, plus one priced "50"
                                // with tax "2.5" at quantity 1, gives a subtotal of 290 and a tax
                                // of 14.5. A price or tax that is not numeric throws
                                // NumberFormatException, which the catch below handles.
                                sub_total_value += Double.parseDouble(this.adapter.tableOrdersList.get(i).getOrdersArrayList().get(j).getTotal_item_price()) * this.adapter.tableOrdersList.get(i).getOrdersArrayList().get(j).getSelected_order_qty();
                                collect_tax += Double.parseDouble(this.adapter.tableOrdersList.get(i).getOrdersArrayList().get(j).getTax()) * this.adapter.tableOrdersList.get(i).getOrdersArrayList().get(j).getSelected_order_qty();
                            }
                            // The values are formatted with two decimals, so 290 becomes "290.00"
                            // and 14.5 becomes "14.50". String.format uses the default locale, so
                            // the decimal separator follows the device setting.
                            this.adapter.subTotal = String.format("%.2f", sub_total_value);
                            this.adapter.taxValue = String.format("%.2f", collect_tax);
                            // total_price keeps the unrounded double, and payment code compares
                            // paid_amount against it. total is only its two-decimal text. In the
                            // example, total_price is 304.5 and total is "304.50".
                            this.adapter.total_price = sub_total_value + collect_tax;
                            this.adapter.total = String.format("%.2f", this.adapter.total_price);
                            System.out.println("TAXVALUE: " + this.adapter.taxValue + " - " + this.adapter.subTotal + " - " + this.adapter.total);
                            // The cart is filled with the holder's current layout position, the
                            // same key used for matching above.
                            this.adapter.setDataToCart(this.adapter.orderId, this.adapter.tableNumber, this.adapter.tableType, this.adapter.orderedItemList, this.holder.getLayoutPosition(), view_dialog);
                            // Called after the three strings are computed, so the dialog shows
                            // this table's figures and not those of the previously tapped card.
                            this.adapter.setPrice(this.adapter.subTotal, this.adapter.taxValue, this.adapter.total);
                            // A second final copy of the matched index, for the pay listeners.
                            final int i3 = i;
                            // Kept compiling but not wired: the close/pay button opens the fuller
                            // pay dialog of PaymentDialogListener (set below), which checks the
                            // amount or the online kind before it settles the table.
                            View.OnClickListener inlinePayDialog = new View.OnClickListener() {
                                public void onClick(View view) {
                                    // Reloads the saved orders before paying, the same way as the
                                    // KOT and print buttons, with the last entry for the table
                                    // number winning.
                                    adapter.tableOrdersList = adapter.appPreference.getTableOrder(OrderActivity.shop_id);
                                    adapter.tableNumber = adapter.tableOrdersList.get(i3).getTableNumber();
                                    for (int i = 0; i < adapter.tableOrdersList.size(); i++) {
                                        TableOrders tableOrders = adapter.tableOrdersList.get(i);
                                        if (tableOrders.getTableNumber().equals(adapter.tableNumber)) {
                                            adapter.orderedItemList = tableOrders.getOrdersArrayList();
                                            adapter.kot_value = tableOrders.getKot_value();
                                        }
                                    }
                                    final Dialog pay_dialog = new Dialog(adapter.context);
                                    pay_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    pay_dialog.setContentView(R.layout.paydialog);
                                    // The table dialog is dismissed before the pay dialog is
                                    // shown, so only one of them is on screen.
                                    view_dialog.dismiss();
                                    pay_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                    ImageView removeChar = (ImageView) pay_dialog.findViewById(R.id.removeChar);
                                    final RelativeLayout creditAmount = (RelativeLayout) pay_dialog.findViewById(R.id.rel3);
                                    final LinearLayout payButtons = (LinearLayout) pay_dialog.findViewById(R.id.rel6);
                                    final LinearLayout online_payment_layout = pay_dialog.findViewById(R.id.online_payment_layout);
                                    RadioGroup online_payment_option = pay_dialog.findViewById(R.id.online_payment_option_radio);

                                    adapter.enterAmount = (EditText) pay_dialog.findViewById(R.id.enterAmount);
                                    adapter.enterAmount.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void afterTextChanged(Editable s) {
                                        }

                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            // A lone dot counts as no amount yet, like an empty field.
                                            adapter.paid_amount = s.toString().length() <= 0 || s.toString().equals(".") ? 0 : Double.parseDouble(s.toString());
                                            // The print button is enabled only once the amount
                                            // reaches total_price, and nothing here disables it
                                            // again. For a total of 304.5, typing "304" leaves it
                                            // as it was, while "305" enables it and turns it
                                            // green.
                                            if (s.toString().length() <= 0 || adapter.paid_amount < adapter.total_price) {
                                                adapter.netTotal.setText(adapter.currency + " " + adapter.total);
                                                return;
                                            }
                                            adapter.netTotal.setText(adapter.currency + " " + adapter.total);
                                            adapter.print.setEnabled(true);
                                            adapter.print.setBackgroundColor(adapter.context.getResources().getColor(R.color.accent_green));
                                        }
                                    });
                                    adapter.one = (Button) pay_dialog.findViewById(R.id.one);
                                    adapter.one.setBackgroundColor(Color.LTGRAY);
                                    adapter.one.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Each digit key appends its own label and moves the
                                            // cursor to the end. Because setText fires the text
                                            // watcher, paid_amount is parsed again on every key
                                            // press.
                                            adapter.enterAmount.setText(adapter.enterAmount.getText().toString() + adapter.one.getText().toString());
                                            adapter.enterAmount.setSelection(adapter.enterAmount.getText().toString().length());
                                        }
                                    });
                                    adapter.two = (Button) pay_dialog.findViewById(R.id.two);
                                    adapter.two.setBackgroundColor(Color.LTGRAY);
                                    adapter.two.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            adapter.enterAmount.setText(adapter.enterAmount.getText().toString() + adapter.two.getText().toString());
                                            adapter.enterAmount.setSelection(adapter.enterAmount.getText().toString().length());
                                        }
                                    });
                                    adapter.three = (Button) pay_dialog.findViewById(R.id.three);
                                    adapter.three.setBackgroundColor(Color.LTGRAY);
                                    adapter.three.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            adapter.enterAmount.setText(adapter.enterAmount.getText().toString() + adapter.three.getText().toString());
                                            adapter.enterAmount.setSelection(adapter.enterAmount.getText().toString().length());
                                        }
                                    });
                                    adapter.four = (Button) pay_dialog.findViewById(R.id.four);
                                    adapter.four.setBackgroundColor(Color.LTGRAY);
                                    adapter.four.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            adapter.enterAmount.setText(adapter.enterAmount.getText().toString() + adapter.four.getText().toString());
                                            adapter.enterAmount.setSelection(adapter.enterAmount.getText().toString().length());
                                        }
                                    });
                                    adapter.five = (Button) pay_dialog.findViewById(R.id.five);
                                    adapter.five.setBackgroundColor(Color.LTGRAY);
                                    adapter.five.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            adapter.enterAmount.setText(adapter.enterAmount.getText().toString() + adapter.five.getText().toString());
                                            adapter.enterAmount.setSelection(adapter.enterAmount.getText().toString().length());
                                        }
                                    });
                                    adapter.six = (Button) pay_dialog.findViewById(R.id.six);
                                    adapter.six.setBackgroundColor(Color.LTGRAY);
                                    adapter.six.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            adapter.enterAmount.setText(adapter.enterAmount.getText().toString() + adapter.six.getText().toString());
                                            adapter.enterAmount.setSelection(adapter.enterAmount.getText().toString().length());
                                        }
                                    });
                                    adapter.seven = (Button) pay_dialog.findViewById(R.id.seven);
                                    adapter.seven.setBackgroundColor(Color.LTGRAY);
                                    adapter.seven.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            adapter.enterAmount.setText(adapter.enterAmount.getText().toString() + adapter.seven.getText().toString());
                                            adapter.enterAmount.setSelection(adapter.enterAmount.getText().toString().length());
                                        }
                                    });
                                    adapter.eight = (Button) pay_dialog.findViewById(R.id.eight);
                                    adapter.eight.setBackgroundColor(Color.LTGRAY);
                                    adapter.eight.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            adapter.enterAmount.setText(adapter.enterAmount.getText().toString() + adapter.eight.getText().toString());
                                            adapter.enterAmount.setSelection(adapter.enterAmount.getText().toString().length());
                                        }
                                    });
                                    adapter.nine = (Button) pay_dialog.findViewById(R.id.nine);
                                    adapter.nine.setBackgroundColor(Color.LTGRAY);
                                    adapter.nine.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            adapter.enterAmount.setText(adapter.enterAmount.getText().toString() + adapter.nine.getText().toString());
                                            adapter.enterAmount.setSelection(adapter.enterAmount.getText().toString().length());
                                        }
                                    });
                                    adapter.zero = (Button) pay_dialog.findViewById(R.id.zero);
                                    adapter.zero.setBackgroundColor(Color.LTGRAY);
                                    adapter.zero.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            adapter.enterAmount.setText(adapter.enterAmount.getText().toString() + adapter.zero.getText().toString());
                                            adapter.enterAmount.setSelection(adapter.enterAmount.getText().toString().length());
                                        }
                                    });
                                    adapter.doublezero = (Button) pay_dialog.findViewById(R.id.doubleZero);
                                    adapter.doublezero.setBackgroundColor(Color.LTGRAY);
                                    adapter.doublezero.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The double-zero key appends its label the same way,
                                            // so "12" becomes "1200" if the label is "00".
                                            adapter.enterAmount.setText(adapter.enterAmount.getText().toString() + adapter.doublezero.getText().toString());
                                            adapter.enterAmount.setSelection(adapter.enterAmount.getText().toString().length());
                                        }
                                    });
                                    adapter.dot = (Button) pay_dialog.findViewById(R.id.dot);
                                    adapter.dot.setBackgroundColor(Color.LTGRAY);
                                    adapter.dot.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // A label containing a dot is appended only while the
                                            // field has no dot yet. A label without a dot is
                                            // appended on the same rule. With the label ".", an
                                            // empty field becomes "." and "12" becomes "12.".
                                            if (adapter.dot.getText().toString().contains(".") && !adapter.enterAmount.getText().toString().contains(".")) {
                                                adapter.enterAmount.setText(adapter.enterAmount.getText().toString() + adapter.dot.getText().toString());
                                            } else if (!adapter.dot.getText().toString().contains(".") && !adapter.enterAmount.getText().toString().contains(".")) {
                                                adapter.enterAmount.setText(adapter.enterAmount.getText().toString() + adapter.dot.getText().toString());
                                            }
                                            adapter.enterAmount.setSelection(adapter.enterAmount.getText().toString().length());
                                        }
                                    });
                                    adapter.fifty = (Button) pay_dialog.findViewById(R.id.fifty);
                                    adapter.fifty.setBackgroundColor(Color.LTGRAY);
                                    adapter.fifty.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // An empty field takes the key's label. Otherwise 50
                                            // is added to the amount the text watcher read from
                                            // the field, so 120 becomes 170 and 12.5 becomes 62.5.
                                            if (adapter.enterAmount.getText().toString().isEmpty()) {
                                                adapter.enterAmount.setText(adapter.fifty.getText().toString());
                                            } else {
                                                adapter.enterAmount.setText(BigDecimal.valueOf(adapter.paid_amount).add(BigDecimal.valueOf(50)).stripTrailingZeros().toPlainString());
                                            }
                                            adapter.enterAmount.setSelection(adapter.enterAmount.getText().toString().length());
                                        }
                                    });
                                    adapter.hundread = (Button) pay_dialog.findViewById(R.id.hundread);
                                    adapter.hundread.setBackgroundColor(Color.LTGRAY);
                                    adapter.hundread.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Works like the fifty key but adds 100. An empty
                                            // field takes the key's label, and "250" becomes
                                            // "350".
                                            if (adapter.enterAmount.getText().toString().isEmpty()) {
                                                adapter.enterAmount.setText(adapter.hundread.getText().toString());
                                            } else {
                                                adapter.enterAmount.setText(BigDecimal.valueOf(adapter.paid_amount).add(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString());
                                            }
                                            adapter.enterAmount.setSelection(adapter.enterAmount.getText().toString().length());
                                        }
                                    });
                                    adapter.clear = (Button) pay_dialog.findViewById(R.id.clear);
                                    adapter.clear.setBackgroundColor(Color.LTGRAY);
                                    adapter.clear.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Clearing empties the field, which sets paid_amount
                                            // to 0 through the watcher. It also empties the amount
                                            // view and greys out and disables the print button.
                                            adapter.enterAmount.setText("");
                                            adapter.amount.setText("");
                                            adapter.print.setEnabled(false);
                                            adapter.print.setBackgroundColor(adapter.context.getResources().getColor(R.color.gray));
                                        }
                                    });
                                    adapter.amount = (TextView) pay_dialog.findViewById(R.id.amount);
                                    adapter.outstanding = (TextView) pay_dialog.findViewById(R.id.outstandingamount);
                                    adapter.exact = (Button) pay_dialog.findViewById(R.id.Exact);
                                    adapter.exact.setBackgroundColor(Color.LTGRAY);
                                    adapter.exact.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Fills in the formatted total, such as "304.50". The
                                            // watcher parses it to 304.5, which meets total_price
                                            // and enables printing.
                                            adapter.enterAmount.setText(adapter.total);
                                        }
                                    });
                                    removeChar.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // A field with one character or none becomes empty.
                                            // Otherwise the last character is dropped, so "12.5"
                                            // becomes "12." and parses as 12.
                                            if (adapter.enterAmount.length() <= 1) {
                                                adapter.enterAmount.setText("");
                                                return;
                                            }
                                            adapter.enterAmount.setText(adapter.enterAmount.getText().toString().substring(0, adapter.enterAmount.getText().toString().length() - 1));
                                            adapter.enterAmount.setSelection(adapter.enterAmount.getText().toString().length());
                                        }
                                    });
                                    adapter.print = (Button) pay_dialog.findViewById(R.id.printBill);
                                    adapter.subtotal = (TextView) pay_dialog.findViewById(R.id.subTotal);
                                    adapter.subtotal.setText(adapter.currency + " " + adapter.subTotal);
                                    adapter.netTotal = (TextView) pay_dialog.findViewById(R.id.netTotal);
                                    adapter.netTotal.setText(adapter.currency + " " + adapter.total);
                                    adapter.tax = (TextView) pay_dialog.findViewById(R.id.tax);
                                    System.out.println("CHECK_TAX: " + adapter.taxValue);
                                    adapter.tax.setText(adapter.currency + " " + adapter.taxValue);
                                    Spinner Spin = (Spinner) pay_dialog.findViewById(R.id.payMethod);
                                    // The spinner position picks the layout. Position 0 disables
                                    // typing, hides the credit area, the keypad and the online
                                    // options, and sets "CASH". Position 2 shows the online
                                    // options and sets "ONLINE". Positions 3 and above enable
                                    // typing and show the credit area and the keypad.
                                    AdapterView.OnItemSelectedListener esl = new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                                            if (pos == 0) {
                                                adapter.enterAmount.setEnabled(false);
                                                view_dialog.findViewById(R.id.rel5).setVisibility(View.GONE);
                                                adapter.print.setVisibility(View.VISIBLE);
                                                creditAmount.setVisibility(View.GONE);
                                                payButtons.setVisibility(View.GONE);
                                                online_payment_layout.setVisibility(View.GONE);
                                                adapter.payment_method = "CASH";
                                            } else if (pos == 1) {
                                                adapter.enterAmount.setEnabled(true);
                                                view_dialog.findViewById(R.id.rel5).setVisibility(View.GONE);
                                                adapter.print.setVisibility(View.VISIBLE);
                                                creditAmount.setVisibility(View.GONE);
                                                payButtons.setVisibility(View.GONE);

                                            } else if (pos == 2) {
                                                online_payment_layout.setVisibility(View.VISIBLE);
                                                adapter.payment_method = "ONLINE";
                                            } else {
                                                adapter.enterAmount.setEnabled(true);
                                                View viewRel = view_dialog.findViewById(R.id.rel5);
                                                viewRel.setVisibility(View.VISIBLE);
                                                adapter.print.setVisibility(View.VISIBLE);
                                                creditAmount.setVisibility(View.VISIBLE);
                                                payButtons.setVisibility(View.VISIBLE);

                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    };
                                    Spin.setOnItemSelectedListener(esl);
                                    // The spinner's labels come from the adapter's pay list, so
                                    // that list's order must match the positions handled above.
                                    ArrayAdapter dataAdapter_spinner = new ArrayAdapter(adapter.context, android.R.layout.simple_spinner_item, adapter.pay);

                                    dataAdapter_spinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    Spin.setAdapter(dataAdapter_spinner);
                                    Button payment = (Button) pay_dialog.findViewById(R.id.pay);

                                    adapter.print.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // The checked radio button's text becomes
                                            // onlinePaymentMode, or "" when none is checked. The
                                            // check is then cleared, so the next payment starts
                                            // with no option selected.
                                            int selectedId = online_payment_option.getCheckedRadioButtonId();
                                            RadioButton radioButton = online_payment_layout.findViewById(selectedId);
                                            adapter.onlinePaymentMode = radioButton == null ? "" : radioButton.getText().toString();

                                            online_payment_option.clearCheck();

                                            // The table is settled when the amount meets the
                                            // unrounded total or when the field is empty. Both
                                            // paths disable the exact and print buttons, close the
                                            // dialog and call updateOrder. For a total of 304.5,
                                            // an entry of "300" falls through to the toast.
                                            if (adapter.paid_amount >= adapter.total_price) {
                                                adapter.exact.setEnabled(false);
                                                adapter.print.setEnabled(false);
                                                pay_dialog.dismiss();
                                                adapter.updateOrder();
                                            } else if (adapter.enterAmount.getText().toString().isEmpty()) {
                                                adapter.exact.setEnabled(false);
                                                adapter.print.setEnabled(false);
                                                pay_dialog.dismiss();
                                                adapter.updateOrder();

                                            } else if (adapter.paid_amount >= adapter.total_price && adapter.enterAmount.getText().toString().isEmpty()) {
                                                adapter.updateOrder();

                                            } else {
                                                Toast.makeText(adapter.context, "Please enter Paying Amount", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                    payment.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            int selectedId = online_payment_option.getCheckedRadioButtonId();
                                            RadioButton radioButton = online_payment_layout.findViewById(selectedId);
                                            adapter.onlinePaymentMode = radioButton == null ? "" : radioButton.getText().toString();

                                            online_payment_option.clearCheck();

                                            // Unlike the print button, an empty field here shows
                                            // the toast instead of settling. Only an amount at or
                                            // above total_price dismisses the dialog and calls
                                            // updateOrder.
                                            if (adapter.paid_amount >= adapter.total_price) {
                                                adapter.exact.setEnabled(false);
                                                adapter.print.setEnabled(false);
                                                pay_dialog.dismiss();
                                                adapter.updateOrder();
                                            } else if (adapter.enterAmount.getText().toString().isEmpty()) {
                                                Toast.makeText(adapter.context, "Please enter Paying Amount", Toast.LENGTH_SHORT).show();
                                            } else if (adapter.paid_amount >= adapter.total_price && adapter.enterAmount.getText().toString().isEmpty()) {
                                                adapter.updateOrder();
                                            }
                                        }
                                    });
                                    pay_dialog.show();
                                }
                            };
                            // The close button gets a PaymentDialogListener that carries this
                            // listener, the customer's name and phone, the table dialog and the
                            // matched index, so it can reload the same table when tapped.
                            this.adapter.close.setOnClickListener(new PaymentDialogListener(this, customer_name, customer_phone, view_dialog, i3));

                            // The dialog is shown only after the totals, the cart and all button
                            // listeners are in place.
                            view_dialog.show();
                        } else {
                            // Printed once for each saved entry whose position differs from this
                            // card's.
                            System.out.println("TRIGER");
                        }
                    }
                } catch (Exception e) {
                    // Any failure while building the dialog, such as a bad number or a missing
                    // view, is only logged. The flag is still reset below.
                    e.printStackTrace();
                }
                // Re-enable card clicks after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The no-argument Handler posts to the looper of the thread that handled
                        // the tap. The flag clears 600 ms after handling ends, so a fast second
                        // tap in that window does nothing.
                        adapter.isProcessingClickCardView = false;
                    }
                }, 600);
            }
        }

        /**
         * Stores the table's items as the order to update, then switches to the first page of
         * OrderActivity's pager. A card with saved orders passes its items on. A card without them
         * passes an empty list under its table number from arr_dine_list.
         */
        public void onDoubleClick(View view) {
            this.adapter.orderPreferences = new OrderPreferences(this.adapter.context);
            AppPreference appPreference = new AppPreference(this.adapter.context);
            ArrayList<TableOrders> table_order_list = appPreference.getTableOrder(OrderActivity.shop_id);
            // The update flags saved here are always true, on both the matched path and the
            // fallback path.
            Boolean booked_boolean = Boolean.valueOf(true);
            boolean table_exist = true;
            for (int i = 0; i < table_order_list.size(); i++) {
                // Matching is by stored position, as in the single tap. Every matching entry
                // rewrites the same keys, so the last match's items and table number are the ones
                // kept.
                if (table_order_list.get(i).getPosition() == this.holder.getLayoutPosition()) {
                    this.adapter.orderedItemList = table_order_list.get(i).getOrdersArrayList();
                    this.adapter.tableNumber = table_order_list.get(i).getTableNumber();
                    new OrderPreferences(this.adapter.context).setForUpdate(this.adapter.context, booked_boolean.booleanValue());
                    // The update key joins the table number and the card's layout position with "
                    // - ", for example "T3 - 2" for table T3 on the card at position 2.
                    new OrderPreferences(this.adapter.context).setOrderIdForUpdate(this.adapter.context, this.adapter.tableNumber + " - " + this.holder.getLayoutPosition(), "");
                    new OrderPreferences(this.adapter.context).saveOrderedItemsForUpdate(this.adapter.context, this.adapter.orderedItemList);
                    appPreference.setTableUpdate(booked_boolean);
                    // Clearing this flag after any match keeps the fallback below from overwriting
                    // what was just saved.
                    table_exist = false;
                }
            }
            if (table_exist) {
                // A free table starts its update with a new empty item list, so no earlier card's
                // items carry over.
                this.adapter.orderedItemList = new ArrayList();
                new OrderPreferences(this.adapter.context).setForUpdate(this.adapter.context, booked_boolean.booleanValue());
                // Here the table number comes from arr_dine_list at the position fixed at
                // construction, while the key's suffix uses the current layout position.
                new OrderPreferences(this.adapter.context).setOrderIdForUpdate(this.adapter.context, this.adapter.arr_dine_list.get(this.position).getTable_no() + " - " + this.holder.getLayoutPosition(), "");
                new OrderPreferences(this.adapter.context).saveOrderedItemsForUpdate(this.adapter.context, this.adapter.orderedItemList);
                appPreference.setTableUpdate(booked_boolean);
            }
            // Switching to page 0 happens on both paths, after the preferences are written.
            OrderActivity.viewPager.setCurrentItem(0);
        }
    }
