/*
 * ARouter injector for RouterEbranchHomeListActivity. inject looks up SerializationService, casts
 * the target and copies the "org_id", "org_name" and "org_type" string extras into the activity's
 * fields.
 */
package com.alnevia.app.Ebranch;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RouterEbranchHomeListActivity$$ARouter$$Autowired implements ISyringe
{
    private SerializationService serializationService;

    @Override
    public void inject(Object target)
    {

        serializationService = ARouter.getInstance().navigation(SerializationService.class);


        // A target of any other type fails here with a ClassCastException.
        RouterEbranchHomeListActivity substitute = (RouterEbranchHomeListActivity)target;
        substitute.orgId = substitute.getIntent().getStringExtra("org_id");

        substitute.orgName = substitute.getIntent().getStringExtra("org_name");

        substitute.orgType = substitute.getIntent().getStringExtra("org_type");

    }

}
