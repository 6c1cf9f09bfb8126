/*
 * Stores unit records, each an id, code, name, abbreviation, numeric converter and two dates, in a
 * SQLite database of their own holding the table unit_table. addOrUpdateUnit checks for the id
 * with getUnit and then inserts or updates. getUnit and getAllUnits each map cursor rows to Unit
 * entities with the same column-by-column code. Every method uses a SQLiteDatabase the caller
 * passes in, and read errors are logged through the stored context instead of thrown.
 */
package com.lanrazo.countberry.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrazo.countberry.Entity.Unit;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.DateUtils;
import com.lanrazo.countberry.Utils.StringUtils;
import com.lanrazo.countberry.Values.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class UnitDb extends SQLiteOpenHelper {

    // ----------------------------------- INSTANCE VARIABLES ------------------------------------

    private final Context context;



    // ----------------------------------- DATABASE CONSTRUCT ------------------------------------

    // Table Name
    public static final String TABLE_NAME = "unit_table";
    // Table Version
    public static final int TABLE_VERSION = 1;

    // Table Columns names
    public static final String KEY_ID = "id";
    /**
     * Used both in the SQL text and as getColumnIndex lookup names, since the selects use SELECT *
     * without aliases.
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_NAME = "name";
    public static final String KEY_ABBREVIATION = "abbreviation";
    /**
     * Created as NUMERIC and read with getDouble, so a fractional value such as 0.5 is kept.
     */
    public static final String KEY_CONVERTER = "converter";

    /**
     * Kept as TEXT written by DateUtils.parseDateToDatabaseString and read by
     * DateUtils.parseSqliteStringToDate, so those two formats must match.
     */
    public static final String KEY_CREATED_AT = "created_at";
    public static final String KEY_UPDATED_AT = "updated_at";




    public UnitDb(Context context) {
        // TABLE_NAME is also the database file name; raising TABLE_VERSION triggers onUpgrade on
        // the next open.
        super(context, TABLE_NAME, null, TABLE_VERSION);
        this.context = context;
    }




    // ---------------------------------- TABLE CREATE/UPGRADE -----------------------------------

    @Override
    public void onCreate(SQLiteDatabase database) {

        String CREATE_UNIT_DB_TABLE = "CREATE TABLE " + TABLE_NAME + " ("

                + KEY_ID + " INTEGER PRIMARY KEY NOT NULL, "
                + KEY_CODE + " TEXT, "
                + KEY_NAME + " TEXT, "
                + KEY_ABBREVIATION + " TEXT, "
                + KEY_CONVERTER + " NUMERIC, "

                + KEY_CREATED_AT + " TEXT, "
                + KEY_UPDATED_AT + " TEXT"

                + ")";

        // id is the primary key, so inserting an id already stored makes execSQL throw.
        database.execSQL(CREATE_UNIT_DB_TABLE);
    }


    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // All stored units are lost: the table is dropped and recreated empty.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Create new database with the upgrade
        onCreate(database);
    }


    // ------------------------------------- TABLE METHODS --------------------------------------

    // Add or update Unit
    public int addOrUpdateUnit(SQLiteDatabase database, Unit unit) {

        // A null unit or one without a name returns 0 and writes nothing; null code or
        // abbreviation is still accepted.
        if (unit == null || unit.getName() == null) {

            return 0;
        }

        // Existence is decided by reading the row back; getUnit returns null on a query error too,
        // so such an error routes the unit to an insert.
        if ( isUnitOnSqlite(database, unit.getId()) ){

            return updateUnit(database, unit);

        }else{
            return addUnit(database, unit);
        }
    }

    // Add Unit
    public int addUnit(SQLiteDatabase database, Unit unit) {

        // Code, name and abbreviation are bound as arguments
        String ADD_UNIT_TABLE = "INSERT INTO " + TABLE_NAME + " ("

                + KEY_ID + ", "
                + KEY_CODE + ", "
                + KEY_NAME + ", "
                + KEY_ABBREVIATION + ", "
                + KEY_CONVERTER + ", "

                + KEY_CREATED_AT + ", "
                + KEY_UPDATED_AT

                + ") VALUES ("

                + unit.getId() + ", "
                + "?, "
                + "?, "
                + "?, "
                + unit.getConverter() + ", '"

                + DateUtils.parseDateToDatabaseString(unit.getCreatedAt()) + "', '"
                + DateUtils.parseDateToDatabaseString(unit.getUpdatedAt()) + "'"

                + ")";

        // The array fills the three ? markers in order, code, name, abbreviation, after
        // StringUtils.replaceNullValueByEmptyString; adding a bound column means adding an element
        // at the matching position.
        database.execSQL(ADD_UNIT_TABLE, new Object[]{
                StringUtils.replaceNullValueByEmptyString(unit.getCode()),
                StringUtils.replaceNullValueByEmptyString(unit.getName()),
                StringUtils.replaceNullValueByEmptyString(unit.getAbbreviation())
        });

        // 1 means execSQL returned; a failure reaches the caller as an SQLException, not as
        // another value.
        return 1;
    }


    // Update Unit
    public int updateUnit(SQLiteDatabase database, Unit unit) {

        // Code, name and abbreviation are bound as arguments
        String UPDATE_UNIT_TABLE = "UPDATE " + TABLE_NAME + " SET "

                + KEY_CODE + " = ?, "
                + KEY_NAME + " = ?, "
                + KEY_ABBREVIATION + " = ?, "
                + KEY_CONVERTER + " = " + unit.getConverter() + ", "

                + KEY_CREATED_AT + " = '" + DateUtils.parseDateToDatabaseString(unit.getCreatedAt()) + "', "
                + KEY_UPDATED_AT + " = '" + DateUtils.parseDateToDatabaseString(unit.getUpdatedAt()) + "'"

                + " WHERE " + KEY_ID + " = " + unit.getId();

        // converter goes into the SQL text unquoted, for example 0.5 becomes converter = 0.5; the
        // row is matched by id and created_at is rewritten too.
        database.execSQL(UPDATE_UNIT_TABLE, new Object[]{
                StringUtils.replaceNullValueByEmptyString(unit.getCode()),
                StringUtils.replaceNullValueByEmptyString(unit.getName()),
                StringUtils.replaceNullValueByEmptyString(unit.getAbbreviation())
        });

        // Returns 1 even when no row had this id and nothing changed.
        return 1;
    }


    // Checks if the unit is already on the SQL table
    public boolean isUnitOnSqlite(SQLiteDatabase database, int id) {

        Unit unit = getUnit(database, id);

        // The lookup matches the id exactly, so a non-null result is the row with that id; an id
        // with no row, 0 included, gives false.
        return (unit != null);
    }


    // Get Unit from the SQL table
    public Unit getUnit(SQLiteDatabase database, int id) {

        Unit unit = null;

        try {
            // SELECT * returns columns under their table names, which is why the KEY_ constants
            // work directly as lookup names below.
            String query = "SELECT * FROM " + TABLE_NAME
                    + " WHERE " + KEY_ID + " = " + id;

            Cursor cursor = database.rawQuery(query, null);

            // Only the first row is read; id is the primary key, so at most one row matches.
            if (cursor.moveToFirst()) {

                // Extract information from the cursor and create a new Unit entity
                unit = new Unit();

                unit.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                unit.setCode(cursor.getString(cursor.getColumnIndex(KEY_CODE)));
                unit.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                unit.setAbbreviation(cursor.getString(cursor.getColumnIndex(KEY_ABBREVIATION)));
                unit.setConverter(cursor.getDouble(cursor.getColumnIndex(KEY_CONVERTER)));

                unit.setCreatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_CREATED_AT))));
                unit.setUpdatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_UPDATED_AT))));
            }

            cursor.close();

        } catch (Exception exception) {

            // Logged and swallowed; the caller gets null, the same as for a missing id.
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, exception, context);
        }

        return unit;
    }




    // Get all Units
    public List<Unit> getAllUnits(SQLiteDatabase database) {

        // Returned on failure too, so an error gives an empty list or the rows gathered before it.
        List<Unit> unitList = new ArrayList<>();

        try {

            // Sorted by name ascending, so callers receive units in name order rather than id
            // order.
            String query = "SELECT * FROM " + TABLE_NAME

                    + " ORDER BY " + KEY_NAME + " ASC";

            Cursor cursor = database.rawQuery(query, null);

            // moveToNext begins before the first row, so each row is read once and an empty table
            // gives an empty list.
            while (cursor.moveToNext()) {

                // Extract information from the cursor and create a new Unit entity
                Unit unit = new Unit();

                // Same mapping as in getUnit; a new column has to be added in both places.
                unit.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                unit.setCode(cursor.getString(cursor.getColumnIndex(KEY_CODE)));
                unit.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                unit.setAbbreviation(cursor.getString(cursor.getColumnIndex(KEY_ABBREVIATION)));
                unit.setConverter(cursor.getDouble(cursor.getColumnIndex(KEY_CONVERTER)));

                unit.setCreatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_CREATED_AT))));
                unit.setUpdatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_UPDATED_AT))));

                unitList.add(unit);
            }

            cursor.close();

        } catch (Exception exception) {

            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, exception, context);
        }

        return unitList;
    }


    // Delete all Unit data
    public int clearData(SQLiteDatabase database) {

        // Removes every row but keeps the table; returns 1 however many rows were deleted.
        String DELETE_UNIT_TABLE = "DELETE FROM " + TABLE_NAME + " ";

        database.execSQL(DELETE_UNIT_TABLE);

        return 1;
    }



}
