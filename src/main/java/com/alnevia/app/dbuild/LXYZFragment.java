/*
 * Shows three image tiles that each open another screen. One tile opens the exam list with an
 * empty argument bundle. The other two open ChannelNewsListActivity with a fixed channel id and a
 * display name from string resources, passed under key_channel_id and key_channel_name.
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
import com.alnevia.app.exam.ExamNewListActivity;
import com.alnevia.app.utils.AppUtils;

/**
 * 两学一做
 */
public class LXYZFragment extends Fragment {
    @Bind(R.id.lxyz_bdsm)
    ImageView mLxyzBdsm;
    @Bind(R.id.lxyz_dtcs)
    ImageView mLxyzDtcs;
    @Bind(R.id.lxyz_xxlm)
    ImageView mLxyzXxlm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lxyz, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound image references together with the destroyed view.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.lxyz_dtcs)
    public void gotoDtcs(){
        Bundle args = new Bundle();
        AppUtils.openActivity(getActivity(), ExamNewListActivity.class, args);
    }

    @OnClick(R.id.lxyz_xxlm)
    public void gotoXxlm(){
        Bundle args = new Bundle();
        // These are the same key strings as VideosListActivity.KEY_CHANNEL_ID and
        // KEY_CHANNEL_NAME, and the id is put as a String, not a number.
        args.putString("key_channel_id", "196");
        args.putString("key_channel_name", getString(R.string.label_dyjy_lxyz));
        AppUtils.openActivity(getActivity(), ChannelNewsListActivity.class, args);
    }

    @OnClick(R.id.lxyz_bdsm)
    public void gotoBdsm(){
        Bundle args = new Bundle();
        // Uses the same argument layout as gotoXxlm and differs only in the channel id and the
        // title resource.
        args.putString("key_channel_id", "880");
        args.putString("key_channel_name", getString(R.string.label_dyjy_bdsm));
        AppUtils.openActivity(getActivity(), ChannelNewsListActivity.class, args);
    }
}
