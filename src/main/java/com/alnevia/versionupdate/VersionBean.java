/*
 * Holds the data of a version-check reply; VersionBeanHttp is the reply envelope, and
 * VersionUpdater reads getResult and getData from it.
 */
package com.alnevia.versionupdate;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

/**
 * 服务器上的最新版本；need_update 表示比当前版本新
 */
public class VersionBean extends BaseBean {
    private String version_name;
    private String apk_url;
    private String description;
    /**
     * Only the value 1 forces the update in VersionUpdater; any other value leaves it optional.
     */
    private int force_update;
    private boolean need_update;

    public String getVersion_name() {
        return version_name;
    }

    public String getApk_url() {
        return apk_url;
    }

    public String getDescription() {
        return description;
    }

    public int getForce_update() {
        return force_update;
    }

    public boolean isNeed_update() {
        return need_update;
    }

    public static class VersionBeanHttp extends HttpBaseBean {
        private VersionBean data;

        public VersionBean getData() {
            return data;
        }
    }
}
