/*
 * Hands the fragment_fans_attention layout to BaseBindFragment and opts out of the other hooks:
 * createPresenter returns null and initData leaves its body empty.
 */
package com.beltetra.daodao.fragment;

import android.os.Bundle;

import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseBindFragment;

//粉丝
public class FansAttentionFragment extends BaseBindFragment{

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fans_attention;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


}
