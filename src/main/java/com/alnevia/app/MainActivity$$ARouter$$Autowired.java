/*
 * Router injector for MainActivity: copies the "index" and "subIndex" int extras of the activity's
 * current intent into selectedIndex and selectedSubIndex, and keeps each field's existing value
 * when its extra is absent.
 */
package com.alnevia.app;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // Any target that is not a MainActivity fails here with ClassCastException.
        MainActivity substitute = (MainActivity) target;
        substitute.selectedIndex = substitute.getIntent().getIntExtra("index", substitute.selectedIndex);
        substitute.selectedSubIndex = substitute.getIntent().getIntExtra("subIndex", substitute.selectedSubIndex);
    }
}
