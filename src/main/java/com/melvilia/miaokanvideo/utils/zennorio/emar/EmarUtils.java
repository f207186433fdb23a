/*
 * Holds a lazily created EmarUtils instance in a public static field. onDestroy clears that field,
 * so the next getInstance call creates a fresh instance.
 */
package com.melvilia.miaokanvideo.utils.zennorio.emar;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class EmarUtils {

    public static volatile EmarUtils helper = null;

    public static EmarUtils getInstance() {

        if (helper == null) {
            helper = new EmarUtils();
        }

        return helper;
    }

    public void onDestroy() {
        helper = null;
    }

    public static void init(Application application) {
    }

    public Fragment initFragment(int type) {
        Fragment fragment = null;
        return fragment;
    }

    public void replaceFragment(FragmentTransaction transaction, int layoutId, int type) {
    }
}
