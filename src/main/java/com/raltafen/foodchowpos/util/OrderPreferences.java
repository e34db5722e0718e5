/*
 * Reads and writes the cart, the order being edited, the table lists and the last opened
 * restaurant in private SharedPreferences files. Lists are turned into a JSON array with Gson on
 * save and parsed back into a new, resizable ArrayList on load. Every write uses commit, so the
 * data is on disk before the method returns. Every method opens its file again from the context it
 * is given, so instances keep no state and callers create a new one for each call. The cart, the
 * update list, the update flag and the order ids all live in PREFS_NAME, so clearing that file
 * clears them together.
 */
package com.raltafen.foodchowpos.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.FoodShopDineInTableList;
import com.raltafen.foodchowpos.Model.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.content.Context.MODE_PRIVATE;

public class OrderPreferences {
    /**
     * The context is ignored here, and each method uses its own context argument instead.
     */
    public OrderPreferences(Context context) {

    }

    public void saveLastOpenedRestToPref(Context context, String lastOpenedArestPosition) {
        SharedPreferences last_opened_rest = context.getSharedPreferences(MyConstants.PREFS_LAST_OPENED_REST, MODE_PRIVATE);
        SharedPreferences.Editor editor = last_opened_rest.edit();
        editor.putString(MyConstants.LAST_OPENED_REST_POS, lastOpenedArestPosition);
        editor.commit();
    }

    public String getLastOpenedRestToPref(Context context) {
        SharedPreferences last_opened_rest = context.getSharedPreferences(MyConstants.PREFS_LAST_OPENED_REST, MODE_PRIVATE);
        // Returns an empty string when no position has been saved or after
        // clearLastOpenedRestPref.
        return last_opened_rest.getString(MyConstants.LAST_OPENED_REST_POS, "");
    }

