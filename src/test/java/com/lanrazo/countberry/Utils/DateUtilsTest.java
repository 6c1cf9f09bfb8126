/*
 * Converts dates between the server's ISO-8601 UTC text, Date values and SQLite's UTC text, and
 * checks that ProductDb keeps them through a write and a read. Input that does not fit either
 * format gives null.
 */
package com.lanrazo.countberry.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanrazo.countberry.Databases.ProductDb;
import com.lanrazo.countberry.Entity.Product;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The server's ISO-8601 UTC dates and SQLite's "yyyy-MM-dd HH:mm:ss" UTC text, both ways.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void serverDateToSQLiteTextAndBack() {
        Date date = DateUtils.parsePostgresStringToDate("2024-03-05T14:07:09.000Z");
        // Milliseconds since the epoch, so the Z suffix is read as UTC.
        assertEquals(1709647629000L, date.getTime());
        String text = DateUtils.parseDateToDatabaseString(date);
        assertEquals("2024-03-05 14:07:09", text);
        // Parsing the SQLite text gives back the same instant, so no zone shift is added either
        // way.
        assertEquals(date, DateUtils.parseSqliteStringToDate(text));
        // 19 characters is the length of "yyyy-MM-dd HH:mm:ss".
        assertEquals(19, DateUtils.getCurrentUTCDatetime().length());
    }

    @Test
    public void datesSurviveProductDbAndMissingOnesStayNull() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Product product = new Product(new JSONObject("{\"id\":3,\"codigo\":\"ARA\",\"nombre\":\"Arándano\","
                + "\"fechaCreacion\":\"2024-03-05T14:07:09.000Z\",\"fechaActualizacion\":null}"));
        ProductDb productDb = new ProductDb(context);
        SQLiteDatabase db = productDb.getWritableDatabase();
        productDb.addOrUpdateProduct(db, product);
        // Read back by id 3 from the same database handle before it is closed.
        Product stored = productDb.getProduct(db, 3);
        db.close();

        assertEquals(product.getCreatedAt(), stored.getCreatedAt());
        // A null server date is stored and read back as null, not as some default date.
        assertNull(stored.getUpdatedAt());
        assertNull(DateUtils.parseSqliteStringToDate(""));
        // Text without the T separator and Z suffix is rejected by the server-date parser.
        assertNull(DateUtils.parsePostgresStringToDate("2024-03-05 14:07:09"));
    }
}
