/*
 * Stores configuration records in one SQLite table and rebuilds them together with their linked
 * unit, product, variety, material, type-of-supply and origin entries. Writes go through
 * addOrUpdateConfiguration, which first stores each linked entry through that entry's own helper
 * and then inserts or updates the configuration row depending on whether its id is already
 * present. Reads build one SELECT ordered by key number then description, and turn each row into
 * an entity. Turning a row into an entity opens the matching helper's database for every foreign
 * id above zero. The remaining methods rewrite single columns, such as the key number, variety,
 * material, origin or thresh, on one row or on every row.
 */
package com.lanrazo.countberry.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrazo.countberry.Entity.Configuration;
import com.lanrazo.countberry.Entity.Material;
import com.lanrazo.countberry.Entity.Origin;
import com.lanrazo.countberry.Entity.Product;
import com.lanrazo.countberry.Entity.TypeSupply;
import com.lanrazo.countberry.Entity.Unit;
import com.lanrazo.countberry.Entity.Variety;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.DateUtils;
import com.lanrazo.countberry.Utils.StringUtils;
import com.lanrazo.countberry.Values.ErrorCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to manipulate the Sqlite database for the configuration object
 */
public class ConfigurationDb extends SQLiteOpenHelper{
    /**
     * Kept for the lookup helpers opened while reading rows and for error logging;
     * addOrUpdateConfiguration takes its own context for the writes.
     */
    private final Context context;
    /**
     * Also passed to the superclass as the database name, so the database file and the table share
     * this name.
     */
    private static final String TABLE_NAME = "configuration_table";
    /**
     * Any change to this number reaches onUpgrade, which drops the table and all stored rows.
     */
    private static final int TABLE_VERSION = 1;

    private static final String KEY_ID = "id";
    private static final String KEY_CODE = "code";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_GROSS_WEIGHT = "gross_weight";
    private static final String KEY_NET_WEIGHT = "net_weight";
    private static final String KEY_TARE_WEIGHT = "tare_weight";
    private static final String KEY_LOWER_LIMIT = "lower_limit";
    private static final String KEY_UPPER_LIMIT = "upper_limit";
    private static final String KEY_DEHYDRATION = "dehydration";
    private static final String KEY_IS_COUNT_UNIT = "is_count_unit";
    private static final String KEY_PARENT_ID = "parent_id";
    private static final String KEY_UNIT_ID = "unit_id";
    /**
     * Product references are stored in a column named species_id, so raw SQL against this table
     * must use that name.
     */
    private static final String KEY_PRODUCT_ID = "species_id";
    private static final String KEY_VARIETY_ID = "variety_id";
    private static final String KEY_MATERIAL_ID = "material_id";
    private static final String KEY_TYPE_SUPPLY_ID = "type_supply_id";
    private static final String KEY_ORIGIN_ID = "origin_id";
    private static final String KEY_KEY_NUMBER = "key_number";
    private static final String KEY_CREATED_AT = "created_at";
    private static final String KEY_UPDATED_AT = "updated_at";
    private static final String KEY_THRESH = "thresh";

    /**
     * The constructor
     * @param context an instance of the app context
     */
    public ConfigurationDb(Context context) {
        // A null cursor factory gives the default cursors that rawQuery returns in the read
        // methods.
        super(context, TABLE_NAME, null, TABLE_VERSION);
        this.context = context;
    }

