/*
 * Turns a list of OrderHistory records into rows for a ListView and runs the actions each row
 * offers. Those actions are opening an order's detail dialog, changing item quantities, taking
 * payment, cancelling, printing a bill or KOT, and sending the bill text through WhatsApp. getView
 * binds each row and wires its buttons; setItemView builds the detail dialog, and setViws stores
 * that dialog's total and item views in shared fields that setDataToCart, calculatePrice and
 * setPrice then fill, so setViws must run first. Each change is written through
 * SplashScreen.myAppDatabase.myDao() and mirrored on the in-memory record, then updateOrder or
 * cancelOrder shows a one-second notice and asks the owning screen to refresh. The isReports flag
 * chosen at construction switches button labels, hides editing controls and decides which shop id
 * and print input are used.
 */
package com.raltafen.foodchowpos.Model;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.pedromassango.doubleclick.DoubleClick;
import com.pedromassango.doubleclick.DoubleClickListener;
import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Activities.ReportsActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Adapter.kotListAdapter;
import com.raltafen.foodchowpos.Fragments.OrderListFragment;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.printer.PrintingClass;
import com.raltafen.foodchowpos.util.AppPreference;
import com.raltafen.foodchowpos.util.OrderPreferences;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Row data comes only from values; getItemId returns the position itself, so ids shift whenever
 * the cancel or delete paths remove a record from values.
 */
public class CustomList extends BaseAdapter {

    Context context;
    TextView title;
    /**
     * Items of the order whose dialog was opened last; setItemView and setUpdateView reassign it
     * and the payment dialog sums it, so opening another order replaces what an earlier dialog's
     * payment handlers read.
     */
    ArrayList<CartOrders> orderedItemList;
    /**
     * The constructors replace this empty list with the caller's list object, so the remove calls
     * in the cancel and delete paths change the caller's list as well.
     */
    ArrayList<OrderHistory> values = new ArrayList<>();
    /**
     * These three TextViews belong to the detail dialog; setViws binds them and setPrice writes
     * formatted totals into them, so they stay null until a detail dialog has been opened.
     */
    TextView cart_total;
    TextView cart_subtotal;
    TextView cart_taxtotal;
    String paymethod;
    /**
     * Views of the payment dialog, rebound each time the close button opens one; the keypad, the
     * text watcher and the pay buttons of the newest payment dialog all read these fields.
     */
    EditText enterAmount;
    TextView amount_tv, tax, outstanding, subtotal, netTotal;
    Button zero, one, two, three, four, five, six, seven, eight, nine, doublezero, dot, hundread, fifty, clear;
    Button close, exact;
    /**
     * Spinner entries for the payment method; onItemSelected indexes this array with the selected
     * position, so the order here must match the adapter built from it.
     */
    String[] pay = {"Cash", "Online"};
    /**
     * Shared money values: calculatePrice and the payment dialog set total_price and taxValue, the
     * text watcher compares typed cash with total_price, and outstandingAmount holds the typed
     * amount minus total_price. Example: total 253.0 and typed 300 leave 47.0.
     */
    Double total_price = 0.0, taxValue = 0.0, sub_total_price = 0.0, outstandingAmount;
    /**
     * String forms of the last subtotal and total computed by calculatePrice.
     */
    String subTotal, total;
    LinearLayout ll_cart_orders;
    /**
     * True when constructed with isReports equal to 1. Reports mode shows only View or Mark
     * Completed, hides KOT and edit controls, and refreshes through reportsActivity instead of
     * mCallback.
     */
    boolean isReports = false;
    private ImageView share_on_whatsapp;
    private String mobile_no;
    AppPreference appPreference;
    String currency;
    /**
     * Shop id handed to every PrintingClass and kotListAdapter; set by the constructor and not
     * changed afterwards.
     */
    String shopId = "";
    /**
     * Only one of reportsActivity and mCallback is set, depending on which constructor ran;
     * updateOrder and cancelOrder choose between them with isReports.
     */
    ReportsActivity reportsActivity;

    OrderListFragment mCallback;

    /**
     * Overwritten by every getView call, so after binding it refers to the card of the last row
     * bound; each row's own card gets its listener at bind time.
     */
    CardView myorders;
    /**
     * Click guard shared by all rows: the action button and a single tap on a card set it, and a
     * handler clears it 600 ms later, so a second tap anywhere in the list within that window is
     * ignored.
     */
    boolean isProcessingClickCardView = false;

    /**
     * Reports-mode constructor: with isReports 1 the shop id comes from AppPreference, otherwise a
     * fixed literal is used. mCallback is left unset, and updateOrder and cancelOrder call
     * reportsActivity only when isReports is true.
     */
    public CustomList(final Context context, final ArrayList<OrderHistory> values, int isReports, String currency, ReportsActivity reportsActivity) {
        this.context = context;
        this.values = values;
        this.currency = currency;
        if (isReports == 1) {
            this.isReports = true;
        } else {
            this.isReports = false;
        }

        appPreference = new AppPreference(context);
        if (this.isReports) {
            shopId = appPreference.getShopId();
        } else {
            shopId = "1409";
        }
        this.reportsActivity = reportsActivity;
    }

    /**
     * Order-list constructor: reportsActivity is left unset. Unless isReports is 1, the shop id is
     * read from OrderActivity.shop_id once, when this runs, so a later change to that static field
     * is not seen by this adapter.
     */
    public CustomList(final Context context, final ArrayList<OrderHistory> values, int isReports, String currency, OrderListFragment mCallback) {
        this.context = context;
        this.values = values;
        this.currency = currency;
        if (isReports == 1) {
            this.isReports = true;
        } else {
            this.isReports = false;
        }
        this.mCallback = mCallback;

        appPreference = new AppPreference(context);
        if (this.isReports) {
            shopId = appPreference.getShopId();
        } else {
            shopId = OrderActivity.shop_id;
        }
        System.out.println("MY LIST" + values);
    }


    @Override
    public int getCount() {
        // The count follows values directly, so a record removed from values disappears once
        // notifyDataSetChanged runs.
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on every call instead of reusing convertView, so each bind gets fresh
     * views and listeners, and those listeners capture this position and record.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_order_record, null, false);
        TextView orderId = rowView.findViewById(R.id.order_id);
        TextView tvPaymentStatus = rowView.findViewById(R.id.tvPaymentStatus);
        TextView orderType = rowView.findViewById(R.id.order_type);
        Button actionButton = rowView.findViewById(R.id.action_btn);
        ImageView share_on_whatsapp = rowView.findViewById(R.id.share_on_whatsapp);
        TextView orderStatus = rowView.findViewById(R.id.order_status);

