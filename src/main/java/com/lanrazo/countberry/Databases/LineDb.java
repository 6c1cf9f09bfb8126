/*
 * Stores production lines (id, code, name) in a SQLite database named line_table, holding a table
 * of the same name. addOrUpdateLine checks by id through isLineOnSqlite, then updates that row or
 * inserts a new one. Reads for one line and for the list both go through getSelectLineQuery and
 * getLineFromCursor, so they share the SQL and the column mapping. Read failures are logged and
 * give null or a partial list, while write failures reach the caller.
 */
package com.lanrazo.countberry.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrazo.countberry.Entity.Line;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.StringUtils;
import com.lanrazo.countberry.Values.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class LineDb extends SQLiteOpenHelper {
	// Static Variables
	public static final String TABLE_NAME = "line_table";
	public static final String KEY_ID = "id";
	public static final String KEY_CODE = "code";
	public static final String KEY_NAME = "name";

	/** Application context */
	private final Context context;

	public LineDb(Context context) {
		// The version is the literal 1 here; raising it makes onUpgrade drop the table along with
		// its rows.
		super(context, TABLE_NAME, null, 1);
		this.context = context;
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		String createQuery = "CREATE TABLE " + TABLE_NAME + " (" +
				KEY_ID + " INTEGER PRIMARY KEY NOT NULL, " +
				KEY_CODE + " TEXT, " +
				KEY_NAME + " TEXT " +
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

	public boolean isLineOnSqlite(SQLiteDatabase db, int lineId) {
		Line line = getLine (db, lineId);
		// An id of 0 or less reads any line, so the line found must have the id too.
		if (line == null || line.getId () != lineId) return false;
		return true;
	}

	/**
	 * Returns null when nothing matches or the query throws. For lineId 0 or less it returns the
	 * line whose name sorts first.
	 */
	public Line getLine(SQLiteDatabase db, int lineId) {
		Line line = null;
		try {
			String selectQuery = getSelectLineQuery (lineId);
			Cursor cursor = db.rawQuery (selectQuery, null);
			if (cursor.moveToFirst()) {
				line = getLineFromCursor (cursor);
			}
			cursor.close();
		} catch (Exception exception) {
			AppUtils.printErrorLog (ErrorCode.SQLITE_QUERY_ERROR, exception, context);
		}
		return line;
	}

	private Line getLineFromCursor (Cursor cursor) {
		Line line = new Line ();
		line.setId (cursor.getInt (cursor.getColumnIndex (KEY_ID)));
		line.setCode (cursor.getString (cursor.getColumnIndex (KEY_CODE)));
		line.setName (cursor.getString (cursor.getColumnIndex (KEY_NAME)));
		return line;
	}

	/**
	 * lineId 5 gives SELECT * FROM line_table WHERE id = 5 ORDER BY name ASC; while 0 or a
	 * negative id drops the WHERE and selects every line.
	 */
	private String getSelectLineQuery (int lineId) {
		String selectQuery = "SELECT * FROM " + TABLE_NAME;
		if (lineId > 0) selectQuery += " WHERE " + KEY_ID + " = " + lineId;
		selectQuery += " ORDER BY " + KEY_NAME + " ASC;";
		return selectQuery;
	}

	public int addOrUpdateLine(SQLiteDatabase db, Line line) {
		// A line with a null name is rejected with 0, though a null code is accepted.
		if (line == null || line.getName() == null) return 0;

		if (isLineOnSqlite (db, line.getId ())) return updateLine(db, line);
		else return addLine (db, line);
	}

	public int addLine (SQLiteDatabase db, Line line) {
		// Text values are bound as arguments
		String insertQuery = "INSERT INTO " + TABLE_NAME + " (" +
				KEY_ID + ", " +
				KEY_CODE + ", " +
				KEY_NAME +
				") VALUES (" +
				line.getId () + "," +
				"?," +
				"?" +
				")";
		// Bound in placeholder order: code, then name.
		db.execSQL(insertQuery, new Object[] {
				StringUtils.replaceNullValueByEmptyString (line.getCode ()),
				StringUtils.replaceNullValueByEmptyString (line.getName ())
		});
		return 1;
	}

	/**
	 * moveToNext starts before the first row, so the loop visits each row. An empty table yields
	 * an empty list, and an exception mid-loop returns the lines read so far.
	 */
	public List<Line> getAllSQLiteLines(SQLiteDatabase db) {
		List<Line> lineList = new ArrayList<>();
		try {
			String selectQuery = getSelectLineQuery (0);
			Cursor cursor = db.rawQuery (selectQuery, null);
			while (cursor.moveToNext()) {
				Line line = getLineFromCursor (cursor);
				lineList.add (line);
			}
			cursor.close();
		} catch (Exception exception) {
			AppUtils.printErrorLog (ErrorCode.SQLITE_QUERY_ERROR, exception, context);
		}
		return lineList;
	}

	/**
	 * Matches by id only; if no row has that id, the statement changes nothing and 1 is still
	 * returned.
	 */
	public int updateLine (SQLiteDatabase db, Line line) {
		// Text values are bound as arguments
		String updateQuery = "UPDATE " + TABLE_NAME + " " +
				"SET " + KEY_CODE + " = ?, " +
				KEY_NAME + " = ? " +
				"WHERE " + KEY_ID + " = " + line.getId ();
		db.execSQL(updateQuery, new Object[] {
				StringUtils.replaceNullValueByEmptyString (line.getCode ()),
				StringUtils.replaceNullValueByEmptyString (line.getName ())
		});
		return 1;
	}

	/**
	 * Removes every line row while keeping the table.
	 */
	public int clearData(SQLiteDatabase db) {
		db.execSQL("DELETE FROM " + TABLE_NAME + " ");
		return 1;
	}

}
