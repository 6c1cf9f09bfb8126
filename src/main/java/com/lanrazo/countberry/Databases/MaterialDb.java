/*
 * Stores materials (id, code, name, creation and update dates) in a SQLite database named
 * material_table, holding a table of the same name. addOrUpdateMaterial checks by exact id, then
 * updates that row or inserts a new one. Dates become text through
 * DateUtils.parseDateToDatabaseString on the way in and are turned back by
 * DateUtils.parseSqliteStringToDate on the way out. The three readers map the columns the same
 * way. Read failures are logged through AppUtils and give null or a partial list, while write
 * failures reach the caller.
 */
package com.lanrazo.countberry.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrazo.countberry.Entity.Material;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.DateUtils;
import com.lanrazo.countberry.Utils.StringUtils;
import com.lanrazo.countberry.Values.ErrorCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance opens the material_table database at TABLE_VERSION. A higher version runs
 * onUpgrade, which drops and recreates the table and discards the stored materials.
 */
public class MaterialDb extends SQLiteOpenHelper {

	// Static Variables
	public static final int TABLE_VERSION = 1;
	public static final String TABLE_NAME = "material_table";
	public static final String KEY_ID = "id";
	public static final String KEY_CODE = "code";
	public static final String KEY_NAME = "name";
	public static final String KEY_CREATED_AT = "created_at";
	public static final String KEY_UPDATED_AT = "updated_at";

	/** Application context */
	private final Context context;

	public MaterialDb(Context context) {
		super(context, TABLE_NAME, null, TABLE_VERSION);
		this.context = context;
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only id is constrained, so several materials may share a code; dates are kept as TEXT.
		String createQuery = "CREATE TABLE " + TABLE_NAME + " (" +
				KEY_ID + " INTEGER PRIMARY KEY NOT NULL, " +
				KEY_CODE + " TEXT, " +
				KEY_NAME + " TEXT, " +
				KEY_CREATED_AT + " TEXT, " +
				KEY_UPDATED_AT + " TEXT" +
				")";
		db.execSQL(createQuery);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

		// Create tables again
		onCreate(db);
	}

	/**
	 * Returns 0 for a null material or a null name, otherwise 1 from the path taken. Unlike
	 * LineDb, an id of 0 here looks only for a row whose id is 0.
	 */
	public int addOrUpdateMaterial(SQLiteDatabase db, Material material) {
		if (material == null || material.getName() == null) return 0;

		if (isMaterialOnSqlite (db, material.getId ())) return updateMaterial (db, material);
		else return addMaterial (db, material);
	}

	/**
	 * The id is taken from the material, so inserting an id that already exists fails with a
	 * primary-key constraint error. The dates are written inside single quotes in the SQL text;
	 * only code and name are bound.
	 */
	public int addMaterial (SQLiteDatabase db, Material material) {
		// Code and name are bound as arguments
		String insertQuery = "INSERT INTO " + TABLE_NAME + " (" +
				KEY_ID + ", " +
				KEY_CODE + ", " +
				KEY_NAME + ", " +
				KEY_CREATED_AT + ", " +
				KEY_UPDATED_AT +
				") VALUES (" +
				material.getId () + "," +
				"?," +
				"?," +
				"'" + DateUtils.parseDateToDatabaseString (material.getCreatedAt ()) + "'," +
				"'" + DateUtils.parseDateToDatabaseString (material.getUpdatedAt ()) + "'" +
				")";
		// Binding follows the placeholders: code, then name.
		db.execSQL(insertQuery, new Object[] {
				StringUtils.replaceNullValueByEmptyString (material.getCode ()),
				StringUtils.replaceNullValueByEmptyString (material.getName ())
		});
		return 1;
	}

	/**
	 * Changes only the row with the material's id; when none exists, the statement does nothing
	 * and 1 is still returned. The creation date is overwritten too, from the material's own
	 * value.
	 */
	public int updateMaterial (SQLiteDatabase db, Material material) {
		// Code and name are bound as arguments
		String updateQuery = "UPDATE " + TABLE_NAME + " " +
				"SET " + KEY_CODE + " = ?, " +
				KEY_NAME + " = ?, " +
				KEY_CREATED_AT + " = '" + DateUtils.parseDateToDatabaseString (material.getCreatedAt ()) + "', " +
				KEY_UPDATED_AT + " = '" + DateUtils.parseDateToDatabaseString (material.getUpdatedAt ()) + "' " +
				"WHERE " + KEY_ID + " = " + material.getId ();
		db.execSQL(updateQuery, new Object[] {
				StringUtils.replaceNullValueByEmptyString (material.getCode ()),
				StringUtils.replaceNullValueByEmptyString (material.getName ())
		});
		return 1;
	}

