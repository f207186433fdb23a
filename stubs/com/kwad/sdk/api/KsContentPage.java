// Stand-in for the Kuaishou (kwad) ad and content SDK, written from this app's calls: not the vendor's code.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

/**
 * A short-video content page: its fragment shows one content item and reports the page and video
 * events of that item to the listeners the app sets.
 */
public class KsContentPage {
    private final ContentItem item;
    private final KsPageFragment fragment;
    private PageListener pageListener;
    private VideoListener videoListener;
    private KsContentPage.ShareListener shareListener;
    private boolean entered;

    KsContentPage(long posId) {
        item = new ContentItem();
        item.id = posId + "-1";
        item.position = 0;
        item.materialType = 1;
        fragment = new KsPageFragment();
        fragment.setOwner("短视频", new KsPageFragment.Events() {
            @Override
            public void resumed() {
                if (!entered) {
                    entered = true;
                    if (pageListener != null) {
                        pageListener.onPageEnter(item);
                    }
                }
                if (pageListener != null) {
                    pageListener.onPageResume(item);
                }
                if (videoListener != null) {
                    if (KsAdSDK.isPlayerPaused()) {
                        videoListener.onVideoPlayPaused(item);
                    } else {
                        videoListener.onVideoPlayStart(item);
                    }
                }
            }

            @Override
            public void paused() {
                if (videoListener != null) {
                    videoListener.onVideoPlayPaused(item);
                }
                if (pageListener != null) {
                    pageListener.onPagePause(item);
                }
            }

            @Override
            public void destroyed() {
                if (entered && pageListener != null) {
                    pageListener.onPageLeave(item);
                }
                entered = false;
            }
        });
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void tryToRefresh() {
        fragment.refresh();
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void setShareListener(ShareListener listener) {
        shareListener = listener;
    }

    /** The item on screen. */
    public static class ContentItem {
        public String id;
        public int position;
        /** 1 = content, 2 = ad, 3 = third-party ad. */
        public int materialType;

        @Override
        public String toString() {
            return "ContentItem{id=" + id + ", position=" + position + ", materialType=" + materialType + "}";
        }
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public interface ShareListener {
        void onClickShareButton(String shareData);
    }
}
