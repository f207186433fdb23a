package com.lansalix.ad.bean;

import java.io.Serializable;

/** Configuration of the "read again" dialog shown after a successful read. */
public class AgainReadConfigBean implements Serializable {
    public String adId;
    public String pageMode;
    public String logId;
    public Boolean showExit;
    public Text text;

    public static class Text implements Serializable {
        public String tips;
        public String buttonText;
        public String exitText;
    }
}
