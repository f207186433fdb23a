/*
 * Holder with an int flag and three fixed slots, list_1 to list_3, each holding one nested
 * ListBean rather than a collection. ListBean carries three ints (advert_id, rand, id) and three
 * Strings (icon, title, price). Every accessor stores or returns the field as given, so an unset
 * slot stays null and an unset int stays 0.
 */
package com.melvilia.miaokanvideo.entity;

public class RecommendCplEntity {

    /**
     * Kept as an int rather than a boolean, so it reads 0 whenever it has not been set.
     */
    private int is_show_notice;
    /**
     * Despite its name, each list_ field holds a single ListBean object, and there are exactly
     * three such slots.
     */
    private ListBean list_1;
    private ListBean list_2;
    private ListBean list_3;

    public int getIs_show_notice() {
        return is_show_notice;
    }

    public void setIs_show_notice(int is_show_notice) {
        this.is_show_notice = is_show_notice;
    }

    public ListBean getList_1() {
        return list_1;
    }

    public void setList_1(ListBean list_1) {
        this.list_1 = list_1;
    }

    public ListBean getList_2() {
        return list_2;
    }

    public void setList_2(ListBean list_2) {
        this.list_2 = list_2;
    }

    public ListBean getList_3() {
        return list_3;
    }

    public void setList_3(ListBean list_3) {
        this.list_3 = list_3;
    }

    public static class ListBean {

        private int advert_id;
        private int rand;
        private String icon;
        private int id;
        private String title;
        /**
         * Price is held as a String, so any numeric use must parse it; nothing here parses it.
         */
        private String price;

        public int getAdvert_id() {
            return advert_id;
        }

        public void setAdvert_id(int advert_id) {
            this.advert_id = advert_id;
        }

        public int getRand() {
            return rand;
        }

        public void setRand(int rand) {
            this.rand = rand;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
