/*
 * Sends a fixed two-line test print to a PrinterInstance: it calls init, then calls setPrinter
 * before each of two literal text lines.
 */
package com.raltafen.foodchowpos.printer.util;

import android.content.res.Resources;

import com.android.print.sdk.PrinterInstance;

public class PrintUtils {

    public static void printText(Resources res,PrinterInstance myPrinter) {
        myPrinter.init();
        myPrinter.setPrinter(13, 0);
        myPrinter.printText("We are Done");

        myPrinter.setPrinter(13, 2);
        myPrinter.printText("0.00");

    }
}
