/*
 * Lets the user pick which sections appear on a printed bill and edit a message printed on it.
 * Each choice is saved to AppPreference and reported to the host activity as a string command.
 * onAttach stores the host as the listener, so attachment must come before onCreateView.
 * onCreateView first calls getLastUpdate to replay the stored choices, then wires each checkbox
 * and the message field. Each checkbox sends "<name>_display" or "<name>_gone" and writes the
 * matching flag; the message field stores its trimmed text and sends "order_msg_change". A button
 * starts the BluetoothPrint activity for a demo print.
 */
package com.raltafen.foodchowpos.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.raltafen.foodchowpos.Model.BluetoothPrint;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.util.AppPreference;

public class BillAdminFragment extends Fragment {

    // Declare an interface to communicate with the Activity
    // and a private interface object
    private OnOptionClickListener mCallback;


    // Interface to pass the selected bill options to the host
    public interface OnOptionClickListener {
        /**
         * Receives command strings such as "tax_view_gone" or "order_msg_change"; the host decides
         * what each one changes.
         */
        public void onOptionSelected(String message);

    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // Check to see if the parent context implements our interface
        try {
            // If the host does not implement the interface, the cast fails and the catch rethrows
            // a ClassCastException naming the context, so the error surfaces as soon as the
            // fragment is attached.
            mCallback = (OnOptionClickListener) activity;
        } catch (Exception e) {

            throw new ClassCastException(activity.toString()
                    + " must implement SettingOptionsFragment.OnOptionClickListener");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_bill_admin, container, false);
        final EditText msg_display;
        // A single preference helper shared by all the listeners below; each one writes its own
        // flag through it.
        final AppPreference app = new AppPreference(getActivity());

        final CheckBox Restaurant_name, restaurant_address, customer_email, customer_contact, order_date, order_type, payment_type, tax_view;

        Restaurant_name = (CheckBox) rootView.findViewById(R.id.Restaurant_name);
        restaurant_address = (CheckBox) rootView.findViewById(R.id.restaurant_address);
        customer_email = (CheckBox) rootView.findViewById(R.id.customer_email);
        customer_contact = (CheckBox) rootView.findViewById(R.id.customer_contact);
        order_date = (CheckBox) rootView.findViewById(R.id.order_date);
        order_type = (CheckBox) rootView.findViewById(R.id.order_type);
        payment_type = (CheckBox) rootView.findViewById(R.id.payment_type);
        tax_view = (CheckBox) rootView.findViewById(R.id.tax_view);
        msg_display = (EditText) rootView.findViewById(R.id.msg_display_text);

