/*
 * Wraps a single list of download task records behind a getter and setter; the list is null until
 * set.
 */
package com.melvilia.miaokanvideo.entity.video;

import com.melvilia.miaokanvideo.ui.download.DownloadTaskInfo;

import java.util.List;

public class CPLListEntity {
    private List<DownloadTaskInfo> list;

    public List<DownloadTaskInfo> getList() {
        return list;
    }

    public void setList(List<DownloadTaskInfo> list) {
        this.list = list;
    }
}
