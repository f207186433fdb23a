package com.melvilia.miaokanvideo.ui.db_video_record;

import com.melvilia.miaokanvideo.ui.db.DaoManager;

/**
 * 视频播放记录的数据库操作
 */
public class VideoPlayerDBHelper {

    private static volatile VideoPlayerDBHelper instance;

    private VideoPlayerDBHelper() {
    }

    public static VideoPlayerDBHelper getInstance() {
        if (instance == null) {
            synchronized (VideoPlayerDBHelper.class) {
                if (instance == null) {
                    instance = new VideoPlayerDBHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 清空所有播放记录；数据库未初始化时什么也不做
     */
    public void clearAllRecord() {
        DaoManager daoManager = DaoManager.getInstance();
        if (!daoManager.isInit()) {
            return;
        }
        try {
            daoManager.getDatabase().delete(DaoManager.TABLE_VIDEO_RECORD, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
