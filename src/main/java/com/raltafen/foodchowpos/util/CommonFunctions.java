/*
 * Static helpers for the point-of-sale screens: a screen-size check, a single centered short
 * toast, a modal OK dialog, and cart edits. Every cart helper loads a fresh copy of the cart list
 * from OrderPreferences, changes the entries whose item id matches the given item, and writes the
 * whole list back, so one call sees another's changes only through that stored list. addquantity
 * and removequantity do not read the stored quantity themselves. They take the current quantity as
 * an argument, which getQty can supply, and store one more or one less.
 */
package com.raltafen.foodchowpos.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.Item;
import com.raltafen.foodchowpos.R;

import java.util.ArrayList;

public class CommonFunctions {

    /**
     * Masks screenLayout down to its size class and returns true only for the large and xlarge
     * classes. Small, normal and undefined sizes give false.
     */
    public static boolean isTablet(Context mContext) {
        boolean xlarge = ((mContext.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((mContext.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * toastShort keeps the last toast shown by ToastShort so that the next call can cancel it
     * first.
     */
    private static Toast toastShort, toastLong;

    public static void ToastShort(Context mContext, String msg) {

        // Cancelling the previous toast stops messages from queuing up. Rapid calls show only the
        // newest text instead of a delayed backlog.
        if (toastShort != null)
            toastShort.cancel();

        toastShort = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        toastShort.setGravity(Gravity.CENTER, 0, 0);
        toastShort.show();
    }

    /**
     * Common dialog to show messages
     * @param message text shown in the dialog
     * @param activity current activity
     * @param isActivityFinish returns true for closing activity on button click
     * @param isDialogDismiss returns true for closing dialog on button click
     */
    public static void showOkDialog(final String message, final Activity activity, final boolean isActivityFinish, final boolean isDialogDismiss) {
        // Any exception is printed and swallowed, so if the layout or one of its views fails the
        // dialog is simply not shown and the caller is not told.
        try {
            final Dialog dialog = new Dialog(activity);
            Window window = dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_ok);
            // Copies the window's current attributes first so that only width and height change.
            // The dialog then fills the screen width and is as tall as its content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setTitle(Constant_Strings.TITLE);
            // The dialog is not cancelable, so the back key and outside touches leave it open and
            // only the OK button acts. If both flags are false, pressing OK does nothing and the
            // dialog stays on screen.
            dialog.setCancelable(false);
            TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
            tvMsg.setText(message);

            Button btnOk = (Button) dialog.findViewById(R.id.btn_popup_ok);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the activity is finished when both flags are
                    // set.
                    if (isDialogDismiss) {
                        dialog.dismiss();
                    }
                    if (isActivityFinish) {
                        activity.finish();
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addItemtoCart(Context context, Item item) {
        new OrderPreferences(context).getOrderedItemsNewListFromPref(context);
    }

    /**
     * Scans the stored cart in order and returns the quantity of the first entry whose id matches.
     * It returns 0 when no entry matches, which is the same result as for an empty cart.
     */
    public static int getQty(Context context, Item item) {

        ArrayList<CartOrders> orderitems = new OrderPreferences(context).getOrderedItemsNewListFromPref(context);
        for (int i = 0; i < orderitems.size(); i++) {
            if (orderitems.get(i).getItem_id() == item.getItem_id()) {
                return orderitems.get(i).getSelected_order_qty();
            }
        }
        return 0;
    }

    public static void addquantity(Context context, Item item, int qty) {
        ArrayList<CartOrders> oderitems = new OrderPreferences(context).getOrderedItemsNewListFromPref(context);

        // Example: a caller passes qty 2, and 3 is stored on every entry with the item's id. If
        // the item is not in the cart, nothing is added and the list is saved unchanged.
        qty = qty + 1;

        for (int i = 0; i < oderitems.size(); i++) {
            if (oderitems.get(i).getItem_id() == item.getItem_id()) {
                oderitems.get(i).setSelected_order_qty(qty);
            }
        }

        new OrderPreferences(context).saveOrderedItemsNewListToPref(context, oderitems);
    }

    public static void removequantity(Context context, Item item, int qty) {
        ArrayList<CartOrders> oderitems = new OrderPreferences(context).getOrderedItemsNewListFromPref(context);

        // Example: qty 1 becomes 0 and the matching entry is removed. Only an exact 0 removes an
        // entry; any other result, including one below zero, is stored as it is.
        qty = qty - 1;
        for (int i = 0; i < oderitems.size(); i++) {
            if (oderitems.get(i).getItem_id() == item.getItem_id()) {
                oderitems.get(i).setSelected_order_qty(qty);
                if (qty == 0) {
                    oderitems.remove(i);
                }
            }
        }

        new OrderPreferences(context).saveOrderedItemsNewListToPref(context, oderitems);
    }

    /**
     * Rebuilds total_item_price for each cart entry that matches the item from the entry's own
     * original and option prices. The item argument supplies only the id.
     */
    public static void setTotal_item_price_to_cart(Context context, Item item) {
        double price = 0;
        ArrayList<CartOrders> oderitems = new OrderPreferences(context).getOrderedItemsNewListFromPref(context);
        for (int i = 0; i < oderitems.size(); i++) {
            if (oderitems.get(i).getItem_id() == item.getItem_id()) {
                // total_item_price is the price of one unit with its options (every reader
                // multiplies it by the quantity). Example: original "2.50" with options "0.50"
                // stores "3.0". A non-numeric price throws NumberFormatException.
                price = Double.parseDouble(oderitems.get(i).getOriginal_item_price());
                double newprice = price + Double.parseDouble(oderitems.get(i).getOriginal_item_customize_price());
                oderitems.get(i).setTotal_item_price(String.valueOf(newprice));
            }
        }

        // The list is written back even when no entry matched, which leaves the stored cart
        // unchanged.
        new OrderPreferences(context).saveOrderedItemsNewListToPref(context, oderitems);

    }
}
