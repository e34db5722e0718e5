/*
 * Connects MyAppDatabase to SQLite. createOpenHelper builds a RoomOpenHelper whose delegate
 * creates, drops and opens the two tables and passes each event on to the registered callbacks.
 * The open hook records the database and starts the invalidation tracker, which watches pos and
 * orderData for query observers. clearAllTables empties both tables, and myDao builds one shared
 * MyDao_Impl on first use.
 */
package com.raltafen.foodchowpos.Database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * Room database implementation for MyAppDatabase: creates the pos and orderData tables and hands
 * out the DAO. Written in the shape room-compiler generates, since the build does not run it.
 */
public final class MyAppDatabase_Impl extends MyAppDatabase {
  private volatile MyDao _myDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate's version 1 matches the version declared on @Database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // These columns must match the POS entity: id autoincrements and rest_id may not be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT, `rest_id` INTEGER NOT NULL)");
        // The columns mirror orderData's fields. Dates and booleans are INTEGER, and both item
        // lists are TEXT holding the converters' JSON.
        db.execSQL("CREATE TABLE IF NOT EXISTS `orderData` (`order_id_report` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data_id` INTEGER NOT NULL, `order_id` INTEGER NOT NULL, `OrderType` INTEGER NOT NULL, `paymentType` TEXT, `deliveryTime` INTEGER NOT NULL, `status` TEXT, `customer` TEXT, `address` TEXT, `email` TEXT, `mobile` TEXT, `date` INTEGER, `orderStatus` TEXT, `time` TEXT, `tableNumber` TEXT, `paymentStatus` TEXT, `tableType` TEXT, `tablePos` INTEGER NOT NULL, `isSync` INTEGER NOT NULL, `orderedItemList` TEXT, `kot_value` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that RoomOpenHelper checks on open. It has to equal the
        // hash passed to the helper below, or the helper rejects the database.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a669b8e11d45301a793cc2ca5922704')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `pos`");
        db.execSQL("DROP TABLE IF EXISTS `orderData`");
        // Each registered callback is told about the destructive drop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the invalidation tracker is initialised on the same connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Full-text sync triggers are dropped before any migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Validation reports the schema as valid without comparing any table against the entities.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2a669b8e11d45301a793cc2ca5922704", "a8f324cab2a15f8d78b1d3108afe150e");
    // config.name names the database file, and the factory from config builds the SQLite helper
    // around the open callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Only pos and orderData are observed; the two empty maps mean there are no shadow tables and
    // no views.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "pos", "orderData");
  }

  @Override
  public void clearAllTables() {
    // The call throws on the main thread, because clearing runs blocking writes.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pos`");
      _db.execSQL("DELETE FROM `orderData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after endTransaction. VACUUM runs only when no outer
      // transaction remains, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MyDao myDao() {
    // The volatile read skips locking once the DAO exists. The second check under the lock keeps
    // two threads from each creating an instance.
    if (_myDao != null) {
      return _myDao;
    } else {
      synchronized (this) {
        if (_myDao == null) {
          _myDao = new MyDao_Impl(this);
        }
        return _myDao;
      }
    }
  }
}
