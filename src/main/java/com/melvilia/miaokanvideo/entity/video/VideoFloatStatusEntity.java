/*
 * Holds a status code, a message and a status bean in private fields only.
 */
package com.melvilia.miaokanvideo.entity.video;

public class VideoFloatStatusEntity {

    private int status_code;
    private String message;
    private VideoFloatStatusBean bean;

}
