package com.melvilia.task.openapi;

import com.melvilia.task.sdk.utis.DyAdApiImpl;

/**
 * 任务SDK入口
 * Entry of the task SDK
 */
public final class DyAdApi {

    private DyAdApi() {
    }

    public static IDyAdApi getDyAdApi() {
        return DyAdApiImpl.getInstance();
    }
}
