/*
 * Stores an ArrayList of kot in one TEXT column as Gson JSON and reads it back. The TypeToken
 * keeps the element type, so the items come back as kot.
 */
package com.raltafen.foodchowpos.Database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltafen.foodchowpos.Model.kot;

import java.util.ArrayList;

public class KotConverters {
    @TypeConverter
    public static ArrayList<kot> fromString(String value) {
        return new Gson().fromJson(value, new TypeToken<ArrayList<kot>>() {
        }.getType());
    }

    @TypeConverter
    public static String fromArrayList(ArrayList<kot> list) {
        return new Gson().toJson(list);
    }
}
