package com.melvilia.miaokanvideo.utils.eventbus;

/** Signal event without data. */
public class PageRefreshEvent {
}
