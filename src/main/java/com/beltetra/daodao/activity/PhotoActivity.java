/*
 * Shows an avatar screen with a photo view and three text actions. initData() puts a fixed
 * drawable into the photo view, and the three text views send their clicks to onClick, which
 * switches on the view id.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity;

public class PhotoActivity extends BaseManyActivity {

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_take_photo)
    TextView tvTakePhoto;
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.tv_save_phone)
    TextView tvSave;


    @Override
    protected void initData() {

        ivPhoto.setImageResource(R.drawable.icon_ceshi);
    }

    @OnClick({R.id.tv_take_photo, R.id.tv_album, R.id.tv_save_phone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_photo:
                break;
            case R.id.tv_album:

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected String getTitleText() {
        return "头像";
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

}
