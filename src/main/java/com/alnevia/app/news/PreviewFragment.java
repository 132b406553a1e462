/*
 * Inflates a preview card and fills its title, release date and description from the host
 * activity's NewsBean extra.
 */
package com.alnevia.app.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevia.app.R;

/**
 * 消息预览: 显示所在页面intent中"bean"新闻的标题、时间和摘要
 */
public class PreviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview, container, false);
        // Reads the host activity's intent rather than fragment arguments, so the card only fills
        // inside an activity launched with a NewsBean under "bean"; another type under that key
        // makes the cast throw.
        NewsBean bean = (NewsBean) getActivity().getIntent().getSerializableExtra("bean");
        // Without the extra the view is returned with the layout's own text.
        if (bean != null) {
            ((TextView) view.findViewById(R.id.news_title)).setText(bean.getTitle());
            ((TextView) view.findViewById(R.id.news_time)).setText(bean.getRelease_date());
            ((TextView) view.findViewById(R.id.news_description)).setText(bean.getDescription());
        }
        return view;
    }
}
