package com.melvilia.miaokanvideo.ui.comment;

import java.util.List;

/**
 * appstore/list 的返回：可去好评的应用商店
 */
public class AppStoreListEntity {

    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String award;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String name;
            private String package_name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPackage_name() {
                return package_name;
            }
        }
    }
}
