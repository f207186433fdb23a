package com.peldevo.scenemodule.activity;

/**
 * "My gold" screen opened from the task centre's gold total: the balance, the coin-to-cash
 * exchange and its records, i.e. the GoldExchangeAct screen under the name the task centre uses.
 */
public class MyGoldActivity extends GoldExchangeAct {
}
