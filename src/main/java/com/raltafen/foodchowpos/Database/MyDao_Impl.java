/*
 * Stores and reads point-of-sale records in a pos table and orders in an orderData table through
 * one RoomDatabase. Inserts go through two insertion adapters, and every other write goes through
 * a prebuilt shared statement. Each write binds its arguments, runs inside a database transaction
 * that is marked successful only after the statement returns, and hands the statement back in a
 * finally block. Reads build a RoomSQLiteQuery per call, bind any arguments, walk the cursor and
 * copy each row's columns into a new POS or orderData through setters or public fields. Dates,
 * item lists and kot lists pass through DateConverter, Converters and KotConverters, and booleans
 * are stored as 1 or 0, so writes and reads must use the same converters for values to round-trip.
 */
package com.raltafen.foodchowpos.Database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.kot;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps the insertion adapters and shared statements in final fields built once per instance, so
 * repeated writes reuse the same statement objects, while each read builds its query object per
 * call.
 */
public final class MyDao_Impl implements MyDao {
  /**
   * Database that every statement in this class is compiled against and whose transactions wrap
   * each write; all adapters and shared statements below are created on it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Inserts one POS row per call; its INSERT text and bind mapping are defined in the constructor,
   * and Room reuses the compiled statement between inserts.
   */
  private final EntityInsertionAdapter<POS> __insertionAdapterOfPOS;

  /**
   * Plays the same role for orderData, binding all 22 columns of an order in one INSERT.
   */
  private final EntityInsertionAdapter<orderData> __insertionAdapterOforderData;

