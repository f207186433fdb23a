/*
 * Instance methods that post to the server's app-store review endpoints and pass replies to the
 * caller's callback.
 */
package com.melvilia.miaokanvideo.api;

import com.melvilia.miaokanvideo.utils.http.okhttp.OkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import java.util.HashMap;
import java.util.Map;

public class AppStoreCommentApi {


    /**
     * The caller supplies every parameter; nothing is added.
     */
    public void uploadPicture(Map<String,String> params,OkHttpCallback okHttpCallback){
        OkRequest.post(params,"appstore/submit", okHttpCallback);
    }

    public void getStoreList(OkHttpCallback okHttpCallback){
        OkRequest.post(new HashMap<String,String>(),"appstore/list", okHttpCallback);
    }
}
