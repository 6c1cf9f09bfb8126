/*
 * Holds one product row, built from the server's JSON by the constructor or filled field by field
 * through the setters, and empties the product table through ProductDb with a one-call static
 * helper. Variety's constructor builds one from its "producto" object.
 */
package com.lanrazo.countberry.Entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanrazo.countberry.Databases.ProductDb;
import com.lanrazo.countberry.Utils.DateUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product (species) record, as received from the server and cached in SQLite.
 */
public class Product {

    private int id;
    private String code;
    private String name;
    private Date createdAt;
    private Date updatedAt;

    /**
     * Leaves id at 0 and every other field null until the setters fill them.
     */
    public Product() {}

    /**
     * All five keys are required; a missing one throws JSONException.
     */
    public Product(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getInt("id");
        this.code = jsonObject.getString("codigo");
        this.name = jsonObject.getString("nombre");
        // A date text that does not match the server format, for example one without milliseconds,
        // becomes null instead of throwing, so only a missing key aborts the parse.
        this.createdAt = DateUtils.parsePostgresStringToDate(jsonObject.getString("fechaCreacion"));
        this.updatedAt = DateUtils.parsePostgresStringToDate(jsonObject.getString("fechaActualizacion"));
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
     * Returns the value passed back by ProductDb.clearData.
     */
    public static int clearData(Context context) {
        ProductDb productDb = new ProductDb(context);
        // The writable database is opened for this one call and closed before the count is
        // returned, so no connection is kept between calls.
        SQLiteDatabase db = productDb.getWritableDatabase();
        int result = productDb.clearData(db);
        db.close();
        return result;
    }
}