        TextView orderDate = rowView.findViewById(R.id.order_date);
        TextView orderTime = rowView.findViewById(R.id.date_time);


        myorders = rowView.findViewById(R.id.myorders);

        final OrderHistory records = values.get(position);
        // A non-empty report order id wins; otherwise the local order number is used. Both are
        // shown underlined with an ORD prefix, for example report id 57 shows ORD57.
        if (!records.getOrderDataValue().getOrder_id_report().equals("")) {
            orderId.setText(Html.fromHtml("<u>" + "ORD" + records.getOrderDataValue().getOrder_id_report() + "</u>"));
        } else {
            orderId.setText(Html.fromHtml("<u>" + "ORD" + records.getorder() + "</u>"));
        }

        // Only dine-in orders append the table number, for example Dine In at table 4 reads Dine
        // In(4).
        if (records.getType().equals("Dine In")) {
            orderType.setText(records.getType() + "(" + records.getTableNumber() + ")");
        } else {
            orderType.setText(records.getType());
        }
        orderStatus.setText(records.getOrder_status());
        // Paid orders show their payment type in brackets, such as Paid(UPI); other statuses show
        // the status alone.
        if (records.getPaymentStatus().equals("Paid")) {
            tvPaymentStatus.setText(records.getPaymentStatus() + "(" + records.getPaymentType() + ")");
        } else {
            tvPaymentStatus.setText(records.getPaymentStatus());
        }

        // Report rows show the full date and time; live rows show them only when the order data's
        // delivery time flag is 1, and show Now otherwise.
        if (isReports) {
            orderTime.setText(DateFormat.format("dd MMM yyyy", records.getOrderDataValue().getDate()) + " " + records.gettime());
        } else {
            if (records.getOrderDataValue().getDeliveryTime() == 1) {
                orderTime.setText(DateFormat.format("dd MMM yyyy", records.getOrderDataValue().getDate()) + " " + records.gettime());
            } else {
                orderTime.setText("Now");
            }
        }

        // The label chosen here is also the action selector, because the listener below compares
        // the button text. Example: a live Pending and Unpaid order gets Update, and a paid open
        // order gets Mark Completed. In reports, an Unpaid order gets View.
        if (this.isReports) {
            if (records.getOrder_status().equals("Completed") || records.getPaymentStatus().equals("Unpaid") || records.getOrder_status().equals("Cancel")) {
                actionButton.setText("View");
            } else {
                actionButton.setText("Mark Completed");
            }
        } else {
            if (records.getOrder_status().equals("Completed") || records.getOrder_status().equals("Cancel")) {
                actionButton.setText("View");
            } else {
                if (records.getPaymentStatus().equals("Unpaid")) {
                    actionButton.setText("Update");
                } else {
                    actionButton.setText("Mark Completed");
                }
            }
        }

        // Short date plus time, written to a separate view from the date_time text above.
        orderDate.setText(DateFormat.format("dd MMM", records.getOrderDataValue().getDate()) + " " + records.gettime());

