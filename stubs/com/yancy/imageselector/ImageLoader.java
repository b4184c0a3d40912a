// Stand-in for ImageSelector (com.yancy.imageselector), not served: loads a thumbnail.
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
