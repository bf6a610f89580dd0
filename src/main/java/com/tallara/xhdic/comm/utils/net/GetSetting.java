/*
 * Declares the one callback that NetWork.getSetting invokes when its settings request fails.
 */
package com.tallara.xhdic.comm.utils.net;

// 网络回调接口，请求失败时回调
public interface GetSetting {

	void failed();
}
