package com.lanrazo.countberry.Entity;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.lanrazo.countberry.Repository.TypeTurnHttpCallback;
import com.lanrazo.countberry.Repository.TypeTurnRepository;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shift type of the traffic-light layout's picker, loaded from the server.
 */
public class TypeTurn {

    private int id;
    private String name;

    /**
     * "id" and "nombre" are required; a missing key throws JSONException.
     */
    public TypeTurn(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getInt("id");
        this.name = jsonObject.getString("nombre");
    }

    /**
     * Asynchronous: the list arrives through the callback.
     */
    public static void getTypeTurnAll(Context context, RequestQueue queue, TypeTurnHttpCallback callback) {
        TypeTurnRepository.getTypeTurnAll(context, queue, callback);
    }

    /**
     * Names keep the list order, so a spinner position matches the same position in typeTurns.
     */
    public static String[] getTypeTurn(List<TypeTurn> typeTurns) {
        String[] names = new String[typeTurns.size()];
        for (int i = 0; i < typeTurns.size(); i++) {
            names[i] = typeTurns.get(i).name;
        }
        return names;
    }

    /**
     * Names shown when the server list can't be loaded. MainPanel takes position + 1 as the id, so
     * the order must follow the server's ids: "Día" is 1, "Noche" is 2.
     */
    public static String[] getTypeTurnStatic() {
        return new String[]{"Día", "Noche"};
    }

    public int getId() {
        return id;
    }
}
