/*
 * Static helpers that load images into ImageViews through Glide with preset or per-call
 * RequestOptions, and turn image files into downsampled PNG bytes and back. The decode path reads
 * only the file's bounds first, picks a power-free integer sample size from them, then decodes and
 * compresses, retrying once with a smaller target on failure. downloadImage resolves a URL through
 * Glide's disk cache on a worker thread and then copies the cached file out with copyFile. The
 * three public RequestOptions fields are shared and reused by the loaders that apply them.
 */
package com.beltetra.daodao.utils.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.beltetra.daodao.R;
import com.beltetra.daodao.utils.ActivityStateUtils;
import com.beltetra.daodao.utils.LogUtils;
import com.beltetra.daodao.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Description: 图片加载
 */
public class GlideImageUtils {

    /**
     * Shared by loadImage: the default empty image serves as both placeholder and error image, and
     * disk caching keeps both source and transformed results.
     */
    public static RequestOptions defaultOptions = new RequestOptions().placeholder(R.drawable.img_default_empty)
            .error(R.drawable.img_default_empty).diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop();

    //图片居中裁剪
    public static RequestOptions centerCropOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop();

    //不使用磁盘缓存
    public static RequestOptions noCacheOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);

    /**
     * Two decode passes: the first fills only outWidth/outHeight, which feed calculateInSampleSize
     * against a 1000x1000 target. For example, a 4000x3000 file gives ratios 4 and 3, so the
     * sample size is 4 and the decode is about 1000x750. Returns null if the bitmap cannot be
     * decoded. A second failure inside the catch block is not caught and reaches the caller.
     */
    public static byte[] decodeFileToPngBytes(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // RGB_565 stores two bytes per pixel and has no alpha, halving memory against ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = calculateInSampleSize(options, 1000, 1000);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (Exception | OutOfMemoryError e) {
            // If the full decode throws or runs out of memory, retry against a 500x500 target,
            // roughly doubling the sample size; the options still hold the bounds from the first
            // pass.
            options.inSampleSize = calculateInSampleSize(options, 500, 500);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(filePath, options);
        }
        // The PNG bytes are taken before recycling, so the returned array does not depend on the
        // bitmap's pixels.
        byte[] bytes = bitmapToPngBytes(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return bytes;
    }

    /**
     * PNG is lossless, so Android ignores the quality value 75. A null bitmap yields null rather
     * than an empty array.
     */
    private static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 75, stream);
            return stream.toByteArray();
        } else {
            return null;
        }
    }

    /**
     * Null or zero-length input returns null without decoding. decodeByteArray itself returns null
     * for bytes it cannot decode.
     */
    public static Bitmap bytesToBitmap(byte[] bytes) {
        return bytes != null && bytes.length != 0 ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
    }

    /**
     * Rounds each dimension's ratio to the target and returns the larger one, or 1 when both
     * dimensions fit. For example, 1500x900 against 1000x1000 gives width round(1.5)=2 and height
     * round(0.9)=1, so the result is 2. Because the ratio is rounded, 1400 wide gives round(1.4)=1
     * and no downscaling.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            inSampleSize = Math.round((float) width / (float) reqWidth);
            if (heightRatio > inSampleSize) {
                return heightRatio;
            }
        }

        return inSampleSize;
    }

    public static void loadImage(Context context, Object object, ImageView imageView) {
        // Precondition: context must be an Activity, since it is cast before use. An invalid
        // activity skips the load entirely.
        if (ActivityStateUtils.isActivityInvalid((Activity) context)) {
            return;
        }
        if (StringUtils.isNotEmpty(String.valueOf(object))) {
            object = String.valueOf(object);
            if (((String) object).startsWith("//")) {
                object = "http:" + object;
            }
        }
        LogUtils.logWarn("loadImage==>url=" + object);
        Glide.with(context).load(object).transition(DrawableTransitionOptions.withCrossFade()).apply(defaultOptions)
                .into(imageView);
    }


    /**
     * 保存图片到指定路径
     */
    public static void downloadImage(final Context context, final String imageUrl, final String fileName) {
        // The folder is created on the calling thread before the worker starts. The worker writes
        // fileName inside it, replacing any existing file.
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/diyiadmin/glide";
        final File cacheDir = new File(rootPath);
        //创建文件夹
        if (!cacheDir.exists()){
            cacheDir.mkdirs();
        }
        //开启新线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(cacheDir,fileName);
                File imgfile = null;
                try {
                    //使用缓存
                    imgfile = Glide.with(context).load(imageUrl).downloadOnly(600, 600).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                //复制到SD卡或其他路径
                copyFile(imgfile,file);
            }
        }).start();
    }

    /**
     * 复制文件到指定路径
     * @param source 源文件
     * @param target 目标文件
     */
    public static void copyFile(File source, File target) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }





    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context context, Object object, ImageView imageView) {

        // centerCrop runs first, then optionalCircleCrop masks the cropped square to a circle. The
        // app icon serves as both placeholder and error image.
        Glide.with(context).load(object)
        .apply(new RequestOptions().placeholder(R.drawable.app_icon)
            .error(R.drawable.app_icon).diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop().optionalCircleCrop()).into(imageView);
    }

    /**
     * 加载高斯模糊图片
     */
    public static void loadBlurImage(Context context, Object object, ImageView imageView){
        // Applies BlurTransformation built with context and 25 in place of any crop. The launcher
        // icon covers loading and errors.
        Glide.with(context).load(object)
        .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)
            .error(R.mipmap.ic_launcher).transform(new BlurTransformation(context, 25)))
                .into(imageView);
    }

    /**
     * 加载圆角矩形图片
     */
    public static void loadRoundedImage(Context context, Object object, ImageView imageView, int radius){

        // Glide's RoundedCorners takes the radius in pixels. No crop is set, so the corners round
        // the image as Glide scales it for the view.
        Glide.with(context).load(object).transition(DrawableTransitionOptions.withCrossFade())
            .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher).transform(new RoundedCorners(radius))).into(imageView);

    }

    /**
     * 加载图片+占位图
     */
    public static void loadImageWithPlaceholder(Context context, Object object, ImageView imageView, @DrawableRes int defResources){
        // The caller's drawable serves as both placeholder and error image.
        Glide.with(context).load(object).transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().placeholder(defResources)
                .error(defResources).centerCrop()).into(imageView);
    }

    /**
     * 加载错误占位图
     */
    public static void loadImageWithErrorIcon(Context context, Object object, ImageView imageView) {
        // Only an error drawable is set, so nothing is shown while loading.
        Glide.with(context).load(object).transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .error(R.drawable.app_icon).centerCrop()).into(imageView);
    }

    /**
     * 加载图片（居中裁剪）
     */
    public static void loadImageDefault(Context context, Object object, ImageView imageView) {
        // Uses the shared centerCropOptions, which has no placeholder or error image.
        Glide.with(context).load(object).transition(DrawableTransitionOptions.withCrossFade()).apply(centerCropOptions).into(imageView);
    }

    /**
     * 加载占位图 + 图片展示格式 true --> fitCenter / false --> centerCrop
     * @param isFit 图片展示格式
     */
    public static void loadImageWithFit(Context context, Object object, ImageView imageView, boolean isFit,
                                        @DrawableRes int defResources) {
        // A fresh RequestOptions is built on each call, so choosing fitCenter or centerCrop never
        // affects the shared option fields.
        RequestOptions requestOptions = new RequestOptions().placeholder(defResources).error(defResources);
        requestOptions = isFit ? requestOptions.fitCenter() : requestOptions.centerCrop();
        Glide.with(context).load(object).transition(DrawableTransitionOptions.withCrossFade())
                .apply(requestOptions).into(imageView);
    }
}
