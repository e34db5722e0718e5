/*
 * Row model for one past order. It carries the id and order number, customer, type, status,
 * payment state and method, table, date and time, plus the ordered lines, the kot list and the
 * orderData record. All values arrive through the single constructor. Only some fields have
 * setters, so table number, customer, type, status, date and time stay fixed after construction.
 * The lists, the Date and the orderData object are stored by reference, so changes made to them
 * elsewhere show through the getters.
 */
package com.raltafen.foodchowpos.Model;

import com.raltafen.foodchowpos.Database.orderData;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class OrderHistory {

    private String order_id;
    private String customer, type, status, mobile, time,order_status,paymentStatus,tableNumber,paymentType;
    private String id, name, email;
    Date date;
    ArrayList<CartOrders> orderedItemList;
    orderData orderDataValue;
    ArrayList<kot> kot_value;
    JSONObject object_data;

    /**
     * The parameter order differs from the field order: id comes before order_id and the line list
     * is the eighth argument. Swapping two adjacent String arguments still compiles, so check the
     * order carefully at call sites.
     */
    public OrderHistory(String id, String order_id, String customer, String type, String status, Date date, String time, ArrayList<CartOrders> list, String order_status, String paymentStatus,String tableNumber,ArrayList<kot> kot_value,String paymentType,orderData datas) {
        this.order_id = order_id;
        this.id = id;
        this.orderedItemList=list;
        this.customer = customer;
        this.type = type;
        this.status = status;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.date = date;
        this.time = time;
        this.order_status = order_status;
        this.paymentStatus = paymentStatus;
        this.tableNumber = tableNumber;
        this.kot_value=kot_value;
        this.paymentType=paymentType;
        this.orderDataValue=datas;
    }

    public orderData getOrderDataValue() {
        return orderDataValue;
    }

    public void setOrderDataValue(orderData orderDataValue) {
        this.orderDataValue = orderDataValue;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public ArrayList<kot> getKot_value() {
        return kot_value;
    }

    public void setKot_value(ArrayList<kot> kot_value) {
        this.kot_value = kot_value;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status() {
        return order_status;
    }

    public ArrayList<CartOrders> getOrderedItemList() {
        return orderedItemList;
    }

    public void setOrderedItemList(ArrayList<CartOrders> orderedItemList) {
        this.orderedItemList = orderedItemList;
    }

    public JSONObject getObject_data() {
        return object_data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * This returns order_id, which is separate from the value getId returns.
     */
    public String getorder() {
        return order_id;
    }

    public String getCustomer() {
        return customer;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getname() {
        return name;
    }

    public String getemail() {
        return email;
    }

    public String getmobile() {
        return mobile;
    }

    /**
     * This returns the Date that was passed in, not a copy, so changing it changes this order's
     * date.
     */
    public Date getdate() {
        return date;
    }

    public String gettime() {
        return time;
    }

}
