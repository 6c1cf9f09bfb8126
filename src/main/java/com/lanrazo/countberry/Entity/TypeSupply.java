/*
 * Holds one type-of-supply row, parsed from the server's JSON by the constructor or set field by
 * field, and empties its table through TypeSupplyDb with a one-call static helper.
 */
package com.lanrazo.countberry.Entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanrazo.countberry.Databases.TypeSupplyDb;
import com.lanrazo.countberry.Utils.DateUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type of supply (box material) of a configuration. AppUtils.getConfigIcon picks the icon by its
 * id: 1 cardboard, 2 wood, anything else plastic.
 */
public class TypeSupply {

    /**
     * This id is the value the icon choice compares, so the default 0 left by the empty
     * constructor falls into the plastic case just like any id other than 1 or 2.
     */
    private int id;
    private String code;
    private String name;
    private Date createdAt;
    private Date updatedAt;

    /**
     * Leaves id at 0 and the texts and dates null until the setters fill them.
     */
    public TypeSupply() {}

    /**
     * All five keys are required; a missing one throws JSONException.
     */
    public TypeSupply(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getInt("id");
        this.code = jsonObject.getString("codigo");
        this.name = jsonObject.getString("nombre");
        // A date text that does not match the server format becomes null instead of throwing, so
        // only a missing key aborts the parse.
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
     * Returns the value passed back by TypeSupplyDb.clearData.
     */
    public static int clearData(Context context) {
        TypeSupplyDb typeSupplyDb = new TypeSupplyDb(context);
        // The writable database is opened for this one call and closed before the count is
        // returned, so no connection is kept between calls.
        SQLiteDatabase db = typeSupplyDb.getWritableDatabase();
        int result = typeSupplyDb.clearData(db);
        db.close();
        return result;
    }
}
