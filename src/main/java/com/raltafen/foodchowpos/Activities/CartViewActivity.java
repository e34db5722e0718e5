/*
 * Shows the cart saved in OrderPreferences as a list of rows with quantity controls, and
 * recomputes the subtotal, tax and grand total whenever that list changes. onCreate loads the
 * saved CartOrders list once into orderedItemsList. Every change handler (add, remove, delete)
 * changes that list in place, writes it back to preferences, then rebuilds every row through
 * setDataToCart and refreshes the summary through setTotalPrice. Row listeners capture their list
 * index, so all rows are rebuilt after each change to keep those indices matched to the list. When
 * the list is empty, a popup that cannot be cancelled asks the user to add items and closes the
 * screen on OK.
 */
package com.raltafen.foodchowpos.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.raltafen.foodchowpos.Fragments.FragmentTakeAway;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.CartOrdersCustomized;
import com.raltafen.foodchowpos.Model.Category;
import com.raltafen.foodchowpos.Model.Item;
import com.raltafen.foodchowpos.Model.RestaurantDetails;
import com.raltafen.foodchowpos.Model.SubTax;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.util.Constant_Strings;
import com.raltafen.foodchowpos.util.OrderPreferences;

import java.util.ArrayList;

public class CartViewActivity extends AppCompatActivity {

