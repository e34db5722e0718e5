/*
 * Prints an order receipt to a Bluetooth printer from an activity that finishes itself after
 * printing or when the connection fails or closes. onCreate builds a BluetoothOperation bound to
 * mHandler and, unless the stored connected flag is already set, setData either auto-connects to
 * the remembered printer or opens the device chooser, whose result arrives in onActivityResult.
 * When mHandler receives CONNECTED it takes the PrinterInstance, starts a polling timer and prints
 * either a fixed demo receipt or the stored order matched against the intent's orderid. Failure
 * and closed-connection messages cancel the timer, close the operation and finish; onDestroy
 * closes, cancels and clears the flag.
 */
package com.raltafen.foodchowpos.Model;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.print.sdk.PrinterInstance;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Database.orderData;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.printer.IPrinterOpertion;
import com.raltafen.foodchowpos.printer.bluetooth.BluetoothDeviceList;
import com.raltafen.foodchowpos.printer.bluetooth.BluetoothOperation;
import com.raltafen.foodchowpos.util.AppPreference;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothPrint extends AppCompatActivity {

	/**
	 * Polling task started on CONNECTED; kept so the failure, close and onDestroy paths can cancel
	 * it.
	 */
	private MyTask myTask;
	/**
	 * Volatile because MyTask reads it on the timer thread while mHandler writes it on the main
	 * thread; being static, it is shared by every instance of this activity.
	 */
	private static volatile boolean isConnected=false;
	/**
	 * Null until CONNECTED assigns it; the print methods call it without a null check, so they
	 * must only run from that message.
	 */
	private volatile PrinterInstance mPrinter;

	public static final int REQUEST_PERMISSION = 4;
	public static final int REQUEST_SELECT_FILE = 3;
	public static final int ENABLE_BT = 2;
	/**
	 * Static, so every instance shares one operation; onCreate replaces it each time and
	 * CONNECT_CLOSED sets it to null.
	 */
	public static IPrinterOpertion myOpertion;
	public static final int CONNECT_DEVICE = 1;
	/**
	 * bt_mac is set only by a chooser result in onActivityResult, and CONNECTED saves it as the
	 * remembered printer.
	 */
	private String bt_name, bt_mac;
	private String wifi_name,wifi_mac;
	ProgressDialog pd;
	public static Context context;
	AppPreference appPreference;
	private ProgressDialog dialog;
	BluetoothAdapter mBluetoothAdapter;
	/**
	 * The orderid extra from the launching intent, compared in print against each stored order id.
	 */
	String final_order_id;
	/**
	 * Starting value only; printdata overwrites it with each order's id.
	 */
	int id=1000;
	/**
	 * Per-order working values that printdata overwrites for each order before calling print.
	 */
	JSONObject obj;
	String c_name,c_email,c_mobile,c_date,c_time,status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = BluetoothPrint.this;
		appPreference=new AppPreference(BluetoothPrint.this);
		myOpertion = new BluetoothOperation(context, mHandler);
		pd = new ProgressDialog(BluetoothPrint.this);
		final_order_id=getIntent().getStringExtra("orderid");
		System.out.println("Flag "+getIntent().getStringExtra("orderid"));
		System.out.println("Flag "+appPreference.isBTConnected());
		// setData sets this flag on every branch and onDestroy clears it, so a second launch while
		// one attempt is active skips connecting.
		if(!appPreference.isBTConnected()){
			System.out.println("Flag "+appPreference.isBTConnected());
			setData();
		}
	}


	/**
	 * Passes every stored order with a non-empty payment-type JSON to print, which decides whether
	 * it matches. An empty string, or text that is not JSON, is skipped.
	 */
	void printdata(){
		List<orderData>  orderlist;
		// Relies on SplashScreen having already set up its static database.
		orderlist=SplashScreen.myAppDatabase.myDao().getOrderData();
		for(orderData tm:orderlist){
			String response=tm.getPaymentType();
			int order_id=tm.getOrder_id();
			String status=tm.getStatus();
			String customer=tm.getCustomer();
			String email=tm.getEmail();
			String mobile=tm.getMobile();
			String time=tm.getTime();

			System.out.println("devlog:"+response);
			if(response.length()==0){
				System.out.println("emptyn");
				continue;
			}
			else{
				this.id=order_id;
				this.status=status;
				this.c_name=customer;
				this.c_email=email;
				this.c_mobile=mobile;
				// Formats day, short month name, year, hours and minutes using the device's
				// default locale.
				this.c_date=new SimpleDateFormat("dd MMM yyyy HH:mm").format(tm.getDate());
				this.c_time=time;
				try {
					this.obj=new JSONObject(response);
				} catch (JSONException e) {
					e.printStackTrace();
					continue;
				}
				System.out.println("data:"+response);
				System.out.println("BULLET"+obj.toString());
				// Passes the re-serialised JSON and the values just stored in the fields, so print
				// sees only this order.
				print(obj.toString(),this.id,this.status,this.c_name,this.c_email,this.c_mobile,this.c_date,this.c_time);
			}
		}
	}
	/**
	 * Builds and sends a receipt for one order, but only when its id matches the intent. Header,
	 * customer details, item lines and totals are written in that order, each optional line gated
	 * by its AppPreference bill setting. A missing JSON key throws JSONException, which shows a
	 * toast and closes the activity.
	 */
	private void print(String response,int order_id,String status,String customer,String email,String mobile,String date,String time){
		try {
			JSONObject object=new JSONObject(response);
			// The intent's orderid must equal the stored id plus one, compared as strings; for
			// orderid "1001" only stored order 1000 prints, and every other order returns with
			// nothing sent.
			if(final_order_id.equals(String.valueOf(order_id+1))){
			String order_idd=String.valueOf(order_id);
			String payment=object.getString("payment_method");
			String delivery_method=object.getString("delivery_method");
			String subtotal_amount=object.getString("subtotal_amount");
			String pay_amount=object.getString("total_amount");
			JSONArray arr=object.getJSONArray("items");
			// Rows hold the name, quantity and price strings of each items entry, in JSON order.
			String array[][]=new String[arr.length()][6];
				for(int j=0;j<arr.length();j++){
					JSONObject obj=arr.getJSONObject(j);
					array[j][0]=obj.getString("order_itemname");
					array[j][1]=obj.getString("order_item_qty");
					array[j][2]=obj.getString("order_item_price");
				}

			AppPreference appPreference=new AppPreference(BluetoothPrint.this);
			mPrinter.init();
			mPrinter.setFont(1,1,0,0);
			mPrinter.setPrinter(13,1);
			// The restaurant name and address are fixed text; the preferences only decide whether
			// they appear.
			if(appPreference.getBill_Restaurant_name())
				mPrinter.printText("FoodChow\n\n");
			mPrinter.setFont(0,0,0,0);
			if(appPreference.getBill_Restaurant_address()){
				mPrinter.setPrinter(13,1);
				mPrinter.printText("100 Sample Road, Example Town 000000\n\n");
			}
			mPrinter.setPrinter(13,1);
			mPrinter.setFont(1,1,0,0);
			mPrinter.printText("#"+order_idd+"\n");
			mPrinter.setFont(0,0,0,0);
			// The customer name has no preference switch and prints whenever it is not null, while
			// email and mobile also need their bill settings.
			if(customer!=null){
				mPrinter.setPrinter(13,0);
				mPrinter.printText(customer+"\n");
			}
			if(appPreference.getBill_customer_Email())
				if(email!=null){
					mPrinter.setPrinter(13,0);
					mPrinter.printText(email+"\n");
				}
			if(appPreference.getBill_customer_contact())
				if(mobile!=null){
					mPrinter.setPrinter(13,0);
					mPrinter.printText(mobile+"\n");
				}
			if(appPreference.getBill_date())
				{
					mPrinter.setPrinter(13,0);
					mPrinter.printText(date+"\n");
				}
			if(appPreference.getBill_order_type()){
				mPrinter.setPrinter(13,0);
				mPrinter.printText(delivery_method+"\n");
			}
			mPrinter.setPrinter(13,0);
			mPrinter.printText("--------------------------------\n");
			String data="[C]--------------------------------\n";
				for(int j=0;j<array.length;j++){
					mPrinter.setPrinter(13,0);
					mPrinter.setFont(0,0,1,0);
					mPrinter.printText(array[j][0]+"\n");
					mPrinter.setFont(0,0,0,0);
					mPrinter.setPrinter(13,0);
					// Line total is quantity times price as floats, so quantity "2" and price "90"
					// print "2 X 90 = 180.0".
					mPrinter.printText(array[j][1]+" X "+array[j][2]+" = "+(Float.valueOf(array[j][1])* Float.valueOf(array[j][2]))+"\n");
					data+="[L]\n[L]<b>"+array[j][0]+"</b>[R]"+(Float.valueOf(array[j][1])* Float.valueOf(array[j][2]))+"\n[L] "+array[j][1]+" X "+array[j][2]+"\n";
					if(array[j][4]!=null){
						String pre_name=array[j][4];
						String options[]=pre_name.split(",");
						for(int k=0;k<options.length;k++){
							mPrinter.setPrinter(13,0);
							mPrinter.printText("\n"+options[k]);
						}
						data+="[L] "+array[j][4].replaceAll(",","\n[L]")+"\n";
					}
					if(array[j][5]!=null){
						mPrinter.setPrinter(13,0);
						mPrinter.printText(array[j][5]+"\n");
						data+="[L] "+array[j][5]+"\n";
					}
				}
				mPrinter.setPrinter(13,0);
				mPrinter.printText("--------------------------------\n");
				mPrinter.setPrinter(13,0);
				mPrinter.setPrinter(13,2);
				// Price shows the JSON subtotal_amount text unchanged.
				mPrinter.printText("Price :");
				mPrinter.setPrinter(13,2);
				mPrinter.printText(subtotal_amount+"\n");
				data+="[L]\n[C]--------------------------------\n[L][R]PRICE :[R]"+subtotal_amount+"\n";

				if(appPreference.getBill_tax_display()){
					mPrinter.setPrinter(13,1);
					mPrinter.setPrinter(13,2);
					mPrinter.printText("Tax :");
					mPrinter.setPrinter(13,2);
					// Tax is not read from the JSON; it is total minus subtotal. For example,
					// total "362.00" and subtotal "360" print 2.00.
					mPrinter.printText(new BigDecimal(pay_amount).subtract(new BigDecimal(subtotal_amount))+"\n");
					float tax_amt=Float.valueOf(pay_amount)-Float.valueOf(subtotal_amount);
				}
				mPrinter.setPrinter(13,1);
				mPrinter.setPrinter(13,2);
				mPrinter.printText("Total Price :");
				mPrinter.setPrinter(13,2);
				// Total prints the JSON total_amount text as stored, not recomputed from the
				// items.
				mPrinter.printText(pay_amount+"\n");

				if(appPreference.getBill_payment_type()){
					mPrinter.setPrinter(13,2);
					mPrinter.printText("Payment Mode :"+payment+"\n");
				}

				mPrinter.setPrinter(13,1);
				mPrinter.printText("\n"+appPreference.getBill_diplay_msg_value().replaceAll("\\n","\n")+"\n");

				mPrinter.setFont(0,0,1,0);
				mPrinter.setPrinter(13,1);
				mPrinter.printText("\nPowered By FoodChow\n");
				mPrinter.setPrinter(1,2);
				// Closes the activity once the receipt is sent; mHandler still dismisses the
				// progress dialog when printdata returns.
				finish();
			}
		}catch (JSONException e) {
			e.printStackTrace();
			System.out.println("devlog"+e.toString());
			Toast.makeText(context, "Error While Printing!!!", Toast.LENGTH_SHORT).show();
			finish();
		}
	}


	/**
	 * Chooses how to connect: if a bonded device's address equals the saved MAC string, it shows
	 * the progress dialog and auto-connects; otherwise, including when nothing is bonded, it opens
	 * the device chooser. Every branch sets the connected flag before any result arrives.
	 */
	void setData() {
		String bluetooth_paired_mac_list = "";
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		if(pairedDevices.size()>0) {
			Boolean flag = true;
			for (BluetoothDevice device: pairedDevices) {
				// The saved value is one address, read again on each pass and compared by exact
				// string equality.
				bluetooth_paired_mac_list = appPreference.getBTPairedList();
				if(device.getAddress().equals(bluetooth_paired_mac_list)) {
					appPreference.setBTConnected(true);
					System.out.println("Flag "+appPreference.isBTConnected());
					flag = false;
					pd.setMessage("Connecting to printer...");
					pd.show();
					myOpertion.btAutoConn(BluetoothPrint.this, mHandler);
				}
			}
			// flag is still true only when no bonded device matched.
			if(flag) {
				appPreference.setBTConnected(true);
				System.out.println("Flag "+appPreference.isBTConnected());
				myOpertion.chooseDevice();
			}
		}else {
			appPreference.setBTConnected(true);
			System.out.println("Flag "+appPreference.isBTConnected());
			myOpertion.chooseDevice();
		}
	}

	/**
	 * Asks whether the printer is already paired: Yes retries auto-connect through openConn, No
	 * opens the device chooser.
	 */
	void connectDevice() {
		System.out.println("We are here 2");
		new AlertDialog.Builder(BluetoothPrint.this).setTitle("Alert")
				.setMessage("Printer Connected to device?")
				.setPositiveButton("Yes, Printer paired", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									openConn();	
								}
				})
				.setNegativeButton("No, Search for printer", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						myOpertion.chooseDevice();
					}
				}).show();
	}

	private void openConn() {
		myOpertion.btAutoConn(BluetoothPrint.this, mHandler);
	}

	/**
	 * Replaces the shared operation with a new one bound to this activity before opening the
	 * chooser.
	 */
	private void reselConn() {
		myOpertion = new BluetoothOperation(
				BluetoothPrint.this, mHandler);
		myOpertion.chooseDevice();
	}

	/**
	 * Receives connection results on the main thread; every case except NO_DEVICE ends with the
	 * progress dialog dismissed, and the failure and closed cases also finish the activity.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				// printer connection opened
				case BluetoothOperation.CONNECTED:
					pd.dismiss();
					pd.setMessage("Printing...");
					pd.show();
					// From here on mPrinter is usable; the timer polls it at once and then every
					// 2000 ms.
					mPrinter = myOpertion.getPrinter();
					isConnected = true;
					Timer timer = new Timer();
					myTask = new MyTask();
					timer.schedule(myTask, 0, 2000);
					// Only a chooser pick sets bt_mac, so an auto-connect leaves the saved address
					// unchanged.
					if(bt_mac !=null) {
						System.out.println("Flag "+bt_mac);
						appPreference.setBTPairedList(bt_mac);
					}
					// The demo flag is cleared after one demo receipt, so the next connection
					// prints the real order.
					if(appPreference.isDemoPrint()){
						printDemo();
						appPreference.setDemoPrint(false);
					}
					else
						printdata();
					pd.dismiss();
					break;
				// printer connection failed
				case BluetoothOperation.CONNECT_FAILED:

					if(myTask !=null)
						myTask.cancel();
					isConnected = false;
					Toast.makeText(context, "Connection Failed", Toast.LENGTH_SHORT).show();
					myOpertion.close();
					pd.dismiss();
					finish();
					break;
				// printer connection closed
				case BluetoothOperation.CONNECT_CLOSED:
					if(myTask !=null)
						myTask.cancel();
					isConnected = false;
					myOpertion.close();
					// With the operation nulled, onDestroy skips closing it, since close already
					// ran here.
					myOpertion = null;
					mPrinter = null;
					pd.dismiss();
					finish();
					break;
				case BluetoothOperation.NO_DEVICE:
						isConnected = false;
						break;
			}
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
		}
	};

	/**
	 * Timer task that reads whatever bytes the printer sends back and logs them; printing does not
	 * depend on it.
	 */
	private class MyTask extends TimerTask {

		@Override
		public void run() {
			// Both checks are needed because message 103 can clear these while the timer is still
			// running; the printer is read once so a clear between the check and the read is harmless.
			PrinterInstance printer = mPrinter;
			if(isConnected && printer != null) {
				byte[] str = printer.read();
				if(str != null) {
					System.out.println(printer.isConnected()+" read byte "+Arrays.toString(str));
				}
			}
		}
	}
	/**
	 * Prints a fixed sample receipt with the same layout and preference switches as print, without
	 * needing a stored order. The sample figures agree: two lines of 90 X 2 = 180 give 360, and
	 * adding 2.00 tax gives 362.00.
	 */
	private void printDemo() {
		AppPreference appPreference=new AppPreference(BluetoothPrint.this);
		mPrinter.init();
		mPrinter.setFont(1,1,0,0);
		mPrinter.setPrinter(13,1);
		if(appPreference.getBill_Restaurant_name())
			mPrinter.printText("FoodChow\n\n");
		mPrinter.setFont(0,0,0,0);
		if(appPreference.getBill_Restaurant_address())
		{
			mPrinter.setPrinter(13,1);
			mPrinter.printText("100 Sample Road, Example Town 000000\n\n");
		}
		mPrinter.setPrinter(13,1);
		mPrinter.setFont(1,1,0,0);
		mPrinter.printText("#1000\n");
		mPrinter.setFont(0,0,0,0);
		mPrinter.setPrinter(13,0);
		mPrinter.printText("Customer Name\n");
		if(appPreference.getBill_customer_Email())
		{	mPrinter.setPrinter(13,0);
			mPrinter.printText("Customer Email\n");
		}
		if(appPreference.getBill_customer_contact())
		{
			mPrinter.setPrinter(13,0);
			mPrinter.printText("Customer Phone\n");
		}
		if(appPreference.getBill_date())
		{
			mPrinter.setPrinter(13,0);
			mPrinter.printText("Date\n");
		}
		if(appPreference.getBill_order_type()){
			mPrinter.setPrinter(13,0);
			mPrinter.printText("Delivery Method\n");
		}
		mPrinter.setPrinter(13,0);
		mPrinter.printText("--------------------------------\n");
		for(int i=0;i<2;i++){
			mPrinter.setPrinter(13,0);
			mPrinter.setFont(0,0,1,0);
			mPrinter.printText("Item Name "+i+"\n");
			mPrinter.setFont(0,0,0,0);
			mPrinter.setPrinter(13,0);
			mPrinter.printText("90 X 2 = 180"+"\n");
		}
		mPrinter.setPrinter(13,0);
		mPrinter.printText("--------------------------------\n");
		mPrinter.setPrinter(13,0);
		mPrinter.setPrinter(13,2);
		mPrinter.printText("Price :");
		mPrinter.setPrinter(13,2);
		mPrinter.printText("360\n");

		if(appPreference.getBill_tax_display()){
			mPrinter.setPrinter(13,1);
			mPrinter.setPrinter(13,2);
			mPrinter.printText("Tax :");
			mPrinter.setPrinter(13,2);
			mPrinter.printText("2.00"+"\n");
		}
		mPrinter.setPrinter(13,1);
		mPrinter.setPrinter(13,2);
		mPrinter.printText("Total Price :");
		mPrinter.setPrinter(13,2);
		mPrinter.printText("362.00"+"\n");

		if(appPreference.getBill_payment_type()){
			mPrinter.setPrinter(13,2);
			mPrinter.printText("Payment Mode : "+"CASH"+" \n");
		}

		mPrinter.setPrinter(13,1);
		mPrinter.printText("\n"+appPreference.getBill_diplay_msg_value().replaceAll("\\n","\n")+"\n");

		mPrinter.setFont(0,0,1,0);
		mPrinter.setPrinter(13,1);
		mPrinter.printText("\nPowered By FoodChow\n");
		mPrinter.setPrinter(1,2);
		finish();
	}

	/**
	 * Handles results with the CONNECT_DEVICE and ENABLE_BT request codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == CONNECT_DEVICE && resultCode == RESULT_OK) {
			bt_mac = data.getExtras().getString(BluetoothDeviceList.EXTRA_DEVICE_ADDRESS);
			bt_name = data.getExtras().getString(BluetoothDeviceList.EXTRA_DEVICE_NAME);
			pd.setMessage("Connecting to printer...");
			pd.show();
			// The connection attempt runs on a new thread rather than the main thread; results
			// reach mHandler, which the operation was given.
			new Thread(new Runnable() {
				public void run() {
					myOpertion.open(data);
				}
			}).start();
		}
		else if(requestCode == ENABLE_BT) {
			if(resultCode == RESULT_OK) {
				myOpertion.chooseDevice();
			} else {
				Toast.makeText(this, R.string.bt_not_enabled,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Releases the connection and polling task and clears the stored flag, which lets the next
	 * launch call setData again.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(myOpertion != null)
			myOpertion.close();
		if(myTask != null)
			myTask.cancel();
		appPreference.setBTConnected(false);
	}

}
