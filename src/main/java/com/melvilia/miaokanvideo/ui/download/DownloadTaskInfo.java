package com.melvilia.miaokanvideo.ui.download;

/**
 * 一个 APK 下载任务。下载过程中由 DownloadManager 更新状态和进度，并通过 EventBus 发出。
 */
public class DownloadTaskInfo {

    /** 开始下载 */
    public static final int STATUS_STARTED = 1;
    /** 下载中 */
    public static final int STATUS_LOADING = 4;
    /** 下载失败 */
    public static final int STATUS_ERROR = 5;
    /** 下载完成 */
    public static final int STATUS_COMPLETE = 7;

    private String taskInfoId;
    private String name;
    private String packageName;
    private String downloadUrl;
    private String downloadPath;
    private String iconUrl;
    private String description;
    private int downloadChannel;

    private int downloadStatus;
    private long currentLength;
    private long totalLength;

    public DownloadTaskInfo() {
    }

    public String getTaskInfoId() {
        return taskInfoId;
    }

    public void setTaskInfoId(String taskInfoId) {
        this.taskInfoId = taskInfoId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadChannel(int downloadChannel) {
        this.downloadChannel = downloadChannel;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public void setCurrentLength(long currentLength) {
        this.currentLength = currentLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }
}
