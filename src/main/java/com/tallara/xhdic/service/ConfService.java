/*
 * Builds LocalConf and Favourable from a saved API parameter and falls back to
 * config/conf.properties in the app assets. Both getters parse the parameter as ButtonPoint. When
 * that gives null, they open the asset, load it as a key/value map and parse one entry as JSON.
 * The context is held weakly, so once it is collected the asset path fails and takes the error
 * branch.
 */
package com.tallara.xhdic.service;

import android.content.Context;
import android.content.res.AssetManager;

import com.tallara.xhdic.comm.utils.GlobalUtil;
import com.tallara.xhdic.comm.utils.StaticTools;
import com.tallara.xhdic.contant.Constants;
import com.tallara.xhdic.model.local.conf.LocalConf;
import com.tallara.xhdic.model.net.conf.ButtonPoint;
import com.tallara.xhdic.model.net.conf.Favourable;
import com.tallara.xhdic.utils.LogCustom;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

public class ConfService {
	/**
	 * Held weakly so this service does not keep the context alive; get() returns null once the
	 * context is collected.
	 */
	private WeakReference<Context> weakReference;
	
	public ConfService(Context context) {
		weakReference = new WeakReference<Context>(context);
	}

	public void initConfByNet() {
	}

	
	/**
	 * On an exception this returns an empty LocalConf. A missing btnTime key in the asset map
	 * returns null instead, because Gson gives null for a null string.
	 */
	public LocalConf getLastConf() {
		String apiParam = GlobalUtil.getParam(weakReference.get(),
				Constants.getInstance());
		ButtonPoint buttonPoint = StaticTools.getGson().fromJson(apiParam, ButtonPoint.class);
		LocalConf conf;
		if (buttonPoint == null) {
			InputStream inputStream = null;
			try {
				AssetManager assetManager = weakReference.get().getAssets();
				inputStream = assetManager.open("config/conf.properties");
				Map<String, String> map = new LoadFile()
						.getMapFromFile(inputStream);
				String content = map.get("btnTime");
				conf = StaticTools.getGson().fromJson(content,
						LocalConf.class);
			} catch (Exception e) {
				LogCustom.e(e.getMessage());
				conf = new LocalConf();
			} finally {
				// The stream is closed whether or not parsing worked; an error on close is only
				// logged.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						LogCustom.e(e.getMessage());
					}
				}
			}
		} else {
			try {
				conf = StaticTools.getGson().fromJson(buttonPoint.getBtnTime(), LocalConf.class);
			} catch (Exception e) {
				LogCustom.e(e.getMessage());
				conf = new LocalConf();
			}
		}
		return conf;
	}
	
	/**
	 * Unlike getLastConf, every failure here returns null rather than an empty object. The asset
	 * path reads the commenttime key, while the parameter path parses btnTime itself as
	 * Favourable.
	 */
	public Favourable getFavourable(){
		String apiParam = GlobalUtil.getParam(weakReference.get(),
				Constants.getInstance());
		ButtonPoint buttonPoint = StaticTools.getGson().fromJson(apiParam, ButtonPoint.class);
		if (buttonPoint == null) {
			InputStream inputStream = null;
			try {
				AssetManager assetManager = weakReference.get().getAssets();
				inputStream = assetManager.open("config/conf.properties");
				Map<String, String> map = new LoadFile()
						.getMapFromFile(inputStream);
				String content = map.get("commenttime");
				return StaticTools.getGson().fromJson(content,
						Favourable.class);
			} catch (Exception e) {
				LogCustom.e(e.getMessage());
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						LogCustom.e(e.getMessage());
					}
				}
			}
		} else {
			try {
				return StaticTools.getGson().fromJson(buttonPoint.getBtnTime(), Favourable.class);
			} catch (Exception e) {
				LogCustom.e(e.getMessage());
				return null;
			}
		}
		return null;
	}
	
	
}
