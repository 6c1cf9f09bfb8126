/*
 * Stores weighing records in a local SQLite table and hands them back as Production objects, so
 * that records can be queued for syncing and then marked or deleted. addProduction writes each new
 * row with its syncing column set to the empty string. getAllProduction returns only rows that
 * still carry that empty marker, and updateProductionSyncing writes a marker by row id.
 * getAllProductions returns every row, and deleteProduction and clearData remove rows. None of the
 * methods opens a database itself: the caller passes in the SQLiteDatabase to use, and every query
 * is assembled as a single SQL text.
 */
package com.lanrazo.countberry.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrazo.countberry.Entity.Production;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.StringUtils;
import com.lanrazo.countberry.Values.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class ProductionDb extends SQLiteOpenHelper {


    public static final String TABLE_NAME = "production_table";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade, which drops and recreates the
     * table, so every stored row is lost, including rows not yet synced.
     */
    public static final int TABLE_VERSION = 6;

    /**
     * Kept only so the read methods can pass it to AppUtils.printErrorLog when a query fails.
     */
    private final Context context;

    public ProductionDb(Context context) {
        // The table name doubles as the database file name, so this helper opens a database file
        // of its own.
        super(context, TABLE_NAME, null, TABLE_VERSION);
        this.context = context;
    }

    public static final String KEY_ID = "id";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_DEVICE_NAME = "device_name";
    public static final String KEY_REAL_GROSS_WEIGHT = "real_gross_weight";
    public static final String KEY_IDEAL_GROSS_WEIGHT = "ideal_gross_weight";
    public static final String KEY_IDEAL_NET_WEIGHT = "ideal_net_weight";
    public static final String KEY_TARE_WEIGHT = "tare_weight";
    public static final String KEY_DEHYDRATION_WEIGHT = "dehydration_weight";
    public static final String KEY_LOWER_LIMIT_WEIGHT = "lower_limit_weight";
    public static final String KEY_UPPER_LIMIT_WEIGHT = "upper_limit_weight";
    public static final String KEY_AVERAGE_WEIGHT_SIZE = "average_weight_size";
    public static final String KEY_PRODUCTION_COUNTER = "production_counter";
    public static final String KEY_META_DATA = "meta_data";
    public static final String KEY_PRODUCT_ID = "product_id";
    public static final String KEY_VARIETY_ID = "variety_id";
    public static final String KEY_SIZE_ID = "size_id";
    public static final String KEY_CONFIGURATION_ID = "configuration_id";
    public static final String KEY_WORK_DAY_ID = "work_day_id";
    public static final String KEY_MATERIAL_ID = "material_id";
    public static final String KEY_UNIT_ID = "unit_id";
    public static final String KEY_ORIGIN_ID = "origin_id";
    public static final String KEY_TYPE_WEIGHT_ID = "type_weight_id";
    public static final String KEY_OPERATOR_WEIGHER_ID = "operator_weigher_id";
    public static final String KEY_OPERATOR_SELECTOR_ID = "operator_selector_id";
    public static final String KEY_WEIGHING_TIME = "weighing_time";
    public static final String KEY_TIME_BETWEEN_WEIGHTS = "time_between_weights";
    public static final String KEY_TYPE_TURN_ID = "type_Turn_id";
    public static final String KEY_DATE_TURN = "date_turn";
    public static final String KEY_CREATED_AT = "created_at";
    /**
     * These three column names are private, so only this class can build queries on them, unlike
     * the public keys above.
     */
    private static final String KEY_THRESH = "thresh";
    private static final String KEY_LINE_ID = "line_id";


    /**
     * An empty string here marks a row as pending. addProduction always writes '',
     * getAllProduction filters on it, and updateProductionSyncing overwrites it.
     */
    private static final String KEY_SYNCING = "syncing";



    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it on insert and does not
        // reuse ids of deleted rows. Weights and times get NUMERIC affinity, and dates are stored
        // as TEXT.
        String CREATE_OPERATIONS_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                KEY_DEVICE_ID + " INTEGER, " +
                KEY_DEVICE_NAME + " TEXT, " +
                KEY_REAL_GROSS_WEIGHT+ " NUMERIC, " +
                KEY_IDEAL_GROSS_WEIGHT+ " NUMERIC, " +
                KEY_IDEAL_NET_WEIGHT+ " NUMERIC, " +
                KEY_TARE_WEIGHT+ " NUMERIC, " +
                KEY_DEHYDRATION_WEIGHT+ " NUMERIC, " +
                KEY_LOWER_LIMIT_WEIGHT+ " NUMERIC, " +
                KEY_UPPER_LIMIT_WEIGHT+ " NUMERIC, " +
                KEY_AVERAGE_WEIGHT_SIZE+ " NUMERIC, " +
                KEY_PRODUCTION_COUNTER+ " INTEGER, " +
                KEY_META_DATA+ " TEXT, " +
                KEY_PRODUCT_ID+ " INTEGER, " +
                KEY_VARIETY_ID+ " INTEGER, " +
                KEY_SIZE_ID+ " INTEGER, " +
                KEY_CONFIGURATION_ID+ " INTEGER, " +
                KEY_WORK_DAY_ID+ " INTEGER, " +
                KEY_MATERIAL_ID+ " INTEGER, " +
                KEY_UNIT_ID+ " INTEGER, " +
                KEY_ORIGIN_ID+ " INTEGER, " +
                KEY_TYPE_WEIGHT_ID+ " INTEGER, " +
                KEY_OPERATOR_WEIGHER_ID+ " INTEGER, " +
                KEY_OPERATOR_SELECTOR_ID+ " INTEGER, " +
                KEY_WEIGHING_TIME+ " NUMERIC, " +
                KEY_TIME_BETWEEN_WEIGHTS+ " NUMERIC, " +
                KEY_TYPE_TURN_ID+ " INTEGER, " +
                KEY_DATE_TURN+ " TEXT, " +
                KEY_CREATED_AT+ " TEXT, " +
                KEY_THRESH+ " NUMERIC, " +
                KEY_SYNCING+ "  TEXT, " +
                KEY_LINE_ID+ "  INTEGER" +
                ")";
        db.execSQL(CREATE_OPERATIONS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades never migrate data: the table is dropped and rebuilt empty by onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Inserts one record with a hand-built INSERT statement. The id column is left out so SQLite
     * assigns it. The method returns 1 whenever execSQL does not throw; a failed statement
     * surfaces as an exception, not as a return value.
     */
    public int addProduction(SQLiteDatabase db, Production production) {

        // The column list and the VALUES list must stay in the same order, one value per column. A
        // new column has to be added here, in both lists, in onCreate and in both read methods.
        String query = "INSERT INTO " + TABLE_NAME + " (" +

                KEY_DEVICE_ID + ", " +
                KEY_DEVICE_NAME + ", " +
                KEY_REAL_GROSS_WEIGHT + ", " +
                KEY_IDEAL_GROSS_WEIGHT + ", " +
                KEY_IDEAL_NET_WEIGHT + ", " +
                KEY_TARE_WEIGHT + ", " +
                KEY_DEHYDRATION_WEIGHT + ", " +
                KEY_LOWER_LIMIT_WEIGHT + ", " +
                KEY_UPPER_LIMIT_WEIGHT + ", " +
                KEY_AVERAGE_WEIGHT_SIZE + ", " +
                KEY_PRODUCTION_COUNTER + ", " +
                KEY_META_DATA + ", " +
                KEY_PRODUCT_ID + ", " +
                KEY_VARIETY_ID + ", " +
                KEY_SIZE_ID + ", " +
                KEY_CONFIGURATION_ID + ", " +
                KEY_WORK_DAY_ID + ", " +
                KEY_MATERIAL_ID + ", " +
                KEY_UNIT_ID + ", " +
                KEY_ORIGIN_ID + ", " +
                KEY_TYPE_WEIGHT_ID + ", " +
                KEY_OPERATOR_WEIGHER_ID + ", " +
                KEY_OPERATOR_SELECTOR_ID + ", " +
                KEY_WEIGHING_TIME + ", " +
                KEY_TIME_BETWEEN_WEIGHTS+ ", " +
                KEY_TYPE_TURN_ID + ", " +
                KEY_DATE_TURN + ", " +
                KEY_CREATED_AT + "," +
                KEY_THRESH + "," +
                KEY_SYNCING + "," +
                KEY_LINE_ID +



                ")VALUES ("
                + production.getDeviceId() + "," +
                DatabaseUtils.sqlEscapeString(StringUtils.replaceNullValueByEmptyString(production.getDeviceName())) + "," +
                production.getRealGrossWeight() + "," +
                production.getIdealGrossWeight() + "," +
                production.getIdealNetWeight() + "," +
                production.getTareWeight() + "," +
                production.getDehydrationWeight() + "," +
                production.getLowerWeightLimit() + "," +
                production.getUpperWeightLimit() + "," +
                production.getAverageWeightSize() + "," +
                production.getProductionCounter() + "," +
                (production.getMetaData() != null ? DatabaseUtils.sqlEscapeString(production.getMetaData()) : null) + "," +
                production.getProductId() + "," +
                production.getVarietyId() + "," +
                production.getSizeId() + "," +
                production.getConfigurationId() + "," +
                production.getWorkDayId() + "," +
                production.getMaterialId() + "," +
                production.getUnitId() + "," +
                production.getOriginId() + "," +
                production.getTypeWeightId() + "," +
                production.getOperatorWeigherId() + "," +
                production.getOperatorSelectorId() + "," +
                production.getWeighingTime() + "," +
                production.getTimeBetweenWeights() + "," +
                (production.getTypeTurnId() != null ? production.getTypeTurnId() : "0") + "," +
                (production.getDateTurn() != null ? DatabaseUtils.sqlEscapeString(production.getDateTurn()) : null) + "," +
                (production.getCreatedAt() != null ? DatabaseUtils.sqlEscapeString(production.getCreatedAt()) : null) + "," +
                production.getThresh() + ", " +
                "''," +
                production.getLineId() +
                ")";

        // The text values go through DatabaseUtils.sqlEscapeString, which quotes them and doubles
        // any embedded quote. A null device name is first turned into an empty string. A null
        // metadata, turn date or creation date is concatenated as the bare word null, which SQL
        // reads as NULL. A null type turn id is written as 0, and syncing is always written as ''
        // so that the new row is pending.
        db.execSQL(query);

        // Always 1; it reports neither the new id nor a row count.
        return 1;
    }

    /**
     * Writes the syncing marker of one row. Any non-empty value removes the row from
     * getAllProduction, and writing an empty string would make it pending again. An id with no row
     * changes nothing and still returns 1.
     */
    public int updateProductionSyncing(SQLiteDatabase db, int id, String syncing){
        String query = "UPDATE " + TABLE_NAME +
                " SET " + KEY_SYNCING + " = '" + syncing + "'" +
                " WHERE " + KEY_ID + " = " + id;

        db.execSQL(query);
        return 1;
    }


    /**
     * Removes the row with this autoincrement id. A missing id deletes nothing, and the method
     * still returns 1.
     */
    public int deleteProduction(SQLiteDatabase db, int productionId){
        String query = "DELETE FROM " + TABLE_NAME + " WHERE " + KEY_ID + " = " + productionId;

        db.execSQL(query);
        return 1;
    }

    /**
     * Each row is mapped field by field, with each column looked up by name, so column order in
     * the table does not matter. The mapping is duplicated in getAllProductions.
     */
    public List<Production> getAllProduction(SQLiteDatabase db) {
        /** Get all Productions not yet syncing. Ordered by created_at ascending. */

        List<Production> productions = new ArrayList<>();

        // created_at is TEXT, so rows are sorted as strings; the order is chronological only when
        // the stored strings sort that way.
        String query = "" +
                "SELECT * " +
                "FROM " + TABLE_NAME + " " +
                "WHERE " + KEY_SYNCING + " = '' " +
                "ORDER BY " + KEY_CREATED_AT + " ASC;" +
        "";

        // Any exception while querying or reading is logged with SQLITE_QUERY_ERROR, and the rows
        // gathered up to that point are returned. An empty table gives an empty list, never null.
        try {
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {

                Production production = new Production();

                production.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                production.setDeviceId(cursor.getInt(cursor.getColumnIndex(KEY_DEVICE_ID)));
                production.setDeviceName(cursor.getString(cursor.getColumnIndex(KEY_DEVICE_NAME)));
                production.setRealGrossWeight(cursor.getDouble(cursor.getColumnIndex(KEY_REAL_GROSS_WEIGHT)));
                production.setIdealGrossWeight(cursor.getDouble(cursor.getColumnIndex(KEY_IDEAL_GROSS_WEIGHT)));
                production.setIdealNetWeight(cursor.getDouble(cursor.getColumnIndex(KEY_IDEAL_NET_WEIGHT)));
                production.setTareWeight(cursor.getDouble(cursor.getColumnIndex(KEY_TARE_WEIGHT)));
                production.setDehydrationWeight(cursor.getDouble(cursor.getColumnIndex(KEY_DEHYDRATION_WEIGHT)));
                production.setLowerWeightLimit(cursor.getDouble(cursor.getColumnIndex(KEY_LOWER_LIMIT_WEIGHT)));
                production.setUpperWeightLimit(cursor.getDouble(cursor.getColumnIndex(KEY_UPPER_LIMIT_WEIGHT)));
                production.setAverageWeightSize(cursor.getDouble(cursor.getColumnIndex(KEY_AVERAGE_WEIGHT_SIZE)));
                production.setProductionCounter(cursor.getInt(cursor.getColumnIndex(KEY_PRODUCTION_COUNTER)));
                production.setMetaData(cursor.getString(cursor.getColumnIndex(KEY_META_DATA)));
                // The id columns are declared INTEGER but read with getString, so a stored 42
                // arrives as "42" and a NULL arrives as null. Type weight id and line id are read
                // with getInt instead.
                production.setProductId(cursor.getString(cursor.getColumnIndex(KEY_PRODUCT_ID)));
                production.setVarietyId(cursor.getString(cursor.getColumnIndex(KEY_VARIETY_ID)));
                production.setSizeId(cursor.getString(cursor.getColumnIndex(KEY_SIZE_ID)));
                production.setConfigurationId(cursor.getString(cursor.getColumnIndex(KEY_CONFIGURATION_ID)));
                production.setWorkDayId(cursor.getString(cursor.getColumnIndex(KEY_WORK_DAY_ID)));
                production.setMaterialId(cursor.getString(cursor.getColumnIndex(KEY_MATERIAL_ID)));
                production.setUnitId(cursor.getString(cursor.getColumnIndex(KEY_UNIT_ID)));
                production.setOriginId(cursor.getString(cursor.getColumnIndex(KEY_ORIGIN_ID)));
                production.setTypeWeightId(cursor.getInt(cursor.getColumnIndex(KEY_TYPE_WEIGHT_ID)));
                production.setOperatorWeigherId(cursor.getString(cursor.getColumnIndex(KEY_OPERATOR_WEIGHER_ID)));
                production.setOperatorSelectorId(cursor.getString(cursor.getColumnIndex(KEY_OPERATOR_SELECTOR_ID)));
                production.setWeighingTime(cursor.getDouble(cursor.getColumnIndex(KEY_WEIGHING_TIME)));
                production.setTimeBetweenWeights(cursor.getDouble(cursor.getColumnIndex(KEY_TIME_BETWEEN_WEIGHTS)));
                // Because a null turn id is written as 0 on insert, such rows come back as "0".
                production.setTypeTurnId(cursor.getString(cursor.getColumnIndex(KEY_TYPE_TURN_ID)));
                production.setDateTurn(cursor.getString(cursor.getColumnIndex(KEY_DATE_TURN)));
                production.setCreatedAt(cursor.getString(cursor.getColumnIndex(KEY_CREATED_AT)));
                production.setThresh(cursor.getDouble(cursor.getColumnIndex(KEY_THRESH)));

                // For rows returned by this query the marker is always the empty string, given the
                // WHERE clause.
                production.setSyncing(cursor.getString(cursor.getColumnIndex(KEY_SYNCING)));
                production.setLineId(cursor.getInt(cursor.getColumnIndex(KEY_LINE_ID)));


                productions.add(production);
            }
            cursor.close();
        }catch (Exception e){
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, e, context);
        }
        return productions;
    }


    /**
     * Same mapping as getAllProduction but without the syncing filter, so rows already marked are
     * included. Mapping changes must be made in both methods.
     */
    public List<Production> getAllProductions(SQLiteDatabase db) {
        /** Get all Productions. Ordered by created_at ascending. */
        List<Production> productions = new ArrayList<>();
        String query = "" +
                "SELECT * " +
                "FROM " + TABLE_NAME + " " +
                "ORDER BY " + KEY_CREATED_AT + " ASC;" +
                "";
        try {
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                Production production = new Production();
                production.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                production.setDeviceId(cursor.getInt(cursor.getColumnIndex(KEY_DEVICE_ID)));
                production.setDeviceName(cursor.getString(cursor.getColumnIndex(KEY_DEVICE_NAME)));
                production.setRealGrossWeight(cursor.getDouble(cursor.getColumnIndex(KEY_REAL_GROSS_WEIGHT)));
                production.setIdealGrossWeight(cursor.getDouble(cursor.getColumnIndex(KEY_IDEAL_GROSS_WEIGHT)));
                production.setIdealNetWeight(cursor.getDouble(cursor.getColumnIndex(KEY_IDEAL_NET_WEIGHT)));
                production.setTareWeight(cursor.getDouble(cursor.getColumnIndex(KEY_TARE_WEIGHT)));
                production.setDehydrationWeight(cursor.getDouble(cursor.getColumnIndex(KEY_DEHYDRATION_WEIGHT)));
                production.setLowerWeightLimit(cursor.getDouble(cursor.getColumnIndex(KEY_LOWER_LIMIT_WEIGHT)));
                production.setUpperWeightLimit(cursor.getDouble(cursor.getColumnIndex(KEY_UPPER_LIMIT_WEIGHT)));
                production.setAverageWeightSize(cursor.getDouble(cursor.getColumnIndex(KEY_AVERAGE_WEIGHT_SIZE)));
                production.setProductionCounter(cursor.getInt(cursor.getColumnIndex(KEY_PRODUCTION_COUNTER)));
                production.setMetaData(cursor.getString(cursor.getColumnIndex(KEY_META_DATA)));
                production.setProductId(cursor.getString(cursor.getColumnIndex(KEY_PRODUCT_ID)));
                production.setVarietyId(cursor.getString(cursor.getColumnIndex(KEY_VARIETY_ID)));
                production.setSizeId(cursor.getString(cursor.getColumnIndex(KEY_SIZE_ID)));
                production.setConfigurationId(cursor.getString(cursor.getColumnIndex(KEY_CONFIGURATION_ID)));
                production.setWorkDayId(cursor.getString(cursor.getColumnIndex(KEY_WORK_DAY_ID)));
                production.setMaterialId(cursor.getString(cursor.getColumnIndex(KEY_MATERIAL_ID)));
                production.setUnitId(cursor.getString(cursor.getColumnIndex(KEY_UNIT_ID)));
                production.setOriginId(cursor.getString(cursor.getColumnIndex(KEY_ORIGIN_ID)));
                production.setTypeWeightId(cursor.getInt(cursor.getColumnIndex(KEY_TYPE_WEIGHT_ID)));
                production.setOperatorWeigherId(cursor.getString(cursor.getColumnIndex(KEY_OPERATOR_WEIGHER_ID)));
                production.setOperatorSelectorId(cursor.getString(cursor.getColumnIndex(KEY_OPERATOR_SELECTOR_ID)));
                production.setWeighingTime(cursor.getDouble(cursor.getColumnIndex(KEY_WEIGHING_TIME)));
                production.setTimeBetweenWeights(cursor.getDouble(cursor.getColumnIndex(KEY_TIME_BETWEEN_WEIGHTS)));
                production.setTypeTurnId(cursor.getString(cursor.getColumnIndex(KEY_TYPE_TURN_ID)));
                production.setDateTurn(cursor.getString(cursor.getColumnIndex(KEY_DATE_TURN)));
                production.setCreatedAt(cursor.getString(cursor.getColumnIndex(KEY_CREATED_AT)));
                production.setThresh(cursor.getDouble(cursor.getColumnIndex(KEY_THRESH)));
                production.setSyncing(cursor.getString(cursor.getColumnIndex(KEY_SYNCING)));
                production.setLineId(cursor.getInt(cursor.getColumnIndex(KEY_LINE_ID)));
                productions.add(production);
            }
            cursor.close();
        }catch (Exception e){
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, e, context);
        }
        return productions;
    }


    /**
     * Deletes every row but keeps the table. A plain DELETE does not reset the AUTOINCREMENT
     * counter, so later ids keep rising from the highest id used.
     */
    public int clearData(SQLiteDatabase db) {
        String query = "DELETE FROM " + TABLE_NAME + " ";
        db.execSQL(query);
        return 1;

    }
}
