/*
 * Stores origin records in their own SQLite file: an integer id with code, name, a type id and
 * type name, and text timestamps. Callers pass in the SQLiteDatabase for every operation.
 * addOrUpdateOrigin looks the id up with getOrigin and then inserts or rewrites the row, and the
 * two readers map cursor rows back into Origin objects. Query errors on reads are logged and give
 * null or a partial list, while write errors from execSQL propagate.
 */
package com.lanrazo.countberry.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrazo.countberry.Entity.Origin;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.DateUtils;
import com.lanrazo.countberry.Utils.StringUtils;
import com.lanrazo.countberry.Values.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class OriginDb extends SQLiteOpenHelper {

    /**
     * Used for error logging in the read methods, besides being passed to the superclass
     * constructor.
     */
    private final Context context;
    public static final String TABLE_NAME = "origin_table";
    public static final int TABLE_VERSION = 1;
    public static final String KEY_ID = "id";
    public static final String KEY_CODE = "code";
    public static final String KEY_NAME = "name";
    /**
     * Each row stores both the type id and its name, so the type name is kept per origin rather
     * than looked up, and getAllOrigins sorts by that stored text.
     */
    public static final String KEY_TYPE_ORIGIN_ID = "type_origin_id";
    public static final String KEY_TYPE_ORIGIN_NAME = "type_origin_name";
    public static final String KEY_CREATED_AT = "created_at";
    public static final String KEY_UPDATED_AT = "updated_at";

    public OriginDb(Context context) {
        super(context, TABLE_NAME, null, TABLE_VERSION);

        this.context = context;
    }

    /**
     * Runs only for a new database file. Because id is INTEGER PRIMARY KEY, an insert that reuses
     * an existing id fails.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                KEY_ID + " INTEGER PRIMARY KEY NOT NULL, " +
                KEY_CODE + " TEXT, " +
                KEY_NAME + " TEXT, " +
                KEY_TYPE_ORIGIN_ID + " INTEGER, " +
                KEY_TYPE_ORIGIN_NAME + " TEXT, " +
                KEY_CREATED_AT + " TEXT, " +
                KEY_UPDATED_AT + " TEXT" +
                ")";

        db.execSQL(CREATE_TABLE);
    }

    /**
     * A version increase throws away all origins by dropping and recreating the table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Returns 0 without writing when the origin or its name is null. An origin with a name but a
     * null code or type name still goes through. Otherwise it returns 1 from the chosen write.
     */
    public int addOrUpdateOrigin(SQLiteDatabase db, final Origin origin) {
        int resultQuery = 0;

        if (origin == null || origin.getName() == null) return resultQuery;

        if (isOriginOnSqlite(db, origin.getId()))
            resultQuery = updateOrigin(db, origin);
        else
            resultQuery = addOrigin(db, origin);

        return resultQuery;
    }

    /**
     * Binds seven values in the same order as the column list; changing one list without the other
     * shifts values into the wrong columns. Returns 1 whenever execSQL does not throw.
     */
    public int addOrigin(SQLiteDatabase db, final Origin origin) {
        String INSERT_QUERY =
                "INSERT INTO " + TABLE_NAME + " (" +
                        KEY_ID + ", " +
                        KEY_CODE + ", " +
                        KEY_NAME + ", " +
                        KEY_TYPE_ORIGIN_ID + ", " +
                        KEY_TYPE_ORIGIN_NAME + ", " +
                        KEY_CREATED_AT + ", " +
                        KEY_UPDATED_AT +
                ") VALUES (?, ?, ?, ?, ?, ?, ?)";

        db.execSQL(INSERT_QUERY, new Object[]{
                origin.getId(),
                StringUtils.replaceNullValueByEmptyString(origin.getCode()),
                StringUtils.replaceNullValueByEmptyString(origin.getName()),
                origin.getTypeOriginId(),
                StringUtils.replaceNullValueByEmptyString(origin.getTypeOriginName()),
                String.valueOf(DateUtils.parseDateToDatabaseString(origin.getCreatedAt())),
                String.valueOf(DateUtils.parseDateToDatabaseString(origin.getUpdatedAt()))
        });

        return 1;
    }

    /**
     * Replaces all columns but id with the origin's current values, created_at included. The id
     * goes into the WHERE text, so only six values are bound.
     */
    public int updateOrigin(SQLiteDatabase db, Origin origin) {
        String UPDATE_QUERY =
                "UPDATE " + TABLE_NAME + " SET " +
                        KEY_CODE + " = ?, " +
                        KEY_NAME + " = ?, " +
                        KEY_TYPE_ORIGIN_ID + " = ?, " +
                        KEY_TYPE_ORIGIN_NAME + " = ?, " +
                        KEY_CREATED_AT + " = ?, " +
                        KEY_UPDATED_AT + " = ? " +
                " WHERE " + KEY_ID + " = " + origin.getId();

        db.execSQL(UPDATE_QUERY, new Object[]{
                StringUtils.replaceNullValueByEmptyString(origin.getCode()),
                StringUtils.replaceNullValueByEmptyString(origin.getName()),
                origin.getTypeOriginId(),
                StringUtils.replaceNullValueByEmptyString(origin.getTypeOriginName()),
                String.valueOf(DateUtils.parseDateToDatabaseString(origin.getCreatedAt())),
                String.valueOf(DateUtils.parseDateToDatabaseString(origin.getUpdatedAt()))
        });

        return 1;
    }

    /**
     * False also covers the case where getOrigin hit an error and returned null.
     */
    public boolean isOriginOnSqlite(SQLiteDatabase db, int id) {
        Origin origin = getOrigin(db, id);

        if (origin == null)
            return false;
        else
            return true;
    }

    /**
     * id is the primary key, so at most one row matches. Null means either no match or a query
     * error that was logged.
     */
    public Origin getOrigin(SQLiteDatabase db, int id) {
        Origin origin = null;

        try {
            String SELECT_ALL = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_ID +
                    " = " + id;

            Cursor cursor = db.rawQuery(SELECT_ALL, null);

            if (cursor.moveToFirst()) {
                origin = new Origin();
                origin.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                origin.setCode(cursor.getString(cursor.getColumnIndex(KEY_CODE)));
                origin.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                origin.setTypeOriginId(cursor.getInt(cursor.getColumnIndex(KEY_TYPE_ORIGIN_ID)));
                origin.setTypeOriginName(cursor.getString(cursor.getColumnIndex(KEY_TYPE_ORIGIN_NAME)));
                origin.setCreatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_CREATED_AT))));
                origin.setUpdatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_UPDATED_AT))));
            }

            cursor.close();

        } catch (Exception error) {
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, error, this.context);
        }

        return origin;
    }

    /**
     * Groups origins by stored type name, then orders by name, both ascending with binary
     * comparison, so within type "X" a name "Z" precedes "a". Rows read before an error are still
     * returned.
     */
    public List<Origin> getAllOrigins(SQLiteDatabase db) {
        List<Origin> originList = new ArrayList<>();

        try {
            String SELECT_ALL = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + KEY_TYPE_ORIGIN_NAME + " ASC, " +
                    KEY_NAME + " ASC";

            Cursor cursor = db.rawQuery(SELECT_ALL, null);

            while (cursor.moveToNext()) {
                Origin origin = new Origin();
                origin.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                origin.setCode(cursor.getString(cursor.getColumnIndex(KEY_CODE)));
                origin.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                origin.setTypeOriginId(cursor.getInt(cursor.getColumnIndex(KEY_TYPE_ORIGIN_ID)));
                origin.setTypeOriginName(cursor.getString(cursor.getColumnIndex(KEY_TYPE_ORIGIN_NAME)));
                origin.setCreatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_CREATED_AT))));
                origin.setUpdatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_UPDATED_AT))));

                originList.add(origin);
            }

            cursor.close();

        } catch (Exception error) {
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, error, this.context);
        }

        return originList;
    }

    /**
     * Empties the table without dropping it and always returns 1; SQL errors are not caught here.
     */
    public int clearData(SQLiteDatabase db) {
        String DELETE_ALL = "DELETE FROM " + TABLE_NAME + " ";

        db.execSQL(DELETE_ALL);

        return 1;
    }
}
