/*
 * Keeps one device record in a SQLite database whose file and only table are both named
 * device_table. Callers pass an open SQLiteDatabase into every method; the class builds the SQL,
 * runs it and maps the row to DeviceData. The table is treated as holding a single row:
 * getDeviceData reads the row with the lowest id, and addOrUpdateDeviceData inserts only when that
 * read finds nothing. Every UPDATE here has no WHERE clause, so it writes each row in the table.
 * Write methods return 1 after execSQL, apart from the 0 for null input; SQL errors from writes
 * reach the caller.
 */
package com.lanrazo.countberry.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrazo.countberry.Entity.DeviceData;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.StringUtils;
import com.lanrazo.countberry.Values.ErrorCode;

/**
 * Each instance opens the database file named by TABLE_NAME at TABLE_VERSION. Raising the version
 * makes onUpgrade drop and recreate the table, which loses the stored device row.
 */
public class DeviceDb extends SQLiteOpenHelper {

	// Static Variables
	public static final int TABLE_VERSION = 1;
	/**
	 * Used both as the database file name in the constructor and as the table name in every query.
	 */
	public static final String TABLE_NAME = "device_table";
	public static final String KEY_ID = "id";
	public static final String KEY_CODE = "code";
	public static final String KEY_NAME = "name";
	public static final String KEY_TOKEN = "token";
	public static final String KEY_LAST_CONFIGURATION_ID = "configuration_id";
	public static final String KEY_QUICK_ACCESS_CONFIGURATION = "quick_access_configuration";
	public static final String KEY_LAST_OPERATOR_ID = "operator_id";
	public static final String KEY_LAST_WORK_DAY_ID = "word_day_id";
	public static final String KEY_MAX_ALLOWED_BOXES = "max_allowed_boxes";
	public static final String KEY_TOTAL_PRODUCTION = "total_production";

	/** Application context */
	private final Context context;

