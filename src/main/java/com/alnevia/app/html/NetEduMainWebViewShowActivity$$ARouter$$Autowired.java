/*
 * Copies the url and title string extras and the reload int extra from the launching intent into a
 * NetEduMainWebViewShowActivity when it calls ARouter's inject.
 */
package com.alnevia.app.html;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NetEduMainWebViewShowActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NetEduMainWebViewShowActivity substitute = (NetEduMainWebViewShowActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.title = substitute.getIntent().getStringExtra("title");
    // A missing reload extra leaves the field at its initial 0, while missing strings come back as
    // null.
    substitute.reload = substitute.getIntent().getIntExtra("reload", substitute.reload);
  }
}
