/*
 * Carries a shop's name, address, shop number, currency and list of dine-in tables as one
 * Serializable object. Only the currency has a getter; the other fields are set and kept.
 */
package com.raltafen.foodchowpos.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class RestaurantDetails implements Serializable {
    String shopName;
    String shopAddress;
    String shopNumber;
    String currency;
    /**
     * Stores the given list itself, so later changes to that list show here too.
     */
    ArrayList<FoodShopDineInTableList> foodShopDineInTableLists;

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setShopNumber(String shopNumber) {
        this.shopNumber = shopNumber;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFoodShopDineInTableLists(ArrayList<FoodShopDineInTableList> foodShopDineInTableLists) {
        this.foodShopDineInTableLists = foodShopDineInTableLists;
    }
}
