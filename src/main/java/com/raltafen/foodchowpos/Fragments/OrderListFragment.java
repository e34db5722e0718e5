/*
 * Shows the current business day's orders in one list that can be filtered by order type, order
 * status and payment status. The initial view creation, every spinner change, every resume and
 * refreshOrderList all go through fetchData. fetchData first calls deleteSyncData, then loads
 * orders between two night audit times from the app database DAO, filters them, and passes each
 * match through parse. parse sorts each match into a pending list or a completed list. The three
 * filter values live in the OrderType, orderStatus and paymentStatus fields, which the spinners,
 * the FilterOrder result and later refreshes all read and write.
 */
package com.raltafen.foodchowpos.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raltafen.foodchowpos.Activities.FilterOrder;
import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Database.orderData;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.CustomList;
import com.raltafen.foodchowpos.Model.OrderHistory;
import com.raltafen.foodchowpos.Model.kot;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.util.AppPreference;
import com.raltafen.foodchowpos.util.CommonFunctions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class OrderListFragment extends Fragment {

    JSONObject obj = new JSONObject();
    /**
     * Orders whose status is not "Pending", filled by parse. fetchData recreates this list on each
     * call and then appends it in reverse onto pendingValues.
     */
    ArrayList<OrderHistory> completedValues;
    /**
     * Orders with status "Pending", filled by parse. After fetchData runs, this list also holds
     * the reversed completed orders, and it is the list handed to the adapter.
     */
    ArrayList<OrderHistory> pendingValues;
    private ListView pending_order_list;
    private ListView completed_order_list;

    private CustomList pendingListAdapter;

    String id,c_name,c_mobile,c_email,status,c_time;
    Date c_date;
    int order_id=1000;
    /**
     * Current order type filter, where 0 means no filtering. The other values are the raw type
     * codes compared with orderData.getOrderType(): 1, 2 or 5 from the spinner, or whatever
     * FilterOrder returns.
     */
    int OrderType = 0;
    /**
     * Status and payment filters, where 0 means no filtering. A nonzero value is an index into
     * statusType or paymentType, and the string at that index must equal the order's stored text.
     */
    int orderStatus = 0, paymentStatus = 0;

    Spinner orderTypeSpinner,paymentStatusSpinner,orderStatusSpinner;
    /**
     * Index 0 is the "no filter" entry. Indexes 1 to 3 are matched literally against
     * orderData.getOrderStatus(), so these strings must stay identical to the stored values.
     */
    String[] statusType = {"All Status", "Pending", "Completed", "Cancel"};
    /**
     * Index 0 means no payment filter. "Paid" and "Unpaid" are compared literally with
     * orderData.getPaymentStatus().
     */
    String[] paymentType = {"All Orders", "Paid", "Unpaid"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_order_list, container, false);

        pending_order_list = rootview.findViewById(R.id.order_list);

        // Only non-tablet layouts use the floating filter button. It opens FilterOrder with
        // request code 1, and onActivityResult reads the result back.
        if (!CommonFunctions.isTablet(getContext())) {
            FloatingActionButton fab = rootview.findViewById(R.id.filter);

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), FilterOrder.class);
                    startActivityForResult(intent, 1);
                }
            });
        }

        orderStatusSpinner = rootview.findViewById(R.id.orderStatusSpinner);
        ArrayAdapter<String> statusDataAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, statusType);
        statusDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        orderStatusSpinner.setAdapter(statusDataAdapter);
        orderStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions map one to one onto orderStatus values 0 to 3. The list is
                // reloaded with the other two filters unchanged.
                switch (position) {
                    case 0:
                        orderStatus = 0;
                        fetchData(OrderType, orderStatus, paymentStatus);
                        break;
                    case 1:
                        orderStatus = 1;
                        fetchData(OrderType, orderStatus, paymentStatus);
                        break;
                    case 2:
                        orderStatus = 2;
                        fetchData(OrderType, orderStatus, paymentStatus);
                        break;
                    case 3:
                        orderStatus = 3;
                        fetchData(OrderType, orderStatus, paymentStatus);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        orderTypeSpinner = rootview.findViewById(R.id.orderTypeSpinner);
        String[] orderTypes={"All Orders","Take Away","Home Delivery","Dine In"};
        ArrayAdapter<String> orderDataAdapter=new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item,orderTypes);
        orderDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        orderTypeSpinner.setAdapter(orderDataAdapter);
        orderTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner order (All, Take Away, Home Delivery, Dine In) differs from the
                // stored type codes. Positions map to 0, 1, 5 and 2, and fetchData stores the
                // chosen code in OrderType, because this listener never writes that field itself.
                switch (position){
                    case 0:
                        fetchData(0, orderStatus, paymentStatus);
                        break;
                    case 1:
                        fetchData(1, orderStatus, paymentStatus);
                        break;
                    case 2:
                        fetchData(5, orderStatus, paymentStatus);
                        break;
                    case 3:
                        fetchData(2, orderStatus, paymentStatus);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        paymentStatusSpinner = rootview.findViewById(R.id.paymentTypeSpinner);
        ArrayAdapter<String> paymentStatusData = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, paymentType);
        paymentStatusData.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentStatusSpinner.setAdapter(paymentStatusData);
        paymentStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 2 become paymentStatus, and the list is reloaded with the current
                // order type and status filters.
                switch (position) {
                    case 0:
                        paymentStatus = 0;
                        fetchData(OrderType, orderStatus, paymentStatus);
                        break;
                    case 1:
                        paymentStatus = 1;
                        fetchData(OrderType, orderStatus, paymentStatus);
                        break;
                    case 2:
                        paymentStatus = 2;
                        fetchData(OrderType, orderStatus, paymentStatus);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Loads the list once with no type filter, using the status and payment filters, which
        // both start at 0.
        fetchData(0, orderStatus, paymentStatus);

        return rootview;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from FilterOrder (request code 1) with RESULT_OK update the filters, and
        // missing extras fall back to 0 (no filter). No reload happens here. The new values take
        // effect when onResume calls fetchData as the fragment returns to the foreground.
        switch (requestCode) {
            case (1) : {
                if (resultCode == Activity.RESULT_OK) {
                    OrderType = data.getIntExtra("ordertypefilter", 0);

                    paymentStatus = data.getIntExtra("paymenttypefilter", 0);
                }
                break;
            }
        }
    }

    private void fetchData(int OrderTypeFilter, int orderStatusFilter, int paymentStatusFilter) {
        // The dialog is shown and dismissed within this single call, and the database read runs on
        // the calling thread.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();

        // Storing the argument keeps OrderType in step with the order type spinner, which passes
        // its code only as a parameter.
        OrderType = OrderTypeFilter;
        // deleteSyncData runs before the query, so any rows it removes are already gone when the
        // window is read.
        this.deleteSyncData();
        AppPreference preference = new AppPreference(getActivity());
        String nightAuditTime = preference.getNightAuditTime();
        // The night audit time is stored as hour and minute separated by " : ", so time[0] is the
        // hour and time[1] is the minute.
        String[] time = nightAuditTime.split(" : ");

        // The business day runs from one night audit time to the next
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarLast = Calendar.getInstance();
        int day = 1;
        // day becomes 0 when today's audit time is still ahead of now, meaning the current
        // business day began at yesterday's audit time.
        if (Integer.parseInt(time[0]) > calendarNow.get(Calendar.HOUR_OF_DAY)
                || ((Integer.parseInt(time[0]) == calendarNow.get(Calendar.HOUR_OF_DAY) && Integer.parseInt(time[1]) > calendarNow.get(Calendar.MINUTE))))
            day = 0;

        // Only hour and minute are replaced, so both window bounds keep the current date's seconds
        // and milliseconds.
        calendarLast.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        calendarLast.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        Date firstDate, lastDate;
        // Example with audit time "04 : 30". At 10:00 the window runs from today 04:30 to tomorrow
        // 04:30. At 02:15, day is 0, so the window runs from yesterday 04:30 to today 04:30.
        if (day != 0) {
            firstDate = calendarLast.getTime();
            calendarLast.add(Calendar.DAY_OF_MONTH, 1);
            lastDate = calendarLast.getTime();
        } else {
            lastDate = calendarLast.getTime();
            calendarLast.add(Calendar.DAY_OF_MONTH, -1);
            firstDate = calendarLast.getTime();
        }

        List<orderData> values;
        // The third DAO argument is 0 for shop id "1409" and 1 for every other shop. The same shop
        // id also fixes the currency label below.
        if (OrderActivity.shop_id.equals("1409")) {
            values = SplashScreen.myAppDatabase.myDao().getFromTable(firstDate, lastDate, 0);
        } else {
            values = SplashScreen.myAppDatabase.myDao().getFromTable(firstDate, lastDate, 1);
        }

        // Fresh lists on every call, so repeated fetches never accumulate duplicates.
        completedValues = new ArrayList<>();
        pendingValues = new ArrayList<>();

        // The eight branches cover every combination of zero and nonzero for the three filters, so
        // exactly one runs. A zero filter skips that check, order type is compared numerically,
        // and status and payment are compared as strings.
        if (OrderTypeFilter == 0 && orderStatusFilter == 0 && paymentStatusFilter == 0) {
            for (orderData value : values) {
                order_id = value.getOrder_id();
                status = value.getStatus();
                c_name = value.getCustomer();
                c_email = value.getEmail();
                c_mobile = value.getMobile();
                c_time = value.getTime();
                id = String.valueOf(value.getId());
                this.parse(String.valueOf(value.getOrderType()), id, order_id, status, c_name, c_email, c_mobile, c_date, c_time, value.getOrderedItemList(), value.getOrderStatus(), value.getPaymentStatus(), value.getTableNumber(), value.getkotList(), value.getPaymentType(), value);
            }
        } else if (OrderTypeFilter == 0 && orderStatusFilter != 0 && paymentStatusFilter == 0) {
            for (orderData value : values) {
                order_id = value.getOrder_id();
                status = value.getStatus();
                c_name = value.getCustomer();
                c_email = value.getEmail();
                c_mobile = value.getMobile();
                c_time = value.getTime();
                id = String.valueOf(value.getId());
                // Example: orderStatusFilter 2 keeps only orders whose status text equals
                // "Completed".
                if (value.getOrderStatus().equals(statusType[orderStatusFilter])) {
                    this.parse(String.valueOf(value.getOrderType()), id, order_id, status, c_name, c_email, c_mobile, c_date, c_time, value.getOrderedItemList(), value.getOrderStatus(), value.getPaymentStatus(), value.getTableNumber(), value.getkotList(), value.getPaymentType(), value);
                }
            }
        } else if (OrderTypeFilter == 0 && orderStatusFilter != 0 && paymentStatusFilter != 0) {
            for (orderData value : values) {
                order_id = value.getOrder_id();
                status = value.getStatus();
                c_name = value.getCustomer();
                c_email = value.getEmail();
                c_mobile = value.getMobile();
                c_time = value.getTime();
                id = String.valueOf(value.getId());
                if (value.getOrderStatus().equals(statusType[orderStatusFilter]) && value.getPaymentStatus().equals(paymentType[paymentStatusFilter])) {
                    this.parse(String.valueOf(value.getOrderType()), id, order_id, status, c_name, c_email, c_mobile, c_date, c_time, value.getOrderedItemList(), value.getOrderStatus(), value.getPaymentStatus(), value.getTableNumber(), value.getkotList(), value.getPaymentType(), value);
                }
            }
        } else if (OrderTypeFilter == 0 && orderStatusFilter == 0 && paymentStatusFilter != 0) {
            for (orderData value : values) {
                order_id = value.getOrder_id();
                status = value.getStatus();
                c_name = value.getCustomer();
                c_email = value.getEmail();
                c_mobile = value.getMobile();
                c_time = value.getTime();
                id = String.valueOf(value.getId());
                if (value.getPaymentStatus().equals(paymentType[paymentStatusFilter])) {
                    this.parse(String.valueOf(value.getOrderType()), id, order_id, status, c_name, c_email, c_mobile, c_date, c_time, value.getOrderedItemList(), value.getOrderStatus(), value.getPaymentStatus(), value.getTableNumber(), value.getkotList(), value.getPaymentType(), value);
                }
            }
        } else if (OrderTypeFilter != 0 && orderStatusFilter == 0 && paymentStatusFilter == 0) {
            for (orderData value : values) {
                order_id = value.getOrder_id();
                status = value.getStatus();
                c_name = value.getCustomer();
                c_email = value.getEmail();
                c_mobile = value.getMobile();
                c_time = value.getTime();
                id = String.valueOf(value.getId());
                // OrderTypeFilter holds the raw stored code. Choosing "Home Delivery" in the
                // spinner gives 5, so only orders with type 5 pass.
                if (value.getOrderType() == OrderTypeFilter) {
                    this.parse(String.valueOf(value.getOrderType()), id, order_id, status, c_name, c_email, c_mobile, c_date, c_time, value.getOrderedItemList(), value.getOrderStatus(), value.getPaymentStatus(), value.getTableNumber(), value.getkotList(), value.getPaymentType(), value);
                }
            }
        } else if (OrderTypeFilter != 0 && orderStatusFilter != 0 && paymentStatusFilter == 0) {
            for (orderData value : values) {
                order_id = value.getOrder_id();
                status = value.getStatus();
                c_name = value.getCustomer();
                c_email = value.getEmail();
                c_mobile = value.getMobile();
                c_time = value.getTime();
                id = String.valueOf(value.getId());
                if (value.getOrderType() == OrderTypeFilter) {
                    if (value.getOrderStatus().equals(statusType[orderStatusFilter])) {
                        this.parse(String.valueOf(value.getOrderType()), id, order_id, status, c_name, c_email, c_mobile, c_date, c_time, value.getOrderedItemList(), value.getOrderStatus(), value.getPaymentStatus(), value.getTableNumber(), value.getkotList(), value.getPaymentType(), value);
                    }
                }
            }
        } else if (OrderTypeFilter != 0 && orderStatusFilter != 0 && paymentStatusFilter != 0) {
            for (orderData value : values) {
                order_id = value.getOrder_id();
                status = value.getStatus();
                c_name = value.getCustomer();
                c_email = value.getEmail();
                c_mobile = value.getMobile();
                c_time = value.getTime();
                id = String.valueOf(value.getId());
                if (value.getOrderType() == OrderTypeFilter) {
                    if (value.getOrderStatus().equals(statusType[orderStatusFilter])) {
                        if (value.getPaymentStatus().equals(paymentType[paymentStatusFilter])) {
                            this.parse(String.valueOf(value.getOrderType()), id, order_id, status, c_name, c_email, c_mobile, c_date, c_time, value.getOrderedItemList(), value.getOrderStatus(), value.getPaymentStatus(), value.getTableNumber(), value.getkotList(), value.getPaymentType(), value);
                        }
                    }
                }
            }
        } else if (OrderTypeFilter != 0 && orderStatusFilter == 0 && paymentStatusFilter != 0) {
            for (orderData value : values) {
                order_id = value.getOrder_id();
                status = value.getStatus();
                c_name = value.getCustomer();
                c_email = value.getEmail();
                c_mobile = value.getMobile();
                c_time = value.getTime();
                id = String.valueOf(value.getId());
                if (value.getOrderType() == OrderTypeFilter) {
                    if (value.getPaymentStatus().equals(paymentType[paymentStatusFilter])) {
                        this.parse(String.valueOf(value.getOrderType()), id, order_id, status, c_name, c_email, c_mobile, c_date, c_time, value.getOrderedItemList(), value.getOrderStatus(), value.getPaymentStatus(), value.getTableNumber(), value.getkotList(), value.getPaymentType(), value);
                    }
                }
            }
        }

        // Shop "1409" always shows "Rs.". Other shops use the currency saved in preferences.
        String currency;
        if (OrderActivity.shop_id.equals("1409"))
            currency = "Rs.";
        else {
            currency = new AppPreference(getActivity()).getCurrency();
        }
        // Pending orders first, then the other orders newest first
        int n = completedValues.size() - 1;
        // Walks completedValues from the last index down to 0 and appends each order after the
        // pending ones. For three completed orders A, B and C, the list ends with C, B, A.
        for(int i= n; i >= 0; i--){
            pendingValues.add(completedValues.get(i));
        }

        // A new adapter is built on every fetch and receives this fragment along with the combined
        // list and the currency. Index 0 is passed as given.
        pendingListAdapter = new CustomList(getContext(), pendingValues, 0, currency, this);
        pending_order_list.setVisibility(View.VISIBLE);
        pending_order_list.setAdapter(pendingListAdapter);
        pendingListAdapter.notifyDataSetChanged();

        // The list is hidden when no order passes the filters.
        if (pendingValues.size() == 0)
            pending_order_list.setVisibility(View.GONE);

        dialog.dismiss();
    }

    /**
     * Computes the start of the current business day the same way fetchData does. It then calls
     * deleteFromTable with that instant as the cutoff and the flag true.
     */
    private void deleteSyncData() {
        AppPreference preference = new AppPreference(getActivity());
        String nightAuditTime = preference.getNightAuditTime();
        String[] time = nightAuditTime.split(" : ");

        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarLast = Calendar.getInstance();
        boolean day = true;
        // day becomes false when today's audit time has not yet passed, so the cutoff moves back
        // to yesterday's audit time.
        if (Integer.parseInt(time[0]) > calendarNow.get(Calendar.HOUR_OF_DAY)
                || ((Integer.parseInt(time[0]) == calendarNow.get(Calendar.HOUR_OF_DAY) && Integer.parseInt(time[1]) > calendarNow.get(Calendar.MINUTE))))
            day = false;

        calendarLast.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        calendarLast.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        Date lastDate;
        // Example with audit time "04 : 30". At 02:15 the cutoff is yesterday 04:30, and at 10:00
        // it is today 04:30. This matches fetchData's window start, apart from the milliseconds
        // between the two Calendar instances.
        if (!day) {
            calendarLast.add(Calendar.DAY_OF_MONTH, -1);
        }
        lastDate = new Date(calendarLast.getTimeInMillis());

        SplashScreen.myAppDatabase.myDao().deleteFromTable(lastDate, true);
    }

    /**
     * The order type arrives as a string and is parsed back to an int. Most other parameters are
     * passed straight into the OrderHistory constructor. orderData is also kept on the
     * OrderHistory object.
     */
    private void parse(String value, String id, int order_id, String status, String c_name, String email, String mobile, Date contact, String time, ArrayList<CartOrders> orderedItemList, String orderStatus, String paymentStatus, String tableNo, ArrayList<kot> kotList, String paymentType, orderData data) {

        try {
            String type="";
            // Codes 1, 2 and 5 get labels. Any other code leaves the label empty rather than
            // dropping the order.
            switch (Integer.parseInt(value)){
                case 1:type="Take Away";break;
                case 2:type="Dine In";break;
                case 5:type="Home Delivery";break;
            }
            OrderHistory ordervalue = new OrderHistory(id, String.valueOf(order_id), c_name, type,status,contact,time,orderedItemList, orderStatus, paymentStatus, tableNo, kotList, paymentType, data);
            // Only the exact text "Pending" goes to pendingValues. Anything else, such as
            // "Completed" or "Cancel", goes to completedValues.
            if(ordervalue.getOrder_status().equals("Pending")){
                pendingValues.add(ordervalue);
            }else{
                completedValues.add(ordervalue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry for reloading with whatever filters are currently stored, without touching the
     * spinners.
     */
    public void refreshOrderList() {
        fetchData(OrderType, orderStatus, paymentStatus);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, which is how a FilterOrder result stored in onActivityResult
        // reaches the list. This also means the list is fetched again right after the first load
        // in onCreateView.
        fetchData(OrderType, orderStatus, paymentStatus);
    }
}
