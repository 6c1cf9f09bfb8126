package com.lanrazo.countberry.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats shared with the server and SQLite, all in UTC. The server sends ISO-8601 strings
 * such as "2024-03-05T14:07:09.000Z"; SQLite stores "2024-03-05 14:07:09", which sorts by time.
 */
public class DateUtils {

    private static final String POSTGRES_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String SQLITE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Current time in the SQLite format, as stored and sent for a new production.
     */
    public static String getCurrentUTCDatetime() {
        return getFormat(SQLITE_FORMAT).format(new Date());
    }

    /**
     * Returns null for a null date, so the Db classes store the text "null" and read it back as
     * null. Milliseconds are dropped.
     */
    public static String parseDateToDatabaseString(Date date) {
        if (date == null)
            return null;
        return getFormat(SQLITE_FORMAT).format(date);
    }

    /**
     * Returns null for null, "null", "" or any text the server format does not match.
     */
    public static Date parsePostgresStringToDate(String date) {
        return parse(date, POSTGRES_FORMAT);
    }

    /**
     * Returns null for null, "null", "" or any text the SQLite format does not match.
     */
    public static Date parseSqliteStringToDate(String date) {
        return parse(date, SQLITE_FORMAT);
    }

    private static Date parse(String date, String format) {
        if (date == null)
            return null;
        try {
            return getFormat(format).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    // SimpleDateFormat is not thread safe, so each call gets its own.
    private static SimpleDateFormat getFormat(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf;
    }
}
