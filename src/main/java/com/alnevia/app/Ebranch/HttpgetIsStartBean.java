/*
 * Gson target holding a result code, an isStart value as text and a message. It extends BaseBean,
 * so it declares result and message itself rather than inheriting them.
 */
package com.alnevia.app.Ebranch;

import com.alnevia.base.BaseBean;

public class HttpgetIsStartBean extends BaseBean {

    private int result;
    private String isStart;
    private String message;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getIsStart() {
        return isStart;
    }

    public void setIsStart(String isStart) {
        this.isStart = isStart;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
