/*
 * A plain data holder for one table's open order. The constructor sets all eleven fields at once;
 * afterwards only the order lines and the kitchen tickets can be replaced through setters. Amounts
 * are Strings, and id, subTotal, tax and total have no getters here.
 */
package com.raltafen.foodchowpos.util;

import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.kot;

import java.util.ArrayList;

/**
 * The running order of one occupied dine-in table, kept as a Gson list in AppPreference.
 */
public class TableOrders {
    int id;
    String tableNumber;
    String status;
    /**
     * The cart lines of the order; the list passed in is kept as the same object.
     */
    ArrayList<CartOrders> ordersArrayList;
    int position;
    String subTotal;
    String tax;
    String total;
    /**
     * One entry per ticket already made for this table, each with its own list of lines.
     */
    ArrayList<kot> kot_value;
    String customer_name;
    String customer_phone;

    /**
     * Arguments go to fields in the order given; a null list is stored as null.
     */
    public TableOrders(int id, String tableNumber, String status, ArrayList<CartOrders> ordersArrayList, int position,
                       String subTotal, String tax, String total, ArrayList<kot> kot_value, String customer_name,
                       String customer_phone) {
        this.id = id;
        this.tableNumber = tableNumber;
        this.status = status;
        this.ordersArrayList = ordersArrayList;
        this.position = position;
        this.subTotal = subTotal;
        this.tax = tax;
        this.total = total;
        this.kot_value = kot_value;
        this.customer_name = customer_name;
        this.customer_phone = customer_phone;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<CartOrders> getOrdersArrayList() {
        return ordersArrayList;
    }

    public void setOrdersArrayList(ArrayList<CartOrders> ordersArrayList) {
        this.ordersArrayList = ordersArrayList;
    }

    public int getPosition() {
        return position;
    }

    public ArrayList<kot> getKot_value() {
        return kot_value;
    }

    public void setKot_value(ArrayList<kot> kot_value) {
        this.kot_value = kot_value;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }
}
