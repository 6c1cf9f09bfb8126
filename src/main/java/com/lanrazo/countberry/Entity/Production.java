/*
 * Models one weighing event from a scale, moving it between its local SQLite table and the server.
 * It carries gross, ideal, tare and dehydration weights, tolerance limits, a counter, reference
 * ids, operator DNIs and timings. asJsonObject turns it into the Spanish-keyed JSON sent to the
 * server. The instance helpers save it, mark it synced or delete it in SQLite through
 * ProductionDb, and the static helpers list stored rows or pass requests to ProductionRepository
 * with a callback. The id links a saved row to later sync-flag updates and deletion.
 */
package com.lanrazo.countberry.Entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.RequestQueue;
import com.lanrazo.countberry.Databases.ProductionDb;
import com.lanrazo.countberry.Repository.ProductionFromBalanzaHttpCallbackHttp;
import com.lanrazo.countberry.Repository.ProductionHttpCallbackHttp;
import com.lanrazo.countberry.Repository.ProductionRepository;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Production {
    private int id;
    private int deviceId;
    private String deviceName;
    private double realGrossWeight;
    private double idealGrossWeight;
    private double idealNetWeight;
    private double tareWeight;
    private double dehydrationWeight;
    private double lowerWeightLimit;
    private double upperWeightLimit;
    private double averageWeightSize;
    private int productionCounter;
    private String metaData;
    private String productId;
    private String varietyId;
    private String sizeId;
    private String configurationId;
    private String workDayId;
    private String materialId;
    private String unitId;
    private String originId;
    private int typeWeightId;
    private String operatorWeigherId;
    private String operatorSelectorId;
    private String createdAt;
    /**
     * Both durations are held in seconds; the long setters below accept milliseconds and convert
     * them.
     */
    private double weighingTime;  // segundos
    private double timeBetweenWeights; // segundos
    private String typeTurnId;
    private String dateTurn;
    private double thresh;
    private int lineId;

    /**
     * A local-only flag: "1" means synced and an empty string means not synced, as written by
     * updateProductionSyncingFromSQLite. asJsonObject never includes it.
     */
    private String syncing; // No se envia al servidor, solo se usa para cuando se sincronizan a SQLite

    public Production() {}

    /**
     * Only turnoId is read, and every other field keeps its default (0, 0.0 or null). The result
     * carries just the work-day id, which stays null when the key is missing or null.
     */
    public Production(JSONObject production) throws JSONException {
        if (production.has("turnoId") && !production.isNull("turnoId")) {
            workDayId = production.getString("turnoId");
        }
    }

    /**
     * Builds a new JSON object on each call, with fields under their Spanish server names; for
     * example, originId goes out as predioId and typeWeightId as tipoIncidenciaId. The id,
     * syncing, typeTurnId and dateTurn fields are not sent.
     */
    public JSONObject asJsonObject() {
        try {
            JSONObject json = new JSONObject();
            json.put("balanzaId", this.getDeviceId());
            json.put("nombreBalanza", this.getDeviceName());
            json.put("pesoBrutoReal", this.getRealGrossWeight());
            json.put("pesoBrutoIdeal", this.getIdealGrossWeight());
            json.put("pesoNetoIdeal", this.getIdealNetWeight());
            json.put("destare", this.getTareWeight());
            json.put("deshidratacion", this.getDehydrationWeight());
            json.put("margenNegativo", this.getLowerWeightLimit());
            json.put("margenPositivo", this.getUpperWeightLimit());
            json.put("pesoCalibre", this.getAverageWeightSize());
            json.put("contador", this.getProductionCounter());
            // org.json's put with a null value removes the key instead of writing null, so any
            // String field that is still null here is simply absent from the JSON.
            json.put("metaData", this.getMetaData());
            json.put("productoId", this.getProductId());
            json.put("variedadId", this.getVarietyId());
            json.put("calibreId", this.getSizeId());
            json.put("configuracionId", this.getConfigurationId());
            json.put("turnoId", this.getWorkDayId());
            json.put("materialId", this.getMaterialId());
            json.put("unidadId", this.getUnitId());
            json.put("predioId", this.getOriginId());
            json.put("tipoIncidenciaId", this.getTypeWeightId());
            json.put("dniPesadorId", this.getOperatorWeigherId());
            json.put("dniSeleccionadorId", this.getOperatorSelectorId());
            // The same creation string fills both the creation and the update timestamp. When
            // createdAt is null, both keys are left out rather than sent empty.
            if (this.getCreatedAt() != null) {
                json.put("fechaCreacion", this.getCreatedAt());
                json.put("fechaActualizacion", this.getCreatedAt());
            }
            json.put("tiempoPesando", this.getWeighingTime());
            json.put("tiempoEntrePesadas", this.getTimeBetweenWeights());
            json.put("desgrane", this.getThresh());

            json.put("lineaId", this.getLineId());

            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Funcion para guardar la produccion en el SQLite
    public int addProductionToSQLite(Context context) {
        // Saves this object as a new row and returns the integer reported by
        // ProductionDb.addProduction, opening and closing the database around that single call.
        ProductionDb productionDb = new ProductionDb(context);
        SQLiteDatabase db = productionDb.getWritableDatabase();
        int result = productionDb.addProduction(db, this);
        db.close();
        return result;
    }

    // Marcar una producción como sincronizada ("1") o no sincronizada (vacío)
    public int updateProductionSyncingFromSQLite(Context context, boolean synced) {
        // The row is located by getId alone, so only a row whose id equals this object's id is
        // affected. Passing true writes "1" and passing false writes an empty string.
        ProductionDb productionDb = new ProductionDb(context);
        SQLiteDatabase db = productionDb.getWritableDatabase();
        int result = productionDb.updateProductionSyncing(db, this.getId(), (synced) ? "1" : "");
        db.close();
        return result;
    }

    // Función para borrar la producción del SQLite
    public int deleteProductionFromSQLite(Context context) {
        ProductionDb productionDb = new ProductionDb(context);
        SQLiteDatabase db = productionDb.getWritableDatabase();
        // Deletes by id only, without comparing any other field, so the id must match the stored
        // row.
        int result = productionDb.deleteProduction(db, this.getId());
        db.close();
        return result;
    }

    // Función para obtener listado de todos los registros de production
    public static List<Production> listAllProductionFromSQLite(Context context) {
        ProductionDb productionDb = new ProductionDb(context);
        SQLiteDatabase db = productionDb.getWritableDatabase();
        // Uses the getAllProduction query; it opens a writable database, reads, closes it and
        // returns the list as built by ProductionDb.
        List<Production> productions = productionDb.getAllProduction(db);
        db.close();
        return productions;
    }

    // Función para obtener listado de todos los registros de productions
    public static List<Production> listAllProductionsFromSQLite(Context context) {
        ProductionDb productionDb = new ProductionDb(context);
        SQLiteDatabase db = productionDb.getWritableDatabase();
        // Uses the separate getAllProductions query of ProductionDb, with the same open, read,
        // close pattern as the helper above.
        List<Production> productions = productionDb.getAllProductions(db);
        db.close();
        return productions;
    }

    // Funcion para guardar servidor
    public void addProductionToServer(Context context, RequestQueue requestQueue, ProductionHttpCallbackHttp productionHttpCallbackHttp) {
        // Sends this object through ProductionRepository, and the outcome arrives only through the
        // callback. Nothing in this method changes the local row or its syncing flag.
        ProductionRepository.postProductionAction(context, requestQueue, this, productionHttpCallbackHttp);
    }

    // Enviar las producciones locales al repositorio
    public static void getAllProductionsLocal(Context context, RequestQueue requestQueue,
                                              List<Production> productions, int scaleId,
                                              ProductionHttpCallbackHttp productionHttpCallbackHttp) {
        // Hands the given list of productions and the scale id to the repository in one call; the
        // reply comes back through the callback.
        ProductionRepository.getProductionLocal(context, requestQueue, productions, scaleId, productionHttpCallbackHttp);
    }

    // Obtener Production de la balanza de este dispositivo
    public static void getProduction(Context context, RequestQueue requestQueue, String dni, ProductionFromBalanzaHttpCallbackHttp productionFromBalanzaHttpCallbackHttp) {
        // The scale id is not a parameter here; it is read from the locally stored DeviceData on
        // every call and passed on together with the given dni.
        ProductionRepository.getProduction(context, requestQueue, DeviceData.getDeviceDataFromSQLite(context).getDeviceId(), dni, productionFromBalanzaHttpCallbackHttp);
    }

    //Cargar Ranking
    public static void loadRankingFromServer(Context context) {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public double getRealGrossWeight() {
        return realGrossWeight;
    }

    public void setRealGrossWeight(double realGrossWeight) {
        this.realGrossWeight = realGrossWeight;
    }

    public double getIdealGrossWeight() {
        return idealGrossWeight;
    }

    public void setIdealGrossWeight(double idealGrossWeight) {
        this.idealGrossWeight = idealGrossWeight;
    }

    public double getIdealNetWeight() {
        return idealNetWeight;
    }

    public void setIdealNetWeight(double idealNetWeight) {
        this.idealNetWeight = idealNetWeight;
    }

    public double getTareWeight() {
        return tareWeight;
    }

    public void setTareWeight(double tareWeight) {
        this.tareWeight = tareWeight;
    }

    public double getDehydrationWeight() {
        return dehydrationWeight;
    }

    public void setDehydrationWeight(double dehydrationWeight) {
        this.dehydrationWeight = dehydrationWeight;
    }

    public double getLowerWeightLimit() {
        return lowerWeightLimit;
    }

    public void setLowerWeightLimit(double lowerWeightLimit) {
        this.lowerWeightLimit = lowerWeightLimit;
    }

    public double getUpperWeightLimit() {
        return upperWeightLimit;
    }

    public void setUpperWeightLimit(double upperWeightLimit) {
        this.upperWeightLimit = upperWeightLimit;
    }

    public double getAverageWeightSize() {
        return averageWeightSize;
    }

    public void setAverageWeightSize(double averageWeightSize) {
        this.averageWeightSize = averageWeightSize;
    }

    public int getProductionCounter() {
        return productionCounter;
    }

    public void setProductionCounter(int productionCounter) {
        this.productionCounter = productionCounter;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getVarietyId() {
        return varietyId;
    }

    public void setVarietyId(String varietyId) {
        this.varietyId = varietyId;
    }

    public String getSizeId() {
        return sizeId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public String getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(String configurationId) {
        this.configurationId = configurationId;
    }

    public String getWorkDayId() {
        return workDayId;
    }

    public void setWorkDayId(String workDayId) {
        this.workDayId = workDayId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public int getTypeWeightId() {
        return typeWeightId;
    }

    public void setTypeWeightId(int typeWeightId) {
        this.typeWeightId = typeWeightId;
    }

    public String getOperatorWeigherId() {
        return operatorWeigherId;
    }

    public void setOperatorWeigherId(String operatorWeigherId) {
        this.operatorWeigherId = operatorWeigherId;
    }

    public String getOperatorSelectorId() {
        return operatorSelectorId;
    }

    public void setOperatorSelectorId(String operatorSelectorId) {
        this.operatorSelectorId = operatorSelectorId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public double getWeighingTime() {
        return weighingTime;
    }

    /**
     * Takes milliseconds, so 2500 becomes 2.5 seconds. Java picks this long overload over the
     * double one for any int or long argument, which means setWeighingTime(5) stores 0.005. Pass a
     * double such as 5.0 to store seconds directly.
     */
    public void setWeighingTime(long weighingTime) { this.weighingTime = weighingTime / 1000.0; }

    public void setWeighingTime(double weighingTime) {
        this.weighingTime = weighingTime;
    }

    public double getTimeBetweenWeights() {
        return timeBetweenWeights;
    }

    /**
     * Follows the same millisecond rule as setWeighingTime(long): a long of 1200 is stored as 1.2
     * seconds, while the double overload below stores its value unchanged.
     */
    public void setTimeBetweenWeights(long timeBetweenWeights) { this.timeBetweenWeights = timeBetweenWeights / 1000.0; }

    public void setTimeBetweenWeights(double timeBetweenWeights) { this.timeBetweenWeights = timeBetweenWeights; }

    public String getTypeTurnId() {
        return typeTurnId;
    }

    public void setTypeTurnId(String typeTurnId) {
        this.typeTurnId = typeTurnId;
    }

    public String getDateTurn() {
        return dateTurn;
    }

    public void setDateTurn(String dateTurn) {
        this.dateTurn = dateTurn;
    }

    public double getThresh() {
        return thresh;
    }

    public void setThresh(double thresh) {
        this.thresh = thresh;
    }

    public String getSyncing() {
        return syncing;
    }

    public void setLineId(int lineId) { 
    	this.lineId = lineId;
	}

    public int getLineId() {
        return lineId;
    }

    public void setSyncing(String syncing) {
        this.syncing = syncing;
    }

// Clear
    public static int clearData(Context ctx) {
        // Clears the stored productions through ProductionDb.clearData and returns the integer it
        // reports, using the same open, call, close pattern as the other helpers.
        ProductionDb productionDb = new ProductionDb(ctx);
        SQLiteDatabase db = productionDb.getWritableDatabase();
        int result = productionDb.clearData(db);
        db.close();
        return result;
    }
}
