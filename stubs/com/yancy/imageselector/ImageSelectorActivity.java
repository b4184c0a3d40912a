// Stand-in for ImageSelector (com.yancy.imageselector), not served: lists the *.jpg/*.png files of the config's folder; a tap returns that path.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ImageSelectorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageConfig config = ImageSelector.config;
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // Shows only the lowercase .jpg and .png files in this one folder, unlike ImageSelector,
        // which lists the device's images from the media store.
        File[] files = new File(Environment.getExternalStorageDirectory() + config.filePath).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                String path = f.getPath();
                if (!path.endsWith(".jpg") && !path.endsWith(".png")) {
                    continue;
                }
                LinearLayout row = new LinearLayout(this);
                ImageView thumb = new ImageView(this);
                row.addView(thumb, 160, 160);
                TextView name = new TextView(this);
                name.setText(f.getName());
                row.addView(name);
                config.loader.displayImage(this, path, thumb);
                row.setOnClickListener(v -> {
                    ArrayList<String> result = new ArrayList<>();
                    result.add(path);
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
                    finish();
                });
                list.addView(row);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
