/*
 * A server reply whose data stays a raw Gson tree.
 */
package com.alnevia.base;

import com.google.gson.JsonElement;

/**
 * 返回结构中的data部分保持为Json元素(JsonNull或JsonArray)，由列表按自己的类型再解析
 */
public class HttpResponseData extends HttpBaseBean {
    /**
     * Callers must check for JsonNull before reading an array.
     */
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
