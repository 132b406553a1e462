/*
 * Builds one slide for the slider library. It inflates a layout holding an image and a caption,
 * shows the description as the caption, or hides the caption when the description is null or
 * empty. It then passes the view and the image view to the base class's bindEventAndShow.
 */
package com.alnevia.app.widght;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevia.app.R;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * Slide of a SliderLayout: the picture, with its description as a caption when one is set.
 */
public class ImageSliderView extends BaseSliderView {

    public ImageSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.image_slider_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.slider_image);
        TextView descriptionView = (TextView) view.findViewById(R.id.slider_description);
        String description = getDescription();
        if (TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
        }
        bindEventAndShow(view, imageView);
        return view;
    }
}
