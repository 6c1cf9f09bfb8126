package com.lanrazo.countberry.Entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.RequestQueue;
import com.lanrazo.countberry.Databases.VarietyDb;
import com.lanrazo.countberry.Repository.VarietyHttpCallbackHttp;
import com.lanrazo.countberry.Repository.VarietyRepository;
import com.lanrazo.countberry.Utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Variety record parsed from the server, with its product and sizes. Its static helpers pass
 * through to VarietyDb for SQLite and to VarietyRepository for HTTP.
 */
public class Variety {
    private int id;
    private String code;
    private String name;
    private Product product;
    // Never null: VarietyDb and Configuration.getCurrentSize read it without a check.
    private List<Size> sizes = new ArrayList<>();
    private Date createdAt;
    private Date updatedAt;

    public Variety() {}

    /**
     * id, codigo, nombre and both date keys are required. "producto" and "calibres" are optional
     * and may be JSON null; without them product stays null and sizes stays empty.
     */
    public Variety(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getInt("id");
        this.code = jsonObject.getString("codigo");
        this.name = jsonObject.getString("nombre");

        if (jsonObject.has("producto") && !jsonObject.isNull("producto")) {
            this.product = new Product(jsonObject.getJSONObject("producto"));
        }

        // Each size belongs to this variety, so it takes this id whatever the server sent.
        if (jsonObject.has("calibres") && !jsonObject.isNull("calibres")) {
            JSONArray calibres = jsonObject.getJSONArray("calibres");
            for (int i = 0; i < calibres.length(); i++) {
                Size size = new Size(calibres.getJSONObject(i));
                size.setVarietyId(this.id);
                this.sizes.add(size);
            }
        }

        this.createdAt = DateUtils.parsePostgresStringToDate(jsonObject.getString("fechaCreacion"));
        this.updatedAt = DateUtils.parsePostgresStringToDate(jsonObject.getString("fechaActualizacion"));
    }

    /**
     * Each helper opens a writable database for one call and closes it before returning. A variety
     * read back carries its product but no sizes; Size.getSizesFromSQLite loads those.
     */
    public static Variety getVarietyFromSQLite(Context context, int varietyId) {
        VarietyDb varietyDb = new VarietyDb(context);
        SQLiteDatabase db = varietyDb.getWritableDatabase();
        Variety variety = varietyDb.getVariety(db, varietyId);
        db.close();
        return variety;
    }

    public static List<Variety> getVarietiesFromSQLite(Context context) {
        VarietyDb varietyDb = new VarietyDb(context);
        SQLiteDatabase db = varietyDb.getWritableDatabase();
        List<Variety> varieties = varietyDb.getAllVarieties(db);
        db.close();
        return varieties;
    }

    /**
     * Writes the variety row and its sizes. Returns whatever VarietyDb.addOrUpdateVariety reports,
     * 0 for a null variety or name.
     */
    public static int addOrUpdateVarietyOnSQLite(Context context, Variety variety) {
        VarietyDb varietyDb = new VarietyDb(context);
        SQLiteDatabase db = varietyDb.getWritableDatabase();
        int result = varietyDb.addOrUpdateVariety(context, db, variety);
        db.close();
        return result;
    }

    /**
     * Asynchronous: the result arrives through the callback, not as a return value.
     */
    public static void getVarietyFromServer(Context context, RequestQueue queue, int id, VarietyHttpCallbackHttp callback) {
        VarietyRepository.getVarietyAction(context, queue, id, callback);
    }

    public static void getVarietiesFromServer(Context context, RequestQueue queue, VarietyHttpCallbackHttp callback) {
        VarietyRepository.getAllVarietiesAction(context, queue, callback);
    }

    /**
     * Names keep the list order, so a spinner position matches the same position in varieties.
     */
    public static String[] getVarietiesName(List<Variety> varieties) {
        String[] names = new String[varieties.size()];
        for (int i = 0; i < varieties.size(); i++) {
            names[i] = varieties.get(i).getName();
        }
        return names;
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

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public List<Size> getSizes() {
        return sizes;
    }

    public void setSizes(List<Size> sizes) {
        this.sizes = sizes;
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
        VarietyDb varietyDb = new VarietyDb(ctx);
        SQLiteDatabase db = varietyDb.getWritableDatabase();
        int result = varietyDb.clearData(db);
        db.close();
        return result;
    }
}
