/*
 * Builds a single-column option picker that shows as a dialog. create must come first; setData
 * then loads the PickerOption rows and shows the picker at the bottom. The wheel shows each
 * option's toString, which is its label.
 */
package com.alnevia.app.utils;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.alnevia.app.jf_new.JfTimePicker;

import java.util.List;

/**
 * 单列选项选择器，从底部弹出
 */
public class OptionPicker {

    public static OptionsPickerView<PickerOption> create(Context context, OnOptionsSelectListener listener) {
        return new OptionsPickerBuilder(context, listener)
                .setLineSpacingMultiplier(2.0f)
                .isDialog(true)
                .build();
    }

    /**
     * 设置选项并显示选择器
     */
    public static void setData(OptionsPickerView<PickerOption> picker, List<PickerOption> options) {
        picker.setPicker(options);
        JfTimePicker.showAtBottom(picker);
    }
}
