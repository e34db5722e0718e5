/*
 * The constructor flattens the country list into one {country, zone} row per time zone. getFilter
 * replaces filteredList with the rows whose country or zone contains the search text, ignoring
 * case. Rows are bound from filteredList, and a tap calls selectedTimeZone on the form and
 * dismisses the dialog passed in.
 */
package com.raltafen.foodchowpos.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchowpos.Activities.CreateAccountFormTwoActivity;
import com.raltafen.foodchowpos.Model.CountryModel;
import com.raltafen.foodchowpos.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The sign-up form's time zone picker: one row per time zone of each country in timeZone.json,
 * searched by country or zone name. Tapping a row hands the zone (for example "Asia/Kolkata") to
 * the form (selectedTimeZone) and closes the dialog. The Next button is not used here.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> implements Filterable {

    Context context;
    CreateAccountFormTwoActivity activity;
    Dialog dialog;
    /** Rows as {country name, time zone}. */
    ArrayList<String[]> zoneList = new ArrayList<String[]>();
    /**
     * At first this is the same list object as zoneList. Each filter run assigns a new list, so
     * zoneList itself is never changed.
     */
    ArrayList<String[]> filteredList;

    /**
     * nextBtn is not stored. A country with null timeZones adds no rows, and one with three zones
     * adds three rows with the same name.
     */
    public CountryAdapter(Context context, ArrayList<CountryModel.Timezone> countryList, CreateAccountFormTwoActivity activity, Button nextBtn, Dialog dialog) {
        this.context = context;
        this.activity = activity;
        this.dialog = dialog;
        for (CountryModel.Timezone country : countryList) {
            if (country.timeZones != null) {
                for (String zone : country.timeZones) {
                    zoneList.add(new String[]{country.countryName, zone});
                }
            }
        }
        filteredList = zoneList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.timezone_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener is set again on every bind, so a recycled row reports the zone it shows
        // now.
        final String[] row = filteredList.get(position);
        holder.countryName.setText(row[0]);
        holder.timeZone.setText(row[1]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.selectedTimeZone(row[1]);
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A blank search matches every row, since contains("") is true. A search for "kol"
                // finds "Asia/Kolkata" through the zone column.
                String search = constraint.toString().trim().toLowerCase(Locale.getDefault());
                ArrayList<String[]> result = new ArrayList<String[]>();
                // Filter runs this off the UI thread. It reads only zoneList, which does not
                // change after construction.
                for (String[] row : zoneList) {
                    if (row[0].toLowerCase(Locale.getDefault()).contains(search)
                            || row[1].toLowerCase(Locale.getDefault()).contains(search)) {
                        result.add(row);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread, so swapping the list and notifying here
                // stays on that thread.
                filteredList = (ArrayList<String[]>) results.values;
                // Redraws the whole list, since a filter can change any row.
                notifyDataSetChanged();
            }
        };
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView countryName, timeZone;

        public ViewHolder(View itemView) {
            super(itemView);
            countryName = itemView.findViewById(R.id.country_name);
            timeZone = itemView.findViewById(R.id.time_zone);
        }
    }
}
