package com.peldevo.scenemodule.listener;

/**
 * Result of the account sync (SceneUtil.syncAccount / SigninUtil.signIn).
 */
public interface SyncCompleteListener {
    void syscSuccess();

    void syscFail();
}
