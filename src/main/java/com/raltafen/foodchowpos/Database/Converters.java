/*
 * Lets Room keep an ArrayList of CartOrders in one TEXT column as a Gson JSON array and rebuild it
 * on read. The TypeToken keeps the element type, so the items come back as CartOrders.
 */
package com.raltafen.foodchowpos.Database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltafen.foodchowpos.Model.CartOrders;

import java.util.ArrayList;

public class Converters {
    @TypeConverter
    public static ArrayList<CartOrders> fromString(String value) {
        return new Gson().fromJson(value, new TypeToken<ArrayList<CartOrders>>() {
        }.getType());
    }

    @TypeConverter
    public static String fromArrayList(ArrayList<CartOrders> list) {
        return new Gson().toJson(list);
    }
}
