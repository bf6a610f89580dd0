/*
 * Sends two kinds of POST request through the NetWorkUtil singleton and reads the JSON replies.
 * getSetting sends the stored unix stamp. On a reply whose statue is "true" it stores the whole
 * result as the settings string; otherwise it merges the result into the stored settings on a
 * background thread, and either way it stores the returned unixservice. getPicture asks for the
 * pictures of one album id, passes a non-empty PictureBean list to GetPicture, and calls failed
 * for any other outcome.
 */
package com.tallara.xhdic.comm.utils.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tallara.xhdic.comm.utils.GlobalUtil;
import com.tallara.xhdic.model.js.GetPicture;
import com.tallara.xhdic.model.local.ContantAppInfor;
import com.tallara.xhdic.model.local.GlobalConfConstants;
import com.tallara.xhdic.service.pic.PictureBean;
import com.mitarel.xhdic.GameApp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NetWork {
	
	/**
	 * 获取接口设置
	 * @param getSetting 网络回调借口
	 */
	public static void getSetting(final Context context,final GetSetting getSetting,
			final ContantAppInfor contantAppInfor,GlobalConfConstants globalConfConstants){
		HashMap<String, String> pas = new HashMap<String, String>();
		// Sends the last stamp saved under getUNIX(), or "0" before any reply has stored one.
		pas.put("unix", GlobalUtil.getSharePrefParamValue(context, contantAppInfor.getUNIX(),"0"));
		NetWorkSuccess netWorkSuccess=new NetWorkSuccess() {
			@Override
			public void Successed(String response) {
				// On "true" the stored settings are replaced wholesale by the result string.
				if(JSON.parseObject(response).getString("statue").equals("true")){
					GlobalUtil.setSharePrefParamValue(context,contantAppInfor.getOldSetting(), JSON.parseObject(response).getString("result"));
					GlobalUtil.setSharePrefParamValue(context,contantAppInfor.getUNIX(), JSON.parseObject(response).getString("unixservice"));
				}else{
					//只更新旧配置中已存在的键
					new Thread(new Runnable() {
						@Override
						public void run() {
							String result = JSON.parseObject(response).getString("result");
							if(result != null && !"".equals(result)){
								HashMap<String,String> resultHash = JSON.parseObject(result, HashMap.class);
								String old = GlobalUtil.getSharePrefParamValue(context, contantAppInfor.getOldSetting(), "");
								HashMap<String,String> oldHash = JSON.parseObject(old, HashMap.class);
								// With no settings stored yet there is no key to update.
								if(oldHash == null) return;
								// Only keys already stored are updated and new server keys are
								// dropped, e.g. stored {a:1,b:2} with result {b:3,c:4} becomes
								// {a:1,b:3}.
								Iterator<Map.Entry<String, String>> iter = resultHash.entrySet().iterator();
								while (iter.hasNext()) {
									Map.Entry<String, String> entry = iter.next();
									String key = entry.getKey();
									String val = entry.getValue();
									if(oldHash.containsKey(key)){
										oldHash.put(key, val);
									}
								}
								String newString = JSON.toJSONString(oldHash);
								GlobalUtil.setSharePrefParamValue(context,contantAppInfor.getOldSetting(), newString);
							}
						}
					}).start();
				}
				// This runs after both branches, so in the "true" case the stamp is written twice
				// with the same value. In the other case it is written before the background merge
				// may have finished.
				GlobalUtil.setSharePrefParamValue(context,contantAppInfor.getUNIX(), JSON.parseObject(response).getString("unixservice"));
			}
			@Override
			public void Failed() {
				getSetting.failed();
			}
		};
		NetWorkUtil.getInstance().PostRequest(context,globalConfConstants.getConfUrl(),pas,netWorkSuccess,contantAppInfor);
	}
	/**
	 * 请求图片数据
	 * @param id  根据专辑id来请求图片
	 * @param picResult 请求成功返回数组失败返回
	 */
	public static void getPicture(String id,final GetPicture picResult){
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("plasid", id);
		NetWorkSuccess netWorkSuccess=new NetWorkSuccess() {
			@Override
			public void Successed(String response) {
				if(JSON.parseObject(response).getString("statue").equals("true")){
					String arrayList = JSON.parseObject(response).getString("result");
					List<PictureBean> list = JSON.parseArray(arrayList,PictureBean.class);
					// A reply with statue "true" but an empty list is still reported through
					// failed.
					if (list.size()>0) {
						picResult.successed(list);
					}else {
						picResult.failed();
					}
				}else{
					picResult.failed();
				}
			}
			@Override
			public void Failed() {
				picResult.failed();
			}
		};
		// Uses the four-argument PostRequest, whose encoded fields come from AppBaseInfo rather
		// than a ContantAppInfor.
		NetWorkUtil.getInstance().PostRequest(GameApp.getInstance(), "http://picture.example/PictuerServer/picwaterfall/plasid.do", hashMap, netWorkSuccess);
	}
	
}
