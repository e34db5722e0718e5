/*
 * Serializable option of an item preference, holding only a name.
 */
package com.raltafen.foodchowpos.Model;

import java.io.Serializable;

public class ItemPreferenceOptions implements Serializable {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
