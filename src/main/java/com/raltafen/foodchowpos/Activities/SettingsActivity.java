/*
 * The activity reads and writes three AppPreference settings. For the USB printer, it lists the
 * devices attached when the screen opens. A chosen device is saved at once if permission is
 * already held. Otherwise the system permission dialog answers through usbReceiver, which saves
 * the device only on a grant. KOT auto-print is saved on every check change. The night-audit time
 * is edited in a 24-hour TimePickerDialog seeded from the stored value. The receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.raltafen.foodchowpos.Activities;

import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.util.AppPreference;

import java.util.ArrayList;

/**
 * Settings tile: the USB printer PrintingClass prints to (stored as
 * "<deviceName>,,<vendorId>,,<productId>" once the USB permission is granted), KOT auto-print and
 * the night-audit time ("HH : MM") that starts the business day.
 */
public class SettingsActivity extends AppCompatActivity {
    /**
     * The PendingIntent and the receiver's filter must use this same action, or the permission
     * answer never arrives.
     */
    private static final String ACTION_USB_PERMISSION = "com.raltafen.foodchowpos.USB_PERMISSION";
    AppPreference appPreference;
    UsbManager usbManager;
    /**
     * Kept in the same order as the spinner's names, so a spinner position picks the matching
     * device.
     */
    ArrayList<UsbDevice> devices = new ArrayList<>();
    Spinner usbSpinner;
    TextView usbStatus;
    Button nightAudit;

    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device != null && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                savePrinter(device);
            } else {
                Toast.makeText(SettingsActivity.this, "USB Permission Denied!!!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        appPreference = new AppPreference(this);
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        usbSpinner = findViewById(R.id.usb_printer_spinner);
        usbStatus = findViewById(R.id.usb_printer_status);
        nightAudit = findViewById(R.id.night_audit_time);
        CheckBox kotAutoPrint = findViewById(R.id.kot_auto_print);

        ArrayList<String> names = new ArrayList<>();
        // Only devices attached now are listed. A printer plugged in later appears only after the
        // screen is opened again.
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            devices.add(device);
            names.add(device.getDeviceName() + " (" + device.getVendorId() + ":" + device.getProductId() + ")");
        }
        usbSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        showPrinter();
        // From Android 13 the exported flag is passed. Not exported means only broadcasts from
        // this app reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(usbReceiver, new IntentFilter(ACTION_USB_PERMISSION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(usbReceiver, new IntentFilter(ACTION_USB_PERMISSION));
        }

        findViewById(R.id.btn_usb_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no devices, the spinner has no selection, so the list is checked before
                // indexing it.
                if (devices.isEmpty()) {
                    Toast.makeText(SettingsActivity.this, "No USB Printer Found!!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                UsbDevice device = devices.get(usbSpinner.getSelectedItemPosition());
                // If permission is already held, the device is saved directly. Otherwise the
                // answer comes back later through usbReceiver.
                if (usbManager.hasPermission(device)) {
                    savePrinter(device);
                } else {
                    // setPackage keeps the broadcast inside this app. The PendingIntent is mutable
                    // because the system adds the device and grant extras to it.
                    Intent permission = new Intent(ACTION_USB_PERMISSION).setPackage(getPackageName());
                    usbManager.requestPermission(device, PendingIntent.getBroadcast(SettingsActivity.this, 0,
                            permission, PendingIntent.FLAG_MUTABLE));
                }
            }
        });

        kotAutoPrint.setChecked(appPreference.isKOTAutoPrint());
        kotAutoPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appPreference.setKOTAutoPrint(isChecked);
            }
        });

        nightAudit.setText(appPreference.getNightAuditTime());
        nightAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects "HH : MM", for example "03 : 30" splits into 3 and 30 to seed the
                // picker.
                String[] time = appPreference.getNightAuditTime().split(" : ");
                new TimePickerDialog(SettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Two digits and 24-hour time keep the stored value in the form the split
                        // above reads back.
                        appPreference.setNightAuditTime(String.format("%02d : %02d", hourOfDay, minute));
                        nightAudit.setText(appPreference.getNightAuditTime());
                    }
                }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), true).show();
            }
        });
    }

    private void savePrinter(UsbDevice device) {
        // Fields are joined by a double comma, for example "/dev/bus/usb/001/002,,1234,,5678".
        // showPrinter reads field 0 back.
        appPreference.setUSBPrinterSetting(device.getDeviceName() + ",," + device.getVendorId() + ",," + device.getProductId());
        appPreference.setPrinterConnect(true);
        showPrinter();
        Toast.makeText(this, "Printer Connected", Toast.LENGTH_SHORT).show();
    }

    private void showPrinter() {
        // A printer is shown only when the connect flag is set and the stored setting is not
        // empty.
        if (appPreference.isPrinterConnect() && !appPreference.getUSBPrinterSetting().equals("")) {
            usbStatus.setText("Printer : " + appPreference.getUSBPrinterSetting().split(",,")[0]);
        } else {
            usbStatus.setText("No Printer Connected");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver(usbReceiver);
    }
}
