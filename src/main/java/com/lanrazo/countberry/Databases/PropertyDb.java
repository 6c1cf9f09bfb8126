/*
 * Keeps a local copy of Property records in SQLite, keyed by the id that each Property already
 * carries rather than by one the database assigns. addOrUpdateProperty first calls getProperty
 * through isPropertyOnSqlite to see whether the id exists. It then calls updateProperty or
 * addProperty. Dates are turned into strings by DateUtils.parseDateToDatabaseString on write and
 * parsed back with DateUtils.parseSqliteStringToDate on read. getMapProperties loads the whole
 * table into a map keyed by id, and clearData empties it. As in the other helper, the caller
 * supplies the SQLiteDatabase.
 */
package com.lanrazo.countberry.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrazo.countberry.Entity.Property;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.DateUtils;
import com.lanrazo.countberry.Utils.StringUtils;
import com.lanrazo.countberry.Values.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class PropertyDb extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "property_table";
    /**
     * Raising this number runs onUpgrade, which drops every stored property.
     */
    public static final int TABLE_VERSION = 1;

    /**
     * Used only to report query errors through AppUtils.printErrorLog.
     */
    private final Context context;

    public PropertyDb(Context context) {
        // The table name doubles as the database file name.
        super(context, TABLE_NAME, null, TABLE_VERSION);
        this.context = context;
    }

    public static final String KEY_ID = "id";
    public static final String KEY_CODE = "code";
    public static final String KEY_NAME = "name";
    public static final String KEY_VALUE = "value";
    public static final String KEY_TYPE_PROPERTY_ID = "type_property_id";
    public static final String KEY_CREATED_AT = "created_at";
    public static final String KEY_UPDATED_AT = "updated_at";


    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT, and inserts always supply
        // it, so the row id equals Property.getId().
        String CREATE_PROPERTY_TABLE = "" +
                "CREATE TABLE " + TABLE_NAME + " (" +
                    KEY_ID + " INTEGER PRIMARY KEY NOT NULL, " +
                    KEY_CODE + " TEXT, " +
                    KEY_NAME + " TEXT, " +
                    KEY_VALUE + " TEXT, " +
                    KEY_TYPE_PROPERTY_ID + " INTEGER, " +
                    KEY_CREATED_AT + " TEXT, " +
                    KEY_UPDATED_AT + " TEXT" +
                ")";
        db.execSQL(CREATE_PROPERTY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: the table is dropped and recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);

    }

    /**
     * Returns 0 for a null property; otherwise it returns the 1 from whichever write runs.
     */
    public int addOrUpdateProperty(SQLiteDatabase db, Property property) {
        if(property == null){
            return 0;
        }
        // The existence check reads the full row. A query error also makes getProperty return
        // null, so the id is then treated as absent and an insert is attempted.
        if(isPropertyOnSqlite(db, property.getId())){
            return updateProperty(db, property);
        }
        return addProperty(db, property);
    }

    /**
     * Inserting an id that already exists violates the primary key, and execSQL then throws;
     * addOrUpdateProperty avoids this by checking first. Null text fields are stored as empty
     * strings.
     */
    public int addProperty(SQLiteDatabase db, Property property) {
        String query = "" +
                "INSERT INTO " + TABLE_NAME + " (" +
                    KEY_ID + ", " +
                    KEY_CODE + ", " +
                    KEY_NAME + ", " +
                    KEY_VALUE + ", " +
                    KEY_TYPE_PROPERTY_ID + ", " +
                    KEY_CREATED_AT + ", " +
                    KEY_UPDATED_AT +
                ") VALUES (" +
                    property.getId() + "," +
                    DatabaseUtils.sqlEscapeString(StringUtils.replaceNullValueByEmptyString(property.getCode())) + "," +
                    DatabaseUtils.sqlEscapeString(StringUtils.replaceNullValueByEmptyString(property.getName())) + "," +
                    DatabaseUtils.sqlEscapeString(StringUtils.replaceNullValueByEmptyString(property.getValue())) + "," +
                    property.getTypePropertyId() + "," +
                    "'" + DateUtils.parseDateToDatabaseString(property.getCreatedAt()) + "'," +
                    "'" + DateUtils.parseDateToDatabaseString(property.getUpdatedAt()) + "'" +
                ")" + "";
        db.execSQL(query);
        return 1;
    }

    /**
     * Overwrites every column, including created_at, of the row whose id matches. If no row
     * matches, nothing changes and the method still returns 1.
     */
    public int updateProperty(SQLiteDatabase db, Property property) {
        String query = "" +
                "UPDATE " + TABLE_NAME + " SET " +
                KEY_CODE + " = " + DatabaseUtils.sqlEscapeString(StringUtils.replaceNullValueByEmptyString(property.getCode())) + ", " +
                KEY_NAME + " = " + DatabaseUtils.sqlEscapeString(StringUtils.replaceNullValueByEmptyString(property.getName())) + ", " +
                KEY_VALUE + " = " + DatabaseUtils.sqlEscapeString(StringUtils.replaceNullValueByEmptyString(property.getValue())) + ", " +
                KEY_TYPE_PROPERTY_ID + " = " + property.getTypePropertyId() + ", " +
                KEY_CREATED_AT + " = '" + DateUtils.parseDateToDatabaseString(property.getCreatedAt()) + "', " +
                KEY_UPDATED_AT + " = '" + DateUtils.parseDateToDatabaseString(property.getUpdatedAt()) + "'" +
                " WHERE " + KEY_ID + " = " + property.getId() +
                "";
        db.execSQL(query);
        return 1;
    }

    public boolean isPropertyOnSqlite(SQLiteDatabase db, int id){
        Property property = getProperty(db, id);
        return property != null;
    }

    /**
     * Returns null when no row has this id or when the query throws. Only the first row is read,
     * which is enough because id is the primary key.
     */
    public Property getProperty(SQLiteDatabase db, int id){
        Property property = null;
        String query = "" +
                "SELECT * " +
                "FROM " + TABLE_NAME + " " +
                "WHERE " + KEY_ID + " = " + id +
                "";
        try {
            Cursor cursor = db.rawQuery(query, null);
            if(cursor.moveToFirst()){
                property = new Property();
                property.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                property.setCode(cursor.getString(cursor.getColumnIndex(KEY_CODE)));
                property.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                property.setValue(cursor.getString(cursor.getColumnIndex(KEY_VALUE)));
                property.setTypePropertyId(cursor.getInt(cursor.getColumnIndex(KEY_TYPE_PROPERTY_ID)));
                property.setCreatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_CREATED_AT))));
                property.setUpdatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_UPDATED_AT))));
            }
            cursor.close();
        } catch (Exception e){
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, e, context);
        }

        return property;
    }

    /**
     * Because ids are unique, no map entry is overwritten. An empty table gives an empty map, and
     * an error returns whatever was loaded before it.
     */
    public Map<Integer, Property> getMapProperties(SQLiteDatabase db){
        Map<Integer, Property> mapProperties = new HashMap<>();

        String query = "" +
                "SELECT * " +
                "FROM " + TABLE_NAME + " " +
                "ORDER BY " + KEY_ID + " ASC" +
                "";
        try {
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()){
                Property property = new Property();
                property.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                property.setCode(cursor.getString(cursor.getColumnIndex(KEY_CODE)));
                property.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                property.setValue(cursor.getString(cursor.getColumnIndex(KEY_VALUE)));
                property.setTypePropertyId(cursor.getInt(cursor.getColumnIndex(KEY_TYPE_PROPERTY_ID)));
                property.setCreatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_CREATED_AT))));
                property.setUpdatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_UPDATED_AT))));
                mapProperties.put(property.getId(), property);
            }
            cursor.close();
        }catch (Exception e) {
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, e, context);
        }
        return mapProperties;
    }


    /**
     * Removes all rows but keeps the table, so later inserts can reuse any id.
     */
    public int clearData(SQLiteDatabase db) {
        String query = "DELETE FROM " + TABLE_NAME + " ";
        db.execSQL(query);
        return 1;
    }
}
