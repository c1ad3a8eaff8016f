/*
 * Keeps attendance logs taken offline in a local SQLite table. DBManager wraps a SQLiteOpenHelper
 * that builds the table from COLUMNS, with each column as TEXT after an autoincrement _id. Callers
 * construct it, call open() before insert or getstudentEntry, and call close() afterwards, as
 * Student_attendance.saveOffline does.
 */
package vss.myandroid.dhruvil.vivahm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The attendance logs taken while offline, kept on the device. getstudentEntry gives their 14
 * columns in the order AttendanceLog reads them.
 */
public class DBManager {
    static final String TABLE = "attendance_log";
    /**
     * Table creation and the query both read this array, so the column order here is the cursor's
     * column order. A database created earlier keeps its old table until the helper's version
     * number rises and onUpgrade rebuilds it.
     */
    static final String[] COLUMNS = {"class", "ayid", "div_batch_id", "log_type", "emp_id", "end_time",
            "group_id", "log_id", "log_entry_type", "remark", "sem_id", "start_time", "sub_id", "subject"};

    private final DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public DBManager(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Until open runs, database is null, and insert or getstudentEntry would throw. Returning this
     * lets a caller write new DBManager(ctx).open().
     */
    public DBManager open() {
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closing the helper also closes the database that open obtained.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Stores one log; values holds the columns by name, missing ones stay null.
     */
    public void insert(ContentValues values) {
        database.insert(TABLE, null, values);
    }

    /**
     * Returns every row with no filter or ordering. The caller owns the Cursor and has to close
     * it.
     */
    public Cursor getstudentEntry() {
        return database.query(TABLE, COLUMNS, null, null, null, null, null);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, "attendance.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // For the current COLUMNS this builds "CREATE TABLE attendance_log (_id INTEGER
            // PRIMARY KEY AUTOINCREMENT, class TEXT, ayid TEXT, …, subject TEXT)".
            StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (String column : COLUMNS) {
                sql.append(", ").append(column).append(" TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading discards every stored log before the table is recreated.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
