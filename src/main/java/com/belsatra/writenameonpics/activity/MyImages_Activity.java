/*
 * onCreate lists every file in the app_name folder on external storage, the folder Main_Activity
 * saves into, and hands the array to ImagesAdapter, which the GridView asks for the count, the
 * items and the cell views.
 */
package com.belsatra.writenameonpics.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.belsatra.writenameonpics.R;

import java.io.File;

/**
 * My creations: the pictures saved in the app_name folder, one cell each.
 */
public class MyImages_Activity extends AppCompatActivity {
    GridView imagesGrid;

    class ImagesAdapter extends BaseAdapter {
        File[] images;

        ImagesAdapter(File[] images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object getItem(int position) {
            return images[position];
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the files have no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = new ImageView(MyImages_Activity.this);
            imageView.setAdjustViewBounds(true);
            // decodeFile returns null for a file that is not a readable image, which leaves that
            // cell blank instead of failing.
            imageView.setImageBitmap(BitmapFactory.decodeFile(images[position].getPath()));
            return imageView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_images);
        imagesGrid = findViewById(R.id.images_grid);
        File appFile = new File(Environment.getExternalStorageDirectory().toString() + "/"
                + getResources().getString(R.string.app_name));
        // listFiles gives null while the folder does not exist yet.
        File[] images = appFile.listFiles();
        // Every file in the folder is listed, PNG or not, in whatever order listFiles gives; Java
        // does not fix that order.
        imagesGrid.setAdapter(new ImagesAdapter(images == null ? new File[0] : images));
    }
}
