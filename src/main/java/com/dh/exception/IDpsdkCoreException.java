package com.dh.exception;

/**
 * 异常
 */
public class IDpsdkCoreException extends Exception {

    /** 默认版本号 */
    private static final long serialVersionUID = 1L;
    /**
     * 没有错误
     */
    public static final int IDPSDKCORE_NO_ERROR = 0;
    /**
     * 错误码
     */
    private int mErrorCode = IDPSDKCORE_NO_ERROR;


    /**
     * 创建一个异常
     */
    public IDpsdkCoreException() {

    }

    /**
     * 使用错误信息创建一个异常信息
     * 
     * @param msgType
     *            异常信息
     */
    public IDpsdkCoreException(String msgType) {
        super(msgType);
    }

    /**
     * 使用错误信息创建一个异常信息
     * 
     * @param msgType
     *            异常信息
     * @param iErrorCode
     *            错误码
     */
    public IDpsdkCoreException(String msgType, int iErrorCode) {
        super(msgType);
        // The constructors without a code leave the error code at IDPSDKCORE_NO_ERROR (0).
        mErrorCode = iErrorCode;
    }

    /**
     * 获取错误码
     * 
     * @return 错误码
     */
    public int getErrorCode() {
        // Returns 0 when the exception was built without an error code.
        return mErrorCode;
    }

}
