/*
 * Reads and writes one boolean under "is_xjy" in the business preferences;
 * NewCsxMainListNewActivity writes it from each parsed response.
 */
package com.alnevia.app.ehome.new_csx;

import android.content.Context;

import com.alnevia.app.utils.PreferenceStore;

/**
 * 讲师标记
 */
public class XjyPrefs {
    public static void setXjyFlag(Context context,boolean flag){
        PreferenceStore.openBusinessPrefs(context).putBoolean("is_xjy",flag);
    }

    public static boolean isXjy(Context context){
        return PreferenceStore.openBusinessPrefs(context).getBoolean("is_xjy");
    }

}
