/*
 * Serializable preference group for an item: a title, a mandatory flag and its options. The id can
 * be set but has no getter here.
 */
package com.raltafen.foodchowpos.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemPreference implements Serializable {
    String id;
    String title;
    boolean is_mandatory;
    /**
     * Stored by reference and null until set. The getter returns this same list, so edits to it
     * change this preference.
     */
    ArrayList<ItemPreferenceOptions> preferenceOptionsList;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean is_mandatory() {
        return is_mandatory;
    }

    public void setIs_mandatory(boolean is_mandatory) {
        this.is_mandatory = is_mandatory;
    }

    public ArrayList<ItemPreferenceOptions> getPreferenceOptionsList() {
        return preferenceOptionsList;
    }

    public void setPreferenceOptionsList(ArrayList<ItemPreferenceOptions> preferenceOptionsList) {
        this.preferenceOptionsList = preferenceOptionsList;
    }
}
