package com.melvilia.task.openapi;

import org.json.JSONArray;

/** Result of IDyAdApi.getTaskList. */
public interface OnHttpCallback {
    void onSuccess(JSONArray data);

    void onFailure(String code, String msg);
}
