/*
 * Holds one weight unit, parsed from the server's JSON by the constructor or set field by field,
 * and empties the unit table through UnitDb with a one-call static helper.
 */
package com.lanrazo.countberry.Entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanrazo.countberry.Databases.UnitDb;
import com.lanrazo.countberry.Utils.DateUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weight unit of a configuration, as received from the server and cached in SQLite. The converter
 * divides grams into this unit, so kilograms have a converter of 1000.
 */
public class Unit {

    private int id;
    private String code;
    private String name;
    private String abbreviation;
    /**
     * Grams are divided by this value: 2500 g with a converter of 1000 gives 2.5 kg, and a unit
     * that is itself grams carries 1.
     */
    private double converter;
    private Date createdAt;
    private Date updatedAt;

    /**
     * Leaves id and converter at 0 and the texts and dates null until the setters fill them.
     */
    public Unit() {}

    /**
     * Every key is required; a missing one throws JSONException. Both dates go through
     * DateUtils.parsePostgresStringToDate.
     */
    public Unit(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getInt("id");
        this.code = jsonObject.getString("codigo");
        this.name = jsonObject.getString("nombre");
        this.abbreviation = jsonObject.getString("abreviatura");
        // getDouble takes an integer such as 1000 as readily as 1000.0, so the server may send
        // either.
        this.converter = jsonObject.getDouble("conversor");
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

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public double getConverter() {
        return converter;
    }

    public void setConverter(double converter) {
        this.converter = converter;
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
     * Returns the value passed back by UnitDb.clearData.
     */
    public static int clearData(Context context) {
        UnitDb unitDb = new UnitDb(context);
        // The writable database is opened for this one call and closed before the count is
        // returned, so no connection is kept between calls.
        SQLiteDatabase db = unitDb.getWritableDatabase();
        int result = unitDb.clearData(db);
        db.close();
        return result;
    }
}
