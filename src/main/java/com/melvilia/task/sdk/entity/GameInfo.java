package com.melvilia.task.sdk.entity;

import org.json.JSONObject;

import java.io.Serializable;

/** A game to try, from the task pages or the task server. */
public class GameInfo implements Serializable {
    public String gameId;
    public String playUrl;
    public String gameIcon;
    public String gameName;
    public String downloadUrl;
    /** Signed query parameters appended to playUrl. */
    public String taskParams;

    /** From the pages' JSON {"game_id","play_url","game_icon","game_name","download_url","task_params"}. */
    public static GameInfo builder(String json) {
        GameInfo info = new GameInfo();
        try {
            JSONObject o = new JSONObject(json);
            info.gameId = o.optString("game_id");
            info.playUrl = o.optString("play_url");
            info.gameIcon = o.optString("game_icon");
            info.gameName = o.optString("game_name");
            info.downloadUrl = o.optString("download_url");
            info.taskParams = o.optString("task_params");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
