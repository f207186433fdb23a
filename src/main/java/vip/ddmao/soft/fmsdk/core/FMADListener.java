package vip.ddmao.soft.fmsdk.core;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

/**
 * FM下载广告回调
 */
public interface FMADListener {

    /**
     * 加载或展示出错
     */
    void onError(int code, String message);

    /**
     * 广告加载成功
     */
    void onADLoad(AdMetaInfo metaInfo);

    /**
     * 广告展示
     */
    void onADShow();

    /**
     * 广告点击
     */
    void onADClick();

    /**
     * 下载进度（0-100）
     */
    void onDownloadProgress(int progress);

    /**
     * 下载完成
     */
    void onDownloadFinish();

    /**
     * 安装完成
     */
    void onInstalled();

    /**
     * 激活（拉起）完成
     */
    void onActive();
}
