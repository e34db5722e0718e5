/*
 * Maps a Date to epoch milliseconds and back for Room, so dates sit in INTEGER columns; null stays
 * null in both directions.
 */
package com.raltafen.foodchowpos.Database;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateConverter {
    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }
}
