/*
 * Keeps a local SQLite copy of operator records: one row per integer id holding code, dni, first
 * and last name, a document-type id and two timestamps stored as text. The helper itself only
 * defines and upgrades the schema. Every data method works on a SQLiteDatabase handed in by the
 * caller, which must be writable for the write methods. Writes enter through addOrUpdateOperator,
 * which reads by id with getOperator and then chooses updateOperator or addOperator. Read failures
 * are caught, logged and turned into null or a shorter list, whereas write failures thrown by
 * execSQL reach the caller.
 */
package com.lanrazo.countberry.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrazo.countberry.Entity.Operator;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.DateUtils;
import com.lanrazo.countberry.Utils.StringUtils;
import com.lanrazo.countberry.Values.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class OperatorDb extends SQLiteOpenHelper {

    private final Context context;
    public static final String TABLE_NAME = "operator_table";
    /**
     * Passed to SQLiteOpenHelper as the database version; raising it runs onUpgrade, which empties
     * the table.
     */
    public static final int TABLE_VERSION = 1;
    /**
     * Column names shared by every SQL string and by the cursor lookups in the readers. onCreate
     * runs only for a new database file, so renaming one leaves existing files with the old
     * column, and getColumnIndex will not find the new name.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_CODE = "code";
    public static final String KEY_DNI = "dni";
    public static final String KEY_FIRST_NAME = "first_name";
    public static final String KEY_LAST_NAME = "last_name";
    public static final String KEY_TYPE_DOCUMENT_ID = "type_document_id";
    public static final String KEY_CREATED_AT = "created_at";
    public static final String KEY_UPDATED_AT = "updated_at";

    public OperatorDb(Context context) {
        // The table name is used as the database file name, so this table lives in its own file.
        super(context, TABLE_NAME, null, TABLE_VERSION);

        this.context = context;
    }

    /**
     * Runs only when the database file is first created. INTEGER PRIMARY KEY makes id the SQLite
     * rowid, so inserting an id that already exists fails with a constraint error.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                KEY_ID + " INTEGER PRIMARY KEY NOT NULL, " +
                KEY_CODE + " TEXT, " +
                KEY_DNI + " TEXT, " +
                KEY_FIRST_NAME + " TEXT, " +
                KEY_LAST_NAME + " TEXT, " +
                KEY_TYPE_DOCUMENT_ID + " INTEGER, " +
                KEY_CREATED_AT + " TEXT, " +
                KEY_UPDATED_AT + " TEXT" +
                ")";

        db.execSQL(CREATE_TABLE);
    }

    /**
     * Nothing is migrated: after a version increase the old table is dropped and rebuilt empty,
     * and its operators return only when written again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Returns 0 and writes nothing for a null operator; otherwise it returns the 1 from whichever
     * write ran. The existence check is a full row read, and a read that fails is logged and
     * counts as absent, which routes the operator to addOperator.
     */
    public int addOrUpdateOperator(SQLiteDatabase db, final Operator operator) {
        int resultQuery = 0;

        if (operator == null) return resultQuery;

        if (isOperatorOnSqlite(db, operator.getId()))
            resultQuery = updateOperator(db, operator);
        else
            resultQuery = addOperator(db, operator);

        return resultQuery;
    }

    /**
     * Uses the object's id instead of letting SQLite assign one, and the value array must list the
     * same eight values in the column order above. The constant 1 is returned because execSQL
     * gives no row count; errors are thrown, not returned.
     */
    public int addOperator(SQLiteDatabase db, final Operator operator) {
        String INSERT_QUERY =
                "INSERT INTO " + TABLE_NAME + " (" +
                        KEY_ID + ", " +
                        KEY_CODE + ", " +
                        KEY_DNI + ", " +
                        KEY_FIRST_NAME + ", " +
                        KEY_LAST_NAME + ", " +
                        KEY_TYPE_DOCUMENT_ID + ", " +
                        KEY_CREATED_AT + ", " +
                        KEY_UPDATED_AT +
                ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

        db.execSQL(INSERT_QUERY, new Object[]{
                operator.getId(),
                StringUtils.replaceNullValueByEmptyString(operator.getCode()),
                StringUtils.replaceNullValueByEmptyString(operator.getDni()),
                StringUtils.replaceNullValueByEmptyString(operator.getFirstName()),
                StringUtils.replaceNullValueByEmptyString(operator.getLastName()),
                operator.getTypeDocumentId(),
                String.valueOf(DateUtils.parseDateToDatabaseString(operator.getCreatedAt())),
                String.valueOf(DateUtils.parseDateToDatabaseString(operator.getUpdatedAt()))
        });

        return 1;
    }

    /**
     * Rewrites every column except id, created_at included, so the stored creation time is
     * replaced by the object's. If no row has that id, nothing changes and 1 is still returned.
     */
    public int updateOperator(SQLiteDatabase db, Operator operator) {
        String UPDATE_QUERY =
                "UPDATE " + TABLE_NAME + " SET " +
                        KEY_CODE + " = ?, " +
                        KEY_DNI + " = ?, " +
                        KEY_FIRST_NAME + " = ?, " +
                        KEY_LAST_NAME + " = ?, " +
                        KEY_TYPE_DOCUMENT_ID + " = ?, " +
                        KEY_CREATED_AT + " = ?, " +
                        KEY_UPDATED_AT + " = ? " +
                " WHERE " + KEY_ID + " = " + operator.getId();

        db.execSQL(UPDATE_QUERY, new Object[]{
                StringUtils.replaceNullValueByEmptyString(operator.getCode()),
                StringUtils.replaceNullValueByEmptyString(operator.getDni()),
                StringUtils.replaceNullValueByEmptyString(operator.getFirstName()),
                StringUtils.replaceNullValueByEmptyString(operator.getLastName()),
                operator.getTypeDocumentId(),
                String.valueOf(DateUtils.parseDateToDatabaseString(operator.getCreatedAt())),
                String.valueOf(DateUtils.parseDateToDatabaseString(operator.getUpdatedAt()))
        });

        return 1;
    }

    public boolean isOperatorOnSqlite(SQLiteDatabase db, int id) {
        Operator operator = getOperator(db, id);

        if (operator == null)
            return false;
        else
            return true;
    }

    /**
     * Yields null both when no row has this id and when the query throws. In the second case the
     * exception is logged under SQLITE_QUERY_ERROR and not rethrown.
     */
    public Operator getOperator(SQLiteDatabase db, int id) {
        Operator operator = null;

        try {
            String SELECT_ALL = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_ID +
                    " = " + id;

            Cursor cursor = db.rawQuery(SELECT_ALL, null);

            if (cursor.moveToFirst()) {
                operator = new Operator();
                operator.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                operator.setCode(cursor.getString(cursor.getColumnIndex(KEY_CODE)));
                operator.setDni(cursor.getString(cursor.getColumnIndex(KEY_DNI)));
                operator.setFirstName(cursor.getString(cursor.getColumnIndex(KEY_FIRST_NAME)));
                operator.setLastName(cursor.getString(cursor.getColumnIndex(KEY_LAST_NAME)));
                operator.setTypeDocumentId(cursor.getInt(cursor.getColumnIndex(KEY_TYPE_DOCUMENT_ID)));
                operator.setCreatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_CREATED_AT))));
                operator.setUpdatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_UPDATED_AT))));
            }

            cursor.close();

        } catch (Exception error) {
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, error, this.context);
        }

        return operator;
    }

    /**
     * Matches dni through a bound argument. The column is not unique, so when several rows match
     * only the first one returned is mapped, and without ORDER BY which row that is is not fixed.
     * A null dni becomes the text "null" through String.valueOf.
     */
    public Operator getOperator(SQLiteDatabase db, String dni) {
        Operator operator = null;

        try {
            String SELECT_ALL = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_DNI +
                    " = ?";

            Cursor cursor = db.rawQuery(SELECT_ALL, new String[]{String.valueOf(dni)});

            if (cursor.moveToFirst()) {
                operator = new Operator();
                operator.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                operator.setCode(cursor.getString(cursor.getColumnIndex(KEY_CODE)));
                operator.setDni(cursor.getString(cursor.getColumnIndex(KEY_DNI)));
                operator.setFirstName(cursor.getString(cursor.getColumnIndex(KEY_FIRST_NAME)));
                operator.setLastName(cursor.getString(cursor.getColumnIndex(KEY_LAST_NAME)));
                operator.setTypeDocumentId(cursor.getInt(cursor.getColumnIndex(KEY_TYPE_DOCUMENT_ID)));
                operator.setCreatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_CREATED_AT))));
                operator.setUpdatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_UPDATED_AT))));
            }

            cursor.close();

        } catch (Exception error) {
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, error, this.context);
        }

        return operator;
    }

    /**
     * Sorts by last name, then first name, using SQLite's default binary comparison, so uppercase
     * sorts before lowercase: a last name starting with "B" comes before one starting with "a". An
     * empty table gives an empty list; a failure part way through is logged and the rows already
     * read are returned.
     */
    public List<Operator> getAllOperators(SQLiteDatabase db) {
        List<Operator> operatorList = new ArrayList<>();

        try {
            String SELECT_ALL = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + KEY_LAST_NAME + " ASC, " +
                    KEY_FIRST_NAME + " ASC";

            Cursor cursor = db.rawQuery(SELECT_ALL, null);

            while (cursor.moveToNext()) {
                Operator operator = new Operator();
                operator.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                operator.setCode(cursor.getString(cursor.getColumnIndex(KEY_CODE)));
                operator.setDni(cursor.getString(cursor.getColumnIndex(KEY_DNI)));
                operator.setFirstName(cursor.getString(cursor.getColumnIndex(KEY_FIRST_NAME)));
                operator.setLastName(cursor.getString(cursor.getColumnIndex(KEY_LAST_NAME)));
                operator.setTypeDocumentId(cursor.getInt(cursor.getColumnIndex(KEY_TYPE_DOCUMENT_ID)));
                operator.setCreatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_CREATED_AT))));
                operator.setUpdatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_UPDATED_AT))));

                operatorList.add(operator);
            }

            cursor.close();

        } catch (Exception error) {
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, error, this.context);
        }

        return operatorList;
    }

    /**
     * Removes every row but keeps the table, and returns 1 regardless of how many rows there were.
     */
    public int clearData(SQLiteDatabase db) {
        String DELETE_ALL = "DELETE FROM " + TABLE_NAME + " ";

        db.execSQL(DELETE_ALL);

        return 1;
    }
}
