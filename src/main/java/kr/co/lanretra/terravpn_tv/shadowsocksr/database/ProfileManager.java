/*
 * Stores and reads Profile rows through the DBHelper given at construction. createProfile2 forces
 * the id to 1 and writes with SQLite's replace, so each call overwrites the row with id 1 rather
 * than adding one. getProfile queries one id and copies every column back onto a new Profile,
 * turning the 0/1 integers into booleans. It returns null when no row matches.
 */
package kr.co.lanretra.terravpn_tv.shadowsocksr.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * SSR 프로필 저장/조회
 */
public class ProfileManager {

    private DBHelper dbHelper;

    public ProfileManager(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * 접속할 프로필을 id 1 로 교체 저장
     */
    public Profile createProfile2(Profile profile) {
        // The caller's own object is changed: its id becomes 1, and the same instance is returned.
        profile.setId(1);
        ContentValues values = new ContentValues();
        values.put("id", profile.getId());
        values.put("name", profile.getName());
        values.put("host", profile.getHost());
        values.put("remotePort", profile.getRemotePort());
        values.put("password", profile.getPassword());
        values.put("protocol", profile.getProtocol());
        values.put("obfs", profile.getObfs());
        values.put("method", profile.getMethod());
        values.put("url_group", profile.getUrl_group());
        values.put("dns", profile.getDns());
        values.put("proxyApps", profile.isProxyApps() ? 1 : 0);
        values.put("bypass", profile.isBypass() ? 1 : 0);
        values.put("individual", profile.getIndividual());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // replace deletes any existing row with id 1 and inserts this one. Its returned row id, or
        // -1 on failure, is not read here.
        db.replace(DBHelper.TABLE_PROFILE, null, values);
        return profile;
    }

    public Profile getProfile(int id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(DBHelper.TABLE_PROFILE, null, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            // When no row matches, this returns null, and the finally block still closes the
            // cursor on this path.
            if (!cursor.moveToFirst()) {
                return null;
            }
            Profile profile = new Profile();
            // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a named
            // column.
            profile.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
            profile.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            profile.setHost(cursor.getString(cursor.getColumnIndexOrThrow("host")));
            profile.setRemotePort(cursor.getInt(cursor.getColumnIndexOrThrow("remotePort")));
            profile.setPassword(cursor.getString(cursor.getColumnIndexOrThrow("password")));
            profile.setProtocol(cursor.getString(cursor.getColumnIndexOrThrow("protocol")));
            profile.setObfs(cursor.getString(cursor.getColumnIndexOrThrow("obfs")));
            profile.setMethod(cursor.getString(cursor.getColumnIndexOrThrow("method")));
            profile.setUrl_group(cursor.getString(cursor.getColumnIndexOrThrow("url_group")));
            profile.setDns(cursor.getString(cursor.getColumnIndexOrThrow("dns")));
            // Only a stored 1 reads as true; any other integer reads as false.
            profile.setProxyApps(cursor.getInt(cursor.getColumnIndexOrThrow("proxyApps")) == 1);
            profile.setBypass(cursor.getInt(cursor.getColumnIndexOrThrow("bypass")) == 1);
            profile.setIndividual(cursor.getString(cursor.getColumnIndexOrThrow("individual")));
            return profile;
        } finally {
            cursor.close();
        }
    }
}
