/*
 * Entry point for the QR authorization flow, in two static steps that talk to the IMI server over
 * HTTP. createChannel obtains a topicId, joins the scope set into a comma string and returns a
 * ChannelInfo whose qrData is Base64 of its own JSON. getAuthorizationInfo later posts a topicId
 * to pull data and parses it as a JWT under a scope set. Both send the configured openId and uuid
 * with a fresh sequence id and turn transport failure, a null parse result, a retCode other than
 * OK or a missing result into IMIRpcException; no state is kept between calls.
 */
package com.zalmedex.open.router;

import com.alibaba.fastjson.JSONObject;
import com.zalmedex.open.constants.CommonConstants;
import com.zalmedex.open.exceptions.IMIRpcException;
import com.zalmedex.open.factory.JwtDataParseFactory;
import com.zalmedex.open.info.AuthorizationInfo;
import com.zalmedex.open.info.ChannelInfo;
import com.zalmedex.open.rpc.request.GetTopicIdRequest;
import com.zalmedex.open.rpc.request.PullDataRequest;
import com.zalmedex.open.rpc.response.GetTopicIdResponse;
import com.zalmedex.open.rpc.response.PullDataResponse;
import com.zalmedex.open.rpc.response.result.GetTopicIdResult;
import com.zalmedex.open.rpc.response.result.PullDataResult;
import com.zalmedex.open.util.HttpClientUtil;
import com.zalmedex.open.util.HttpParamsUtil;
import com.zalmedex.open.util.SequenceIdUtil;
import com.zalmedex.open.vo.GetAuthorizationInfoParams;
import com.zalmedex.open.vo.GetChannelInfoParams;
import com.zalmedex.vport.common.sign.utils.Base64Utils;

import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 授权功能的主类，负责创建二维码通道(createChannel)、拉取和解析数据(getAuthorizationInfo)逻辑的入口
 */
public class IMIAuthorizationRouter {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(IMIAuthorizationRouter.class);
	
	/**
	 * 获取二维码通道信息
	 * @param params
	 * @return
	 * @throws IMIRpcException
	 */
	public static ChannelInfo createChannel(GetChannelInfoParams params) throws IMIRpcException {
		
		// Bad arguments raise the unchecked IllegalArgumentException, while server problems raise
		// the checked IMIRpcException.
		if (null == params) {
			throw new IllegalArgumentException("the param GetChannelInfoParams is null");
		}
		
		Set<String> scope = params.getScope();
		if (null == scope || scope.isEmpty()) {
			throw new IllegalArgumentException("the param scope is empty");
		}
		
		// 向IMI server申请通道信息
		GetTopicIdRequest req = new GetTopicIdRequest();
		req.setOpenId(CommonConstants.imiMappingOpenid);
		req.setUuid(CommonConstants.imiMappingUuid);
		req.setSequenceId(SequenceIdUtil.getSequenceId());
		
		// 请求IMI server
		String resBody;
		// Any exception from serializing or posting is rethrown as IMIRpcException built from only
		// its message, so the original exception object is not passed on.
		try {
			String paramsJsonStr = HttpParamsUtil.bean2JSONStrWithJWT(req);
			resBody = HttpClientUtil.post(CommonConstants.webMappingGetTopicId, paramsJsonStr);
			LOGGER.info("createChannel: resBody=[ {} ]", resBody);
		} catch (Exception e) {
			LOGGER.error("createChannel: IMI server call exception: [ {} ]", e.getMessage());
			throw new IMIRpcException("IMI server call exception: [" + e.getMessage() + "]");
		}
		
		// 解析IMI server响应
		GetTopicIdResponse res = JSONObject.parseObject(resBody, GetTopicIdResponse.class);
		// Parsing runs outside the try, so malformed JSON surfaces as fastjson's own runtime
		// exception rather than IMIRpcException.
		if (null == res) {
			throw new IMIRpcException("IMI server call exception: response is empty");
		}
		// The constant is on the left, so a missing retCode counts as failure instead of throwing
		// NullPointerException.
		if (!CommonConstants.OK.equals(res.getRetCode())) {
			throw new IMIRpcException("IMI server call exception: [retCode=" + res.getRetCode() + ", retInfo=" + res.getRetInfo() + "]");
		}
		GetTopicIdResult result = res.getResult();
		if (null == result) {
			throw new IMIRpcException("IMI server call exception: response result is empty");
		}
		
		Iterator<String> iterator = scope.iterator();
		StringBuilder buf = new StringBuilder();
		while (iterator.hasNext()) {
			buf.append(iterator.next()).append(",");
		}
		// scope was checked non-empty, so at least one trailing comma exists; for a set iterating
		// as a then b, the buffer is "a,b," and cutting at the last comma gives "a,b". Element
		// order follows the set's own iterator.
		String scopeStr = buf.substring(0, buf.lastIndexOf(","));
		
		// 提取响应结果中的通道信息topicId设置到通道信息
		ChannelInfo info = new ChannelInfo();
		info.setTopicId(result.getTopicId());
		info.setOpenId(CommonConstants.imiMappingOpenid);
		info.setName(CommonConstants.imiName);
		info.setVersion(params.getVersion());
		info.setScope(scopeStr);
		
		// 生成二维码内容字符串
		String qrData = Base64Utils.encode(JSONObject.toJSONString(info));
		info.setQrData(qrData);
		
		return info;
	}
	
