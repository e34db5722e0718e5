/*
 * When Apply is tapped, the two radio groups become numeric codes, go into a result intent and the
 * screen closes. Nothing is read or saved before that tap, so the caller sees the choice only
 * through onActivityResult with RESULT_OK.
 */
package com.raltafen.foodchowpos.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.raltafen.foodchowpos.R;

/**
 * The order list's filter screen on phones: returns the chosen order type (0 all, 1 Take Away,
 * 5 Home Delivery, 2 Dine In) and payment filter (0 all, 1 Paid, 2 Unpaid).
 */
public class FilterOrder extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_order);
        final RadioGroup orderTypeGroup = findViewById(R.id.orderTypeGroup);
        final RadioGroup paymentTypeGroup = findViewById(R.id.paymentTypeGroup);

        ((Button) findViewById(R.id.applyFilter)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays 0 (all) when no button is checked or the checked id matches no case. The
                // codes do not follow button order, so Home Delivery gives 5, not 3.
                int orderType = 0;
                switch (orderTypeGroup.getCheckedRadioButtonId()) {
                    case R.id.filterTakeAway:
                        orderType = 1;
                        break;
                    case R.id.filterHomeDelivery:
                        orderType = 5;
                        break;
                    case R.id.filterDineIn:
                        orderType = 2;
                        break;
                }
                // Same default: 0 means no payment filter.
                int paymentType = 0;
                switch (paymentTypeGroup.getCheckedRadioButtonId()) {
                    case R.id.filterPaid:
                        paymentType = 1;
                        break;
                    case R.id.filterUnpaid:
                        paymentType = 2;
                        break;
                }
                // The caller must read these two keys. An Intent with no target is enough, because
                // setResult only carries the data back to the caller.
                Intent intent = new Intent();
                intent.putExtra("ordertypefilter", orderType);
                intent.putExtra("paymenttypefilter", paymentType);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
