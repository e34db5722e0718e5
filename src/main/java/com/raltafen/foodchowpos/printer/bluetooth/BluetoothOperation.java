package com.raltafen.foodchowpos.printer.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.android.print.sdk.PrinterInstance;
import com.raltafen.foodchowpos.printer.IPrinterOpertion;
import com.raltafen.foodchowpos.util.AppPreference;

import java.io.IOException;
import java.util.UUID;

/**
 * A Bluetooth receipt printer reached over an RFCOMM socket with the Serial Port Profile. It tells
 * the handler 101 when connected, 102 when the connection fails, 103 when an open connection is
 * closed and 104 when there is no device to connect to.
 */
public class BluetoothOperation implements IPrinterOpertion {
    public static final int CONNECTED = 101;
    public static final int CONNECT_FAILED = 102;
    public static final int CONNECT_CLOSED = 103;
    public static final int NO_DEVICE = 104;
    /** Request codes of BluetoothPrint: the device chooser and the request to turn Bluetooth on. */
    private static final int CONNECT_DEVICE = 1;
    private static final int ENABLE_BT = 2;
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Context context;
    private Handler handler;
    private BluetoothSocket socket;
    private PrinterInstance mPrinter;

    public BluetoothOperation(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Connects to the device chosen in BluetoothDeviceList (the address is in the extras). */
    @Override
    public void open(Intent data) {
        connect(data == null ? null : data.getStringExtra(BluetoothDeviceList.EXTRA_DEVICE_ADDRESS));
    }

    /** Connects, off the calling thread, to the printer saved after the last successful connection. */
    @Override
    public void btAutoConn(Context context, Handler handler) {
        this.handler = handler;
        final String address = new AppPreference(context).getBTPairedList();
        new Thread(new Runnable() {
            public void run() {
                connect(address);
            }
        }).start();
    }

    private synchronized void connect(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            handler.obtainMessage(NO_DEVICE).sendToTarget();
            return;
        }
        try {
            BluetoothDevice device = adapter.getRemoteDevice(address);
            adapter.cancelDiscovery();
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            mPrinter = new PrinterInstance(socket.getInputStream(), socket.getOutputStream());
            handler.obtainMessage(CONNECTED).sendToTarget();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            closeSocket();
            handler.obtainMessage(CONNECT_FAILED).sendToTarget();
        }
    }

    /** Closes the connection; only closing an open one reports 103, so calling it again does nothing. */
    @Override
    public synchronized void close() {
        boolean wasOpen = mPrinter != null;
        if (mPrinter != null) {
            mPrinter.closeConnection();
            mPrinter = null;
        }
        closeSocket();
        if (wasOpen) {
            handler.obtainMessage(CONNECT_CLOSED).sendToTarget();
        }
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }

    /** Asks to turn Bluetooth on when it is off, else lets the user pick a paired printer. */
    @Override
    public void chooseDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            handler.obtainMessage(NO_DEVICE).sendToTarget();
        } else if (!adapter.isEnabled()) {
            ((Activity) context).startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), ENABLE_BT);
        } else {
            ((Activity) context).startActivityForResult(new Intent(context, BluetoothDeviceList.class), CONNECT_DEVICE);
        }
    }

    @Override
    public PrinterInstance getPrinter() {
        return mPrinter;
    }
}
