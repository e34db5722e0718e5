/*
 * Room entity for one order in the orderData table, which takes its name from the class. Each
 * field is a column of the same name. Dates and both item lists are stored through the registered
 * converters. The MyDao queries filter rows on data_id, orderStatus, isSync and date and update
 * single rows by id.
 */
package com.raltafen.foodchowpos.Database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.kot;

import java.util.ArrayList;
import java.util.Date;

@Entity
public class orderData {
    /**
     * Starts as an empty string, so a new order has a non-null report id until one is set.
     */
    private String order_id_report = "";
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * The queries treat 1 and 0 differently: the sync and live lookups take 1, demo cleanup
     * deletes 0, and getFromTable takes the value as an argument.
     */
    private int data_id;
    private int order_id;
    private int OrderType;
    private String paymentType;
    private int deliveryTime;
    private String status;
    private String customer;
    private String address;
    private String email;
    private String mobile;
    /**
     * DateConverter stores this as epoch milliseconds, and the BETWEEN and < filters in MyDao
     * compare those numbers.
     */
    public Date date;
    /**
     * The queries match the literals 'Completed', 'Pending' and 'Cancel', so any other spelling
     * falls outside them.
     */
    private String orderStatus;
    private String time;
    private String tableNumber;
    private String paymentStatus;
    private String tableType;
    private int tablePos;
    /**
     * Stored as INTEGER 0 or 1; its accessors are named getSync and setSync.
     */
    private boolean isSync;
    /**
     * Converters writes this as JSON text, and updateOrderList replaces the whole list.
     */
    private ArrayList<CartOrders> orderedItemList;
    /**
     * KotConverters writes this as JSON text in the kot_value column; its accessors are getkotList
     * and setkotList.
     */
    public ArrayList<kot> kot_value;

    public String getOrder_id_report() {
        return order_id_report;
    }

    public void setOrder_id_report(String order_id_report) {
        this.order_id_report = order_id_report;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getData_id() {
        return data_id;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getOrderType() {
        return OrderType;
    }

    public void setOrderType(int OrderType) {
        this.OrderType = OrderType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public int getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(int deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(String tableNumber) {
        this.tableNumber = tableNumber;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getTableType() {
        return tableType;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    public int getTablePos() {
        return tablePos;
    }

    public void setTablePos(int tablePos) {
        this.tablePos = tablePos;
    }

    public boolean getSync() {
        return isSync;
    }

    public void setSync(boolean isSync) {
        this.isSync = isSync;
    }

    public ArrayList<CartOrders> getOrderedItemList() {
        return orderedItemList;
    }

    public void setOrderedItemList(ArrayList<CartOrders> orderedItemList) {
        // Keeps the given list itself, so later changes by the caller show here until the row is
        // saved.
        this.orderedItemList = orderedItemList;
    }

    public ArrayList<kot> getkotList() {
        return kot_value;
    }

    public void setkotList(ArrayList<kot> kot_value) {
        this.kot_value = kot_value;
    }

}
