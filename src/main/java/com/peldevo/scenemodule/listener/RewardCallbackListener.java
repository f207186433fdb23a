/*
 * Contract for reporting a reward event by id with an integer state.
 */
package com.peldevo.scenemodule.listener;

public interface RewardCallbackListener {
    void rewardEvent(String id, int state);
}