	/**
	 * Pulls the data held for a channel's topicId and parses it; a non-blank topicId and a
	 * non-empty scope are required, and scope is handed to the JWT parser together with the data.
	 */
	public static AuthorizationInfo getAuthorizationInfo(GetAuthorizationInfoParams params) throws IMIRpcException {
		
		if (null == params) {
			throw new IllegalArgumentException("the param GetAuthorizationInfoParams is null");
		}
		
		String topicId = params.getTopicId();
		if (StringUtils.isBlank(topicId)) {
			throw new IllegalArgumentException("the param topicId is empty");
		}
		
		Set<String> scope = params.getScope();
		if (null == scope || scope.isEmpty()) {
			throw new IllegalArgumentException("the param scope is empty");
		}
		
		// 向IMI server申请拉取数据
		PullDataRequest req = new PullDataRequest();
		req.setOpenId(CommonConstants.imiMappingOpenid);
		req.setUuid(CommonConstants.imiMappingUuid);
		req.setSequenceId(SequenceIdUtil.getSequenceId());
		req.setTopicId(params.getTopicId());
		
		// 请求IMI server
		String resBody;
		try {
			String paramsJsonStr = HttpParamsUtil.bean2JSONStrWithJWT(req);
			resBody = HttpClientUtil.post(CommonConstants.webMappingPullData, paramsJsonStr);
			LOGGER.info("getAuthorizationInfo: resBody=[ {} ]", resBody);
		} catch (Exception e) {
			LOGGER.error("getAuthorizationInfo: IMI server call exception: [ {} ]", e.getMessage());
			throw new IMIRpcException("IMI server call exception: [" + e.getMessage() + "]");
		}
		
		// 解析IMI server响应
		PullDataResponse res = JSONObject.parseObject(resBody, PullDataResponse.class);
		if (null == res) {
			throw new IMIRpcException("IMI server call exception: response is empty");
		}
		if (!CommonConstants.OK.equals(res.getRetCode())) {
			throw new IMIRpcException("IMI server call exception: [retCode=" + res.getRetCode() + ", retInfo=" + res.getRetInfo() + "]");
		}
		PullDataResult result = res.getResult();
		if (null == result) {
			throw new IMIRpcException("IMI server call exception: response result is empty");
		}
		String data = result.getData();
		// Blank data returns null instead of throwing, so callers must treat null as the server
		// having returned no data for this topicId.
		if (StringUtils.isBlank(data)) {
			return null;
		}
		
		// 响应结果中的授权数据进行解析
		return JwtDataParseFactory.parseJWT(data, scope);
	}
	
}