  /**
   * Deletes pos rows by rest_id. Like every SharedSQLiteStatement field here, it must be acquired
   * before binding and released after use so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletepos;

  /**
   * Deletes orderData rows that are older than a given date and also match a sync flag; it backs
   * deleteFromTable.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFromTable;

  /**
   * Rewrites the serialised item list of one order, found by id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOrderList;

  /**
   * Rewrites the serialised kot list of one order, found by id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatekot;

  /**
   * Sets the sync flag of one order, found by id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOrderSynced;

  /**
   * Sets the payment status, order status and payment type of one order, so the three columns
   * change in one statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOrderStatusCompleted;

  /**
   * Empties orderData with no condition.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Empties pos with no condition.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePosData;

  /**
   * Removes one order by id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOrder;

  /**
   * Sets one order's status to the fixed text Cancel.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOrderStatusCancel;

  /**
   * Removes orders whose data_id equals the literal '0'; it takes no arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDemoOrders;

  /**
   * Removes all orders whose sync flag equals the bound 1 or 0.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSyncOrders;

  /**
   * Only wires each statement to the database. No SQL runs here, because Room asks each object for
   * its createQuery text when the statement is first acquired or the adapter first inserts.
   */
  public MyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The POS adapter: createQuery supplies the INSERT text, and bind fills its three placeholders
    // from one POS each time insert is called.
    this.__insertionAdapterOfPOS = new EntityInsertionAdapter<POS>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation, such as a duplicate key, throw and undo this
        // statement. nullif(?, 0) turns an id of 0 into NULL, so if id is an INTEGER PRIMARY KEY,
        // SQLite assigns the next rowid instead of storing 0.
        return "INSERT OR ABORT INTO `pos` (`id`,`data`,`rest_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, POS value) {
        // Index 1 is the nullif argument. A POS with id 0 gets a key assigned by SQLite, while one
        // with id 12 is written as 12 and, if id is a unique key, aborts when 12 is already taken.
        stmt.bindLong(1, value.getId());
        // A null data string must be bound with bindNull, since the Android bindString rejects
        // null; the column then holds SQL NULL.
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
        // rest_id decides which reader sees the row: getData returns only rest_id 1, getDemoData
        // only rest_id 0, and getVal every row.
        stmt.bindLong(3, value.getRest_id());
      }
    };
    // The orderData adapter writes every persisted field of an order, including the date and two
    // lists that need converters before they fit in a column.
    this.__insertionAdapterOforderData = new EntityInsertionAdapter<orderData>(__db) {
      @Override
      public String createQuery() {
        // Placeholders follow the column list one for one, so bind index n below always refers to
        // the nth column named here. id is second and wrapped in nullif, so an order with id 0
        // gets its key from SQLite when id is an integer primary key.
        return "INSERT OR ABORT INTO `orderData` (`order_id_report`,`id`,`data_id`,`order_id`,`OrderType`,`paymentType`,`deliveryTime`,`status`,`customer`,`address`,`email`,`mobile`,`date`,`orderStatus`,`time`,`tableNumber`,`paymentStatus`,`tableType`,`tablePos`,`isSync`,`orderedItemList`,`kot_value`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, orderData value) {
        // order_id_report is the only column placed before id, which is why id binds at index 2
        // rather than 1.
        if (value.getOrder_id_report() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrder_id_report());
        }
        // An id of 0 becomes NULL through nullif; any other value is inserted as given.
        stmt.bindLong(2, value.getId());
        // data_id is later matched by getLiveOrders, getOrderForSync, getFromTable and
        // deleteDemoOrders, so the value stored here decides which of them see or remove the
        // order.
        stmt.bindLong(3, value.getData_id());
        stmt.bindLong(4, value.getOrder_id());
        stmt.bindLong(5, value.getOrderType());
        if (value.getPaymentType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPaymentType());
        }
        // deliveryTime is bound as a number like the other int fields and comes back through
        // getInt in every reader.
        stmt.bindLong(7, value.getDeliveryTime());
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getCustomer() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCustomer());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAddress());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmail());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMobile());
        }
        // The date field is read directly rather than through a getter, and its Long form comes
        // from DateConverter.fromDate. A null Long is stored as NULL, which keeps the row out of
        // every date comparison in the queries below.
        final Long _tmp;
        _tmp = DateConverter.fromDate(value.date);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        if (value.getOrderStatus() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOrderStatus());
        }
        if (value.getTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTime());
        }
        if (value.getTableNumber() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTableNumber());
        }
        if (value.getPaymentStatus() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPaymentStatus());
        }
        if (value.getTableType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTableType());
        }
        // tablePos is bound unconditionally as a number, so unlike the string columns around it,
        // it has no NULL case.
        stmt.bindLong(19, value.getTablePos());
        final int _tmp_1;
        // The boolean is stored as 1 for true and 0 for false. Readers turn any nonzero value back
        // into true, and the isSync filters in this class bind the same 1 or 0.
        _tmp_1 = value.getSync() ? 1 : 0;
        stmt.bindLong(20, _tmp_1);
        final String _tmp_2;
        // Converters.fromArrayList flattens the CartOrders list into one string for the column.
        // The readers rebuild the list with Converters.fromString, so both directions must stay in
        // step.
        _tmp_2 = Converters.fromArrayList(value.getOrderedItemList());
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_2);
        }
        final String _tmp_3;
        // kot_value is also read as a public field and flattened by KotConverters, which pairs
        // with KotConverters.fromString in every order reader.
        _tmp_3 = KotConverters.fromArrayList(value.kot_value);
        if (_tmp_3 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_3);
        }
      }
    };
    // Each SharedSQLiteStatement below supplies only its SQL text. Binding happens in the calling
    // method, and the statement is compiled the first time it is acquired.
    this.__preparedStmtOfDeletepos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound with the int passed to deletepos, and every pos row
        // carrying that rest_id is removed.
        final String _query = "DELETE from pos where rest_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFromTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold. Because date and isSync are compared as stored numbers, a row
        // whose date is NULL never satisfies date < ? and is kept.
        final String _query = "delete FROM orderData WHERE date < ? and isSync=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrderList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The list goes in as the first parameter and the id as the second, matching the bind
        // order in updateOrderList.
        final String _query = "update orderData SET orderedItemList=? where id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatekot = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update orderData SET kot_value=? where id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrderSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update orderData SET isSync=? where id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrderStatusCompleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter order is paymentStatus 1, orderStatus 2, paymentType 3, id 4, matching
        // updateOrderStatusCompleted. Reordering the SET list without changing the binds would
        // write values into the wrong columns.
        final String _query = "update orderData SET paymentStatus=?, orderStatus=?, paymentType=? where id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM orderData";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePosData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pos";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from orderData where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrderStatusCancel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new status is fixed in the SQL, so only the id is bound, and columns such as
        // paymentStatus keep their previous values.
        final String _query = "update orderData SET  orderStatus='Cancel' where id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDemoOrders = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No parameter is bound; the text literal '0' is compared with data_id, and if that column
        // has integer affinity SQLite converts the literal to 0 before comparing.
        final String _query = "delete from orderData where data_id = '0'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSyncOrders = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by flag only, regardless of date or status.
        final String _query = "delete from orderData where isSync=?";
        return _query;
      }
    };
  }

  @Override
  public void addData(POS pos) {
    // Room's guard that throws when the call comes from a coroutine context tied to a suspending
    // transaction but runs outside that transaction; ordinary callers pass straight through.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If the caller already holds one, this nests inside
    // it, and a failure here still makes the outer transaction roll back.
    __db.beginTransaction();
    try {
      // Throws on a constraint violation because of OR ABORT. setTransactionSuccessful is then
      // skipped, and endTransaction rolls the insert back.
      __insertionAdapterOfPOS.insert(pos);
      // Marking success is the last step inside try, so only a fully completed insert is
      // committed.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits if success was marked and rolls back otherwise. It sits in finally
      // so the transaction is never left open after an exception.
      __db.endTransaction();
    }
  }

  @Override
  public void addOrederData(orderData orderData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOforderData.insert(orderData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addVal(POS pos) {
    // Runs the same insert as addData, through the same adapter and the same transaction steps.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPOS.insert(pos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletepos(int pos) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the shared compiled statement when it is free, or a new one if another
    // call is still holding it, so two callers never share bind state.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletepos.acquire();
    int _argIndex = 1;
    // Arguments are bound before the transaction starts; binding only sets parameters and touches
    // no rows.
    _stmt.bindLong(_argIndex, pos);
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so an unknown rest_id deletes nothing and the method
      // returns normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits in finally after endTransaction so the statement is returned even when the
      // delete throws. Without it the statement would stay marked in use, and every later acquire
      // would compile a new one.
      __preparedStmtOfDeletepos.release(_stmt);
    }
  }

  @Override
  public void deleteFromTable(Date date, boolean isSync) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromTable.acquire();
    int _argIndex = 1;
    final Long _tmp;
    // A null date converts to a null Long and binds as NULL. Since date < NULL is never true, the
    // call then deletes no rows.
    _tmp = DateConverter.fromDate(date);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final int _tmp_1;
    // Worked case: deleteFromTable(d, true) binds DateConverter.fromDate(d) and 1, removing rows
    // with isSync 1 whose stored date is below that value; passing false targets rows with isSync
    // 0 instead.
    _tmp_1 = isSync ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFromTable.release(_stmt);
    }
  }

  @Override
  public void updateOrderList(ArrayList<CartOrders> orderList, int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderList.acquire();
    int _argIndex = 1;
    final String _tmp;
    // The list is flattened by the same Converters.fromArrayList used on insert, so the readers
    // rebuild it with Converters.fromString. A null result stores NULL in orderedItemList.
    _tmp = Converters.fromArrayList(orderList);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // Only the row with this id changes. An id with no row updates nothing and raises no error.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOrderList.release(_stmt);
    }
  }

  @Override
  public void updatekot(ArrayList<kot> kotValue, int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatekot.acquire();
    int _argIndex = 1;
    final String _tmp;
    // Mirrors updateOrderList for the kot list, using KotConverters so that readers decode it with
    // KotConverters.fromString.
    _tmp = KotConverters.fromArrayList(kotValue);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatekot.release(_stmt);
    }
  }

  @Override
  public void updateOrderSynced(boolean isSync, int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderSynced.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true binds 1 and false binds 0, the same encoding the insert adapter writes and
    // getOrderForSync compares against.
    _tmp = isSync ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOrderSynced.release(_stmt);
    }
  }

  @Override
  public void updateOrderStatusCompleted(String paymentStatus, String orderStatus,
      String paymentType, int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderStatusCompleted.acquire();
    int _argIndex = 1;
    // Each nullable string is bound as NULL when absent, so passing null clears that column
    // instead of leaving its old value.
    if (paymentStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, paymentStatus);
    }
    _argIndex = 2;
    if (orderStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, orderStatus);
    }
    _argIndex = 3;
    if (paymentType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, paymentType);
    }
    _argIndex = 4;
    // id is the fourth placeholder, after the three SET values.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOrderStatusCompleted.release(_stmt);
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // No arguments are bound. Every orderData row is removed in one statement inside the
      // transaction, and pos is left untouched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deletePosData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePosData.acquire();
    __db.beginTransaction();
    try {
      // Clears pos entirely, whatever rest_id the rows carry, unlike deletepos, which removes a
      // single rest_id.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePosData.release(_stmt);
    }
  }

  @Override
  public void deleteOrder(int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrder.acquire();
    int _argIndex = 1;
    // The one placeholder takes the order id; the pos table is unaffected.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrder.release(_stmt);
    }
  }

  @Override
  public void updateOrderStatusCancel(int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderStatusCancel.acquire();
    int _argIndex = 1;
    // Once this runs, getOrderData and getOrderForSync, which match orderStatus Completed, no
    // longer return the order. getFromTable still returns it if its date falls within the
    // requested range.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOrderStatusCancel.release(_stmt);
    }
  }

  @Override
  public void deleteDemoOrders() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDemoOrders.acquire();
    __db.beginTransaction();
    try {
      // Removes the rows matched by data_id '0' in one statement; rows with data_id 1, which
      // getLiveOrders reads, are kept.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDemoOrders.release(_stmt);
    }
  }

  @Override
  public void deleteSyncOrders(boolean isSync) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSyncOrders.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Worked case: deleteSyncOrders(true) binds 1 and removes every order with isSync 1, while
    // deleteSyncOrders(false) removes those still at 0.
    _tmp = isSync ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSyncOrders.release(_stmt);
    }
  }

  @Override
  public List<POS> getData() {
    // The rest_id value is fixed in the SQL text as 1, so no arguments are bound and the query
    // object is acquired with zero parameters.
    final String _sql = "select * from pos where rest_id=1";
    // RoomSQLiteQuery.acquire takes the SQL and its argument count and may hand back a pooled
    // query object, which is why release in finally is required.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory, and null passes no cancellation
    // signal, so rows are read straight from the returned cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks a column instead of yielding index -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfRestId = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_id");
      // Sizing the list from getCount avoids regrowth. An empty result gives an empty list, never
      // null.
      final List<POS> _result = new ArrayList<POS>(_cursor.getCount());
      // moveToNext starts before the first row, so each pass maps exactly one row and the loop
      // ends after the last.
      while(_cursor.moveToNext()) {
        final POS _item;
        _item = new POS();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item.setData(_tmpData);
        final int _tmpRest_id;
        _tmpRest_id = _cursor.getInt(_cursorIndexOfRestId);
        _item.setRest_id(_tmpRest_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen in finally, so both occur even if a
      // getter or setter throws partway through a row.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<POS> getDemoData() {
    // Same mapping as getData, but fixed to rest_id 0.
    final String _sql = "select * from pos where rest_id=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfRestId = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_id");
      final List<POS> _result = new ArrayList<POS>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final POS _item;
        _item = new POS();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item.setData(_tmpData);
        final int _tmpRest_id;
        _tmpRest_id = _cursor.getInt(_cursorIndexOfRestId);
        _item.setRest_id(_tmpRest_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<orderData> getOrderData() {
    // Only rows whose orderStatus equals the exact text Completed are returned; rows set to Cancel
    // by updateOrderStatusCancel or still Pending are skipped.
    final String _sql = "select * from orderData where orderStatus='Completed'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column read below is located by name, so the mapping does not depend on the column
      // order in the table.
      final int _cursorIndexOfOrderIdReport = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id_report");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "data_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderType");
      final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentType");
      final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTableNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tableNumber");
      final int _cursorIndexOfPaymentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentStatus");
      final int _cursorIndexOfTableType = CursorUtil.getColumnIndexOrThrow(_cursor, "tableType");
      final int _cursorIndexOfTablePos = CursorUtil.getColumnIndexOrThrow(_cursor, "tablePos");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final int _cursorIndexOfOrderedItemList = CursorUtil.getColumnIndexOrThrow(_cursor, "orderedItemList");
      final int _cursorIndexOfKotValue = CursorUtil.getColumnIndexOrThrow(_cursor, "kot_value");
      // One orderData is built per row and appended in cursor order. The query has no ORDER BY, so
      // that order is whatever SQLite returns.
      final List<orderData> _result = new ArrayList<orderData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final orderData _item;
        _item = new orderData();
        final String _tmpOrder_id_report;
        _tmpOrder_id_report = _cursor.getString(_cursorIndexOfOrderIdReport);
        _item.setOrder_id_report(_tmpOrder_id_report);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpData_id;
        _tmpData_id = _cursor.getInt(_cursorIndexOfDataId);
        _item.setData_id(_tmpData_id);
        final int _tmpOrder_id;
        _tmpOrder_id = _cursor.getInt(_cursorIndexOfOrderId);
        _item.setOrder_id(_tmpOrder_id);
        final int _tmpOrderType;
        _tmpOrderType = _cursor.getInt(_cursorIndexOfOrderType);
        _item.setOrderType(_tmpOrderType);
        final String _tmpPaymentType;
        _tmpPaymentType = _cursor.getString(_cursorIndexOfPaymentType);
        _item.setPaymentType(_tmpPaymentType);
        final int _tmpDeliveryTime;
        _tmpDeliveryTime = _cursor.getInt(_cursorIndexOfDeliveryTime);
        _item.setDeliveryTime(_tmpDeliveryTime);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpCustomer;
        _tmpCustomer = _cursor.getString(_cursorIndexOfCustomer);
        _item.setCustomer(_tmpCustomer);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _item.setMobile(_tmpMobile);
        final Date _tmpDate;
        final Long _tmp;
        // isNull is checked first so that a NULL date reaches DateConverter.toDate as null rather
        // than as a number read by getLong.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = DateConverter.toDate(_tmp);
        _item.date = _tmpDate;
        final String _tmpOrderStatus;
        _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
        _item.setOrderStatus(_tmpOrderStatus);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpTableNumber;
        _tmpTableNumber = _cursor.getString(_cursorIndexOfTableNumber);
        _item.setTableNumber(_tmpTableNumber);
        final String _tmpPaymentStatus;
        _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
        _item.setPaymentStatus(_tmpPaymentStatus);
        final String _tmpTableType;
        _tmpTableType = _cursor.getString(_cursorIndexOfTableType);
        _item.setTableType(_tmpTableType);
        final int _tmpTablePos;
        _tmpTablePos = _cursor.getInt(_cursorIndexOfTablePos);
        _item.setTablePos(_tmpTablePos);
        final boolean _tmpIsSync;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSync);
        // Any nonzero stored value reads as true; with the 1 or 0 that writes use, 1 maps to true
        // and 0 to false.
        _tmpIsSync = _tmp_1 != 0;
        _item.setSync(_tmpIsSync);
        final ArrayList<CartOrders> _tmpOrderedItemList;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfOrderedItemList);
        // The stored string is turned back into a CartOrders list by Converters.fromString, the
        // counterpart of the converter used on insert and in updateOrderList.
        _tmpOrderedItemList = Converters.fromString(_tmp_2);
        _item.setOrderedItemList(_tmpOrderedItemList);
        final ArrayList<kot> _tmpKot_value;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfKotValue);
        _tmpKot_value = KotConverters.fromString(_tmp_3);
        // kot_value is assigned as a public field, matching how the insert adapter reads it.
        _item.kot_value = _tmpKot_value;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<orderData> getOrderForSync(boolean isSync) {
    // Three conditions must all hold: status Completed, data_id 1, and isSync different from the
    // bound value. For example, getOrderForSync(true) binds 1 and returns completed data_id 1
    // orders whose isSync is 0; a NULL isSync never matches.
    final String _sql = "select * from orderData where orderStatus='Completed' and data_id = '1' and isSync!=?";
    // The 1 passed to acquire is the number of placeholders bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isSync ? 1 : 0;
    // The boolean becomes 1 or 0 before binding, so the != comparison uses the same encoding as
    // the inserts and updateOrderSynced.
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrderIdReport = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id_report");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "data_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderType");
      final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentType");
      final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTableNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tableNumber");
      final int _cursorIndexOfPaymentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentStatus");
      final int _cursorIndexOfTableType = CursorUtil.getColumnIndexOrThrow(_cursor, "tableType");
      final int _cursorIndexOfTablePos = CursorUtil.getColumnIndexOrThrow(_cursor, "tablePos");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final int _cursorIndexOfOrderedItemList = CursorUtil.getColumnIndexOrThrow(_cursor, "orderedItemList");
      final int _cursorIndexOfKotValue = CursorUtil.getColumnIndexOrThrow(_cursor, "kot_value");
      // Rows are mapped exactly as in getOrderData; only the WHERE clause and its bound flag
      // differ.
      final List<orderData> _result = new ArrayList<orderData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final orderData _item;
        _item = new orderData();
        final String _tmpOrder_id_report;
        _tmpOrder_id_report = _cursor.getString(_cursorIndexOfOrderIdReport);
        _item.setOrder_id_report(_tmpOrder_id_report);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpData_id;
        _tmpData_id = _cursor.getInt(_cursorIndexOfDataId);
        _item.setData_id(_tmpData_id);
        final int _tmpOrder_id;
        _tmpOrder_id = _cursor.getInt(_cursorIndexOfOrderId);
        _item.setOrder_id(_tmpOrder_id);
        final int _tmpOrderType;
        _tmpOrderType = _cursor.getInt(_cursorIndexOfOrderType);
        _item.setOrderType(_tmpOrderType);
        final String _tmpPaymentType;
        _tmpPaymentType = _cursor.getString(_cursorIndexOfPaymentType);
        _item.setPaymentType(_tmpPaymentType);
        final int _tmpDeliveryTime;
        _tmpDeliveryTime = _cursor.getInt(_cursorIndexOfDeliveryTime);
        _item.setDeliveryTime(_tmpDeliveryTime);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpCustomer;
        _tmpCustomer = _cursor.getString(_cursorIndexOfCustomer);
        _item.setCustomer(_tmpCustomer);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _item.setMobile(_tmpMobile);
        final Date _tmpDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = DateConverter.toDate(_tmp_1);
        _item.date = _tmpDate;
        final String _tmpOrderStatus;
        _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
        _item.setOrderStatus(_tmpOrderStatus);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpTableNumber;
        _tmpTableNumber = _cursor.getString(_cursorIndexOfTableNumber);
        _item.setTableNumber(_tmpTableNumber);
        final String _tmpPaymentStatus;
        _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
        _item.setPaymentStatus(_tmpPaymentStatus);
        final String _tmpTableType;
        _tmpTableType = _cursor.getString(_cursorIndexOfTableType);
        _item.setTableType(_tmpTableType);
        final int _tmpTablePos;
        _tmpTablePos = _cursor.getInt(_cursorIndexOfTablePos);
        _item.setTablePos(_tmpTablePos);
        final boolean _tmpIsSync;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSync);
        _tmpIsSync = _tmp_2 != 0;
        _item.setSync(_tmpIsSync);
        final ArrayList<CartOrders> _tmpOrderedItemList;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfOrderedItemList);
        _tmpOrderedItemList = Converters.fromString(_tmp_3);
        _item.setOrderedItemList(_tmpOrderedItemList);
        final ArrayList<kot> _tmpKot_value;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfKotValue);
        _tmpKot_value = KotConverters.fromString(_tmp_4);
        _item.kot_value = _tmpKot_value;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<orderData> getFromTable(Date startdate, Date enddate, int data_id) {
    // The parentheses make the date range and the Pending test one alternative, and data_id must
    // match in both cases. With data_id 1, a Pending order dated outside the range is still
    // returned, while a Completed one is returned only if its date lies in the range. BETWEEN
    // includes both ends, so a date equal to startdate or enddate counts.
    final String _sql = "SELECT * FROM orderData WHERE (date BETWEEN ? AND ? OR orderStatus='Pending') and data_id=?";
    // Three placeholders, start, end and data_id, are bound in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = DateConverter.fromDate(startdate);
    // A null startdate or enddate binds NULL, which makes the BETWEEN test unknown for every row,
    // so only Pending orders with the given data_id come back.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = DateConverter.fromDate(enddate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    // data_id is bound as a number here, while other queries compare it with text literals such as
    // '1'.
    _statement.bindLong(_argIndex, data_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrderIdReport = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id_report");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "data_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderType");
      final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentType");
      final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTableNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tableNumber");
      final int _cursorIndexOfPaymentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentStatus");
      final int _cursorIndexOfTableType = CursorUtil.getColumnIndexOrThrow(_cursor, "tableType");
      final int _cursorIndexOfTablePos = CursorUtil.getColumnIndexOrThrow(_cursor, "tablePos");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final int _cursorIndexOfOrderedItemList = CursorUtil.getColumnIndexOrThrow(_cursor, "orderedItemList");
      final int _cursorIndexOfKotValue = CursorUtil.getColumnIndexOrThrow(_cursor, "kot_value");
      final List<orderData> _result = new ArrayList<orderData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final orderData _item;
        _item = new orderData();
        final String _tmpOrder_id_report;
        _tmpOrder_id_report = _cursor.getString(_cursorIndexOfOrderIdReport);
        _item.setOrder_id_report(_tmpOrder_id_report);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpData_id;
        _tmpData_id = _cursor.getInt(_cursorIndexOfDataId);
        _item.setData_id(_tmpData_id);
        final int _tmpOrder_id;
        _tmpOrder_id = _cursor.getInt(_cursorIndexOfOrderId);
        _item.setOrder_id(_tmpOrder_id);
        final int _tmpOrderType;
        _tmpOrderType = _cursor.getInt(_cursorIndexOfOrderType);
        _item.setOrderType(_tmpOrderType);
        final String _tmpPaymentType;
        _tmpPaymentType = _cursor.getString(_cursorIndexOfPaymentType);
        _item.setPaymentType(_tmpPaymentType);
        final int _tmpDeliveryTime;
        _tmpDeliveryTime = _cursor.getInt(_cursorIndexOfDeliveryTime);
        _item.setDeliveryTime(_tmpDeliveryTime);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpCustomer;
        _tmpCustomer = _cursor.getString(_cursorIndexOfCustomer);
        _item.setCustomer(_tmpCustomer);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _item.setMobile(_tmpMobile);
        final Date _tmpDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = DateConverter.toDate(_tmp_2);
        _item.date = _tmpDate;
        final String _tmpOrderStatus;
        _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
        _item.setOrderStatus(_tmpOrderStatus);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpTableNumber;
        _tmpTableNumber = _cursor.getString(_cursorIndexOfTableNumber);
        _item.setTableNumber(_tmpTableNumber);
        final String _tmpPaymentStatus;
        _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
        _item.setPaymentStatus(_tmpPaymentStatus);
        final String _tmpTableType;
        _tmpTableType = _cursor.getString(_cursorIndexOfTableType);
        _item.setTableType(_tmpTableType);
        final int _tmpTablePos;
        _tmpTablePos = _cursor.getInt(_cursorIndexOfTablePos);
        _item.setTablePos(_tmpTablePos);
        final boolean _tmpIsSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSync);
        _tmpIsSync = _tmp_3 != 0;
        _item.setSync(_tmpIsSync);
        final ArrayList<CartOrders> _tmpOrderedItemList;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfOrderedItemList);
        _tmpOrderedItemList = Converters.fromString(_tmp_4);
        _item.setOrderedItemList(_tmpOrderedItemList);
        final ArrayList<kot> _tmpKot_value;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfKotValue);
        _tmpKot_value = KotConverters.fromString(_tmp_5);
        _item.kot_value = _tmpKot_value;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public orderData getOrderFromId(int id) {
    // Looks up a single order by id, with that id as the only bound parameter.
    final String _sql = "select * from orderData where id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrderIdReport = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id_report");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "data_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderType");
      final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentType");
      final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTableNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tableNumber");
      final int _cursorIndexOfPaymentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentStatus");
      final int _cursorIndexOfTableType = CursorUtil.getColumnIndexOrThrow(_cursor, "tableType");
      final int _cursorIndexOfTablePos = CursorUtil.getColumnIndexOrThrow(_cursor, "tablePos");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final int _cursorIndexOfOrderedItemList = CursorUtil.getColumnIndexOrThrow(_cursor, "orderedItemList");
      final int _cursorIndexOfKotValue = CursorUtil.getColumnIndexOrThrow(_cursor, "kot_value");
      final orderData _result;
      // moveToFirst maps only the first row. If no row has this id, the method returns null, so
      // callers must handle a missing order.
      if(_cursor.moveToFirst()) {
        _result = new orderData();
        final String _tmpOrder_id_report;
        _tmpOrder_id_report = _cursor.getString(_cursorIndexOfOrderIdReport);
        _result.setOrder_id_report(_tmpOrder_id_report);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpData_id;
        _tmpData_id = _cursor.getInt(_cursorIndexOfDataId);
        _result.setData_id(_tmpData_id);
        final int _tmpOrder_id;
        _tmpOrder_id = _cursor.getInt(_cursorIndexOfOrderId);
        _result.setOrder_id(_tmpOrder_id);
        final int _tmpOrderType;
        _tmpOrderType = _cursor.getInt(_cursorIndexOfOrderType);
        _result.setOrderType(_tmpOrderType);
        final String _tmpPaymentType;
        _tmpPaymentType = _cursor.getString(_cursorIndexOfPaymentType);
        _result.setPaymentType(_tmpPaymentType);
        final int _tmpDeliveryTime;
        _tmpDeliveryTime = _cursor.getInt(_cursorIndexOfDeliveryTime);
        _result.setDeliveryTime(_tmpDeliveryTime);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpCustomer;
        _tmpCustomer = _cursor.getString(_cursorIndexOfCustomer);
        _result.setCustomer(_tmpCustomer);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _result.setMobile(_tmpMobile);
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = DateConverter.toDate(_tmp);
        _result.date = _tmpDate;
        final String _tmpOrderStatus;
        _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
        _result.setOrderStatus(_tmpOrderStatus);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final String _tmpTableNumber;
        _tmpTableNumber = _cursor.getString(_cursorIndexOfTableNumber);
        _result.setTableNumber(_tmpTableNumber);
        final String _tmpPaymentStatus;
        _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
        _result.setPaymentStatus(_tmpPaymentStatus);
        final String _tmpTableType;
        _tmpTableType = _cursor.getString(_cursorIndexOfTableType);
        _result.setTableType(_tmpTableType);
        final int _tmpTablePos;
        _tmpTablePos = _cursor.getInt(_cursorIndexOfTablePos);
        _result.setTablePos(_tmpTablePos);
        final boolean _tmpIsSync;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSync);
        _tmpIsSync = _tmp_1 != 0;
        _result.setSync(_tmpIsSync);
        final ArrayList<CartOrders> _tmpOrderedItemList;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfOrderedItemList);
        _tmpOrderedItemList = Converters.fromString(_tmp_2);
        _result.setOrderedItemList(_tmpOrderedItemList);
        final ArrayList<kot> _tmpKot_value;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfKotValue);
        _tmpKot_value = KotConverters.fromString(_tmp_3);
        _result.kot_value = _tmpKot_value;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<POS> getVal() {
    // Unlike getData and getDemoData, no rest_id filter applies, so rows of every rest_id come
    // back together.
    final String _sql = "select * from pos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfRestId = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_id");
      final List<POS> _result = new ArrayList<POS>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final POS _item;
        _item = new POS();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item.setData(_tmpData);
        final int _tmpRest_id;
        _tmpRest_id = _cursor.getInt(_cursorIndexOfRestId);
        _item.setRest_id(_tmpRest_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<orderData> getLiveOrders() {
    // Returns every order with data_id 1 in any status, Pending, Completed or Cancel alike, with
    // no date limit.
    final String _sql = "select * from orderData where data_id = '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrderIdReport = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id_report");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "data_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderType");
      final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentType");
      final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTableNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tableNumber");
      final int _cursorIndexOfPaymentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentStatus");
      final int _cursorIndexOfTableType = CursorUtil.getColumnIndexOrThrow(_cursor, "tableType");
      final int _cursorIndexOfTablePos = CursorUtil.getColumnIndexOrThrow(_cursor, "tablePos");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final int _cursorIndexOfOrderedItemList = CursorUtil.getColumnIndexOrThrow(_cursor, "orderedItemList");
      final int _cursorIndexOfKotValue = CursorUtil.getColumnIndexOrThrow(_cursor, "kot_value");
      final List<orderData> _result = new ArrayList<orderData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final orderData _item;
        _item = new orderData();
        final String _tmpOrder_id_report;
        _tmpOrder_id_report = _cursor.getString(_cursorIndexOfOrderIdReport);
        _item.setOrder_id_report(_tmpOrder_id_report);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpData_id;
        _tmpData_id = _cursor.getInt(_cursorIndexOfDataId);
        _item.setData_id(_tmpData_id);
        final int _tmpOrder_id;
        _tmpOrder_id = _cursor.getInt(_cursorIndexOfOrderId);
        _item.setOrder_id(_tmpOrder_id);
        final int _tmpOrderType;
        _tmpOrderType = _cursor.getInt(_cursorIndexOfOrderType);
        _item.setOrderType(_tmpOrderType);
        final String _tmpPaymentType;
        _tmpPaymentType = _cursor.getString(_cursorIndexOfPaymentType);
        _item.setPaymentType(_tmpPaymentType);
        final int _tmpDeliveryTime;
        _tmpDeliveryTime = _cursor.getInt(_cursorIndexOfDeliveryTime);
        _item.setDeliveryTime(_tmpDeliveryTime);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpCustomer;
        _tmpCustomer = _cursor.getString(_cursorIndexOfCustomer);
        _item.setCustomer(_tmpCustomer);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _item.setMobile(_tmpMobile);
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = DateConverter.toDate(_tmp);
        _item.date = _tmpDate;
        final String _tmpOrderStatus;
        _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
        _item.setOrderStatus(_tmpOrderStatus);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpTableNumber;
        _tmpTableNumber = _cursor.getString(_cursorIndexOfTableNumber);
        _item.setTableNumber(_tmpTableNumber);
        final String _tmpPaymentStatus;
        _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
        _item.setPaymentStatus(_tmpPaymentStatus);
        final String _tmpTableType;
        _tmpTableType = _cursor.getString(_cursorIndexOfTableType);
        _item.setTableType(_tmpTableType);
        final int _tmpTablePos;
        _tmpTablePos = _cursor.getInt(_cursorIndexOfTablePos);
        _item.setTablePos(_tmpTablePos);
        final boolean _tmpIsSync;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSync);
        _tmpIsSync = _tmp_1 != 0;
        _item.setSync(_tmpIsSync);
        final ArrayList<CartOrders> _tmpOrderedItemList;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfOrderedItemList);
        _tmpOrderedItemList = Converters.fromString(_tmp_2);
        _item.setOrderedItemList(_tmpOrderedItemList);
        final ArrayList<kot> _tmpKot_value;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfKotValue);
        _tmpKot_value = KotConverters.fromString(_tmp_3);
        _item.kot_value = _tmpKot_value;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getLastOrderId() {
    // Only the id column is selected, sorted in descending order and cut to one row, so the result
    // is the largest id; for example, ids 3, 9 and 5 give 9.
    final String _sql = "SELECT id FROM orderData ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Column index 0 is used because the query selects id alone.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // An empty table yields 0 rather than null, because the return type is a primitive int.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public orderData getLastOrder() {
    // Uses the same ordering as getLastOrderId, but selects all columns so the row can be mapped
    // into a full orderData.
    final String _sql = "SELECT * FROM orderData ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrderIdReport = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id_report");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "data_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderType");
      final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentType");
      final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTableNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tableNumber");
      final int _cursorIndexOfPaymentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentStatus");
      final int _cursorIndexOfTableType = CursorUtil.getColumnIndexOrThrow(_cursor, "tableType");
      final int _cursorIndexOfTablePos = CursorUtil.getColumnIndexOrThrow(_cursor, "tablePos");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final int _cursorIndexOfOrderedItemList = CursorUtil.getColumnIndexOrThrow(_cursor, "orderedItemList");
      final int _cursorIndexOfKotValue = CursorUtil.getColumnIndexOrThrow(_cursor, "kot_value");
      final orderData _result;
      // With LIMIT 1 at most one row exists; an empty table leads to the null assigned below.
      if(_cursor.moveToFirst()) {
        _result = new orderData();
        final String _tmpOrder_id_report;
        _tmpOrder_id_report = _cursor.getString(_cursorIndexOfOrderIdReport);
        _result.setOrder_id_report(_tmpOrder_id_report);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpData_id;
        _tmpData_id = _cursor.getInt(_cursorIndexOfDataId);
        _result.setData_id(_tmpData_id);
        final int _tmpOrder_id;
        _tmpOrder_id = _cursor.getInt(_cursorIndexOfOrderId);
        _result.setOrder_id(_tmpOrder_id);
        final int _tmpOrderType;
        _tmpOrderType = _cursor.getInt(_cursorIndexOfOrderType);
        _result.setOrderType(_tmpOrderType);
        final String _tmpPaymentType;
        _tmpPaymentType = _cursor.getString(_cursorIndexOfPaymentType);
        _result.setPaymentType(_tmpPaymentType);
        final int _tmpDeliveryTime;
        _tmpDeliveryTime = _cursor.getInt(_cursorIndexOfDeliveryTime);
        _result.setDeliveryTime(_tmpDeliveryTime);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpCustomer;
        _tmpCustomer = _cursor.getString(_cursorIndexOfCustomer);
        _result.setCustomer(_tmpCustomer);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _result.setMobile(_tmpMobile);
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = DateConverter.toDate(_tmp);
        _result.date = _tmpDate;
        final String _tmpOrderStatus;
        _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
        _result.setOrderStatus(_tmpOrderStatus);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final String _tmpTableNumber;
        _tmpTableNumber = _cursor.getString(_cursorIndexOfTableNumber);
        _result.setTableNumber(_tmpTableNumber);
        final String _tmpPaymentStatus;
        _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
        _result.setPaymentStatus(_tmpPaymentStatus);
        final String _tmpTableType;
        _tmpTableType = _cursor.getString(_cursorIndexOfTableType);
        _result.setTableType(_tmpTableType);
        final int _tmpTablePos;
        _tmpTablePos = _cursor.getInt(_cursorIndexOfTablePos);
        _result.setTablePos(_tmpTablePos);
        final boolean _tmpIsSync;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSync);
        _tmpIsSync = _tmp_1 != 0;
        _result.setSync(_tmpIsSync);
        final ArrayList<CartOrders> _tmpOrderedItemList;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfOrderedItemList);
        _tmpOrderedItemList = Converters.fromString(_tmp_2);
        _result.setOrderedItemList(_tmpOrderedItemList);
        final ArrayList<kot> _tmpKot_value;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfKotValue);
        _tmpKot_value = KotConverters.fromString(_tmp_3);
        _result.kot_value = _tmpKot_value;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Date getLastOrderDate() {
    // Reads only the date of the order with the largest id. That is not necessarily the latest
    // date if rows were inserted with dates out of order.
    final String _sql = "SELECT date FROM orderData ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Date _result;
      // When there is no row, null is returned directly without calling the converter.
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        // A NULL date column is passed to DateConverter.toDate as a null Long instead of being
        // read with getLong.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        // DateConverter.toDate rebuilds the Date from the stored Long, the reverse of the
        // conversion used when orders are written.
        _result = DateConverter.toDate(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
