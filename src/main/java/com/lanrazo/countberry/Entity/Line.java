/*
 * Models a line with an optional hall. It is built from server JSON, cached in SQLite through
 * LineDb, and the selected line's id is kept in SharedPreferences. Server fetches go through
 * LineRepository with a callback, and each SQLite helper opens and closes its own database handle.
 */
package com.lanrazo.countberry.Entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.RequestQueue;
import com.lanrazo.countberry.Databases.LineDb;
import com.lanrazo.countberry.Repository.LineHttpCallback;
import com.lanrazo.countberry.Repository.LineRepository;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Line {

    /**
     * SharedPreferences file name and key for the selected line id. Both are public non-final
     * statics, so reassigning either one changes where reads and writes go.
     */
    public static String SHARE_NAME = "lINE";
    public static String SHARE_KEY_LINE_ID = "LINE_ID";

    private int id;
    private String code;
    private String name;
    private int hallId;
    private Hall hall;

    public Line() {}

    /**
     * "sala" may be missing or JSON null, and in either case hallId stays 0 and hall stays null. A
     * missing "id", "codigo" or "nombre" throws JSONException.
     */
    public Line(JSONObject jsonObject) throws JSONException {
        setId(jsonObject.getInt("id"));
        setCode(jsonObject.getString("codigo"));
        setName(jsonObject.getString("nombre"));
        if (jsonObject.has("sala")) {
            if (!jsonObject.isNull("sala")) {
                JSONObject hallObject = jsonObject.getJSONObject("sala");

                setHallId(hallObject.getInt("id"));
                setHall(new Hall(hallObject));
            }
        }
    }

    public static void getAllFormServer(Context context, RequestQueue queue, LineHttpCallback callback) {
        LineRepository.getAllLines(context, queue, callback);
    }

    /**
     * Builds the names in list order, so position i of the array matches lines.get(i). An empty
     * list gives an empty array.
     */
    public static String[] getNameLines(List<Line> lines) {
        String[] names = new String[lines.size()];
        for (int i=0; i < lines.size(); i++) {
            names[i] =  lines.get(i).getName();
        }
        return names;
    }

    // methods SQLite

    public static void addOrUpdateOnSQLite(Context context, List<Line> lineList) {
        LineDb lineDb = new LineDb(context);
        SQLiteDatabase db = lineDb.getWritableDatabase();
        for (Line line : lineList) {
            lineDb.addOrUpdateLine(db, line);
        }
        db.close();
    }

    public static List<Line> getFromSQLite(Context context) {
        LineDb lineDb = new LineDb(context);
        SQLiteDatabase db = lineDb.getWritableDatabase();
        List<Line> lines = lineDb.getAllSQLiteLines(db);
        db.close();
        return lines;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public int getHallId() { return hallId; }
    public void setHallId(int hallId) { this.hallId = hallId; }

    public Hall getHall() { return hall; }
    public void setHall(Hall hall) { this.hall = hall; }

    // SharedPreferences

    public static void AddOrUpdateSharePreferences(Context context, int lineId) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getIdSharePreferences sees the new id right away.
        SharedPreferences preferences = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        final  SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(SHARE_KEY_LINE_ID, lineId);
        editor.apply();
    }

    public static int getIdSharePreferences(Context context) {
        // Returns 0 when no line id has been saved.
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(SHARE_KEY_LINE_ID, 0);
    }
}
