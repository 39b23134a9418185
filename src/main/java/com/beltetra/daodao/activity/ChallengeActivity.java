/*
 * Shows a ChallengeFragment inside fl_content, under a translucent status bar with the light style
 * applied.
 */
package com.beltetra.daodao.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beltetra.daodao.R;
import com.beltetra.daodao.fragment.ChallengeFragment;
import com.beltetra.daodao.utils.StatusBarUtils;

public class ChallengeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challege);

        // The status bar is styled right after the layout is set and before any fragment is added.
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setLightStatusBar(this);

        // Only a first creation adds the fragment; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // replace removes whatever fragment fl_content holds before adding the new one. commit
            // schedules the change rather than running it at once.
            fragmentTransaction.replace(R.id.fl_content, new ChallengeFragment());
            fragmentTransaction.commit();
        }
    }


}
