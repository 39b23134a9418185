package com.dalraria.gamelibrary.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the SDK's own screens. The hall page may close only a screen of this kind
 * (appMethod.closeHall), never the app's screen it is embedded in.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
