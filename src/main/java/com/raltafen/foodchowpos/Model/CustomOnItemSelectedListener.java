/*
 * Implements the spinner selection callbacks with empty bodies, so choosing or clearing a
 * selection triggers nothing.
 */
package com.raltafen.foodchowpos.Model;

import android.view.View;
import android.widget.AdapterView;

public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }


}
