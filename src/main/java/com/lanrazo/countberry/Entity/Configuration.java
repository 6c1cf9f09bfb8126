/*
 * Holds one weighing configuration: ideal gross and net weights, tare, negative and positive
 * margins, dehydration, a unit-count flag, a parent id and links to unit, product, variety,
 * material, supply type and origin. Instances are built from a server JSON object with Spanish
 * keys, and only the weight fields are sent back as JSON for updates. Each static SQLite helper
 * opens its own ConfigurationDb or DeviceDb connection, runs one operation, closes the connection
 * and returns the helper's result. Server helpers hand the request to ConfigurationRepository, and
 * the outcome arrives later through the callback. Quick-access keys follow the device's
 * quick-access list, and updateKey renumbers them from "1".
 */
package com.lanrazo.countberry.Entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.RequestQueue;
import com.lanrazo.countberry.Databases.ConfigurationDb;
import com.lanrazo.countberry.Databases.DeviceDb;
import com.lanrazo.countberry.Repository.ConfigurationHttpCallbackHttp;
import com.lanrazo.countberry.Repository.ConfigurationRepository;
import com.lanrazo.countberry.Utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Configuration {
    private int id;
    private String code;
    private String description;
    private double grossWeight;
    private double netWeight;
    private double tareWeight;
    private double lowerWeightLimit;
    private double upperWeightLimit;
    private double dehydration;
    private boolean countUnit;

    /**
     * Stays 0 when configuracionPadreId is null or absent, because isNull also reports true for a
     * missing key.
     */
    private int parentId;

    private Unit unit;
    private Product product;
    private Variety variety;
    private Material material;
    private TypeSupply typeSupply;
    private Origin origin;
    private String keyNumber;
    private Date createdAt;
    private Date updatedAt;
    private double thresh;

    public Configuration(){}

    /**
     * The keys id, codigo, descripcion, the six weight keys, conteoUnidades, fechaCreacion and
     * fechaActualizacion are required: the typed getters throw JSONException when a key is missing
     * or cannot be converted, so construction fails. Linked objects and keyNumber are optional and
     * stay null when the JSON does not supply them.
     */
    public Configuration(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getInt("id");
        this.code = jsonObject.getString("codigo");
        this.description = jsonObject.getString("descripcion");
        this.grossWeight = jsonObject.getDouble("pesoBrutoIdeal");
        this.netWeight = jsonObject.getDouble("pesoNetoIdeal");
        this.tareWeight = jsonObject.getDouble("destare");
        this.lowerWeightLimit = jsonObject.getDouble("margenNegativo");
        this.upperWeightLimit = jsonObject.getDouble("margenPositivo");
        this.dehydration = jsonObject.getDouble("deshidratacion");
        this.countUnit = jsonObject.getBoolean("conteoUnidades");

        // When the key is missing or null, the int is not read, so getInt cannot throw here.
        if(!jsonObject.isNull("configuracionPadreId")) {
            this.parentId = jsonObject.getInt("configuracionPadreId");
        }

        // A present "unidad" key takes priority. If its value is null, unit stays null and
        // unidadId is not checked. The id-only fallback applies only when "unidad" is absent, for
        // example {"unidadId": 4} yields a Unit whose only set field is id 4.
        if(jsonObject.has("unidad")) {
            if(!jsonObject.isNull("unidad")) {
                JSONObject unitObject = jsonObject.getJSONObject("unidad");
                this.unit = new Unit(unitObject);
            }
        }else{
            if(!jsonObject.isNull("unidadId")){
                this.unit = new Unit();
                this.unit.setId(jsonObject.getInt("unidadId"));
            }
        }

        // Same two-way rule as unit: a full "producto" object wins, and "productoId" is used only
        // when "producto" is absent.
        if(jsonObject.has("producto")) {
            if(!jsonObject.isNull("producto")) {
                JSONObject productObject = jsonObject.getJSONObject("producto");
                this.product = new Product(productObject);
            }
        }else{
            if(!jsonObject.isNull("productoId")) {
                this.product = new Product();
                this.product.setId(jsonObject.getInt("productoId"));
            }
        }

        // Variety has no id-only fallback, so a payload carrying only an id key leaves variety
        // null, and getCurrentSize then returns null.
        if(jsonObject.has("variedad")) {
            if(!jsonObject.isNull("variedad")) {
                JSONObject varietyObject = jsonObject.getJSONObject("variedad");
                this.variety = new Variety(varietyObject);
            }
        }

        // Material also has no id fallback and stays null unless a full object is sent.
        if(jsonObject.has("material")) {
            if(!jsonObject.isNull("material")) {
                JSONObject materialObject = jsonObject.getJSONObject("material");
                this.material = new Material(materialObject);
            }
        }

        // Follows the unit pattern: a full "tipoInsumo" object, or otherwise a TypeSupply carrying
        // only the id from "tipoInsumoId".
        if(jsonObject.has("tipoInsumo")) {
            if(!jsonObject.isNull("tipoInsumo")) {
                JSONObject typeSupplyObject = jsonObject.getJSONObject("tipoInsumo");
                this.typeSupply = new TypeSupply(typeSupplyObject);
            }
        }else{
            if(!jsonObject.isNull("tipoInsumoId")){
                this.typeSupply = new TypeSupply();
                this.typeSupply.setId(jsonObject.getInt("tipoInsumoId"));
            }
        }

        // The origin comes only from a full "predio" object; there is no id fallback.
        if(jsonObject.has("predio")){
            if(!jsonObject.isNull("predio")){
                JSONObject originObject = jsonObject.getJSONObject("predio");
                this.origin = new Origin(originObject);
            }
        }

        // keyNumber stays null when the key is absent or null.
        if(jsonObject.has("numerTeclado") && !jsonObject.isNull("numerTeclado")) {
            this.keyNumber = jsonObject.getString("numerTeclado");
        }

        // Both timestamps are required strings; how they are parsed into Date values is left to
        // DateUtils.parsePostgresStringToDate.
        this.createdAt = DateUtils.parsePostgresStringToDate(jsonObject.getString("fechaCreacion"));
        this.updatedAt = DateUtils.parsePostgresStringToDate(jsonObject.getString("fechaActualizacion"));

        // "desgrane" is optional. When it is absent or null, thresh keeps 0.0.
        if(jsonObject.has("desgrane") && !jsonObject.isNull("desgrane")){
            this.thresh = jsonObject.getDouble("desgrane");
        }
    }

    /**
     * Serializes the argument, not the receiver, so any instance can serialize another. Only the
     * seven weight-related values are written, and id, code, links and keys are left out. If put
     * throws, the exception is printed and the method returns null, so callers must handle a null
     * body.
     */
    public JSONObject asJsonObject(Configuration configuration){
        try {
            JSONObject json = new JSONObject();
            json.put("pesoBrutoIdeal", configuration.getGrossWeight());
            json.put("pesoNetoIdeal", configuration.getNetWeight());
            json.put("destare", configuration.getTareWeight());
            json.put("margenNegativo", configuration.getLowerWeightLimit());
            json.put("margenPositivo", configuration.getUpperWeightLimit());
            json.put("deshidratacion", configuration.getDehydration());
            json.put("desgrane", configuration.getThresh());

            return json;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the device row to find the last selected configuration id, then loads it by id. The
     * device connection is closed on both paths before returning. With no device row the result is
     * null, and a stored id with no matching row gives whatever getConfiguration returns for it.
     */
    public static Configuration getLastSelectedConfiguration(Context context) {
        DeviceDb deviceDb = new DeviceDb(context);
        SQLiteDatabase deviceDatabase = deviceDb.getWritableDatabase();
        DeviceData deviceData = deviceDb.getDeviceData(deviceDatabase);
        if (deviceData != null) {
            deviceDatabase.close();
            return getConfigurationFromSQLite(context, deviceData.getLastConfigurationId());
        }
        deviceDatabase.close();
        return null;
    }

    /**
     * Returns the result reported by addOrUpdateConfiguration. The connection is closed before
     * returning.
     */
    public int addOrUpdateOnSQLite(Context context) {
        ConfigurationDb configurationDb = new ConfigurationDb(context);
        SQLiteDatabase configurationDatabase = configurationDb.getWritableDatabase();
        int result = configurationDb.addOrUpdateConfiguration(context, configurationDatabase, this);
        configurationDatabase.close();
        return result;
    }

    /**
     * Returns exactly what ConfigurationDb.getConfiguration yields for the id, after closing the
     * connection.
     */
    public static Configuration getConfigurationFromSQLite(Context context, int id) {
        ConfigurationDb configurationDb = new ConfigurationDb(context);
        SQLiteDatabase database = configurationDb.getWritableDatabase();
        Configuration configuration = configurationDb.getConfiguration(database,id);
        database.close();
        return configuration;
    }

    /**
     * Returns whatever list ConfigurationDb.getConfigurations produces for the whole table.
     */
    public static List<Configuration> getAllConfigurationsFromSQLite(Context context) {
        ConfigurationDb configurationDb = new ConfigurationDb(context);
        SQLiteDatabase configurationDatabase = configurationDb.getWritableDatabase();
        List<Configuration> configurations = configurationDb.getConfigurations(configurationDatabase);
        configurationDatabase.close();
        return configurations;
    }

    /**
     * Starts from an empty list, so callers get an empty list rather than null when no device row
     * exists. Otherwise the device's quick-access list is passed to the helper, and clearAllKeys
     * and updateKey depend on the order of the returned list. The configuration connection is
     * closed inside the branch and the device connection after it.
     */
    public static List<Configuration> getConfigurationsFromSQLiteOrderByKey(Context context) {
        List<Configuration> configurations = new ArrayList<>();
        DeviceDb deviceDb = new DeviceDb(context);
        SQLiteDatabase deviceDatabase = deviceDb.getWritableDatabase();
        DeviceData device = deviceDb.getDeviceData(deviceDatabase);
        if (device != null) {
            ConfigurationDb configurationDb = new ConfigurationDb(context);
            SQLiteDatabase configurationDatabase = configurationDb.getWritableDatabase();
            configurations = configurationDb.getConfigurations(configurationDatabase, device.getQuickAccessConfigurationList());
            configurationDatabase.close();
        }
        deviceDatabase.close();
        return configurations;
    }

    /**
     * Sets varietyId on the configuration whose id is configurationId, and returns what the
     * database helper reports.
     */
    public static int updateVarietyForAllConfigurationsOnSQLite(Context context, int varietyId, int configurationId) {
        ConfigurationDb configurationDb = new ConfigurationDb(context);
        SQLiteDatabase database = configurationDb.getWritableDatabase();
        int updated = configurationDb.updateVarietyIdForAllConfigurations(database, varietyId, configurationId);
        database.close();
        return updated;
    }

    /**
     * Passes only the origin id to the helper and returns its integer result.
     */
    public static int updateOriginForAllConfigurationsOnSQLite(Context context, int originId) {
        ConfigurationDb configurationDb = new ConfigurationDb(context);
        SQLiteDatabase database = configurationDb.getWritableDatabase();
        int updated = configurationDb.updateOriginIdForAllConfigurations(database, originId);
        database.close();
        return updated;
    }

    /**
     * Sends both ids to the helper in a single call, so one connection covers both updates.
     */
    public static int updateVarietyAndOriginForAllConfigurationsOnSQLite(Context context, int varietyId, int originId) {
        ConfigurationDb configurationDb = new ConfigurationDb(context);
        SQLiteDatabase database = configurationDb.getWritableDatabase();
        int updated = configurationDb.updateVarietyIdAndOriginIdForAllConfigurations(database, varietyId, originId);
        database.close();
        return updated;
    }

    /**
     * Despite the name, the value is passed on as a material id to
     * updateMaterialIdForAllConfigurations.
     */
    public static int updateSkuForAllConfigurationsOnSQLite(Context context, int materialId){
        ConfigurationDb configurationDb = new ConfigurationDb(context);
        SQLiteDatabase database = configurationDb.getWritableDatabase();
        int updated = configurationDb.updateMaterialIdForAllConfigurations(database,materialId);
        database.close();
        return updated;
    }

    /**
     * Passes both the thresh value and an id to the helper; the use of the id is decided by
     * ConfigurationDb.
     */
    public static int updateThreshForAllConfigurationsOnSQLite(Context context, double thresh, int id) {
        ConfigurationDb configurationDb = new ConfigurationDb(context);
        SQLiteDatabase database = configurationDb.getWritableDatabase();
        int updated = configurationDb.updateThreshForAllConfigurations(database, thresh, id);
        database.close();
        return updated;
    }

    /**
     * Returns at once without a value; the configuration for configurationId and deviceId is
     * delivered asynchronously through httpCallback, using the given Volley queue.
     */
    public static void getConfigurationFromServer(Context context, RequestQueue queue, int configurationId, int deviceId, ConfigurationHttpCallbackHttp httpCallback) {
        ConfigurationRepository.getConfigurationByIdAction(context, queue, configurationId, deviceId, httpCallback);
    }

    /**
     * Asynchronous like the single fetch; the configurations for deviceId arrive through the
     * callback.
     */
    public static void getConfigurationsFromServerByDeviceId(Context context, RequestQueue queue, int deviceId, ConfigurationHttpCallbackHttp httpCallback) {
        ConfigurationRepository.getConfigurationsByDeviceIdAction(context, queue, deviceId, httpCallback);
    }

    /**
     * Requests the full list from the repository; results arrive only through the callback.
     */
    public static void getActiveConfigurationsFromServer(Context context, RequestQueue queue, ConfigurationHttpCallbackHttp httpCallback) {
        ConfigurationRepository.getAllConfigurationsAction(context, queue, httpCallback);
    }

    /**
     * Returns the first size of the linked variety, or null when there is no variety or its size
     * list is empty. For sizes [S1, S2] the result is S1, and the rest of the list is ignored.
     */
    public Size getCurrentSize() {

        if (getVariety() != null) {
            List<Size> sizes = getVariety().getSizes();

            if (sizes.size() > 0) {
                return sizes.get(0);
            }
        }

        return null;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(double grossWeight) {
        this.grossWeight = grossWeight;
    }

    public double getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(double netWeight) {
        this.netWeight = netWeight;
    }

    public double getTareWeight() {
        return tareWeight;
    }

    public void setTareWeight(double tareWeight) {
        this.tareWeight = tareWeight;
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

    public double getDehydration() {
        return dehydration;
    }

    public void setDehydration(double dehydration) {
        this.dehydration = dehydration;
    }

    public boolean isCountUnit() {
        return countUnit;
    }

    public void setCountUnit(boolean countUnit) {
        this.countUnit = countUnit;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Variety getVariety() {
        return variety;
    }

    public void setVariety(Variety variety) {
        this.variety = variety;
    }

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material){this.material = material;}

    public TypeSupply getTypeSupply() { return typeSupply; }

    public void setTypeSupply(TypeSupply typeSupply) {
        this.typeSupply = typeSupply;
    }

    public Origin getOrigin() {
        return origin;
    }

    public void setOrigin(Origin origin) {
        this.origin = origin;
    }

    public String getKeyNumber() {
        return keyNumber;
    }

    public void setKeyNumber(String keyNumber) {
        this.keyNumber = keyNumber;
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

    public double getThresh() {
        return thresh;
    }

    public void setThresh(double thresh) {
        this.thresh = thresh;
    }

    /**
     * The id to update is passed separately from the configuration object, and the repository
     * receives both; the result arrives through the callback.
     */
    public static void updateConfiguration(Context context, RequestQueue queue, Configuration configuration, int configurationId, ConfigurationHttpCallbackHttp httpCallback){
        ConfigurationRepository.updateConfiguration(context, queue, configuration, configurationId, httpCallback);
    }

    /**
     * Deletes every stored configuration and returns the helper's result.
     */
    public static int restConfigurationsAll(Context context) {
        ConfigurationDb configurationDb = new ConfigurationDb(context);
        SQLiteDatabase configurationDatabase = configurationDb.getWritableDatabase();
        int result = configurationDb.deleteAllConfigurations(configurationDatabase);
        configurationDatabase.close();
        return result;
    }

    /**
     * Goes through the quick-access configurations in list order and clears each one's key by id.
     * A separate connection is opened and closed for every configuration, and an empty list, for
     * example when no device row exists, does nothing.
     */
    public static void clearAllKeys(Context context) {
        List<Configuration> configurations = getConfigurationsFromSQLiteOrderByKey(context);

        if (configurations.size() > 0) {
            for (int i = 0; i < configurations.size(); i++) {
                Configuration cfg = configurations.get(i);
                clearKeyForId(context, cfg.getId());
            }
        }
    }

    public static int clearKeyForId(Context context, int id) {
        ConfigurationDb db = new ConfigurationDb(context);
        SQLiteDatabase database = db.getWritableDatabase();
        int res = db.clearKeyForId(database, id);
        database.close();
        return res;
    }

    /**
     * Numbers keys by list position starting at 1: for a list of three configurations the keys
     * become "1", "2" and "3". Because the keys come from positions, they stay in step with the
     * quick-access list order, and each write uses its own connection.
     */
    public static void updateKey(Context context) {
        List<Configuration> configurations = getConfigurationsFromSQLiteOrderByKey(context);

        if (configurations.size() > 0) {
            for (int i = 0; i < configurations.size(); i++) {
                Configuration cfg = configurations.get(i);
                update(context, cfg.getId(), String.valueOf(i+1));
            }
        }
    }

    /**
     * Writes one key for one id and returns the helper's result, which updateKey does not use.
     */
    private static int update(Context context, int id, String key) {
        ConfigurationDb configurationDb = new ConfigurationDb(context);
        SQLiteDatabase database = configurationDb.getWritableDatabase();
        int res = configurationDb.updateKey(database, id, key);
        database.close();
        return res;
    }

    /**
     * Hands the key to updateKeysForKey and ignores any result, so callers cannot tell how many
     * rows changed.
     */
    public static void clearKeysForKey(Context context, String key) {
        ConfigurationDb configurationDb = new ConfigurationDb(context);
        SQLiteDatabase database = configurationDb.getWritableDatabase();
        configurationDb.updateKeysForKey(database, key);
        database.close();
    }
}
