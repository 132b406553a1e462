/*
 * Deletes cached data on demand. First it removes each file in the external storage root whose
 * name starts with "DPSDKlog.txt-", logging every other name. Then it empties the internal cache
 * and files directories, the app's external files directory, Glide's photo cache, and the picture
 * and log folders.
 */
package com.alnevia.app.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.alnevia.common.util.FileUtils;

import java.io.File;
import java.io.FileFilter;

public class CacheCleaner {
    public static boolean hasCleanableCaches(Context context){
        File parentfolder = Environment.getExternalStorageDirectory();
        File[] files = parentfolder.listFiles(new FileFilter(){
                @Override
                public boolean accept(File file){
                   if(file.getName().startsWith("DPSDKlog.txt-")){
                       return  true;
                   }else{
                       Log.e("CacheCleaner",file.getName());
                       return false;
                   }
                }
        });

        if (files != null && files.length > 0){
            for  (File file : files) {
                file.delete();
            }
        }
        File cacheDir = context.getCacheDir();
        File filesDir = context.getFilesDir();
        File cacheExternalDir = context.getExternalFilesDir("");

        String picDir = AppUtils.getPictureDir();
        String logsDir = AppUtils.getLogDir();
        File glideCacheDir = Glide.getPhotoCacheDir(context);
        File picDirFile = new File(picDir);

        File logsDirFile = new File(logsDir);


        // The non-short-circuit & runs every deleteContents call even after one fails, so the
        // result is true only when all six succeed; the earlier DPSDK log deletions do not affect
        // it.
        boolean picDirClean = FileUtils.deleteContents(cacheExternalDir) &
                FileUtils.deleteContents(filesDir) &
                FileUtils.deleteContents(cacheDir) &
                FileUtils.deleteContents(glideCacheDir) &
                FileUtils.deleteContents(picDirFile) &
                FileUtils.deleteContents(logsDirFile);
        return picDirClean;
    }
}
