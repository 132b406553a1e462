/*
 * Shows one image that, when tapped, starts playback of a fixed live FLV stream through
 * BLBLOnlineVideoPlayActivity.launch, with an empty first argument.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.video.BLBLOnlineVideoPlayActivity;

public class OnlineVideoFragment extends Fragment {
    @Bind(R.id.gcdy_video_play)
    ImageView mGcdyVideoPlay;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_online_video, container, false);
        ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound image reference together with the destroyed view.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.gcdy_video_play)
    public void gcdyVideoPlay(){
        String url = "http://fms.cntv.lxdns.com/live/flv/channel178.flv?AUTH=YOUR_AUTH_TOKEN";

        // launch is static and takes no Context, so it gets nothing from this fragment or its
        // activity.
        BLBLOnlineVideoPlayActivity.launch("", url);
    }
}
