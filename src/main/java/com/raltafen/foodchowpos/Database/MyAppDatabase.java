/*
 * Declares the Room database that holds the pos and orderData tables at schema version 1 and
 * registers the three converters its columns need. myDao is its only access point.
 */
package com.raltafen.foodchowpos.Database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

@Database(entities = {POS.class, orderData.class}, version = 1, exportSchema = false)
@TypeConverters({DateConverter.class, Converters.class, KotConverters.class})
public abstract class MyAppDatabase extends RoomDatabase {
    public abstract MyDao myDao();
}
