/*
 * Callback that delivers one result, typed only as Object.
 */
package com.talrotec.tikids;

/**
 * 结果回调
 */
public interface ResultCallback {

    void onResult(Object result);
}
