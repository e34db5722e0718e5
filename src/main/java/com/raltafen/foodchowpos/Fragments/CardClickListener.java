package com.raltafen.foodchowpos.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
 * Click listener for one table card in the table booking list. A single click shows the order
 * saved for the card. A double click loads that table into the order screen for editing.
 */
class CardClickListener implements DoubleClickListener {
        final TableBookingRecyclerAdapter this$0;
        final int val$position;
        final TableBookingRecyclerAdapter.MyViewHolder val$holder;
        // The names the confirm and pay-dialog listeners use for the same two objects.
        final TableBookingRecyclerAdapter adapter;
        final TableBookingRecyclerAdapter.MyViewHolder holder;

        /**
         * Keeps the adapter, the card's holder and its bound position for use by the click
         * handlers.
         */
        CardClickListener(TableBookingRecyclerAdapter tableBookingRecyclerAdapter, TableBookingRecyclerAdapter.MyViewHolder myViewHolder, int i) {
            this.this$0 = tableBookingRecyclerAdapter;
            this.val$holder = myViewHolder;
            this.val$position = i;
            this.adapter = tableBookingRecyclerAdapter;
            this.holder = myViewHolder;
        }

        /**
         * This asks for confirmation before cancelling. Yes hands the holder, the customer details
         * and the open details dialog to the positive-button listener. No only closes the prompt.
         */
        public void _lambda$onSingleClick$0$TableBookingRecyclerAdapter$1(TableBookingRecyclerAdapter.MyViewHolder myViewHolder, String customer_name, String customer_phone, Dialog view_dialog, View v1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.this$0.context);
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
         * This opens a details dialog for the order saved against this card, with cancel, KOT,
         * print and pay actions. It also fills the adapter's subtotal, tax and total fields. The
         * busy flag is set first and cleared 600 ms after the handling ends, so taps in that
         * window are ignored.
         */
        public void onSingleClick(View v) {
            int i;
            // Ignore repeated taps while a click is being handled
            if (!this.this$0.isProcessingClickCardView) {
                try {
                    this.this$0.isProcessingClickCardView = true;
                    this.this$0.orderPreferences = new OrderPreferences(this.this$0.context);
                    this.this$0.appPreference = new AppPreference(this.this$0.context);
                    // A stored order id that is not a whole number throws NumberFormatException
                    // here. No dialog opens then, and only the delayed reset below runs.
                    this.this$0.orderId = Integer.parseInt(this.this$0.appPreference.getorder_id(OrderActivity.shop_id));
                    this.this$0.tableOrdersList = this.this$0.appPreference.getTableOrder(OrderActivity.shop_id);
                    for (i = 0; i < this.this$0.tableOrdersList.size(); i++) {
                        // Entries are matched by their saved position against the holder's current
                        // layout position, not the bound position. The loop does not stop at a
                        // match, so each entry saved with that position opens its own dialog.
                        if (this.this$0.tableOrdersList.get(i).getPosition() == this.val$holder.getLayoutPosition()) {
                            final String customer_name = this.this$0.tableOrdersList.get(i).getCustomer_name();
                            final String customer_phone = this.this$0.tableOrdersList.get(i).getCustomer_phone();
                            this.this$0.orderedItemList = this.this$0.tableOrdersList.get(i).getOrdersArrayList();
                            this.this$0.tableNumber = this.this$0.tableOrdersList.get(i).getTableNumber();
                            this.this$0.kot_value = this.this$0.tableOrdersList.get(i).getKot_value();
                            final Dialog view_dialog = new Dialog(this.this$0.context);
                            // The window feature has to be requested before setContentView is
                            // called.
                            view_dialog.requestWindowFeature(1);
                            view_dialog.setContentView(R.layout.table_orders);
                            Button cancel = (Button) view_dialog.findViewById(R.id.Cancel_btn);
                            final TableBookingRecyclerAdapter.MyViewHolder myViewHolder = this.val$holder;
                            cancel.setOnClickListener(v1 -> _lambda$onSingleClick$0$TableBookingRecyclerAdapter$1(myViewHolder, customer_name, customer_phone, view_dialog, v1));
                            // The index is copied into a final local so the button lambdas can
                            // reach the same entry later. Those lambdas reload the list from
                            // preferences at click time and read this index from the fresh list.
                            final int i2 = i;

                            Button kotBtn = view_dialog.findViewById(R.id.kot_btn);
                            kotBtn.setOnClickListener(view -> {
                                this.this$0.tableOrdersList = this.this$0.appPreference.getTableOrder(OrderActivity.shop_id);
                                this.this$0.tableNumber = this.this$0.tableOrdersList.get(i2).getTableNumber();

                                // When several entries share the table number, later matches
                                // overwrite the item list and KOT value, so the last one wins.
                                for (int j = 0; j < this.this$0.tableOrdersList.size(); j++) {
                                    TableOrders tableOrders = this.this$0.tableOrdersList.get(j);
                                    if (tableOrders.getTableNumber().equals(this.this$0.tableNumber)) {
                                        this.this$0.orderedItemList = tableOrders.getOrdersArrayList();
                                        this.this$0.kot_value = tableOrders.getKot_value();
                                    }
                                }

                                // A new KOT dialog is built on every tap, and its close icon only
                                // dismisses it.
                                Dialog dialog = new Dialog(this.this$0.context);
                                dialog.requestWindowFeature(1);
                                dialog.setContentView(R.layout.layout_kot);
                                ListView listviewItem = dialog.findViewById(R.id.kot_main_list);
                                Button printkot = dialog.findViewById(R.id.print_kot_btn);
                                TextView kot_number = dialog.findViewById(R.id.kot_title);
                                LinearLayout kot_ll = dialog.findViewById(R.id.kot_details_list);

                                ImageView kot_close_btn = dialog.findViewById(R.id.close_btn_kot);
                                kot_close_btn.setOnClickListener(view2 -> {
                                    dialog.dismiss();
                                });

                                // The KOT dialog is titled with "Table " followed by the table
                                // number, for example "Table 5".
                                kotListAdapter adapter = new kotListAdapter(this.this$0.context, "Table " + this.this$0.tableNumber, this.this$0.kot_value, kot_ll, printkot, this.this$0.currency, kot_number, OrderActivity.shop_id);
                                listviewItem.setAdapter(adapter);

                                dialog.show();
                            });

                            Button printBtn = (Button) view_dialog.findViewById(R.id.print_btn);

                            printBtn.setOnClickListener(view -> {

                                this.this$0.tableOrdersList = this.this$0.appPreference.getTableOrder(OrderActivity.shop_id);
                                this.this$0.tableNumber = this.this$0.tableOrdersList.get(i2).getTableNumber();
                                // A print job is sent for every entry whose table number matches.
                                // A table saved more than once therefore prints more than once.
                                for (int x = 0; x < this.this$0.tableOrdersList.size(); x++) {
                                    TableOrders tableOrders = this.this$0.tableOrdersList.get(x);
                                    System.out.println("Table " + this.this$0.tableNumber);
                                    System.out.println("Table " + this.this$0.tableOrdersList.size());
                                    if (tableOrders.getTableNumber().equals(this.this$0.tableNumber)) {
                                        System.out.println("Table " + this.this$0.tableNumber);
                                        this.this$0.orderedItemList = tableOrders.getOrdersArrayList();
                                        this.this$0.kot_value = tableOrders.getKot_value();
                                        new PrintingClass(this.this$0.context, this.this$0.orderedItemList, this.this$0.tableNumber, this.this$0.currency, OrderActivity.shop_id).print_usb();
                                    }
                                }

                            });
                            view_dialog.getWindow().setLayout(-1, -2);
                            this.this$0.setViws(view_dialog);
                            double collect_tax = 0.0d;
                            double sub_total_value = 0.0d;
                            // Price and tax are both per unit and are multiplied by the selected
                            // quantity. For example, price 12.50 and tax 1.25 at quantity 2 give a
                            // subtotal of 25.00, tax of 2.50 and a total of 27.50. A price or tax
                            // string that is not a number throws and ends the click in the catch
                            // below.
                            for (int j = 0; j < this.this$0.tableOrdersList.get(i).getOrdersArrayList().size(); j++) {
                                sub_total_value += Double.parseDouble(((CartOrders) this.this$0.tableOrdersList.get(i).getOrdersArrayList().get(j)).getTotal_item_price()) * ((double) ((CartOrders) this.this$0.tableOrdersList.get(i).getOrdersArrayList().get(j)).getSelected_order_qty());
                                collect_tax += Double.parseDouble(((CartOrders) this.this$0.tableOrdersList.get(i).getOrdersArrayList().get(j)).getTax()) * ((double) ((CartOrders) this.this$0.tableOrdersList.get(i).getOrdersArrayList().get(j)).getSelected_order_qty());
                            }
                            this.this$0.subTotal = String.format("%.2f", new Object[]{Double.valueOf(sub_total_value)});
                            this.this$0.taxValue = String.format("%.2f", new Object[]{Double.valueOf(collect_tax)});
                            // total_price keeps the unrounded sum for the paid-amount comparisons.
                            // The formatted strings are only for display.
                            this.this$0.total_price = sub_total_value + collect_tax;
                            this.this$0.total = String.format("%.2f", new Object[]{Double.valueOf(this.this$0.total_price)});
                            System.out.println("TAXVALUE: " + this.this$0.taxValue + " - " + this.this$0.subTotal + " - " + this.this$0.total);
                            TableBookingRecyclerAdapter tableBookingRecyclerAdapter = this.this$0;
                            TableBookingRecyclerAdapter tableBookingRecyclerAdapter2 = this.this$0;
                            TableBookingRecyclerAdapter tableBookingRecyclerAdapter3 = this.this$0;
                            tableBookingRecyclerAdapter.setDataToCart(this.this$0.orderId, tableBookingRecyclerAdapter2.tableNumber, tableBookingRecyclerAdapter3.tableType, tableBookingRecyclerAdapter3.orderedItemList, this.val$holder.getLayoutPosition(), view_dialog);
                            this.this$0.setPrice(this.this$0.subTotal, this.this$0.taxValue, this.this$0.total);
                            final int i3 = i;
                            // Kept compiling but not wired: the close/pay button opens the fuller
                            // pay dialog of PaymentDialogListener (set below), which checks the
                            // amount or the online kind before it settles the table.
                            View.OnClickListener inlinePayDialog = new View.OnClickListener() {
                                public void onClick(View view) {
                                    // The saved orders are reloaded, so the pay dialog uses the
                                    // state stored when close is pressed rather than when the card
                                    // was tapped. Index i3 is read from the reloaded list.
                                    this$0.tableOrdersList = this$0.appPreference.getTableOrder(OrderActivity.shop_id);
                                    this$0.tableNumber = this$0.tableOrdersList.get(i3).getTableNumber();
                                    for (int i = 0; i < this$0.tableOrdersList.size(); i++) {
                                        TableOrders tableOrders = this$0.tableOrdersList.get(i);
                                        if (tableOrders.getTableNumber().equals(this$0.tableNumber)) {
                                            this$0.orderedItemList = tableOrders.getOrdersArrayList();
                                            this$0.kot_value = tableOrders.getKot_value();
                                        }
                                    }
                                    final Dialog pay_dialog = new Dialog(this$0.context);
                                    pay_dialog.requestWindowFeature(1);
                                    pay_dialog.setContentView(R.layout.paydialog);
                                    // The details dialog is dismissed as the pay dialog is built,
                                    // so only the pay dialog stays on screen.
                                    view_dialog.dismiss();
                                    pay_dialog.getWindow().setLayout(-1, -2);
                                    ImageView removeChar = (ImageView) pay_dialog.findViewById(R.id.removeChar);
                                    final RelativeLayout creditAmount = (RelativeLayout) pay_dialog.findViewById(R.id.rel3);
                                    final LinearLayout payButtons = (LinearLayout) pay_dialog.findViewById(R.id.rel6);
                                    final LinearLayout online_payment_layout = pay_dialog.findViewById(R.id.online_payment_layout);
                                    RadioGroup online_payment_option = pay_dialog.findViewById(R.id.online_payment_option_radio);

                                    this$0.enterAmount = (EditText) pay_dialog.findViewById(R.id.enterAmount);
                                    this$0.enterAmount.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void afterTextChanged(Editable s) {
                                        }

                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            // A lone dot counts as no amount yet, like an empty field.
                                            this$0.paid_amount = s.toString().length() <= 0 || s.toString().equals(".") ? 0 : Double.parseDouble(s.toString());
                                            // The net total label is rewritten on every edit. The
                                            // print button is only enabled here, once the typed
                                            // amount reaches the unrounded total_price. With
                                            // total_price 27.5, typing 2 leaves the button as it
                                            // is and typing 27.5 enables it. Deleting digits
                                            // afterwards does not disable it again.
                                            if (s.toString().length() <= 0 || this$0.paid_amount < this$0.total_price) {
                                                this$0.netTotal.setText(this$0.currency + " " + this$0.total);
                                                return;
                                            }
                                            this$0.netTotal.setText(this$0.currency + " " + this$0.total);
                                            this$0.print.setEnabled(true);
                                            this$0.print.setBackgroundColor(this$0.context.getResources().getColor(R.color.accent_green));
                                        }
                                    });
                                    this$0.one = (Button) pay_dialog.findViewById(R.id.one);
                                    this$0.one.setBackgroundColor(-3355444);
                                    this$0.one.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Each digit key appends its label and moves the
                                            // cursor to the end, so the next key and the delete
                                            // key act on the last character. The other digit keys
                                            // below repeat this pattern.
                                            this$0.enterAmount.setText(this$0.enterAmount.getText().toString() + this$0.one.getText().toString());
                                            this$0.enterAmount.setSelection(this$0.enterAmount.getText().toString().length());
                                        }
                                    });
                                    this$0.two = (Button) pay_dialog.findViewById(R.id.two);
                                    this$0.two.setBackgroundColor(-3355444);
                                    this$0.two.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            this$0.enterAmount.setText(this$0.enterAmount.getText().toString() + this$0.two.getText().toString());
                                            this$0.enterAmount.setSelection(this$0.enterAmount.getText().toString().length());
                                        }
                                    });
                                    this$0.three = (Button) pay_dialog.findViewById(R.id.three);
                                    this$0.three.setBackgroundColor(-3355444);
                                    this$0.three.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            this$0.enterAmount.setText(this$0.enterAmount.getText().toString() + this$0.three.getText().toString());
                                            this$0.enterAmount.setSelection(this$0.enterAmount.getText().toString().length());
                                        }
                                    });
                                    this$0.four = (Button) pay_dialog.findViewById(R.id.four);
                                    this$0.four.setBackgroundColor(-3355444);
                                    this$0.four.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            this$0.enterAmount.setText(this$0.enterAmount.getText().toString() + this$0.four.getText().toString());
                                            this$0.enterAmount.setSelection(this$0.enterAmount.getText().toString().length());
                                        }
                                    });
                                    this$0.five = (Button) pay_dialog.findViewById(R.id.five);
                                    this$0.five.setBackgroundColor(-3355444);
                                    this$0.five.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            this$0.enterAmount.setText(this$0.enterAmount.getText().toString() + this$0.five.getText().toString());
                                            this$0.enterAmount.setSelection(this$0.enterAmount.getText().toString().length());
                                        }
                                    });
                                    this$0.six = (Button) pay_dialog.findViewById(R.id.six);
                                    this$0.six.setBackgroundColor(-3355444);
                                    this$0.six.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            this$0.enterAmount.setText(this$0.enterAmount.getText().toString() + this$0.six.getText().toString());
                                            this$0.enterAmount.setSelection(this$0.enterAmount.getText().toString().length());
                                        }
                                    });
                                    this$0.seven = (Button) pay_dialog.findViewById(R.id.seven);
                                    this$0.seven.setBackgroundColor(-3355444);
                                    this$0.seven.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            this$0.enterAmount.setText(this$0.enterAmount.getText().toString() + this$0.seven.getText().toString());
                                            this$0.enterAmount.setSelection(this$0.enterAmount.getText().toString().length());
                                        }
                                    });
                                    this$0.eight = (Button) pay_dialog.findViewById(R.id.eight);
                                    this$0.eight.setBackgroundColor(-3355444);
                                    this$0.eight.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            this$0.enterAmount.setText(this$0.enterAmount.getText().toString() + this$0.eight.getText().toString());
                                            this$0.enterAmount.setSelection(this$0.enterAmount.getText().toString().length());
                                        }
                                    });
                                    this$0.nine = (Button) pay_dialog.findViewById(R.id.nine);
                                    this$0.nine.setBackgroundColor(-3355444);
                                    this$0.nine.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            this$0.enterAmount.setText(this$0.enterAmount.getText().toString() + this$0.nine.getText().toString());
                                            this$0.enterAmount.setSelection(this$0.enterAmount.getText().toString().length());
                                        }
                                    });
                                    this$0.zero = (Button) pay_dialog.findViewById(R.id.zero);
                                    this$0.zero.setBackgroundColor(-3355444);
                                    this$0.zero.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            this$0.enterAmount.setText(this$0.enterAmount.getText().toString() + this$0.zero.getText().toString());
                                            this$0.enterAmount.setSelection(this$0.enterAmount.getText().toString().length());
                                        }
                                    });
                                    this$0.doublezero = (Button) pay_dialog.findViewById(R.id.doubleZero);
                                    this$0.doublezero.setBackgroundColor(-3355444);
                                    this$0.doublezero.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            this$0.enterAmount.setText(this$0.enterAmount.getText().toString() + this$0.doublezero.getText().toString());
                                            this$0.enterAmount.setSelection(this$0.enterAmount.getText().toString().length());
                                        }
                                    });
                                    this$0.dot = (Button) pay_dialog.findViewById(R.id.dot);
                                    this$0.dot.setBackgroundColor(-3355444);
                                    this$0.dot.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // A label containing a dot is appended only while the
                                            // field has no dot yet. A label without a dot is
                                            // appended on the same rule. With the label ".", an
                                            // empty field becomes "." and "12" becomes "12.".
                                            if (this$0.dot.getText().toString().contains(".") && !this$0.enterAmount.getText().toString().contains(".")) {
                                                this$0.enterAmount.setText(this$0.enterAmount.getText().toString() + this$0.dot.getText().toString());
                                            } else if (!this$0.dot.getText().toString().contains(".") && !this$0.enterAmount.getText().toString().contains(".")) {
                                                this$0.enterAmount.setText(this$0.enterAmount.getText().toString() + this$0.dot.getText().toString());
                                            }
                                            this$0.enterAmount.setSelection(this$0.enterAmount.getText().toString().length());
                                        }
                                    });
                                    this$0.fifty = (Button) pay_dialog.findViewById(R.id.fifty);
                                    this$0.fifty.setBackgroundColor(-3355444);
                                    this$0.fifty.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // An empty field takes the key's label. Otherwise 50
                                            // is added to the amount the text watcher read from
                                            // the field, so 120 becomes 170 and 12.5 becomes 62.5.
                                            if (this$0.enterAmount.getText().toString().isEmpty()) {
                                                this$0.enterAmount.setText(this$0.fifty.getText().toString());
                                            } else {
                                                this$0.enterAmount.setText(BigDecimal.valueOf(this$0.paid_amount).add(BigDecimal.valueOf(50)).stripTrailingZeros().toPlainString());
                                            }
                                            this$0.enterAmount.setSelection(this$0.enterAmount.getText().toString().length());
                                        }
                                    });
                                    this$0.hundread = (Button) pay_dialog.findViewById(R.id.hundread);
                                    this$0.hundread.setBackgroundColor(-3355444);
                                    this$0.hundread.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // This key follows the fifty key's rule with a step of
                                            // 100, so 120 becomes 220.
                                            if (this$0.enterAmount.getText().toString().isEmpty()) {
                                                this$0.enterAmount.setText(this$0.hundread.getText().toString());
                                            } else {
                                                this$0.enterAmount.setText(BigDecimal.valueOf(this$0.paid_amount).add(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString());
                                            }
                                            this$0.enterAmount.setSelection(this$0.enterAmount.getText().toString().length());
                                        }
                                    });
                                    this$0.clear = (Button) pay_dialog.findViewById(R.id.clear);
                                    this$0.clear.setBackgroundColor(-3355444);
                                    this$0.clear.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            this$0.enterAmount.setText("");
                                            this$0.amount.setText("");
                                            this$0.print.setEnabled(false);
                                            this$0.print.setBackgroundColor(this$0.context.getResources().getColor(R.color.gray));
                                        }
                                    });
                                    this$0.amount = (TextView) pay_dialog.findViewById(R.id.amount);
                                    this$0.outstanding = (TextView) pay_dialog.findViewById(R.id.outstandingamount);
                                    this$0.exact = (Button) pay_dialog.findViewById(R.id.Exact);
                                    this$0.exact.setBackgroundColor(-3355444);
                                    this$0.exact.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Exact copies the two-decimal total text into the
                                            // field. The text watcher then compares that text with
                                            // total_price to decide whether print is enabled.
                                            this$0.enterAmount.setText(this$0.total);
                                        }
                                    });
                                    removeChar.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // With one character or fewer the field is emptied.
                                            // Otherwise the last character is dropped, so 27.5
                                            // becomes 27.
                                            if (this$0.enterAmount.length() <= 1) {
                                                this$0.enterAmount.setText("");
                                                return;
                                            }
                                            this$0.enterAmount.setText(this$0.enterAmount.getText().toString().substring(0, this$0.enterAmount.getText().toString().length() - 1));
                                            this$0.enterAmount.setSelection(this$0.enterAmount.getText().toString().length());
                                        }
                                    });
                                    // Handlers registered above, such as the text watcher and the
                                    // clear key, read print and amount when they fire, not when
                                    // they are created. Both fields must therefore be assigned
                                    // before pay_dialog.show().
                                    this$0.print = (Button) pay_dialog.findViewById(R.id.printBill);
                                    this$0.subtotal = (TextView) pay_dialog.findViewById(R.id.subTotal);
                                    this$0.subtotal.setText(this$0.currency + " " + this$0.subTotal);
                                    this$0.netTotal = (TextView) pay_dialog.findViewById(R.id.netTotal);
                                    this$0.netTotal.setText(this$0.currency + " " + this$0.total);
                                    this$0.tax = (TextView) pay_dialog.findViewById(R.id.tax);
                                    System.out.println("CHECK_TAX: " + this$0.taxValue);
                                    this$0.tax.setText(this$0.currency + " " + this$0.taxValue);
                                    Spinner Spin = (Spinner) pay_dialog.findViewById(R.id.payMethod);
                                    AdapterView.OnItemSelectedListener esl = new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                                            // Positions follow the order of the pay list given to
                                            // the spinner adapter. Position 0 is cash: typed entry
                                            // is off and the extra panels are hidden. Position 1
                                            // enables typing but leaves payment_method as it was.
                                            // Position 2 only reveals the online options and sets
                                            // ONLINE. Any later position shows the amount panel
                                            // and the keypad. Reordering pay changes which branch
                                            // each choice reaches.
                                            if (pos == 0) {
                                                this$0.enterAmount.setEnabled(false);
                                                // rel5 is looked up in the order details dialog, not
                                                // in pay_dialog.
                                                view_dialog.findViewById(R.id.rel5).setVisibility(8);
                                                this$0.print.setVisibility(View.VISIBLE);
                                                creditAmount.setVisibility(View.GONE);
                                                payButtons.setVisibility(View.GONE);
                                                online_payment_layout.setVisibility(View.GONE);
                                                this$0.payment_method = "CASH";
                                            } else if (pos == 1) {
                                                this$0.enterAmount.setEnabled(true);
                                                view_dialog.findViewById(R.id.rel5).setVisibility(8);
                                                this$0.print.setVisibility(View.VISIBLE);
                                                creditAmount.setVisibility(View.GONE);
                                                payButtons.setVisibility(View.GONE);

                                            } else if (pos == 2) {
                                                online_payment_layout.setVisibility(View.VISIBLE);
                                                this$0.payment_method = "ONLINE";
                                            } else {
                                                this$0.enterAmount.setEnabled(true);
                                                View viewRel = view_dialog.findViewById(R.id.rel5);
                                                viewRel.setVisibility(View.VISIBLE);
                                                this$0.print.setVisibility(View.VISIBLE);
                                                creditAmount.setVisibility(View.VISIBLE);
                                                payButtons.setVisibility(View.VISIBLE);

                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    };
                                    Spin.setOnItemSelectedListener(esl);
                                    ArrayAdapter dataAdapter_spinner = new ArrayAdapter(this$0.context, 17367048, this$0.pay);

                                    dataAdapter_spinner.setDropDownViewResource(17367049);
                                    Spin.setAdapter(dataAdapter_spinner);
                                    Button payment = (Button) pay_dialog.findViewById(R.id.pay);

                                    this$0.print.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // The online payment mode is read from the checked
                                            // radio button before the amount checks, so it is
                                            // stored even when the payment is refused.
                                            int selectedId = online_payment_option.getCheckedRadioButtonId();
                                            RadioButton radioButton = online_payment_layout.findViewById(selectedId);
                                            this$0.onlinePaymentMode = radioButton == null ? "" : radioButton.getText().toString();

                                            online_payment_option.clearCheck();

                                            // The print button finishes the order when paid_amount
                                            // covers total_price or when no amount was typed. In
                                            // both cases it disables Exact and print and dismisses
                                            // the pay dialog before calling updateOrder. Any other
                                            // state only shows a toast.
                                            if (this$0.paid_amount >= this$0.total_price) {
                                                this$0.exact.setEnabled(false);
                                                this$0.print.setEnabled(false);
                                                pay_dialog.dismiss();
                                                this$0.updateOrder();
                                            } else if (this$0.enterAmount.getText().toString().isEmpty()) {
                                                this$0.exact.setEnabled(false);
                                                this$0.print.setEnabled(false);
                                                pay_dialog.dismiss();
                                                this$0.updateOrder();

                                            } else if (this$0.paid_amount >= this$0.total_price && this$0.enterAmount.getText().toString().isEmpty()) {
                                                this$0.updateOrder();

                                            } else {
                                                Toast.makeText(this$0.context, "Please enter Paying Amount", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                    payment.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            int selectedId = online_payment_option.getCheckedRadioButtonId();
                                            RadioButton radioButton = online_payment_layout.findViewById(selectedId);
                                            this$0.onlinePaymentMode = radioButton == null ? "" : radioButton.getText().toString();

                                            online_payment_option.clearCheck();

                                            // Unlike the print button, an empty amount field here
                                            // shows the toast instead of completing the order.
                                            if (this$0.paid_amount >= this$0.total_price) {
                                                this$0.exact.setEnabled(false);
                                                this$0.print.setEnabled(false);
                                                pay_dialog.dismiss();
                                                this$0.updateOrder();
                                            } else if (this$0.enterAmount.getText().toString().isEmpty()) {
                                                Toast.makeText(this$0.context, "Please enter Paying Amount", Toast.LENGTH_SHORT).show();
                                            } else if (this$0.paid_amount >= this$0.total_price && this$0.enterAmount.getText().toString().isEmpty()) {
                                                this$0.updateOrder();
                                            }
                                        }
                                    });
                                    pay_dialog.show();
                                }
                            };
                            this.this$0.close.setOnClickListener(new PaymentDialogListener(this, customer_name, customer_phone, view_dialog, i3));

                            view_dialog.show();
                        } else {
                            System.out.println("TRIGER");
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the handling with only a stack trace. The delayed reset
                    // below still runs, so the card becomes clickable again.
                    e.printStackTrace();
                }
                // Re-enable card clicks after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        this$0.isProcessingClickCardView = false;
                    }
                }, 600);
            }
        }

        /**
         * This marks the order for update and stores an id made of the table number, " - " and the
         * layout position; table 5 at position 3 gives "5 - 3". When a saved entry has this
         * position, its items are stored. Otherwise the table number comes from arr_dine_list at
         * the bound position and an empty item list is stored. Afterwards the pager returns to its
         * first page.
         */
        public void onDoubleClick(View view) {
            this.this$0.orderPreferences = new OrderPreferences(this.this$0.context);
            AppPreference appPreference = new AppPreference(this.this$0.context);
            ArrayList<TableOrders> table_order_list = appPreference.getTableOrder(OrderActivity.shop_id);
            Boolean booked_boolean = Boolean.valueOf(true);
            boolean table_exist = true;
            for (int i = 0; i < table_order_list.size(); i++) {
                if (table_order_list.get(i).getPosition() == this.val$holder.getLayoutPosition()) {
                    this.this$0.orderedItemList = table_order_list.get(i).getOrdersArrayList();
                    this.this$0.tableNumber = table_order_list.get(i).getTableNumber();
                    new OrderPreferences(this.this$0.context).setForUpdate(this.this$0.context, booked_boolean.booleanValue());
                    new OrderPreferences(this.this$0.context).setOrderIdForUpdate(this.this$0.context, this.this$0.tableNumber + " - " + this.val$holder.getLayoutPosition(), "");
                    new OrderPreferences(this.this$0.context).saveOrderedItemsForUpdate(this.this$0.context, this.this$0.orderedItemList);
                    appPreference.setTableUpdate(booked_boolean);
                    table_exist = false;
                }
            }
            // table_exist stays true only when no saved entry matched the card's position.
            if (table_exist) {
                this.this$0.orderedItemList = new ArrayList();
                new OrderPreferences(this.this$0.context).setForUpdate(this.this$0.context, booked_boolean.booleanValue());
                new OrderPreferences(this.this$0.context).setOrderIdForUpdate(this.this$0.context, this.this$0.arr_dine_list.get(this.val$position).getTable_no() + " - " + this.val$holder.getLayoutPosition(), "");
                new OrderPreferences(this.this$0.context).saveOrderedItemsForUpdate(this.this$0.context, this.this$0.orderedItemList);
                appPreference.setTableUpdate(booked_boolean);
            }
            OrderActivity.viewPager.setCurrentItem(0);
        }
    }
