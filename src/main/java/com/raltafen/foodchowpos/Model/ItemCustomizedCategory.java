/*
 * Serializable description of one customization group on an item. It holds the group's name and id
 * and the default ingredient id. Flags say whether a choice is required, limited to one option or
 * pre-filled, and the group also has an allowed count range and its option list. The getters and
 * setters store and return values unchanged, so this class ties the count range to the option list
 * by no rule.
 */
package com.raltafen.foodchowpos.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemCustomizedCategory implements Serializable {

    private String custom_item_id;
    private String custom_cat_name, default_ing_id;
    private boolean is_mandatory, is_single_selection, is_default_available;

    /**
     * Both bounds start at 0, and the setters accept any int; nothing here checks that min_values
     * is at most max_values or within the option count.
     */
    private int min_values = 0, max_values = 0;
    /**
     * Unlike the other flags, this starts true, so a new group reports all options disabled until
     * it is set to false.
     */
    private boolean is_disable_all_options = true;

    /**
     * There is no initial list, so getOptionsList returns null until setOptionsList runs, unlike
     * the lists in Item.
     */
    private ArrayList<ItemCustomizedCategoryOptions> optionsList;

    public ItemCustomizedCategory(){

    }

    public ArrayList<ItemCustomizedCategoryOptions> getOptionsList() {
        return optionsList;
    }

    public void setOptionsList(ArrayList<ItemCustomizedCategoryOptions> optionsList) {
        this.optionsList = optionsList;
    }

    public String getCustom_item_id() {
        return custom_item_id;
    }

    public void setCustom_item_id(String custom_item_id) {
        this.custom_item_id = custom_item_id;
    }

    public int getMin_values() {
        return min_values;
    }

    public void setMin_values(int min_values) {
        this.min_values = min_values;
    }

    public int getMax_values() {
        return max_values;
    }

    public void setMax_values(int max_values) {
        this.max_values = max_values;
    }

    public String getDefault_ing_id() {
        return default_ing_id;
    }

    public void setDefault_ing_id(String default_ing_id) {
        this.default_ing_id = default_ing_id;
    }

    public boolean is_mandatory() {
        return is_mandatory;
    }

    public void setIs_mandatory(boolean is_mandatory) {
        this.is_mandatory = is_mandatory;
    }

    public String getCustom_cat_name() {
        return custom_cat_name;
    }

    public void setCustom_cat_name(String custom_cat_name) {
        this.custom_cat_name = custom_cat_name;
    }

    public boolean is_single_selection() {
        return is_single_selection;
    }

    public void setIs_single_selection(boolean is_single_selection) {
        this.is_single_selection = is_single_selection;
    }

    public boolean is_default_available() {
        return is_default_available;
    }

    public void setIs_default_available(boolean is_default_available) {
        this.is_default_available = is_default_available;
    }

    /**
     * The getter keeps the isIs_ prefix, while the other flags in this class use the bare is_
     * form.
     */
    public boolean isIs_disable_all_options() {
        return is_disable_all_options;
    }

    public void setIs_disable_all_options(boolean is_disable_all_options) {
        this.is_disable_all_options = is_disable_all_options;
    }
}
