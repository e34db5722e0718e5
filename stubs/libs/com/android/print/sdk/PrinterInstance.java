/*
 * Stand-in for the vendor Bluetooth printer SDK's printer object, which no registry reachable here
 * serves. Only what BluetoothPrint and PrintUtils call: each call writes its ESC/POS bytes to the
 * stream of the open printer connection (BluetoothOperation hands in the socket's streams).
 */
package com.android.print.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class PrinterInstance {
    private final InputStream in;
    private final OutputStream out;
    private boolean connected = true;

    public PrinterInstance(InputStream in, OutputStream out) {
        this.in = in;
        this.out = out;
    }

    /** ESC @: resets the printer. */
    public void init() {
        write(new byte[]{0x1B, 0x40});
    }

    /** Command 13 sets the alignment (ESC a: 0 left, 1 centre, 2 right); command 1 prints and feeds value lines (ESC d). */
    public boolean setPrinter(int command, int value) {
        if (command == 13) {
            return write(new byte[]{0x1B, 0x61, (byte) value});
        } else if (command == 1) {
            return write(new byte[]{0x1B, 0x64, (byte) value});
        }
        return false;
    }

    /** ESC ! for bold and underline, GS ! for the width and height factors. */
    public int setFont(int width, int height, int bold, int underline) {
        int mode = (bold != 0 ? 0x08 : 0) | (underline != 0 ? 0x80 : 0);
        write(new byte[]{0x1B, 0x21, (byte) mode, 0x1D, 0x21, (byte) ((width << 4) | height)});
        return 0;
    }

    public int printText(String text) {
        byte[] bytes = text.getBytes(Charset.forName("GBK"));
        return write(bytes) ? bytes.length : -1;
    }

    /** What the printer sent back, or null when it sent nothing. */
    public byte[] read() {
        try {
            int n = in.available();
            if (n <= 0) {
                return null;
            }
            byte[] buffer = new byte[n];
            int read = in.read(buffer);
            return read > 0 ? java.util.Arrays.copyOf(buffer, read) : null;
        } catch (IOException e) {
            connected = false;
            return null;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void closeConnection() {
        connected = false;
        try {
            in.close();
            out.close();
        } catch (IOException ignored) {
        }
    }

    private boolean write(byte[] bytes) {
        try {
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            connected = false;
            return false;
        }
    }
}