	/**
	 * True only when a row's id equals materialId exactly; a logged query failure also gives
	 * false.
	 */
	public boolean isMaterialOnSqlite(SQLiteDatabase db, int materialId) {
		Material material = getMaterial (db, materialId);
		if (material == null) return false;
		return true;
	}

	/**
	 * Returns null when no row has this id or the query throws.
	 */
	public Material getMaterial(SQLiteDatabase db, int materialId) {
		Material material = null;
		try {
			String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_ID + " = " + materialId;
			Cursor cursor = db.rawQuery (selectQuery, null);
			if (cursor.moveToFirst()) {
				material = new Material();
				material.setId (cursor.getInt (cursor.getColumnIndex (KEY_ID)));
				material.setCode (cursor.getString (cursor.getColumnIndex (KEY_CODE)));
				material.setName (cursor.getString (cursor.getColumnIndex (KEY_NAME)));
				material.setCreatedAt (DateUtils.parseSqliteStringToDate (cursor.getString (cursor.getColumnIndex (KEY_CREATED_AT))));
				material.setUpdatedAt (DateUtils.parseSqliteStringToDate (cursor.getString (cursor.getColumnIndex (KEY_UPDATED_AT))));
			}
			cursor.close();
		} catch (Exception exception) {
			AppUtils.printErrorLog (ErrorCode.SQLITE_QUERY_ERROR, exception, context);
		}
		return material;
	}

	/**
	 * Returns null when no material has the code or the query fails.
	 */
	public Material getMaterial(SQLiteDatabase db, String materialCode) {
		Material material = null;
		try {
			// The code is bound as an argument. There is no ORDER BY, so when several rows share
			// the code, the query does not fix which one comes back.
			String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_CODE + " = ?";
			Cursor cursor = db.rawQuery (selectQuery, new String[] { materialCode });
			if (cursor.moveToFirst()) {
				material = new Material();
				material.setId (cursor.getInt (cursor.getColumnIndex (KEY_ID)));
				material.setCode (cursor.getString (cursor.getColumnIndex (KEY_CODE)));
				material.setName (cursor.getString (cursor.getColumnIndex (KEY_NAME)));
				material.setCreatedAt (DateUtils.parseSqliteStringToDate (cursor.getString (cursor.getColumnIndex (KEY_CREATED_AT))));
				material.setUpdatedAt (DateUtils.parseSqliteStringToDate (cursor.getString (cursor.getColumnIndex (KEY_UPDATED_AT))));
			}
			cursor.close();
		} catch (Exception exception) {
			AppUtils.printErrorLog (ErrorCode.SQLITE_QUERY_ERROR, exception, context);
		}
		return material;
	}

	/**
	 * Sorted by name. An empty table gives an empty list, and an exception partway returns the
	 * materials read before it.
	 */
	public List<Material> getAllMaterials(SQLiteDatabase db) {
		List<Material> materialList = new ArrayList<>();
		try {
			String selectQuery = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + KEY_NAME + " ASC";
			Cursor cursor = db.rawQuery (selectQuery, null);
			while (cursor.moveToNext()) {
				Material material = new Material();
				material.setId (cursor.getInt (cursor.getColumnIndex (KEY_ID)));
				material.setCode (cursor.getString (cursor.getColumnIndex (KEY_CODE)));
				material.setName (cursor.getString (cursor.getColumnIndex (KEY_NAME)));
				material.setCreatedAt (DateUtils.parseSqliteStringToDate (cursor.getString (cursor.getColumnIndex (KEY_CREATED_AT))));
				material.setUpdatedAt (DateUtils.parseSqliteStringToDate (cursor.getString (cursor.getColumnIndex (KEY_UPDATED_AT))));
				materialList.add (material);
			}
			cursor.close();
		} catch (Exception exception) {
			AppUtils.printErrorLog (ErrorCode.SQLITE_QUERY_ERROR, exception, context);
		}
		return materialList;
	}

	/**
	 * Deletes every material but keeps the table.
	 */
	public int clearData(SQLiteDatabase db) {
		db.execSQL("DELETE FROM " + TABLE_NAME + " ");
		return 1;
	}
}
