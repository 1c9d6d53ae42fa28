/*
 * Stores user messages received from the server in the SQLite file "messages.db" through one
 * lazily built helper on the application context. AddMessages takes a response object, inserts
 * each message with status 0 (unread) and then raises a notification. The other methods work on
 * the same table: they count unread rows, mark all rows read, return the highest rid, and write a
 * log listing. Because the rid column is UNIQUE, a server message id is stored once.
 */
package net.welbedex.secure.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

import net.welbedex.secure.lockit.MessageHistory;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 2;
    /**
     * rid holds the server's message id, and its UNIQUE constraint makes a repeated insert fail,
     * which db.insert reports by returning -1 without throwing.
     */
    private final String EventsTable = "CREATE TABLE messages( " + "id INTEGER PRIMARY KEY," +
            "rid INTEGER UNIQUE," +
            "kind TEXT," +
            "to_user TEXT," +
            "coming_from TEXT," +
            "title TEXT," +
            "body TEXT," +
            "message_status INTEGER," +
            "send_on TEXT," +
            "created LONG," +
            "received LONG," +
            "reserved LONG," +
            "Notes TEXT" + ")";

    private static DBHandler me = null;

    /**
     * The first call builds the helper on the application context, and every later call returns
     * that same object.
     */
    public static DBHandler GetInstance() {
        if (me == null)
            me = new DBHandler(ICSOpenVPNApplication.GetContext());
        return me;
    }

    private DBHandler(Context context) {
        super(context, "messages.db", null, DATABASE_VERSION);
    }

    public void setAllRead() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Status 0 means unread and 1 means read, so this changes only rows that are still unread.
        db.execSQL("UPDATE messages set message_status=1 where message_status=0");
    }

    public int GetNumMessages() {
        int res = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT count(id) FROM messages where message_status=0";
        Cursor cursor = db.rawQuery(selectQuery, null);

        // A count query returns one row; the guard keeps the default of 0 if no row comes back.
        if (cursor.moveToFirst())
            res = cursor.getInt(0);

        cursor.close();
        return res;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(EventsTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading to version 2 drops and rebuilds the table, which discards all stored messages;
        // any other target version changes nothing.
        if (newVersion == 2) {
            db.execSQL("drop table messages");
            db.execSQL(EventsTable);
        }
    }

    void AddMessages(JSONObject jo) {
        LocalTools.GetInstance().ShowLogs("AM", jo.toString());
        JSONObject jo_messages = jo.optJSONObject("user_messages");
        // Messages are read from jo.user_messages.messages, and if either level is missing nothing
        // is stored.
        if (jo_messages == null) return;
        JSONArray jarr = jo_messages.optJSONArray("messages");
        if (jarr == null) return;
        for (int i = 0; i < jarr.length(); i++)
            AddMessage(jarr.optJSONObject(i));
        // The notification is raised once per non-empty batch, even when every insert was rejected
        // as a duplicate.
        if (jarr.length() > 0)
            MessageHistory.CreateNotifyIt();
    }

    private void AddMessage(JSONObject jo) {
        ContentValues cv = new ContentValues();
        // optInt yields 0 when "id" is missing.
        cv.put("rid", jo.optInt("id"));
        cv.put("kind", jo.optString("kind", ""));
        cv.put("to_user", jo.optString("to_user_id", ""));
        cv.put("coming_from", jo.optString("coming_from", ""));
        cv.put("title", jo.optString("title", ""));
        cv.put("body", jo.optString("body", ""));
        cv.put("message_status", 0);
        cv.put("send_on", jo.optString("send_on", ""));
        // created and received both get the insert time, while reserved and Notes stay null.
        cv.put("created", System.currentTimeMillis());
        cv.put("received", System.currentTimeMillis());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("messages", null, cv);
    }

    public int GetLastMessageRID() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Sorting by rid descending with limit 0,1 returns only the highest rid, so the loop runs
        // at most once; for rids 3, 7 and 5 it returns 7, and an empty table gives 0.
        String selectQuery = "SELECT rid FROM messages ORDER BY rid desc limit 0,1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        int i = 0;
        if (cursor.moveToFirst()) {
            do {
                i = cursor.getInt(0);
                LocalTools.GetInstance().ShowLogs("DBH", i + "");
            } while (cursor.moveToNext());
        }
        cursor.close();
        return i;
    }

    public void ListMessages(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT kind,to_user," +
                "coming_from,title,body,send_on,message_status FROM messages " +
                "ORDER BY id desc";
        // Any status of -1 or below lists every message; otherwise only rows with that exact
        // status are listed.
        if (status > -1)
            selectQuery = "SELECT kind,to_user," +
                    "coming_from,title,body,send_on,message_status FROM messages " +
                    "where message_status = " + status + " " +
                    "ORDER BY id desc";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // Columns are joined with "|" in query order, and getString gives the text form of
                // the integer message_status.
                String ss = "" + cursor.getString(0) + "|" +
                        cursor.getString(1) + "|" +
                        cursor.getString(2) + "|" +
                        cursor.getString(3) + "|" +
                        cursor.getString(4) + "|" +
                        cursor.getString(5) + "|" +
                        cursor.getString(6);

                LocalTools.GetInstance().ShowLogs("DBH", ss);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

}
