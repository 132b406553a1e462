/*
 * Fills RouterChannelNewsListActivity's channelId and channelName from the target intent's
 * channel_id and channel_name string extras. inject casts its argument, so it must be given that
 * activity. A missing extra leaves its field null.
 */
package com.alnevia.app.dbuild;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RouterChannelNewsListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RouterChannelNewsListActivity t = (RouterChannelNewsListActivity)target;
    t.channelId = t.getIntent().getStringExtra("channel_id");
    t.channelName = t.getIntent().getStringExtra("channel_name");
  }
}
