/*
 * Stores Size records in a SQLite database of their own that holds the single table size_table,
 * and maps rows to and from Size entities. Writes go through addOrUpdateSize, which looks the id
 * up with getSize and then runs either an INSERT or an UPDATE. Reads build their SELECT in
 * getSelectSizeQuery and turn each row into a Size in getSizeFromCursor, which depends on the
 * column aliases that query gives. Every method works on a SQLiteDatabase the caller passes in and
 * never opens or closes it. Read failures are logged through the stored context rather than
 * thrown.
 */
package com.lanrazo.countberry.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrazo.countberry.Entity.Size;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.DateUtils;
import com.lanrazo.countberry.Utils.StringUtils;
import com.lanrazo.countberry.Values.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class SizeDb extends SQLiteOpenHelper {

    // ----------------------------------- INSTANCE VARIABLES ------------------------------------

    private final Context context;



    // ----------------------------------- DATABASE CONSTRUCT ------------------------------------

    // Table Name
    public static final String TABLE_NAME = "size_table";
    // Table Version
    public static final int TABLE_VERSION = 1;

    // Table Columns names
    public static final String KEY_ID = "id";
    /**
     * Column names shared by the CREATE, INSERT, UPDATE and SELECT statements below; onCreate only
     * runs for a new database file, so an existing table keeps its old columns until onUpgrade
     * recreates it.
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_NAME = "name";
    /**
     * Created as NUMERIC and read back with getDouble, so a fractional weight such as 12.5
     * survives the round trip.
     */
    public static final String KEY_AVERAGE_WEIGHT = "average_weight";
    public static final String KEY_DEVIATION = "deviation";
    /**
     * Plain integer link to a variety; getAllSizes can filter on it and every select sorts on it
     * first.
     */
    public static final String KEY_VARIETY_ID = "variety_id";
    /**
     * Dates are kept as TEXT in the form DateUtils.parseDateToDatabaseString writes and are read
     * back with DateUtils.parseSqliteStringToDate, so the two must agree.
     */
    public static final String KEY_CREATED_AT = "created_at";
    public static final String KEY_UPDATED_AT = "updated_at";





    /**
     * The context is kept only to hand to the error logger when a query throws.
     */
    public SizeDb(Context context) {
        // TABLE_NAME doubles as the database file name, so this helper owns a file holding just
        // this table; raising TABLE_VERSION makes the framework call onUpgrade on the next open.
        super(context, TABLE_NAME, null, TABLE_VERSION);
        this.context = context;
    }




    // ---------------------------------- TABLE CREATE/UPGRADE -----------------------------------

    @Override
    public void onCreate(SQLiteDatabase database) {

        String CREATE_SIZE_DB_TABLE = "CREATE TABLE " + TABLE_NAME + " ("

                + KEY_ID + " INTEGER PRIMARY KEY NOT NULL, "
                + KEY_CODE + " TEXT, "
                + KEY_NAME + " TEXT, "
                + KEY_AVERAGE_WEIGHT + " NUMERIC, "
                + KEY_DEVIATION + " NUMERIC, "
                + KEY_VARIETY_ID + " INTEGER, "

                + KEY_CREATED_AT + " TEXT, "
                + KEY_UPDATED_AT + " TEXT"

                + ")";

        // id is the primary key, so inserting an id that already exists makes execSQL throw.
        database.execSQL(CREATE_SIZE_DB_TABLE);
    }


    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Upgrading drops the table with all its rows and recreates it empty, so stored sizes are
        // lost whenever TABLE_VERSION rises.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Create new database with the upgrade
        onCreate(database);
    }


    // ------------------------------------- TABLE METHODS --------------------------------------

    // Add or update Size
    public int addOrUpdateSize(SQLiteDatabase database, Size size) {

        // A null entity is rejected with 0; every other path returns 1 or lets an SQLException
        // from execSQL reach the caller.
        if (size == null)
            return 0;

        // Existence is decided by reading the row back through getSize, which returns null on a
        // query error too, so such an error sends the size to addSize.
        if ( isSizeOnSqlite(database, size.getId()) ){

            return updateSize(database, size);

        }else{
            return addSize(database, size);
        }
    }

    // Add Size
    public int addSize(SQLiteDatabase database, Size size) {

        // Code and name are bound as arguments
        String ADD_SIZE_TABLE = "INSERT INTO " + TABLE_NAME + " ("

                + KEY_ID + ", "
                + KEY_CODE + ", "
                + KEY_NAME + ", "
                + KEY_AVERAGE_WEIGHT + ", "
                + KEY_DEVIATION + ", "
                + KEY_VARIETY_ID + ", "

                + KEY_CREATED_AT + ", "
                + KEY_UPDATED_AT

                + ") VALUES ("

                + size.getId() + ", "
                + "?, "
                + "?, "
                + size.getAverageWeight() + ", "
                + size.getDeviation() + ", "
                + size.getVarietyId() + ", '"

                + DateUtils.parseDateToDatabaseString(size.getCreatedAt()) + "', '"
                + DateUtils.parseDateToDatabaseString(size.getUpdatedAt()) + "'"

                + ")";

        // The array fills the two ? markers in order, code then name, after
        // StringUtils.replaceNullValueByEmptyString; id, numbers and quoted dates are written into
        // the SQL text itself.
        database.execSQL(ADD_SIZE_TABLE, new Object[]{
                StringUtils.replaceNullValueByEmptyString(size.getCode()),
                StringUtils.replaceNullValueByEmptyString(size.getName())
        });

        // The 1 only means execSQL returned; it is not a count of inserted rows.
        return 1;
    }

    // Update Size
    public int updateSize(SQLiteDatabase database, Size size) {

        // Code and name are bound as arguments
        String UPDATE_SIZE_TABLE = "UPDATE " + TABLE_NAME + " SET "

                + KEY_CODE + " = ?, "
                + KEY_NAME + " = ?, "
                + KEY_AVERAGE_WEIGHT + " = '" + size.getAverageWeight() + "', "
                + KEY_DEVIATION + " = '" + size.getDeviation() + "', "
                + KEY_VARIETY_ID + " = " + size.getVarietyId() + ", "

                + KEY_CREATED_AT + " = '" + DateUtils.parseDateToDatabaseString(size.getCreatedAt()) + "', "
                + KEY_UPDATED_AT + " = '" + DateUtils.parseDateToDatabaseString(size.getUpdatedAt()) + "'"

                + " WHERE " + KEY_ID + " = " + size.getId();

        // Unlike addSize, average weight and deviation are written here as quoted text; the
        // NUMERIC column affinity stores such text as a number when it reads as one. created_at is
        // overwritten with the entity's value as well.
        database.execSQL(UPDATE_SIZE_TABLE, new Object[]{
                StringUtils.replaceNullValueByEmptyString(size.getCode()),
                StringUtils.replaceNullValueByEmptyString(size.getName())
        });

        // Returns 1 even when no row has this id and nothing changed.
        return 1;
    }


    // Checks if the size is already on the SQL table
    public boolean isSizeOnSqlite(SQLiteDatabase database, int id) {

        // For example, id 0 with rows 5 and 7 stored selects both, reads back row 5, and since 5
        // is not 0 the size counts as absent.
        Size size = getSize(database, id);

        // An id of zero or less reads any row, so the row found must have the id too.
        return (size != null && size.getId() == id);
    }


    // Get Size from the SQL table
    public Size getSize(SQLiteDatabase database, int id) {

        // Stays null when no row matches or the query throws; isSizeOnSqlite reads both as absent.
        Size size = null;

        try {
            // Passing 0 as varietyId leaves the choice to id; for an id of zero or less the query
            // has no WHERE and returns every row, of which only the first is kept.
            String query = getSelectSizeQuery(id, 0);

            Cursor cursor = database.rawQuery(query, null);

            // moveToFirst is false on an empty result, leaving size null.
            if (cursor.moveToFirst()) {

                size = getSizeFromCursor(cursor);
            }

            cursor.close();

        } catch (Exception exception) {

            // Logged and swallowed, so callers cannot tell a failed query from a missing row.
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, exception, context);
        }

        return size;
    }




    // Get all Sizes, optionally filtered by variety
    public List<Size> getAllSizes(SQLiteDatabase database, int varietyId) {

        // Returned even on failure, so an error yields an empty list, or the rows read before the
        // exception.
        List<Size> sizeList = new ArrayList<>();

        try {
            // A varietyId of zero or less selects all sizes; a positive one keeps only that
            // variety's rows.
            String query = getSelectSizeQuery(0, varietyId);

            Cursor cursor = database.rawQuery(query, null);

            // moveToNext starts before the first row, so each row is read once and an empty table
            // ends the loop at once.
            while (cursor.moveToNext()) {

                sizeList.add(getSizeFromCursor(cursor));
            }

            cursor.close();

        } catch (Exception exception) {

            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, exception, context);
        }

        return sizeList;
    }




    // Query to Select Size table
    private String getSelectSizeQuery(int id, int varietyId) {

        String query;

        // An id above zero wins over varietyId; getSize passes varietyId 0 and getAllSizes passes
        // id 0, so each call reaches one branch.
        if (id > 0) {

            // Each column is aliased with a size_table_ prefix, and getSizeFromCursor looks
            // columns up by these exact aliases, so the three branches and that method must change
            // together.
            query = "SELECT s." + KEY_ID + " AS size_table_id, "
                    + "s." + KEY_CODE + " AS size_table_code, "
                    + "s." + KEY_NAME + " AS size_table_name, "
                    + "s." + KEY_AVERAGE_WEIGHT + " AS size_table_average_weight, "
                    + "s." + KEY_DEVIATION + " AS size_table_deviation, "
                    + "s." + KEY_VARIETY_ID + " AS size_table_variety_id, "

                    + "s." + KEY_CREATED_AT + " AS size_table_created_at, "
                    + "s." + KEY_UPDATED_AT + " AS size_table_updated_at"

                    + " FROM " + TABLE_NAME + " AS s"

                    + " WHERE s." + KEY_ID + " = " + id;

        } else if (varietyId > 0) {

            query = "SELECT s." + KEY_ID + " AS size_table_id, "
                    + "s." + KEY_CODE + " AS size_table_code, "
                    + "s." + KEY_NAME + " AS size_table_name, "
                    + "s." + KEY_AVERAGE_WEIGHT + " AS size_table_average_weight, "
                    + "s." + KEY_DEVIATION + " AS size_table_deviation, "
                    + "s." + KEY_VARIETY_ID + " AS size_table_variety_id, "

                    + "s." + KEY_CREATED_AT + " AS size_table_created_at, "
                    + "s." + KEY_UPDATED_AT + " AS size_table_updated_at"

                    + " FROM " + TABLE_NAME + " AS s"

                    + " WHERE s." + KEY_VARIETY_ID + " = " + varietyId;

        } else {

            query = "SELECT s." + KEY_ID + " AS size_table_id, "
                    + "s." + KEY_CODE + " AS size_table_code, "
                    + "s." + KEY_NAME + " AS size_table_name, "
                    + "s." + KEY_AVERAGE_WEIGHT + " AS size_table_average_weight, "
                    + "s." + KEY_DEVIATION + " AS size_table_deviation, "
                    + "s." + KEY_VARIETY_ID + " AS size_table_variety_id, "

                    + "s." + KEY_CREATED_AT + " AS size_table_created_at, "
                    + "s." + KEY_UPDATED_AT + " AS size_table_updated_at"

                    + " FROM " + TABLE_NAME + " AS s";
        }

        // Appended to every branch, so when getSize falls into the unfiltered query it takes the
        // row with the lowest variety id and, among those, the lowest average weight.
        query += " ORDER BY s." + KEY_VARIETY_ID + " ASC, "
                + "s." + KEY_AVERAGE_WEIGHT + " ASC";

        return query;
    }




    /**
     * Reads the row the cursor is on into a new Size; the caller must already have moved it there
     * with moveToFirst or moveToNext.
     */
    private Size getSizeFromCursor(Cursor cursor) {

        // Extract information from the cursor (aliased columns) and create a new Size entity
        Size size = new Size();

        size.setId(cursor.getInt(cursor.getColumnIndex("size_table_id")));
        size.setCode(cursor.getString(cursor.getColumnIndex("size_table_code")));
        size.setName(cursor.getString(cursor.getColumnIndex("size_table_name")));
        size.setAverageWeight(cursor.getDouble(cursor.getColumnIndex("size_table_average_weight")));
        size.setDeviation(cursor.getDouble(cursor.getColumnIndex("size_table_deviation")));
        size.setVarietyId(cursor.getInt(cursor.getColumnIndex("size_table_variety_id")));

        // Date strings go back through DateUtils, the reverse of the formatting used when writing.
        size.setCreatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex("size_table_created_at"))));
        size.setUpdatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex("size_table_updated_at"))));

        return size;
    }




    // Delete all Size data
    public int clearData(SQLiteDatabase database) {

        // Deletes every row but keeps the table, unlike onUpgrade which drops it; returns 1
        // however many rows went.
        String DELETE_SIZE_TABLE = "DELETE FROM " + TABLE_NAME + " ";

        database.execSQL(DELETE_SIZE_TABLE);

        return 1;
    }



}
