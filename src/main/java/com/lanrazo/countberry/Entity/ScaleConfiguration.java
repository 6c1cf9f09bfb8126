/*
 * Builds the payload that links this scale to a configuration and a keypad number, and sends it to
 * the server or asks the server to delete the scale's links. The scale id is read from the stored
 * device data when the object is constructed. If no device data is stored, it stays 0, and the
 * upload then fails through the callback without any request being made.
 */
package com.lanrazo.countberry.Entity;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.Repository.ScaleConfigurationHttpCallbackHttp;
import com.lanrazo.countberry.Repository.ScaleConfigurationRepository;

import org.json.JSONObject;

public class ScaleConfiguration {

    private int scaleId;
    private int configurationId;
    private String keyNumber;

    /**
     * A null result from the device store means the device is not set up yet. In that case scaleId
     * is set to 0, which updateScaleConfigurationOnServer treats as unconfigured.
     */
    public ScaleConfiguration(Context context, int configurationId, String keyNumber) {
        DeviceData deviceData = DeviceData.getDeviceDataFromSQLite(context);
        if (deviceData != null){
            this.scaleId = deviceData.getDeviceId();
        } else {
            this.scaleId = 0;
        }
        this.configurationId = configurationId;
        this.keyNumber = keyNumber;
    }

    /**
     * Serializes the three fields under the server's key names, spelled exactly as the server
     * reads them. If the JSON build throws, the stack trace is printed and null is returned, so
     * callers must handle a null payload.
     */
    public JSONObject asJsonObject(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("balanzaId", this.getScaleId());
            jsonObject.put("configuracionId", this.getConfigurationId());
            jsonObject.put("numerTeclado", this.getKeyNumber());
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A scaleId of 0 or below short-circuits to onError with the custom error code, so the
     * callback always hears back even when no request is sent.
     */
    public void updateScaleConfigurationOnServer(Context context, RequestQueue requestQueue, ScaleConfigurationHttpCallbackHttp httpCallBack) {
        if (this.getScaleId() > 0){
            ScaleConfigurationRepository.postScaleConfiguration(context, requestQueue, this, httpCallBack);
        } else {
            httpCallBack.onError(HttpConnection.CUSTOM_ERROR_CODE, "EQUIPO NO CONFIGURADO");
        }
    }

    /**
     * Takes the scale id as an argument rather than reading the stored device, and forwards it
     * without the greater-than-zero check used for uploads.
     */
    public static void deleteScaleConfigurations(Context context, RequestQueue requestQueue, int scaleId, ScaleConfigurationHttpCallbackHttp httpCallBack) {
        ScaleConfigurationRepository.deleteConfigurations(context, requestQueue, scaleId, httpCallBack);
    }

    public int getScaleId() {
        return scaleId;
    }

    public void setScaleId(int scaleId) {
        this.scaleId = scaleId;
    }

    public int getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(int configurationId) {
        this.configurationId = configurationId;
    }

    public String getKeyNumber() {
        return keyNumber;
    }

    public void setKeyNumber(String keyNumber) {
        this.keyNumber = keyNumber;
    }
}
