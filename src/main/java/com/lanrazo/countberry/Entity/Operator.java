/*
 * Models an operator parsed from server JSON and cached in SQLite through OperatorDb, with lookups
 * by id or by dni. Saving an operator is tied to the device record: addOrUpdateOperatorOnSQLite
 * first sets the device's last operator id through DeviceDb and writes the operator only if that
 * update succeeds. Server lookups go to OperatorRepository together with the device id and answer
 * through a callback, and clearData is one of the steps of DeviceData.resetDevice.
 */
package com.lanrazo.countberry.Entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.RequestQueue;
import com.lanrazo.countberry.Databases.DeviceDb;
import com.lanrazo.countberry.Databases.OperatorDb;
import com.lanrazo.countberry.Repository.OperatorHttpCallbackHttp;
import com.lanrazo.countberry.Repository.OperatorRepository;
import com.lanrazo.countberry.Utils.DateUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Operator {

    private int id;
    private String code;
    private String dni;
    private String firstName;
    private String lastName;
    private int typeDocumentId;
    private Date createdAt;
    private Date updatedAt;

    public Operator() {}

    /**
     * Every key is required, and a missing one throws JSONException. Both dates are converted by
     * DateUtils.parsePostgresStringToDate.
     */
    public Operator(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getInt("id");
        this.code = jsonObject.getString("codigo");
        this.dni = jsonObject.getString("dni");
        this.firstName = jsonObject.getString("nombre");
        this.lastName = jsonObject.getString("apellido");
        this.typeDocumentId = jsonObject.getInt("tipoDocumentoId");
        this.createdAt = DateUtils.parsePostgresStringToDate(jsonObject.getString("fechaCreacion"));
        this.updatedAt = DateUtils.parsePostgresStringToDate(jsonObject.getString("fechaActualizacion"));
    }

    // SQLiteDb
    public static Operator getOperatorFromSQLiteById(Context context, int id) {
        // This and the dni lookup below both call the overloaded getOperator, which is picked by
        // the argument's type.
        OperatorDb operatorDb = new OperatorDb(context);
        SQLiteDatabase db = operatorDb.getWritableDatabase();
        Operator operator = operatorDb.getOperator(db, id);
        db.close();
        return operator;
    }

    public static Operator getOperatorFromSQLiteByDni(Context context, String dni) {
        OperatorDb operatorDb = new OperatorDb(context);
        SQLiteDatabase db = operatorDb.getWritableDatabase();
        Operator operator = operatorDb.getOperator(db, dni);
        db.close();
        return operator;
    }

    /**
     * Records the operator as the device's last operator before storing the row. If
     * updateLastOperatorId returns 0 or less, nothing is written to OperatorDb and 0 is returned,
     * so an operator is saved locally only after that device update succeeds. On success it
     * returns the result of addOrUpdateOperator.
     */
    public static int addOrUpdateOperatorOnSQLite(Context context, Operator operator) {
        DeviceDb deviceDb = new DeviceDb(context);

        SQLiteDatabase dBase = deviceDb.getWritableDatabase();

        if (deviceDb.updateLastOperatorId(dBase, operator.getId()) > 0) {
            OperatorDb operatorDb = new OperatorDb(context);
            // A second helper and handle are opened while dBase is still open, and both are closed
            // before returning.
            SQLiteDatabase db = operatorDb.getWritableDatabase();
            int result = operatorDb.addOrUpdateOperator(db, operator);
            db.close();
            dBase.close();
            return result;
        }
        dBase.close();
        return 0;
    }

    // HTTP
    public static void getOperatorFromServer(Context context, RequestQueue queue, String operatorDni, int deviceId,  OperatorHttpCallbackHttp callback) {
        // Sends the device id along with the dni; the result arrives through the callback.
        OperatorRepository.getOperatorAction(context, queue, operatorDni, deviceId, callback);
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

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getDni() {
        return dni;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public int getTypeDocumentId() {
        return typeDocumentId;
    }

    public void setTypeDocumentId(int typeDocumentId) {
        this.typeDocumentId = typeDocumentId;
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
     * Called by DeviceData.resetDevice as part of wiping local data; returns OperatorDb's result
     * unchanged.
     */
    public static int clearData(Context context) {
        OperatorDb operatorDb = new OperatorDb(context);
        SQLiteDatabase db = operatorDb.getWritableDatabase();
        int result = operatorDb.clearData(db);
        db.close();
        return result;
    }
}
