/*
 * Serializable menu item that holds its identity, display text, and flags for sizes, preferences,
 * customization, diet and notes. It keeps the price and currency as text and has four lists for
 * sizes, sub-taxes, preferences and customization groups. The lists start empty rather than null,
 * so a fresh Item can be iterated at once. Getters return the stored list itself and setters keep
 * the caller's reference, so a change made through either side changes the item. Serializing an
 * Item also writes each list element, so every element type must be Serializable or writing fails
 * with NotSerializableException.
 */
package com.raltafen.foodchowpos.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class Item implements Serializable {

    private int item_id;
    private String item_name, description, item_image, note_hint;
    private boolean is_size_available, is_preference, is_customized,
            is_veg, is_alcohol, is_note_available,is_halal;
    /**
     * The price is text, not a number: callers parse it, and a value such as "12.50" keeps its
     * written decimals.
     */
    private String price;
    private String currency;
    private boolean is_display_customize_button;
    private int category_id;
    /**
     * A new Item treats preferences as optional until setIs_preference_mandatory(true) is called.
     */
    private boolean is_preference_mandatory = false;
    private int size_id;

    /**
     * Because the lists start empty, getSizeList and the other list getters return null only after
     * a setter has stored null.
     */
    private ArrayList<ItemSize> sizeList = new ArrayList<>();
    private ArrayList<SubTax> subTaxList = new ArrayList<>();

    private ArrayList<ItemPreference> preferenceArrayList = new ArrayList<>();
    private ArrayList<ItemCustomizedCategory> customizedCategoryList = new ArrayList<>();

    /**
     * The no-argument constructor leaves every scalar at its Java default of 0, false or null, and
     * leaves the four lists empty.
     */
    public Item() {

    }

    public ArrayList<SubTax> getSubTaxList() {
        return subTaxList;
    }

    public void setSubTaxList(ArrayList<SubTax> subTaxList) {
        this.subTaxList = subTaxList;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    /**
     * This returns the live list, not a copy, so adding or removing sizes here edits this item
     * directly.
     */
    public ArrayList<ItemSize> getSizeList() {
        return sizeList;
    }

    public void setSizeList(ArrayList<ItemSize> sizeList) {
        this.sizeList = sizeList;
    }

    public ArrayList<ItemPreference> getPreferenceArrayList() {
        return preferenceArrayList;
    }

    public void setPreferenceArrayList(ArrayList<ItemPreference> preferenceArrayList) {
        this.preferenceArrayList = preferenceArrayList;
    }

    public ArrayList<ItemCustomizedCategory> getCustomizedCategoryList() {
        return customizedCategoryList;
    }

    public void setCustomizedCategoryList(ArrayList<ItemCustomizedCategory> customizedCategoryList) {
        this.customizedCategoryList = customizedCategoryList;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getItem_image() {
        return item_image;
    }

    public void setItem_image(String item_image) {
        this.item_image = item_image;
    }

    public String getNote_hint() {
        return note_hint;
    }

    public void setNote_hint(String note_hint) {
        this.note_hint = note_hint;
    }

    public boolean is_size_available() {
        return is_size_available;
    }

    public void setIs_size_available(boolean is_size_available) {
        this.is_size_available = is_size_available;
    }

    public boolean is_preference() {
        return is_preference;
    }

    public void setIs_preference(boolean is_preference) {
        this.is_preference = is_preference;
    }

    public boolean is_customized() {
        return is_customized;
    }

    public void setIs_customized(boolean is_customized) {
        this.is_customized = is_customized;
    }

    public boolean is_veg() {
        return is_veg;
    }

    public void setIs_veg(boolean is_veg) {
        this.is_veg = is_veg;
    }

    public boolean is_alcohol() {
        return is_alcohol;
    }

    public void setIs_alcohol(boolean is_alcohol) {
        this.is_alcohol = is_alcohol;
    }

    public boolean is_note_available() {
        return is_note_available;
    }

    public void setIs_note_available(boolean is_note_available) {
        this.is_note_available = is_note_available;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean is_halal() {
        return is_halal;
    }

    public void setIs_halal(boolean is_halal) {
        this.is_halal = is_halal;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean is_display_customize_button() {
        return is_display_customize_button;
    }

    public void setIs_display_customize_button(boolean is_display_customize_button) {
        this.is_display_customize_button = is_display_customize_button;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public boolean is_preference_mandatory() {
        return is_preference_mandatory;
    }

    public void setIs_preference_mandatory(boolean is_preference_mandatory) {
        this.is_preference_mandatory = is_preference_mandatory;
    }

    public int getSize_id() {
        return size_id;
    }

    public void setSize_id(int size_id) {
        this.size_id = size_id;
    }
}
