/*
 * Static helpers for an Android app: sharing through OnekeyShare, network and process checks,
 * fastjson parsing wrappers, string and boolean settings kept in one preferences file named after
 * the package, dp/px conversion, building javascript: callback URLs, window flag changes and image
 * loading. The screenshot methods follow one path: on a new thread they draw a view or bitmap,
 * pass it to a toConformBitmap overload that adds a white footer with a QR code and an icon, write
 * the result as PNG, then call the Success callback from that worker thread. Both toConformBitmap
 * overloads recycle bitmaps they are given, so callers must not reuse those bitmaps afterwards.
 * The only shared state is the static toast field, which showHintWind replaces on each call.
 */
package com.tallara.xhdic.comm.utils;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.pdragon.common.BaseActivityHelper;
import com.pdragon.common.UserApp;
import com.tallara.xhdic.contant.GlobalConstants;
import com.tallara.xhdic.model.local.ContantAppInfor;
import com.tallara.xhdic.model.local.CutPicInfor;
import com.tallara.xhdic.model.local.GlobalConfConstants;
import com.tallara.xhdic.service.pic.OpenUrlChangeNav;
import com.tallara.xhdic.service.pic.OpenUrlWithShareIcon;
import com.tallara.xhdic.utils.LogCustom;
import com.mitarel.xhdic.GameApp;
import com.mitarel.xhdic.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalUtil {
	/**
	 * Holds the Toast most recently built by showHintWind; each call overwrites it, so code that
	 * reads this field can reach only the latest hint.
	 */
	public static Toast toast;

	/**
	 * The weak reference is read in the same call while the ctx parameter still holds the context,
	 * so get() returns ctx. Only onError and onCancel show a toast; onComplete does nothing.
	 */
	public static void shareData(Context ctx, String imagePath) {
		WeakReference<Context> context = new WeakReference<Context>(ctx);
		OnekeyShare oks = new OnekeyShare();
		oks.setImagePath(imagePath);
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				UserApp.showToast("分享失败");
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				UserApp.showToast("分享取消");
			}
		});
		oks.show(context.get());
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. It returns false when there is no
	 * ConnectivityManager, when the array is null, or when none is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Scans the running processes for the entry whose pid matches this process and returns its
	 * name; returns "" when no entry matches.
	 */
	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return "";
	}

	/**
	 * Compares the current process name with the package name, so this checks the process, not the
	 * thread: it is true in the default process and false in a process such as "pkg:remote".
	 */
	public static boolean isMainThread(Context context) {
		return GlobalUtil.getCurProcessName(context).equals(
				context.getPackageName());
	}

	/**
	 * Returns null when parsing throws; the exception is only printed.
	 */
	public static <T> T getJsonClass(String jsonString, Class<T> obj) {
		T t = null;
		try {
			t = JSON.parseObject(jsonString, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * Like getJsonClass, but for a JSON array; a parse error gives null.
	 */
	public static <T> List<T> getJsonList(String jsonString, Class<T> obj) {
		List<T> t = null;
		try {
			t = JSON.parseArray(jsonString, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * The empty list is kept only when parsing throws; otherwise it is replaced by what the parser
	 * returns.
	 */
	public static List<HashMap<String, Object>> getJsonMaps(String jsonString) {
		List<HashMap<String, Object>> t = new ArrayList<HashMap<String, Object>>();
		try {
			t = JSON.parseObject(jsonString,
					new TypeReference<List<HashMap<String, Object>>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * Returns "" when the package is not installed, because the NameNotFoundException is caught.
	 */
	public static String getAppVersion(Context ctx, String pkgName) {
		String appver = "";
		try {
			appver = ctx.getPackageManager().getPackageInfo(pkgName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appver;
	}

	/**
	 * Only one package name maps to an id; any other name gives "".
	 */
	public static String getAppId(String pkgName) {
		String getAppById_paramid = "";
		if (pkgName.equals("com.youliang.wannianli")) {
			getAppById_paramid = "1002";
		}
		return getAppById_paramid;
	}

	/**
	 * 根据手机的分辨率从 dp(像素) 的单位 转成为 px
	 */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 15 dp at
		// density 1.5 is 22.5, plus 0.5 is 23.0, giving 23.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		// Same rounding in reverse: 45 px at density 1.5 is 30.0, plus 0.5, cast to 30.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * On KitKat and later, reads FLAG_TRANSLUCENT_STATUS by reflection and sets that bit on the
	 * window. If any caught reflective step fails, i stays 0 and setFlags(0, 0) leaves the window
	 * unchanged.
	 */
	public static void setImmersion(Window window) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Class c = null;
			try {
				c = Class.forName("android.view.WindowManager$LayoutParams");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			Object o = null;
			try {
				o = c.newInstance();

			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			Field field = null;
			try {
				field = c.getField("FLAG_TRANSLUCENT_STATUS");
			} catch (SecurityException e) {

				e.printStackTrace();
			} catch (NoSuchFieldException e) {

				e.printStackTrace();
			}
			int i = 0;
			try {
				i = Integer.parseInt(field.get(o).toString());
			} catch (NumberFormatException e) {

				e.printStackTrace();
			} catch (IllegalArgumentException e) {

				e.printStackTrace();
			} catch (IllegalAccessException e) {

				e.printStackTrace();
			}

			window.setFlags(i, i);
		}
	}

	/**
	 * All four preference methods use the same private file named after the package. A key must be
	 * read back with the type it was written with, because SharedPreferences throws
	 * ClassCastException on a type mismatch.
	 */
	public static String getSharePrefParamValue(Context ctx, String Name,
			String defValue) {
		SharedPreferences app_params = ctx.getSharedPreferences(
				ctx.getPackageName(), Context.MODE_PRIVATE);
		return app_params.getString(Name, defValue);
	}

	public static void setSharePrefParamValue(Context ctx, String Name,
			String value) {
		SharedPreferences app_params = ctx.getSharedPreferences(
				ctx.getPackageName(), Context.MODE_PRIVATE);
		// commit() writes synchronously on the calling thread; its boolean result is ignored.
		app_params.edit().putString(Name, value).commit();
	}

	public static void setSharePrefParamValue(Context ctx, String Name,
			boolean value) {
		SharedPreferences app_params = ctx.getSharedPreferences(
				ctx.getPackageName(), Context.MODE_PRIVATE);
		app_params.edit().putBoolean(Name, value).commit();
	}

	public static boolean getSharePrefParamValue(Context ctx, String Name,
			boolean defValue) {
		SharedPreferences app_params = ctx.getSharedPreferences(
				ctx.getPackageName(), Context.MODE_PRIVATE);
		return app_params.getBoolean(Name, defValue);
	}

	/**
	 * Reads manifest meta-data under the key that globalConfConstants names. It returns "" when
	 * the key is absent or any exception occurs, including a null meta-data bundle.
	 */
	public static String getUmengID(Context ctx,
			GlobalConfConstants globalConfConstants) {
		String value = "";
		try {
			ApplicationInfo info = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			String UMENGKEY = metaData.getString(globalConfConstants
					.getUMENGKEY());
			if (UMENGKEY != null) {
				value = UMENGKEY;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Builds the map that getJsUrl places under "err", with the keys "code" and "msg".
	 */
	public static HashMap<String, String> getErrMessage(String code,
			String message) {
		HashMap<String, String> err = new HashMap<String, String>();
		err.put("code", code);
		err.put("msg", message);
		return err;

	}

	/**
	 * Returns only the language code of the current configuration locale, such as "zh", without
	 * the country.
	 */
	public static String getLang(Context ctx) {
		return ctx.getResources().getConfiguration().locale
				.getLanguage();
	}

	/**
	 * Reads the string setting whose key is contantAppInfor.getOldSetting(); the default is "".
	 */
	public static String getParam(Context context,
			ContantAppInfor contantAppInfor) {
		return getSharePrefParamValue(context, contantAppInfor.getOldSetting(),
				"");
	}

	public static String getJsUrl(HashMap<String, String> error,
			HashMap<String, Object> result) {
		JSONObject json = new JSONObject(true);
		json.put("err", error);
		json.put("result", result);
		// The regex matches one backslash and the replacement writes two, so every backslash in
		// the JSON text is doubled: a\"b becomes a\\"b; each ' then gets a backslash. Once the
		// JavaScript string literal is parsed, the page sees the original JSON again.
		return json.toJSONString().replaceAll("\\\\", "\\\\\\\\").replace("'", "\\'");
	}

	public static String getJsUrl(String callfunction,
			HashMap<String, String> error, HashMap<String, Object> result) {
		// Produces javascript:fn('{...}'), so the callback receives the JSON as one string
		// argument and has to parse it itself. The overload above builds and escapes the JSON;
		// its JSONObject(true) keeps insertion order, so "err" always comes before "result".
		return "javascript:" + callfunction + "('" + getJsUrl(error, result) + "')";
	}

	/**
	 * 得到自定义的progressDialog
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		// The dialog is returned without being shown; the caller must call show() and later
		// dismiss it. Only the dialog_view part of the inflated layout becomes the content.
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		tipTextView.setText(msg);// 设置加载信息

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		return loadingDialog;

	}

	/**
	 * The custom view is made unfocusable, and the toast is centred on screen for the short
	 * duration. It is also stored in the static field, so code that reads GlobalUtil.toast gets
	 * the toast shown last.
	 */
	public static void showHintWind(Context context, String info) {
		View myView = LayoutInflater.from(context).inflate(R.layout.toas_layout, null);
		myView.setFocusable(false);
		myView.setFocusableInTouchMode(false);
		TextView tv = (TextView) myView.findViewById(R.id.toasinfo);
		tv.setText(info);
		toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(myView);
		toast.show();
	}

	/**
	 * Uses half the density: data 100 at density 3 gives 150 + 0.5, cast to 150.
	 */
	public static int changeDensity(Context ctx, int data) {
		float density = ctx.getResources().getDisplayMetrics().density;
		return (int) ((float) data * density / 2 + 0.5f);
	}

	/**
	 * Uses the full density of the application singleton, not a passed context: data 100 at
	 * density 3 gives 300.
	 */
	public static int changeDensity(int data) {
		float density = GameApp.getInstance().getResources().getDisplayMetrics().density;
		return (int) ((float) data * density + 0.5f);
	}

	/**
	 * The bitmap size comes from the captured Picture, which covers the page content and not only
	 * the visible area. The drawing cache is built before the capture and destroyed afterwards.
	 */
	public static Bitmap captureWebView(WebView webView) {
		webView.setDrawingCacheEnabled(true);
		webView.buildDrawingCache();

		Picture snapShot = webView.capturePicture();
		Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(),
				snapShot.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		snapShot.draw(canvas);
		canvas.save();
		canvas.restore();
		webView.destroyDrawingCache();
		return bmp;
	}

	/**
	 * On a new thread, draws the view into a bitmap whose width comes from cutPicInfor and whose
	 * height comes from the layout params. It then adds the footer, saves the PNG and calls
	 * success or failed on that worker thread.
	 */
	public static void getBitmapByViewb(final CutPicInfor cutPicInfor,
			final int resouseId, final Success success,
			final GlobalConfConstants globalConfConstants) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int height = cutPicInfor.getView().getLayoutParams().height;
				// A non-positive layout height, such as MATCH_PARENT (-1) or WRAP_CONTENT (-2), is
				// not a pixel size, so the measured height is used instead.
				if (height <= 0)
					height = cutPicInfor.getView().getHeight();
				Bitmap bitmap = Bitmap.createBitmap(cutPicInfor.getWidth(),
						height, Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				cutPicInfor.getView().draw(canvas);
				Bitmap foot = BitmapFactory.decodeResource(cutPicInfor.getView()
						.getResources(), resouseId);
				Bitmap v = toConformBitmap(bitmap, foot, cutPicInfor.getView()
						.getContext());
				File savedir = new File(globalConfConstants.getFileSavePath());
				// The directory is created first because FileOutputStream throws
				// FileNotFoundException when the parent directory is missing.
				if (!savedir.exists()) {
					savedir.mkdirs();
				}
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(
							globalConfConstants.getScreenshotPathfile());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					success.failed();
					return;
				}
				try {
					if (out != null) {
						v.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.flush();
						out.close();
					}
					// success is reported only after compress, flush and close complete; an
					// IOException from any of them reports failed instead.
					success.success(globalConfConstants.getScreenshotPathfile());
				} catch (IOException e) {
					success.failed();
				}
			}
		}).start();
	}

	/**
	 * Takes the view's drawing cache instead of drawing into a new bitmap. The finally block runs
	 * on every exit, including the early return after failed(), so the cache is always switched
	 * off again and all three bitmaps are recycled.
	 */
	public static void getBitmapByView(final CutPicInfor cutPicInfor,
			final int resouseId, final Success success,
			final GlobalConfConstants globalConfConstants) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				Bitmap bitmap = null;
				Bitmap foot = null;
				Bitmap v = null;
				try {
					cutPicInfor.getView().setDrawingCacheEnabled(true);
					bitmap = cutPicInfor.getView().getDrawingCache();
					foot = BitmapFactory.decodeResource(cutPicInfor.getView()
							.getContext().getResources(), resouseId);
					v = toConformBitmap(bitmap, foot, cutPicInfor.getView()
							.getContext());
					File savedir = new File(globalConfConstants
							.getFileSavePath());
					if (!savedir.exists()) {
						savedir.mkdirs();
					}
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(
								globalConfConstants.getScreenshotPathfile());
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						success.failed();
						return;
					}
					try {
						if (out != null) {
							v.compress(Bitmap.CompressFormat.PNG, 100, out);
							out.flush();
							out.close();
						}
						success.success(globalConfConstants
								.getScreenshotPathfile());
					} catch (IOException e) {
						success.failed();
					}
				} finally {
					if (bitmap != null)
						bitmap.recycle();
					if (foot != null)
						foot.recycle();
					if (v != null)
						v.recycle();
					cutPicInfor.getView().setDrawingCacheEnabled(false);
				}
			}
		}).start();
	}

	/**
	 * Builds a square footer, its height equal to the content width. For example, 1080x1920
	 * content gives a 1080x3000 result. The default share link is built from the package name and
	 * is replaced by the online "ShareUrl" parameter when that is non-empty.
	 */
	public static Bitmap toConformBitmap(Bitmap contentBitmap, Bitmap messageBitmap,
			Context mContext) {
		int contentWidth = contentBitmap.getWidth();
		int contentHeight = contentBitmap.getHeight();
		int footerheight = contentBitmap.getWidth();
		Bitmap newbmp = Bitmap.createBitmap(contentWidth, contentHeight
				+ footerheight, Config.ARGB_8888);
		Canvas cv = new Canvas(newbmp);
		cv.drawBitmap(contentBitmap, 0, 0, null);
		Bitmap ne = Bitmap.createBitmap(contentWidth, footerheight,
				Config.ARGB_8888);
		Canvas ca = new Canvas(ne);
		ca.drawColor(Color.WHITE);
		cv.drawBitmap(ne, 0, contentHeight, null);
		// 创建文本与图片矩形
		RectF rectF = new RectF();
		int iw = dip2px(mContext, 80);
		int i = dip2px(mContext, 60);
		// At density 2, iw = 160 and i = 120, so with width 1080 messageBitmap is stretched into
		// (160, H+120) to (920, H+960), where H is the content height.
		rectF.set(0 + iw, contentHeight + i, contentWidth - iw, contentHeight
				+ footerheight - i);
		String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname="
				+ UserApp.getAppPkgName(mContext);
		String shareUrlOnline = BaseActivityHelper
				.getOnlineConfigParams("ShareUrl");
		if (shareUrlOnline != null && !shareUrlOnline.isEmpty())
			shareUrl = shareUrlOnline;
		int size = dip2px(mContext, 120);
		Bitmap qrCodeBitmap = EncodingUtils.createQRCode(shareUrl, size, size,
				null, Color.BLACK, Color.WHITE);
		RectF rectFs = new RectF();
		int istop = dip2px(mContext, 115);
		int is = dip2px(mContext, 95);
		// The bottom is the top plus contentWidth - 2*is, so the rectangle is square and the QR
		// code is not distorted. At density 2, is = 190, so with width 1080 it spans 700x700 from
		// (190, H+230).
		rectFs.set(0 + is, contentHeight + istop, contentWidth - is, contentHeight
				+ istop + contentWidth - is * 2);
		cv.drawBitmap(qrCodeBitmap, null, rectFs, null);
		// messageBitmap is drawn after the QR code, so it covers the QR code wherever the two
		// rectangles overlap.
		cv.drawBitmap(messageBitmap, null, rectF, null);
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();
		// Both inputs are recycled, so callers must not use contentBitmap or messageBitmap after
		// this returns.
		contentBitmap.recycle();
		messageBitmap.recycle();
		qrCodeBitmap.recycle();
		return newbmp;
	}

	/**
	 * Same pipeline as getBitmapByViewb, but the bitmap size is the view's current width and
	 * height, and the footer icon is decoded from mContext.
	 */
	public static void getBitmapByViewab(final Context mContext,
			final View view, final int resouseId, final Success success,
			final GlobalConfConstants globalConfConstants) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
						view.getHeight(), Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				view.draw(canvas);
				Bitmap foot = BitmapFactory
						.decodeResource(mContext.getResources(), resouseId);
				Bitmap v = toConformBitmap(bitmap, foot, mContext);
				File savedir = new File(globalConfConstants.getFileSavePath());
				if (!savedir.exists()) {
					savedir.mkdirs();
				}
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(
							globalConfConstants.getScreenshotPathfile());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					success.failed();
					return;
				}
				try {
					if (out != null) {
						v.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.flush();
						out.close();
					}
					success.success(globalConfConstants.getScreenshotPathfile());
				} catch (IOException e) {
					success.failed();
				}
			}
		}).start();
	}

	/**
	 * Uses the fixed save path, the fixed screenshot file and the app icon. It passes recycler =
	 * false, so the caller's bitmap stays usable after the PNG is written.
	 */
	public static void getBitmapByView(final Context mContext,
			final Bitmap bitmap, final Success success) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap foot = BitmapFactory
						.decodeResource(mContext.getResources(),
								com.pdragon.game.R.drawable.app_icon);
				Bitmap v = toConformBitmap(bitmap, foot, mContext, false);
				File savedir = new File(GlobalConstants.FILE_SAVEPATH);
				if (!savedir.exists()) {
					savedir.mkdirs();
				}
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(
							GlobalConstants.ScreenshotPathfile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					success.failed();
					return;
				}
				try {
					if (out != null) {
						v.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.flush();
						out.close();
					}
					success.success(GlobalConstants.ScreenshotPathfile);
				} catch (IOException e) {
					success.failed();
				}
			}
		}).start();
	}

	/**
	 * Paints an opaque black rounded rectangle with a 50 px corner radius, then draws the source
	 * with SRC_IN. Only pixels inside the rounded shape keep the source colours, and the corners
	 * stay transparent. The input bitmap is not recycled.
	 */
	public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = bitmap;
		try {
			output = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			final int color = Color.BLACK;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight()));
			final float roundPx = 50;
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			final Rect src = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			canvas.drawBitmap(bitmap, src, rect, paint);

		} catch (Exception e) {
			// fall back to the original bitmap
			output = bitmap;
		}

		return output;
	}

	/**
	 * Footer height is one third of the width: for 1080 wide it is 360, and the result is
	 * 1080x(H+360) in ARGB_4444. size = 270, centerX = 540 and centerY = H+180.
	 */
	public static Bitmap toConformBitmap(Bitmap contentBitmap,
                                         Bitmap messageBitmap, Context mContext, boolean recycler) {
		int contentWidth = contentBitmap.getWidth(); // 需求的长宽.
		int contentHeight = contentBitmap.getHeight();
		int footerheight = contentWidth / 3;
		Bitmap bitmap = GetRoundedCornerBitmap(messageBitmap);
		// 创建一块背景BitmapConfig.
		Bitmap newbmp = Bitmap.createBitmap(contentWidth, contentHeight
				+ footerheight, Config.ARGB_4444);
		Canvas cv = new Canvas(newbmp);
		// 将contentBitmap放到项目的上半部.
		cv.drawBitmap(contentBitmap, 0, 0, null);
		Bitmap ne = Bitmap.createBitmap(contentWidth, footerheight,
				Config.RGB_565);
		Canvas ca = new Canvas(ne);
		ca.drawColor(Color.WHITE);
		cv.drawBitmap(ne, 0, contentHeight, null);
		// 创建文本与图片矩形
		String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname="
				+ UserApp.getAppPkgName(mContext);
		String shareUrlOnline = BaseActivityHelper
				.getOnlineConfigParams("ShareUrl");
		if (shareUrlOnline != null && !shareUrlOnline.isEmpty())
			shareUrl = shareUrlOnline;
		int baseY = contentHeight;
		int baseX = 0;
		int centerY = baseY + footerheight / 2;
		int centerX = baseX + contentWidth / 2;
		int size = contentWidth / 4;
		Bitmap qrCodeBitmap = EncodingUtils.createQRCode(shareUrl, size, size,
				null, Color.BLACK, Color.parseColor("#eeeeee"));
		RectF rectFs = new RectF();
		// The QR code sits 70 px left of the centre line: with size 270 it spans x 200 to 470 and
		// y H+45 to H+315.
		rectFs.set(centerX - 70 - size, centerY - size / 2, centerX - 70,
				size / 2 + centerY);
		cv.drawBitmap(qrCodeBitmap, null, rectFs, null);
		Paint paint = new Paint();
		paint.setStrokeWidth(1);
		paint.setColor(Color.parseColor("#dedede"));
		// The divider is 30 px shorter than the QR code: with size 270 it runs 240 px, from
		// centerY-120 to centerY+120 at x = 540.
		int lineSize = size - 30;
		// 画线
		cv.drawLine(centerX, centerY - lineSize / 2, centerX, lineSize / 2
				+ centerY, paint);
		// Moves the icon and text baseline 20 px down: with the example numbers centerY becomes
		// H+200.
		centerY += 20;
		// 画图标
		int iconSize = (size / 5) * 2;
		RectF rectFIcon = new RectF(centerX + 70, centerY - iconSize, centerX
				+ 70 + iconSize, centerY);
		cv.drawBitmap(bitmap, null, rectFIcon, null);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#333333"));
        int bitTextSize = size / 6;
        textPaint.setTextSize(bitTextSize);
        Resources resources = mContext.getResources();
        String title = resources.getString(R.string.brand);
        String appName = resources.getString(R.string.appname);
        // Default baseline for a single line of text: (H+200 - 54 + 22) - 5 = H+163 with
        // bitTextSize 45.
        int topDistance = (centerY - iconSize / 2 + bitTextSize / 2) - 5;
        if (!TextUtils.isEmpty(title)) {
            // With a brand title, the title is drawn at baseline H+200-108+45 = H+137 and the app
            // name moves to H+194, giving two lines starting at x 738.
            topDistance = centerY - 6;//分两行显示
            cv.drawText(title, centerX + 70 + iconSize + 20, centerY - iconSize + bitTextSize, textPaint);
        }

        // 写文字
		cv.drawText(appName, centerX + 70 + iconSize + 20, topDistance, textPaint);
		int smallTextSize = size / 7;
		textPaint.setTextSize(smallTextSize);
		textPaint.setColor(Color.parseColor("#7a7a7a"));
		// The caption size is 270/7 = 38, so its baseline is at centerY + 20 + 38 = H+258,
		// starting at x 610.
		cv.drawText("长按识别二维码", centerX + 70, centerY + 20 + smallTextSize, textPaint);
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();
		// 回收内存
		if (recycler)
			contentBitmap.recycle();
		bitmap.recycle();
		qrCodeBitmap.recycle();
		return newbmp;
	}
    /**
     * 获取app名称
     */

    public static String getAppName(Context context) {
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

	/**
	 * Percent-decodes as UTF-8, with '+' becoming a space, and then keeps only the text before the
	 * first '&'. Decoding happens first, so an encoded %26 also cuts: "a%20b%26c&d" becomes "a
	 * b&c&d" and then "a b". A null input gives "".
	 */
	public static String getURLDecoderString(String str) {
	    String result = "";
	    if (null == str) {
	        return "";
	    }
	    try {
	        result = URLDecoder.decode(str, "UTF-8");
	        if (result.contains("&"))
	            result = result.substring(0, result.indexOf("&"));
	    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
	        // A malformed escape such as a lone "%" leaves the result "".
	        e.printStackTrace();

	    }
	    return result;

	}

    /**
     * Returns true when the string has content: false for null and for "".
     */
    public static boolean checkNull(String url) {
        return url != null && !url.equals("");
    }

    /**
     * Any path starting with "http" (which also covers https) is downloaded; any other string is
     * opened as a local file. A null path does nothing.
     */
    public static void showImage(ImageView imageView, String imagePath) {
        if (imagePath != null) {
            if (imagePath.startsWith("http")) {
                loadImage(imageView, imagePath);
            } else {
                localImage(imageView, imagePath);
            }
        }
    }

    public static void loadImage(final ImageView imageView, final String urlImage) {
        // The download runs on a worker thread and the image is set on the view's UI thread. Any
        // failure is only logged, and the ImageView keeps its current image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(urlImage).openStream()) {
                    // decodeStream returns null for data it cannot decode, and that null is then
                    // set on the view, which clears the image.
                    final Bitmap bm = BitmapFactory.decodeStream(in);
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bm);
                        }
                    });
                } catch (Exception e) {
                    LogCustom.e(e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Runs on the caller's thread and decodes synchronously. The stream is closed by
     * try-with-resources, and any exception is only logged.
     */
    public static void localImage(ImageView imageView, String urlImage) {
        try (FileInputStream fis = new FileInputStream(urlImage)) {
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            LogCustom.e(e.getMessage());
        }
    }

	/**
	 * Clears the FULLSCREEN bit by ANDing with its complement, so other flags are kept, then also
	 * clears LAYOUT_NO_LIMITS. The weak reference is read while the parameter still holds the
	 * window.
	 */
	public static void quitFullScreen(Window window){
		WeakReference<Window> wWindow = new WeakReference<Window>(window);
		final WindowManager.LayoutParams attrs = wWindow.get().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		wWindow.get().setAttributes(attrs);
		wWindow.get().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * setFlags with the same value and mask turns FULLSCREEN on and leaves every other flag as it
	 * was.
	 */
	public static void setFullScreen(Window window){
		WeakReference<Window> wWindow = new WeakReference<Window>(window);
		wWindow.get().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);   
	}

	/**
	 * The title comes from app_name and the title link is url. The same app_show.png in the files
	 * directory is given both as image URL and image path. As in shareData, only errors and
	 * cancellations show a toast.
	 */
	public static void shareUrl(Context ctx, String smallTitle, String url) {
		WeakReference<Context> context = new WeakReference<Context>(ctx);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(ctx.getResources().getString(com.pdragon.game.R.string.app_name));
		oks.setText(smallTitle);
		oks.setImageUrl(GameApp.getInstance().getFilesDir()+"/app_show.png");
		oks.setImagePath(GameApp.getInstance().getFilesDir()+"/app_show.png");
		oks.setTitleUrl(url);
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				UserApp.showToast("分享失败");
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
								   HashMap<String, Object> arg2) {
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				UserApp.showToast("分享取消");
			}
		});
		oks.show(context.get());
	}

	/**
	 * Returns false only when a navigation title is present and has been set. The colour is
	 * applied only when there is no title, and it is given without '#': "ff8800" becomes
	 * "#ff8800". Color.parseColor throws IllegalArgumentException for an invalid value.
	 */
	public static boolean fixOpenUrlChangeNav(TextView title, FrameLayout titleBase, OpenUrlChangeNav openUrlChangeNav) {
		final String navtitle = openUrlChangeNav.getNavTitle();
		final String navColor = openUrlChangeNav.getNavColor();
		boolean isHidden = true;
		if (GlobalUtil.checkNull(navtitle)) {
			title.setText(navtitle);
			isHidden = false;
		} else {
			if (GlobalUtil.checkNull(navColor)) {
				title.setBackgroundColor(Color.parseColor("#" + navColor));
			}
		}
		return isHidden;
	}

	/**
	 * The share icon is always set. A click listener is attached only when both the share URL and
	 * the share text are non-empty. The title and colour are then handled as in
	 * fixOpenUrlChangeNav, with the same return value.
	 */
	public static boolean fixShare(ImageView rightImageButton, TextView title, FrameLayout titleBase, OpenUrlWithShareIcon openUrlWithShareIcon) {
		rightImageButton.setImageDrawable(GameApp.getInstance().getResources().getDrawable(R.drawable.share_selecter));
		final String shareUrl = openUrlWithShareIcon.getShareUrl();
		String shareText = openUrlWithShareIcon.getShareText();
		String navtitle = openUrlWithShareIcon.getNavTitle();
		String navColor = openUrlWithShareIcon.getNavColor();
		if (GlobalUtil.checkNull(shareUrl) && GlobalUtil.checkNull(shareText)) {
			rightImageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
				}
			});
		}
		boolean isHidden = true;
		if (GlobalUtil.checkNull(navtitle)) {
			title.setText(navtitle);
			isHidden = false;
		} else if (GlobalUtil.checkNull(navColor)) {
			title.setBackgroundColor(Color.parseColor("#" + navColor));
		}
		return isHidden;
	}
}
