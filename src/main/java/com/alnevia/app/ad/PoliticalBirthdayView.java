/*
 * Inflates its layout into itself in the constructor, keeps the tips text view and listens for
 * taps on the whole view. setBirthday_tips fills a string resource with the join date and party
 * age from a NoticeUnReadBean. A tap is forwarded to the PBClickListener if one is set.
 */
package com.alnevia.app.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.app.R;
import com.alnevia.app.notice.NoticeUnReadBean;

/**
 * 政治生日提醒: 入党纪念日当天显示，点击打开政治生日页面
 */
public class PoliticalBirthdayView extends LinearLayout implements View.OnClickListener {
    private TextView tipsView;
    private PBClickListener listener;

    public PoliticalBirthdayView(Context context) {
        this(context, null);
    }

    public PoliticalBirthdayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the layout's views inside this LinearLayout, so findViewById
        // below finds them.
        LayoutInflater.from(context).inflate(R.layout.view_political_birthday, this, true);
        tipsView = (TextView) findViewById(R.id.birthday_tips);
        setOnClickListener(this);
    }

    public void setPBClickListener(PBClickListener listener) {
        this.listener = listener;
    }

    /**
     * bean must not be null, since both of its getters are called.
     */
    public void setBirthday_tips(NoticeUnReadBean bean) {
        tipsView.setText(getContext().getString(R.string.political_birthday_tips,
                bean.getJoinPartyDate(), bean.getParty_age()));
    }

    @Override
    public void onClick(View v) {
        // Taps before setPBClickListener, or after it was given null, do nothing.
        if (listener != null) {
            listener.onPBClick();
        }
    }
}
