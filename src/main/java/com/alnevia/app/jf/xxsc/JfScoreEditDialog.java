/*
 * Builds its layout in code: a digits-only field above a row of equal-width cancel and OK buttons.
 * The buttons take the listeners once, inside onCreate, so both must be set before the dialog is
 * first shown. getNumber works only after onCreate has created the field.
 */
package com.alnevia.app.jf.xxsc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Manual score entry: a number field with OK and cancel; the listeners decide when to dismiss. */
public class JfScoreEditDialog extends Dialog {

    private EditText input;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    public JfScoreEditDialog(Context context) {
        super(context);
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /** The entered score, -1 when nothing was entered, Integer.MAX_VALUE when it is too long for an int. */
    public int getNumber() {
        // The field accepts digits only, so non-empty text can fail parsing only by overflow. For
        // example, "3000000000" yields Integer.MAX_VALUE.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("请输入分数");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(getContext());
        // Without the signed flag, a negative score cannot be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(input);
        LinearLayout bar = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        // Takes the listener held at this moment; a later setCancelListener or setOkListener does
        // not reach these buttons.
        cancel.setOnClickListener(cancelListener);
        Button ok = new Button(getContext());
        ok.setText("确定");
        ok.setOnClickListener(okListener);
        // Width 0 with weight 1 on both buttons splits the row into two equal halves.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);
    }
}
