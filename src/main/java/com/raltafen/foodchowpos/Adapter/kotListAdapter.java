/*
 * Lists the kot entries of one order in a ListView, each titled "<orderNumber> - KOT - n" with n
 * counted from 1. Tapping a row's card or title fills the outside kot_layout with that entry's
 * cart lines, showing veg marker, size, customization options, note, quantity and prices. The same
 * tap updates the outside title view and adds a Print button that hands the entry to PrintingClass
 * over USB. The flag field makes the first getView call fill the panel with whichever row it
 * renders, so details show before any tap.
 */
package com.raltafen.foodchowpos.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.CartOrdersCustomized;
import com.raltafen.foodchowpos.Model.kot;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.printer.PrintingClass;

import java.util.ArrayList;

public class kotListAdapter extends BaseAdapter {

    /**
     * True until the first getView call; the first row the ListView renders fills the detail panel
     * once.
     */
    boolean flag = true;
    Context context;
    ArrayList<kot> kot_array;
    String orderNumber;
    LinearLayout kot_layout;
    Button print_kot_btn;
    String currency;
    String shopId;
    TextView kot_Title;

    public kotListAdapter(Context context, String orderNumber, ArrayList<kot> kot, LinearLayout kot_layout, Button print_kot_btn, String currency, TextView kot_Title, String shopId) {
        this.context = context;
        this.kot_array = kot;
        this.orderNumber = orderNumber;
        this.kot_layout = kot_layout;
        this.print_kot_btn = print_kot_btn;
        this.currency = currency;
        this.kot_Title = kot_Title;
        this.shopId = shopId;
    }

    @Override
    public int getCount() {

        return kot_array.size();
    }

    @Override
    public Object getItem(int position) {

        return kot_array.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated new on every call without using convertView, and with a null root the XML
        // root's layout params are dropped.
        View rowView = inflater.inflate(R.layout.list_kot_layout, null);
        CardView cardView = rowView.findViewById(R.id.kot_layout_card);
        TextView kotTitle = rowView.findViewById(R.id.kot_title);
        kot rowItem = kot_array.get(position);
        // For order "A12" at position 0 the title reads "A12 - KOT - 1".
        kotTitle.setText(orderNumber + " - KOT - " + (position + 1));
        if (flag) {
            setDataToCart(rowItem.getOrderList(), rowItem, position);
            kot_Title.setText(orderNumber + " - KOT - " + (position + 1));
            flag = false;
        }

        cardView.setOnClickListener(v -> {
            setDataToCart(rowItem.getOrderList(), rowItem, position);
            kot_Title.setText(orderNumber + " - KOT - " + (position + 1));

        });

        // The card and the title run the same action, so tapping either one selects the entry.
        kotTitle.setOnClickListener(v -> {
            setDataToCart(rowItem.getOrderList(), rowItem, position);
            kot_Title.setText(orderNumber + " - KOT - " + (position + 1));

        });


        return rowView;
    }


