package com.peldevo.scenemodule.util;

/**
 * The scene module's log: the same switch (isShow) and tag as the ad helpers' LogUtil.
 */
public class LogUtil extends com.peldevo.walkadsdk.util.LogUtil {
}
