/*
 * Spinner handler that switches the payment dialog between cash entry and online payment.
 * Selecting the "Online" entry of the adapter's payment array shows the online option layout and
 * hides the entry field, the backspace icon and the two keypad containers; any other entry
 * reverses this. The confirm handlers read this layout's visibility to choose between Cash and an
 * online payment type.
 */
package com.raltafen.foodchowpos.Fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class PaymentOptionSelectedListener implements AdapterView.OnItemSelectedListener {
    final LinearLayout online_payment_layout;
    final RelativeLayout rel3;
    final LinearLayout rel6;
    final ImageView removeChar;
    final PaymentDialogListener parent;

    PaymentOptionSelectedListener(PaymentDialogListener paymentDialogListener, LinearLayout online_payment_layout, ImageView removeChar, RelativeLayout rel3, LinearLayout rel6) {
        this.parent = paymentDialogListener;
        this.online_payment_layout = online_payment_layout;
        this.removeChar = removeChar;
        this.rel3 = rel3;
        this.rel6 = rel6;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes the adapter's payment array, so the spinner's entries must follow
        // that array's order.
        if (this.parent.item.adapter.pay[i].equals("Online")) {
            this.online_payment_layout.setVisibility(View.VISIBLE);
            this.parent.item.adapter.enterAmount.setVisibility(View.GONE);
            this.removeChar.setVisibility(View.GONE);
            this.rel3.setVisibility(View.GONE);
            this.rel6.setVisibility(View.GONE);
            return;
        }
        // Any non-Online choice restores the cash keypad and hides the online options, so the
        // confirm handlers record the sale as Cash.
        this.online_payment_layout.setVisibility(View.GONE);
        this.parent.item.adapter.enterAmount.setVisibility(View.VISIBLE);
        this.removeChar.setVisibility(View.VISIBLE);
        this.rel6.setVisibility(View.VISIBLE);
        this.rel3.setVisibility(View.VISIBLE);
    }

    /**
     * With nothing selected, the current visibility is left as it is.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
