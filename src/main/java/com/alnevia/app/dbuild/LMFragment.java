/*
 * Shows four link rows and opens each row's web address in an external browser. onCreate reads a
 * JSON list of channel id and URL pairs from business preferences and parses it with Gson.
 * onCreateView binds the rows, and each click handler scans that list for its own fixed channel id
 * and opens the first match. When the stored string is empty, the list stays empty and every click
 * does nothing.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.bmb.ImageTextLineItem;
import com.alnevia.app.common.DynamicUrlBean;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.PreferenceStore;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LMFragment extends Fragment {

    @Bind(R.id.gcdyw_lm)
    ImageTextLineItem gcdywLm;
    @Bind(R.id.djxsx_lm)
    ImageTextLineItem djxsxLm;
    @Bind(R.id.news_it)
    ImageTextLineItem newsIt;
    @Bind(R.id.jl_news_it)
    ImageTextLineItem jlNewsIt;
    private PreferenceStore dataCache;

    /**
     * Starts empty so the click handlers loop over nothing when no list was cached. onCreate
     * replaces the whole list object with the parsed one.
     */
    private List<DynamicUrlBean> dynamicUrls =new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // The cache is read once per fragment creation, so URLs stored later are seen only after
       // the fragment is recreated.
       dataCache = PreferenceStore.openBusinessPrefs(getActivity());
        String dynamicUrlJson = dataCache.getString("dynamic_url_list");
        if (!TextUtils.isEmpty(dynamicUrlJson)) {
            // The anonymous TypeToken keeps the element type through erasure, so Gson builds
            // DynamicUrlBean objects rather than generic maps.
            dynamicUrls = AppUtils.gson.fromJson(dynamicUrlJson, new TypeToken<List<DynamicUrlBean>>() {
            }.getType());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lm, container, false);
        ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the bound row references are dropped here.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.gcdyw_lm)
    public void gcdywlm() {
        // Linear scan, first match wins. With entries for 10003, 10002 and a second 10002, a tap
        // here opens the first 10002 URL and ignores the later duplicate.
        for (DynamicUrlBean bean : dynamicUrls) {
            // The match ignores case. The four handlers differ only in the channel id they look
            // for, 10002 through 10005.
            if (bean.getChannel_id().equalsIgnoreCase("10002")) {
                AppUtils.openExternalBrowser(getContext(), bean.getUrl());
                break;
            }
        }
    }

    @OnClick(R.id.djxsx_lm)
    public void djxsx() {
        for (DynamicUrlBean bean : dynamicUrls) {
            if (bean.getChannel_id().equalsIgnoreCase("10003")) {
                AppUtils.openExternalBrowser(getContext(), bean.getUrl());
                break;
            }
        }
    }
    @OnClick(R.id.news_it)
    public void news_it() {
        for (DynamicUrlBean bean : dynamicUrls) {
            if (bean.getChannel_id().equalsIgnoreCase("10004")) {
                AppUtils.openExternalBrowser(getContext(), bean.getUrl());
                break;
            }
        }
    }
    @OnClick(R.id.jl_news_it)
    public void jl_news_it() {
        for (DynamicUrlBean bean : dynamicUrls) {
            if (bean.getChannel_id().equalsIgnoreCase("10005")) {
                AppUtils.openExternalBrowser(getContext(), bean.getUrl());
                break;
            }
        }
    }


}
