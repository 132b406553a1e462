/*
 * The serializable root of the data entities.
 */
package com.alnevia.base;

import java.io.Serializable;

/**
 * 所有数据实体的基类，可序列化以便放入Intent和Bundle
 */
public class BaseBean implements Serializable {
    /**
     * A pinned id keeps streams compatible when this class changes.
     */
    private static final long serialVersionUID = 1L;
}