    /**
     * Creates the table
     * @param db - the database
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Foreign ids are plain INTEGER columns with no constraints, so 0 is what marks a missing
        // link, and getConfigurationFromResultSet only resolves ids above zero.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                KEY_ID + " INTEGER PRIMARY KEY NOT NULL, " +
                KEY_CODE + " TEXT, " +
                KEY_DESCRIPTION + " TEXT, " +
                KEY_GROSS_WEIGHT + " NUMERIC, " +
                KEY_NET_WEIGHT + " NUMERIC, " +
                KEY_TARE_WEIGHT + " NUMERIC, " +
                KEY_LOWER_LIMIT + " NUMERIC, " +
                KEY_UPPER_LIMIT + " NUMERIC, " +
                KEY_DEHYDRATION + " NUMERIC, " +
                KEY_IS_COUNT_UNIT + " INTEGER, " +
                KEY_PARENT_ID + " INTEGER, " +
                KEY_UNIT_ID + " INTEGER, " +
                KEY_PRODUCT_ID + " INTEGER, " +
                KEY_VARIETY_ID + " INTEGER, " +
                KEY_MATERIAL_ID + " INTEGER, " +
                KEY_TYPE_SUPPLY_ID + " INTEGER, " +
                KEY_ORIGIN_ID + " INTEGER, " +
                KEY_KEY_NUMBER + " TEXT, " +
                KEY_CREATED_AT + " TEXT, " +
                KEY_UPDATED_AT + " TEXT, "+
                KEY_THRESH + " NUMERIC" +
               ")");
    }

    /**
     * Upgrades the table
     * @param db  - the database
     * @param oldVersion - the previous _version of the database
     * @param newVersion - the new _version of the database
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No data is migrated: the old table is dropped and rebuilt empty, so configurations must
        // be written again after a version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Adds the data to the local database
     * @param configuration - the configuration entity
     */
    public int addOrUpdateConfiguration(Context context, SQLiteDatabase db, Configuration configuration) {

        // The linked entries are written before the configuration row, each through a database
        // that is opened and closed in turn, so the ids stored in the row below refer to entries
        // already saved.
        addOrUpdateForeignKeyTables(context, configuration);

        // The existence check reads the whole row with its lookups; a matching id leads to an
        // UPDATE of every column, otherwise a new row is inserted with the caller's id as primary
        // key.
        if(isConfigurationOnSqlite(db, configuration.getId()))
            return updateConfiguration(db, configuration);
        else
            return addConfiguration(db, configuration);
    }


    public int addConfiguration(SQLiteDatabase db, Configuration configuration) {

        // The three placeholders are bound in the order code, description, key number, each null
        // turned into an empty string; numbers, flags, foreign ids (0 when the reference is null)
        // and the two date strings are written into the statement text.
        db.execSQL("INSERT INTO " + TABLE_NAME + " (" +
                KEY_ID + ", " +
                KEY_CODE + ", " +
                KEY_DESCRIPTION + ", " +
                KEY_GROSS_WEIGHT + ", " +
                KEY_NET_WEIGHT + ", " +
                KEY_TARE_WEIGHT + ", " +
                KEY_LOWER_LIMIT + ", " +
                KEY_UPPER_LIMIT + ", " +
                KEY_DEHYDRATION + ", " +
                KEY_IS_COUNT_UNIT + ", " +
                KEY_PARENT_ID + ", " +
                KEY_UNIT_ID + ", " +
                KEY_PRODUCT_ID + ", " +
                KEY_VARIETY_ID + ", " +
                KEY_MATERIAL_ID + ", " +
                KEY_TYPE_SUPPLY_ID + ", " +
                KEY_ORIGIN_ID + ", " +
                KEY_KEY_NUMBER + ", " +
                KEY_CREATED_AT + ", " +
                KEY_UPDATED_AT + ","+
                KEY_THRESH + ") VALUES (" +
                configuration.getId() + ",?,?," +
                configuration.getGrossWeight() + "," +
                configuration.getNetWeight() + "," +
                configuration.getTareWeight() + "," +
                configuration.getLowerWeightLimit() + "," +
                configuration.getUpperWeightLimit() + "," +
                configuration.getDehydration() + "," +
                (configuration.isCountUnit() ? 1 : 0) + "," +
                configuration.getParentId() + "," +
                (configuration.getUnit() != null ? configuration.getUnit().getId() : 0) + "," +
                (configuration.getProduct() != null ? configuration.getProduct().getId() : 0) + "," +
                (configuration.getVariety() != null ? configuration.getVariety().getId() : 0) + "," +
                (configuration.getMaterial() != null ? configuration.getMaterial().getId() : 0) + "," +
                (configuration.getTypeSupply() != null ? configuration.getTypeSupply().getId() : 0) + "," +
                (configuration.getOrigin() != null ? configuration.getOrigin().getId() : 0) + ",?,'" +
                DateUtils.parseDateToDatabaseString(configuration.getCreatedAt()) + "','" +
                DateUtils.parseDateToDatabaseString(configuration.getUpdatedAt()) + "','"+
                configuration.getThresh() +
                "')",
                new Object[]{
                        StringUtils.replaceNullValueByEmptyString(configuration.getCode()),
                        StringUtils.replaceNullValueByEmptyString(configuration.getDescription()),
                        StringUtils.replaceNullValueByEmptyString(configuration.getKeyNumber())
                });

        // Returns 1 whenever execSQL returns, since execSQL throws on failure; it carries no row
        // count.
        return 1;
    }

