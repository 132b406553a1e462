/*
 * Holds a product record, KLWProductBean, together with a Count string. The nested response
 * wrapper is a non-static inner class, so creating one needs an enclosing KLWprojectDataBean
 * instance.
 */
package com.alnevia.app.kailiwang;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

import java.util.List;

public class KLWprojectDataBean extends BaseBean
{

    private String Count;
    private KLWProductBean Data;

    public String getCount()
    {
        return Count;
    }
    public void setCount(String value)
    {
        this.Count = value;
    }
    public KLWProductBean getData()
    {
        return Data;
    }
    public void setData(KLWProductBean value)
    {
        this.Data = value;
    }

    /**
     * Its Data list holds items of this same wrapper type, not KLWprojectDataBean.
     */
    public class HttpKLWprojectDataBean extends HttpBaseBean{
        private List<HttpKLWprojectDataBean> Data;

        public List<HttpKLWprojectDataBean> getData() {
            return Data;
        }

        public void setData(List<HttpKLWprojectDataBean> data) {
            Data = data;
        }
    }

}
