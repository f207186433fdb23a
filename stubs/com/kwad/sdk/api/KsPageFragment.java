// Stand-in for the Kuaishou (kwad) ad and content SDK, written from this app's calls: not the vendor's code.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The fragment of a content or feed page: a placeholder text that counts its refreshes. */
public class KsPageFragment extends Fragment {
    interface Events {
        void resumed();

        void paused();

        void destroyed();
    }

    private String label = "内容";
    private Events events;
    private int refreshes;
    private TextView text;

    public KsPageFragment() {
    }

    void setOwner(String label, Events events) {
        this.label = label;
        this.events = events;
    }

    void refresh() {
        refreshes++;
        show();
    }

    private void show() {
        if (text != null) {
            text.setText(refreshes > 0 ? label + " (" + refreshes + ")" : label);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        text = (TextView) StandIn.placeholder(inflater.getContext(), label);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        show();
        return text;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (events != null) {
            events.resumed();
        }
    }

    @Override
    public void onPause() {
        if (events != null) {
            events.paused();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (events != null) {
            events.destroyed();
        }
        text = null;
        super.onDestroyView();
    }
}