    /**
     * Updates the data to the local database
     * @param db  - the database
     * @param configuration - the configuration entity
     */
    public int updateConfiguration(SQLiteDatabase db, Configuration configuration) {

        // Every column except id is overwritten, so a null reference on the entity stores 0 and
        // drops the link that row had before.
        db.execSQL("UPDATE " + TABLE_NAME +
                " SET " +
                KEY_CODE + " = ?, " +
                KEY_DESCRIPTION + " = ?, " +
                KEY_GROSS_WEIGHT + " = " + configuration.getGrossWeight() + ", " +
                KEY_NET_WEIGHT + " = " + configuration.getNetWeight() + ", " +
                KEY_TARE_WEIGHT + " = " + configuration.getTareWeight() + ", " +
                KEY_LOWER_LIMIT + " = " + configuration.getLowerWeightLimit() + ", " +
                KEY_UPPER_LIMIT + " = " + configuration.getUpperWeightLimit() + ", " +
                KEY_DEHYDRATION + " = " + configuration.getDehydration() + ", " +
                KEY_IS_COUNT_UNIT + " = " + (configuration.isCountUnit() ? 1 : 0) + ", " +
                KEY_PARENT_ID + " = " + configuration.getParentId() + ", " +
                KEY_UNIT_ID + " = " + (configuration.getUnit() != null ? configuration.getUnit().getId() : 0) + ", " +
                KEY_PRODUCT_ID + " = " + (configuration.getProduct() != null ? configuration.getProduct().getId() : 0) + ", " +
                KEY_VARIETY_ID + " = " + (configuration.getVariety() != null ? configuration.getVariety().getId() : 0) + ", " +
                KEY_MATERIAL_ID + " = " + (configuration.getMaterial() != null ? configuration.getMaterial().getId() : 0) + ", " +
                KEY_TYPE_SUPPLY_ID + " = " + (configuration.getTypeSupply() != null ? configuration.getTypeSupply().getId() : 0) + ", " +
                KEY_ORIGIN_ID + " = " + (configuration.getOrigin() != null ? configuration.getOrigin().getId() : 0) + ", " +
                KEY_KEY_NUMBER + " = ?, " +
                KEY_CREATED_AT + " = '" + DateUtils.parseDateToDatabaseString(configuration.getCreatedAt()) + "', " +
                KEY_UPDATED_AT + " = '" + DateUtils.parseDateToDatabaseString(configuration.getUpdatedAt()) + "', "+
                KEY_THRESH + " = '" + configuration.getThresh() +"'" +
                " WHERE " + KEY_ID + " = " + configuration.getId(),
                new Object[]{
                        StringUtils.replaceNullValueByEmptyString(configuration.getCode()),
                        StringUtils.replaceNullValueByEmptyString(configuration.getDescription()),
                        StringUtils.replaceNullValueByEmptyString(configuration.getKeyNumber())
                });

        return 1;
    }

    /**
     * Despite the name, only the row whose id equals configurationId is changed.
     */
    public int updateVarietyIdForAllConfigurations(SQLiteDatabase db, int varietyId, int configurationId){
        db.execSQL("UPDATE " + TABLE_NAME +
                " SET " +
                KEY_VARIETY_ID + " = " + varietyId +
                " WHERE " + KEY_ID + " = " + configurationId);
        return 1;
    }

    public int updateMaterialIdForAllConfigurations(SQLiteDatabase db, int materialId){
        // No WHERE clause: every row in the table gets this material id.
        db.execSQL("UPDATE " + TABLE_NAME +
                " SET " +
                KEY_MATERIAL_ID + " = " + materialId);
        return 1;
    }

    public int updateThreshForAllConfigurations(SQLiteDatabase db, double thresh, int configurationId){
        // Only the row with configurationId changes, and the right-hand side reads that row's
        // stored values; with thresh 0.2, net 10, tare 0.5 and dehydration 0.3 the gross weight
        // becomes 11.0.
        db.execSQL("UPDATE " + TABLE_NAME +
                " SET " +
                KEY_THRESH + " = " + thresh +  ", "+
                KEY_GROSS_WEIGHT + " = " + thresh +" + " + KEY_NET_WEIGHT + " + " + KEY_TARE_WEIGHT + " + " + KEY_DEHYDRATION +
                " WHERE " + KEY_ID + "="+configurationId);
        return 1;
    }

    public int updateOriginIdForAllConfigurations(SQLiteDatabase db, int originId){
        // No WHERE clause: every row in the table gets this origin id.
        db.execSQL("UPDATE " + TABLE_NAME +
                " SET " +
                KEY_ORIGIN_ID + " = " + originId);
        return 1;
    }

