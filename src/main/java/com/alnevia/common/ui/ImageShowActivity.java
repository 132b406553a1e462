/*
 * Reads the image list, optional save folder and start index from the launching intent, then
 * drives a ViewPager whose adapter makes one ImageView per page and has Glide fill it. Page
 * changes keep the "n/total" indicator in step. The save button, shown only when a folder came in,
 * loads the current page's image again as a bitmap and writes it in Glide's callback. The images
 * array is read by the adapter, the indicator and the save path, so it is set before the adapter
 * is attached.
 */
package com.alnevia.common.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevia.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Full-screen viewer of a set of images (URLs or file paths), one per page, starting at the given
 * position. A tap on an image closes the viewer. When a folder is given, the shown image can be
 * saved into it as a JPEG.
 */
public class ImageShowActivity extends Activity {
    /** String[]: the images to show. */
    public static final String EXTRA_IMAGES = "com.alnevia.zsyw.IMAGES";
    /** int (or its decimal String): the index of the first image shown; 0 when absent. */
    public static final String EXTRA_IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
    /** String: the folder that saved images go to; without it there is no save button. */
    public static final String EXTRA_SAVE_DIR = "com.alnevia.base.universalimageloader.IMAGE_location_path";

    private String[] images;
    private String saveDir;
    private ViewPager pager;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_image_show_activity);

        images = getIntent().getStringArrayExtra(EXTRA_IMAGES);
        saveDir = getIntent().getStringExtra(EXTRA_SAVE_DIR);
        // Some web pages hand the index over as a String.
        Object position = getIntent().getExtras().get(EXTRA_IMAGE_POSITION);
        int start = 0;
        // An absent extra leaves position null, which matches neither branch and keeps start at 0.
        if (position instanceof Integer) {
            start = (Integer) position;
        } else if (position instanceof String) {
            // A String such as "2" parses to 2; text that is not a decimal number makes parseInt
            // throw.
            start = Integer.parseInt((String) position);
        }

        indicator = (TextView) findViewById(R.id.image_indicator);
        pager = (ViewPager) findViewById(R.id.image_pager);
        // The adapter goes in before setCurrentItem, since the pager clamps the requested index to
        // the adapter's count.
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        pager.setCurrentItem(start);
        // The listener fires only when the item changes, which does not happen for start 0, so the
        // indicator is set directly here.
        showIndicator(start);

        View saveButton = findViewById(R.id.image_save);
        if (saveDir == null) {
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves whichever page is showing at tap time, not the start index.
                    saveImage(images[pager.getCurrentItem()]);
                }
            });
        }
    }

    private void showIndicator(int position) {
        // Pages are 0-based but shown 1-based: position 0 of 3 images reads "1/3".
        indicator.setText((position + 1) + "/" + images.length);
    }

    /** Loads the image as a bitmap and writes it into the save folder. */
    private void saveImage(String image) {
        // Glide calls back after the image loads, so the file is written after saveImage has
        // returned.
        Glide.with(this).load(image).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                File dir = new File(saveDir);
                dir.mkdirs();
                // The name comes from the current time in milliseconds, so each save writes a new
                // file.
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                try {
                    OutputStream out = new FileOutputStream(file);
                    try {
                        // Quality 100 is JPEG's highest setting, whatever format the source had.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } finally {
                        // Closing in finally releases the file even when compress throws.
                        out.close();
                    }
                    Toast.makeText(ImageShowActivity.this, getString(R.string.image_save_success, file.getAbsolutePath()),
                            Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(ImageShowActivity.this, R.string.image_save_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                Toast.makeText(ImageShowActivity.this, R.string.image_save_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each page's object is its ImageView itself, so isViewFromObject compares identity and
     * destroyItem casts it back to a View.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The view is added to the container first and filled when Glide's load completes.
            Glide.with(ImageShowActivity.this).load(images[position]).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
