/*
 * Pairs the label shown in a picker with the value it stands for; toString returns the label
 * because the picker wheel displays toString.
 */
package com.alnevia.app.utils;

/**
 * 选择器的一项：显示文字label和对应的值value
 */
public class PickerOption {
    private final String label;
    private final Object value;

    public PickerOption(String label, Object value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public Object getValue() {
        return value;
    }

    /**
     * 选择器的滚轮显示toString()的结果
     */
    @Override
    public String toString() {
        return label;
    }
}