    public int updateVarietyIdAndOriginIdForAllConfigurations(SQLiteDatabase db, int varietyId, int originId){
        // Both columns are set in one statement on every row, since there is no WHERE clause.
        db.execSQL("UPDATE " + TABLE_NAME +
                " SET " +
                KEY_VARIETY_ID + " = " + varietyId + ", " + KEY_ORIGIN_ID + " = " + originId);
        return 1;
    }

    /**
     * Checks if a configuration is already on the local sqlite database
     * @param db - the database
     * @param id - the configuration id
     * @return true if the configuration is on the database, otherwise false
     */
    public boolean isConfigurationOnSqlite(SQLiteDatabase db, int id) {
        // This builds the whole entity, related lookups included, just to test for presence. An id
        // of 0 or less reads any row, so the row found must have the id too.
        Configuration configuration = getConfiguration(db, id);
        return configuration != null && configuration.getId() == id;
    }

    /**
     * Fetches the data on the local sqlite database
     * @param db - the database
     * @param id - the id of the configuration
     * @return the configuration entity with the data found
     */
    public Configuration getConfiguration(SQLiteDatabase db, int id) {

        Configuration configuration = null;
        try {
            // For an id of 0 or less the query has no filter, so the first row in key number and
            // description order is returned.
            Cursor res = db.rawQuery(getSelectConfigurationQuery(id), null);
            if (res.moveToFirst())
                configuration = getConfigurationFromResultSet(res);
            res.close();
        } catch (Exception ex) {
            // A failed query is logged and the method returns null, the same result as when no row
            // matches.
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, ex, context);
        }

