/*
 * Builds a compound row from an image, a title and a subtitle taken from the PartyMeetingItem
 * styleable attributes. It inflates party_meeting_item into itself and binds the three child
 * views. getSubtitle exposes the subtitle so that callers can replace its text once data has
 * loaded.
 */
package com.alnevia.app.Ebranch;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;

public class PartyMeetingViewItem extends LinearLayout {

    @Bind(R.id.image)
    ImageView mImage;
    @Bind(R.id.subtitle)
    TextView mSubtitle;
    @Bind(R.id.title)
    TextView mTitle;

    /**
     * Field initialisers run after the super constructor and before the constructor body, so
     * getContext() is already set here.
     */
    LayoutInflater inflater = LayoutInflater.from(getContext());

    public PartyMeetingViewItem(Context context) {
        this(context, null);
    }

    public PartyMeetingViewItem(Context context, AttributeSet attrs) {
        // The two shorter constructors pass defStyle -1 to the three-argument one.
        this(context, attrs, -1);
    }

    @TargetApi(11)
    public PartyMeetingViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        String title;
        String subtitle;
        Drawable drawable;
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PartyMeetingItem);
        // The indices are positions in the styleable array: title is 2, subtitle is 1 and drawable
        // is 0. Reordering the attributes would mix them up.
        title = attributes.getString(2);
        subtitle = attributes.getString(1);
        drawable = attributes.getDrawable(0);
        View view = inflater.inflate(R.layout.party_meeting_item, this, true);
        // The layout is attached to this view, so binding against the returned view fills the
        // fields of this instance.
        ButterKnife.bind(view);
        mImage.setImageDrawable(drawable);
        mTitle.setText(title);
        mSubtitle.setText(subtitle);
    }

    public TextView getSubtitle() {
        return mSubtitle;
    }
}
