/*
 * Shows one menu item's choices (sizes, priced add-ons and preferences) as radio buttons and check
 * boxes built at run time, keeps a running price and tax, and hands the finished cart line back to
 * the calling screen. onCreate reads the item and restaurant details from the intent, Init binds
 * the static views, and setViews builds each section in order. Every generated view gets a numeric
 * id made of a fixed base plus a counter, and the price and validation methods find the same views
 * again by rebuilding those ids in the same order. Button listeners feed updateTotalPrice, which
 * passes a total to setTax to refresh the label and tax_amnt. addToCart checks the selections with
 * is_Data_Valid, packs a CartOrders into the result intent and closes the screen.
 */
package com.raltafen.foodchowpos.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.raltafen.foodchowpos.Adapter.ViewPagerAdapter;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.CartOrdersCustomized;
import com.raltafen.foodchowpos.Model.Item;
import com.raltafen.foodchowpos.Model.ItemCustomizedCategory;
import com.raltafen.foodchowpos.Model.ItemCustomizedCategoryOptions;
import com.raltafen.foodchowpos.Model.ItemPreference;
import com.raltafen.foodchowpos.Model.ItemPreferenceOptions;
import com.raltafen.foodchowpos.Model.ItemSize;
import com.raltafen.foodchowpos.Model.RestaurantDetails;
import com.raltafen.foodchowpos.Model.SubTax;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.util.CommonFunctions;
import com.raltafen.foodchowpos.util.Constant_Strings;

import java.util.ArrayList;
import java.util.Locale;

public class NewCustomizeActivity extends AppCompatActivity {

    /**
     * Item received under "customized_data"; its size, add-on and preference lists drive every
     * builder and price method, and updateCustomizeLayoutPrices writes each category's disable-all
     * flag back into it, which is_Data_Valid then reads.
     */
    private Item objItemNew;
    ImageView backBtn;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Containers that the size, add-on and preference sections are built into; their visibility
     * after setViews decides whether the item goes to the cart without any choices being shown.
     */
    private LinearLayout ll_size_list, customItemAddToCart, ll_customize_list,
            ll_preference_list;
    /**
     * Quantity minus and plus controls, the quantity label, and the price label that setTax
     * rewrites and animates on every price change.
     */
    private TextView customItemQtyMinusTv, customItemQtyPlusTv, customItemQtyTv,
            totalPriceTv;
    /**
     * Id of the chosen size: the first size from setSizeLayout, then whatever the size listener
     * picks; setTax and addToCart find that size's tax list by this id, and for items without
     * sizes it holds the item's own size id.
     */
    public int item_size_id = 0;
    /**
     * Pre-tax amount last passed to setTax; addToCart does nothing unless it is above zero, so an
     * item whose price works out to 0 is never returned.
     */
    private double totalDisplayPrice = 0;
    /**
     * Quantity on screen, kept at 1 or more by the minus listener and below
     * MAX_QTY_ALLOW_TO_ADD_CART by the plus listener; it multiplies the shown total but is stored
     * apart from total_item_price in addToCart.
     */
    public int totalItemQty = 1;
    /**
     * Id bases for generated views, spaced 10000 apart; a view's id is its base plus a counter.
     * Group and title ids use the category or preference index, while option button ids use a
     * counter that runs across all categories, so with two check-box categories of 3 and 2 options
     * the second category's boxes get 40003 and 40004.
     */
    private int int_pref_rbn_id = 10000, int_size_rbn_id = 20000,
            int_customize_rbn_id = 30000, int_customize_cb_id = 40000,
            int_size_group_id = 50000, int_pref_group_id = 60000,
            int_customize_group_id = 70000, int_customize_tv_id = 80000,
            int_pref_tv_id = 90000, int_size_tv_id = 100000;
    // variable for getting customized item options prices
    private String str_default_selected_size_name = "";
    /**
     * Per-unit prices: original_item_price is the chosen size's price or the plain item price, and
     * original_item_customized_price is the sum of checked add-on prices from the last
     * updateTotalPrice; addToCart adds the two for total_item_price.
     * str_default_selected_size_name holds the chosen size's name, matched ignoring case against
     * each option's own size list to price it.
     */
    private double original_item_price = 0, original_item_customized_price = 0;
    /**
     * Numbers of add-on check boxes and radio buttons created by setCustomizeLayout;
     * updateTotalPrice scans exactly that many ids up from each base, so these must be set before
     * any add-on price can count.
     */
    private int int_total_cb = 0, int_total_rbn = 0;
    /**
     * Preference summary such as "Spice : Hot, Sauce : Mint", rebuilt from scratch by each
     * is_Data_Valid call and stored on the cart line.
     */
    private String str_prefs = "";
    /**
     * Chosen add-ons (type 0) and preferences (type 1) gathered by is_Data_Valid; it is recreated
     * on every call, so tapping add-to-cart again after a failed check does not pile up entries.
     */
    private ArrayList<CartOrdersCustomized> arrSelectedOptions;
    /**
     * Splits option tags of the form "price------itemId": part 0 is the price that
     * updateTotalPrice sums, part 1 the option id recorded with the selection.
     */
    private String seperator = "------";
    /**
     * When true, is_Data_Valid skips all add-on checks and add-on entries and validates only
     * preferences.
     */
    private boolean is_display_only_pref = false;

