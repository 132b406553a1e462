/*
 * Backs a WeightGridLayout of picked photos, with one cell per image path followed by an add cell
 * and a delete-mode toggle cell. Taps on the add cell go to the hosting context, which must
 * implement TakePictureListener. The toggle flips editMode so each image shows its delete badge,
 * and tapping a badge calls the subclass hook onImageRemoved and then removes that path. Tapping
 * an image opens ImageShowActivity with every path and the tapped index. Each change ends with
 * notifyDataSetChanged so the grid rebuilds its cells from getView.
 */
package com.alnevia.app.jf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alnevia.app.R;
import com.alnevia.app.utils.DensityUtil;
import com.alnevia.common.ui.ImageShowActivity;
import com.alnevia.common.widget.WeightGridLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class PictureGridAdapter implements View.OnClickListener, WeightGridLayout.GridAdapter {
    private List<String> imagePaths = new ArrayList<>();
    private Context context;
    private WeightGridLayout gridLayout;
    private boolean editMode;

    private TakePictureListener listener;

    public PictureGridAdapter(Context context, WeightGridLayout gridLayout) {

        // The context doubles as the take-picture listener, and any other context is rejected with
        // an IllegalArgumentException.
        if (!(context instanceof TakePictureListener)) {
            throw new IllegalArgumentException("");
        } else {
            listener = (TakePictureListener) context;
        }

        this.context = context;
        this.gridLayout = gridLayout;
    }

    public void setImages(List<String> images) {
        // The caller's list is kept by reference, so removeImage also removes from that same list.
        this.imagePaths = images;
        gridLayout.notifyDataSetChanged();
    }

    public void removeImage(int index) {
        // The hook runs while the path is still at index, so a subclass can still look it up
        // there.
        onImageRemoved(index);
        imagePaths.remove(index);
        gridLayout.notifyDataSetChanged();
    }

    @Override
    public View getView(int position) {
        View convertView;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With 3 images, positions 0 to 2 are photos, 3 is the add cell and 4 is the delete
        // toggle, matching a getCount of 5.
        if (position == imagePaths.size()) {
            convertView = inflater.inflate(R.layout.add_picture_layout, null);
            convertView.findViewById(R.id.add_image_btn).setOnClickListener(this);
        } else if (position == (imagePaths.size() + 1)) {
            convertView = inflater.inflate(R.layout.delete_picture_layout, null);
            convertView.findViewById(R.id.delete_image_btn).setOnClickListener(this);
        } else {
            convertView = inflater.inflate(R.layout.takepic_layout, null, false);
            String path = imagePaths.get(position);
            ImageView deleteImg = (ImageView) convertView.findViewById(R.id.delete_image);
            deleteImg.setOnClickListener(this);

            // The position stored in the tag is what onClick reads back to know which image to
            // remove or show first.
            deleteImg.setTag(position);
            if (editMode) {
                deleteImg.setVisibility(View.VISIBLE);
            } else {
                deleteImg.setVisibility(View.GONE);
            }

            ImageView taskImg = (ImageView) convertView.findViewById(R.id.image);
            taskImg.setTag(position);
            taskImg.setOnClickListener(this);

            // Paths starting with http load as remote URLs and others as local files. Each is
            // cropped to a 120dp square, with an error drawable shown if loading fails.
            Uri uri = path.startsWith("http") ? Uri.parse(path) : Uri.fromFile(new File(path));
            Picasso.with(context)
                    .load(uri).error(R.drawable.default_error)
                    .resize(DensityUtil.getInstance(context).dp2px(120), DensityUtil.getInstance(context).dp2px(120))
                    .centerCrop().into(taskImg, new Callback() {
                @Override
                public void onSuccess() {
                    Log.e("PictureGridAdapter", "onSuccess-------------");
                }

                @Override
                public void onError() {

                }
            });
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return imagePaths.size() + 2;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_image_btn) {
            //点击添加照片
            editMode = false;
            listener.takePicture(gridLayout);
        } else if (v.getId() == R.id.delete_image_btn) {
            //点击删除图标
            editMode = !editMode;
            gridLayout.notifyDataSetChanged();
        } else if (v.getId() == R.id.delete_image) {
            //点击要删除的图标
            removeImage((Integer) v.getTag());
            // Once the last image is gone, edit mode is cleared, and the extra refresh redraws the
            // grid with that flag.
            if (imagePaths.size() == 0) {
                editMode = false;
            }
            gridLayout.notifyDataSetChanged();

        } else if (v.getId() == R.id.image) {
            Intent intent = new Intent(context, ImageShowActivity.class);
            String[] imgs = new String[imagePaths.size()];
            for (int i = 0; i < imagePaths.size(); i++) {
                imgs[i] = imagePaths.get(i);
            }

            int index = (Integer) v.getTag();

            intent.putExtra("com.alnevia.zsyw.IMAGES", imgs);
            intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", index);
            context.startActivity(intent);
        }
    }

    protected abstract void onImageRemoved(int index);

    public interface TakePictureListener {
        void takePicture(WeightGridLayout gridLayout);
    }
}
