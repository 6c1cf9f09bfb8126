package com.lanrazo.countberry.Entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hall (sala) of a line, read from the "sala" object of the line's JSON. Line keeps the hall id
 * itself; LineRepository appends the hall name to the line name.
 */
public class Hall {

    private final String name;

    /**
     * "nombre" is required; a missing key throws JSONException.
     */
    public Hall(JSONObject jsonObject) throws JSONException {
        this.name = jsonObject.getString("nombre");
    }

    public String getName() {
        return name;
    }
}
