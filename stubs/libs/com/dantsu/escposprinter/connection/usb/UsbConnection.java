/*
 * Stand-in for the ESC/POS thermal-printer library's USB connection, which no registry reachable
 * here serves. Only what PrintingClass calls: it opens the device through Android's UsbManager,
 * claims its printer interface and writes bytes by bulk transfer to the interface's OUT endpoint.
 */
package com.dantsu.escposprinter.connection.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.IOException;

/**
 * Opens the device, claims the first interface with a bulk OUT endpoint and sends each write at
 * once by bulk transfer; in the library, write only buffers bytes until send, and failures throw
 * its connection exception rather than IOException.
 */
public class UsbConnection {
    private final UsbManager usbManager;
    private final UsbDevice usbDevice;
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint endpoint;

    public UsbConnection(UsbManager usbManager, UsbDevice usbDevice) {
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
    }

    public UsbConnection connect() throws IOException {
        if (connection != null) {
            return this;
        }
        for (int i = 0; i < usbDevice.getInterfaceCount() && endpoint == null; i++) {
            UsbInterface candidate = usbDevice.getInterface(i);
            for (int j = 0; j < candidate.getEndpointCount(); j++) {
                UsbEndpoint e = candidate.getEndpoint(j);
                if (e.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && e.getDirection() == UsbConstants.USB_DIR_OUT) {
                    usbInterface = candidate;
                    endpoint = e;
                    break;
                }
            }
        }
        if (endpoint == null) {
            throw new IOException("No bulk OUT endpoint on USB device " + usbDevice.getDeviceName());
        }
        connection = usbManager.openDevice(usbDevice);
        if (connection == null) {
            throw new IOException("Unable to open USB device " + usbDevice.getDeviceName());
        }
        if (!connection.claimInterface(usbInterface, true)) {
            connection.close();
            connection = null;
            throw new IOException("Unable to claim the printer interface");
        }
        return this;
    }

    public void write(byte[] bytes) throws IOException {
        connect();
        if (connection.bulkTransfer(endpoint, bytes, bytes.length, 5000) < 0) {
            throw new IOException("USB bulk transfer failed");
        }
    }

    public void disconnect() {
        if (connection != null) {
            connection.releaseInterface(usbInterface);
            connection.close();
            connection = null;
        }
    }
}
