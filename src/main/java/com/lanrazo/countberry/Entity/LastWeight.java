/*
 * Wraps one weight reading so it can be posted to the server, serialised as JSON under the key
 * "ultimoPeso", through LastWeightRepository.
 */
package com.lanrazo.countberry.Entity;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.lanrazo.countberry.Repository.LastWeightHttpCallback;
import com.lanrazo.countberry.Repository.LastWeightRepository;

import org.json.JSONObject;

public class LastWeight {
    private double lastWeight;

    public LastWeight(double weight) {
        this.lastWeight = weight;
    }

    /**
     * Returns null instead of throwing if building the JSON fails, so callers must check for null.
     */
    public JSONObject asJsonObject () {
        try {
            JSONObject json = new JSONObject();

            json.put("ultimoPeso", getLastWeight());

            return json;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hands this instance and the device id to the repository; the result comes back through the
     * callback.
     */
    public void addLastWeightToServer(Context context, RequestQueue queue, String deviceId, LastWeightHttpCallback callback) {
        LastWeightRepository.postLastWeightAction(context, queue, deviceId, this, callback);
    }

    public double getLastWeight() {
        return lastWeight;
    }

    public void setLastWeight(double lastWeight) {
        this.lastWeight = lastWeight;
    }
}
