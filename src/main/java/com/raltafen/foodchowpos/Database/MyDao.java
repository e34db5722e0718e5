/*
 * Holds every Room query the app runs on pos and orderData. getData reads pos rows with rest_id 1
 * and getDemoData reads those with rest_id 0. orderData rows split on data_id, while isSync and
 * orderStatus drive the sync and report queries. Date and list parameters pass through the
 * database's converters, so dates compare as epoch milliseconds and lists are written as JSON
 * text.
 */
package com.raltafen.foodchowpos.Database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.kot;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Dao
public interface MyDao {
    /**
     * addData and addVal are the same insert. With autoGenerate, an id left at 0 lets SQLite
     * assign the next id.
     */
    @Insert
    void addData(POS pos);

    @Insert
    void addOrederData(orderData orderData);

    @Insert
    void addVal(POS pos);

    @Query("DELETE from pos where rest_id=:pos")
    void deletepos(int pos);

    /**
     * Deletes only rows older than the cutoff whose isSync equals the flag, which binds as 1 or 0.
     * A row with a null date never compares as less, so it stays.
     */
    @Query("delete FROM orderData WHERE date < :date and isSync=:isSync")
    void deleteFromTable(Date date, boolean isSync);

    /**
     * The whole list is replaced by its JSON form from Converters; no row changes when the id
     * matches none.
     */
    @Query("update orderData SET orderedItemList=:orderList where id =:id")
    void updateOrderList(ArrayList<CartOrders> orderList, int id);

    @Query("update orderData SET kot_value=:kotValue where id =:id")
    void updatekot(ArrayList<kot> kotValue, int id);

    @Query("update orderData SET isSync=:isSync where id =:id")
    void updateOrderSynced(boolean isSync, int id);

    @Query("update orderData SET paymentStatus=:paymentStatus, orderStatus=:orderStatus, paymentType=:paymentType where id =:id")
    void updateOrderStatusCompleted(String paymentStatus, String orderStatus, String paymentType, int id);

    @Query("DELETE FROM orderData")
    void delete();

    @Query("DELETE FROM pos")
    void deletePosData();

    @Query("delete from orderData where id=:id")
    void deleteOrder(int id);

    /**
     * The status is set to the literal 'Cancel'. The completed-order queries look for 'Completed',
     * so cancelled rows drop out of them.
     */
    @Query("update orderData SET  orderStatus='Cancel' where id =:id")
    void updateOrderStatusCancel(int id);

    /**
     * SQLite's affinity rules compare the quoted '0' with the INTEGER column as a number, so this
     * matches data_id 0.
     */
    @Query("delete from orderData where data_id = '0'")
    void deleteDemoOrders();

    @Query("delete from orderData where isSync=:isSync")
    void deleteSyncOrders(boolean isSync);

    @Query("select * from pos where rest_id=1")
    List<POS> getData();

    @Query("select * from pos where rest_id=0")
    List<POS> getDemoData();

    @Query("select * from orderData where orderStatus='Completed'")
    List<orderData> getOrderData();

    /**
     * Returns completed rows with data_id 1 whose isSync differs from the argument; passing true
     * yields the rows not yet synced.
     */
    @Query("select * from orderData where orderStatus='Completed' and data_id = '1' and isSync!=:isSync")
    List<orderData> getOrderForSync(boolean isSync);

    /**
     * BETWEEN includes both end dates. Pending orders come back whatever their date, and the
     * parentheses make the data_id test apply to both cases.
     */
    @Query("SELECT * FROM orderData WHERE (date BETWEEN :startdate AND :enddate OR orderStatus='Pending') and data_id=:data_id")
    List<orderData> getFromTable(Date startdate, Date enddate, int data_id);

    @Query("select * from orderData where id =:id")
    orderData getOrderFromId(int id);

    @Query("select * from pos")
    List<POS> getVal();

    @Query("select * from orderData where data_id = '1'")
    List<orderData> getLiveOrders();

    /**
     * Ordering by id descending with LIMIT 1 picks the newest row, since AUTOINCREMENT never
     * reuses or lowers ids.
     */
    @Query("SELECT id FROM orderData ORDER BY id DESC LIMIT 1")
    int getLastOrderId();

    @Query("SELECT * FROM orderData ORDER BY id DESC LIMIT 1")
    orderData getLastOrder();

    @Query("SELECT date FROM orderData ORDER BY id DESC LIMIT 1")
    Date getLastOrderDate();
}
