/*
 * Help screen with the fixed title text, where the layout supplies all content, no presenter is
 * created and initData loads nothing.
 */
package com.beltetra.daodao.activity;

import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity;

public class IssueListActivity extends BaseManyActivity {

    @Override
    protected int getLayoutId() {

        return R.layout.activity_issue_list;
    }

    @Override
    protected String getTitleText() {
        return "常见问题";
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

}
