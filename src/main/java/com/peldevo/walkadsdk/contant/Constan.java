/*
 * Fixed integer ids for three ad platforms, each a distinct value.
 */
package com.peldevo.walkadsdk.contant;

public class Constan {

    //穿山甲
    public  static final int CSJ_plarform_id = 3 ;

    //广点通
    public  static final int GDT_plarform_id = 4 ;

    //快手
    public  static final int KS_plarform_id =  7 ;
}
