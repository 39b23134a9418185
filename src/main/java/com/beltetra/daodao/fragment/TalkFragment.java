/*
 * Gives BaseBindFragment the fragment_talk layout, with a null presenter and an empty initData, so
 * this fragment adds no behaviour of its own besides picking a layout.
 */
package com.beltetra.daodao.fragment;

import android.os.Bundle;

import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseBindFragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class TalkFragment extends BaseBindFragment {
    /**
     * Tag string equal to the class's simple name; nothing in this class reads it.
     */
    public static final String TAG = "TalkFragment";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_talk;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

}
