/*
 * Builds a take-away ordering screen from menu JSON kept in the app database. Stored rows are
 * joined into one string and parsed into restaurant details, a merged table list and categories of
 * items. Those lists go to a CategoryFragment in R.id.container and a TakeAwayFragment in
 * R.id.detailContainer. The cart lives in OrderPreferences: adding, cancelling, settling and
 * resuming each reload or overwrite that stored list, then rebuild the panes with new fragment
 * instances. Static fields hold the current instance, update flags and shop phone numbers beyond
 * any one object. parseData must finish before the first CategoryFragment is added, because that
 * fragment receives the lists it fills.
 */
package com.raltafen.foodchowpos.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.raltafen.foodchowpos.Activities.CartViewActivity;
import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Adapter.TakeAwayRecyclerAdapter;
import com.raltafen.foodchowpos.Database.POS;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.CartOrdersCustomized;
import com.raltafen.foodchowpos.Model.Category;
import com.raltafen.foodchowpos.Model.FoodShopDineInTableList;
import com.raltafen.foodchowpos.Model.Item;
import com.raltafen.foodchowpos.Model.ItemCustomizedCategory;
import com.raltafen.foodchowpos.Model.ItemCustomizedCategoryOptions;
import com.raltafen.foodchowpos.Model.ItemPreference;
import com.raltafen.foodchowpos.Model.ItemPreferenceOptions;
import com.raltafen.foodchowpos.Model.ItemSize;
import com.raltafen.foodchowpos.Model.RestaurantDetails;
import com.raltafen.foodchowpos.Model.SubTax;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.util.AppPreference;
import com.raltafen.foodchowpos.util.CommonFunctions;
import com.raltafen.foodchowpos.util.OrderPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentTakeAway extends Fragment {

    /**
     * Footer views bound in init. total_bill and net_total write into subtotal_price, tax_price
     * and net_total_price and also store the same strings through AppPreference. totalPrice and
     * totalItems are bound only on phones and stay null on tablets.
     */
    public TextView discount, net_total,tax_price, subtotal_price,discount_price, net_total_price, totalPrice, totalItems,sub_total_1,sub_total_2;
    public  TextView sub_total;
    /**
     * Banner row that is made visible only on phones while a table order is being updated, and
     * hidden again by tablecancel or by onResume once the update flag is off.
     */
    public LinearLayout tableorder_cacel_ll;
    ImageView tablecancel;
    public View horizontal_line,last_line,last_line1;

    public Button btn_settle, btn_print, btn_update, btn_cancel;

    /**
     * Menu filled by parseData. The same list object is passed to every CategoryFragment created
     * here, so it must be complete before the first one is added in onCreateView.
     */
    ArrayList<Category> arrCategoryWithItemList = new ArrayList<>();
    /**
     * One RestaurantDetails per element of restaurant_details. It is passed to CategoryFragment
     * and TakeAwayFragment, except after an activity result, where the cart pane gets the list
     * carried in the result instead.
     */
    ArrayList<RestaurantDetails> restaurantDetails = new ArrayList<>();
    /**
     * Table list built in parseData from the feed, keeping stored entries for tables that still
     * exist. The settle handler replaces it with the table data stored for the current shop.
     */
    ArrayList<FoodShopDineInTableList> arr_dine_list = new ArrayList<>();
    /**
     * Stored table list for the shop, reread for each restaurant entry and used only to look up
     * tables by table_no while merging.
     */
    ArrayList<FoodShopDineInTableList> arr_dine_list_pref = new ArrayList<>();

    private FragmentManager fragmentManager;
    LinearLayout itemsAndRsLayout1;
    Context context;
private OrderPreferences orderPrefs;
ProgressDialog progressDialog;
    /**
     * isTwoPane is true when the inflated layout has a detailContainer view, and it decides
     * whether the cart pane is added during onCreateView.
     */
    private boolean isTwoPane,from_Order_List = false;
    public static int position;
    public static int subPosition;
    /**
     * is_update is set in onResume when the stored update flag is found and cleared by both cancel
     * actions. checkOrderList is set when settling starts with a non-empty cart. Both are static,
     * so every instance shares one value.
     */
    public static boolean is_update,checkOrderList;
    /**
     * Filled from MobileNo and PhoneNumber of each restaurant entry, so after parsing they hold
     * the values of the last entry. They keep those values across fragment instances because they
     * are static.
     */
    public static String shopMobile = "", shop_phone_no = "";
    /**
     * In-memory cart. Most handlers reload it from OrderPreferences before reading it, so the
     * stored list decides what the footer and panes show.
     */
    public ArrayList<CartOrders> orderedItemList = new ArrayList<>();

    AppPreference appPreference;
    TextView txt_go_to_cart, table_number;

    /**
     * Set to this object in onCreateView, so it points at the most recently created view's
     * fragment.
     */
    public static FragmentTakeAway instance;
    /**
     * Second OrderPreferences object, used here only to read the order id of the table order being
     * updated.
     */
    OrderPreferences orderPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching, because the fragment system adds the returned
        // view to the container itself.
        View view = inflater.inflate(R.layout.fragment_takeaway, container,
                false);
        // init has to run first: the listeners and the footer refresh below all use views it
        // binds.
        init(view);
        instance = this;
        appPreference = new AppPreference(getActivity());
        orderPrefs = new OrderPreferences(getActivity());
        fragmentManager = getFragmentManager();
        orderPreferences= new OrderPreferences(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        in = "";
        String shopId= OrderActivity.shop_id;
        List<POS> dataList;
        // The shop id string decides which DAO query supplies the stored rows. Every other id
        // reads getData.
        if(shopId.equals( "1409"))
        {
            dataList = SplashScreen.myAppDatabase.myDao().getDemoData();
        }
        else {
            dataList = SplashScreen.myAppDatabase.myDao().getData();
        }
        // Rows whose data string is empty are skipped. Each other row is appended after two
        // newlines, and the leading newlines before the first row are plain whitespace to the JSON
        // parser.
        for (POS pos : dataList) {
            String data = pos.getData();
            if (data.length() == 0) {
                System.out.println("emptyn");
            } else {
                in = in + "\n\n" + data;
            }

        }
        // When no row had data, only a toast is shown. Every list stays empty, so both panes are
        // built with empty menus and tables.
        if(in.equals(""))
        {
            Toast.makeText(getActivity(),"No Internet Connection...\nCheck You Connection and Try Again...",Toast.LENGTH_SHORT).show();
        }
        else {
            parseData(in);
        }

        // check whether detailContainer frame is available or not , it it will not null then two pane layout will
        // be loaded
        if (view.findViewById(R.id.detailContainer) != null) {
            isTwoPane = true;
        } else {
            isTwoPane = false;
        }

        // On recreation the fragment manager restores the child fragments it already had, so
        // adding another CategoryFragment then would stack a second copy.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.container, new CategoryFragment(getContext(), arrCategoryWithItemList, restaurantDetails,FragmentTakeAway.this)).commit();
        }
        // A recreated fragment starts from the stored cart, so the panes below keep it.
        if (savedInstanceState != null) orderedItemList = orderPrefs.getOrderedItemsNewListFromPref(getActivity());

        // The update order id is split on " - " and its first part is shown. For example "T5 -
        // 1021" shows "Table Order : T5", and a string without " - " is shown whole.
        if (appPreference.isTableUpdate() && !CommonFunctions.isTablet(getActivity())) {
            tableorder_cacel_ll.setVisibility(View.VISIBLE);
            String str = orderPreferences.getOrderIdForUpdate(getActivity());
            String[] separated = str.split(" - ");
            table_number.setText("Table Order : " + separated[0]);
        }

        // On first creation the list handed to the cart pane is the empty field, so the two-pane
        // layout starts with an empty cart view.
        if (isTwoPane) {
            System.out.println("startOn");

            fragmentManager.beginTransaction().replace(R.id.detailContainer, new TakeAwayFragment(getContext(),orderedItemList, restaurantDetails, arr_dine_list)).commit();
        }

        // Cancel ends any update: it clears the flags, writes an empty cart to storage and swaps
        // in a cart pane built on that empty list.
        btn_cancel.setOnClickListener(view12 -> {
            is_update = false;

            orderedItemList = new ArrayList<>();
            appPreference.setTableUpdate(false);
            orderPrefs.saveOrderedItemsNewListToPref(getActivity(), orderedItemList);
            orderPrefs.setForUpdate(getActivity(),  false);

            fragmentManager.beginTransaction().replace(R.id.detailContainer, new TakeAwayFragment(getContext(), orderedItemList, restaurantDetails, arr_dine_list)).commit();

        });

        // Settling always rereads the stored cart, so items added through other screens are
        // included.
        btn_settle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                orderedItemList = orderPrefs.getOrderedItemsNewListFromPref(getActivity());
                if (orderedItemList.size() > 0) {
                    checkOrderList = true;

                    // The adapter is created before the table data is reloaded. Its constructor
                    // therefore gets the list built during parsing, while settle_bill gets the
                    // stored list read on the next line.
                    TakeAwayRecyclerAdapter takeAwayRecyclerAdapter = new TakeAwayRecyclerAdapter(getActivity(),orderedItemList,restaurantDetails,arr_dine_list);
                    arr_dine_list = orderPrefs.getTableData(getActivity(), OrderActivity.shop_id);
                    takeAwayRecyclerAdapter.settle_bill(getActivity(), orderedItemList, arr_dine_list);
                } else {
                    // With an empty stored cart nothing is settled and checkOrderList stays as it
                    // was.
                    Snackbar snackbar = Snackbar.make(getView(), "Item Cart is Empty...", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        });


        // tablecancel is bound on every device, but its listener is attached only on phones. It
        // repeats the cancel steps and also hides the table banner.
        if (!CommonFunctions.isTablet(getActivity())) {
            tablecancel.setOnClickListener(view13 -> {
                is_update = false;

                orderedItemList = new ArrayList<>();
                appPreference.setTableUpdate(false);
                orderPrefs.saveOrderedItemsNewListToPref(getActivity(), orderedItemList);
                orderPrefs.setForUpdate(getActivity(), false);
                tableorder_cacel_ll.setVisibility(View.GONE);
                fragmentManager.beginTransaction().replace(R.id.detailContainer, new TakeAwayFragment(getContext(), orderedItemList, restaurantDetails, arr_dine_list)).commit();

            });
        }

        // On phones this writes the in-memory list, which is empty on first creation, over the
        // stored cart before the footer totals are drawn.
        if (!CommonFunctions.isTablet(getActivity())) {
            orderPrefs.saveOrderedItemsNewListToPref(getActivity(), orderedItemList);
            setItemSizeAndPrice();
        }

        return view;
    }
    /**
     * Returns the fragment whose view was created last. It is null until onCreateView has run in
     * some instance.
     */
    public static FragmentTakeAway getInstance() {
        return instance;
    }
    /**
     * Concatenated menu text read from the database in onCreateView.
     */
    String in;
    /**
     * The top-level object's "data" field is read with getString and parsed again, which accepts
     * it either as a nested object or as a string holding JSON. Any exception (missing key,
     * non-numeric id, bad price) ends parsing at that point, and the lists keep whatever was added
     * before it. For example, a bad CategryId in the third category leaves the first two
     * categories in place.
     */
    private void parseData(String in) {
        try {
            JSONObject obj = new JSONObject(in);
            JSONObject data = new JSONObject(obj.getString("data"));


            // Each restaurant entry also overwrites rest_currency and the static phone fields, so
            // with several entries the last one wins.
            JSONArray restaurantDetailsArray = data.getJSONArray("restaurant_details");
            for (int i = 0; i < restaurantDetailsArray.length(); i++) {

                RestaurantDetails resRestaurantDetails = new RestaurantDetails();

                JSONObject jsonObjectRestaurantDetails = restaurantDetailsArray.getJSONObject(i);

                resRestaurantDetails.setShopName(jsonObjectRestaurantDetails.getString("ShopName"));
                resRestaurantDetails.setShopAddress(jsonObjectRestaurantDetails.getString("ShopAddress"));
                resRestaurantDetails.setShopNumber(jsonObjectRestaurantDetails.getString("PhoneNumber"));
                resRestaurantDetails.setCurrency(jsonObjectRestaurantDetails.getString("currency_symbol"));
                rest_currency = jsonObjectRestaurantDetails.getString("currency_symbol");
                shopMobile = (jsonObjectRestaurantDetails.getString("MobileNo"));
                shop_phone_no = (jsonObjectRestaurantDetails.getString("PhoneNumber"));

                JSONArray jsonArrayDineIn = jsonObjectRestaurantDetails.getJSONArray("FoodShopDineInTableList");

                arr_dine_list_pref = orderPrefs.getTableData(getActivity(), OrderActivity.shop_id);
                arr_dine_list = new ArrayList<>();
                for (int k = 0; k < jsonArrayDineIn.length(); k++) {

                    JSONObject jsonObjectDineIn = jsonArrayDineIn.getJSONObject(k);

                    // A feed table whose table_no matches a stored entry reuses that entry,
                    // keeping its stored type. Each matching stored entry is added, so duplicates
                    // in storage stay duplicated. Unmatched tables start as "Vacant". For example,
                    // feed tables "1" and "2" with only "1" stored give the stored "1" plus a new
                    // Vacant "2".
                    boolean is_new_table = true;
                    for (int l = 0; l < arr_dine_list_pref.size(); l++) {
                        if (jsonObjectDineIn.getString("table_no").equals(arr_dine_list_pref.get(l).getTable_no())) {
                            arr_dine_list.add(arr_dine_list_pref.get(l));

                            is_new_table = false;
                        }
                    }
                    if (is_new_table) {
                        FoodShopDineInTableList foodShopDineInTableList = new FoodShopDineInTableList();
                        foodShopDineInTableList.setTable_no(jsonObjectDineIn.getString("table_no"));
                        foodShopDineInTableList.setNo_of_seat(jsonObjectDineIn.getString("no_of_seat"));
                        foodShopDineInTableList.setTable_type("Vacant");

                        arr_dine_list.add(foodShopDineInTableList);
                    }
                }
                resRestaurantDetails.setFoodShopDineInTableLists(arr_dine_list);
                // Saving the merged list drops stored tables that are no longer in the feed.
                orderPrefs.saveTableData(getActivity(), arr_dine_list, OrderActivity.shop_id);
                restaurantDetails.add(resRestaurantDetails);
            }

            JSONArray categoryListArray = data.getJSONArray("CategoryList");
            for (int j = 0; j < categoryListArray.length(); j++) {

                Category resCategory = new Category();

                JSONObject jsonObjectCategory = categoryListArray.getJSONObject(j);

                // Ids arrive as strings and go through Integer.parseInt. A non-numeric id throws
                // and ends the whole parse through the catch below.
                resCategory.setCategory_id(Integer.parseInt(jsonObjectCategory.getString("CategryId")));
                resCategory.setCategory_name(jsonObjectCategory.getString("CategryName"));
                resCategory.setDescription(jsonObjectCategory.getString("Description"));

                JSONArray ItemListWidgetArray = jsonObjectCategory.getJSONArray("ItemListWidget");

                ArrayList<Item> arrayList = new ArrayList<>();
                for (int k = 0; k < ItemListWidgetArray.length(); k++) {

                    JSONObject jsonObjectItemListWidget = ItemListWidgetArray.getJSONObject(k);

                    Item item = new Item();
                    item.setItem_id(Integer.parseInt(jsonObjectItemListWidget.getString("ItemId")));
                    item.setItem_name(jsonObjectItemListWidget.getString("ItemName"));
                    item.setCategory_id(resCategory.getCategory_id());
                    item.setDescription(jsonObjectItemListWidget.getString("Description"));
                    // Every item gets the currency of the last parsed restaurant entry. With no
                    // restaurant entries, rest_currency is still null here.
                    item.setCurrency(rest_currency);
                    item.setIs_display_customize_button(false);
                    System.out.println("DAMN: " + item.getItem_name());
                    // Sized items carry their price and taxes on each ItemSize. Unsized items
                    // carry price, size id and taxes on the Item itself.
                    if (jsonObjectItemListWidget.getString("IsSizeAvailable").equals("1")) {
                        item.setIs_size_available(true);
                        JSONArray sizeListWidget = jsonObjectItemListWidget.getJSONArray("SizeListWidget");
                        ArrayList<ItemSize> arr_sizes = new ArrayList<>();

                        for (int l = 0; l < sizeListWidget.length(); l++) {
                            ItemSize itemSize = new ItemSize();
                            JSONObject jsonObjectItemSize = sizeListWidget.getJSONObject(l);

                            itemSize.setSize_id(Integer.parseInt(jsonObjectItemSize.getString("SizeId")));
                            itemSize.setSize_name(jsonObjectItemSize.getString("SizeName"));

                            // Prices are formatted with Locale.US so the decimal separator is
                            // always a point and can be parsed again. For example "12.5" becomes
                            // "12.50".
                            String price = String.format(Locale.US, "%.2f", Double.parseDouble(jsonObjectItemSize.getString("Price")));
                            itemSize.setSize_price(price);

                            ArrayList<SubTax> subTaxList = new ArrayList<>();
                            SubTax subTaxObj;
                            JSONArray jsonArrayItemTaxList = jsonObjectItemSize.getJSONArray("item_tax_list");
                            for (int m = 0; m < jsonArrayItemTaxList.length(); m++) {
                                JSONObject jSonOject = jsonArrayItemTaxList.getJSONObject(m);
                                subTaxObj = new SubTax();
                                // A size's tax amount is worked out here from the formatted price
                                // and kept unrounded. For example, price "12.50" at "5" percent
                                // gives 0.625, stored as "0.625".
                                double tax_price = (Double.parseDouble(price) / 100.0) * (Double.parseDouble(jSonOject.getString("taxpercentage")));
                                String s_tax_price = String.valueOf(tax_price);
                                subTaxObj.setSub_tax_amount(s_tax_price);

                                subTaxObj.setTax_percentage(jSonOject.getString("taxpercentage"));
                                subTaxObj.setTax_name(jSonOject.getString("taxname"));
                                subTaxObj.setSub_tax_id(jSonOject.getString("SubtaxId"));

                                subTaxList.add(subTaxObj);
                            }
                            itemSize.setTaxArrayList(subTaxList);
                            arr_sizes.add(itemSize);
                        }
                        item.setSizeList(arr_sizes);
                    } else {
                        item.setIs_size_available(false);

                        String price = String.format(Locale.US, "%.2f", Double.parseDouble(jsonObjectItemListWidget.getString("Price")));
                        item.setPrice(price);

                        item.setSize_id(Integer.parseInt(jsonObjectItemListWidget.getString("SizeId")));

                        ArrayList<SubTax> subTaxList = new ArrayList<>();
                        SubTax subTaxObj;
                        JSONArray jsonArrayItemTaxList = jsonObjectItemListWidget.getJSONArray("item_tax_list");
                        for (int m = 0; m < jsonArrayItemTaxList.length(); m++) {

                            subTaxObj = new SubTax();
                            JSONObject jSonOject = jsonArrayItemTaxList.getJSONObject(m);

                            // Unlike sizes, unsized items take the tax amount straight from the
                            // feed's subtaxAmount instead of computing it.
                            subTaxObj.setSub_tax_amount(jSonOject.getString("subtaxAmount"));
                            subTaxObj.setTax_percentage(jSonOject.getString("taxpercentage"));
                            System.out.println("CHECK_: " + subTaxObj.getTax_percentage());
                            subTaxObj.setTax_name(jSonOject.getString("taxname"));
                            subTaxObj.setSub_tax_id(jSonOject.getString("SubtaxId"));

                            subTaxList.add(subTaxObj);
                        }
                        item.setSubTaxList(subTaxList);
                    }

                    // Items with preferences show the customize button. If any one preference is
                    // mandatory, the whole item is marked mandatory.
                    if (jsonObjectItemListWidget.getString("IsPreference").equals("1")) {
                        item.setIs_preference(true);
                        item.setIs_display_customize_button(true);

                        ArrayList<ItemPreference> arrItemPre = new ArrayList<>();
                        ItemPreference objItemPre;
                        JSONArray FooditemprefrencewidgetList = jsonObjectItemListWidget.getJSONArray("FooditemprefrencewidgetList");
                        if (FooditemprefrencewidgetList != null) {
                            for (int l = 0; l < FooditemprefrencewidgetList.length(); l++) {
                                objItemPre = new ItemPreference();

                                JSONObject jSonOject = FooditemprefrencewidgetList.getJSONObject(l);
                                objItemPre.setId(jSonOject.getString("Id"));
                                objItemPre.setTitle(jSonOject.getString("Name"));
                                if (jSonOject.getString("IsMandatory").equals("1")) {
                                    objItemPre.setIs_mandatory(true);
                                    item.setIs_preference_mandatory(true);
                                } else {
                                    objItemPre.setIs_mandatory(false);
                                }

                                ItemPreferenceOptions objItemPrefOption;
                                ArrayList<ItemPreferenceOptions> arrItemPrefOptions = new ArrayList<ItemPreferenceOptions>();

                                JSONArray jsonArrayPrefOptionList = jSonOject.getJSONArray("PrefOptionList");
                                for (int m = 0; m < jsonArrayPrefOptionList.length(); m++) {
                                    JSONObject jSonOject2 = jsonArrayPrefOptionList.getJSONObject(m);

                                    objItemPrefOption = new ItemPreferenceOptions();
                                    // Only the option name is kept for each preference option.
                                    objItemPrefOption.setName(jSonOject2.getString("Name"));

                                    arrItemPrefOptions.add(objItemPrefOption);
                                }
                                objItemPre.setPreferenceOptionsList(arrItemPrefOptions);

                                arrItemPre.add(objItemPre);
                            }
                        }
                        item.setPreferenceArrayList(arrItemPre);

                    } else {
                        item.setIs_preference(false);
                        item.setIs_preference_mandatory(false);
                    }
                    if (jsonObjectItemListWidget.getString("IsVeg").equals("1")) {
                        item.setIs_veg(true);
                    } else {
                        item.setIs_veg(false);
                    }

                    // A NonVegType of "1" sets the halal flag. Any other value, including missing
                    // ones that did not throw, clears it.
                    if (jsonObjectItemListWidget.getString("NonVegType").equals("1")) {
                        item.setIs_halal(true);
                    } else {
                        item.setIs_halal(false);
                    }

                    if (jsonObjectItemListWidget.getString("IsAlcohol").equals("1")) {
                        item.setIs_alcohol(true);
                    } else {
                        item.setIs_alcohol(false);
                    }


                    // A customized item also shows the customize button, even when it has no
                    // preferences.
                    if (jsonObjectItemListWidget.getString("IsCustom").equals("1")) {
                        item.setIs_customized(true);
                        item.setIs_display_customize_button(true);

                        ArrayList<ItemCustomizedCategory> arrCustomizedCat = new ArrayList<>();
                        ItemCustomizedCategory objCustomizedCat;
                        JSONArray jsonArrayFoodItemCustomizationwidgetList = jsonObjectItemListWidget.getJSONArray("FoodItemCustomizationwidgetList");

                        for (int l = 0; l < jsonArrayFoodItemCustomizationwidgetList.length(); l++) {
                            objCustomizedCat = new ItemCustomizedCategory();

                            JSONObject jSonOject = jsonArrayFoodItemCustomizationwidgetList.getJSONObject(l);
                            objCustomizedCat.setCustom_item_id(jSonOject.getString("CustomItemId"));
                            objCustomizedCat.setCustom_cat_name(jSonOject.getString("CustomCatName"));
                            // A JSON null read through getString comes back as the text "null",
                            // which is why that text counts as no default ingredient.
                            if ((jSonOject.getString("MakeDefaultId") != null) && !(jSonOject.getString("MakeDefaultId").equalsIgnoreCase("null"))) {
                                objCustomizedCat.setDefault_ing_id(jSonOject.getString("MakeDefaultId"));
                                objCustomizedCat.setIs_default_available(true);
                            } else {
                                objCustomizedCat.setIs_default_available(false);
                                objCustomizedCat.setDefault_ing_id("");
                            }

                            // A SelectionType of "0" means single selection. Every other value
                            // means multiple selection.
                            if (jSonOject.getString("SelectionType").equals("0")) {
                                objCustomizedCat.setIs_single_selection(true);
                            } else {
                                objCustomizedCat.setIs_single_selection(false);
                            }

                            // MinVal and MaxVal fall back to 0 when they are null. getInt also
                            // accepts numbers sent as numeric strings.
                            if ((jSonOject.getString("MinVal") != null) && !(jSonOject.getString("MinVal").equalsIgnoreCase("null"))) {
                                objCustomizedCat.setMin_values(jSonOject.getInt("MinVal"));
                            } else {
                                objCustomizedCat.setMin_values(0);
                            }

                            if ((jSonOject.getString("MaxVal") != null) && !(jSonOject.getString("MaxVal").equalsIgnoreCase("null"))) {
                                objCustomizedCat.setMax_values(jSonOject.getInt("MaxVal"));
                            } else {
                                objCustomizedCat.setMax_values(0);
                            }

                            if (jSonOject.getString("IsMandatory").equals("1")) {
                                objCustomizedCat.setIs_mandatory(true);

                            } else {
                                objCustomizedCat.setIs_mandatory(false);
                            }

                            ItemCustomizedCategoryOptions objCustomizedCatOptions;
                            ArrayList<ItemCustomizedCategoryOptions> arrCustomizedOptions = new ArrayList<ItemCustomizedCategoryOptions>();

                            JSONArray jsonArrayIngredientwidgetList = jSonOject.getJSONArray("ingredientwidgetList");
                            for (int m = 0; m < jsonArrayIngredientwidgetList.length(); m++) {
                                JSONObject jSonOject2 = jsonArrayIngredientwidgetList.getJSONObject(m);

                                objCustomizedCatOptions = new ItemCustomizedCategoryOptions();
                                objCustomizedCatOptions.setItem_id(Integer.parseInt(jSonOject2.getString("IngredientId")));

                                // An ingredient is marked default only when a default exists and
                                // its IngredientId string equals MakeDefaultId exactly.
                                if (objCustomizedCat.is_default_available() && objCustomizedCat.getDefault_ing_id().equals(jSonOject2.getString("IngredientId"))) {
                                    objCustomizedCatOptions.setIs_default(true);
                                }
                                objCustomizedCatOptions.setItem_name(jSonOject2.getString("IngredientName"));

                                // Sized ingredients get their per-size prices formatted to two
                                // decimals. No taxes are read for them.
                                if (jSonOject2.getString("IsSizeAvalilable").equals("1")) {
                                    objCustomizedCatOptions.setIs_size_available(true);

                                    JSONArray FoodSubTypeListArray = jSonOject2.getJSONArray("FoodSubTypeList");

                                    ArrayList<ItemSize> FoodSubTypeList = new ArrayList<>();

                                    for (int g = 0; g < FoodSubTypeListArray.length(); g++) {
                                        JSONObject jsonObjectSubType = FoodSubTypeListArray.getJSONObject(g);
                                        ItemSize itemSize = new ItemSize();
                                        itemSize.setSize_id(Integer.parseInt(jsonObjectSubType.getString("SizeId")));
                                        itemSize.setSize_name(jsonObjectSubType.getString("SizeName"));

                                        String item_price = String.format(Locale.US, "%.2f", Double.parseDouble(jsonObjectSubType.getString("Price")));
                                        itemSize.setSize_price(item_price);

                                        FoodSubTypeList.add(itemSize);

                                    }
                                    objCustomizedCatOptions.setSizeArrayList(FoodSubTypeList);
                                } else {
                                    objCustomizedCatOptions.setIs_size_available(false);

                                    // Unsized ingredient prices that are null, empty, zero or
                                    // negative become "0.00". For example "-1" gives "0.00", while
                                    // a non-numeric price throws and ends the parse.
                                    if ((jSonOject2.getString("Price") != null) && !(jSonOject2.getString("Price").equalsIgnoreCase("null")) && jSonOject2.getString("Price").length() > 0 && Double.parseDouble(jSonOject2.getString("Price")) > 0) {
                                        String price = String.format(Locale.US, "%.2f", Double.parseDouble(jSonOject2.getString("Price")));
                                        objCustomizedCatOptions.setPrice(price);
                                    } else {
                                        objCustomizedCatOptions.setPrice("0.00");
                                    }
                                }
                                arrCustomizedOptions.add(objCustomizedCatOptions);
                                // The options list is set again after every addition, so it ends
                                // up holding all options. An ingredient list with no entries never
                                // calls this setter.
                                objCustomizedCat.setOptionsList(arrCustomizedOptions);
                            }

                            arrCustomizedCat.add(objCustomizedCat);
                            // Likewise, a customization array with no entries never sets the
                            // customized category list on the item.
                            item.setCustomizedCategoryList(arrCustomizedCat);
                        }
                    } else {
                        item.setIs_customized(false);
                    }
                    arrayList.add(item);
                    // A category with no items never has its item list set.
                    resCategory.setItemNewArrayList(arrayList);
                }
                arrCategoryWithItemList.add(resCategory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Currency symbol of the last parsed restaurant entry. It is used by the item models, the
     * phone footer and the cart view intent.
     */
    String rest_currency;

    /**
     * Views that exist only in the phone layout are looked up inside the tablet check. The footer
     * views are then all made visible whatever their layout default.
     */
    private void init(View view) {
        btn_update = (Button) view.findViewById(R.id.btn_update);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        tablecancel = (ImageView) view.findViewById(R.id.tablecancel);
        table_number = (TextView) view.findViewById(R.id.table_number);
        btn_cancel.setBackgroundColor(Color.WHITE);
        btn_cancel.setTextColor(Color.BLACK);
        tableorder_cacel_ll = view.findViewById(R.id.tableorder_cacel_ll);

        btn_settle = (Button) view.findViewById(R.id.btn_settle);
        btn_print = (Button) view.findViewById(R.id.btn_print);

        sub_total_1 = (TextView) view.findViewById(R.id.sub_total_1);
        sub_total_2 = (TextView) view.findViewById(R.id.sub_total_2);
        discount = (TextView) view.findViewById(R.id.discount);
        net_total = (TextView) view.findViewById(R.id.net_total);
        subtotal_price = (TextView) view.findViewById(R.id.sub_total_prices);
        discount_price = (TextView) view.findViewById(R.id.discount_price);
        net_total_price = (TextView) view.findViewById(R.id.net_total_price);

        tax_price = (TextView) view.findViewById(R.id.tax_price);
        last_line = view.findViewById(R.id.last_line);
        last_line1 = view.findViewById(R.id.last_line1);


        if (!CommonFunctions.isTablet(getActivity())) {
            totalPrice = (TextView) view.findViewById(R.id.totalPrice);
            totalItems = (TextView) view.findViewById(R.id.totalItems);
            itemsAndRsLayout1 = (LinearLayout) view.findViewById(R.id.itemsAndRsLayout1);

            itemsAndRsLayout1.setOnClickListener(view1 -> goToCartView());
            txt_go_to_cart = (TextView) view.findViewById(R.id.txt_go_to_cart);

            txt_go_to_cart.setOnClickListener(view12 -> goToCartView());

        }
        horizontal_line = view.findViewById(R.id.horizontal_line);
        sub_total_1.setVisibility(View.VISIBLE);
        sub_total_2.setVisibility(View.VISIBLE);
        discount.setVisibility(View.VISIBLE);
        net_total.setVisibility(View.VISIBLE);
        net_total_price.setVisibility(View.VISIBLE);
        discount_price.setVisibility(View.VISIBLE);
        subtotal_price.setVisibility(View.VISIBLE);
        tax_price.setVisibility(View.VISIBLE);
        btn_settle.setVisibility(View.VISIBLE);
        btn_cancel.setVisibility(View.VISIBLE);
        horizontal_line.setVisibility(View.VISIBLE);
        last_line.setVisibility(View.VISIBLE);
        last_line1.setVisibility(View.VISIBLE);

    }

    /**
     * Opens the cart screen and passes the currency symbol as the "currency" extra.
     */
    private void goToCartView() {
        Intent intent = new Intent(getActivity(), CartViewActivity.class);
        intent.putExtra("currency", rest_currency);
        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("Activity_");
        appPreference = new AppPreference(getContext());
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                CartOrders cartOrders = (CartOrders) data.getSerializableExtra("MESSAGE");

                Item getItemPassed = (Item) data.getSerializableExtra("ITEM");
                ArrayList<RestaurantDetails> restDetails = (ArrayList<RestaurantDetails>) data.getSerializableExtra("RestDetails");

                if (getItemPassed != null) {
                    // addItemToCart merges into storage first and leaves orderedItemList holding
                    // the saved list. The rebuilt panes and the footer then all show the new
                    // entry.
                    addItemToCart(cartOrders);

                    if (!CommonFunctions.isTablet(getContext())) {
                        fragmentManager.beginTransaction().replace(R.id.container, new CategoryFragment(getContext(), arrCategoryWithItemList, restaurantDetails,FragmentTakeAway.this)).commit();
                        setItemSizeAndPrice();
                    }
                    fragmentManager.beginTransaction().replace(R.id.detailContainer, new TakeAwayFragment(getContext(), orderedItemList, restDetails, arr_dine_list)).commit();
                    System.out.println("startOnDetail: " + orderedItemList.size() + "  " + arrCategoryWithItemList.size());
                }
            }
        }
    }

    /**
     * The footer total is unit price (with options) × quantity summed over the stored cart. For example, 2 × 10.0
     * + 1 × 5.5 shows "<currency> 25.50". It is called only on phones, where totalPrice and totalItems are bound.
     */
    public void setItemSizeAndPrice() {
        orderedItemList = orderPrefs.getOrderedItemsNewListFromPref(getActivity());

        Double totalPriceDouble = 0.0;
        int totalOrders = 0;
        Double totalTax = 0.0;
        Double single_unit_tax = 0.0;

        for (int i = 0; i < orderedItemList.size(); i++) {

            CartOrders cartOrders = orderedItemList.get(i);
            // Each cart entry's stored total item price is parsed as a double. A non-numeric value
            // throws here, and nothing in this method catches it.
            Double tempUnityPriceDbl = Double.parseDouble(orderedItemList.get(i).getTotal_item_price());
            int quantity = orderedItemList.get(i).getSelected_order_qty();

            totalOrders = totalOrders + quantity;
            totalPriceDouble = totalPriceDouble + (tempUnityPriceDbl * quantity);

            ArrayList<SubTax> arrSubTax = cartOrders.getSub_tax_list();
            for (int j = 0; j < arrSubTax.size(); j++) {
                single_unit_tax = single_unit_tax + ((Double.parseDouble(cartOrders.getTotal_item_price()) * Double.parseDouble(arrSubTax.get(j).getTax_percentage())) / 100);
            }
            totalTax = totalTax + (single_unit_tax * orderedItemList.get(i).getSelected_order_qty());
        }

        // String.format here uses the default locale, so on some devices the total shows a comma
        // as the decimal separator.
        totalPrice.setText(rest_currency + " " + String.format("%.2f", totalPriceDouble));
        totalItems.setText(totalOrders + " Items");

        System.out.println("yo");

    }

    /**
     * Returns true when both orders have the same number of customization entries and every
     * entry of od matches an entry of fav by item name and selected options. Two orders with no
     * customizations both have size 0, so the loops never run and the result is true.
     */
    public boolean customized(CartOrders fav, CartOrders od) {
        boolean matching_customized = false;
        ArrayList<CartOrdersCustomized> arrCustomized = od.getSelectedCustomizedData();

        if (od.getSelectedCustomizedData().size() == fav.getSelectedCustomizedData().size()) {
            matching_customized = true;
            // Each entry of od is looked for among fav's entries. Matching is not one-to-one, so
            // od entries [A, A] against fav entries [A, B] still return true.
            for (int i = 0; i < arrCustomized.size(); i++) {
                for (int j = 0; j < fav.getSelectedCustomizedData().size(); j++) {
                    matching_customized = false;
                    if (arrCustomized.get(i).getItem_name().equals(fav.getSelectedCustomizedData().get(j).getItem_name()) && arrCustomized.get(i).getSelected_item_options().equals(fav.getSelectedCustomizedData().get(j).getSelected_item_options())) {
                        matching_customized = true;
                        break;
                    }
                }
                if (!matching_customized) {
                    return false;
                }
            }
        }
        return matching_customized;
    }

    /**
     * Merges one entry into the stored cart and saves it. A match needs equal item name, size name
     * and customizations. The incoming object gets the summed quantity and replaces the stored
     * entry, so its other fields win. For example, a stored quantity of 2 plus an incoming 1
     * stores the incoming entry with quantity 3.
     */
    private void addItemToCart(CartOrders ob) {
        try {

            orderedItemList=orderPrefs.getOrderedItemsNewListFromPref(getActivity());
            boolean newItem = true;
            for (int i = 0; i < orderedItemList.size(); i++) {
                // Item is available in cart
                if (ob.getItem_name().equals(orderedItemList.get(i).getItem_name()) && ob.getItem_size_name().equals(orderedItemList.get(i).getItem_size_name()) && customized(ob, orderedItemList.get(i))) {

                    int ff= orderedItemList.get(i).getSelected_order_qty() + ob.getSelected_order_qty();
                    ob.setSelected_order_qty(ff);
                    System.out.println("CHECK QTY: " + ff);
                    orderedItemList.set(i, ob);
                    newItem = false;
                    break;
                }
                // The flag is reset after each mismatch. Only a match breaks out of the loop, so
                // the value left after the loop reflects whether any entry matched.
                newItem = true;
            }

            // Item is not available in cart
            if (newItem) {
                orderedItemList.add(ob);
            }
            // If anything above throws, the exception is printed and the stored cart is left
            // unchanged.
            orderPrefs.saveOrderedItemsNewListToPref(getActivity(), orderedItemList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the subtotal string exactly as given, with no formatting, and stores it through
     * AppPreference. It needs the views bound in init.
     */
    public void total_bill(String subtotal) {
        subtotal_price.setText(subtotal);
        appPreference.setSubTotal(subtotal);
    }

    /**
     * The parameter tax_price hides the field of the same name, so the field is reached through
     * this. Both strings are shown as given and stored through AppPreference.
     */
    public void net_total(String total, String tax_price) {
        this.tax_price.setText(tax_price);
        net_total_price.setText(total);
        appPreference.setTaxTotal(tax_price);
        appPreference.setTotal(total);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The update flag is cleared as soon as it is seen, so this branch runs once for each time
        // the flag is set. The cart pane is rebuilt on an empty in-memory list, and the stored
        // cart is not touched here.
        if (orderPrefs.getForUpdate(getContext())) {
            orderedItemList = new ArrayList<>();

            is_update = true;
            orderPrefs.setForUpdate(getActivity(), false);
            fragmentManager.beginTransaction().replace(R.id.detailContainer, new TakeAwayFragment(getContext(), orderedItemList, restaurantDetails, arr_dine_list)).commit();

            if (appPreference.isTableUpdate() && !CommonFunctions.isTablet(getActivity())) {
                tableorder_cacel_ll.setVisibility(View.VISIBLE);
                String str = orderPreferences.getOrderIdForUpdate(getActivity());
                String[] separated = str.split(" - ");
                table_number.setText("Table Order : " + separated[0]);
            }

        }

        // On phones every resume reloads the stored cart, rebuilds the category pane and redraws
        // the footer, so changes made in other activities show up.
        if (!CommonFunctions.isTablet(getContext())) {

            orderedItemList = orderPrefs.getOrderedItemsNewListFromPref(getActivity());
            // A placed table round has ended the update, so its banner goes too.
            if (!appPreference.isTableUpdate()) tableorder_cacel_ll.setVisibility(View.GONE);
            fragmentManager.beginTransaction().replace(R.id.container, new CategoryFragment(getContext(), arrCategoryWithItemList, restaurantDetails,FragmentTakeAway.this)).commit();
            setItemSizeAndPrice();
        }

    }
}
