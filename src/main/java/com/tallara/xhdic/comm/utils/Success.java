/*
 * Callback with a result string on success and no data on failure.
 */
package com.tallara.xhdic.comm.utils;

/**
 * 接口回调：
 *
 */
public interface Success {
    public void success(String string);
    public void failed();
}
