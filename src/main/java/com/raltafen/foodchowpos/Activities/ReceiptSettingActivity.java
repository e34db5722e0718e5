/*
 * The activity hosts BillAdminFragment and receives its option messages through
 * OnOptionClickListener. It turns each message into a visibility change on one view of the sample
 * receipt, or reloads the bill message from AppPreference. The settings themselves are stored by
 * the fragment, not here.
 */
package com.raltafen.foodchowpos.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raltafen.foodchowpos.Fragments.BillAdminFragment;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.util.AppPreference;

/**
 * Receipt Setting tile: BillAdminFragment beside a sample receipt. Each "<part>_display" /
 * "<part>_gone" message shows or hides that part of the sample; "order_msg_change" shows the
 * stored bill message.
 */
public class ReceiptSettingActivity extends AppCompatActivity implements BillAdminFragment.OnOptionClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_setting);
        // Only on a fresh start. After a configuration change the fragment manager restores the
        // existing fragment, and adding it again would put a second one on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.bill_admin_container, new BillAdminFragment()).commit();
        }
    }

    @Override
    public void onOptionSelected(String message) {
        if (message.equals("order_msg_change")) {
            ((TextView) findViewById(R.id.receipt_msg)).setText(new AppPreference(this).getBill_diplay_msg_value());
            return;
        }
        // Any message not ending in "_gone" shows its part.
        int visibility = message.endsWith("_gone") ? View.GONE : View.VISIBLE;
        // Drops the text after the last underscore, so "order_date_gone" gives "order_date".
        // Messages must contain an underscore.
        String part = message.substring(0, message.lastIndexOf('_'));
        int id;
        switch (part) {
            // Matching is case-sensitive, and this part alone starts with a capital R.
            case "Restaurant_name":
                id = R.id.receipt_restaurant_name;
                break;
            case "restaurant_address":
                id = R.id.receipt_restaurant_address;
                break;
            case "customer_email":
                id = R.id.receipt_customer_email;
                break;
            case "customer_contact":
                id = R.id.receipt_customer_contact;
                break;
            case "order_date":
                id = R.id.receipt_order_date;
                break;
            case "order_type":
                id = R.id.receipt_order_type;
                break;
            case "payment_type":
                id = R.id.receipt_payment_type;
                break;
            case "tax_view":
                id = R.id.receipt_tax;
                break;
            // Unknown parts are ignored, so a message with no matching view changes nothing.
            default:
                return;
        }
        findViewById(id).setVisibility(visibility);
    }
}
