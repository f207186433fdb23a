package com.melvilia.miaokanvideo.entity.getcash;

import java.util.List;

/**
 * Cash page index.
 */
public class GetCashIndexEntity {
    private int code;
    private String msg;
    private DataBannerBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBannerBean getData() {
        return data;
    }

    public void setData(DataBannerBean data) {
        this.data = data;
    }

    /**
     * Banner part of the cash page.
     */
    public static class DataBannerBean {
        private List<BannerBean> list;

        public List<BannerBean> getList() {
            return list;
        }

        public void setList(List<BannerBean> list) {
            this.list = list;
        }
        /**
         * One banner.
         */
        public static class BannerBean {
            private String id;
            private String img;
            private String pathurl;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getPathurl() {
                return pathurl;
            }

            public void setPathurl(String pathurl) {
                this.pathurl = pathurl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
