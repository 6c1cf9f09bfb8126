/*
 * Keeps varieties in a SQLite table and rebuilds Variety objects from its rows. Saves go through
 * addOrUpdateVariety, which looks the id up and then runs either the insert or the update. Both
 * paths then store the variety's sizes through a separate SizeDb helper that opens its own
 * database. Reads build one select query, either for all rows or for a single id and always sorted
 * by name, and map each row back. When the stored product id is positive, the linked product is
 * fetched through ProductDb. Callers supply the database handles passed to the public methods.
 */
package com.lanrazo.countberry.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrazo.countberry.Entity.Product;
import com.lanrazo.countberry.Entity.Size;
import com.lanrazo.countberry.Entity.Variety;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.DateUtils;
import com.lanrazo.countberry.Utils.StringUtils;
import com.lanrazo.countberry.Values.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class VarietyDb extends SQLiteOpenHelper {
    private final Context context;

    public VarietyDb(Context context) {
        // The table name is also passed as the database name, so the helper opens a database file
        // of that name holding this single table.
        super(context, TABLE_NAME, null, TABLE_VERSION);
        this.context = context;
    }

    public static final String TABLE_NAME = "variety_table";
    public static final int TABLE_VERSION = 1;

    public static final String KEY_ID = "id";
    public static final String KEY_CODE = "code";
    public static final String KEY_NAME = "name";
    public static final String KEY_PRODUCT_ID = "product_id";
    public static final String KEY_CREATED_AT = "created_at";
    public static final String KEY_UPDATED_AT = "updated_at";

    // Creation of "variety_table"
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(
                "CREATE TABLE " + TABLE_NAME + " (" +
                        KEY_ID + " INTEGER PRIMARY KEY NOT NULL, " +
                        KEY_CODE + " TEXT, " +
                        KEY_NAME + " TEXT, " +
                        KEY_PRODUCT_ID + " INTEGER, " +
                        KEY_CREATED_AT + " TEXT, " +
                        KEY_UPDATED_AT + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Dropping before recreating means every stored variety is lost whenever TABLE_VERSION is
        // raised.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(database);
    }

    /**
     * Returns 0 without touching the database when the variety or its name is null, otherwise the
     * 1 returned by the insert or the update.
     */
    public int addOrUpdateVariety(Context context, SQLiteDatabase writableDb, Variety variety) {
        if (variety == null || variety.getName() == null)
            return 0;

        // For an id of 0 or below the lookup query has no WHERE clause, so this check is true
        // whenever the table holds any row, and the update path then targets that id. A lookup
        // that throws is logged and reads as missing, which sends the call to the insert.
        return isVarietyOnSqlite(writableDb, variety.getId()) ?
                updateVariety(context, writableDb, variety) :
                addVariety(context, writableDb, variety);
    }

    public int addVariety(Context context, SQLiteDatabase writableDb, Variety variety) {
        // Code and name are bound as parameters after nulls become empty strings, while the id,
        // the product id and both dates are written straight into the SQL text. A missing product
        // is stored as product id 0, which getVarietyFromCursor reads back as no product because
        // it only loads ids above 0.
        writableDb.execSQL("INSERT INTO " + TABLE_NAME + " (" +
                KEY_ID + ", " +
                KEY_CODE + ", " +
                KEY_NAME + ", " +
                KEY_PRODUCT_ID + ", " +
                KEY_CREATED_AT + ", " +
                KEY_UPDATED_AT + ") " +
                "VALUES (" + variety.getId() + "," +
                "?," +
                "?," +
                (variety.getProduct() != null ? variety.getProduct().getId() : 0) + "," +
                "'" + DateUtils.parseDateToDatabaseString(variety.getCreatedAt()) + "'," +
                "'" + DateUtils.parseDateToDatabaseString(variety.getUpdatedAt()) + "')",
                new Object[]{
                        StringUtils.replaceNullValueByEmptyString(variety.getCode()),
                        StringUtils.replaceNullValueByEmptyString(variety.getName())
                }
        );

        // Sizes are saved after the variety row, through a different helper and database handle
        // than writableDb.
        addOrUpdateSizes(context, variety);

        // Always 1 here; execSQL throws rather than returning when the statement fails.
        return 1;
    }

    public int updateVariety(Context context, SQLiteDatabase writableDb, Variety variety) {
        writableDb.execSQL("UPDATE " + TABLE_NAME + " SET " +
                KEY_CODE + " = ?, " +
                KEY_NAME + " = ?, " +
                KEY_PRODUCT_ID + " = " + (variety.getProduct() != null ? variety.getProduct().getId() : 0) + ", " +
                KEY_CREATED_AT + " = '" + DateUtils.parseDateToDatabaseString(variety.getCreatedAt()) + "', " +
                KEY_UPDATED_AT + " = '" + DateUtils.parseDateToDatabaseString(variety.getUpdatedAt()) + "' " +
                "WHERE " + KEY_ID + " = " + variety.getId(),
                new Object[]{
                        StringUtils.replaceNullValueByEmptyString(variety.getCode()),
                        StringUtils.replaceNullValueByEmptyString(variety.getName())
                }
        );

        addOrUpdateSizes(context, variety);

        return 1;
    }

    public boolean isVarietyOnSqlite(SQLiteDatabase readableDb, int id) {
        return getVariety(readableDb, id) != null;
    }

    public Variety getVariety(SQLiteDatabase readableDb, int id) {
        Variety variety = null;
        try {
            String query = getSelectVarietyQuery(id);
            Cursor cursor = readableDb.rawQuery(query, null);
            // Only the first row is used; because id is the primary key, a positive id matches at
            // most one row.
            if (cursor.moveToFirst()) {
                variety = getVarietyFromCursor(cursor);
            }
            cursor.close();
        } catch (Exception ex) {
            // On any exception the error is logged and null is returned, which isVarietyOnSqlite
            // reports as not present.
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, ex, context);
        }
        return variety;
    }

    public List<Variety> getAllVarieties(SQLiteDatabase readableDb) {
        List<Variety> items = new ArrayList<>();
        try {
            String query = getSelectVarietyQuery(0);
            Cursor cursor = readableDb.rawQuery(query, null);
            // The cursor starts before the first row, so moveToNext visits each row in name order;
            // if mapping a row throws, the rows read so far are still returned.
            while (cursor.moveToNext()) {
                items.add(getVarietyFromCursor(cursor));
            }
            cursor.close();
        } catch (Exception ex) {
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, ex, context);
        }
        return items;
    }

    public int clearData(SQLiteDatabase writableDb) {
        // Removes every variety row but keeps the table; sizes saved alongside are not touched
        // here.
        writableDb.execSQL("DELETE FROM " + TABLE_NAME + " ");
        return 1;
    }

    private void addOrUpdateSizes(Context context, Variety variety) {
        // getSizes() must not be null because isEmpty is called on it; with no sizes no SizeDb
        // handle is opened.
        if (!variety.getSizes().isEmpty()) {
            SizeDb sizeDb = new SizeDb(context);
            SQLiteDatabase writableSizeDb = sizeDb.getWritableDatabase();
            for (Size size : variety.getSizes()) {
                sizeDb.addOrUpdateSize(writableSizeDb, size);
            }
            // The handle is closed once after the whole loop, so every size in the list reuses the
            // same connection.
            writableSizeDb.close();
        }
    }

    private String getSelectVarietyQuery(int id) {
        String query = "SELECT * FROM " + TABLE_NAME;
        // An id of 0 or below selects every row, which is how getAllVarieties gets the full list
        // by passing 0; id 5 gives "SELECT * FROM variety_table WHERE id = 5 ORDER BY name ASC;".
        if (id > 0) {
            query += " WHERE " + KEY_ID + " = " + id;
        }
        query += " ORDER BY " + KEY_NAME + " ASC;";
        return query;
    }

    private Variety getVarietyFromCursor(Cursor cursor) {
        Variety variety = new Variety();
        variety.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
        variety.setCode(cursor.getString(cursor.getColumnIndex(KEY_CODE)));
        variety.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
        int productId = cursor.getInt(cursor.getColumnIndex(KEY_PRODUCT_ID));
        // For a positive product id a ProductDb handle is opened and closed for this row alone, so
        // reading n linked varieties opens it n times.
        if (productId > 0) {
            ProductDb db = new ProductDb(context);
            SQLiteDatabase readableDb = db.getWritableDatabase();
            Product product = db.getProduct(readableDb, productId);
            readableDb.close();
            variety.setProduct(product);
        }
        variety.setCreatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_CREATED_AT))));
        variety.setUpdatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_UPDATED_AT))));
        return variety;
    }
}
