/*
 * Persists products, each an integer id with code, name and text timestamps, in a SQLite file of
 * their own. It follows the same pattern as the other helpers: the caller supplies the database,
 * addOrUpdateProduct reads by id to decide between insert and update, and the readers rebuild
 * Product objects from cursor rows. Reads log and swallow query errors, while writes let execSQL
 * exceptions through.
 */
package com.lanrazo.countberry.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrazo.countberry.Entity.Product;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.DateUtils;
import com.lanrazo.countberry.Utils.StringUtils;
import com.lanrazo.countberry.Values.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class ProductDb extends SQLiteOpenHelper {

    private final Context context;
    public static final String TABLE_NAME = "product_table";
    /**
     * Bumping this value clears all stored products, since onUpgrade drops the table.
     */
    public static final int TABLE_VERSION = 1;
    public static final String KEY_ID = "id";
    public static final String KEY_CODE = "code";
    public static final String KEY_NAME = "name";
    public static final String KEY_CREATED_AT = "created_at";
    public static final String KEY_UPDATED_AT = "updated_at";

    public ProductDb(Context context) {
        super(context, TABLE_NAME, null, TABLE_VERSION);

        this.context = context;
    }

    /**
     * Called by SQLiteOpenHelper for a new database file only. The INTEGER PRIMARY KEY id rejects
     * a second insert with the same id.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                KEY_ID + " INTEGER PRIMARY KEY NOT NULL, " +
                KEY_CODE + " TEXT, " +
                KEY_NAME + " TEXT, " +
                KEY_CREATED_AT + " TEXT, " +
                KEY_UPDATED_AT + " TEXT" +
                ")";

        db.execSQL(CREATE_TABLE);
    }

    /**
     * No data survives a version increase: the table is dropped and recreated empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Skips the write and returns 0 for a null product or a null name. A null code is allowed and
     * is later passed through StringUtils.replaceNullValueByEmptyString. Any other call returns 1.
     */
    public int addOrUpdateProduct(SQLiteDatabase db, final Product product) {
        int resultQuery = 0;

        if (product == null || product.getName() == null) return resultQuery;

        if (isProductOnSqlite(db, product.getId()))
            resultQuery = updateProduct(db, product);
        else
            resultQuery = addProduct(db, product);

        return resultQuery;
    }

    /**
     * The id comes from the product, not from SQLite, and the five bound values follow the column
     * list order. Returns 1 unless execSQL throws.
     */
    public int addProduct(SQLiteDatabase db, final Product product) {
        String INSERT_QUERY =
                "INSERT INTO " + TABLE_NAME + " (" +
                        KEY_ID + ", " +
                        KEY_CODE + ", " +
                        KEY_NAME + ", " +
                        KEY_CREATED_AT + ", " +
                        KEY_UPDATED_AT +
                ") VALUES (?, ?, ?, ?, ?)";

        db.execSQL(INSERT_QUERY, new Object[]{
                product.getId(),
                StringUtils.replaceNullValueByEmptyString(product.getCode()),
                StringUtils.replaceNullValueByEmptyString(product.getName()),
                String.valueOf(DateUtils.parseDateToDatabaseString(product.getCreatedAt())),
                String.valueOf(DateUtils.parseDateToDatabaseString(product.getUpdatedAt()))
        });

        return 1;
    }

    /**
     * Overwrites code, name and both timestamps for the row whose id is concatenated into the
     * WHERE text, so created_at takes the product's value too. With no such row it changes nothing
     * and still returns 1.
     */
    public int updateProduct(SQLiteDatabase db, Product product) {
        String UPDATE_QUERY =
                "UPDATE " + TABLE_NAME + " SET " +
                        KEY_CODE + " = ?, " +
                        KEY_NAME + " = ?, " +
                        KEY_CREATED_AT + " = ?, " +
                        KEY_UPDATED_AT + " = ? " +
                " WHERE " + KEY_ID + " = " + product.getId();

        db.execSQL(UPDATE_QUERY, new Object[]{
                StringUtils.replaceNullValueByEmptyString(product.getCode()),
                StringUtils.replaceNullValueByEmptyString(product.getName()),
                String.valueOf(DateUtils.parseDateToDatabaseString(product.getCreatedAt())),
                String.valueOf(DateUtils.parseDateToDatabaseString(product.getUpdatedAt()))
        });

        return 1;
    }

    /**
     * Delegates to getProduct, so a logged read error counts as not present.
     */
    public boolean isProductOnSqlite(SQLiteDatabase db, int id) {
        Product product = getProduct(db, id);

        if (product == null)
            return false;
        else
            return true;
    }

    /**
     * Returns the single row for this primary key, or null when none exists or when the query
     * fails and is logged.
     */
    public Product getProduct(SQLiteDatabase db, int id) {
        Product product = null;

        try {
            String SELECT_ALL = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_ID +
                    " = " + id;

            Cursor cursor = db.rawQuery(SELECT_ALL, null);

            if (cursor.moveToFirst()) {
                product = new Product();
                product.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                product.setCode(cursor.getString(cursor.getColumnIndex(KEY_CODE)));
                product.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                product.setCreatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_CREATED_AT))));
                product.setUpdatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_UPDATED_AT))));
            }

            cursor.close();

        } catch (Exception error) {
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, error, this.context);
        }

        return product;
    }

    /**
     * Lists products by name ascending under binary comparison, so "Z" sorts before "a". An empty
     * table gives an empty list, and an error mid-read returns the products already added.
     */
    public List<Product> getAllProducts(SQLiteDatabase db) {
        List<Product> productList = new ArrayList<>();

        try {
            String SELECT_ALL = "SELECT * FROM " + TABLE_NAME + " ORDER BY " +
                    KEY_NAME + " ASC";

            Cursor cursor = db.rawQuery(SELECT_ALL, null);

            while (cursor.moveToNext()) {
                Product product = new Product();
                product.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                product.setCode(cursor.getString(cursor.getColumnIndex(KEY_CODE)));
                product.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                product.setCreatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_CREATED_AT))));
                product.setUpdatedAt(DateUtils.parseSqliteStringToDate(cursor.getString(cursor.getColumnIndex(KEY_UPDATED_AT))));

                productList.add(product);
            }

            cursor.close();

        } catch (Exception error) {
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, error, this.context);
        }

        return productList;
    }

    /**
     * Deletes all rows, leaving the empty table in place, and returns 1 however many rows were
     * removed.
     */
    public int clearData(SQLiteDatabase db) {
        String DELETE_ALL = "DELETE FROM " + TABLE_NAME + " ";

        db.execSQL(DELETE_ALL);

        return 1;
    }
}
