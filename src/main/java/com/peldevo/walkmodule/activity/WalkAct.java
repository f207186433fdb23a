/*
 * Shows the walk screen by placing a WalkFragment into the layout's fragment container.
 */
package com.peldevo.walkmodule.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.peldevo.walkmodule.R;
import com.peldevo.walkmodule.fragment.WalkFragment;

public class WalkAct extends FragmentActivity
{


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_walk);

        WalkFragment fragment = new WalkFragment();

        FragmentManager fm=getSupportFragmentManager();

        // On recreation, the fragment manager restores the earlier fragment itself, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null)
            fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

}
