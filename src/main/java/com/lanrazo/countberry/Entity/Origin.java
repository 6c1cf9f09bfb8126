/*
 * Represents an origin record with a code, a name, an optional type and two timestamps, and serves
 * as the entry point for storing it locally and fetching it remotely. Objects are built from
 * server JSON. The static helpers either run one operation against the local SQLite store through
 * OriginDb, or hand a request to OriginRepository, whose answer comes back through the supplied
 * callback rather than as a return value.
 */
package com.lanrazo.countberry.Entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.RequestQueue;
import com.lanrazo.countberry.Databases.OriginDb;
import com.lanrazo.countberry.Repository.OriginHttpCallbackHttp;
import com.lanrazo.countberry.Repository.OriginRepository;
import com.lanrazo.countberry.Utils.DateUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Origin {
    private int id;
    private String code;
    private String name;
    private int typeOriginId;
    private String typeOriginName;
    private Date createdAt;
    private Date updatedAt;

    public Origin() {}

    public Origin(JSONObject origin) throws JSONException {
        this.id = origin.getInt("id");
        this.code = origin.getString("codigo");
        this.name = origin.getString("nombre");

        // The type is optional: when tipoPredio is absent or JSON null, typeOriginId stays 0 and
        // typeOriginName stays null, so those two values then mean no type was sent.
        if (origin.has("tipoPredio") && !origin.isNull("tipoPredio")) {
            JSONObject tipoPredio = origin.getJSONObject("tipoPredio");
            this.typeOriginId = tipoPredio.getInt("id");
            this.typeOriginName = tipoPredio.getString("nombre");
        }

        // Both timestamps are required keys, and getString throws JSONException if either is
        // missing. Each string is then converted to a Date by DateUtils.
        this.createdAt = DateUtils.parsePostgresStringToDate(origin.getString("fechaCreacion"));
        this.updatedAt = DateUtils.parsePostgresStringToDate(origin.getString("fechaActualizacion"));
    }

    /**
     * Each SQLite helper here follows the same pattern: create a new OriginDb, open a writable
     * database, run exactly one OriginDb call, close the database and return that call's result.
     * The database is opened writable even for reads.
     */
    public static Origin getOriginFromSQLite(Context context, int originId) {
        OriginDb originDb = new OriginDb(context);
        SQLiteDatabase db = originDb.getWritableDatabase();
        Origin origin = originDb.getOrigin(db, originId);
        db.close();
        return origin;
    }

    public static int addOrUpdateOriginOnSQLite(Context context, Origin origin) {
        OriginDb originDb = new OriginDb(context);
        SQLiteDatabase db = originDb.getWritableDatabase();
        int result = originDb.addOrUpdateOrigin(db, origin);
        db.close();
        return result;
    }

    public static List<Origin> getOriginsFromSQLite(Context context) {
        OriginDb originDb = new OriginDb(context);
        SQLiteDatabase db = originDb.getWritableDatabase();
        List<Origin> origins = originDb.getAllOrigins(db);
        db.close();
        return origins;
    }

    /**
     * Nothing is returned here; the server result reaches the caller only through the callback, so
     * code that needs the origin has to continue inside it.
     */
    public static void getOriginFromServer(Context context, RequestQueue queue, int id, OriginHttpCallbackHttp callback) {
        OriginRepository.getOriginAction(context, queue, id, callback);
    }

    public static void getOriginsFromServer(Context context, RequestQueue queue, OriginHttpCallbackHttp callback) {
        OriginRepository.getAllOriginsAction(context, queue, callback);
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

    public int getTypeOriginId() {
        return typeOriginId;
    }

    public void setTypeOriginId(int typeOriginId) {
        this.typeOriginId = typeOriginId;
    }

    public String getTypeOriginName() {
        return typeOriginName;
    }

    public void setTypeOriginName(String typeOriginName) {
        this.typeOriginName = typeOriginName;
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

    // Clear
    public static int clearData(Context ctx) {
        // Removes the stored origins through OriginDb.clearData and returns whatever integer that
        // call reports.
        OriginDb originDb = new OriginDb(ctx);
        SQLiteDatabase db = originDb.getWritableDatabase();
        int result = originDb.clearData(db);
        db.close();
        return result;
    }
}
