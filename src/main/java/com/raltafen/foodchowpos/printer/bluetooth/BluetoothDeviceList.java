/*
 * Shows the bonded Bluetooth devices in a plain ListView, one line of name and address each, and
 * returns the tapped one to the activity that started it. The result is RESULT_CANCELED unless a
 * row is tapped. A tapped row gives RESULT_OK, with the address and name under the two extra keys.
 */
package com.raltafen.foodchowpos.printer.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Lists the paired Bluetooth devices; picking one returns RESULT_OK with its address and name.
 */
public class BluetoothDeviceList extends Activity {
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";
    public static final String EXTRA_DEVICE_NAME = "device_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Select a printer");
        // Set first so that leaving by Back, or having no device to pick, reports a cancel.
        setResult(RESULT_CANCELED);
        final ArrayList<BluetoothDevice> devices = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter means no Bluetooth on this device; the list then stays empty.
        if (adapter != null) {
            // Devices and labels are filled in the same order, so a tapped row's position indexes
            // the same device.
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                devices.add(device);
                labels.add(device.getName() + "\n" + device.getAddress());
            }
        }
        if (devices.isEmpty()) {
            Toast.makeText(this, "No Paired Devices Found", Toast.LENGTH_SHORT).show();
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_DEVICE_ADDRESS, devices.get(position).getAddress());
                intent.putExtra(EXTRA_DEVICE_NAME, devices.get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setContentView(list);
    }
}