        return configuration;
    }

    public List<Configuration> getConfigurations(SQLiteDatabase db, List<Integer> configurationIdsList) {
        List<Configuration> configurationList = new ArrayList<>();
        try {
            // An empty id list does not return every row: the query then keeps only rows whose key
            // number is set and not empty.
            Cursor res = db.rawQuery(getSelectConfigurationQuery(configurationIdsList), null);
            while (res.moveToNext()) {
                configurationList.add(getConfigurationFromResultSet(res));
            }
            res.close();
        } catch (Exception ex) {
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, ex, context);
        }
        return configurationList;
    }

    public List<Configuration> getConfigurations(SQLiteDatabase db) {
        List<Configuration> configurationList = new ArrayList<>();
        try {
            // Passing 0 skips the WHERE clause, so every row is returned, including rows without a
            // key number.
            Cursor res = db.rawQuery(getSelectConfigurationQuery(0), null);
            while (res.moveToNext()) {
                configurationList.add(getConfigurationFromResultSet(res));
            }
            res.close();
        } catch (Exception ex) {
            AppUtils.printErrorLog(ErrorCode.SQLITE_QUERY_ERROR, ex, context);
        }
        return configurationList;
    }

    private void addOrUpdateForeignKeyTables(Context context, Configuration configuration) {
        // Each reference is passed on as it is, even when null; every helper opens its own
        // writable database and closes it before the next helper starts.
        UnitDb unitDb = new UnitDb(context);
        SQLiteDatabase unitDbWritableDatabase = unitDb.getWritableDatabase();
        unitDb.addOrUpdateUnit(unitDbWritableDatabase, configuration.getUnit());
        unitDbWritableDatabase.close();

        ProductDb productDb = new ProductDb(context);
        SQLiteDatabase productDbWritableDatabase = productDb.getWritableDatabase();
        productDb.addOrUpdateProduct(productDbWritableDatabase, configuration.getProduct());
        productDbWritableDatabase.close();

        VarietyDb varietyDb = new VarietyDb(context);
        SQLiteDatabase varietyDbWritableDatabase = varietyDb.getWritableDatabase();
        varietyDb.addOrUpdateVariety(context, varietyDbWritableDatabase, configuration.getVariety());
        varietyDbWritableDatabase.close();

        MaterialDb materialDb = new MaterialDb(context);
        SQLiteDatabase materialDbWritableDatabase = materialDb.getWritableDatabase();
        materialDb.addOrUpdateMaterial(materialDbWritableDatabase, configuration.getMaterial());
        materialDbWritableDatabase.close();

        TypeSupplyDb typeSupplyDb = new TypeSupplyDb(context);
        SQLiteDatabase typeSupplyDbWritableDatabase = typeSupplyDb.getWritableDatabase();
        typeSupplyDb.addOrUpdateTypeSupply(typeSupplyDbWritableDatabase, configuration.getTypeSupply());
        typeSupplyDbWritableDatabase.close();

        OriginDb originDb = new OriginDb(context);
        SQLiteDatabase originDbWritableDatabase = originDb.getWritableDatabase();
        originDb.addOrUpdateOrigin(originDbWritableDatabase, configuration.getOrigin());
        originDbWritableDatabase.close();
    }

    /**
     * Returns the select query to see if a configuration is on the database
     *
     * @param id - the id to check
     * @return the select query
     */
    private String getSelectConfigurationQuery(int id) {

        String query = getSelectQuery();

        // With id 7 the query reads "SELECT * FROM configuration_table WHERE id = 7 ORDER BY
        // key_number ASC, description ASC;".
        if (id > 0)
            query += (" WHERE " + KEY_ID + " = " + id);

        query += (" ORDER BY " + KEY_KEY_NUMBER + " ASC, " + KEY_DESCRIPTION + " ASC;");

        return query;
    }

    private String getSelectConfigurationQuery(List<Integer> configurations) {

        String query = getSelectQuery();

        // With ids [3, 5] the filter becomes "WHERE id IN (3, 5)"; the ids are joined with a comma
        // and a space, and no comma follows the last one.
        if (configurations.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < configurations.size(); ++i) {
                sb.append(configurations.get(i));
                if (i < configurations.size() - 1)
                    sb.append(", ");
            }
            query += (" WHERE " + "id IN (" + sb.toString() + ")");
        } else {
            // Rows cleared by clearKeyForId or updateKeysForKey hold an empty key number and are
            // left out here.
            query += (" WHERE " + "key_number IS NOT NULL AND key_number <> ''");
        }

        query += (" ORDER BY " + KEY_KEY_NUMBER + " ASC, " + KEY_DESCRIPTION + " ASC;");

        return query;
    }

    private String getSelectQuery() {
        return "SELECT * FROM " + TABLE_NAME;
    }

    /**
     * Parses the query result set to the configuration entity
     * @param resultSet  - the query result set
     * @return the filled configuration entity
     */
    private Configuration getConfigurationFromResultSet(Cursor resultSet) {
        Configuration configuration = new Configuration();
        configuration.setId(resultSet.getInt(resultSet.getColumnIndex(KEY_ID)));
        configuration.setCode(resultSet.getString(resultSet.getColumnIndex(KEY_CODE)));
        configuration.setDescription(resultSet.getString(resultSet.getColumnIndex(KEY_DESCRIPTION)));
        configuration.setGrossWeight(resultSet.getDouble(resultSet.getColumnIndex(KEY_GROSS_WEIGHT)));
        configuration.setNetWeight(resultSet.getDouble(resultSet.getColumnIndex(KEY_NET_WEIGHT)));
        configuration.setTareWeight(resultSet.getDouble(resultSet.getColumnIndex(KEY_TARE_WEIGHT)));
        configuration.setLowerWeightLimit(resultSet.getDouble(resultSet.getColumnIndex(KEY_LOWER_LIMIT)));
        configuration.setUpperWeightLimit(resultSet.getDouble(resultSet.getColumnIndex(KEY_UPPER_LIMIT)));
        configuration.setDehydration(resultSet.getDouble(resultSet.getColumnIndex(KEY_DEHYDRATION)));
        // The flag counts as true only when the stored value is exactly 1, matching the 1 or 0
        // written by addConfiguration and updateConfiguration.
        configuration.setCountUnit((resultSet.getInt(resultSet.getColumnIndex(KEY_IS_COUNT_UNIT)) == 1));
        configuration.setParentId(resultSet.getInt(resultSet.getColumnIndex(KEY_PARENT_ID)));
        // An id of 0 means no link was stored, and the unit is left as the new entity holds it; an
        // id above zero triggers a separate database open, read and close, and the same pattern
        // repeats for the five lookups below.
        int unitId = resultSet.getInt(resultSet.getColumnIndex(KEY_UNIT_ID));
        if (unitId > 0) {
            UnitDb unitDb = new UnitDb(context);
            SQLiteDatabase unitDbWritableDatabase = unitDb.getWritableDatabase();
            Unit unit = unitDb.getUnit(unitDbWritableDatabase, unitId);
            unitDbWritableDatabase.close();
            configuration.setUnit(unit);
        }

        int productId = resultSet.getInt(resultSet.getColumnIndex(KEY_PRODUCT_ID));
        if (productId > 0) {
            ProductDb productDb = new ProductDb(context);
            SQLiteDatabase productDbWritableDatabase = productDb.getWritableDatabase();
            Product product = productDb.getProduct(productDbWritableDatabase, productId);
            productDbWritableDatabase.close();
            configuration.setProduct(product);
        }

        int varietyId = resultSet.getInt(resultSet.getColumnIndex(KEY_VARIETY_ID));
        if (varietyId > 0) {
            VarietyDb varietyDb = new VarietyDb(context);
            SQLiteDatabase varietyDbWritableDatabase = varietyDb.getWritableDatabase();
            Variety variety = varietyDb.getVariety(varietyDbWritableDatabase, varietyId);
            varietyDbWritableDatabase.close();
            configuration.setVariety(variety);
        }

        int materialId = resultSet.getInt(resultSet.getColumnIndex(KEY_MATERIAL_ID));
        if (materialId > 0) {
            MaterialDb materialDb = new MaterialDb(context);
            SQLiteDatabase materialDbWritableDatabase = materialDb.getWritableDatabase();
            Material material = materialDb.getMaterial(materialDbWritableDatabase, materialId);
            materialDbWritableDatabase.close();
            configuration.setMaterial(material);
        }

        int typeSupplyId = resultSet.getInt(resultSet.getColumnIndex(KEY_TYPE_SUPPLY_ID));
        if (typeSupplyId > 0) {
            TypeSupplyDb typeSupplyDb = new TypeSupplyDb(context);
            SQLiteDatabase typeSupplyDbWritableDatabase = typeSupplyDb.getWritableDatabase();
            TypeSupply typeSupply = typeSupplyDb.getTypeSupply(typeSupplyDbWritableDatabase, typeSupplyId);
            typeSupplyDbWritableDatabase.close();
            configuration.setTypeSupply(typeSupply);
        }

        int originId = resultSet.getInt(resultSet.getColumnIndex(KEY_ORIGIN_ID));
        if (originId > 0) {
            OriginDb originDb = new OriginDb(context);
            SQLiteDatabase originDbWritableDatabase = originDb.getWritableDatabase();
            Origin origin = originDb.getOrigin(originDbWritableDatabase, originId);
            originDbWritableDatabase.close();
            configuration.setOrigin(origin);
        }

        configuration.setKeyNumber(resultSet.getString(resultSet.getColumnIndex(KEY_KEY_NUMBER)));
        // Dates are read back through DateUtils from the strings DateUtils produced when the row
        // was written.
        configuration.setCreatedAt(DateUtils.parseSqliteStringToDate(resultSet.getString(resultSet.getColumnIndex(KEY_CREATED_AT))));
        configuration.setUpdatedAt(DateUtils.parseSqliteStringToDate(resultSet.getString(resultSet.getColumnIndex(KEY_UPDATED_AT))));
        // Thresh is read as a double, although the insert and update statements write it inside
        // quotes.
        configuration.setThresh(resultSet.getDouble(resultSet.getColumnIndex(KEY_THRESH)));
        return configuration;
    }

    /**
     * Deletes the configurations from the local database
     * @param db - the database
     */
    public int deleteAllConfigurations(SQLiteDatabase db) {
        // Only rows are removed; the table stays, so later inserts need no onCreate.
        db.execSQL("DELETE FROM " + TABLE_NAME +" ");
        return 1;
    }

    public int clearKeyForId(SQLiteDatabase db, int configurationId){
        // The key number is set to an empty string rather than NULL, which still removes the row
        // from the keyed list built by the empty-list query.
        db.execSQL("UPDATE " + TABLE_NAME +
                " SET " +
                KEY_KEY_NUMBER + " = '' " +
                " WHERE " + KEY_ID + " = " + configurationId);
        return 1;
    }

    public int updateKey(SQLiteDatabase db, int configurationId, String newKey){
        // The new key is bound as a parameter; rows already holding the same key are not touched
        // here.
        db.execSQL("UPDATE " + TABLE_NAME +
                " SET " +
                KEY_KEY_NUMBER + " = ? " +
                " WHERE " + KEY_ID + " = " + configurationId,
                new Object[]{newKey});
        return 1;
    }

    public void updateKeysForKey(SQLiteDatabase db, String key) {
        // Clears this key from every row that holds it; calling this before updateKey with the
        // same key leaves that key on one row only.
        db.execSQL("UPDATE " + TABLE_NAME + " SET " + KEY_KEY_NUMBER + " = '' WHERE " + KEY_KEY_NUMBER + " = ?",
                new Object[]{key});
    }
}
