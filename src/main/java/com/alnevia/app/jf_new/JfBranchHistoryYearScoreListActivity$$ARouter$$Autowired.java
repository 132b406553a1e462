/*
 * Fills the target activity's orgId field from the intent's org_id string extra; the field is
 * package-private, so this class in the same package can write it. It also fetches the
 * serialization service through ARouter before the cast.
 */
package com.alnevia.app.jf_new;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JfBranchHistoryYearScoreListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JfBranchHistoryYearScoreListActivity substitute = (JfBranchHistoryYearScoreListActivity)target;
    substitute.orgId = substitute.getIntent().getStringExtra("org_id");
  }
}
