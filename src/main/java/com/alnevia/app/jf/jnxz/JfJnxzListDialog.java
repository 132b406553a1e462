/*
 * Presents a four-choice picker in which each choice reports a fixed level, 1 to 4, to the one
 * registered listener. JnxzCreateActivity turns those levels into scores. setListener must be
 * called before show, because every click handler calls the listener without a null check.
 */
package com.alnevia.app.jf.jnxz;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;

public class JfJnxzListDialog extends Dialog {

    public JfJnxzListDialog(Context context) {
        this(context, -1);
    }

    /**
     * The theme argument is not used and the style is always R.style.Theme_Transparent, so the -1
     * passed by the one-argument constructor changes nothing.
     */
    public JfJnxzListDialog(Context context, int theme) {
        super(context, R.style.Theme_Transparent);
    }

    private OnLevelSelectedListener listener;

    public void setListener(OnLevelSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_jnxz_view_list);
        ButterKnife.bind(this);
        // A tap outside the window does not close it, so it stays open until a choice is made or
        // it is otherwise cancelled.
        setCanceledOnTouchOutside(false);
    }

    @OnClick(R.id.xj)
    public void onHonorZySelected() {
        listener.onLevelSelected(1);
    }

    @OnClick(R.id.sj)
    public void onHonorShengjSelected() {
        listener.onLevelSelected(2);
    }

    @OnClick(R.id.sbjsr)
    public void onHonorShijSelected() {
        listener.onLevelSelected(3);
    }

    @OnClick(R.id.eccdxbj)
    public void onHonorXianjiSelected() {
        listener.onLevelSelected(4);
    }


    public interface OnLevelSelectedListener {

        void onLevelSelected(int level);
    }
}
