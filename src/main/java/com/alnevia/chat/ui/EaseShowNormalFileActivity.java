/*
 * Opens a chat file attachment in another app, downloading it first if needed. The FileMessageBody
 * passed as the "msgbody" extra supplies both the address to fetch (getThumbnailUrl) and the local
 * path (getRemoteUrl). If a file already exists at that path, it goes straight to an ACTION_VIEW
 * intent. Otherwise downloadFile runs on a background thread, and its continuation then either
 * opens the file or cleans up. Each of these branches ends with finish().
 */
package com.alnevia.chat.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;

import bolts.Continuation;
import bolts.Task;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.chat.body.FileMessageBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * download and show original file
 *
 */
public class EaseShowNormalFileActivity extends FragmentActivity {
	private ProgressBar progressBar;
	private File targetFile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ease_activity_show_file);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		final FileMessageBody fileBody = getIntent()
				.getParcelableExtra("msgbody");
		targetFile = new File(fileBody.getRemoteUrl());
		Map<String, String> maps = new HashMap<String, String>();
		if (!TextUtils.isEmpty(fileBody.getDisplayName())) {
			maps.put("share-secret", fileBody.getDisplayName());
		}
		if (targetFile.exists()){
			
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(AppUtils.getFileExtension(fileBody.getRemoteUrl()));
			// Unknown extensions give null, so the wildcard type lets any viewer app offer to open
			// the file.
			if(type == null || type.length() == 0) {
			    type = "*/*";
			}

			intent.setDataAndType(Uri.fromFile(targetFile), type);
			
			startActivity(intent);
			finish();
		}else{
			// The network I/O runs on a background thread; the continuation runs on
			// UI_THREAD_EXECUTOR because it starts an activity.
			Task.callInBackground(new Callable<FileMessageBody>() {

				@Override
				public FileMessageBody call() throws Exception {
					downloadFile(fileBody);
					return fileBody;
				}
			}).continueWith(new Continuation<FileMessageBody, Void>() {

				@Override
				public Void then(Task<FileMessageBody> task) throws Exception {
					if (task.isFaulted()) {
						// A failed download can leave a partial file at the target path; deleting
						// it keeps the exists() shortcut from opening a truncated file next time.
						if (targetFile.exists()) {
							targetFile.delete();
						}
						finish();
						return null;
					}
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(AppUtils.getFileExtension(fileBody.getRemoteUrl()));
					if(type == null || type.length() == 0) {
					    type = "*/*";
					}
					intent.setDataAndType(Uri.fromFile(targetFile), type);
					
					startActivity(intent);
					finish();
					return null;
				}
			}, Task.UI_THREAD_EXECUTOR);
		}
	}
    
    /**
     * download file
     */
    private void downloadFile( FileMessageBody fileBody) {
    	HttpURLConnection conn;
		try {
			conn = (HttpURLConnection)new URL(fileBody.getThumbnailUrl()).openConnection();
			conn.setRequestMethod("GET");  
	        conn.setDoOutput(false);
	        conn.setConnectTimeout(10*1000);
	        conn.setReadTimeout(10*1000);
	        conn.setRequestProperty("Connection", "Keep-Alive");  
	        conn.setRequestProperty("Charset", "UTF-8");  
	        // Asking for an uncompressed body keeps getContentLength equal to the number of bytes
	        // actually read.
	        conn.setRequestProperty("Accept-Encoding", "identity");
	        conn.connect();
	        
	        long totalBytesNum = conn.getContentLength();
	        long readByteNum = 0;
	        
	        InputStream is = conn.getInputStream();
			File f = new File(fileBody.getRemoteUrl());
			FileOutputStream fos = new FileOutputStream(f);
			byte[] b = new byte[2048];
			int len = 0;
			long percent;
			// Copies at most 2048 bytes per read; a 5000-byte file can arrive as reads of 2048,
			// 2048 and 904 bytes.
			while ((len = is.read(b)) != -1) {   
                readByteNum += len;
                fos.write(b, 0, len);   
                percent = 100 * readByteNum / totalBytesNum;
           }//end while 
			fos.close();
			is.close();
				
       } catch (Exception e) {   
    	   // Wrapping the error in an unchecked exception makes the Callable throw, so the task is
    	   // marked faulted and the continuation takes its cleanup path.
    	   throw new RuntimeException(e);
    	   
       }//end catch 
    }
}
