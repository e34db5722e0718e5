/*
 * Holds one size option of an item: its id, its name, its price and the SubTax entries that apply
 * to it. It is Serializable, so it can go into an Intent extra or be written out whole.
 */
package com.raltafen.foodchowpos.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemSize implements Serializable {
    int size_id;
    String size_name;
    /**
     * The price is a String, so any sum or tax on it must parse it first.
     */
    String size_price;
    ArrayList<SubTax> taxArrayList;

    public int getSize_id() {
        return size_id;
    }

    public void setSize_id(int size_id) {
        this.size_id = size_id;
    }

    public String getSize_name() {
        return size_name;
    }

    public void setSize_name(String size_name) {
        this.size_name = size_name;
    }

    public String getSize_price() {
        return size_price;
    }

    public void setSize_price(String size_price) {
        this.size_price = size_price;
    }

    public ArrayList<SubTax> getTaxArrayList() {
        return taxArrayList;
    }

    public void setTaxArrayList(ArrayList<SubTax> taxArrayList) {
        this.taxArrayList = taxArrayList;
    }
}
