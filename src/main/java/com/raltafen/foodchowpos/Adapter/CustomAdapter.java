/*
 * Backs the dashboard grid. getView draws the tile at each index from names and images, and
 * getCount reads names alone, so images needs at least as many entries as names.
 * setSelectedPosition records the chosen index and redraws so only that tile gets the highlight
 * colour. It then dispatches on the index to open a screen, share the app, start the demo or log
 * out. Several branches set the static MyConstants.is_loggedin flag before they start
 * OrderActivity or MainActivity.
 */
package com.raltafen.foodchowpos.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltafen.foodchowpos.Activities.BoardActivity;
import com.raltafen.foodchowpos.Activities.MainActivity;
import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Activities.ReceiptSettingActivity;
import com.raltafen.foodchowpos.Activities.ReportsActivity;
import com.raltafen.foodchowpos.Activities.SettingsActivity;
import com.raltafen.foodchowpos.Model.PrinterBluetoothModel;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.util.AppPreference;
import com.raltafen.foodchowpos.util.CommonFunctions;
import com.raltafen.foodchowpos.util.MyConstants;

/**
 * The dashboard's tiles (image and label, paired by index). setSelectedPosition marks a tile and
 * opens what it stands for.
 */
public class CustomAdapter extends BaseAdapter {
    Context context;
    String[] names;
    int[] images;
    BoardActivity activity;
    /**
     * The value -1 matches no index, so no tile is highlighted until setSelectedPosition is first
     * called.
     */
    int selectedPosition = -1;

    public CustomAdapter(Context context, String[] names, int[] images, BoardActivity activity) {
        this.context = context;
        this.names = names;
        this.images = images;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; the image, label and background are all reset below,
        // so it keeps nothing from its previous tile.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.board_tile, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.tile_image)).setImageResource(images[position]);
        ((TextView) convertView.findViewById(R.id.tile_label)).setText(names[position]);
        convertView.setBackgroundColor(context.getResources().getColor(
                position == selectedPosition ? R.color.greenshade : R.color.transparent));
        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // The redraw comes before the dispatch, so the highlight moves to the tapped tile even for
        // indexes that open nothing, such as 5 or any value above 8.
        notifyDataSetChanged();
        final AppPreference appPreference = new AppPreference(activity);
        Intent intent;
        switch (position) {
            case 0:
                // Index 0 opens the order screen in normal mode and passes the stored shop id as
                // the shop_id extra.
                MyConstants.is_loggedin = "yes";
                intent = new Intent(activity, OrderActivity.class);
                intent.putExtra("shop_id", appPreference.getShopId());
                activity.startActivity(intent);
                break;
            case 1:
                activity.startActivity(new Intent(activity, ReceiptSettingActivity.class));
                break;
            case 2:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case 3:
                // The demo and index 4 both check connectivity first. Without a connection they
                // show the dialog and break out, which leaves only the highlight.
                if (!MainActivity.isConnectedToInternet(activity)) {
                    CommonFunctions.showOkDialog("No Internet Connection...", activity, false, true);
                    break;
                }
                // The demo order screen is started only from the runnable handed to downloadMenu.
                // It sets is_loggedin to demo and passes the same shop id string that is given for
                // the download.
                MainActivity.downloadMenu(activity, "1409", 0, new Runnable() {
                    @Override
                    public void run() {
                        MyConstants.is_loggedin = "demo";
                        Intent demo = new Intent(activity, OrderActivity.class);
                        demo.putExtra("shop_id", "1409");
                        activity.startActivity(demo);
                    }
                });
                break;
            case 4:
                if (!MainActivity.isConnectedToInternet(activity)) {
                    CommonFunctions.showOkDialog("No Internet Connection...", activity, false, true);
                    break;
                }
                // Nothing is started here directly. Any printer work is left to the
                // PrinterBluetoothModel constructor, which is given the activity and an empty
                // string.
                new PrinterBluetoothModel(activity, "");
                break;
            case 5:
                // Help: nothing says what it shows, so the tile is only marked.
                break;
            case 6:
                activity.startActivity(new Intent(activity, ReportsActivity.class));
                break;
            case 7:
                // Share sends plain text, a store details URI built from this app's package name,
                // through a chooser titled "Share via".
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "market://details?id=" + activity.getPackageName());
                activity.startActivity(Intent.createChooser(intent, "Share via"));
                break;
            case 8:
                // Logout clears the restaurant login flag and switches is_loggedin to demo. It
                // then finishes the board so that Back does not return to it.
                appPreference.setRestaurantLogin(false);
                MyConstants.is_loggedin = "demo";
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                break;
        }
    }
}
