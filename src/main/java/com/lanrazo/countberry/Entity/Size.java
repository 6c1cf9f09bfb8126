package com.lanrazo.countberry.Entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanrazo.countberry.Databases.SizeDb;
import com.lanrazo.countberry.Utils.DateUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Berry size (calibre) of a variety: its average weight and deviation in grams. Sizes arrive
 * inside their variety and are stored through SizeDb.
 */
public class Size {

    private int id;
    private String code;
    private String name;
    private double averageWeight;
    private double deviation;
    private int varietyId;
    private Date createdAt;
    private Date updatedAt;

    public Size() {}

    /**
     * Every key is required; a missing one throws JSONException. varietyId is not read here: the
     * variety that holds the size sets it.
     */
    public Size(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getInt("id");
        this.code = jsonObject.getString("codigo");
        this.name = jsonObject.getString("nombre");
        this.averageWeight = jsonObject.getDouble("pesoPromedio");
        this.deviation = jsonObject.getDouble("desviacion");
        this.createdAt = DateUtils.parsePostgresStringToDate(jsonObject.getString("fechaCreacion"));
        this.updatedAt = DateUtils.parsePostgresStringToDate(jsonObject.getString("fechaActualizacion"));
    }

    /**
     * Sorted by variety, then lightest average weight first. A varietyId of 0 or less returns
     * every size.
     */
    public static List<Size> getSizesFromSQLite(Context context, int varietyId) {
        SizeDb sizeDb = new SizeDb(context);
        SQLiteDatabase db = sizeDb.getWritableDatabase();
        List<Size> sizes = sizeDb.getAllSizes(db, varietyId);
        db.close();
        return sizes;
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

    public double getAverageWeight() {
        return averageWeight;
    }

    public void setAverageWeight(double averageWeight) {
        this.averageWeight = averageWeight;
    }

    public double getDeviation() {
        return deviation;
    }

    public void setDeviation(double deviation) {
        this.deviation = deviation;
    }

    public int getVarietyId() {
        return varietyId;
    }

    public void setVarietyId(int varietyId) {
        this.varietyId = varietyId;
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
     * Returns the value passed back by SizeDb.clearData.
     */
    public static int clearData(Context context) {
        SizeDb sizeDb = new SizeDb(context);
        SQLiteDatabase db = sizeDb.getWritableDatabase();
        int result = sizeDb.clearData(db);
        db.close();
        return result;
    }
}