    /**
     * Overwrites the whole stored cart with the given list. A null list is stored as the JSON text
     * null.
     */
    public void saveOrderedItemsNewListToPref(Context context, ArrayList<CartOrders> countermap) {
        SharedPreferences my_ordered_item_pref = context.getSharedPreferences(MyConstants.PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor;

        editor = my_ordered_item_pref.edit();
        Gson gson = new Gson();
        String jsonCounterMap = gson.toJson(countermap);
        editor.putString(MyConstants.ORDERED_ITEM_LIST, jsonCounterMap);
        editor.commit();
    }

    /**
     * Arrays.asList gives a fixed-size view, so it is copied into an ArrayList that callers such
     * as removequantity can add to and remove from. A stored JSON null parses to a null array, and
     * Arrays.asList then throws.
     */
    public ArrayList<CartOrders> getOrderedItemsNewListFromPref(Context context) {
        SharedPreferences my_ordered_item_pref = context.getSharedPreferences(MyConstants.PREFS_NAME,MODE_PRIVATE);

        if (my_ordered_item_pref.contains(MyConstants.ORDERED_ITEM_LIST)) {
            String jsonCounterList = my_ordered_item_pref.getString(MyConstants.ORDERED_ITEM_LIST, null);
            Gson gson = new Gson();
            CartOrders[] counterArray = gson.fromJson(jsonCounterList, CartOrders[].class);
            List<CartOrders> obtainedCountertList = Arrays.asList(counterArray);
            return new ArrayList<CartOrders>(obtainedCountertList);
        } else {
            return new ArrayList<CartOrders>();
        }
    }

    /**
     * The update list is kept under its own key in the same file as the cart, so both can be held
     * at once without overwriting each other.
     */
    public void saveOrderedItemsForUpdate(Context context, ArrayList<CartOrders> countermap) {
        SharedPreferences my_ordered_item_pref = context.getSharedPreferences(MyConstants.PREFS_NAME,MODE_PRIVATE);
        SharedPreferences.Editor editor;

        editor = my_ordered_item_pref.edit();
        Gson gson = new Gson();
        String jsonCounterMap = gson.toJson(countermap);
        editor.putString("updateItemList", jsonCounterMap);
        editor.commit();
    }

    /**
     * Writes an empty string instead of removing the key. This is why getOrderedItemsForUpdate has
     * to treat an empty string as an empty list.
     */
    public void clearOrderedItemsForUpdate(Context context) {
        SharedPreferences my_ordered_item_pref = context.getSharedPreferences(MyConstants.PREFS_NAME,MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = my_ordered_item_pref.edit();
        editor.putString("updateItemList", "");
        editor.commit();
    }
    /**
     * Stored in PREFS_NAME, so clearOrderedItemsPref also resets it, and getForUpdate then returns
     * its default of false.
     */
    public void setForUpdate(Context context,boolean forupDate) {
        SharedPreferences my_ordered_item_pref = context.getSharedPreferences(MyConstants.PREFS_NAME,MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = my_ordered_item_pref.edit();

        editor.putBoolean("isForUpdate", forupDate);
        editor.commit();
    }

    public boolean getForUpdate(Context context) {
        SharedPreferences my_ordered_item_pref = context.getSharedPreferences(MyConstants.PREFS_NAME,MODE_PRIVATE);
        return my_ordered_item_pref.getBoolean("isForUpdate", false);
    }

    /**
     * Both ids are written in one commit, so they are always replaced together. Their getters
     * return an empty string when the ids were never set or have been cleared.
     */
    public void setOrderIdForUpdate(Context context,String orderIdForUpdate,String orderIdForDisplay) {
        SharedPreferences my_ordered_item_pref = context.getSharedPreferences(MyConstants.PREFS_NAME,MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = my_ordered_item_pref.edit();

        editor.putString("OrderIdForUpdate", orderIdForUpdate);
        editor.putString("OrderIdForDisplay", orderIdForDisplay);
        editor.commit();

    }

    public String getOrderIdForUpdate(Context context) {
        SharedPreferences my_ordered_item_pref = context.getSharedPreferences(MyConstants.PREFS_NAME,MODE_PRIVATE);
        return my_ordered_item_pref.getString("OrderIdForUpdate", "");
    }

    public String getOrderIdForDisplay(Context context) {
        SharedPreferences my_ordered_item_pref = context.getSharedPreferences(MyConstants.PREFS_NAME,MODE_PRIVATE);
        return my_ordered_item_pref.getString("OrderIdForDisplay", "");
    }

    public ArrayList<CartOrders> getOrderedItemsForUpdate(Context context) {
        SharedPreferences my_ordered_item_pref = context.getSharedPreferences(MyConstants.PREFS_NAME,MODE_PRIVATE);

        // Returns an empty list unless "updateItemList" exists in this file.
        if (my_ordered_item_pref.contains("updateItemList")) {
            String jsonCounterList = my_ordered_item_pref.getString("updateItemList", "");
            // This check is needed because Gson parses an empty string to null, and Arrays.asList
            // would then throw on the null array.
            if(jsonCounterList.equals(""))
            {
                return new ArrayList<CartOrders>();
            }
            Gson gson = new Gson();
            CartOrders[] counterArray = gson.fromJson(jsonCounterList, CartOrders[].class);
            List<CartOrders> obtainedCountertList = Arrays.asList(counterArray);
            return new ArrayList<CartOrders>(obtainedCountertList);
        } else {
            return new ArrayList<CartOrders>();
        }
    }
    /**
     * Stores Item objects, not CartOrders, in the separate PREFS_NAME_OTHER file under
     * ORDERED_ITEM_LIST_OTHER.
     */
    public void saveMainOrderedItemsListToPref(Context context, ArrayList<Item> countermap) {
        SharedPreferences my_ordered_item_pref = context.getSharedPreferences(MyConstants.PREFS_NAME_OTHER,MODE_PRIVATE);
        SharedPreferences.Editor editor;

        editor = my_ordered_item_pref.edit();
        Gson gson = new Gson();
        String jsonCounterMap = gson.toJson(countermap);
        editor.putString(MyConstants.ORDERED_ITEM_LIST_OTHER, jsonCounterMap);
        editor.commit();
    }

    public void saveTableData(Context context, ArrayList<FoodShopDineInTableList> tableList,String id) {
        SharedPreferences my_ordered_item_pref = context.getSharedPreferences(MyConstants.PREFS_TABLE,MODE_PRIVATE);
        SharedPreferences.Editor editor;

        editor = my_ordered_item_pref.edit();
        Gson gson = new Gson();
        String jsonCounterMap = gson.toJson(tableList);
        // An id equal to "1409" stores the list under the PREFS_TABLE_OTHER_DEMO key, and any
        // other id stores it under PREFS_TABLE_OTHER_LIVE. A null id throws a NullPointerException
        // here.
        if(id.equals("1409")){
            editor.putString(MyConstants.PREFS_TABLE_OTHER_DEMO, jsonCounterMap);
        }else {
            editor.putString(MyConstants.PREFS_TABLE_OTHER_LIVE, jsonCounterMap);
        }

        editor.commit();
    }

    public void clearTableData(Context context) {
        SharedPreferences my_ordered_item_pref = context.getSharedPreferences(MyConstants.PREFS_TABLE,MODE_PRIVATE);
        SharedPreferences.Editor editor;

        editor = my_ordered_item_pref.edit();
        Gson gson = new Gson();
        // Stores the JSON text [] under both keys instead of removing them, so getTableData finds
        // the key and returns an empty list for either id.
        String jsonCounterMap = gson.toJson(new ArrayList<FoodShopDineInTableList>());

        editor.putString(MyConstants.PREFS_TABLE_OTHER_DEMO, jsonCounterMap);
        editor.putString(MyConstants.PREFS_TABLE_OTHER_LIVE, jsonCounterMap);

        editor.commit();
    }

    public ArrayList<FoodShopDineInTableList> getTableData(Context context,String id) {
        SharedPreferences my_ordered_item_pref = context.getSharedPreferences(MyConstants.PREFS_TABLE,MODE_PRIVATE);

        // Uses the same id switch as saveTableData, so a list comes back only when the same id is
        // used for saving and loading. A key that was never written gives an empty list.
        if(id.equals("1409")){
            if (my_ordered_item_pref.contains(MyConstants.PREFS_TABLE_OTHER_DEMO)) {
                String jsonCounterList = my_ordered_item_pref.getString(MyConstants.PREFS_TABLE_OTHER_DEMO, null);
                Gson gson = new Gson();
                FoodShopDineInTableList[] counterArray = gson.fromJson(jsonCounterList, FoodShopDineInTableList[].class);
                List<FoodShopDineInTableList> obtainedCountertList = Arrays.asList(counterArray);
                return new ArrayList<FoodShopDineInTableList>(obtainedCountertList);
            } else {
                return new ArrayList<FoodShopDineInTableList>();
            }
        }else {
            if (my_ordered_item_pref.contains(MyConstants.PREFS_TABLE_OTHER_LIVE)) {
                String jsonCounterList = my_ordered_item_pref.getString(MyConstants.PREFS_TABLE_OTHER_LIVE, null);
                Gson gson = new Gson();
                FoodShopDineInTableList[] counterArray = gson.fromJson(jsonCounterList, FoodShopDineInTableList[].class);
                List<FoodShopDineInTableList> obtainedCountertList = Arrays.asList(counterArray);
                return new ArrayList<FoodShopDineInTableList>(obtainedCountertList);
            } else {
                return new ArrayList<FoodShopDineInTableList>();
            }
        }

    }

    public ArrayList<Item> getMainOrderedItemsNewListFromPref(Context context) {
        SharedPreferences my_ordered_item_pref = context.getSharedPreferences(MyConstants.PREFS_NAME_OTHER,MODE_PRIVATE);
        // Mirrors saveMainOrderedItemsListToPref and returns a new resizable list, or an empty one
        // when nothing has been saved.
        if (my_ordered_item_pref.contains(MyConstants.ORDERED_ITEM_LIST_OTHER)) {
            String jsonCounterList = my_ordered_item_pref.getString(MyConstants.ORDERED_ITEM_LIST_OTHER, null);
            Gson gson = new Gson();
            Item[] counterArray = gson.fromJson(jsonCounterList, Item[].class);
            List<Item> obtainedCountertList = Arrays.asList(counterArray);
            return new ArrayList<Item>(obtainedCountertList);
        } else {
            return new ArrayList<Item>();
        }
    }


    /**
     * clear() removes every key in PREFS_NAME: the cart, the update list, isForUpdate and both
     * order ids.
     */
    public void clearOrderedItemsPref(Context context) {
        SharedPreferences my_ordered_item_pref = context.getSharedPreferences(MyConstants.PREFS_NAME,MODE_PRIVATE);

        SharedPreferences.Editor editor = my_ordered_item_pref.edit();
        editor.clear();
        editor.commit();
    }
    /**
     * Clears only the PREFS_NAME_OTHER file, so the cart and the update-order data are left
     * untouched.
     */
    public void clearOrderedItemsPrefOther(Context context) {
        SharedPreferences my_ordered_item_pref = context.getSharedPreferences(MyConstants.PREFS_NAME_OTHER,MODE_PRIVATE);
        SharedPreferences.Editor editor = my_ordered_item_pref.edit();
        editor.clear();
        editor.commit();
    }

    public void clearLastOpenedRestPref(Context context) {
        SharedPreferences last_opened_rest = context.getSharedPreferences(MyConstants.PREFS_LAST_OPENED_REST,MODE_PRIVATE);
        SharedPreferences.Editor editor = last_opened_rest.edit();
        editor.clear();
        editor.commit();
    }

}
