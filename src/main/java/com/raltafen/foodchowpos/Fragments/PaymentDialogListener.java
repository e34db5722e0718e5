/*
 * Reloads the shop's stored table orders, takes the entry at index, and copies that table's
 * number, items and KOT into fields of the card's adapter. It then builds the pay dialog and
 * points the adapter's enterAmount, amount and outstanding fields at its views. Finally it hands
 * this listener to each keypad, spinner and confirm listener it creates. Those listeners and this
 * one share state through the adapter's fields. The order dialog is dismissed before the pay
 * dialog is shown.
 */
package com.raltafen.foodchowpos.Fragments;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.util.TableOrders;

import java.util.Locale;

/**
 * The order dialog's close/pay button: closes the order dialog and opens the pay dialog
 * (paydialog) for the table, with the keypad, the Cash/Online choice and the two confirm buttons
 * (printBill prints a receipt, pay does not).
 */
class PaymentDialogListener implements View.OnClickListener {
    /**
     * Card listener whose adapter holds the shared fields that this click reads and overwrites.
     */
    final CardClickListener item;
    final String customer_name;
    final String mobile;
    final Dialog view_dialog;
    /**
     * Position in the freshly loaded stored order list, not an adapter position; get(index) fails
     * if that list has fewer entries.
     */
    final int index;

    PaymentDialogListener(CardClickListener item, String customer_name, String mobile, Dialog view_dialog, int index) {
        this.item = item;
        this.customer_name = customer_name;
        this.mobile = mobile;
        this.view_dialog = view_dialog;
        this.index = index;
    }

    public void onClick(View view) {
        TableBookingRecyclerAdapter adapter = item.adapter;
        // The table's order as stored now, not as it was when the card was tapped.
        adapter.tableOrdersList = adapter.appPreference.getTableOrder(OrderActivity.shop_id);
        // The number comes from the entry at index, then the loop looks it up by number. If
        // several entries share a number, the last match wins, because the loop has no break.
        adapter.tableNumber = adapter.tableOrdersList.get(index).getTableNumber();
        for (TableOrders tableOrders : adapter.tableOrdersList) {
            if (tableOrders.getTableNumber().equals(adapter.tableNumber)) {
                adapter.orderedItemList = tableOrders.getOrdersArrayList();
                adapter.kot_value = tableOrders.getKot_value();
            }
        }
        // Built on the adapter's context and given no title bar, so the layout fills the whole
        // window content.
        Dialog pay_dialog = new Dialog(adapter.context);
        pay_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pay_dialog.setContentView(R.layout.paydialog);
        // The order dialog is closed here, before the pay dialog is sized and shown, so the two
        // never appear together.
        view_dialog.dismiss();
        // Sizing only works after setContentView: full screen width, height wrapped to the layout.
        pay_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView removeChar = pay_dialog.findViewById(R.id.removeChar);
        RelativeLayout rel3 = pay_dialog.findViewById(R.id.rel3);
        LinearLayout rel6 = pay_dialog.findViewById(R.id.rel6);
        LinearLayout online_payment_layout = pay_dialog.findViewById(R.id.online_payment_layout);
        RadioGroup online_payment_option = pay_dialog.findViewById(R.id.online_payment_option_radio);

        adapter.enterAmount = pay_dialog.findViewById(R.id.enterAmount);
        adapter.amount = pay_dialog.findViewById(R.id.amount);
        adapter.outstanding = pay_dialog.findViewById(R.id.outstandingamount);
        // The confirm buttons parse the last word of the amount label, so it starts as a number.
        adapter.amount.setText(adapter.currency + " " + String.format(Locale.US, "%.2f", 0.00));
        // Unlike the amount label, this uses the device's default locale, so a locale with a comma
        // separator shows 0,00.
        adapter.outstanding.setText(adapter.currency + " " + String.format("%.2f", 0.00));
        ((TextView) pay_dialog.findViewById(R.id.subTotal)).setText(adapter.currency + " " + adapter.subTotal);
        ((TextView) pay_dialog.findViewById(R.id.tax)).setText(adapter.currency + " " + adapter.taxValue);
        ((TextView) pay_dialog.findViewById(R.id.netTotal)).setText(adapter.currency + " " + adapter.total);
        // Added before any keypad listener exists, so every key press that changes enterAmount
        // passes through this watcher.
        adapter.enterAmount.addTextChangedListener(new AmountTextWatcher(this));

        // Each key gets its own listener object, and each one receives this listener rather than
        // the adapter.
        pay_dialog.findViewById(R.id.zero).setOnClickListener(new Digit0Listener(this));
        pay_dialog.findViewById(R.id.one).setOnClickListener(new Digit1Listener(this));
        pay_dialog.findViewById(R.id.two).setOnClickListener(new Digit2Listener(this));
        pay_dialog.findViewById(R.id.three).setOnClickListener(new Digit3Listener(this));
        pay_dialog.findViewById(R.id.four).setOnClickListener(new Digit4Listener(this));
        pay_dialog.findViewById(R.id.five).setOnClickListener(new Digit5Listener(this));
        pay_dialog.findViewById(R.id.six).setOnClickListener(new Digit6Listener(this));
        pay_dialog.findViewById(R.id.seven).setOnClickListener(new Digit7Listener(this));
        pay_dialog.findViewById(R.id.eight).setOnClickListener(new Digit8Listener(this));
        pay_dialog.findViewById(R.id.nine).setOnClickListener(new NineButtonClickListener(this));
        pay_dialog.findViewById(R.id.doubleZero).setOnClickListener(new DoubleZeroListener(this));
        pay_dialog.findViewById(R.id.dot).setOnClickListener(new DecimalPointListener(this));
        pay_dialog.findViewById(R.id.fifty).setOnClickListener(new Quick50Listener(this));
        pay_dialog.findViewById(R.id.hundread).setOnClickListener(new Quick100Listener(this));
        pay_dialog.findViewById(R.id.clear).setOnClickListener(new ClearAmountListener(this));
        pay_dialog.findViewById(R.id.Exact).setOnClickListener(new ResetTotalsListener(this));
        removeChar.setOnClickListener(new BackspaceListener(this));

        // Options come from adapter.pay through a stock ArrayAdapter. The selection listener is
        // given the online-payment layout, the backspace icon and the rel3 and rel6 layouts.
        Spinner payMethod = pay_dialog.findViewById(R.id.payMethod);
        payMethod.setOnItemSelectedListener(new PaymentOptionSelectedListener(this, online_payment_layout, removeChar, rel3, rel6));
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(adapter.context, android.R.layout.simple_spinner_item, adapter.pay);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        payMethod.setAdapter(spinnerAdapter);

        // Both confirm buttons get the same online-payment views and pay_dialog, so the chosen
        // method and the online option are read from the same widgets.
        pay_dialog.findViewById(R.id.printBill).setOnClickListener(new ConfirmPaymentListener(this, online_payment_layout, online_payment_option, pay_dialog));
        pay_dialog.findViewById(R.id.pay).setOnClickListener(new ConfirmPaymentNoPrintListener(this, online_payment_layout, online_payment_option, pay_dialog));
        // Shown only after every listener is attached, so no tap can reach an unwired button.
        pay_dialog.show();
    }
}