    LinearLayout ll_cart_orders;
    TextView cart_subtotal, tv_cart_tax_amount, cart_total;
    Button cart_checkoutButton;
    ImageView backBtn;
    OrderPreferences orderPreferences;
    /**
     * Only read by NavigateToCustomizeScreen, where true becomes the extra res_is_order = 1 and
     * false becomes 0; nothing in this class changes it.
     */
    private boolean is_order_online_available = true;
    /**
     * Used only for the three summary labels; each row prints its own item's getCurrency()
     * instead.
     */
    String currency = "Rs.";
    /**
     * Working copy of the cart; the indices captured by row listeners refer to positions in this
     * list, so any removal must be followed by a full rebuild.
     */
    private ArrayList<CartOrders> orderedItemsList;
    ArrayList<Item> ItemNewArrayList;
    ArrayList<Category> categoryArrayList;
    ArrayList<RestaurantDetails> restaurantDetails;
    /**
     * Static, so the values are shared across instances; subPosition is set from the pos argument
     * of NavigateToCustomizeScreen, and the row edit icon passes position as that argument.
     */
    public static int position, subPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_view);
        orderPreferences = new OrderPreferences(CartViewActivity.this);
        // The default "Rs." is kept unless the launching intent carries a currency extra.
        if (getIntent().hasExtra("currency")) {
            currency = getIntent().getExtras().getString("currency");
        }
        ll_cart_orders = findViewById(R.id.ll_cart_orders);
        cart_subtotal = findViewById(R.id.cart_subtotal);
        tv_cart_tax_amount = findViewById(R.id.tv_cart_tax_amount);
        cart_total = findViewById(R.id.cart_total);
        cart_checkoutButton = findViewById(R.id.cart_checkoutButton);
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(view -> finish());
        // Checkout forwards the same currency string and finishes this screen, so going back from
        // checkout does not return to the cart.
        cart_checkoutButton.setOnClickListener(view -> {
            Intent intent = new Intent(CartViewActivity.this, CheckOutActivity.class);
            intent.putExtra("currency", currency);
            startActivity(intent);
            finish();
        });
        // Loaded once per creation; later edits work on this in-memory list and save it back after
        // each change.
        orderedItemsList = this.orderPreferences.getOrderedItemsNewListFromPref(CartViewActivity.this);
        int orderSize = orderedItemsList.size();
        // An empty cart shows a blocking popup; the OK button is the only way out, and it saves
        // the list and closes the activity.
        if (orderSize == 0) {
            final Dialog dialog = new Dialog(getContext());
            Window window = dialog.getWindow();
            // The no-title feature has to be requested before setContentView, as Android requires.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_ok);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copies the window's current attributes first, so only width and height are
            // overridden; the transparent background lets the popup layout's own drawable show.
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setTitle(getString(R.string.app_name));
            // Not cancellable, so the back key and outside taps cannot dismiss it; only
            // btn_popup_ok does.
            dialog.setCancelable(false);
            TextView textView = dialog.findViewById(R.id.tvMsg);
            textView.setText("Please add Items to your Cart!!");
            Button button = dialog.findViewById(R.id.btn_popup_ok);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                        orderPreferences.saveOrderedItemsNewListToPref(getContext(), orderedItemsList);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
            setDataToCart();
        }
        // Builds the rows and the totals; with an empty list this leaves no rows and zero totals.
        setDataToCart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /*
     * set Cart Data
     * */
    @SuppressLint("SetTextI18n")
    private void setDataToCart() {
        try {
            // Clears the previous rows so that each rebuild starts from nothing instead of adding
            // to them.
            ll_cart_orders.removeAllViews();

            // The loop index is the real list index, so handlers address the right entry even
            // though special-deal entries get no row; setTotalPrice still counts those entries in
            // the totals.
            for (int i = 0; i < orderedItemsList.size(); i++) {
                Gson gson = new Gson();
                String myJson = gson.toJson(orderedItemsList.get(i));
                // Logs each entry as Gson JSON, one line per cart entry.
                Log.e("Cart Data = ", myJson);
                if (!orderedItemsList.get(i).isSpecialDeal()) {
                    addItemToCart(orderedItemsList.get(i), i);
                }
            }
            setTotalPrice();

        } catch (Exception e) {
            // Any failure, such as a price string that does not parse, stops the rebuild, leaves
            // the rows drawn so far, and skips the total refresh.
            Log.e("Exception = ", e.getMessage());
        }

    }

    /*
     * add Cart Data per Item
     * */
    public void addItemToCart(CartOrders currentItem, final int i) {
        // Inflated without a parent and attached to ll_cart_orders only at the end of this method.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.myorder_list_cart, null, false);
        TextView cartAdapter_itemname = convertView.findViewById(R.id.myOrderAdapter_itemName);
        TextView cartAdapter_price = convertView.findViewById(R.id.myOrderAdapter_itemPrice);
        TextView cartAdapter_totalPrice = convertView.findViewById(R.id.myOrderAdapter_totalPrice);
        LinearLayout ll_cust_pref = convertView.findViewById(R.id.ll_cust_pref);
        TextView tv_cart_note = convertView.findViewById(R.id.tv_cart_note);
        ImageView cartAdapter_itemtype = convertView.findViewById(R.id.myOrderAdapter_itemtype);
        ImageView cartAdapter_edit_icon = convertView.findViewById(R.id.edit_icon);
        ImageView cartAdapter_delete_icon = convertView.findViewById(R.id.delete_icon);
        // The delete, minus and plus handlers all capture i, which stays valid only until the list
        // changes and the rows are rebuilt.
        cartAdapter_delete_icon.setOnClickListener(v -> onItemDelete(i));
        cartAdapter_edit_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigateToCustomizeScreen(position, 0);
            }
        });
        FrameLayout cartAdapter_layout = convertView.findViewById(R.id.myOrderAdapter_quantity_minuslayout);
        TextView onItemRemove = convertView.findViewById(R.id.tv_cart_item_size_minus);
        TextView cartAdapter_quantity = convertView.findViewById(R.id.tv_cart_item_size_qty);
        TextView onItemAdd = convertView.findViewById(R.id.tv_cart_item_size_plus);
        // A veg_type of 1 shows the veg icon; any other value shows the non-veg icon.
        if (currentItem.getVeg_type() == 1) {
            cartAdapter_itemtype.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.veg));
        } else {
            cartAdapter_itemtype.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.nonveg));
        }

        String item_size_name = "";
        if (!currentItem.getItem_size_name().equalsIgnoreCase("")) {
            item_size_name = currentItem.getItem_size_name();
        }
        // Becomes true when a size line or at least one customization is added; it decides whether
        // the preference block is shown.
        boolean hasValue = false;
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        TextView key_tv = new TextView(getContext());
        TextView values_tv = new TextView(getContext());
        ll_cust_pref.removeAllViews();
        if (item_size_name.length() > 0) {
            hasValue = true;
            key_tv.setTextColor(Color.BLACK);
            key_tv.setText("Size : ");
            values_tv.setText(item_size_name);
            ll.addView(key_tv);
            ll.addView(values_tv);
            ll_cust_pref.addView(ll);
        }
        // Each customization becomes a vertical block: a black "name : " label, then its options
        // with ", " turned into line breaks, indented by a 100-pixel left margin, so "Cheese,
        // Olives" prints on two lines.
        if (currentItem.getSelectedCustomizedData() != null) {
            if (currentItem.getSelectedCustomizedData().size() > 0)
                hasValue = true;
            for (int x = 0; x < currentItem.getSelectedCustomizedData().size(); x++) {
                CartOrdersCustomized cartOrdersCustomized = currentItem.getSelectedCustomizedData().get(x);

                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                TextView tv_cart_item_name_cat = new TextView(getContext());
                TextView tv_cart_item_order_cat_value = new TextView(getContext());
                tv_cart_item_name_cat.setTextColor(Color.BLACK);
                tv_cart_item_name_cat.setText(cartOrdersCustomized.getItem_name() + " : ");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(100, 0, 0, 0);
                tv_cart_item_order_cat_value.setLayoutParams(layoutParams);
                tv_cart_item_order_cat_value.setText(cartOrdersCustomized.getSelected_item_options().replace(", ", "\n"));
                linearLayout.addView(tv_cart_item_name_cat);
                linearLayout.addView(tv_cart_item_order_cat_value);
                ll_cust_pref.addView(linearLayout);
            }
        }

        // Only the preference block's visibility depends on hasValue; the edit icon is hidden in
        // both branches, so it never shows on a row.
        if (hasValue) {
            ll_cust_pref.setVisibility(View.VISIBLE);
            cartAdapter_edit_icon.setVisibility(View.GONE);
        } else {
            ll_cust_pref.setVisibility(View.GONE);
            cartAdapter_edit_icon.setVisibility(View.GONE);
        }
        // The note line appears only when the trimmed note is not blank, and the trimmed text is
        // what gets printed.
        if (null != currentItem.getNote() && currentItem.getNote().toString().trim().length() > 0) {
            tv_cart_note.setText("Note : " + currentItem.getNote().toString().trim());
            tv_cart_note.setVisibility(View.VISIBLE);
        } else {
            tv_cart_note.setVisibility(View.GONE);
        }
        final int itemQuantity = currentItem.getSelected_order_qty();
        cartAdapter_itemname.setText(currentItem.getItem_name());

        // The unit price is the base price plus the customization price, both parsed from strings;
        // orderedItemsList.get(i) is the same object as currentItem here. For example, "120" and
        // "30" at quantity 2 give 150.00 per unit and 300.00 for the row.
        double itemPrice = (Double.parseDouble(currentItem.getOriginal_item_price()) + Double.parseDouble(orderedItemsList.get(i).getOriginal_item_customize_price()));
        Double totalprice = itemPrice * (double) currentItem.getSelected_order_qty();
        String extraPriceTotal = String.valueOf(Double.parseDouble(currentItem.getOriginal_item_customize_price()) + Double.parseDouble(currentItem.getOriginal_item_price()));
        Double extraPrice = Double.parseDouble(extraPriceTotal);
        cartAdapter_quantity.setText("" + itemQuantity);
        // "%.2f" rounds to two decimals using the default locale, so the decimal separator follows
        // the device settings.
        cartAdapter_price.setText(" X  " + currentItem.getCurrency() + " " + String.format("%.2f", extraPrice));
        cartAdapter_totalPrice.setText(currentItem.getCurrency() + " " + String.format("%.2f", totalprice));

        onItemRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemRemove(i);
            }
        });
        onItemAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemAdd(i);
            }
        });

        ll_cart_orders.addView(convertView);

    }


    /*
     * Item Decrement, If value==0, Removes Item
     * Also calculates TotalPrice
     * */
    public void onItemRemove(int i) {
        int orderQuantity;
        int freeQuantity;
        int orgFreeQuantity;
        Double totalPrice;

        try {

            orderQuantity = orderedItemsList.get(i).getSelected_order_qty();
            orgFreeQuantity = orderedItemsList.get(i).getSelected_order_qty();
            orderQuantity = orderQuantity - 1;

            if (orderQuantity == 0) {
                // Removing shifts every later entry down one index, which is why the rows are
                // rebuilt straight away instead of patched.
                orderedItemsList.remove(i);
                orderPreferences.saveOrderedItemsNewListToPref(CartViewActivity.this, orderedItemsList);
                setDataToCart();
            } else {
                orderedItemsList.get(i).setSelected_order_qty(orderQuantity);
                totalPrice = Double.parseDouble(
                        orderedItemsList.get(i).getTotal_item_price());
                freeQuantity = orderQuantity;
                double orginalFreeQuantity = orgFreeQuantity;
                double quantity = freeQuantity;
                // total_item_price is a one-unit price, so only the quantity changes.
                double quantity1 = totalPrice / orginalFreeQuantity;

            }
            // A non-empty list is saved and redrawn; an empty one gets the same blocking popup as
            // onCreate, and its OK button saves the now-empty list and finishes.
            if (orderedItemsList.size() > 0) {
                orderPreferences.saveOrderedItemsNewListToPref(CartViewActivity.this, orderedItemsList);
                setDataToCart();
                setTotalPrice();
            } else {
                final Dialog dialog = new Dialog(getContext());
                Window window = dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popup_ok);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                window.setAttributes(layoutParams);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setTitle(getString(R.string.app_name));
                dialog.setCancelable(false);
                TextView textView = dialog.findViewById(R.id.tvMsg);
                textView.setText("Please add Items to your Cart!!");
                Button button = dialog.findViewById(R.id.btn_popup_ok);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // finish() only schedules the activity to close, so the save and
                            // dismiss after it still run.
                            finish();
                            orderPreferences.saveOrderedItemsNewListToPref(getContext(), orderedItemsList);
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Removes the whole entry whatever its quantity, then either redraws the remaining rows or
     * shows the empty-cart popup.
     */
    private void onItemDelete(int i) {
        try {
            orderedItemsList.remove(i);
            if (orderedItemsList.size() > 0) {
                setDataToCart();
                setTotalPrice();
            } else {
                final Dialog dialog = new Dialog(getContext());
                Window window = dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popup_ok);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                window.setAttributes(layoutParams);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setTitle(getString(R.string.app_name));
                dialog.setCancelable(false);
                TextView textView = dialog.findViewById(R.id.tvMsg);
                textView.setText("Please add Items to your Cart!!");
                Button button = dialog.findViewById(R.id.btn_popup_ok);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            finish();
                            orderPreferences.saveOrderedItemsNewListToPref(getContext(), orderedItemsList);
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
                // With an empty list this clears every row and sets the totals to currency plus
                // "0.0", since the summing loop runs zero times.
                setDataToCart();
            }
            // Saves on both branches, after the redraw, so the stored cart matches what is on
            // screen.
            orderPreferences.saveOrderedItemsNewListToPref(CartViewActivity.this, orderedItemsList);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Stores pos in the static subPosition and sends the Item at that index, the restaurant
     * details, i as a string under is_only_display_pref, and the order-availability flag to
     * NewCustomizeActivity.
     */
    private void NavigateToCustomizeScreen(int pos, int i) {
        subPosition = pos;
        Intent intent = new Intent(this, NewCustomizeActivity.class);
        intent.putExtra("customized_data", ItemNewArrayList.get(subPosition));
        intent.putExtra("restaurant_details", restaurantDetails);
        intent.putExtra("is_only_display_pref", String.valueOf(i));
        if (is_order_online_available) {
            intent.putExtra("res_is_order", 1);
        } else {
            intent.putExtra("res_is_order", 0);
        }

        // Started through the FragmentTakeAway instance with request code 1, so that fragment
        // receives the result, not this activity.
        FragmentTakeAway.getInstance().startActivityForResult(intent, 1);
        // Saves the current shop id and the full item list so the customize flow can read them
        // back from preferences.
        orderPreferences.saveLastOpenedRestToPref(this, OrderActivity.shop_id);
        orderPreferences.saveMainOrderedItemsListToPref(this, ItemNewArrayList);
    }


    /**
     * Adds one unit to the entry at index i. The new quantity is rejected when it reaches
     * MAX_QTY_ALLOW_TO_ADD_CART, so the highest quantity this button can reach is one below that
     * constant.
     */
    private void onItemAdd(int i) {
        int orderQuantity;
        int orgFreeQuantity;
        int freeQuantity;
        Double totalPrice;
        try {
            orderQuantity = orderedItemsList.get(i).getSelected_order_qty();
            orgFreeQuantity = orderedItemsList.get(i).getSelected_order_qty();
            orderQuantity = orderQuantity + 1;
            // On rejection the method returns before anything is saved or redrawn, so the screen
            // stays as it was.
            if (orderQuantity >= Constant_Strings.MAX_QTY_ALLOW_TO_ADD_CART) {
                return;
            }

            orderedItemsList.get(i).setSelected_order_qty(orderQuantity);
            totalPrice = Double.parseDouble(
                    orderedItemsList.get(i).getTotal_item_price());
            freeQuantity = orderQuantity;

            double orginalFreeQuantity = orgFreeQuantity;
            double quantity = freeQuantity;
            // total_item_price is a one-unit price, so only the quantity changes.
            double quantity1 = totalPrice / orginalFreeQuantity;
            // Save and redraw run only after the quantity has been set, so the stored list and the
            // rows both show the new count.
            try {
                orderPreferences.saveOrderedItemsNewListToPref(CartViewActivity.this, orderedItemsList);
                setDataToCart();
                setTotalPrice();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * calculate TotalBill
     */
    public void setTotalPrice() {
        Double totalPrice;
        Double subTotalPrice = 0.00;
        Double TaxTotalPrice = 0.00;
        Double MainTotalPrice = 0.00;
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.myorder_list_cart, null, false);
        TextView totalPriceView = (convertView.findViewById(R.id.myOrderAdapter_totalPrice));
        try {
            CartOrders cartOrders;
            for (int x = 0; x < orderedItemsList.size(); x++) {
                cartOrders = orderedItemsList.get(x);
                subTotalPrice += (Double.parseDouble(orderedItemsList.get(x).getOriginal_item_price()) + Double.parseDouble(orderedItemsList.get(x).getOriginal_item_customize_price())) * (double) orderedItemsList.get(x).getSelected_order_qty();
                totalPrice = (Double.parseDouble(orderedItemsList.get(x).getOriginal_item_price()) + Double.parseDouble(orderedItemsList.get(x).getOriginal_item_customize_price())) * (double) orderedItemsList.get(x).getSelected_order_qty();
                totalPriceView.setText(String.valueOf(totalPrice));
                ArrayList<SubTax> sub_tax_list = cartOrders.getSub_tax_list();
                // Reset for each entry, so an entry with an empty sub tax list adds no tax.
                Double tax_amount = 0.0;
                for (int j = 0; j < sub_tax_list.size(); j++) {
                    Double baseAmt = Double.parseDouble(cartOrders.getOriginal_item_price()) + Double.parseDouble(orderedItemsList.get(x).getOriginal_item_customize_price());
                    Double tax_percentage = Double.parseDouble(sub_tax_list.get(j).getTax_percentage());
                    tax_amount = tax_amount + (baseAmt * tax_percentage) / 100;
                }
                TaxTotalPrice += (tax_amount) * orderedItemsList.get(x).getSelected_order_qty();
            }
            // The grand total is simply the subtotal plus the tax; no discounts or other charges
            // are applied here.
            MainTotalPrice = subTotalPrice + TaxTotalPrice;

            // Printed with Double.toString, not two-decimal formatting, so 315 appears as "315.0"
            // while the rows show "315.00".
            tv_cart_tax_amount.setText(currency + " " + TaxTotalPrice.toString());
            cart_subtotal.setText(currency + " " + subTotalPrice.toString());
            cart_total.setText(currency + " " + MainTotalPrice.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the activity itself, so the dialogs and the inflater use this activity's themed
     * context.
     */
    private Context getContext() {
        return this;
    }
}
