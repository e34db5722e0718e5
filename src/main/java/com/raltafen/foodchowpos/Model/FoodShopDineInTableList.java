/*
 * Serializable record for one dine-in table, holding its id, table number, seat count and table
 * type behind plain getters and setters. Every field is a String, so Java serialization can write
 * the whole object, for example as an Intent extra.
 */
package com.raltafen.foodchowpos.Model;

import java.io.Serializable;

public class FoodShopDineInTableList implements Serializable {
    String DineInId;
    String table_no;
    /**
     * The seat count is text, so callers parse it before doing arithmetic.
     */
    String no_of_seat;
    String table_type;

    public String getDineInId() {
        return DineInId;
    }

    public void setDineInId(String dineInId) {
        DineInId = dineInId;
    }

    public String getTable_no() {
        return table_no;
    }

    public void setTable_no(String table_no) {
        this.table_no = table_no;
    }

    public String getNo_of_seat() {
        return no_of_seat;
    }

    public void setNo_of_seat(String no_of_seat) {
        this.no_of_seat = no_of_seat;
    }

    public String getTable_type() {
        return table_type;
    }

    public void setTable_type(String table_type) {
        this.table_type = table_type;
    }
}
