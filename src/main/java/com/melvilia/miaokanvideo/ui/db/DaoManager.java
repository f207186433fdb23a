package com.melvilia.miaokanvideo.ui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用本地数据库（视频播放记录）。Application 启动时 initDB，之后各 DBHelper 通过 getDatabase 取用。
 */
public class DaoManager {

    public static final String DB_NAME = "miaokan_video.db";
    private static final int DB_VERSION = 1;

    /** 视频播放记录表 */
    public static final String TABLE_VIDEO_RECORD = "video_record";
    public static final String COLUMN_VIDEO_ID = "video_id";
    public static final String COLUMN_PLAY_POSITION = "play_position";
    public static final String COLUMN_UPDATE_TIME = "update_time";

    private static volatile DaoManager instance;

    private DbOpenHelper openHelper;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public synchronized void initDB(Context context) {
        if (openHelper == null) {
            openHelper = new DbOpenHelper(context.getApplicationContext());
        }
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (openHelper == null) {
            throw new IllegalStateException("DaoManager.initDB has not been called");
        }
        return openHelper.getWritableDatabase();
    }

    public synchronized boolean isInit() {
        return openHelper != null;
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {

        DbOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VIDEO_RECORD + " ("
                    + COLUMN_VIDEO_ID + " TEXT PRIMARY KEY, "
                    + COLUMN_PLAY_POSITION + " INTEGER NOT NULL DEFAULT 0, "
                    + COLUMN_UPDATE_TIME + " INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEO_RECORD);
            onCreate(db);
        }
    }
}