    //billing.
    double tax_amnt = 0;
    /**
     * Restaurant details read from the "restaurant_details" extra and passed back untouched under
     * "RestDetails".
     */
    ArrayList<RestaurantDetails> restaurantDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_new_customize);
            System.out.println("ACTIVITY:");
            // Init must run before setViews, because setViews and the builders add views to the
            // containers Init binds; an exception anywhere here is printed and leaves the screen
            // partly built.
            try {
                objItemNew = (Item) getIntent().getSerializableExtra("customized_data");
                restaurantDetails = (ArrayList<RestaurantDetails>) getIntent().getSerializableExtra("restaurant_details");
                Init();
                setViews();
                // On tablets the window is shrunk into a centred popup after its content has been
                // built.
                if(CommonFunctions.isTablet(NewCustomizeActivity.this)){

                    getPopup();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the static views of activity_new_customize; each lookup must succeed before setViews,
     * which calls methods on them without null checks.
     */
    private void Init() {
        try {
            totalPriceTv = findViewById(R.id.total_price_tv);
            ll_size_list = findViewById(R.id.ll_size_list);
            ll_customize_list = findViewById(R.id.ll_customize_list);
            ll_preference_list = findViewById(R.id.ll_preference_list);
            customItemAddToCart = findViewById(R.id.custom_item_add_to_cart_ll);
            customItemQtyMinusTv = findViewById(R.id.custom_item_qty_minus_tv);
            customItemQtyPlusTv = findViewById(R.id.custom_item_qty_plus_tv);
            customItemQtyTv = findViewById(R.id.custom_item_qty_tv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the activity itself, used as context for toasts, colours and the price animation.
     */
    private Context getContext() {
        return NewCustomizeActivity.this;
    }

    /**
     * Size comes first because setSizeLayout sets the chosen size name and base price that
     * setCustomizeLayout uses to price size-dependent options; add-ons and preferences follow,
     * then the add-to-cart and quantity controls are wired.
     */
    private void setViews() {
        System.out.println("SETVIEW:");
        try {
            // Sizes only count when the flag is on and the list is non-empty; otherwise the item's
            // own size id and price are used.
            if (objItemNew.is_size_available() && objItemNew.getSizeList() != null
                    && objItemNew.getSizeList().size() > 0) {
                ll_size_list.setVisibility(View.VISIBLE);
                System.out.println("b_: ");
                setSizeLayout();
            } else {
                System.out.println("b1_: ");
                try {
                    item_size_id = objItemNew.getSize_id();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The item price becomes the per-unit base price; setTax then shows it, sets
                // totalDisplayPrice and computes tax from the item's sub tax list.
                original_item_price = Double.parseDouble(objItemNew.getPrice());
                totalDisplayPrice = original_item_price;
                setTax(String.valueOf(original_item_price));
                ll_size_list.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            // The add-on section is shown and built only for a customized item with at least one
            // category.
            if (objItemNew.is_customized() && objItemNew.getCustomizedCategoryList() != null
                    && objItemNew.getCustomizedCategoryList().size() > 0) {
                ll_customize_list.setVisibility(View.VISIBLE);
                System.out.println("CUSTOMIZE:");
                setCustomizeLayout();
            } else {
                ll_customize_list.setVisibility(View.GONE);
                System.out.println("CUSTOMIZE:q");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The preference section is shown and built only when the flag is set and the list is
            // non-empty.
            if (objItemNew.is_preference() && objItemNew.getPreferenceArrayList() != null
                    && objItemNew.getPreferenceArrayList().size() > 0) {
                ll_preference_list.setVisibility(View.VISIBLE);
                setPreferenceLayout();
            } else {
                ll_preference_list.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // nothing to choose, so the item goes straight to the cart
        if (ll_size_list.getVisibility() == View.GONE
                && ll_preference_list.getVisibility() == View.GONE
                && ll_customize_list.getVisibility() == View.GONE
        )
        {
            // addToCart still runs is_Data_Valid and needs totalDisplayPrice above zero, which
            // setTax set from the item price above, so a zero-priced item stays on this screen.
            addToCart();
        }


        customItemAddToCart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addToCart();

            }
        });


        customItemQtyPlusTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The strict comparison stops the count one below the limit: if
                // MAX_QTY_ALLOW_TO_ADD_CART were 10, the quantity would stop at 9. Each change
                // re-prices through updateTotalPrice.
                if (totalItemQty + 1 < Constant_Strings.MAX_QTY_ALLOW_TO_ADD_CART) {
                    totalItemQty++;
                    customItemQtyTv.setText(String.valueOf(totalItemQty));
                    updateTotalPrice();
                }

            }
        });

        customItemQtyMinusTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The quantity never goes below 1; each step down re-prices the total.
                if (totalItemQty > 1) {
                    totalItemQty--;
                    customItemQtyTv.setText(String.valueOf(totalItemQty));
                    updateTotalPrice();
                }

            }
        });

    }

    /**
     * Proceeds only when is_Data_Valid passes and the last shown price is positive; it fills a
     * CartOrders, returns it with the item and restaurant details as RESULT_OK, and closes the
     * screen. On a failed check only the toast from is_Data_Valid is shown.
     */
    private void addToCart() {
        boolean ar = is_Data_Valid();
        if (ar && totalDisplayPrice > 0) {

            Intent intent=new Intent();
            CartOrders objCartOrders = new CartOrders();
            try {
                objCartOrders.setItem_id(objItemNew.getItem_id());
                objCartOrders.setCategory_id(objItemNew.getCategory_id());
                objCartOrders.setItem_name(objItemNew.getItem_name());
                // total_item_price is the price of one unit, base plus add-ons, without the
                // quantity, which is stored separately below.
                objCartOrders
                        .setTotal_item_price(String.valueOf(original_item_customized_price + original_item_price));
                // Recomputes tax_amnt for one unit before setTax stores it below; this also
                // rewrites the price label to the unit price just before the screen closes.
                setTax(String.valueOf(original_item_customized_price + original_item_price));
                objCartOrders.setOriginal_item_price(String
                        .valueOf(original_item_price));
                objCartOrders.setCurrency(objItemNew.getCurrency());
                objCartOrders.setSelected_order_qty(totalItemQty);
                objCartOrders
                        .setItem_size_name(str_default_selected_size_name);
                objCartOrders.setSelectedCustomizedData(arrSelectedOptions);
                objCartOrders.setPreference_names(str_prefs);
                // Locale.US keeps a dot as the decimal separator whatever the device locale.
                objCartOrders.setOriginal_item_customize_price(String.format(Locale.US,
                        "%.2f", original_item_customized_price));

                if (objItemNew.is_veg()) {
                    objCartOrders.setVeg_type(1);
                } else {
                    objCartOrders.setVeg_type(0);
                }
                // Tax rates come from the size whose id matches item_size_id when the item has
                // sizes, otherwise from the item's sub tax list; if no size matches, no tax list
                // is set.
                if (objItemNew.is_size_available()) {
                    for (int int_size_loop = 0; int_size_loop < objItemNew
                            .getSizeList().size(); int_size_loop++) {
                        if (item_size_id == objItemNew
                                .getSizeList().get(int_size_loop).getSize_id()) {
                            objCartOrders.setSub_tax_list(objItemNew.getSizeList().get(int_size_loop).getTaxArrayList());
                            break;
                        }
                    }
                } else {
                    objCartOrders.setSub_tax_list(objItemNew.getSubTaxList());
                }
                objCartOrders.setItem_size_id(item_size_id);
                objCartOrders.setCurrency(objItemNew.getCurrency());
                // Tax for one unit, from the setTax call made just above.
                objCartOrders.setTax(String.valueOf(tax_amnt));

                intent.putExtra("MESSAGE",objCartOrders);
                intent.putExtra("ITEM",objItemNew);
                intent.putExtra("RestDetails",restaurantDetails);

                System.out.println("DONE: _");
                // The result has to be set before the activity finishes so the caller receives
                // this intent.
                setResult(RESULT_OK, intent);
                CommonFunctions.setTotal_item_price_to_cart(getContext(), objItemNew);
                super.onBackPressed();
            }

            catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Reads the choices back from the generated views and checks the rules, showing a toast and
     * focusing the section title on the first failure. As a side effect it rebuilds
     * arrSelectedOptions and str_prefs, which addToCart copies straight into the cart line, so it
     * must run just before those fields are read.
     */
    private boolean is_Data_Valid() {
        arrSelectedOptions = new ArrayList<CartOrdersCustomized>();
        str_prefs = "";
        boolean is_success = true;
        try {
            // customized options validations
            try {
                if (!is_display_only_pref) {
                    if (objItemNew.getCustomizedCategoryList() != null
                            && objItemNew.getCustomizedCategoryList().size() > 0) {
                        // Runs across all check-box categories in the same order
                        // setCustomizeLayout created the boxes, so the n-th box read has id
                        // int_customize_cb_id + n; radio categories do not advance it.
                        int int_cb_count = 0;
                        for (int k = 0; k < objItemNew
                                .getCustomizedCategoryList().size(); k++) {
                            // Once a category fails, the remaining categories are skipped.
                            if (is_success) {
                                ItemCustomizedCategory objItemCustomizedCategory = objItemNew
                                        .getCustomizedCategoryList().get(k);
                                if (!objItemCustomizedCategory
                                        .is_single_selection()) {
                                    TextView customized_text_view = (TextView) ll_customize_list
                                            .findViewById(int_customize_tv_id
                                                    + k);
                                    String str_selected_opt = "";
                                    String str_selected_opt_ids = "";
                                    boolean is_atleast_one_checked = false;
                                    int checked_count = 0;
                                    for (int vk = 0; vk < objItemCustomizedCategory
                                            .getOptionsList().size(); vk++) {
                                        CheckBox dynamicCheck = (CheckBox) ll_customize_list
                                                .findViewById(int_customize_cb_id
                                                        + int_cb_count);
                                        int_cb_count++;
                                        // Checked names are joined with ", " and ids from the
                                        // tag's second part with ","; checking boxes tagged
                                        // "20------7" and "0------9" yields ids "7,9". A box
                                        // without a tag adds its name but no id.
                                        if (dynamicCheck.isChecked()) {
                                            checked_count++;
                                            str_selected_opt = str_selected_opt
                                                    .length() > 0 ? str_selected_opt
                                                    + ", "
                                                    + dynamicCheck.getText()
                                                    .toString().trim()
                                                    : dynamicCheck.getText()
                                                    .toString().trim();
                                            if (dynamicCheck.getTag() != null) {

                                                String[] strArrTagData = dynamicCheck
                                                        .getTag()
                                                        .toString()
                                                        .trim()
                                                        .split(
                                                                seperator);
                                                if (str_selected_opt_ids
                                                        .toString().trim()
                                                        .length() == 0) {
                                                    str_selected_opt_ids = strArrTagData[1];
                                                } else {
                                                    str_selected_opt_ids = str_selected_opt_ids
                                                            + ","
                                                            + strArrTagData[1];
                                                }
                                            }
                                            is_atleast_one_checked = true;

                                        }
                                    }
                                    // A category whose options are all disabled for the chosen
                                    // size is exempt from the mandatory, minimum and maximum
                                    // checks.
                                    boolean is_temp_zomato = objItemCustomizedCategory
                                            .isIs_disable_all_options();
                                    if (!is_temp_zomato) {
                                        if (objItemCustomizedCategory
                                                .is_mandatory()) {

                                            if (!is_atleast_one_checked) {

                                                CommonFunctions
                                                        .ToastShort(
                                                                getContext(),
                                                                "Please Select "
                                                                        + customized_text_view
                                                                        .getText());
                                                customized_text_view
                                                        .requestFocus();
                                                is_success = false;
                                                break;
                                            }

                                        }
                                    }
                                    // check for validations for min and max
                                    is_temp_zomato = objItemCustomizedCategory
                                            .isIs_disable_all_options();
                                    // A limit of 0 means none. With minimum 1 and maximum 2, no
                                    // checked box fails the minimum and three fail the maximum;
                                    // the maximum is only tested when the minimum passed.
                                    if (!is_temp_zomato
                                            && (objItemCustomizedCategory
                                            .getMin_values() > 0 || objItemCustomizedCategory
                                            .getMax_values() > 0)) {
                                        if (objItemCustomizedCategory
                                                .getMin_values() > 0
                                                && checked_count < objItemCustomizedCategory
                                                .getMin_values()) {

                                            CommonFunctions
                                                    .ToastShort(
                                                            getContext(),
                                                            "Please select minimum "
                                                                    + objItemCustomizedCategory
                                                                    .getMin_values()
                                                                    + " "
                                                                    + customized_text_view
                                                                    .getText());
                                            customized_text_view
                                                    .requestFocus();
                                            is_success = false;

                                        }
                                        if (objItemCustomizedCategory
                                                .getMax_values() > 0
                                                && is_success
                                                && checked_count > objItemCustomizedCategory
                                                .getMax_values()) {

                                            CommonFunctions
                                                    .ToastShort(
                                                            getContext(),
                                                            "You can select maximum "
                                                                    + objItemCustomizedCategory
                                                                    .getMax_values()
                                                                    + " "
                                                                    + customized_text_view
                                                                    .getText());
                                            customized_text_view
                                                    .requestFocus();
                                            is_success = false;
                                        }
                                    }
                                    // keep the selected options of a valid category
                                    if (is_success) {

                                        // A category with nothing checked adds no entry; its
                                        // category id is the title's tag, the custom_item_id set
                                        // in setCustomizeLayout, parsed as an int.
                                        if (str_selected_opt.length() > 0) {
                                            CartOrdersCustomized objCustomizedSelectedOptions = new CartOrdersCustomized();
                                            objCustomizedSelectedOptions
                                                    .setItem_name(customized_text_view
                                                            .getText()
                                                            .toString());
                                            objCustomizedSelectedOptions
                                                    .setSelected_item_options(str_selected_opt);
                                            objCustomizedSelectedOptions
                                                    .setType(0);

                                            objCustomizedSelectedOptions
                                                    .setSelected_item_option_ids(str_selected_opt_ids);
                                            objCustomizedSelectedOptions
                                                    .setSelected_category_id(Integer
                                                            .parseInt(customized_text_view
                                                                    .getTag()
                                                                    .toString()));
                                            arrSelectedOptions
                                                    .add(objCustomizedSelectedOptions);

                                        }
                                    }
                                } else {
                                    // Single-selection categories are found by group id, base plus
                                    // category index, rather than by the running button counter.
                                    int int_radio_obj_tag = k;
                                    RadioGroup radioGroup = (RadioGroup) ll_customize_list
                                            .findViewById(int_customize_group_id
                                                    + int_radio_obj_tag);
                                    TextView customized_text_view = (TextView) ll_customize_list
                                            .findViewById(int_customize_tv_id
                                                    + k);
                                    boolean is_temp_zomato = objItemCustomizedCategory
                                            .isIs_disable_all_options();
                                    if (!is_temp_zomato) {
                                        if (objItemCustomizedCategory
                                                .is_mandatory()) {

                                            // -1 means no button in the group is checked.
                                            if (radioGroup
                                                    .getCheckedRadioButtonId() == -1) {

                                                CommonFunctions
                                                        .ToastShort(
                                                                getContext(),
                                                                "Please Select "
                                                                        + customized_text_view
                                                                        .getText());
                                                customized_text_view
                                                        .requestFocus();
                                                is_success = false;
                                            }
                                        }
                                    }
                                    if (is_success) {
                                        if (radioGroup
                                                .getCheckedRadioButtonId() != -1) {

                                            // The checked button is looked up through the activity
                                            // by its id; only a tagged button adds an entry, with
                                            // the option id taken from the tag's second part.
                                            RadioButton rb = (RadioButton) findViewById(radioGroup
                                                    .getCheckedRadioButtonId());
                                            CartOrdersCustomized objCustomizedSelectedOptions = new CartOrdersCustomized();
                                            objCustomizedSelectedOptions
                                                    .setItem_name(customized_text_view
                                                            .getText()
                                                            .toString());
                                            objCustomizedSelectedOptions
                                                    .setSelected_item_options(rb
                                                            .getText()
                                                            .toString());
                                            objCustomizedSelectedOptions
                                                    .setType(0);
                                            if (rb.getTag() != null) {
                                                String[] strArrTagData = rb
                                                        .getTag()
                                                        .toString()
                                                        .trim()
                                                        .split(
                                                                seperator);
                                                objCustomizedSelectedOptions
                                                        .setSelected_item_option_ids(strArrTagData[1]);

                                                objCustomizedSelectedOptions
                                                        .setSelected_category_id(Integer
                                                                .parseInt(customized_text_view
                                                                        .getTag()
                                                                        .toString()));
                                                arrSelectedOptions
                                                        .add(objCustomizedSelectedOptions);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            } catch (Exception e) {
                // An exception in the add-on checks returns the flag as it stood, without checking
                // preferences.
                e.printStackTrace();
                return is_success;
            }

            // preference validations
            try {
                // A missing mandatory preference returns false at once; each chosen option adds a
                // type 1 entry and extends str_prefs.
                if (objItemNew.getPreferenceArrayList() != null
                        && objItemNew.getPreferenceArrayList().size() > 0) {
                    for (int int_pref_count = 0; int_pref_count < objItemNew
                            .getPreferenceArrayList().size(); int_pref_count++) {
                        if (is_success) {
                            ItemPreference objInstructionOption = objItemNew
                                    .getPreferenceArrayList().get(
                                            int_pref_count);
                            RadioGroup radioGroup = (RadioGroup) ll_preference_list
                                    .findViewById(int_pref_group_id
                                            + int_pref_count);
                            TextView preference_text_view = (TextView) ll_preference_list
                                    .findViewById(int_pref_tv_id
                                            + int_pref_count);

                            if (objInstructionOption.is_mandatory()
                                    && radioGroup
                                    .getCheckedRadioButtonId() == -1) {
                                CommonFunctions.ToastShort(
                                        getContext(),
                                        "Please Select "
                                                + preference_text_view
                                                .getText());
                                preference_text_view.requestFocus();
                                return false;
                            }
                            if (radioGroup.getCheckedRadioButtonId() != -1) {

                                RadioButton rb = (RadioButton) findViewById(radioGroup
                                        .getCheckedRadioButtonId());
                                String str_title = preference_text_view
                                        .getText().toString();
                                // Mandatory titles read as "Title *" because of the red asterisk
                                // markup, so the last two characters are cut to keep the plain
                                // title.
                                if (preference_text_view.getText()
                                        .toString().endsWith(" *")) {
                                    str_title = preference_text_view
                                            .getText()
                                            .toString()
                                            .substring(
                                                    0,
                                                    preference_text_view
                                                            .getText()
                                                            .toString()
                                                            .length() - 2);
                                }

                                CartOrdersCustomized objCustomizedSelectedOptions = new CartOrdersCustomized();
                                objCustomizedSelectedOptions
                                        .setItem_name(str_title);
                                objCustomizedSelectedOptions
                                        .setSelected_item_options(rb
                                                .getText().toString());
                                objCustomizedSelectedOptions.setType(1);
                                arrSelectedOptions
                                        .add(objCustomizedSelectedOptions);

                                // The first choice gives "Spice : Hot"; a second gives "Spice :
                                // Hot, Sauce : Mint".
                                if (str_prefs.length() == 0) {
                                    str_prefs = str_title + " : "
                                            + rb.getText().toString();
                                } else {
                                    str_prefs = str_prefs + ", "
                                            + str_title + " : "
                                            + rb.getText().toString();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception while reading preferences is printed and the flag is returned
                // unchanged.
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            is_success = false;
        }
        return is_success;
    }

    //Tax_Setting
    private void setTax(String price) {

        // Tax is price / 100 * percentage, summed over each entry: price "200.00" with rates 5 and
        // 2.5 gives 10 + 5 = 15. Rates come from the size matching item_size_id, or from the
        // item's sub tax list when there are no sizes.
        if(objItemNew.is_size_available()){
            System.out.println("size_va");

            for(int i=0;i<objItemNew.getSizeList().size();i++){

                ItemSize objSize = objItemNew.getSizeList().get(i);

                // tax_amnt is reset only when a size matches; with no match it keeps its previous
                // value.
                if(item_size_id == objSize.getSize_id()){
                    tax_amnt=0d;
                    for(int j=0;j<objSize.getTaxArrayList().size();j++){

                        SubTax obj = objSize.getTaxArrayList().get(j);

                        tax_amnt += ((Double.parseDouble(price)/100)*Double.parseDouble(String.valueOf(obj.getTax_percentage())));
                        System.out.println("DONEBRU: "+tax_amnt);
                    }
                }

            }
        }else{
            System.out.println("NotAvailable");
            tax_amnt = 0d;
            for(int i = 0; i<objItemNew.getSubTaxList().size(); i++){

                SubTax subTax = objItemNew.getSubTaxList().get(i);
                tax_amnt +=((Double.parseDouble(price)/100)*Double.parseDouble(String.valueOf(subTax.getTax_percentage())));
                System.out.println("DONEBRO: "+tax_amnt);
            }
        }
        // amount is price plus tax, while the label shows the price without tax; totalDisplayPrice
        // takes that same pre-tax value, which addToCart requires to be positive.
        amount = String.valueOf(Double.parseDouble(price)+(tax_amnt));
        totalPriceTv.setText(objItemNew.getCurrency() + " " + price);
        totalDisplayPrice = Double.parseDouble(price);
        System.out.println("KARDIYA: "+amount);
        // Plays the zoom-in animation on the price label on every update.
        Animation pulse = AnimationUtils.loadAnimation(getContext(), R.anim.zoomin);
        totalPriceTv.startAnimation(pulse);
    }


    /**
     * Price plus tax from the last setTax call.
     */
    String amount;
    /**
     * Builds the size section: a bold "Size *" title and one radio button per size inside a
     * RadioGroup, ids from int_size_rbn_id. The first size is preselected and becomes the base
     * price; picking another size updates the size fields and re-prices the add-ons.
     */
    private void setSizeLayout() {
        try {

            int int_count = 0;
            RadioGroup linearGroupSize = new RadioGroup(NewCustomizeActivity.this);
            linearGroupSize.setOrientation(RadioGroup.VERTICAL);
            // Tag "1" marks the size choice as mandatory.
            linearGroupSize.setTag("1");// for mandarory check current mandatory// is 1

            linearGroupSize.setId(int_size_group_id + 1);
            TextView tv = new TextView(NewCustomizeActivity.this);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.setMargins(30, 20, 30, 20);
            LinearLayout layout2 = new LinearLayout(NewCustomizeActivity.this);
            layout2.setOrientation(LinearLayout.HORIZONTAL);
            layout2.setGravity(Gravity.CENTER_VERTICAL);
            layout2.addView(tv);
            tv.setLayoutParams(params2);
            tv.setTypeface(null, Typeface.BOLD);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimensionPixelSize(R.dimen.m_16_dp));// 16// dp
            tv.setId(int_size_tv_id + 1);
            tv.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.black));
            tv.setText(Html
                    .fromHtml("Size <font color=#FF0000>*</font>"));
            ll_size_list.addView(layout2);
            for (int loop = 0; loop < objItemNew.getSizeList().size(); loop++) {
                ItemSize objSize = objItemNew.getSizeList().get(loop);
                RadioButton rdbtnLoop = new RadioButton(
                        NewCustomizeActivity.this);
                rdbtnLoop.setId(int_size_rbn_id + int_count);
                int_count++;
                rdbtnLoop.setText(objSize.getSize_name() + " : "
                        + objItemNew.getCurrency() + " "
                        + objSize.getSize_price());
                // The tag holds the size id, which the listener parses back to find the chosen
                // size in the list.
                rdbtnLoop.setTag(objSize.getSize_id());
                rdbtnLoop.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(
                                R.dimen.m_14_dp));
                rdbtnLoop.setPadding(40, 5, 40, 5);// more padding
                System.out.println("L__:");
                // The first size is checked before its listener is attached, so no listener runs
                // for it; setTax is not called here, and the label is replaced later when
                // updateTotalPrice runs.
                if (loop == 0) {
                    System.out.println("size_ _:");

                    str_default_selected_size_name = objSize.getSize_name();
                    item_size_id = objSize.getSize_id();
                    original_item_price = Double.parseDouble(objSize
                            .getSize_price());
                    totalDisplayPrice = original_item_price;
                    totalPriceTv.setText(objItemNew.getCurrency()
                            + " "
                            + String.format("%.2f", original_item_price));

                    rdbtnLoop.setChecked(true);
                    rdbtnLoop.setSelected(true);
                } else {
                    rdbtnLoop.setChecked(false);
                    rdbtnLoop.setSelected(false);
                }
                rdbtnLoop.setButtonDrawable(R.drawable.radio_button);
                rdbtnLoop
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(
                                    CompoundButton buttonView, boolean isChecked) {
                                // Only the newly checked button acts; the button being unchecked
                                // also fires, with isChecked false, and is ignored.
                                if (isChecked) {
                                    try {
                                        int size_idTagSelected = Integer
                                                .parseInt(buttonView
                                                        .getTag()
                                                        .toString());
                                        for (int k = 0; k < objItemNew
                                                .getSizeList().size(); k++) {
                                            if (size_idTagSelected == objItemNew
                                                    .getSizeList()
                                                    .get(k)
                                                    .getSize_id()) {
                                                str_default_selected_size_name = objItemNew
                                                        .getSizeList()
                                                        .get(k)
                                                        .getSize_name();
                                                original_item_price = Double
                                                        .parseDouble(objItemNew
                                                                .getSizeList()
                                                                .get(k)
                                                                .getSize_price());
                                                totalDisplayPrice = original_item_price;
                                                item_size_id = objItemNew
                                                        .getSizeList().get(k)
                                                        .getSize_id();
                                                // Re-prices every add-on for the new size name; this
                                                // ends in updateTotalPrice and setTax, which redraw
                                                // the total.
                                                updateCustomizeLayoutPrices();
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                linearGroupSize.addView(rdbtnLoop);
            }
            ll_size_list.addView(linearGroupSize);// whole layout add to linear
            // layout

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Relabels and re-tags each add-on button for the chosen size, walking categories and options
     * in the order setCustomizeLayout created them so the two counters rebuild the same ids. Each
     * category is first marked all-disabled and cleared again as soon as one of its options stays
     * enabled. updateTotalPrice runs only if the whole walk completes.
     */
    private void updateCustomizeLayoutPrices() {
        int int_radio_udpate = 0,
                int_cb_update = 0;
        try {
            for (int cat_count = 0; cat_count < objItemNew
                    .getCustomizedCategoryList().size(); cat_count++) {
                ItemCustomizedCategory objItemCustomizedCategory = objItemNew
                        .getCustomizedCategoryList().get(cat_count);
                objItemNew.getCustomizedCategoryList().get(cat_count)
                        .setIs_disable_all_options(true);
                for (int opt_count = 0; opt_count < objItemCustomizedCategory
                        .getOptionsList().size(); opt_count++) {
                    ItemCustomizedCategoryOptions objCustomizedOptions = objItemCustomizedCategory
                            .getOptionsList().get(opt_count);
                    String str_updated_price = "";
                    boolean is_temp_disable = false;
                    // A size-priced option takes the price whose size name matches the chosen one
                    // ignoring case; without a match it is disabled, unchecked and untagged, so it
                    // counts neither in totals nor in selections.
                    if (objCustomizedOptions.is_size_available()) {

                        boolean is_matched = false;
                        for (int size_count = 0; size_count < objCustomizedOptions
                                .getSizeArrayList().size(); size_count++) {
                            if (str_default_selected_size_name
                                    .equalsIgnoreCase(objCustomizedOptions
                                            .getSizeArrayList()
                                            .get(size_count).getSize_name())) {
                                str_updated_price = objCustomizedOptions
                                        .getSizeArrayList().get(size_count)
                                        .getSize_price();
                                is_matched = true;
                                break;
                            }
                        }
                        is_temp_disable = !is_matched;
                    } else {
                        str_updated_price = objCustomizedOptions.getPrice();
                    }
                    // put zero coz we need to take 0 by default
                    String tag_price_id = "";
                    String str_po_names = "";
                    // A missing, "null", blank or non-positive price becomes "0", giving a plain
                    // name label and tag "0------id". Price "25" for option 12 with currency "$"
                    // gives the label "Fries : $ 25.00" and tag "25------12".
                    if (str_updated_price != null
                            && !str_updated_price.equalsIgnoreCase("null")
                            && str_updated_price.toString().trim().length() > 0
                            && Double.parseDouble(str_updated_price) > 0) {
                        str_po_names = objCustomizedOptions.getItem_name()
                                + " : "
                                + objItemNew.getCurrency()
                                + " "
                                + String.format("%.2f",
                                Double
                                        .parseDouble(str_updated_price));
                        tag_price_id = str_updated_price;
                        tag_price_id = tag_price_id + seperator
                                + objCustomizedOptions.getItem_id();
                    } else {
                        str_updated_price = "0";
                        str_po_names = objCustomizedOptions.getItem_name();
                        tag_price_id = str_updated_price.toString().trim()
                                + seperator + objCustomizedOptions.getItem_id();
                    }
                    // Radio and check-box counters advance separately, matching the separate
                    // counters setCustomizeLayout used for ids.
                    if (objItemCustomizedCategory.is_single_selection()) {
                        RadioButton btnDynamic = (RadioButton) ll_customize_list
                                .findViewById(int_customize_rbn_id
                                        + int_radio_udpate);
                        btnDynamic.setText(str_po_names);
                        if (is_temp_disable) {
                            btnDynamic.setEnabled(false);
                            btnDynamic.setChecked(false);
                            btnDynamic.setSelected(false);
                            btnDynamic.setTag(null);
                        } else {
                            objItemNew.getCustomizedCategoryList()
                                    .get(cat_count)
                                    .setIs_disable_all_options(false);
                            btnDynamic.setEnabled(true);
                            btnDynamic.setTag(tag_price_id);
                        }
                        int_radio_udpate++;
                    } else {
                        CheckBox btnDynamic = (CheckBox) ll_customize_list
                                .findViewById(int_customize_cb_id
                                        + int_cb_update);

                        btnDynamic.setText(str_po_names);
                        if (is_temp_disable) {
                            btnDynamic.setEnabled(false);
                            btnDynamic.setChecked(false);
                            btnDynamic.setSelected(false);
                            btnDynamic.setTag(null);
                        } else {
                            objItemNew.getCustomizedCategoryList()
                                    .get(cat_count)
                                    .setIs_disable_all_options(false);
                            btnDynamic.setEnabled(true);
                            btnDynamic.setTag(tag_price_id);
                        }
                        int_cb_update++;
                    }
                }
            }

            updateTotalPrice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums the tag prices of checked add-ons, adds the base price, multiplies by quantity and
     * hands the two-decimal total to setTax. Base 150, add-ons 20 and 30, quantity 2 gives (150 +
     * 50) * 2 = 400.00, and tax is computed on 400.00; original_item_customized_price keeps the
     * per-unit 50.
     */
    private void updateTotalPrice() {
        try {
            double double_temp_total = 0;
            Double bill_total = 0.0;
            int int_cb_objTag = 0;
            // Scans ids from each base up to the counts set in setCustomizeLayout; unchecked
            // buttons and those without a usable tag add nothing.
            for (int k = 0; k < int_total_cb; k++) {
                CheckBox cbDynamic = (CheckBox) ll_customize_list
                        .findViewById(int_customize_cb_id + int_cb_objTag);
                if (cbDynamic != null && cbDynamic.isChecked()
                        && cbDynamic.getTag() != null
                        && !cbDynamic.getTag().toString().equalsIgnoreCase("null")
                        && cbDynamic.getTag().toString().trim().length() > 0) {
                    String[] strArrTagData = cbDynamic.getTag().toString()
                            .trim().split(seperator);
                    bill_total += Double.parseDouble(strArrTagData[0]);
                }
                int_cb_objTag++;
            }

            int int_radio_objTag = 0;
            for (int k = 0; k < int_total_rbn; k++) {
                RadioButton cbDynamic = (RadioButton) ll_customize_list
                        .findViewById(int_customize_rbn_id + int_radio_objTag);
                if (cbDynamic != null && cbDynamic.isChecked() && cbDynamic.getTag() != null
                        && !cbDynamic.getTag().toString().equalsIgnoreCase("null")
                        && cbDynamic.getTag().toString().trim().length() > 0) {
                    String[] strArrTagData = cbDynamic.getTag().toString()
                            .trim().split(seperator);
                    bill_total += Double.parseDouble(strArrTagData[0]);
                }
                int_radio_objTag++;
            }
            original_item_customized_price = bill_total;
            double_temp_total = original_item_price
                    + bill_total;
            double_temp_total = double_temp_total * totalItemQty;
            // Locale.US keeps a dot decimal separator so parseDouble in setTax can read the string
            // back.
            String am = String.format(Locale.US, "%.2f", double_temp_total);
            System.out.println("TAX_AMOUNT: "+am);
            setTax(am);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the add-on section: per category a bold title (id int_customize_tv_id plus index, tag
     * custom_item_id, red asterisk when mandatory), then a RadioGroup of radio buttons or loose
     * check boxes, each labelled and tagged with its price for the chosen size. The counters are
     * reset first because updateTotalPrice scans by them.
     */
    private void setCustomizeLayout() {
        try {
            int_total_rbn = 0;
            int_total_cb = 0;
            System.out.println("CUSTOM: "+objItemNew.getCustomizedCategoryList().size());
            for (int int_customize_count = 0; int_customize_count < objItemNew
                    .getCustomizedCategoryList().size(); int_customize_count++) {
                ItemCustomizedCategory objICC = objItemNew
                        .getCustomizedCategoryList().get(int_customize_count);

                TextView tv = new TextView(NewCustomizeActivity.this);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params2.setMargins(30, 30, 30, 30);
                LinearLayout layout2 = new LinearLayout(NewCustomizeActivity.this);
                layout2.setOrientation(LinearLayout.HORIZONTAL);
                layout2.setGravity(Gravity.CENTER_VERTICAL);
                layout2.addView(tv);
                tv.setLayoutParams(params2);
                tv.setTypeface(null, Typeface.BOLD);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.m_16_dp));// 16dp
                tv.setId(int_customize_tv_id + int_customize_count);
                tv.setTag(objICC.getCustom_item_id());
                tv.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.black));
                tv.setText(objICC.getCustom_cat_name());
                if (objICC.is_mandatory()) {
                    tv.setText(Html.fromHtml(objICC.getCustom_cat_name()
                            + "<font color=#FF0000> *</font>"));
                } else {
                    tv.setText(objICC.getCustom_cat_name());
                }
                ll_customize_list.addView(layout2);
                // Single-selection options go in a RadioGroup, so checking one unchecks the
                // others.
                if (objICC.is_single_selection()) {
                    RadioGroup linearGroup = new RadioGroup(NewCustomizeActivity.this);
                    linearGroup.setOrientation(RadioGroup.VERTICAL);
                    linearGroup.setId(int_customize_group_id + int_customize_count);
                    for (int int_radio_count = 0; int_radio_count < objICC
                            .getOptionsList().size(); int_radio_count++) {
                        ItemCustomizedCategoryOptions objICCO = objICC
                                .getOptionsList().get(int_radio_count);
                        RadioButton rdbtnLoop = new RadioButton(
                                NewCustomizeActivity.this);
                        rdbtnLoop.setId(int_customize_rbn_id + int_total_rbn);

                        int_total_rbn++;// have to increment for next objects Coz
                        // all cb have cb name in sequence

                        String str_updated_price = "";
                        // Prices by the chosen size name as updateCustomizeLayoutPrices does, but
                        // options with no matching size are not disabled here; that happens in the
                        // call at the end when the item has sizes.
                        if (objICCO.is_size_available()) {
                            for (int so = 0; so < objICCO.getSizeArrayList()
                                    .size(); so++) {
                                if (str_default_selected_size_name
                                        .equalsIgnoreCase(objICCO
                                                .getSizeArrayList().get(so)
                                                .getSize_name())) {
                                    str_updated_price = objICCO
                                            .getSizeArrayList().get(so)
                                            .getSize_price();
                                    break;
                                }
                            }
                        } else {
                            str_updated_price = objICCO.getPrice();
                        }
                        if (str_updated_price != null
                                && !str_updated_price.equalsIgnoreCase("null")
                                && str_updated_price.toString().trim()
                                .length() > 0
                                && Double.parseDouble(str_updated_price) > 0) {
                            rdbtnLoop.setText(objICCO.getItem_name() + " : "
                                    + objItemNew.getCurrency() + " "
                                    + String.format("%.2f",
                                    Double.parseDouble(str_updated_price)));
                            rdbtnLoop
                                    .setTag(str_updated_price + seperator + objICCO.getItem_id());
                        } else {
                            rdbtnLoop.setText(objICCO.getItem_name());
                            rdbtnLoop.setTag("0"+seperator+objICCO.getItem_id());
                        }

                        rdbtnLoop.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimensionPixelSize(
                                        R.dimen.m_14_dp));
                        rdbtnLoop.setPadding(50, 5, 40, 5);
                        // The listener is attached before the default check below, so a
                        // preselected default triggers updateTotalPrice while the section is still
                        // being built.
                        rdbtnLoop
                                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(
                                            CompoundButton buttonView,
                                            boolean isChecked) {
                                        try {
                                            updateTotalPrice();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                        // An option starts checked only when its category allows defaults and the
                        // option is marked default.
                        if (objICC.is_default_available()
                                && objICCO.is_default()) {
                            rdbtnLoop.setChecked(true);
                            rdbtnLoop.setSelected(true);
                        } else {
                            rdbtnLoop.setChecked(false);
                            rdbtnLoop.setSelected(false);
                        }
                        rdbtnLoop.setButtonDrawable(R.drawable.radio_button);
                        linearGroup.addView(rdbtnLoop);

                    }

                    ll_customize_list.addView(linearGroup);// whole layout add to
                    // linear layout
                } else {
                    // Check boxes go straight into the section container, not into a group, so any
                    // number can be checked; is_Data_Valid enforces the category's minimum and
                    // maximum.
                    for (int int_check_count = 0; int_check_count < objICC
                            .getOptionsList().size(); int_check_count++) {
                        final ItemCustomizedCategoryOptions objICCO = objICC
                                .getOptionsList().get(int_check_count);
                        CheckBox cb = new CheckBox(NewCustomizeActivity.this);
                        cb.setId(int_customize_cb_id + int_total_cb);
                        int_total_cb++;// have to increment for next objects Coz
                        // all cb have cb name in sequence

                        String str_updated_price = "";
                        if (objICCO.is_size_available()) {
                            for (int so = 0; so < objICCO.getSizeArrayList()
                                    .size(); so++) {
                                if (str_default_selected_size_name
                                        .equalsIgnoreCase(objICCO
                                                .getSizeArrayList().get(so)
                                                .getSize_name())) {
                                    str_updated_price = objICCO
                                            .getSizeArrayList().get(so)
                                            .getSize_price();
                                    break;
                                }
                            }
                        } else {
                            str_updated_price = objICCO.getPrice();
                        }
                        if (str_updated_price != null
                                && !str_updated_price.equalsIgnoreCase("null")
                                && str_updated_price.toString().trim()
                                .length() > 0
                                && Double.parseDouble(str_updated_price) > 0) {
                            cb.setText(objICCO.getItem_name() + " : "
                                    + objItemNew.getCurrency() + " "
                                    + String.format("%.2f",
                                    Double.parseDouble(str_updated_price)));
                            cb.setTag(str_updated_price + seperator + objICCO.getItem_id());
                        } else {
                            cb.setText(objICCO.getItem_name());
                            cb.setTag("0"+seperator+objICCO.getItem_id());
                        }
                        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(
                                    CompoundButton buttonView, boolean isChecked) {
                                try {
                                    updateTotalPrice();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        cb.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimensionPixelSize(
                                        R.dimen.m_14_dp));
                        cb.setPadding(50, 5, 40, 5);
                        cb.setButtonDrawable(R.drawable.check_box);
                        ll_customize_list.addView(cb);
                    }
                }
            }

            // With sizes, the prices are redone for the chosen size and options without that size
            // are disabled; without sizes the total is computed directly. Both paths end in
            // setTax.
            if (objItemNew.is_size_available()) {
                updateCustomizeLayoutPrices();
            } else {
                updateTotalPrice();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the preference section: per preference a title (red asterisk when mandatory) and a
     * RadioGroup, id int_pref_group_id plus index, tagged "1" when mandatory and "0" otherwise,
     * holding one radio button per option. No option is preselected and no listener is attached,
     * so preferences never change the price; is_Data_Valid reads them when adding to cart.
     */
    private void setPreferenceLayout() {
        try {
            int radioTagObj = 0;
            for (int k = 0; k < objItemNew.getPreferenceArrayList().size(); k++) {
                // k is iterator for preferences
                ItemPreference objItemPreference = objItemNew
                        .getPreferenceArrayList().get(k);
                RadioGroup linearGroup = new RadioGroup(NewCustomizeActivity.this);
                linearGroup.setOrientation(RadioGroup.VERTICAL);
                if (objItemPreference.is_mandatory())
                {
                    linearGroup.setTag("1");// for mandarory check current mandatory
                    // is 1
                }
                else
                {
                    linearGroup.setTag("0");// for mandarory check
                }
                linearGroup.setId(int_pref_group_id + k);

                TextView tv = new TextView(NewCustomizeActivity.this);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params2.setMargins(40, 10, 40, 10);
                LinearLayout layout2 = new LinearLayout(NewCustomizeActivity.this);
                layout2.setOrientation(LinearLayout.HORIZONTAL);
                layout2.setGravity(Gravity.CENTER_VERTICAL);
                layout2.addView(tv);
                tv.setLayoutParams(params2);
                tv.setTypeface(null, Typeface.BOLD);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.m_16_dp));// 16// dp
                tv.setId(int_pref_tv_id + k);
                tv.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.black));
                if (objItemPreference.is_mandatory()) {
                    tv.setText(Html.fromHtml(objItemPreference.getTitle()
                            + "<font color=#FF0000> *</font>"));
                } else {
                    tv.setText(objItemPreference.getTitle());
                }
                ll_preference_list.addView(layout2);

                for (int int_preference_count = 0; int_preference_count < objItemPreference
                        .getPreferenceOptionsList().size(); int_preference_count++) {
                    ItemPreferenceOptions objPreferenceOption = objItemPreference
                            .getPreferenceOptionsList().get(
                                    int_preference_count);

                    RadioButton rdbtnLoop = new RadioButton(
                            NewCustomizeActivity.this);
                    // radioTagObj runs across all preferences, so button ids keep counting from
                    // one preference to the next.
                    rdbtnLoop.setId(int_pref_rbn_id + radioTagObj);
                    radioTagObj++;

                    rdbtnLoop.setText(objPreferenceOption.getName());
                    rdbtnLoop.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(R.dimen.m_14_dp));
                    rdbtnLoop.setPadding(50, 5, 50, 5);// more padding
                    rdbtnLoop.setButtonDrawable(R.drawable.radio_button);
                    linearGroup.addView(rdbtnLoop);

                }
                ll_preference_list.addView(linearGroup);// whole layout add to
                // linear layout
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }



    }

    /**
     * Sizes the window to half the screen width and 80% of its height, centred and raised 20 px; a
     * 1280 x 800 screen gives a 640 x 640 window.
     */
    private void getPopup() {

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Window window = getWindow();
        window.setLayout((int) (width * 0.5), (int) (height * .8));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.x = 0;
        params.y = -20;
        this.getWindow().setAttributes(params);
    }
}
