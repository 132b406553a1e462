/*
 * Edits the rich-text body and title of an article, then saves it to the server, either as a new
 * article or as an update to the one passed in the "bean" extra. onCreate binds the views and sets
 * up the editor. It then posts a step that clears the editor and, when a bean is present, fetches
 * the latest copy of the article to fill the title and body. Picking a cover photo only compresses
 * it to a local file, whose path is kept in imagePath. Content photos are compressed and uploaded
 * on an IO thread, and each uploaded address is inserted into the editor on the main thread.
 * Saving checks for a title and a body, sends the article, and closes the screen when the server
 * reports success.
 */
package com.alnevia.app.Ebranch.xxyd;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.ehome.xxwh.CustomRichEditor;
import com.alnevia.app.ehome.xxwh.NewsApi;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.BitmapUtils;
import com.alnevia.app.utils.UploadUtils;
import com.alnevia.app.view.EditLineItem;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.util.LogUtil;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import jp.wasabeef.richeditor.RichEditor;

import me.iwf.photopicker.PhotoPicker;

/**
 * <p>富文本编辑界面<p>
 */
public class XxydCreateActivity extends BaseActionbarActivity {

    /**
     * Both views are filled by ButterKnife.bind in onCreate, so they can only be used after that
     * call.
     */
    @Bind(R.id.news_title)
    EditLineItem mNewsTitle;
    @Bind(R.id.editor)
    CustomRichEditor mEditor;

    /**
     * Shown while the article is being fetched or saved; progressDialog below is shown only while
     * content images are being inserted.
     */
    private LoadingDialog loadingDialog;

    private UserVo userInfo;
    private ProgressDialog progressDialog;

    /**
     * Article being edited, or null when creating a new one; loadNewsContent replaces it with the
     * server copy, and saveNews sends its content_id so the save updates that article.
     */
    private XxydBean bean;

