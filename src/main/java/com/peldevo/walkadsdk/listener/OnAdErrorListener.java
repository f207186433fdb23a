/*
 * Callback receiving an ad error's platform id, error id and message.
 */
package com.peldevo.walkadsdk.listener;

public interface OnAdErrorListener
{
     void onCallBack(int platformId, int errorId, String msg) ;
}
