/*
 * Shows cuisines as check boxes in a RecyclerView and narrows them with a name search. cuisineList
 * holds every cuisine, while filteredList is what the rows show; the Filter builds a new subset
 * from cuisineList and swaps it into filteredList. Each check box writes into its own model, so
 * checks made under any search stay in cuisineList, which is the list the Next button passes on.
 */
package com.raltafen.foodchowpos.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchowpos.Activities.CreateAccountFormTwoActivity;
import com.raltafen.foodchowpos.Model.CuisineModel;
import com.raltafen.foodchowpos.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The sign-up form's cuisine picker: a check box per cuisine, searched by name. The check states
 * are kept in the models themselves; the Next button hands the whole list back to the form
 * (setSelectedCuisineData) and closes the dialog.
 */
public class CuisineAdapter extends RecyclerView.Adapter<CuisineAdapter.ViewHolder> implements Filterable {

    Context context;
    ArrayList<CuisineModel> cuisineList;
    ArrayList<CuisineModel> filteredList;

    public CuisineAdapter(Context context, ArrayList<CuisineModel> cuisineList, final CreateAccountFormTwoActivity activity, Button nextBtn, final Dialog dialog) {
        this.context = context;
        // The list is null when the cuisines could not be fetched.
        this.cuisineList = cuisineList == null ? new ArrayList<CuisineModel>() : cuisineList;
        // Both fields start as the same list, so all cuisines show until a search publishes a
        // subset.
        this.filteredList = this.cuisineList;
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full cuisineList is sent, not filteredList, so cuisines hidden by the
                // current search are still included with their check states.
                activity.setSelectedCuisineData(CuisineAdapter.this.cuisineList);
                dialog.dismiss();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cuisine_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CuisineModel model = filteredList.get(position);
        // A recycled holder still carries the listener of its previous model. Without detaching it
        // first, the setChecked below would write this row's state into that other model.
        holder.cuisineCheck.setOnCheckedChangeListener(null);
        holder.cuisineCheck.setText(model.getName());
        holder.cuisineCheck.setChecked(model.getChecked());
        holder.cuisineCheck.setOnCheckedChangeListener((buttonView, isChecked) -> model.setChecked(isChecked));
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
                // The search is trimmed and lower-cased in the default locale, and names are
                // lower-cased the same way, so "  ITal " matches "Italian". An empty search
                // matches every name, since every string contains the empty string.
                String search = constraint.toString().trim().toLowerCase(Locale.getDefault());
                ArrayList<CuisineModel> result = new ArrayList<CuisineModel>();
                // Matching always runs over the full list, so widening a search brings back
                // cuisines that the previous search removed.
                for (CuisineModel model : cuisineList) {
                    if (model.getName().toLowerCase(Locale.getDefault()).contains(search)) {
                        result.add(model);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread after performFiltering has run on the
                // filter's worker thread, so the row list is swapped and redrawn only here.
                filteredList = (ArrayList<CuisineModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cuisineCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            cuisineCheck = itemView.findViewById(R.id.cuisine_check);
        }
    }
}
