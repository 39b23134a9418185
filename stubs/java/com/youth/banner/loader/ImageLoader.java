/* Stand-in for Banner 1.4 (com.youth.banner, not served by Maven Central): puts one banner item
 * into the view the Banner created for it (an ImageView). */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View imageView);
}
