// Stand-in for ImageSelector (com.yancy.imageselector), not served: opens the picker for a result.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {
    static ImageConfig config;

    public static void open(Activity activity, ImageConfig c) {
        config = c;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), c.requestCode);
    }
}
