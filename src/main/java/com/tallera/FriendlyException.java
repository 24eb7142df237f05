/*
 * A checked exception whose message is shown to end users. toString returns only that message,
 * without the class-name prefix that Throwable adds.
 */
package com.tallera;

/**
 * @Title 友好异常
 * @Description 给用户友好的异常提示信息
 */
public class FriendlyException extends Exception {

    private static final long serialVersionUID = 6057602589533840889L;

    protected FriendlyException(String msg) {
        super(msg);
    }

    /**
     * 创建异常对象
     */
    public static Exception of(String friendlyMsg) {
        // The declared return type is Exception, so callers can store the result wherever any
        // Exception fits.
        return new FriendlyException(friendlyMsg);
    }

    @Override
    public String toString() {
        return getMessage();
    }

}
