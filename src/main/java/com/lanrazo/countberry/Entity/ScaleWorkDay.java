/*
 * Builds the payload that assigns this scale to a work-day (shift) id and posts it to the server.
 * The scale id comes from the stored device data at construction and falls back to 0 when none
 * exists. A zero scale id makes the upload report an error through the callback instead of sending
 * a request.
 */
package com.lanrazo.countberry.Entity;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.Repository.ScaleWorkDayHttpCallbackHttp;
import com.lanrazo.countberry.Repository.ScaleWorkDayRepository;

import org.json.JSONObject;

public class ScaleWorkDay {

    private int scaleId;

    private int workDayId;

    /**
     * With no stored device data, scaleId becomes 0, and updateScaleWorkDayOnServer then rejects
     * the upload.
     */
    public ScaleWorkDay(Context context, int workDayId) {
        DeviceData deviceData = DeviceData.getDeviceDataFromSQLite(context);
        if (deviceData != null){
            this.scaleId = deviceData.getDeviceId();
        } else {
            this.scaleId = 0;
        }
        this.workDayId = workDayId;
    }

    /**
     * Produces a JSON object with the keys balanzaId and turnoId. On any exception it prints the
     * stack trace and returns null.
     */
    public JSONObject asJsonObject(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("balanzaId", this.getScaleId());
            jsonObject.put("turnoId", this.getWorkDayId());
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only a positive scaleId triggers the POST. Otherwise onError is called at once with the
     * custom error code and a not-configured message.
     */
    public void updateScaleWorkDayOnServer(Context context, RequestQueue requestQueue, ScaleWorkDayHttpCallbackHttp httpCallBack) {
        if (this.getScaleId() > 0){
            ScaleWorkDayRepository.postScaleWorkDay(context, requestQueue, this, httpCallBack);
        } else {
            httpCallBack.onError(HttpConnection.CUSTOM_ERROR_CODE, "EQUIPO NO CONFIGURADO");
        }
    }

    public int getScaleId() {
        return scaleId;
    }

    public void setScaleId(int scaleId) {
        this.scaleId = scaleId;
    }

    public int getWorkDayId() {
        return workDayId;
    }

    public void setWorkDayId(int workDayId) {
        this.workDayId = workDayId;
    }
}
