/*
 * Copies the "url" and "title" intent extras into the matching package-private fields of the
 * VoteWebViewShowActivity passed to inject. A target of any other type fails the cast with
 * ClassCastException.
 */
package com.alnevia.app.exam;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fill field
 */
public class VoteWebViewShowActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        VoteWebViewShowActivity substitute = (VoteWebViewShowActivity)target;
        substitute.url =substitute.getIntent().getStringExtra("url");
        substitute.title=substitute.getIntent().getStringExtra("title");

    }
}
