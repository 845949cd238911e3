/*
 * onCreate binds the picture frame, the text field and two buttons. The quotes button starts
 * Category_Activity for a result under request code 12, and onActivityResult copies the returned
 * quote into the text field. The save button renders the frame into a bitmap and writes it out as
 * a new PNG file.
 */
package com.belsatra.writenameonpics.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belsatra.writenameonpics.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The editor: a name is written over a picture, a quote can be taken into it from the quote
 * screens, and save writes the picture with its text as a PNG into the app_name folder.
 */
public class Main_Activity extends AppCompatActivity {
    FrameLayout pictureFrame;
    EditText nameEditText;
    Button quotesButton, saveButton;
    /**
     * Category_Activity answers with result code 11 and the quote in "categoryData".
     */
    int resultCode = 11;
    int requestCode = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pictureFrame = findViewById(R.id.picture_frame);
        nameEditText = findViewById(R.id.name_text);
        quotesButton = findViewById(R.id.quotes_button);
        saveButton = findViewById(R.id.save_button);
        quotesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Main_Activity.this, Category_Activity.class), requestCode);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePicture();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves the text as it was: a cancel brings code 0, not 11, and a
        // missing Intent fails the null check.
        if (requestCode == this.requestCode && resultCode == this.resultCode && data != null) {
            nameEditText.setText(data.getStringExtra("categoryData"));
        }
    }

    /**
     * Draws the picture with its text into a Bitmap and writes it under a new name each time.
     */
    private void savePicture() {
        // The frame must already be laid out; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(pictureFrame.getWidth(), pictureFrame.getHeight(), Bitmap.Config.ARGB_8888);
        pictureFrame.draw(new Canvas(bitmap));
        File appFile = new File(Environment.getExternalStorageDirectory().toString() + "/"
                + getResources().getString(R.string.app_name));
        // Its false result, which also comes when the folder already exists, is ignored; a folder
        // that cannot be made surfaces as createTempFile's IOException.
        appFile.mkdirs();
        try {
            // createTempFile creates a new empty file, Image_ plus digits plus .png, under a name
            // not yet taken, so each save adds a file instead of replacing one.
            File imageFile = File.createTempFile("Image_", ".png", appFile);
            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            Toast.makeText(this, "Saved to " + imageFile.getPath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