	public DeviceDb(Context context) {
		// The database name given to SQLiteOpenHelper is TABLE_NAME, and the null factory means
		// the default cursor factory is used. The context is kept only for error logging in
		// getDeviceData.
		super(context, TABLE_NAME, null, TABLE_VERSION);
		this.context = context;
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Columns mirror the DeviceData fields; id is the only column with a constraint, and all
		// the others accept NULL.
		String createQuery = "CREATE TABLE " + TABLE_NAME + " (" +
				KEY_ID + " INTEGER PRIMARY KEY NOT NULL, " +
				KEY_CODE + " TEXT, " +
				KEY_NAME + " TEXT, " +
				KEY_TOKEN + " TEXT, " +
				KEY_LAST_CONFIGURATION_ID + " INTEGER, " +
				KEY_QUICK_ACCESS_CONFIGURATION + " TEXT, " +
				KEY_LAST_OPERATOR_ID + " INTEGER, " +
				KEY_LAST_WORK_DAY_ID + " INTEGER, " +
				KEY_MAX_ALLOWED_BOXES + " INTEGER, " +
				KEY_TOTAL_PRODUCTION + " INTEGER" +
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
	 * Returns 0 only for a null deviceData, otherwise 1 from whichever path runs. The existence
	 * check reads the whole first row, so an empty table gets an insert and any non-empty table is
	 * overwritten.
	 */
	public int addOrUpdateDeviceData(SQLiteDatabase db, DeviceData deviceData) {
		if (deviceData == null) return 0;

		// With more than one row, updateDeviceData would give every row these values, and setting
		// the same primary key on two rows fails with a constraint error.
		if (isDeviceDataOnSqlite (db)) return updateDeviceData (db, deviceData);
		else return addDeviceData (db, deviceData);
	}

	/**
	 * Numeric fields are concatenated into the statement as decimal text; only the four text
	 * fields are bound. The id comes from deviceData rather than being generated, so an id already
	 * present raises a primary-key constraint error from execSQL.
	 */
	public int addDeviceData (SQLiteDatabase db, DeviceData deviceData) {
		// Text values are bound as arguments
		String insertQuery = "INSERT INTO " + TABLE_NAME + " (" +
				KEY_ID + ", " +
				KEY_CODE + ", " +
				KEY_NAME + ", " +
				KEY_TOKEN + ", " +
				KEY_LAST_CONFIGURATION_ID + ", " +
				KEY_QUICK_ACCESS_CONFIGURATION + ", " +
				KEY_LAST_OPERATOR_ID + ", " +
				KEY_LAST_WORK_DAY_ID + ", " +
				KEY_MAX_ALLOWED_BOXES + ", " +
				KEY_TOTAL_PRODUCTION +
				") VALUES (" +
				deviceData.getDeviceId () + "," +
				"?," +
				"?," +
				"?," +
				deviceData.getLastConfigurationId () + "," +
				"?," +
				deviceData.getLastOperatorId () + "," +
				deviceData.getLastWorkDayId () + "," +
				deviceData.getMaxAllowedBoxes () + "," +
				deviceData.getTotalProduction () +
				")";
		// Binding order must match the placeholders: code, name, token, then quick access
		// configuration. Each value goes through StringUtils.replaceNullValueByEmptyString first.
		db.execSQL(insertQuery, new Object[] {
				StringUtils.replaceNullValueByEmptyString (deviceData.getDeviceCode ()),
				StringUtils.replaceNullValueByEmptyString (deviceData.getDeviceName ()),
				StringUtils.replaceNullValueByEmptyString (deviceData.getDeviceToken ()),
				StringUtils.replaceNullValueByEmptyString (deviceData.getQuickAccessConfiguration ())
		});
		return 1;
	}

	/**
	 * Rewrites every column, id included, on every row. With the single-row use above, this
	 * replaces the stored device.
	 */
	public int updateDeviceData (SQLiteDatabase db, DeviceData deviceData) {
		// Text values are bound as arguments
		String updateQuery = "UPDATE " + TABLE_NAME + " " +
				"SET " + KEY_ID + " = " + deviceData.getDeviceId () + ", " +
				KEY_CODE + " = ?, " +
				KEY_NAME + " = ?, " +
				KEY_TOKEN + " = ?, " +
				KEY_LAST_CONFIGURATION_ID + " = " + deviceData.getLastConfigurationId() + ", " +
				KEY_QUICK_ACCESS_CONFIGURATION + " = ?, " +
				KEY_LAST_OPERATOR_ID + " = " + deviceData.getLastOperatorId() + ", " +
				KEY_LAST_WORK_DAY_ID + " = " + deviceData.getLastWorkDayId() + ", " +
				KEY_MAX_ALLOWED_BOXES + " = " + deviceData.getMaxAllowedBoxes () + ", " +
				KEY_TOTAL_PRODUCTION + " = " + deviceData.getTotalProduction();
		// Same binding order as the placeholders above: code, name, token, quick access
		// configuration.
		db.execSQL(updateQuery, new Object[] {
				StringUtils.replaceNullValueByEmptyString (deviceData.getDeviceCode()),
				StringUtils.replaceNullValueByEmptyString (deviceData.getDeviceName()),
				StringUtils.replaceNullValueByEmptyString (deviceData.getDeviceToken()),
				StringUtils.replaceNullValueByEmptyString (deviceData.getQuickAccessConfiguration())
		});
		return 1;
	}

	/**
	 * Like the other single-column setters below, this changes every row and leaves the other
	 * columns as they are.
	 */
	public int updateLastConfigurationId (SQLiteDatabase db, int lastConfigurationId) {
		String updateQuery = "UPDATE " + TABLE_NAME + " " +
				"SET " + KEY_LAST_CONFIGURATION_ID + " = " + lastConfigurationId;
		db.execSQL(updateQuery);
		return 1;
	}

	public int updateLastOperatorId (SQLiteDatabase db, int lastOperatorId) {
		String updateQuery = "UPDATE " + TABLE_NAME + " " +
				"SET " + KEY_LAST_OPERATOR_ID + " = " + lastOperatorId;
		db.execSQL(updateQuery);
		return 1;
	}

	public int updateLastWorkDayId (SQLiteDatabase db, int lastWorkDayId) {
		String updateQuery = "UPDATE " + TABLE_NAME + " " +
				"SET " + KEY_LAST_WORK_DAY_ID + " = " + lastWorkDayId;
		db.execSQL(updateQuery);
		return 1;
	}

	/**
	 * The addition happens in SQL, so reading and writing take one statement. For example, 10
	 * stored plus incrementValue 5 gives 15, and a negative value subtracts. A NULL column stays
	 * NULL, since NULL + n is NULL in SQLite.
	 */
	public int incrementMaxAllowedBoxes (SQLiteDatabase db, int incrementValue) {
		String updateQuery = "UPDATE " + TABLE_NAME + " " +
				"SET " + KEY_MAX_ALLOWED_BOXES + " = " + KEY_MAX_ALLOWED_BOXES + " + " + incrementValue;
		db.execSQL(updateQuery);
		return 1;
	}

	/**
	 * Same arithmetic as incrementMaxAllowedBoxes, applied to total_production;
	 * updateTotalProduction below replaces the value instead of adding to it.
	 */
	public int incrementTotalProduction (SQLiteDatabase db, int incrementValue) {
		String updateQuery = "UPDATE " + TABLE_NAME + " " +
				"SET " + KEY_TOTAL_PRODUCTION + " = " + KEY_TOTAL_PRODUCTION + " + " + incrementValue;
		db.execSQL(updateQuery);
		return 1;
	}

	public int updateTotalProduction (SQLiteDatabase db, int totalProduction) {
		String updateQuery = "UPDATE " + TABLE_NAME + " " +
				"SET " + KEY_TOTAL_PRODUCTION + " = " + totalProduction;
		db.execSQL(updateQuery);
		return 1;
	}

	/**
	 * Zeroes both counters in one statement and leaves code, name, token and the last ids
	 * untouched.
	 */
	public int resetCounters (SQLiteDatabase db) {
		String updateQuery = "UPDATE " + TABLE_NAME + " " +
				"SET " + KEY_MAX_ALLOWED_BOXES + " = 0, " +
				KEY_TOTAL_PRODUCTION + " = 0";
		db.execSQL(updateQuery);
		return 1;
	}

	/**
	 * True when any row exists. A query failure also gives false, because getDeviceData logs it
	 * and returns null.
	 */
	public boolean isDeviceDataOnSqlite(SQLiteDatabase db) {
		DeviceData deviceData = getDeviceData (db);
		if (deviceData == null) return false;
		return true;
	}

	/**
	 * Returns null on an empty table or on any exception; the exception is logged through AppUtils
	 * with the stored context rather than thrown. Ordering by id means the row chosen is the one
	 * with the lowest id.
	 */
	public DeviceData getDeviceData (SQLiteDatabase db) {
		DeviceData deviceData = null;
		try {
			String selectQuery = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + KEY_ID + " ASC";
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				deviceData = new DeviceData();
				deviceData.setDeviceId (cursor.getInt (cursor.getColumnIndex (KEY_ID)));
				deviceData.setDeviceCode (cursor.getString (cursor.getColumnIndex (KEY_CODE)));
				deviceData.setDeviceName (cursor.getString (cursor.getColumnIndex (KEY_NAME)));
				deviceData.setDeviceToken (cursor.getString (cursor.getColumnIndex (KEY_TOKEN)));
				deviceData.setLastConfigurationId (cursor.getInt (cursor.getColumnIndex (KEY_LAST_CONFIGURATION_ID)));
				deviceData.setQuickAccessConfiguration (cursor.getString (cursor.getColumnIndex (KEY_QUICK_ACCESS_CONFIGURATION)));
				deviceData.setLastOperatorId (cursor.getInt (cursor.getColumnIndex (KEY_LAST_OPERATOR_ID)));
				deviceData.setLastWorkDayId (cursor.getInt (cursor.getColumnIndex (KEY_LAST_WORK_DAY_ID)));
				deviceData.setMaxAllowedBoxes (cursor.getInt (cursor.getColumnIndex (KEY_MAX_ALLOWED_BOXES)));
				deviceData.setTotalProduction (cursor.getInt (cursor.getColumnIndex (KEY_TOTAL_PRODUCTION)));
			}
			cursor.close();
		} catch (Exception exception) {
			AppUtils.printErrorLog (ErrorCode.SQLITE_QUERY_ERROR, exception, context);
		}
		return deviceData;
	}

	/**
	 * Deletes every row but keeps the table, so the next addOrUpdateDeviceData inserts again.
	 */
	public int clearData(SQLiteDatabase db) {
		db.execSQL("DELETE FROM " + TABLE_NAME + " ");
		return 1;
	}
}
