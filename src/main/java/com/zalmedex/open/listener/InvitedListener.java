package com.zalmedex.open.listener;

import com.zalmedex.open.info.CallbackInfo;

/**
 * Implementations return true only to acknowledge receipt of the callback.
 */
@Deprecated
public interface InvitedListener {
	/**
	 * 回调信息结果报告
	 * @param callbackInfo  回调信息
	 * @return true 确认收到  false 未收到
	 */
	public boolean reportCallbackInfo(CallbackInfo callbackInfo);
}
