/*
 * Shows the photo whose file path arrives in the "pictuerPath" extra in a crop view. The done
 * button stores the crop in the static croppedImage, sets ImageEditActivity.backPress to 1 and
 * opens a fresh editor, which picks up both.
 */
package com.fennolor.injuryphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.edmodo.cropper.CropImageView;

/**
 * Crops the photo that ImageEditActivity hands over and returns the result to a new editor.
 */
public class CropActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read by ImageEditActivity.onCreate when backPress is non-zero.
     */
    public static Bitmap croppedImage;
    CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        cropImageView = findViewById(R.id.cropImageView);
        // decodeFile returns null when the file is missing or cannot be decoded as an image.
        cropImageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("pictuerPath")));
        findViewById(R.id.btnDone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        croppedImage = cropImageView.getCroppedImage();
        ImageEditActivity.backPress = 1;
        startActivity(new Intent(CropActivity.this, ImageEditActivity.class));
        overridePendingTransition(0, 0);
        // Finishing keeps the crop screen off the back stack behind the new editor.
        finish();
    }
}
