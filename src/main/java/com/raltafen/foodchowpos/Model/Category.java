/*
 * Serializable menu category holding an id, a name, a description that can only be written, and
 * its list of items.
 */
package com.raltafen.foodchowpos.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {
    int category_id;
    String category_name;
    String description;
    /**
     * Null until setItemNewArrayList is called. The getter returns the stored list itself, so
     * changes made through it change this category.
     */
    ArrayList<Item> itemNewArrayList;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<Item> getItemNewArrayList() {
        return itemNewArrayList;
    }

    public void setItemNewArrayList(ArrayList<Item> itemNewArrayList) {
        this.itemNewArrayList = itemNewArrayList;
    }
}