        // Runs before any listener is attached, and setChecked does not fire an OnClickListener,
        // so restoring the boxes neither writes the flags again nor sends "_display" commands.
        getLastUpdate(rootView);
        Restaurant_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When onClick runs, the CheckBox has already toggled, so isChecked gives the new
                // state. For example, ticking an unticked box sends "Restaurant_name_display" and
                // stores true.
                if (((CheckBox) v).isChecked()) {
                    // The host is notified before the flag is written, so a host that reads
                    // AppPreference inside onOptionSelected still sees the previous value.
                    mCallback.onOptionSelected("Restaurant_name_display");
                    app.setBill_Restaurant_name(true);
                } else {
                    mCallback.onOptionSelected("Restaurant_name_gone");
                    app.setBill_Restaurant_name(false);
                }
            }
        });

        restaurant_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    mCallback.onOptionSelected("restaurant_address_display");
                    app.setBill_Restaurant_address(true);
                } else {
                    mCallback.onOptionSelected("restaurant_address_gone");
                    app.setBill_Restaurant_address(false);
                }

            }
        });
        customer_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    mCallback.onOptionSelected("customer_email_display");
                    app.setBill_customer_Email(true);
                } else {
                    mCallback.onOptionSelected("customer_email_gone");
                    app.setBill_customer_Email(false);
                }

            }
        });
        customer_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    mCallback.onOptionSelected("customer_contact_display");
                    app.setBill_customer_contact(true);
                } else {
                    mCallback.onOptionSelected("customer_contact_gone");
                    app.setBill_customer_contact(false);
                }

            }
        });
        order_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    mCallback.onOptionSelected("order_type_display");
                    app.setBill_order_type(true);
                } else {
                    mCallback.onOptionSelected("order_type_gone");
                    app.setBill_order_type(false);
                }

            }
        });
        payment_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    mCallback.onOptionSelected("payment_type_display");
                    app.setBill_payment_type(true);
                } else {
                    mCallback.onOptionSelected("payment_type_gone");
                    app.setBill_payment_type(false);
                }

            }
        });
        // The command prefix here is "tax_view", while the flag is written through
        // setBill_tax_display.
        tax_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    mCallback.onOptionSelected("tax_view_display");
                    app.setBill_tax_display(true);
                } else {
                    mCallback.onOptionSelected("tax_view_gone");
                    app.setBill_tax_display(false);
                }

            }
        });
        // Wired last, but it follows the same pattern, with "order_date" commands stored through
        // setBill_date.
        order_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    mCallback.onOptionSelected("order_date_display");
                    app.setBill_date(true);
                } else {
                    mCallback.onOptionSelected("order_date_gone");
                    app.setBill_date(false);
                }

            }
        });

        // Only onTextChanged does any work; the before and after hooks are left empty.
        msg_display.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A length is never negative, so this branch runs on every edit, including when
                // the field is cleared to empty.
                if (s.length() >= 0) {
                    // Reads the field itself rather than s and trims it, so typing "  Thank you "
                    // stores "Thank you".
                    app.setBill_diplay_msg_value(msg_display.getText().toString().trim());
                    mCallback.onOptionSelected("order_msg_change");
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });




        return rootView;
    }
    /**
     * Finds the same views again by id, wires the demo print button, and restores the message. For
     * each flag stored as false, it sends the matching "_gone" command and unticks the box. Flags
     * stored as true send nothing and leave the box as the layout defines it.
     */
    private void   getLastUpdate(View v){
        final AppPreference app = new AppPreference(getActivity());
        final CheckBox Restaurant_name, restaurant_address, customer_email, customer_contact, order_date, order_type, payment_type, tax_view;

        Restaurant_name = (CheckBox) v.findViewById(R.id.Restaurant_name);
        restaurant_address = (CheckBox) v.findViewById(R.id.restaurant_address);
        customer_email = (CheckBox) v.findViewById(R.id.customer_email);
        customer_contact = (CheckBox) v.findViewById(R.id.customer_contact);
        order_date = (CheckBox) v.findViewById(R.id.order_date);
        order_type = (CheckBox) v.findViewById(R.id.order_type);
        payment_type = (CheckBox) v.findViewById(R.id.payment_type);
        tax_view = (CheckBox) v.findViewById(R.id.tax_view);
        Button demoPrint = v.findViewById(R.id.PrintDemo);

        demoPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags the next print as a demo and clears the connected flag before
                // BluetoothPrint starts; the order id is always passed as the string "1".
                app.setDemoPrint(true);
                Intent i = new Intent(getActivity(), BluetoothPrint.class);
                app.setBTConnected(false);
                i.putExtra("orderid", String.valueOf(1));
                getActivity().startActivity(i);
            }
        });
        final EditText msg_display= (EditText) v.findViewById(R.id.msg_display_text);
        // The TextWatcher is attached only after this method returns, so restoring the saved text
        // does not write it back or trigger a second notification.
        msg_display.setText(app.getBill_diplay_msg_value());
        msg_display.setGravity(Gravity.CENTER);
        // Sent whether or not a message is saved, so the host always reloads the message text once
        // per view creation.
        mCallback.onOptionSelected("order_msg_change");

        // Each of the following blocks follows the same rule: a false flag both hides the section
        // in the host and unticks the box.
        if(!app.getBill_Restaurant_name()){
            mCallback.onOptionSelected("Restaurant_name_gone");
            Restaurant_name.setChecked(false);
        }
        if(!app.getBill_Restaurant_address()){
            mCallback.onOptionSelected("restaurant_address_gone");
            restaurant_address.setChecked(false);
        }
        if(!app.getBill_customer_Email()){

            mCallback.onOptionSelected("customer_email_gone");
            customer_email.setChecked(false);
        }
        if(!app.getBill_customer_contact()){
            mCallback.onOptionSelected("customer_contact_gone");
            customer_contact.setChecked(false);
        }

        if(!app.getBill_date()){
            mCallback.onOptionSelected("order_date_gone");
            order_date.setChecked(false);
        }

        if(!app.getBill_order_type()){
            mCallback.onOptionSelected("order_type_gone");
            order_type.setChecked(false);
        }
        if(!app.getBill_payment_type()){
            mCallback.onOptionSelected("payment_type_gone");
            payment_type.setChecked(false);
        }
        if(!app.getBill_tax_display()){
            mCallback.onOptionSelected("tax_view_gone");
            tax_view.setChecked(false);
        }



    }
}
