package vip.ddmao.soft.fmsdk.core;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

/**
 * 缓存的广告：键、广点通广告实体、加载时间
 */
public class FMAdInfo {
    //键
    public String key;
    //广点通广告实体
    public AdMetaInfo metaInfo;
    //加载时间戳（毫秒）
    public long loadMillisecond;
}
