/*
 * Static, reassignable values for the dialog title, three order-type codes and the cart quantity
 * cap.
 */
package com.raltafen.foodchowpos.util;

public class Constant_Strings {
    public static String TITLE="Title";
    public static int TAKE_AWAY=1;
    public static int HOME_DELIVERY=2;
    public static int DINE_IN=3;
    public static int MAX_QTY_ALLOW_TO_ADD_CART=1000;
}
