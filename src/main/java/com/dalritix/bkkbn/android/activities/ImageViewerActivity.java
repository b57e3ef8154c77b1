/*
 * newUrlInstance packs the address into an intent. onCreate reads it back and gives it to Glide,
 * which loads it into the single image view. The up arrow acts the same as the back button.
 */
package com.dalritix.bkkbn.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.dalritix.bkkbn.android.R;

/**
 * Shows one image from a URL (or a local path) full width.
 */
public class ImageViewerActivity extends AppCompatActivity {
    /**
     * The key is built from the package name. newUrlInstance and onCreate share the constant, so
     * the writer and the reader always agree.
     */
    private static final String URL = ImageViewerActivity.class.getPackage().getName() + ".url";

    public static Intent newUrlInstance(Context context, String url) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra(URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is blank so the bar shows only the up arrow above the image.
        setTitle("");

        String url = getIntent().getStringExtra(URL);
        ImageView image = findViewById(R.id.image);
        Glide.with(this).load(url).into(image);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Behaves the same as the system back button, so the screen returns to wherever it was
            // opened from.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
