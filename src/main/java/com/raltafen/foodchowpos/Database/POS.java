/*
 * Room entity for the pos table. Each row holds one data string tagged with rest_id, which the
 * MyDao queries read as 1 or 0. SQLite assigns id on insert when it is left at 0.
 */
package com.raltafen.foodchowpos.Database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "pos")
public class POS {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String data;
    private int rest_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getRest_id() {
        return rest_id;
    }

    public void setRest_id(int rest_id) {
        this.rest_id = rest_id;
    }
}
