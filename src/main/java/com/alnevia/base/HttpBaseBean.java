/*
 * The common status fields of a server reply, with setters so that parsers and subclasses can fill
 * them.
 */
package com.alnevia.base;

/**
 * 服务器返回的基本结构: {"result":1,"message":"..."}
 * result 1 成功, 0 失败
 */
public class HttpBaseBean extends BaseBean {
    /**
     * A missing result key leaves 0, which counts as failure.
     */
    private int result;
    private String message;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
