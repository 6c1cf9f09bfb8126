/*
 * Models a material record parsed from server JSON, with creation and update dates converted by
 * DateUtils, and cached in SQLite through MaterialDb. Local lookups go by id or by code through
 * the getMaterial overloads of MaterialDb. Each static helper opens its own writable database,
 * makes one call and closes it, and getMaterialFromServer only forwards to MaterialRepository.
 */
package com.lanrazo.countberry.Entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.RequestQueue;
import com.lanrazo.countberry.Databases.MaterialDb;
import com.lanrazo.countberry.Repository.MaterialHttpCallbackHttp;
import com.lanrazo.countberry.Repository.MaterialRepository;
import com.lanrazo.countberry.Utils.DateUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Material {

    private int id;
    private String code;
    private String name;
    private Date createdAt;
    private Date updatedAt;

    public Material() {}

    /**
     * All five keys are required, and a missing one throws JSONException. Both date strings go
     * through DateUtils.parsePostgresStringToDate, and its result is stored as it is.
     */
    public Material(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getInt("id");
        this.code = jsonObject.getString("codigo");
        this.name = jsonObject.getString("nombre");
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
     * Looks up by code; the answer reaches the caller through the callback, not a return value.
     */
    public static void getMaterialFromServer(Context context, RequestQueue queue, String code, MaterialHttpCallbackHttp callback) {
        MaterialRepository.getMaterialAction(context, queue, code, callback);
    }

    // methods SQLite

    public static int addOrUpdateMaterialOnSQLite(Context context, Material material) {
        // Returns MaterialDb's result unchanged, and the handle is closed before returning.
        MaterialDb materialDb = new MaterialDb(context);
        SQLiteDatabase db = materialDb.getWritableDatabase();

        int result = materialDb.addOrUpdateMaterial(db, material);
        db.close();
        return result;
    }

    public static Material getMaterialFromSQLiteById(Context context, int id) {
        MaterialDb materialDb = new MaterialDb(context);
        SQLiteDatabase db = materialDb.getWritableDatabase();
        Material material = materialDb.getMaterial(db, id);
        db.close();
        return material;
    }

    public static Material getMaterialFromSQLiteByCode(Context context, String code) {
        // Same as the lookup by id, except that the String argument selects the code overload of
        // getMaterial.
        MaterialDb materialDb = new MaterialDb(context);
        SQLiteDatabase db = materialDb.getWritableDatabase();
        Material material = materialDb.getMaterial(db, code);
        db.close();
        return material;
    }

    /**
     * Called from DeviceData.resetDevice to wipe this table during a device reset.
     */
    public static int clearData(Context context) {
        MaterialDb materialDb = new MaterialDb(context);
        SQLiteDatabase db = materialDb.getWritableDatabase();
        int result = materialDb.clearData(db);
        db.close();
        return result;
    }
}
