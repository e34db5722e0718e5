package com.raltafen.foodchowpos.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One kitchen order ticket (a round of items sent to the kitchen). Stored with Gson, so the
 * fields stay plain.
 */
public class kot implements Serializable {
    String title;
    ArrayList<CartOrders> orderList;

    public kot(String title, ArrayList<CartOrders> orderList) {
        this.title = title;
        this.orderList = orderList;
    }

    public ArrayList<CartOrders> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<CartOrders> orderList) {
        this.orderList = orderList;
    }
}