    /**
     * Request code for the cover picker, which lets onActivityResult tell it apart from the
     * content picker's code 233.
     */
    public static final int REQUEST_CODE_CHOOSE_NEWS_ICON = 10000;
    /**
     * Local path of the compressed cover image; it stays null until a cover is picked and is
     * passed to addOrgArticle as is.
     */
    private String imagePath;
    /**
     * Latest text reported by the editor's change listener, or the loaded article's text; saveNews
     * reads mEditor.getHtml() instead of this field.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (XxydBean) getIntent().getSerializableExtra("bean");

        setContentView(R.layout.activity_xxyd_create);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so the registration lasts exactly as long
        // as the activity.
        EventBus.getInstance().register(this);
        loadingDialog = LoadingDialog.create(this);

        userInfo = UserVo.getLoginUserInfo(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在插入图片...");
        progressDialog.setCanceledOnTouchOutside(false);//提示框以外的地方是否可以取消
        initRichEditor();
        // Posted to the main looper, so it runs after onCreate has returned; the editor is cleared
        // and focused before any loaded article is written into it.
        new android.os.Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mEditor.setHtml("");
                mEditor.focusEditor();
                if (bean != null) {
                    loadNewsContent();
                }
            }
        });
    }
    /**
     * WebView calls JavascriptInterface methods on a thread other than the UI thread, so the
     * insert is posted through runOnUiThread. The fragment is wrapped in a paragraph and followed
     * by a line break.
     */
    @JavascriptInterface
    public  void  insertRichContentFromWeb(final String html){
        LogUtil.log("dev","content ========= " + html);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEditor.insertPreparedHtml("<p>"+html+"</p>"+"</br>");
            }
        });

    }
    @JavascriptInterface
    public void resize(float height){

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Sets fixed editor styling: 400 height, 16 font size, the customedev.css stylesheet, black
     * text and 10 padding on each side. It also installs a listener that copies every text change
     * into the content field.
     */
    private void initRichEditor() {
        mEditor.setEditorHeight(400);
        mEditor.setEditorFontSize(16);
        mEditor.loadCSS("customedev.css");
        mEditor.setAlignLeft();
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("输入内容");

        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                XxydCreateActivity.this.content = text;
                Log.e("dev","mRichContent====" + content);
            }
        });
    }

    /**
     * Must only be called when bean is non-null, because bean's content_id is read before the
     * request is sent. On a network failure or a null result, the dialog is closed and the editor
     * stays empty.
     */
    private void loadNewsContent() {
        loadingDialog.show();
        //请求文章详情后,将返回对象[bean]重新赋值,获取最新对象
        NewsApi.getArticleById(bean.getContent_id(), new HttpCallback<XxydBean>() {
            @Override
            public void onResult(XxydBean result, boolean netSuccess) {

                loadingDialog.dismiss();

                if (netSuccess && result != null) {
                    //重新赋值
                    bean = result;
                    content = bean.getTxt();

                    mNewsTitle.setContent(bean.getTitle());
                    // The body is written 200 ms after the title is set, and bean is read when the
                    // runnable runs.
                    new android.os.Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mEditor.setHtml(bean.getTxt());
                        }
                    }, 200);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both menu actions fall through to the superclass call, so every item is also passed to
        // the base class.
        switch (item.getItemId()) {

            case R.id.action_insert_image://插入图片
                openContentImagePicker();
                break;

            case R.id.action_new_save://保存

                saveNews();

                break;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 保存文章前判定
     */
    private void saveNews() {

        // Both the title and the editor HTML must be non-empty before any request is made; each
        // missing part shows its own toast and stops the save.
        if (TextUtils.isEmpty(mNewsTitle.getContent())) {
            ToastUtil.show(this, R.string.toast_please_input_title);
            return;
        }
        if (TextUtils.isEmpty(mEditor.getHtml())) {
            ToastUtil.show(this, R.string.toast_please_input_content);
            return;
        }
        loadingDialog.show();

        // Sends an empty id when creating, the title, the cover path (null if no cover was picked)
        // and the editor HTML. A result value of 1 counts as success and finishes the activity;
        // any other outcome shows the failure toast and keeps the screen open.
        NewsApi.addOrgArticle(bean != null ? bean.getContent_id() : "",
                mNewsTitle.getContent(), imagePath, mEditor.getHtml(), new HttpCallback<HttpBaseBean>() {
                    @Override
                    public void onResult(HttpBaseBean result, boolean netSuccess) {

                        loadingDialog.dismiss();
                        if (netSuccess && result.getResult() == 1) {
                            ToastUtil.show(XxydCreateActivity.this, R.string.toast_news_save_success);
                            finish();
                        } else {
                            ToastUtil.show(XxydCreateActivity.this, R.string.toast_news_save_failed);
                        }
                    }
                });
    }

    /**
     * The cover picker allows exactly one photo, offers the camera, hides GIFs and allows preview.
     */
    @OnClick(R.id.news_icon)
    public void chooseSingleImage() {
        PhotoPicker
                .builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(true)
                .start(this, REQUEST_CODE_CHOOSE_NEWS_ICON);
    }

    @OnClick(R.id.news_content_insert)
    public void chooseContentImage() {
        openContentImagePicker();
    }

    /**
     * The content picker allows up to three photos; its request code 233 is the one
     * onActivityResult sends to insertSelectedImages.
     */
    private void openContentImagePicker() {
        PhotoPicker
                .builder()
                .setPhotoCount(3)
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(true)
                .start(this, 233);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only acts when the picker returned RESULT_OK with data and the request code is not 1.
        if (resultCode == RESULT_OK && data != null && requestCode != 1) {

            if (requestCode == REQUEST_CODE_CHOOSE_NEWS_ICON) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photos != null && photos.size() > 0) {
                    String url = photos.get(0);
                    // Decodes the photo sampled to the screen size and saves it as a JPEG in the
                    // picture directory, named by the current time in milliseconds; only this
                    // local path is stored.
                    String filePath = com.sendtion.xrichtext.SDCardUtil.saveToSdCard(BitmapUtils.decodeSampledBitmap(url, AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this)), com.sendtion.xrichtext.SDCardUtil.getPictureDir() + System.currentTimeMillis() + ".jpg");
                    imagePath = filePath;
                }
            } else if (requestCode == 233) {
                //在Rxjava中将图片压缩---》上传---》插入光标处
                insertSelectedImages(data);
            }
        }
    }

    /**
     * Emits one uploaded address per selected photo, in the order the photos were picked.
     * Compression and upload run on the IO scheduler, while insertion runs on the main thread. Any
     * exception stops the loop and goes to onError, but images already emitted stay in the editor.
     * The progress dialog is closed on both completion and error.
     */
    private void insertSelectedImages(final Intent selecte) {
        progressDialog.show();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    int screenWidth = AppUtils.getScreenWidth(XxydCreateActivity.this);
                    int screenHeight = AppUtils.getScreenHeight(XxydCreateActivity.this);
                    ArrayList<String> imagePath = selecte.getStringArrayListExtra("SELECTED_PHOTOS");

                    for (String path : imagePath) {
                        //将图片压缩到固定大小后复制到固定的文件夹中
                        String imgAbs = com.sendtion.xrichtext.SDCardUtil.saveToSdCard(BitmapUtils.decodeSampledBitmap(path, screenWidth, screenHeight),
                                com.sendtion.xrichtext.SDCardUtil.getPictureDir() + System.currentTimeMillis() + ".jpg");

                        //上传图片,发送上传后的地址
                        String uploadPath = UploadUtils.uploadImage(imgAbs);
                        e.onNext(uploadPath);
                    }
                    e.onComplete();

                } catch (Exception e1) {

                    e1.printStackTrace();
                    e.onError(e1);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // The Observer is raw, so each value arrives as Object and is cast back to
                        // the String address the emitter sent.
                        insertImage((String) value);
                    }


                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        ToastUtil.show(XxydCreateActivity.this, "图片插入失败,请重试");
                    }

                    @Override
                    public void onComplete() {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 插入图片
     *
     * @param imagePath
     */
    private void insertImage(String imagePath) {
        // Inserts the image at the editor cursor with a fixed alt text.
        mEditor.insertImage(imagePath,"dachshund");
    }

}
