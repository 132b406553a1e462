/*
 * Row view with a title, a detail text and an optional left image, right image and right arrow,
 * configured from XML attributes and used as a date-time field. The three-argument constructor
 * reads the attributes into fields first, and initView then inflates the row layout into this view
 * and applies them, so those fields must be set before initView runs. Tapping the row opens
 * JfTimePicker; the picked date is kept in selectedDate and shown in the detail text, formatted to
 * the minute.
 */
package com.alnevia.app.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.alnevia.app.R;
import com.alnevia.app.jf_new.JfTimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateArrowLineItem extends LinearLayout {
    private String title;
    private TextView titleView;
    private String detail;
    private TextView detailView;
    private ImageView rightImageView;
    private ImageView leftImageView;
    private ImageView rightArrowView;
    private Drawable leftImageDrawable;
    private Drawable rightImageDrawable;
    private boolean showArrow;
    private boolean showExtra;
    private boolean showRightImage;
    private Date selectedDate;

    public DateArrowLineItem(Context context) {
        this(context, null);
    }

    public DateArrowLineItem(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DateArrowLineItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by position in the TitleArrowLineItem styleable: 0 title, 1 detail,
        // 2 left drawable, 3 right drawable, and 4 to 6 the arrow, extra and right-image switches,
        // each defaulting to true when unset.
        final TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.TitleArrowLineItem);
        title = ta.getString(0);
        detail = ta.getString(1);
        showArrow = ta.getBoolean(4, true);
        showExtra = ta.getBoolean(5, true);
        showRightImage = ta.getBoolean(6, true);

        leftImageDrawable = ta.getDrawable(2);
        rightImageDrawable = ta.getDrawable(3);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the row's views directly to this LinearLayout.
        View view = inflater.inflate(R.layout.title_arrow_line_item, this);

        leftImageView = (ImageView) view.findViewById(R.id.title_arrow_left_image);
        titleView = (TextView) view.findViewById(R.id.title);
        detailView = (TextView) view.findViewById(R.id.detail_title);

        detailView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        detailView.setText(detail);

        rightImageView = (ImageView) view.findViewById(R.id.right_image);
        // The right image shows only when its switch is on and a drawable was given; if either is
        // missing it is hidden with GONE, so it takes no space.
        if (showRightImage) {
            if (rightImageDrawable != null) {
                rightImageView.setImageDrawable(rightImageDrawable);
                rightImageView.setVisibility(View.VISIBLE);
            } else {
                rightImageView.setVisibility(View.GONE);
            }
        } else {
            rightImageView.setVisibility(View.GONE);
        }

        rightArrowView = (ImageView) view.findViewById(R.id.right_arrow);
        if (!showArrow) {
            rightArrowView.setVisibility(View.GONE);
        } else {
            rightArrowView.setVisibility(View.VISIBLE);
        }

        // The left image has no switch of its own: a drawable shows it, and no drawable hides it.
        if (leftImageDrawable != null) {
            leftImageView.setVisibility(View.VISIBLE);
            leftImageView.setImageDrawable(leftImageDrawable);
        } else {
            leftImageView.setVisibility(View.GONE);
        }

        view.findViewById(R.id.root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar startDate = Calendar.getInstance();
                startDate.set(1940, 6, 1);
                Calendar endDate = Calendar.getInstance();
                JfTimePicker.showTimePicker(getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Example: a time of 9:07 p.m. is shown as 21:07, with month and day
                        // padded to two digits.
                        selectedDate = date;
                        // HH is the 24-hour field, the same form as the value posted (PartyMeetingCreateActivity).
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String da = sdf.format(date);
                        detailView.setText(da + "");
                    }
                });

            }
        });
    }


    /**
     * Changes only the text; selectedDate stays as it was, so getDetailContent and getSelectedDate
     * can disagree after this call.
     */
    public void setDetail(String detail) {
        detailView.setText(detail);
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    /**
     * Replaces only the field that getRightImageView returns; the view inflated into the layout is
     * not swapped.
     */
    public void setRightImageView(ImageView rightImageView) {
        this.rightImageView = rightImageView;
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public TextView getDetailTextView() {
        return detailView;
    }

    public String getDetailContent() {
        return detailView.getText().toString();
    }

    /**
     * Null until the user picks a time in the picker.
     */
    public Date getSelectedDate() {
        return selectedDate;
    }
}
