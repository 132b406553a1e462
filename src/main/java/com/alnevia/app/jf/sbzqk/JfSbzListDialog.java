/*
 * Shows a transparent-themed dialog with five clickable rows bound through ButterKnife and reports
 * the tapped row to one listener as a level number from 1 to 5. The caller must call setListener
 * before the dialog is shown, because each click handler calls the listener directly and nothing
 * closes the dialog on a tap.
 */
package com.alnevia.app.jf.sbzqk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;

public class JfSbzListDialog extends Dialog {

    /**
     * Single receiver of the chosen level; setListener replaces any earlier one.
     */
    private OnHonorLevelListener listener;

    public JfSbzListDialog(Context context) {
        this(context, -1);
    }

    public JfSbzListDialog(Context context, int theme) {
        super(context, R.style.Theme_Transparent);
    }


    public void setListener(OnHonorLevelListener listener) {
        this.listener = listener;
    }

    public interface OnHonorLevelListener {
        void onLevelSelected(int level);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sbz_view_list);
        ButterKnife.bind(this);
        // Taps outside the dialog are ignored, so it stays open until a row is chosen or it is
        // cancelled some other way.
        setCanceledOnTouchOutside(false);
    }


    /**
     * Rows map to levels in this order: honor_zhuangy 1, honor_shengj 2, honor_shij 3,
     * honor_xianji 4, honor_xiangzhen 5. The caller decides when to dismiss.
     */
    @OnClick(R.id.honor_zhuangy)
    public void onHonorZySelected() {
        listener.onLevelSelected(1);
    }


    @OnClick(R.id.honor_shengj)
    public void onHonorShengjSelected() {
        listener.onLevelSelected(2);
    }


    @OnClick(R.id.honor_shij)
    public void onHonorShijSelected() {
        listener.onLevelSelected(3);
    }


    @OnClick(R.id.honor_xianji)
    public void onHonorXianjiSelected() {
        listener.onLevelSelected(4);
    }


    @OnClick(R.id.honor_xiangzhen)
    public void onHonorXiangZhenSelected() {
        listener.onLevelSelected(5);
    }
}
