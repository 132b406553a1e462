package com.alnevia.app.my;

import android.content.Context;

import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.CacheCleaner;
import com.alnevia.common.util.FileUtils;
import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The settings' cache clearing (issue 12, job 2): it empties every folder the settings count. */
@RunWith(RobolectricTestRunner.class)
public class CacheClearingTest {

    @Test
    public void clearingEmptiesTheFoldersTheSettingsReport() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // the folders SystemSettingMainActivity.updateCacheSize adds up
        File[] reported = {Glide.getPhotoCacheDir(context), context.getCacheDir(), context.getFilesDir(),
                context.getExternalFilesDir(""), new File(AppUtils.getPictureDir())};
        for (File dir : reported) {
            new File(dir, "sub").mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, "sub/cached.bin"))) {
                out.write(new byte[1024]);
            }
        }
        assertTrue(CacheCleaner.hasCleanableCaches(context));
        long left = 0;
        for (File dir : reported) {
            left += FileUtils.getDirSize(dir);
            // Glide's folder lies inside the cache folder and goes with its contents
            assertTrue(dir.getPath(), !dir.exists() || dir.list().length == 0);
        }
        assertEquals("0B", FileUtils.formatSize(left));
    }
}
