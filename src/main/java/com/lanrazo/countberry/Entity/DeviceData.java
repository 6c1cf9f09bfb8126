/*
 * Keeps the device's identity and running state, builds it from the server's registration JSON,
 * and stores it in SQLite through DeviceDb. Each static SQLite helper opens its own DeviceDb,
 * takes a writable database, runs DeviceDb operations and closes the handle, so no connection is
 * shared between calls. Quick-access configurations are held in memory as a 1-based slot list and
 * stored as a "|"-joined string, converted by getQuickAccessConfiguration and
 * setQuickAccessConfiguration. Server calls only forward to DeviceRepository, and resetDevice
 * chains the clear helpers of this and other entities to wipe local data.
 */
package com.lanrazo.countberry.Entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.RequestQueue;
import com.lanrazo.countberry.Databases.DeviceDb;
import com.lanrazo.countberry.Repository.DeviceHttpCallbackHttp;
import com.lanrazo.countberry.Repository.DeviceRepository;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceData {

    private int deviceId;
    private String deviceCode;
    private String deviceName;
    private String deviceToken;

    private int lastConfigurationId;
    /**
     * Configuration ids by quick-access slot: slot n sits at list index n-1. A 0 fills any slot
     * that was skipped when a higher slot was set first.
     */
    private List<Integer> quickAccessConfigurationList = new ArrayList<>();

    private int lastOperatorId;
    private int lastWorkDayId;
    private int maxAllowedBoxes;
    private int totalProduction;


    public DeviceData() {}

    /**
     * Reads id, code and name from the nested "balanza" object and the token from the outer
     * object. When "balanza" is absent nothing is set, so deviceId stays 0 and the strings stay
     * null. If a "balanza" object lacks one of its keys, or the outer object lacks "token", a
     * JSONException is thrown.
     */
    public DeviceData(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("balanza")) {
            JSONObject deviceObject = jsonObject.getJSONObject("balanza");
            this.deviceId = deviceObject.getInt("id");
            this.deviceCode = deviceObject.getString("codigo");
            this.deviceName = deviceObject.getString("nombre");
            this.deviceToken = jsonObject.getString("token");
        }
    }

    // HTTP
    public static void postDeviceDataFromServer(Context context, RequestQueue queue, String mac, DeviceHttpCallbackHttp callback) {
        // Forwards to DeviceRepository only; the server's answer reaches the caller through the
        // callback, not through a return value.
        DeviceRepository.postDeviceAction(context, queue, mac, callback);
    }

    // SQLite
    public static DeviceData getDeviceDataFromSQLite(Context context) {
        DeviceDb deviceDb = new DeviceDb(context);
        SQLiteDatabase db = deviceDb.getWritableDatabase();
        // May be null when no device record is stored; the callers in this class check for that
        // before using it.
        DeviceData deviceData = deviceDb.getDeviceData(db);
        db.close();
        return deviceData;
    }

    public static int updateDeviceDataOnSQLite(Context context, DeviceData deviceData) {
        DeviceDb deviceDb = new DeviceDb(context);
        SQLiteDatabase db = deviceDb.getWritableDatabase();
        int result = deviceDb.addOrUpdateDeviceData(db, deviceData);
        db.close();
        return result;
    }

    /**
     * Like the other single-field wrappers below, this passes through whatever DeviceDb reports
     * for the update, unchanged.
     */
    public static int updateLastConfigIdOnSQLite(Context context, int idConfig) {
        DeviceDb deviceDb = new DeviceDb(context);
        SQLiteDatabase db = deviceDb.getWritableDatabase();
        int result = deviceDb.updateLastConfigurationId(db, idConfig);
        db.close();
        return result;
    }

    /**
     * Loads the stored record, assigns the slot in memory and writes the whole record back.
     * Returns the slot reported by setQuickAccessConfigurationList only when both the assignment
     * and the database update succeed, otherwise -1. The returned slot differs from index when
     * idConfig already occupies another slot.
     */
    public static int updateQuickAccessConfigurationListOnSQLite(Context context, int index, int idConfig) {
        DeviceDb deviceDb = new DeviceDb(context);
        SQLiteDatabase db = deviceDb.getWritableDatabase();
        DeviceData deviceData = deviceDb.getDeviceData(db);
        if (deviceData != null) {
            int result = deviceData.setQuickAccessConfigurationList(index, idConfig);
            if (result > 0) {
                if (deviceDb.updateDeviceData(db, deviceData) > 0) {
                    db.close();
                    return result;
                }
            }
        }

        db.close();
        return -1;
    }

    public static int updateLastOperatorOnSQLite(Context context, int idOperator) {
        DeviceDb deviceDb = new DeviceDb(context);
        SQLiteDatabase db = deviceDb.getWritableDatabase();
        int result = deviceDb.updateLastOperatorId(db, idOperator);
        db.close();
        return result;
    }

    public static int updateLastWorkDayOnSQLite(Context context, int idWork) {
        DeviceDb deviceDb = new DeviceDb(context);
        SQLiteDatabase db = deviceDb.getWritableDatabase();
        int result = deviceDb.updateLastWorkDayId(db, idWork);
        db.close();
        return result;
    }

    public static int incrementProductionOnSQLite(Context context, int total) {
        DeviceDb deviceDb = new DeviceDb(context);
        SQLiteDatabase db = deviceDb.getWritableDatabase();
        int result = deviceDb.incrementTotalProduction(db, total);
        db.close();
        return result;
    }

    public static int incrementAllowedBoxesOnSQLite(Context context, int quantity) {
        DeviceDb deviceDb = new DeviceDb(context);
        SQLiteDatabase db = deviceDb.getWritableDatabase();
        int result = deviceDb.incrementMaxAllowedBoxes(db, quantity);
        db.close();
        return result;
    }

    public static int updateProductionOnSQLite(Context context, int total) {
        DeviceDb deviceDb = new DeviceDb(context);
        SQLiteDatabase db = deviceDb.getWritableDatabase();
        int result = deviceDb.updateTotalProduction(db, total);
        db.close();
        return result;
    }

    public static int resetProductionCountersOnSQLite(Context context) {
        DeviceDb deviceDb = new DeviceDb(context);
        SQLiteDatabase db = deviceDb.getWritableDatabase();
        int result = deviceDb.resetCounters(db);
        db.close();
        return result;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setLastConfigurationId(int lastConfigurationId) {
        this.lastConfigurationId = lastConfigurationId;
    }

    public int getLastConfigurationId() {
        return lastConfigurationId;
    }

    public List<Integer> getQuickAccessConfigurationList() {
        return quickAccessConfigurationList;
    }

    /**
     * Returns -1 for an index of 0 or less and leaves the list untouched. Otherwise it first scans
     * every slot except index, and if idConfig is already there it returns that slot with no
     * change, so this method never puts an id into a second slot. If not, it overwrites an
     * existing slot or grows the list to reach index.
     */
    public int setQuickAccessConfigurationList(int index, int idConfig) {
        if (index > 0) {
            // If the configuration already sits in another slot, return that slot unchanged
            for (int i = 1; i <= quickAccessConfigurationList.size(); i++) {
                if (i == index) continue;
                if (quickAccessConfigurationList.get(i - 1) == idConfig) {
                    return i;
                }
            }

            if (index <= quickAccessConfigurationList.size()) {
                quickAccessConfigurationList.set(index - 1, idConfig);
            } else {
                // Example: with [5, 7], index 4 and idConfig 9, i=3 appends 0 and i=4 appends 9,
                // giving [5, 7, 0, 9]. Slots that already exist are passed over by the size check.
                for (int i = 1; i <= index; i++) {
                    if (i > quickAccessConfigurationList.size()){
                        if (i == index) {
                            quickAccessConfigurationList.add(idConfig);
                        } else {
                            quickAccessConfigurationList.add(0);
                        }
                    }
                }
            }
            return index;
        }
        return -1;
    }

    /**
     * Joins the slots with "|" and adds no trailing separator, e.g. [5, 7, 0, 9] becomes
     * "5|7|0|9". An empty list gives an empty string.
     */
    public String getQuickAccessConfiguration() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < quickAccessConfigurationList.size(); i++) {
            builder.append(quickAccessConfigurationList.get(i));
            if (i < (quickAccessConfigurationList.size() -1)) {
                builder.append("|");
            }
        }
        return builder.toString();
    }

    /**
     * Also resets lastConfigurationId to 0, so clearing the slots and forgetting the last
     * configuration always happen together.
     */
    private void clearQuickAccessConfigurationList() {
        if (quickAccessConfigurationList.size() > 0) {
            quickAccessConfigurationList.clear();
        }
        lastConfigurationId = 0;
    }

    /**
     * Reads the stored record, empties its slots and last configuration in memory, and writes it
     * back. The result of the update is not returned.
     */
    public static void clearConfigurations(Context context) {
        DeviceDb deviceDb = new DeviceDb(context);
        SQLiteDatabase db = deviceDb.getWritableDatabase();
        DeviceData deviceData = deviceDb.getDeviceData(db);

        // With no device record stored there is nothing to clear.
        if (deviceData != null) {
            deviceData.clearQuickAccessConfigurationList();
            deviceDb.updateDeviceData(db, deviceData);
        }
        db.close();
    }

    /**
     * Uses the same load, modify and save cycle as clearConfigurations, applied to a single
     * configuration id.
     */
    public static void actionRemoveConfigurationForId(Context context, int idConfig) {
        DeviceDb deviceDb = new DeviceDb(context);
        SQLiteDatabase db = deviceDb.getWritableDatabase();
        DeviceData deviceData = deviceDb.getDeviceData(db);

        if (deviceData != null) {
            deviceData.removeConfigurationForId(idConfig);

            deviceDb.updateDeviceData(db, deviceData);
        }
        db.close();
    }

    public void removeConfigurationForId (int idConfig) {
        // idConfig is boxed here, so indexOf searches by value, while remove below takes the int
        // position. Only the first match is removed and the later slots shift down by one, e.g.
        // removing 7 from [5, 7, 9] leaves [5, 9], moving 9 from slot 3 to slot 2.
        int index = quickAccessConfigurationList.indexOf(idConfig);
        if (index >= 0) {
            quickAccessConfigurationList.remove(index);
        }

        if (lastConfigurationId == idConfig) {
            setLastConfigurationId(0);
        }
    }

    public void setQuickAccessConfiguration(String quickAccessConfiguration) {
        // The bar is escaped because split takes a regular expression, in which a bare | means
        // alternation. Empty pieces are skipped, so "" gives an empty list and "5||9" gives [5,
        // 9]. A non-numeric piece makes Integer.parseInt throw NumberFormatException, and the list
        // is replaced rather than appended to.
        String[] configurations = quickAccessConfiguration.split("\\|");
        quickAccessConfigurationList = new ArrayList<>();
        for(String s : configurations) {
            if(!s.equals("")) {
                quickAccessConfigurationList.add(Integer.parseInt(s));
            }
        }
    }

    public int getLastOperatorId() {
        return lastOperatorId;
    }

    public void setLastOperatorId(int lastOperatorId) {
        this.lastOperatorId = lastOperatorId;
    }

    public void setLastWorkDayId(int lastWorkDayId) {
        this.lastWorkDayId = lastWorkDayId;
    }

    public int getLastWorkDayId() {
        return lastWorkDayId;
    }

    public void setMaxAllowedBoxes(int maxAllowedBoxes) {
        this.maxAllowedBoxes = maxAllowedBoxes;
    }

    public int getMaxAllowedBoxes() {
        return maxAllowedBoxes;
    }

    public void setTotalProduction(int totalProduction) {
        this.totalProduction = totalProduction;
    }

    public int getTotalProduction() {
        return totalProduction;
    }

    public static void putDeviceReset(Context context, RequestQueue queue, int idDevice, DeviceHttpCallbackHttp callback) {
        DeviceRepository.PutDeviceReset(context, queue, idDevice, callback);
    }

    public static void putResetConfigurationsAll(Context context, RequestQueue queue, int idDevice, DeviceHttpCallbackHttp callback) {
        DeviceRepository.PutResetConfigurationsAll(context, queue, idDevice, callback);
    }

    public static void putUpdateBalanceIp(Context context, RequestQueue queue, int idDevice, String ip, String mac, DeviceHttpCallbackHttp callback) {
        DeviceRepository.putDeviceUpdateIp(context, queue, idDevice, ip, mac, callback);
    }

    public static int resetDevice(Context context) {
        // Order matters here: configurations are reset first, and the device id is read before
        // DeviceData.clearData erases the record that holds it. Returns 0 when no record was
        // stored.
        Configuration.restConfigurationsAll(context);
        DeviceData deviceData = DeviceData.getDeviceDataFromSQLite(context);
        int idDevice = 0;
        if (deviceData != null) {
            idDevice = deviceData.getDeviceId();
        }

        // Wipes the local tables one entity at a time, each call opening and closing its own
        // database; this list decides which tables a reset covers.
        DeviceData.clearData(context);
        Material.clearData(context);
        Operator.clearData(context);
        Origin.clearData(context);
        Product.clearData(context);
        Production.clearData(context);
        Property.clearData(context);
        Size.clearData(context);
        TypeSupply.clearData(context);
        Unit.clearData(context);
        Variety.clearData(context);

        return idDevice;
    }

    public static int clearData(Context context) {
        DeviceDb deviceDb = new DeviceDb(context);
        SQLiteDatabase db = deviceDb.getWritableDatabase();
        int result = deviceDb.clearData(db);
        db.close();
        return result;
    }
}
