/*
 * Serializable cart line for one chosen menu item: its ids, name and size, prices and tax kept as
 * strings, the ordered quantity, customization choices, per-line sub-taxes, a special-deal flag
 * and two print strings. The class only stores values through getters and setters and does no
 * arithmetic, so keeping prices and totals consistent is up to whatever fills it. Java
 * serialization of an instance also writes both lists, so their element types take part in it.
 */
package com.raltafen.foodchowpos.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class CartOrders implements Serializable {

    /**
     * Ids, veg_type and quantity are 0 when never set.
     */
    private int category_id,item_size_id,item_id,veg_type;
    /**
     * Package-private, like specialDeal, so classes in this package can read it directly as well
     * as through the getter.
     */
    String preference_names="";
    /**
     * Strings default to empty, except the customize price "0" and tax "0.00", so a new line
     * already holds numeric text for those two.
     */
    private String item_name="", original_item_price="", original_item_customize_price="0", note="", total_item_price="", item_size_name="", currency="", tax="0.00";
    /**
     * No default, so this stays null until setSelectedCustomizedData is called; callers must check
     * before iterating.
     */
    private ArrayList<CartOrdersCustomized> SelectedCustomizedData;
    private int selected_order_qty;
    /**
     * Starts as an empty list, so getSub_tax_list returns null only if the setter was given null.
     */
    private ArrayList<SubTax> sub_tax_list= new ArrayList<>();
    boolean specialDeal=false;

    /**
     * Print-only strings, empty until set; nothing here derives them from the price fields.
     */
    private String print_prize="",print_subtotal_price="";


    public String getPrint_subtotal_price() {
        return print_subtotal_price;
    }

    public void setPrint_subtotal_price(String print_subtotal_price) {
        this.print_subtotal_price = print_subtotal_price;
    }

    public String getPrint_prize() {
        return print_prize;
    }

    public void setPrint_prize(String print_prize) {
        this.print_prize = print_prize;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this cart line.
     */
    public ArrayList<SubTax> getSub_tax_list() {
        return sub_tax_list;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setSub_tax_list(ArrayList<SubTax> sub_tax_list) {
        this.sub_tax_list = sub_tax_list;
    }

    public String getPreference_names() {
        return preference_names;
    }

    public void setPreference_names(String preference_names) {
        this.preference_names = preference_names;
    }


    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getItem_size_id() {
        return item_size_id;
    }

    public void setItem_size_id(int item_size_id) {
        this.item_size_id = item_size_id;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public int getVeg_type() {
        return veg_type;
    }

    public void setVeg_type(int veg_type) {
        this.veg_type = veg_type;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getOriginal_item_price() {
        return original_item_price;
    }

    public void setOriginal_item_price(String original_item_price) {
        this.original_item_price = original_item_price;
    }

    public ArrayList<CartOrdersCustomized> getSelectedCustomizedData() {
        return SelectedCustomizedData;
    }

    /**
     * Stores the given list reference without copying, so later changes to that list show up here.
     */
    public void setSelectedCustomizedData(ArrayList<CartOrdersCustomized> selectedCustomizedData) {
        SelectedCustomizedData = selectedCustomizedData;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTotal_item_price() {
        return total_item_price;
    }

    public void setTotal_item_price(String total_item_price) {
        this.total_item_price = total_item_price;
    }

    public String getItem_size_name() {
        return item_size_name;
    }

    public void setItem_size_name(String item_size_name) {
        this.item_size_name = item_size_name;
    }

    public int getSelected_order_qty() {
        return selected_order_qty;
    }

    public void setSelected_order_qty(int selected_order_qty) {
        this.selected_order_qty = selected_order_qty;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOriginal_item_customize_price() {
        return original_item_customize_price;
    }

    public void setOriginal_item_customize_price(String original_item_customize_price) {
        this.original_item_customize_price = original_item_customize_price;
    }

    public boolean isSpecialDeal() {
        return specialDeal;
    }

    public void setSpecialDeal(boolean specialDeal) {
        this.specialDeal = specialDeal;
    }
}
