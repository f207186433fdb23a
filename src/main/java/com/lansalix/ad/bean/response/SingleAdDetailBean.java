package com.lansalix.ad.bean.response;

import com.lansalix.ad.bean.AgainReadConfigBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the ad detail endpoints. The server wraps the ad in {"code","msg","data"}, and the
 * wrapped ad has the same shape, so the payload is read as {@code bean.data.adId} and so on.
 */
public class SingleAdDetailBean implements Serializable {

    public int code;
    public String msg;
    public SingleAdDetailBean data;

    public String logId;
    public String adId;
    public String titleId;
    public String sloganId;
    public String pageId;
    /** Seconds before the close button appears once the intro has played. */
    public int delaySecondClose;
    /** 1: web landing page, otherwise an app download. */
    public int clickType;
    public String sponsorName;
    public String sponsorLogo;
    public String title;
    /** The slogan the user reads aloud. */
    public String slogan;
    /** Intro audio played when the page opens. */
    public String voiceUrl;
    public String appName;
    public String appPackageName;
    public String downloadUrl;
    public List<String> posters;
    public Text text;
    public HelpRead helpRead;
    public AgainReadConfigBean againRead;

    public static class Text implements Serializable {
        public String readyHeader;
        public String readyTitle;
        public String readyContent;
    }

    public static class HelpRead implements Serializable {
        /** Seconds the "help me read" loading dialog stays; 0 opens the page at once. */
        public int lowVolumeStayTime;
        public Boolean showExit;
        public HelpReadText text;
    }

    public static class HelpReadText implements Serializable {
        public String confirmHeader;
        public String confirmTitle;
        public String confirmContent;
        public String buttonText;
        public String exitText;
    }
}
