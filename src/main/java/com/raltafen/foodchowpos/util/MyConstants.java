/*
 * Shared keys, preference file names, request codes and some mutable global state. The fields
 * without final can be reassigned at runtime. OrderPreferences uses PREFS_NAME, PREFS_NAME_OTHER,
 * PREFS_TABLE, PREFS_LAST_OPENED_REST and their keys as SharedPreferences file names and entry
 * keys, so changing any of them sends reads and writes to different storage.
 */
package com.raltafen.foodchowpos.util;

import android.widget.RadioButton;

public class MyConstants {
    public static final String GALLERY_IMAGES_LIST = "gallery_images_list";
    public static final String GALLERYMENU = "gallerymenu";
    public static final String LOGIN_RESPONSE_FILTER = "login_response_filter";
    public static final String USERNAME = "username";

    public static final String MESSAGE_CHATROOMID = "messagechatroomid";
    public static final String MESSAGE_SENTBY = "messagesentby";
    public static final String MESSAGE_TEXT = "messageText";
    public static final String MESSAGE_USERID = "messageuserid";
    public static final String MESSAGE_SHOPID = "messageshopid";
    public static final String MESSAGE_SHOPNAME = "messageshopname";
    public static final String MESSAGE_ARRIVED = "messageArrived";

    public static final String CUISINE_LIST = "cuisinelist";
    public static final String GALLERY_IMAGE_POSITION = "gallery_image_position";
    public static final String USEREMAIL = "useremail";

    /**
     * ONLINEORDERID and ONLINEBUSINESS are not final, unlike the other online keys around them, so
     * code can reassign them.
     */
    public static String ONLINEORDERID = "online_order_id";
    public static final String ONLINESUBDOMAIN = "online_sub_domain";
    public static final String ONLINEAMOUNT = "online_amount";
    public static String ONLINEBUSINESS = "online_business";
    public static final String ONLINECURRENCYRYCODE = "online_currency_code";
    public static final String ONLINECUSTOM = "online_custom";
    public static final String ONLINETYPE = "online_type";
    public static final String FILTER = "Filter";
    public static String RESTAURANT_NAME = "restaurantname";
    public static String RESTAURANT_ID = "restaurantid";
    public static String RESTAURANT_NO = "restaurantno";
    public static String RESTAURANT_CUISINE = "restaurantCuisine";
    public static String RESTAURANT_CUISINE_IMAGE = "restaurantCuisineImage";
    public static String RESTAURANT_MinOrder = "restaurantminorder";
    public static String RESTAURANT_DISTANCE = "restaurantdistance";
    public static String restCurrency;
    public static String RESTAURANT_CURRENCY = "restaurantcurrency";
    public static String RESTAURANT_RATINGS = "restaurantratings";
    /**
     * Nothing in OrderPreferences reads or writes this key. The cart list is stored under
     * ORDERED_ITEM_LIST inside PREFS_NAME.
     */
    public static final String MY_ORDERED_ITEMS_LIST_FOR_CART = "my_ordered_items_list_for_cart";
    public static String LAST_OPENED_REST_POS = "last_opened_rest_int";
    /**
     * PREFS_LAST_OPENED_REST names the preference file, and LAST_OPENED_REST_POS is the single key
     * that saveLastOpenedRestToPref writes inside it.
     */
    public static String PREFS_LAST_OPENED_REST = "last_opened_rest";
    public static String ORDERED_ITEM_LIST = "ordered_item_list";
    public static String ORDERED_ITEM_LIST_OTHER = "ordered_item_list_other";
    public static String PREFES_IS_USER_LOGEDIN = "is_user_loged_in";
    public static String is_loggedin = "demo";
    /**
     * PREFS_NAME holds the cart list and the update-order keys together, so clearOrderedItemsPref
     * wipes all of them. PREFS_NAME_OTHER holds only the Item list.
     */
    public static String PREFS_NAME = "my_ordered_item_pref";
    public static String PREFS_NAME_OTHER = "my_ordered_item_pref_other";

    /**
     * PREFS_TABLE is the file name. The two keys below are the entries inside it, and
     * saveTableData and getTableData pick one of them by restaurant id.
     */
    public static String PREFS_TABLE = "my_table";
    public static String PREFS_TABLE_OTHER_LIVE = "my_table_other_live";
    public static String PREFS_TABLE_OTHER_DEMO = "my_table_other_demo";

    /**
     * These two query-string suffixes differ only in their x and y values, 1000 against 350.
     */
    public static String LARGE_DIMENSIONS = "&x=1000&y=1000&q=100&f=0";
    public static String THUMB_DIMENSIONS = "&x=350&y=350&q=100&f=0";

    public static int ADD_ORDERED_ITEM = 1;
    public static int REMOVE_ORDERED_ITEM = 2;
    public static String Res_Is_Order = "res_is_order";

    /**
     * Static selection state shared across screens. It lasts as long as the process and is not
     * saved anywhere.
     */
    public static String selectedDeliveryName = "";
    public static RadioButton selectedCuisine,selectedDeliveryMethod;
    public static String selectedCuisineId = "";

    public static int DIFFRENCE = 0;

    public static final String Review_RESPONSE_FILTER = "Review_response_filter";
    public static final String Review_RESPONSE_FILTER1 = "Review_response_filter1";

    public static final String total_rating = "total_rating";
    public static final String total_ambeince = "total_ambeince";
    public static final String total_hygeine = "total_hygeine";
    public static final String total_Taste = "total_taste";
    public static final String total_service = "total_service";
    public static final String total_review = "total_review";
    //order types
    public static final int TAKEAWAY = 1;
    public static final int DINEIN = 2;
    public static final int HOMEDELIVERY = 5;
    public static final int CTR = 6;
    public static final int COD = 7;

    public static final int FORADDREVIEW = 0;
    //guest or regd user
    public static final int GUESTUSER = 1;
    public static final int REGISTEREDUSER = 2;
    public static final int FromOrderList = 0;
    public static final int FromReports = 1;
    public static final int FromMain = 2;

    public static final int CONNECT_DEVICE=1;
    public static final int ENABLE_BT=2;

    //permissions
    public static final int CALL_PHONE_REQUEST_CODE = 301;
    //mobile
    public static final int CALL_MOBILE_REQUEST_CODE = 302;
    public static final int CHECKOUTFRAGMENTNO = 1;
    /**
     * REQUEST_PERMISSION and GPS_ENABLE_REQUEST_CODE both have the value 4, so a result handler
     * that switches on the code alone handles both in one case.
     */
    public static final int REQUEST_PERMISSION = 4;
    public static final int REQUEST_SELECT_FILE = 3;
    public static final int GPS_ENABLE_REQUEST_CODE = 4;

}
