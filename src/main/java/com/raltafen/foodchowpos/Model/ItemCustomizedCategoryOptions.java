/*
 * Serializable option inside a customization group: an item id, a name, a price kept as text,
 * flags for size choice and default selection, and an optional list of sizes.
 */
package com.raltafen.foodchowpos.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemCustomizedCategoryOptions implements Serializable {

    private int item_id;
    /**
     * The price is kept as text, as in Item, and parsing is left to callers.
     */
    private String item_name, price;
    private boolean is_size_available, is_default;

    /**
     * This is null until setSizeArrayList runs, so check is_size_available or test for null before
     * iterating.
     */
    private ArrayList<ItemSize> sizeArrayList;

    public ArrayList<ItemSize> getSizeArrayList() {
        return sizeArrayList;
    }

    public void setSizeArrayList(ArrayList<ItemSize> sizeArrayList) {
        this.sizeArrayList = sizeArrayList;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public boolean is_size_available() {
        return is_size_available;
    }

    public void setIs_size_available(boolean is_size_available) {
        this.is_size_available = is_size_available;
    }

    public boolean is_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
