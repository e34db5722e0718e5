/*
 * Callback for cart changes, with one form that takes no arguments and another that receives the
 * cart entry, the item and a position and may throw ParseException.
 */
package com.raltafen.foodchowpos.util;

import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.Item;

import java.text.ParseException;

public interface onItemAddRemove {
    void onItemAddOrRemove();
    void onItemAddOrRemove(CartOrders cartOrders, Item item, int position) throws ParseException;
}
