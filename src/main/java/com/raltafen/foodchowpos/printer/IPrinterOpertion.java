package com.raltafen.foodchowpos.printer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.android.print.sdk.PrinterInstance;

/**
 * A printer connection that BluetoothPrint drives: pick a device, open it, print through its
 * PrinterInstance and close it.
 */
public interface IPrinterOpertion {
    void open(Intent data);

    void close();

    void chooseDevice();

    PrinterInstance getPrinter();

    void btAutoConn(Context context, Handler handler);
}