        // Sends the bill text through WhatsApp; the message field is filled on each click from
        // PrintingClass.sendwhatsapp for this row's record id.
        share_on_whatsapp.setOnClickListener(new View.OnClickListener() {
            String message;

            @Override
            public void onClick(View view) {
                // Without a stored mobile number only an information dialog appears and nothing is
                // sent.
                if (records.getOrderDataValue().getMobile() == null || records.getOrderDataValue().getMobile().isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Customer's mobile number is not added when order is placed!");
                    builder.setNegativeButton("Return", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // The stored number gets a +91 and space prefix before going into the URL's
                    // phone parameter; the field is shared by all rows and holds the last number
                    // used.
                    mobile_no = "+91 " + records.getOrderDataValue().getMobile();
                    System.out.println("phph" + mobile_no);
                    PackageManager pm = context.getPackageManager();
                    Intent waIntent = new Intent(Intent.ACTION_VIEW);
                    if (isReports) {
                        message = new PrintingClass(context, values.get(position).getId(), currency, shopId).sendwhatsapp();
                    } else {
                        message = new PrintingClass(context, values.get(position).getId(), currency, shopId).sendwhatsapp();
                    }
                    if (mobile_no != null) {
                        try {
                            System.out.println("yoyoyo" + message);
                            // The message is URL-encoded as UTF-8 so spaces, newlines and symbols
                            // survive in the text parameter. setPackage limits the intent to the
                            // WhatsApp app, and when no activity resolves, the click does nothing.
                            String url = "https://api.whatsapp.com/send?phone=" + mobile_no + "&text=" + URLEncoder.encode(message, "UTF-8");
                            waIntent.setPackage("com.whatsapp");
                            waIntent.setData(Uri.parse(url));
                            if (waIntent.resolveActivity(pm) != null) {
                                context.startActivity(waIntent);
                            }
                        } catch (Exception e) {
                            // Encoding or start failures are only printed; the user sees no
                            // message.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Chooses the action from the text getView set: Update opens the order for editing, Mark
        // Completed asks for confirmation, and anything else (View) opens the detail dialog. The
        // guard is set first so quick repeated taps do not open two dialogs.
        actionButton.setOnClickListener(v -> {
            if (!isProcessingClickCardView) {
                isProcessingClickCardView = true;
                if (actionButton.getText().equals("Update")) {
                    setUpdateView(position, records);
                } else if (actionButton.getText().equals("Mark Completed")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Mark Complete");
                    builder.setMessage("Are you sure you want to Mark this Order as Completed?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The database is updated first, then the in-memory record, so the row
                            // reads Completed and Paid before the refresh arrives; the payment
                            // type stored is whatever the record already holds.
                            SplashScreen.myAppDatabase.myDao().updateOrderStatusCompleted(
                                    "Paid",
                                    "Completed",
                                    records.getPaymentType(),
                                    Integer.parseInt(records.getId())
                            );
                            records.setOrder_status("Completed");
                            records.setPaymentStatus("Paid");
                            // AlertDialog is a Dialog subclass, so the cast holds; updateOrder
                            // dismisses it after its one-second notice.
                            updateOrder((Dialog) dialog);
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    setItemView(position, records);
                }
                // The Handler is created on the main thread and posts the reset there; the 600 ms
                // delay is the length of the guard window described at the field.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isProcessingClickCardView = false;
                    }
                }, 600);
            }
        });
        // DoubleClick separates one tap, which opens the detail dialog under the shared click
        // guard, from two taps, which go to setUpdateView without checking the guard.
        myorders.setOnClickListener(new DoubleClick(new DoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (!isProcessingClickCardView) {
                    isProcessingClickCardView = true;
                    System.out.println("CLICK");
                    setItemView(position, records);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            isProcessingClickCardView = false;
                        }
                    }, 600);
                }
            }

            @Override
            public void onDoubleClick(View view) {
                setUpdateView(position, records);
            }
        }));
        return rowView;
    }

    /**
     * Hands an order back for editing: stores the update flag, the record id and order id, and the
     * item list in OrderPreferences, then switches OrderActivity.viewPager to its first page.
     * Orders that are not both Pending and Unpaid are ignored, and any exception is only printed.
     */
    private void setUpdateView(int position, OrderHistory records) {
        try {
            if (records.getOrder_status().equals("Pending") && records.getPaymentStatus().equals("Unpaid")) {
                orderedItemList = values.get(position).getOrderedItemList();
                new OrderPreferences(context).setForUpdate(context, true);
                appPreference.setTableUpdate(false);
                new OrderPreferences(context).setOrderIdForUpdate(
                        context,
                        values.get(position).getId(),
                        String.valueOf(values.get(position).getOrderDataValue().getOrder_id())
                );
                new OrderPreferences(context).saveOrderedItemsForUpdate(context, orderedItemList);
                OrderActivity.viewPager.setCurrentItem(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows the detail dialog for one order: binds the shared views through setViws,
     * wires print, KOT, cancel and close, sets the title, then fills item rows and totals. The
     * handlers capture position and records, and an exception during setup is only printed,
     * leaving the dialog unshown.
     */
    private void setItemView(int position, OrderHistory records) {
        try {
            orderedItemList = values.get(position).getOrderedItemList();
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.table_orders);
            Window window = dialog.getWindow();
            // Full width and content height, so the item list decides how tall the dialog grows.
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Must run before the title is set and before setDataToCart and calculatePrice,
            // because all three write into the fields it binds.
            setViws(dialog);
            close = dialog.findViewById(R.id.print_close_btn);
            Button btn_print = dialog.findViewById(R.id.print_btn);
            btn_print.setOnClickListener(view -> {
                // In reports mode the printer gets the record's whole order data object; otherwise
                // it gets the record id.
                if (isReports) {
                    new PrintingClass(context, values.get(position).getOrderDataValue(), currency, shopId).print_usb();
                } else {
                    new PrintingClass(context, values.get(position).getId(), currency, shopId).print_usb();
                }
            });
            Button kot_btn = dialog.findViewById(R.id.kot_btn);
            if (isReports) {
                kot_btn.setVisibility(View.GONE);
            }

            final Button btn_cancel = dialog.findViewById(R.id.Cancel_btn);

            // Finished orders (Completed or Cancel) lose the cancel button; the KOT label is the
            // same in both branches.
            if (records.getOrder_status().equals("Completed") || records.getOrder_status().equals("Cancel")) {
                btn_cancel.setVisibility(View.GONE);
                kot_btn.setText("KOT Print");
            } else {
                btn_cancel.setVisibility(View.VISIBLE);
                kot_btn.setText("KOT Print");
            }
            btn_cancel.setOnClickListener(view -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Cancel Order");
                builder.setMessage("Are you sure you want to Cancel this Order?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int whichButton) {

                        // The order is marked cancelled in the database and removed from values at
                        // the position captured when the row was bound; only then does cancelOrder
                        // show its notice and trigger the refresh.
                        SplashScreen.myAppDatabase.myDao().updateOrderStatusCancel(
                                Integer.parseInt(records.getId())
                        );

                        values.remove(position);
                        cancelOrder(dialog, dialogInterface);
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            });

            kot_btn.setOnClickListener(v -> {
                // Opens a second dialog listing the order's KOTs through kotListAdapter, which
                // receives the ORD-prefixed order number, the KOT list, the details container, the
                // print button and the title view.
                final Dialog final_dialog = new Dialog(context);
                final_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                final_dialog.setContentView(R.layout.layout_kot);

                ListView kotList = final_dialog.findViewById(R.id.kot_main_list);
                Button printKotBtn = final_dialog.findViewById(R.id.print_kot_btn);
                TextView tvTitle = final_dialog.findViewById(R.id.kot_title);
                LinearLayout kot_details_list = final_dialog.findViewById(R.id.kot_details_list);
                ImageView ivCloseBtn = final_dialog.findViewById(R.id.close_btn_kot);
                ivCloseBtn.setOnClickListener(view -> final_dialog.dismiss());

                kotList.setAdapter(new kotListAdapter(context, "ORD" + records.getorder(), records.getKot_value(), kot_details_list, printKotBtn, currency, tvTitle, shopId));
                final_dialog.show();
            });

            // The close button is offered only for open orders; finished ones can still be viewed
            // and printed.
            if (records.getOrder_status().equals("Completed") || records.getOrder_status().equals("Cancel")) {
                close.setVisibility(View.GONE);
            } else {
                close.setVisibility(View.VISIBLE);
            }

            // Closing an order that is already Paid completes it at once. An unpaid one opens the
            // payment dialog, where cash must be entered or an online option picked. The detail
            // dialog is dismissed before the payment dialog appears.
            close.setOnClickListener(v -> {
                try {
                    if (records.getPaymentStatus().equals("Paid")) {
                        SplashScreen.myAppDatabase.myDao().updateOrderStatusCompleted(
                                "Paid",
                                "Completed",
                                records.getPaymentType(),
                                Integer.parseInt(records.getId())
                        );
                        records.setOrder_status("Completed");
                        records.setPaymentStatus("Paid");
                        updateOrder(dialog);
                    } else {
                        final Dialog paydialog = new Dialog(context);
                        paydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        paydialog.setContentView(R.layout.paydialog);
                        dialog.dismiss();
                        Window window1 = paydialog.getWindow();
                        window1.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout payMethod =
                                paydialog.findViewById(R.id.online_payment_layout);
                        RadioGroup radioGroup =
                                paydialog.findViewById(R.id.online_payment_option_radio);

                        enterAmount = paydialog.findViewById(R.id.enterAmount);

                        amount_tv = paydialog.findViewById(R.id.amount);
                        ImageView remove_char = paydialog.findViewById(R.id.removeChar);
                        RelativeLayout layout2 = paydialog.findViewById(R.id.rel3);
                        LinearLayout layout3 = paydialog.findViewById(R.id.rel6);
                        // Shows what was typed and the change due. Example: with total_price
                        // 253.0, typing 300 shows 300.0 and change 47.00, while typing 200 gives a
                        // negative difference that is shown as 0.00. Empty text is skipped
                        // entirely.
                        enterAmount.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (enterAmount.getText().length() > 0) {
                                    try {
                                        amount_tv.setText(currency + " " + Double.parseDouble(String.valueOf(enterAmount.getText())));
                                        outstandingAmount = Double.parseDouble(String.valueOf(enterAmount.getText())) - total_price;
                                        if (outstandingAmount > 0) {
                                            outstanding.setText(currency + " " + String.format("%.2f", outstandingAmount));
                                        } else {
                                            outstanding.setText(currency + " " + String.format("%.2f", 0.00));
                                        }
                                    } catch (Exception e) {
                                        // When the text does not parse, such as 12.5. after a
                                        // second dot, the last character is dropped, and that
                                        // setText fires this watcher again with 12.5, which
                                        // parses. If the bad text was one character long, the
                                        // field becomes empty, so the figures are reset to 0.00
                                        // here because the watcher skips empty text.
                                        enterAmount.setError("Enter Amount");
                                        enterAmount.requestFocus();
                                        Toast.makeText(context, "Enter Amount Properly", Toast.LENGTH_SHORT).show();
                                        String current = String.valueOf(enterAmount.getText());
                                        int length = current.length();
                                        if (length > 0) {
                                            current = current.substring(0, length - 1);
                                            enterAmount.setText(current);
                                        }
                                        if (length == 1) {
                                            amount_tv.setText(currency + " " + String.format(Locale.US, "%.2f", 0.00));
                                            outstanding.setText(currency + String.format("%.2f", 0.00));
                                        }
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });

                        // Each keypad button appends its characters to enterAmount, and each
                        // append triggers the watcher above, which recomputes amount and change.
                        // Multi-digit keys append all their digits at once, so 1 followed by 50
                        // gives 150.
                        one = paydialog.findViewById(R.id.one);
                        one.setBackgroundColor(Color.LTGRAY);
                        one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enterAmount.append("1");
                            }
                        });
                        two = paydialog.findViewById(R.id.two);
                        two.setBackgroundColor(Color.LTGRAY);
                        two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enterAmount.append("2");
                            }
                        });
                        three = paydialog.findViewById(R.id.three);
                        three.setBackgroundColor(Color.LTGRAY);
                        three.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enterAmount.append("3");
                            }
                        });
                        four = paydialog.findViewById(R.id.four);
                        four.setBackgroundColor(Color.LTGRAY);
                        four.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enterAmount.append("4");
                            }
                        });
                        five = paydialog.findViewById(R.id.five);
                        five.setBackgroundColor(Color.LTGRAY);
                        five.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enterAmount.append("5");
                            }
                        });
                        six = paydialog.findViewById(R.id.six);
                        six.setBackgroundColor(Color.LTGRAY);
                        six.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enterAmount.append("6");
                            }
                        });
                        seven = paydialog.findViewById(R.id.seven);
                        seven.setBackgroundColor(Color.LTGRAY);
                        seven.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enterAmount.append("7");
                            }
                        });
                        eight = paydialog.findViewById(R.id.eight);
                        eight.setBackgroundColor(Color.LTGRAY);
                        eight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enterAmount.append("8");
                            }
                        });
                        nine = paydialog.findViewById(R.id.nine);
                        nine.setBackgroundColor(Color.LTGRAY);
                        nine.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enterAmount.append("9");
                            }
                        });
                        zero = paydialog.findViewById(R.id.zero);
                        zero.setBackgroundColor(Color.LTGRAY);
                        zero.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enterAmount.append("0");
                            }
                        });
                        doublezero = paydialog.findViewById(R.id.doubleZero);
                        doublezero.setBackgroundColor(Color.LTGRAY);
                        doublezero.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enterAmount.append("00");
                            }
                        });
                        dot = paydialog.findViewById(R.id.dot);
                        dot.setBackgroundColor(Color.LTGRAY);
                        dot.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enterAmount.append(".");
                            }
                        });
                        fifty = paydialog.findViewById(R.id.fifty);
                        fifty.setBackgroundColor(Color.LTGRAY);
                        fifty.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enterAmount.append("50");
                            }
                        });

                        hundread = paydialog.findViewById(R.id.hundread);
                        hundread.setBackgroundColor(Color.LTGRAY);
                        hundread.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enterAmount.append("100");
                            }
                        });
                        clear = paydialog.findViewById(R.id.clear);
                        clear.setBackgroundColor(Color.LTGRAY);
                        clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Empties the entry field; because the watcher skips empty text,
                                // the amount and change views keep their last values until more is
                                // typed.
                                enterAmount.setText("");
                            }
                        });
                        // Totals are recomputed here from the item list with per-item tax times
                        // quantity, whatever the order's origin. Example: 100.0×2 with tax 5.0 and
                        // 41.0×1 with tax 2.0 give subtotal 241.0, tax 12.0 and total 253.0.
                        // total_price is what the cash check compares against.
                        taxValue = 0.00;
                        outstanding = paydialog.findViewById(R.id.outstandingamount);
                        sub_total_price = 0.00;
                        for (int i = 0; i < orderedItemList.size(); i++) {
                            sub_total_price = sub_total_price + Double.parseDouble(orderedItemList.get(i).getTotal_item_price()) * orderedItemList.get(i).getSelected_order_qty();
                            taxValue = taxValue + Double.parseDouble(orderedItemList.get(i).getTax()) * orderedItemList.get(i).getSelected_order_qty();
                        }
                        subtotal = paydialog.findViewById(R.id.subTotal);

                        total_price = sub_total_price + taxValue;
                        subtotal.setText(currency + " " + String.format("%.2f", sub_total_price));
                        netTotal = paydialog.findViewById(R.id.netTotal);
                        netTotal.setText(currency + " " + String.format("%.2f", total_price));
                        tax = paydialog.findViewById(R.id.tax);
                        System.out.println("CHECK_TAX: " + taxValue);
                        tax.setText(currency + " " + taxValue);
                        // Fills the amount with the exact total and zero change; the field is
                        // emptied first, and since the watcher skips empty text, it does not
                        // overwrite these two values.
                        exact = paydialog.findViewById(R.id.Exact);
                        exact.setBackgroundColor(Color.LTGRAY);
                        exact.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enterAmount.setText("");
                                amount_tv.setText(currency + " " + String.format(Locale.US, "%.2f", total_price));
                                outstanding.setText(currency + " " + String.format("%.2f", 0.00));
                            }
                        });

                        Spinner spinner = paydialog.findViewById(R.id.payMethod);
                        // Online shows the radio options and hides the keypad, entry field and
                        // backspace; Cash does the opposite. The pay buttons later read
                        // payMethod's visibility to tell which mode is active.
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                if (pay[arg2].equals("Online")) {
                                    payMethod.setVisibility(View.VISIBLE);
                                    enterAmount.setVisibility(View.GONE);
                                    remove_char.setVisibility(View.GONE);
                                    layout2.setVisibility(View.GONE);
                                    layout3.setVisibility(View.GONE);

                                } else {
                                    payMethod.setVisibility(View.GONE);
                                    enterAmount.setVisibility(View.VISIBLE);
                                    remove_char.setVisibility(View.VISIBLE);
                                    layout3.setVisibility(View.VISIBLE);
                                    layout2.setVisibility(View.VISIBLE);

                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }
                        });
                        ArrayAdapter aa = new ArrayAdapter(context, android.R.layout.simple_spinner_item, pay);
                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        //Setting the ArrayAdapter data on the Spinner
                        spinner.setAdapter(aa);
                        Button btn_mark = paydialog.findViewById(R.id.pay);
                        appPreference = new AppPreference(context);
                        Button printBill = paydialog.findViewById(R.id.printBill);
                        // Validates, stores and prints in one step. The amount is the last
                        // space-separated token of amount_tv, for example 300.0 from the currency
                        // followed by 300.0. In cash mode it must reach the total rounded to two
                        // decimals with Locale.US, and in online mode a radio button must be
                        // checked.
                        printBill.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String[] amount = amount_tv.getText().toString().trim().split(" ");
                                if (Double.parseDouble(amount[amount.length - 1]) < Double.parseDouble(String.format(Locale.US, "%.2f", total_price)) && payMethod.getVisibility() == View.GONE) {
                                    enterAmount.setError("Enter Amount");
                                    enterAmount.requestFocus();
                                    Toast.makeText(context, "Enter Amount Properly", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (payMethod.getVisibility() == View.VISIBLE && radioGroup.getCheckedRadioButtonId() == -1) {
                                        Toast.makeText(context, "Select Online Payment Option", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (payMethod.getVisibility() == View.GONE) {
                                            records.setPaymentType("Cash");
                                        } else {
                                            // Maps the checked radio button to the payment type
                                            // text; an id not listed leaves the record's earlier
                                            // payment type in place.
                                            switch (radioGroup.getCheckedRadioButtonId()) {
                                                case R.id.CreditCard:
                                                    records.setPaymentType("Credit Card");
                                                    break;
                                                case R.id.DebitCard:
                                                    records.setPaymentType("Debit Card");
                                                    break;
                                                case R.id.NetBanking:
                                                    records.setPaymentType("Net Banking");
                                                    break;
                                                case R.id.OnlineWallet:
                                                    records.setPaymentType("Online Wallet");
                                                    break;
                                                case R.id.UPI:
                                                    records.setPaymentType("UPI");
                                                    break;
                                            }
                                        }

                                        // The status is stored before PrintingClass is built from
                                        // the record id; afterwards the in-memory record is
                                        // updated and updateOrder closes the payment dialog after
                                        // its notice.
                                        SplashScreen.myAppDatabase.myDao().updateOrderStatusCompleted(
                                                "Paid",
                                                "Completed",
                                                records.getPaymentType(),
                                                Integer.parseInt(records.getId())
                                        );
                                        new PrintingClass(context, records.getId(), currency, shopId).print_usb();

                                        records.setOrder_status("Completed");
                                        records.setPaymentStatus("Paid");
                                        updateOrder(paydialog);
                                    }
                                }

                            }
                        });

                        // Same checks and storage as the print button, without printing.
                        btn_mark.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String[] amount = amount_tv.getText().toString().trim().split(" ");
                                if (Double.parseDouble(amount[amount.length - 1]) < Double.parseDouble(String.format(Locale.US, "%.2f", total_price)) && payMethod.getVisibility() == View.GONE) {
                                    enterAmount.setError("Enter Amount");
                                    enterAmount.requestFocus();
                                    Toast.makeText(context, "Enter Amount Properly", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (payMethod.getVisibility() == View.VISIBLE && radioGroup.getCheckedRadioButtonId() == -1) {
                                        Toast.makeText(context, "Select Online Payment Option", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (payMethod.getVisibility() == View.GONE) {
                                            records.setPaymentType("Cash");
                                        } else {
                                            switch (radioGroup.getCheckedRadioButtonId()) {
                                                case R.id.CreditCard:
                                                    records.setPaymentType("Credit Card");
                                                    break;
                                                case R.id.DebitCard:
                                                    records.setPaymentType("Debit Card");
                                                    break;
                                                case R.id.NetBanking:
                                                    records.setPaymentType("Net Banking");
                                                    break;
                                                case R.id.OnlineWallet:
                                                    records.setPaymentType("Online Wallet");
                                                    break;
                                                case R.id.UPI:
                                                    records.setPaymentType("UPI");
                                                    break;
                                            }
                                        }

                                        SplashScreen.myAppDatabase.myDao().updateOrderStatusCompleted(
                                                "Paid",
                                                "Completed",
                                                records.getPaymentType(),
                                                Integer.parseInt(records.getId())
                                        );

                                        records.setOrder_status("Completed");
                                        records.setPaymentStatus("Paid");
                                        updateOrder(paydialog);
                                    }
                                }

                            }
                        });

                        // Backspace for the entry field. Removing the only remaining character
                        // empties the field, which the watcher ignores, so this handler resets
                        // amount and change to 0.00 itself.
                        remove_char.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String current = String.valueOf(enterAmount.getText());
                                int length = current.length();
                                if (length > 0) {
                                    current = current.substring(0, length - 1);
                                    enterAmount.setText(current);
                                }
                                if (length == 1) {
                                    amount_tv.setText(currency + " " + String.format(Locale.US, "%.2f", 0.00));
                                    outstanding.setText(currency + String.format("%.2f", 0.00));
                                }
                            }
                        });

                        paydialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // The title prefers the report order id, then the order type, and falls back to the
            // table number for any other type. Example: a Take Away order numbered 12 without a
            // report id shows Take Away : ORD12.
            if (!records.getOrderDataValue().getOrder_id_report().equals("")) {
                title.setText("Order id: " + values.get(position).getOrderDataValue().getOrder_id_report());
                title.setTextSize(20);
            } else if (records.getType().equalsIgnoreCase("Home Delivery")) {
                title.setText("Home Delivery : ORD" + values.get(position).getorder());
            } else if (records.getType().equalsIgnoreCase("Take Away")) {
                title.setText("Take Away : ORD" + values.get(position).getorder());
            } else {
                title.setText("Table Number : " + records.getTableNumber());
            }

            // setDataToCart recalculates after each row, but this separate calculatePrice call
            // still sets the totals when the item list is empty and the row loop never runs.
            setDataToCart(values.get(position).getId(), position, orderedItemList, dialog, records);
            calculatePrice(orderedItemList, records);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an Order Completed notice for one second, then refreshes the owning screen, redraws
     * this adapter's rows and dismisses the dialog passed in, which may be the confirmation, the
     * detail dialog or the payment dialog.
     */
    final void updateOrder(Dialog dialog) {
        final Dialog final_dialog = new Dialog(context);
        final_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final_dialog.setContentView(R.layout.order_placed);

        final_dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_th = final_dialog.findViewById(R.id.title);
        tv_th.setText("Order Completed!!!");
        final_dialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                final_dialog.dismiss();
                if (isReports) {
                    reportsActivity.refreshList();
                } else {
                    mCallback.refreshOrderList();
                }
                notifyDataSetChanged();
                dialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Same timing as updateOrder with a cancel notice, but it dismisses both the detail dialog and
     * the confirmation that triggered it. Callers remove the record from values first, so
     * notifyDataSetChanged drops its row at once.
     */
    final void cancelOrder(Dialog dialog, DialogInterface dialogInterface) {
        final Dialog final_dialog = new Dialog(context);
        final_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final_dialog.setContentView(R.layout.order_placed);

        final_dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_th = final_dialog.findViewById(R.id.title);
        tv_th.setText("Order Canceled!!!");
        final_dialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isReports) {
                    reportsActivity.refreshList();
                } else {
                    mCallback.refreshOrderList();
                }
                notifyDataSetChanged();
                final_dialog.dismiss();
                dialog.dismiss();
                dialogInterface.dismiss();
            }
        }, 1000);
    }


    /**
     * Rebuilds the item rows inside ll_cart_orders, which setViws must have bound. Each row's
     * minus, plus and delete handlers save the changed list and KOTs through the DAO, refresh the
     * order list, then call this method again to redraw from the updated list.
     */
    final void setDataToCart(String id, int position, ArrayList<CartOrders> orderedItemList, Dialog dialog, OrderHistory records) {
        try {

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View addView;
            // Clearing first lets each recursive redraw replace the rows instead of appending
            // duplicates.
            ll_cart_orders.removeAllViews();
            for (int i = 0; i < orderedItemList.size(); i++) {
                addView = layoutInflater.inflate(R.layout.myorder_list, null, false);

                TextView itemName = addView.findViewById(R.id.myOrderAdapter_itemName);
                TextView itemPrice = addView.findViewById(R.id.myOrderAdapter_itemPrice);
                TextView totalPrice = addView.findViewById(R.id.myOrderAdapter_totalPrice);
                LinearLayout layout_cust_pref = addView.findViewById(R.id.ll_cust_pref);
                final TextView tv_cart_note = addView.findViewById(R.id.tv_cart_note);
                ImageView txt_veg_icon = addView.findViewById(R.id.myOrderAdapter_itemtype);

                final TextView txt_remove_qty = addView.findViewById(R.id.tv_cart_item_minus);
                final TextView txt_add_qty = addView.findViewById(R.id.tv_cart_item_plus);
                // finalI and index freeze the row position for the handlers; every redraw rebuilds
                // the handlers, so those positions match the list as it stands after the change.
                final int finalI = i;
                txt_remove_qty.setOnClickListener(view -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Remove Item From Order");
                    builder.setMessage("Are you sure you want to remove " + orderedItemList.get(finalI).getItem_name() + " from Cart?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int whichButton) {

                            CartOrders cartOrders = orderedItemList.get(finalI);
                            // Example: quantity 2 becomes 1 and the row stays, while quantity 1
                            // removes the item. If the list is then empty, the whole order is
                            // deleted, removed from values and closed through cancelOrder.
                            // Otherwise the list and KOTs are saved, flag 0 taking one unit off
                            // the newest KOT holding the item.
                            if (cartOrders.getSelected_order_qty() > 1) {
                                cartOrders.setSelected_order_qty(cartOrders.getSelected_order_qty() - 1);
                                orderedItemList.set(finalI, cartOrders);
                            } else {
                                orderedItemList.remove(finalI);
                            }
                            if (orderedItemList.size() > 0) {
                                SplashScreen.myAppDatabase.myDao().updateOrderList(orderedItemList, Integer.parseInt(id));
                                ArrayList<kot> kot = UpdateKot(records.getKot_value(), 0, cartOrders);
                                records.setKot_value(kot);
                                SplashScreen.myAppDatabase.myDao().updatekot(kot, Integer.parseInt(id));
                                mCallback.refreshOrderList();
                                notifyDataSetChanged();
                                setDataToCart(id, position, orderedItemList, dialog, records);
                            } else {
                                SplashScreen.myAppDatabase.myDao().deleteOrder(Integer.parseInt(id));
                                values.remove(position);
                                cancelOrder(dialog, dialogInterface);
                            }
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                });
                txt_add_qty.setOnClickListener(view -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Add Item to Order");
                    builder.setMessage("Are you sure you want to Add " + orderedItemList.get(finalI).getItem_name() + " to Cart?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int whichButton) {

                            CartOrders cartOrders = orderedItemList.get(finalI);
                            // Adds one unit, then UpdateKot with flag 1 adds that unit to the
                            // newest KOT holding a matching item, before the list and KOTs are
                            // saved.
                            cartOrders.setSelected_order_qty(cartOrders.getSelected_order_qty() + 1);
                            orderedItemList.set(finalI, cartOrders);
                            SplashScreen.myAppDatabase.myDao().updateOrderList(orderedItemList, Integer.parseInt(id));
                            ArrayList<kot> kot = UpdateKot(records.getKot_value(), 1, cartOrders);
                            records.setKot_value(kot);
                            SplashScreen.myAppDatabase.myDao().updatekot(kot, Integer.parseInt(id));

                            mCallback.refreshOrderList();
                            notifyDataSetChanged();
                            setDataToCart(id, position, orderedItemList, dialog, records);
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                });
                ImageView deleteIcon = addView.findViewById(R.id.delete_icon);

                // Quantity and delete controls are hidden for finished orders and in reports mode,
                // so the handlers above are reachable only for open orders in the order list.
                if (records.getOrder_status().equals("Completed") ||
                        records.getOrder_status().equals("Cancel") || isReports) {
                    deleteIcon.setVisibility(View.GONE);
                    txt_remove_qty.setVisibility(View.GONE);
                    txt_add_qty.setVisibility(View.GONE);
                } else {
                    deleteIcon.setVisibility(View.VISIBLE);
                    txt_remove_qty.setVisibility(View.VISIBLE);
                    txt_add_qty.setVisibility(View.VISIBLE);
                }
                int index = i;
                deleteIcon.setOnClickListener(view -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Cancel Order");
                    builder.setMessage("Are you sure you want to Delete " + orderedItemList.get(index).getItem_name() + " ?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int whichButton) {
                            // Removes the whole item; flag 2 makes UpdateKot delete it from every
                            // KOT, and removing the last item deletes the order as in the minus
                            // path.
                            CartOrders cartOrders = orderedItemList.get(index);
                            orderedItemList.remove(index);
                            if (orderedItemList.size() > 0) {
                                SplashScreen.myAppDatabase.myDao().updateOrderList(orderedItemList, Integer.parseInt(id));
                                ArrayList<kot> kot = UpdateKot(records.getKot_value(), 2, cartOrders);
                                records.setKot_value(kot);
                                SplashScreen.myAppDatabase.myDao().updatekot(kot, Integer.parseInt(id));
                                mCallback.refreshOrderList();
                                notifyDataSetChanged();
                                setDataToCart(id, position, orderedItemList, dialog, records);
                            } else {
                                SplashScreen.myAppDatabase.myDao().deleteOrder(Integer.parseInt(id));
                                values.remove(position);
                                cancelOrder(dialog, dialogInterface);
                            }
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                });


                LinearLayout layout_cart_cust_pref = addView.findViewById(R.id.ll_row);


                final TextView cart_size_qty_tv = addView.findViewById(R.id.tv_cart_item_size_qty);


                // A veg type of 1 shows the veg icon; any other value shows the non-veg icon.
                if (orderedItemList.get(i).getVeg_type() == 1) {
                    txt_veg_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.veg));
                } else {
                    txt_veg_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.nonveg));
                }

                final String cart_item_size_name;

                if (!orderedItemList.get(i).getItem_size_name().equalsIgnoreCase("")) {
                    cart_item_size_name = orderedItemList.get(i).getItem_size_name();
                } else {
                    cart_item_size_name = "";
                }

                // Set to true when there is a size or at least one customization; it decides
                // whether the preference block is shown.
                boolean customized;

                LinearLayout cart_cust_pref_ll = new LinearLayout(getContext());
                cart_cust_pref_ll.setOrientation(LinearLayout.HORIZONTAL);

                TextView key = new TextView(getContext());
                TextView value = new TextView(getContext());
                layout_cust_pref.removeAllViews();
                if (cart_item_size_name.length() > 0) {
                    customized = true;
                    key.setText("Size : ");
                    value.setText(cart_item_size_name);
                    cart_cust_pref_ll.addView(key);
                    cart_cust_pref_ll.addView(value);
                    layout_cust_pref.addView(cart_cust_pref_ll);
                } else {
                    customized = false;

                }

                // Each customization adds a Name : options line, with commas in the options turned
                // into line breaks. Example: Toppings with Cheese,Olives shows Cheese and Olives
                // on separate lines.
                if (orderedItemList.get(i).getSelectedCustomizedData() != null) {
                    if (orderedItemList.get(i).getSelectedCustomizedData().size() > 0) {
                        for (int j = 0; j < orderedItemList.get(i).getSelectedCustomizedData().size(); j++) {
                            cart_cust_pref_ll = new LinearLayout(getContext());
                            cart_cust_pref_ll.setOrientation(LinearLayout.HORIZONTAL);
                            key = new TextView(getContext());
                            value = new TextView(getContext());
                            CartOrdersCustomized cust_pref = orderedItemList.get(i).getSelectedCustomizedData().get(j);
                            key.setText(cust_pref.getItem_name() + " : ");
                            value.setText(cust_pref.getSelected_item_options().replace(",", "\n"));
                            cart_cust_pref_ll.addView(key);
                            cart_cust_pref_ll.addView(value);
                            layout_cust_pref.addView(cart_cust_pref_ll);
                        }
                        customized = true;
                    }

                }

                if (customized) {
                    layout_cust_pref.setVisibility(View.VISIBLE);
                } else {
                    layout_cust_pref.setVisibility(View.GONE);
                }

                // A note is shown only when it has visible text after trimming.
                if (orderedItemList.get(i).getNote() != null && orderedItemList.get(i).getNote().toString().trim().length() > 0) {
                    tv_cart_note.setText("Note : " + orderedItemList.get(i).getNote().toString().trim());
                    tv_cart_note.setVisibility(View.VISIBLE);
                } else {
                    tv_cart_note.setVisibility(View.GONE);
                }


                int cart_qty = orderedItemList.get(i).getSelected_order_qty();
                itemName.setText(orderedItemList.get(i).getItem_name());

                // The line total uses total_item_price times quantity, for example 120.50 × 2
                // gives 241.00. The unit price shown beside the quantity comes from
                // original_item_price, so the two can disagree when those fields differ.
                Double totalItemPrice = Double.parseDouble(orderedItemList.get(i).getTotal_item_price()) * orderedItemList.get(i).getSelected_order_qty();
                Double basePrice = Double.parseDouble(orderedItemList.get(i).getOriginal_item_price());

                cart_size_qty_tv.setText(cart_qty + "");
                itemPrice.setText(" X  " + orderedItemList.get(i).getCurrency() + " " + String.format("%.2f", basePrice));
                totalPrice.setText(orderedItemList.get(i).getCurrency() + " " + String.format("%.2f", totalItemPrice));

                ll_cart_orders.addView(addView);
                // Recalculated per row, so the displayed totals are final once the last row has
                // been added.
                calculatePrice(orderedItemList, records);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums the order and writes the results to the shared fields and the dialog. Local orders
     * (empty report id) add price times quantity and tax times quantity. Report orders add price
     * times quantity but take tax as the plain sum of each item's sub-tax amounts, with no
     * quantity factor. Example: a report item 50.0×2 with sub-taxes 2.5 and 2.5 gives subtotal
     * 100.0, tax 5.0 and total 105.0.
     */
    public void calculatePrice(ArrayList<CartOrders> orderedItemList, OrderHistory records) {
        double subTotalValue = 0.0;
        double taxTotal = 0.0;

        if (records.getOrderDataValue().getOrder_id_report().equals("")) {
            for (int i = 0; i < orderedItemList.size(); i++) {

                subTotalValue = subTotalValue + Double.parseDouble(orderedItemList.get(i).getTotal_item_price()) * orderedItemList.get(i).getSelected_order_qty();
                taxTotal = taxTotal + Double.parseDouble(orderedItemList.get(i).getTax()) * orderedItemList.get(i).getSelected_order_qty();
            }
        } else {
            for (int i = 0; i < orderedItemList.size(); i++) {
                subTotalValue = subTotalValue + Double.parseDouble(orderedItemList.get(i).getTotal_item_price()) * orderedItemList.get(i).getSelected_order_qty();
                ArrayList<SubTax> sub_tax_list = orderedItemList.get(i).getSub_tax_list();
                for (int j = 0; j < sub_tax_list.size(); j++) {
                    taxTotal = taxTotal + Double.parseDouble(sub_tax_list.get(j).getSub_tax_amount());
                }
            }
        }
        subTotal = String.valueOf(subTotalValue);
        taxValue = taxTotal;
        total_price = taxTotal + subTotalValue;
        total = String.valueOf(total_price);
        setPrice(subTotalValue, taxValue, total_price);
    }

    // flag: 1 adds one unit, 0 removes one unit, 2 removes the item from every KOT
    final ArrayList<kot> UpdateKot(ArrayList<kot> kot_value, int flag, CartOrders cartOrders) {
        // Walks the KOTs from newest to oldest and, in each, edits the first entry with the same
        // item name, size name and matching customizations. For flags 0 and 1 it stops after the
        // first KOT that matched; for flag 2 it continues through all of them. A quantity reaching
        // 0 removes the entry, and an emptied KOT is removed too. Example: KOTs [burger×2] and
        // [burger×1] with flag 0 lose the second KOT and keep the first unchanged.
        boolean match;
        int qty, index = 0;
        ArrayList<CartOrders> temporderlist;
        try {
            // Counting down means removing KOT i does not shift the indices still to be visited.
            for (int i = kot_value.size() - 1; i >= 0; i--) {
                temporderlist = kot_value.get(i).getOrderList();
                match = false;
                for (int j = 0; j < temporderlist.size(); j++) {
                    CartOrders c = temporderlist.get(j);
                    if (c.getItem_name().equals(cartOrders.getItem_name()) && c.getItem_size_name().equals(cartOrders.getItem_size_name())) {
                        if (customized(c, cartOrders)) {
                            match = true;
                            qty = c.getSelected_order_qty();
                            if (flag == 1) {
                                qty++;
                            } else if (flag == 0) {
                                qty--;
                            } else if (flag == 2) {
                                qty = 0;
                            }

                            index = j;
                            if (qty == 0) {
                                temporderlist.remove(index);
                                if (temporderlist.size() == 0) {
                                    kot_value.remove(i);
                                }
                            } else {
                                c.setSelected_order_qty(qty);
                                System.out.println("CHECK QTY: " + qty);
                                temporderlist.set(index, c);
                                kot_value.get(i).setOrderList(temporderlist);
                            }
                            // Only one entry per KOT is changed, even when several match.
                            break;
                        }
                    }
                }
                // If no KOT holds the item, the list comes back unchanged; exceptions are printed
                // and the list is returned as far as it had been edited.
                if (match && flag != 2) {
                    break;
                }
            }
        } catch (Exception e) {
            System.out.println("We have " + e.toString());
            e.printStackTrace();
        }
        return kot_value;
    }

    // True when both items carry the same number of customizations and any of them matches
    // (or both have none)
    public boolean customized(CartOrders cartOrderLocal, CartOrders cartOrderExternal) {
        ArrayList<CartOrdersCustomized> customizedExternal = cartOrderExternal.getSelectedCustomizedData();
        boolean flag = false;
        // Example: with two customizations on each side, the first external one equal in name and
        // options to any local one returns true at once. Sizes 1 and 2 return false without
        // comparing, and two empty lists skip the loops and return true. Both lists must be
        // non-null.
        if (cartOrderExternal.getSelectedCustomizedData().size() == cartOrderLocal.getSelectedCustomizedData().size()) {
            flag = true;
            for (int i = 0; i < customizedExternal.size(); i++) {
                for (int j = 0; j < cartOrderLocal.getSelectedCustomizedData().size(); j++) {
                    if (customizedExternal.get(i).getItem_name().equals(cartOrderLocal.getSelectedCustomizedData().get(j).getItem_name()) &&
                            customizedExternal.get(i).getSelected_item_options().equals(cartOrderLocal.getSelectedCustomizedData().get(j).getSelected_item_options())) {
                        return true;
                    } else {
                        flag = false;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Used by setDataToCart to build the size and customization views for each row.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Rebinds the detail-dialog views each time a detail dialog opens, so later totals and rows go
     * to the most recently opened dialog.
     */
    private void setViws(Dialog dialog) {
        title = dialog.findViewById(R.id.title);
        ll_cart_orders = dialog.findViewById(R.id.ll_cart_orders);
        cart_total = dialog.findViewById(R.id.cart_total);
        cart_taxtotal = dialog.findViewById(R.id.cart_taxtotal);
        cart_subtotal = dialog.findViewById(R.id.cart_subtotal);
    }

    /**
     * calculatePrice passes subtotal, tax and
     * total in that order, so the first value fills cart_subtotal and the third fills cart_total.
     * For example, (241.0, 12.0, 253.0) shows 241.00, 12.00 and 253.00.
     */
    private void setPrice(Double sub_total_value, Double tax_value, Double total_value) {
        // String.format without a Locale uses the device's default locale, so the decimal
        // separator here can differ from the Locale.US formatting used by the payment checks.
        cart_subtotal.setText(String.format("%.2f", sub_total_value));
        cart_taxtotal.setText(String.format("%.2f", tax_value));
        cart_total.setText(String.format("%.2f", total_value));
    }

}
