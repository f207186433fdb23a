/*
 * Tracks a per-URL award state in a static map that lives as long as the process. isGetAward lets
 * a URL through at most twice and record lets it through once. Both methods read and write the
 * same map, so calls to one affect the results of the other.
 */
package com.melvilia.miaokanvideo.entity;

import android.util.ArrayMap;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;

import java.util.Map;

public class RecordManagerEntity {

    private static Map<String, String>getAwardMap=new ArrayMap<>();

    private static Map<String, String>record=new ArrayMap<>();

    /**
     * The state moves from absent to "1" to "2": the first and second calls for a URL return true,
     * and the third and later calls return false. For example, three calls with the same url
     * return true, true, false.
     */
    public static boolean isGetAward(String url){
        Log.i("mmmmmm","  "+url+"    ");
        String state=getAwardMap.get(url);
        Log.i("mmmmmm1","  "+url+"    "+state);
        if (StringUtils.isEmpty(state)){
            getAwardMap.put(url,"1");
            return true;
        }
        if ("1".equals(state)){
            getAwardMap.put(url,"2");
            return true;
        }
        Log.i("mmmmmm2","  "+url+"    "+state);

        return false;
    }



    /**
     * Returns true only when the url has no state yet, and marks it "1". Because it writes the map
     * isGetAward reads, a url recorded here first can still get one more true from isGetAward.
     */
    public static boolean record(String url){
        Log.i("mmmmmm","  "+url+"    ");
        String state=getAwardMap.get(url);
        Log.i("mmmmmm1","  "+url+"    "+state);
        if (StringUtils.isEmpty(state)){
            getAwardMap.put(url,"1");
            return true;
        }
        Log.i("mmmmmm2","  "+url+"    "+state);
        return false;
    }
}
