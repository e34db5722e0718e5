/*
 * Serializable record of one customization entry chosen for a cart line and held in the CartOrders
 * list, keeping the item name, the chosen options and their ids as single strings, plus a type and
 * a category id.
 */
package com.raltafen.foodchowpos.Model;

import java.io.Serializable;

public class CartOrdersCustomized implements Serializable {

    /**
     * All strings are null and both ints 0 until set; there are no defaults.
     */
    private String item_name, selected_item_options, selected_item_option_ids;
    private int type;
    private int selected_category_id;

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getSelected_item_options() {
        return selected_item_options;
    }

    public void setSelected_item_options(String selected_item_options) {
        this.selected_item_options = selected_item_options;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSelected_item_option_ids() {
        return selected_item_option_ids;
    }

    public void setSelected_item_option_ids(String selected_item_option_ids) {
        this.selected_item_option_ids = selected_item_option_ids;
    }

    public int getSelected_category_id() {
        return selected_category_id;
    }

    public void setSelected_category_id(int selected_category_id) {
        this.selected_category_id = selected_category_id;
    }

}
