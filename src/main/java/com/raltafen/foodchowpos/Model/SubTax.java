/*
 * One tax entry with an id, a name, a percentage and an amount, all held as Strings behind plain
 * getters and setters. It is Serializable, as it must be for an ItemSize that holds it to
 * serialize.
 */
package com.raltafen.foodchowpos.Model;

import java.io.Serializable;

public class SubTax implements Serializable {
    String sub_tax_id;
    String tax_name;
    /**
     * Percentage and amount are text, so a caller computing tax parses them; for example "5" on
     * 200 gives 10.
     */
    String tax_percentage;
    String sub_tax_amount;

    public String getSub_tax_id() {
        return sub_tax_id;
    }

    public void setSub_tax_id(String sub_tax_id) {
        this.sub_tax_id = sub_tax_id;
    }

    public String getTax_name() {
        return tax_name;
    }

    public void setTax_name(String tax_name) {
        this.tax_name = tax_name;
    }

    public String getTax_percentage() {
        return tax_percentage;
    }

    public void setTax_percentage(String tax_percentage) {
        this.tax_percentage = tax_percentage;
    }

    public String getSub_tax_amount() {
        return sub_tax_amount;
    }

    public void setSub_tax_amount(String sub_tax_amount) {
        this.sub_tax_amount = sub_tax_amount;
    }
}
