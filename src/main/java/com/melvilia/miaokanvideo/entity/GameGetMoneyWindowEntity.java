/*
 * Plain mutable holder of three String fields and one double field, each read and written through
 * a getter and setter that store the value exactly as given, with no checks or defaults.
 */
package com.melvilia.miaokanvideo.entity;

public class GameGetMoneyWindowEntity {

    private String headerpic;
    private String send;
    private String pathurl;
    /**
     * Primitive double, so it reads 0.0 until set and can never be null.
     */
    private double wxpay;

    public String getHeaderpic() {
        return headerpic;
    }

    public void setHeaderpic(String headerpic) {
        this.headerpic = headerpic;
    }

    public String getSend() {
        return send;
    }

    public void setSend(String send) {
        this.send = send;
    }

    public String getPathurl() {
        return pathurl;
    }

    public void setPathurl(String pathurl) {
        this.pathurl = pathurl;
    }

    public double getWxpay() {
        return wxpay;
    }

    public void setWxpay(double wxpay) {
        this.wxpay = wxpay;
    }
}
