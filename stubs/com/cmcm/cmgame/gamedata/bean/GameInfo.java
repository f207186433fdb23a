// Stand-in for the CMGame mini-game SDK, written from this app's calls: not the vendor's code.
package com.cmcm.cmgame.gamedata.bean;

/** One mini game. */
public class GameInfo {
    private String gameId;
    private String name;

    public GameInfo() {
    }

    public GameInfo(String gameId, String name) {
        this.gameId = gameId;
        this.name = name;
    }

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }
}
