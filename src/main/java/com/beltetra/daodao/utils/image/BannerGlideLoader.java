/*
 * Adapts the banner library's image loader hook to Glide: displayImage casts the given view to
 * ImageView and passes it to loadImage, which loads the path through Glide bound to the
 * application context.
 */
package com.beltetra.daodao.utils.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class BannerGlideLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        //这里采用Glide进行图片加载
        loadImage(context,path,((ImageView)imageView));
    }

    public void loadImage(Context context, Object object, ImageView imageView){
        Glide.with(context.getApplicationContext())
                .load(object)
                .into(imageView);
    }
}