    /**
     * Clears kot_layout, adds one myorder_list view for each cart line, then adds a Print button.
     * If any line throws, the catch leaves the rows built so far and adds no Print button.
     */
    private void setDataToCart(ArrayList<CartOrders> orderList, kot rowItem, int position) {
        try {
            LayoutInflater li = LayoutInflater.from(context);
            kot_layout.removeAllViews();
            for (int i = 0; i < orderList.size(); i++) {
                View view = li.inflate(R.layout.myorder_list, null, false);
                TextView name_tv = view.findViewById(R.id.myOrderAdapter_itemName);
                TextView price = view.findViewById(R.id.myOrderAdapter_itemPrice);
                RelativeLayout quantity_price_tv = view.findViewById(R.id.quantity_price_tv);
                LinearLayout myOrderAdapter_itemName_layout1 = view.findViewById(R.id.myOrderAdapter_itemName_layout1);
                // The quantity/price row and the first name layout are hidden in this view.
                quantity_price_tv.setVisibility(View.GONE);
                myOrderAdapter_itemName_layout1.setVisibility(View.GONE);

                TextView price1 = view.findViewById(R.id.myOrderAdapter_totalPrice);
                boolean isCustomized = false;
                LinearLayout ll_cust_pref = view.findViewById(R.id.ll_cust_pref);
                TextView tv_cart_note = view.findViewById(R.id.tv_cart_note);
                ImageView type_imageView = view.findViewById(R.id.myOrderAdapter_itemtype);
                LinearLayout ll_row = view.findViewById(R.id.ll_row);
                TextView tv_cart_item_size_qty = view.findViewById(R.id.tv_cart_item_size_qty);

            String sel_sizeName_Qty = "";
            // A veg type of 1 shows the veg icon; any other value shows the nonveg icon.
            if (orderList.get(i).getVeg_type() == 1) {
                type_imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.veg));
            } else {
                type_imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.nonveg));
            }

            String item_size_name = "";

                // A null size name would throw on equalsIgnoreCase and end the panel through the
                // outer catch.
                item_size_name = orderList.get(i).getItem_size_name();
                if (!item_size_name.equalsIgnoreCase(""))
                    sel_sizeName_Qty = orderList.get(i).getItem_size_name();

            LinearLayout layoutInner = new LinearLayout(context);
            layoutInner.setOrientation(LinearLayout.HORIZONTAL);
            TextView sizeTitle = new TextView(context);
            TextView sizeTitle_name = new TextView(context);

            // Cleared first so only this line's size and options appear in the block.
            ll_cust_pref.removeAllViews();

            if (sel_sizeName_Qty.length() > 0) {
                sizeTitle.setText("Size : ");
                sizeTitle_name.setText(sel_sizeName_Qty);

                layoutInner.addView(sizeTitle);
                layoutInner.addView(sizeTitle_name);
                ll_cust_pref.addView(layoutInner);
                isCustomized = true;
            }

            if (orderList.get(i).getSelectedCustomizedData() != null && orderList.get(i).getSelectedCustomizedData().size() > 0) {

                for (int j = 0; j < orderList.get(i).getSelectedCustomizedData().size(); j++) {
                    LinearLayout layoutInner2 = new LinearLayout(context);
                    layoutInner2.setOrientation(LinearLayout.HORIZONTAL);
                    TextView title = new TextView(context);
                    TextView title_name = new TextView(context);
                    CartOrdersCustomized orderedCustData = orderList.get(i).getSelectedCustomizedData().get(j);
                    title.setText(orderedCustData.getItem_name() + " : ");
                    // Each option group gets its own row, and commas become line breaks, so
                    // "Cheese,Olives" shows on two lines.
                    title_name.setText(orderedCustData.getSelected_item_options().replace(",", "\n"));

                    layoutInner2.addView(title);
                    layoutInner2.addView(title_name);

                    ll_cust_pref.addView(layoutInner2);
                    isCustomized = true;

                }
            }
            // The preference block shows only if a size or at least one customization row was
            // added.
            if (isCustomized)
                ll_cust_pref.setVisibility(View.VISIBLE);
            else
                ll_cust_pref.setVisibility(View.GONE);

            // Notes are trimmed, so a note of only spaces is hidden.
            if (orderList.get(i).getNote() != null && orderList.get(i).getNote().toString().trim().length() > 0) {
                tv_cart_note.setText("Note : " + orderList.get(i).getNote().toString().trim());
                tv_cart_note.setVisibility(View.VISIBLE);
            } else
                tv_cart_note.setVisibility(View.GONE);

            int selected_order_qty = orderList.get(i).getSelected_order_qty();
            name_tv.setText(orderList.get(i).getSelected_order_qty() + " x " + orderList.get(i).getItem_name());
            // Both prices are parsed from strings; a value that is not a number throws and is
            // caught below.
            Double tp = Double.parseDouble(orderList.get(i).getTotal_item_price());
            Double oip = Double.parseDouble(orderList.get(i).getOriginal_item_price());
            tv_cart_item_size_qty.setText("" + selected_order_qty);
            // Shows the unit (original) price; price1 shows the line total (one-unit price × qty). Both are
            // formatted to two decimals in the default locale, so 45 shows as 45.00 or 45,00.
            price.setText( " X  " + orderList.get(i).getCurrency() + " " + String.format("%.2f", oip));

            price1.setText(orderList.get(i).getCurrency() + " " + String.format("%.2f", tp * selected_order_qty));

            kot_layout.addView(view);
        }
            // A new full-width Print button is added each time an entry is selected, after that
            // entry's rows.
            Button show_report_btn = new Button(context);
            show_report_btn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            show_report_btn.setText("Print");
            show_report_btn.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            show_report_btn.setTextColor(context.getResources().getColor(R.color.white));
            // Each click builds a new PrintingClass with the same title text the row shows.
            show_report_btn.setOnClickListener(v ->
                    new PrintingClass(context, rowItem, orderNumber + " - KOT - " + (position + 1), currency, shopId).print_usb());
            kot_layout.addView(show_report_btn);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
