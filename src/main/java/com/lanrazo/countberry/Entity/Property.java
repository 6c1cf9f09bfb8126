/*
 * Models one configuration setting (id, code, name, text value, type id and timestamps) and moves
 * settings between the local SQLite store, the server and memory. Reading goes through
 * getPropertiesFromSQLite, which first opens every app database and then loads all rows from
 * PropertyDb into a map. Writing and clearing each open a PropertyDb handle, delegate the row work
 * to it, and close the handle before returning a count. Server loading is asynchronous and hands
 * its result to a callback rather than returning it.
 */
package com.lanrazo.countberry.Entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.RequestQueue;
import com.lanrazo.countberry.Databases.ConfigurationDb;
import com.lanrazo.countberry.Databases.DeviceDb;
import com.lanrazo.countberry.Databases.MaterialDb;
import com.lanrazo.countberry.Databases.OperatorDb;
import com.lanrazo.countberry.Databases.OriginDb;
import com.lanrazo.countberry.Databases.ProductDb;
import com.lanrazo.countberry.Databases.ProductionDb;
import com.lanrazo.countberry.Databases.PropertyDb;
import com.lanrazo.countberry.Databases.SizeDb;
import com.lanrazo.countberry.Databases.TypeSupplyDb;
import com.lanrazo.countberry.Databases.UnitDb;
import com.lanrazo.countberry.Databases.VarietyDb;
import com.lanrazo.countberry.Repository.PropertyHttpCallbackHttp;
import com.lanrazo.countberry.Repository.PropertyRepository;
import com.lanrazo.countberry.Utils.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Property {

    /**
     * Consecutive integer identifiers from 1 to 37, one for each named setting.
     */
    public static final int API_URL_ID = 1;
    public static final int UPDATE_URL_ID = 2;
    public static final int JAVA_PATH_ID = 3;
    public static final int COUNT_BERRY_APP_PATH_ID = 4;
    public static final int DOWNLOADER_APP_PATH_ID = 5;
    public static final int REQUEST_OPERATOR_ID = 6;
    public static final int REQUEST_WORK_DAY_ID = 7;
    public static final int REQUEST_MAX_ALLOWED_BOXES_ID = 8;
    public static final int REQUEST_IDLE_THREAD_ID = 9;
    public static final int SERIAL_PORT_ID = 10;
    public static final int SERIAL_BAUD_ID = 11;
    public static final int NETWORK_INTERFACE_ID = 12;
    public static final int AUTO_TARE_ID = 13;
    public static final int MIN_BERRY_ID = 14;
    public static final int SAVE_REPEATED_ID = 15;
    public static final int ALERT_ON_SAVE_CORRECT_ID = 16;
    public static final int ALERT_ON_SAVE_REPEATED_ID = 17;
    public static final int ALERT_ON_SAVE_UNDER_ID = 18;
    public static final int ALERT_ON_SAVE_OVER_ID = 19;
    public static final int MIN_WEIGHT_THRESHOLD_ID = 20;
    public static final int MAX_WEIGHT_THRESHOLD_ID = 21;
    public static final int SAVE_WEIGHT_THRESHOLD_ID = 22;
    public static final int SAVE_SOURCE_ID = 23;
    public static final int SAVE_ON_STABLE_WEIGHT_ID = 24;
    public static final int ALERT_DURATION_ID = 25;
    public static final int SAVE_WRONG_ID = 26;
    public static final int MIN_WEIGHING_TIME_ID = 27;
    public static final int MIN_TIME_BETWEEN_WEIGHTS_ID = 28;
    public static final int TRAFFIC_LIGHT_INDICATOR_STYLE_ID = 29;
    public static final int AUTOMATIC_TURN_ID = 30;
    public static final int PACKAGING_EDITION_ID = 31;
    public static final int AUTO_SELECT_NEW_CONFIG_ID = 32;
    public static final int AUTO_LOCK_ID = 33;
    public static final int STABLE_COUNTER_ID = 34;
    public static final int SHOW_TARE_BUTTON_ID = 35;
    public static final int BLOCKING_TABLE_ID = 36;
    public static final int SCANNER_PACKAGING_ID = 37;

    private int id;
    private String code;
    private String name;
    private String value;
    private int typePropertyId;
    private Date createdAt;
    private Date updatedAt;

    public Property(){}

    /**
     * Builds a property from a server JSON object whose keys are in Spanish. Because getInt and
     * getString are used, a missing or mistyped key throws JSONException instead of leaving a
     * field at its default.
     */
    public Property(JSONObject json) throws JSONException {

        id = json.getInt("id");
        code = json.getString("codigo");
        name = json.getString("nombre");
        value = json.getString("valor");
        typePropertyId = json.getInt("tipoParametroId");
        createdAt = DateUtils.parsePostgresStringToDate(json.getString("fechaCreacion"));
        updatedAt = DateUtils.parsePostgresStringToDate(json.getString("fechaActualizacion"));
    }

    /**
     * Returns every stored property as a map. The other app databases are opened first, so a call
     * before any other database access still finds them opened.
     */
    public static Map<Integer, Property> getPropertiesFromSQLite(Context context){
        assureDatabasesCreated(context);

        PropertyDb propertyDb = new PropertyDb(context);
        SQLiteDatabase propertyDatabase = propertyDb.getWritableDatabase();

        Map<Integer, Property> properties = propertyDb.getMapProperties(propertyDatabase);

        // The map is complete before this point, so closing the handle here leaves the returned
        // data usable.
        propertyDatabase.close();

        return properties;
    }

    /**
     * Adds or updates each given property and returns the sum of the per-row results from
     * addOrUpdateProperty. An empty list still opens and closes the database and returns 0. Unlike
     * the read path, this does not open the other databases first.
     */
    public static int savePropertiesOnSQLite(Context context, List<Property> properties){
        PropertyDb propertyDb = new PropertyDb(context);
        SQLiteDatabase propertyDatabase = propertyDb.getWritableDatabase();

        int addedProperties = 0;
        for (Property property : properties) {
            addedProperties += propertyDb.addOrUpdateProperty(propertyDatabase, property);
        }

        propertyDatabase.close();

        return addedProperties;
    }

    /**
     * Asynchronous: nothing is returned here. The result reaches propertyHttpCallback, and the
     * MAC address is passed through unchanged.
     */
    public static void getPropertiesFromServer(Context context, RequestQueue requestQueue, int scaleId, String macAddress, PropertyHttpCallbackHttp propertyHttpCallback) {
        PropertyRepository.getAllPropertiesAction(context, requestQueue, scaleId, macAddress, propertyHttpCallback);
    }

    /**
     * Opens a writable handle on each of the twelve database helpers and closes it at once. No
     * data is read or written; each database is simply opened once. Adding a new helper class
     * means adding a line here if it must be opened with the rest.
     */
    private static void assureDatabasesCreated(Context context){
        new ConfigurationDb(context).getWritableDatabase().close();
        new DeviceDb(context).getWritableDatabase().close();
        new MaterialDb(context).getWritableDatabase().close();
        new OperatorDb(context).getWritableDatabase().close();
        new OriginDb(context).getWritableDatabase().close();
        new ProductDb(context).getWritableDatabase().close();
        new ProductionDb(context).getWritableDatabase().close();
        new PropertyDb(context).getWritableDatabase().close();
        new SizeDb(context).getWritableDatabase().close();
        new TypeSupplyDb(context).getWritableDatabase().close();
        new UnitDb(context).getWritableDatabase().close();
        new VarietyDb(context).getWritableDatabase().close();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getTypePropertyId() {
        return typePropertyId;
    }

    public void setTypePropertyId(int typePropertyId) {
        this.typePropertyId = typePropertyId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Empties the property store through PropertyDb and returns whatever count that call reports,
     * closing the handle before returning.
     */
    public static int clearData(Context context) {
        PropertyDb propertyDb = new PropertyDb(context);
        SQLiteDatabase propertyDatabase = propertyDb.getWritableDatabase();

        int result = propertyDb.clearData(propertyDatabase);

        propertyDatabase.close();

        return result;
    }
}
