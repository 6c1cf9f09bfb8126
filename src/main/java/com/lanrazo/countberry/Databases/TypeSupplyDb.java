/*
 * Stores type supply records, each an id, code, name and two dates, in a SQLite database of their
 * own holding the table type_supply_table. addOrUpdateTypeSupply checks for the id with
 * getTypeSupply and then inserts or updates. getTypeSupply and getAllTypeSupplies each map cursor
 * rows to TypeSupply entities with the same column-by-column code. Every method uses a
 * SQLiteDatabase the caller passes in, and read errors are logged through the stored context
 * instead of thrown.
 */
package com.lanrazo.countberry.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrazo.countberry.Entity.TypeSupply;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.DateUtils;
import com.lanrazo.countberry.Utils.StringUtils;
import com.lanrazo.countberry.Values.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class TypeSupplyDb extends SQLiteOpenHelper {

    // ----------------------------------- INSTANCE VARIABLES ------------------------------------

    private final Context context;



    // ----------------------------------- DATABASE CONSTRUCT ------------------------------------

    // Table Name
    public static final String TABLE_NAME = "type_supply_table";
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

    /**
     * Kept as TEXT written by DateUtils.parseDateToDatabaseString and read by
     * DateUtils.parseSqliteStringToDate, so those two formats must match.
     */
    public static final String KEY_CREATED_AT = "created_at";
    public static final String KEY_UPDATED_AT = "updated_at";




    public TypeSupplyDb(Context context) {
        // TABLE_NAME is also the database file name; raising TABLE_VERSION triggers onUpgrade on
        // the next open.
        super(context, TABLE_NAME, null, TABLE_VERSION);
        this.context = context;
    }




    // ---------------------------------- TABLE CREATE/UPGRADE -----------------------------------

    @Override
    public void onCreate(SQLiteDatabase database) {

        String CREATE_TYPE_SUPPLY_DB_TABLE = "CREATE TABLE " + TABLE_NAME + " ("

                + KEY_ID + " INTEGER PRIMARY KEY NOT NULL, "
                + KEY_CODE + " TEXT, "
                + KEY_NAME + " TEXT, "

                + KEY_CREATED_AT + " TEXT, "
                + KEY_UPDATED_AT + " TEXT"

                + ")";

        // id is the primary key, so inserting an id already stored makes execSQL throw.
        database.execSQL(CREATE_TYPE_SUPPLY_DB_TABLE);
    }


    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // All stored rows are lost: the table is dropped and recreated empty.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Create new database with the upgrade
        onCreate(database);
    }


    // ------------------------------------- TABLE METHODS --------------------------------------

    // Add or update Type Supply
    public int addOrUpdateTypeSupply(SQLiteDatabase database, TypeSupply typeSupply) {


        // A null entity or one without a name returns 0 and writes nothing; a null code is still
        // accepted.
        if (typeSupply == null || typeSupply.getName() == null) {

            return 0;
        }

        // Existence is decided by reading the row back; getTypeSupply returns null on a query
        // error too, so such an error routes the entity to an insert.
        if ( isTypeSupplyOnSqlite(database, typeSupply.getId()) ){

            return updateTypeSupply(database, typeSupply);

        }else{
            return addTypeSupply(database, typeSupply);
        }
    }

    // Add Type Supply
    public int addTypeSupply(SQLiteDatabase database, TypeSupply typeSupply) {

        // Code and name are bound as arguments
        String ADD_TYPE_SUPPLY_TABLE = "INSERT INTO " + TABLE_NAME + " ("

                + KEY_ID + ", "
                + KEY_CODE + ", "
                + KEY_NAME + ", "

                + KEY_CREATED_AT + ", "
                + KEY_UPDATED_AT

                + ") VALUES ("

                + typeSupply.getId() + ", "
                + "?, "
                + "?, '"

                + DateUtils.parseDateToDatabaseString(typeSupply.getCreatedAt()) + "', '"
                + DateUtils.parseDateToDatabaseString(typeSupply.getUpdatedAt()) + "'"

                + ")";

        // The array fills the two ? markers in order, code then name, after
        // StringUtils.replaceNullValueByEmptyString; id and dates go into the SQL text directly,
        // the dates in single quotes.
        database.execSQL(ADD_TYPE_SUPPLY_TABLE, new Object[]{
                StringUtils.replaceNullValueByEmptyString(typeSupply.getCode()),
                StringUtils.replaceNullValueByEmptyString(typeSupply.getName())
        });

        // 1 means execSQL returned; a failure reaches the caller as an SQLException, not as
        // another value.
        return 1;
    }

    // Update Type Supply
    public int updateTypeSupply(SQLiteDatabase database, TypeSupply typeSupply) {

        // Code and name are bound as arguments
        String UPDATE_TYPE_SUPPLY_TABLE = "UPDATE " + TABLE_NAME + " SET "

                + KEY_CODE + " = ?, "
                + KEY_NAME + " = ?, "

                + KEY_CREATED_AT + " = '" + DateUtils.parseDateToDatabaseString(typeSupply.getCreatedAt()) + "', "
                + KEY_UPDATED_AT + " = '" + DateUtils.parseDateToDatabaseString(typeSupply.getUpdatedAt()) + "'"

                + " WHERE " + KEY_ID + " = " + typeSupply.getId();

        // Rewrites every column, created_at included, of the row whose id matches; with no
        // matching row nothing changes.
        database.execSQL(UPDATE_TYPE_SUPPLY_TABLE, new Object[]{
                StringUtils.replaceNullValueByEmptyString(typeSupply.getCode()),
                StringUtils.replaceNullValueByEmptyString(typeSupply.getName())
        });

        // Returns 1 whether or not a row was updated.
        return 1;
    }


    // Checks if the typeSupply is already on the SQL table
    public boolean isTypeSupplyOnSqlite(SQLiteDatabase database, int id) {

        TypeSupply typeSupply = getTypeSupply(database, id);

        // The lookup matches the id exactly, so a non-null result is the row with that id; an id
        // with no row, 0 included, gives false.
        return (typeSupply != null);
    }


    // Get Type Supply from the SQL table
    public TypeSupply getTypeSupply(SQLiteDatabase database, int id) {

        TypeSupply typeSupply = null;

        try {
            // SELECT * returns columns under their table names, which is why the KEY_ constants
            // work directly as lookup names below.
            String query = "SELECT * FROM " + TABLE_NAME
                    + " WHERE " + KEY_ID + " = " + id;

            Cursor cursor = database.rawQuery(query, null);

            // Only the first row is read; id is the primary key, so at most one row matches.
            if (cursor.moveToFirst()) {

                // Extract information from the cursor and create a new TypeSupply entity
                typeSupply = new TypeSupply();

                typeSupply.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                typeSupply.setCode(cursor.getString(cursor.getColumnIndex(KEY_CODE)));
                typeSupply.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));

                typeSupply.setCreatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_CREATED_AT))));
                typeSupply.setUpdatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_UPDATED_AT))));
            }

            cursor.close();

        } catch (Exception exception) {

            // Logged and swallowed; the caller gets null, the same as for a missing id.
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, exception, context);
        }

        return typeSupply;
    }




    // Get all Type Supplies
    public List<TypeSupply> getAllTypeSupplies(SQLiteDatabase database) {

        // Returned on failure too, so an error gives an empty list or the rows gathered before it.
        List<TypeSupply> typeSupplyList = new ArrayList<>();

        try {

            // Sorted by name ascending, so callers receive the list in name order rather than id
            // order.
            String query = "SELECT * FROM " + TABLE_NAME

                    + " ORDER BY " + KEY_NAME + " ASC";

            Cursor cursor = database.rawQuery(query, null);

            // moveToNext begins before the first row, so each row is read once and an empty table
            // gives an empty list.
            while (cursor.moveToNext()) {

                // Extract information from the cursor and create a new TypeSupply entity
                TypeSupply typeSupply = new TypeSupply();

                // Same mapping as in getTypeSupply; a new column has to be added in both places.
                typeSupply.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                typeSupply.setCode(cursor.getString(cursor.getColumnIndex(KEY_CODE)));
                typeSupply.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));

                typeSupply.setCreatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_CREATED_AT))));
                typeSupply.setUpdatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_UPDATED_AT))));

                typeSupplyList.add(typeSupply);
            }

            cursor.close();

        } catch (Exception exception) {

            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, exception, context);
        }

        return typeSupplyList;
    }



    // Delete all Type Supply data
    public int clearData(SQLiteDatabase database) {

        // Removes every row but keeps the table; returns 1 however many rows were deleted.
        String DELETE_TYPE_SUPPLY_TABLE = "DELETE FROM " + TABLE_NAME + " ";

        database.execSQL(DELETE_TYPE_SUPPLY_TABLE);

        return 1;
    }



}
