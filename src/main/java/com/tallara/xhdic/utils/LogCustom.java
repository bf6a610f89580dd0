/*
 * Wraps android.util.Log with level checks against one switch fixed when the class loads: debug
 * builds log every level, and other builds log none. Each level has a method that takes a tag and
 * a shorthand that uses the app-name tag. Null messages are logged as empty strings. The d and e
 * overloads with a boolean can append the caller's class, method and line.
 */
package com.tallara.xhdic.utils;

import android.util.Log;

import com.pdragon.common.UserApp;
import com.pdragon.game.R;
import com.mitarel.xhdic.GameApp;

public class LogCustom {
	/**
	 * Read once when the class loads, from the GameApp instance, so that instance must exist
	 * before LogCustom is first used.
	 */
	private static final String TAG = GameApp.getInstance().getString(R.string.app_name);
	private final static int VERBOSE = 0;
	private final static int DEBUG = 1;
	private static final int INFO = 2;
	private static final int WARNING = 3;
	private static final int ERROR = 4;
	/**
	 * ERROR is the highest level, so in debug builds every level check passes, while
	 * Integer.MIN_VALUE fails all of them.
	 */
	private static final int SWITCH = UserApp.isDebugVersion() ? ERROR : Integer.MIN_VALUE;
	
	public static void v(final String tag,final String info){
		if(SWITCH>=VERBOSE){
			Log.v(tag, info==null?"":info);
		}
	}
	
	public static void v(final String info){
		v(TAG,info);
	}
	
	public static void d(final String tag,final String info){
		if(SWITCH>=DEBUG){
			Log.d(tag, info==null?"":info);
		}
	}
	
	public static void d(final String info){
		d(TAG,info);
	}
	
	public static void i(final String tag,final String info){
		if(SWITCH>=INFO){
			Log.i(tag, info==null?"":info);
		}
	}
	
	public static void i(final String info){
		i(TAG,info);
	}
	
	public static void w(final String tag,final String info){
		if(SWITCH>=WARNING){
			Log.w(tag, info==null?"":info);
		}
	}
	
	public static void w(final String info){
		w(TAG,info);
	}
	
	public static void e(final String tag,final String info){
		if(SWITCH>=ERROR){
			Log.e(tag, info==null?"":info);
		}
	}
	
	public static void e(final String info){
		e(TAG,info);
	}
	
	/**
	 * Gated on ERROR rather than DEBUG; with the switch's only two values, it behaves like the
	 * other checks.
	 */
	public static void d(final String info,final boolean isPrintPosition){
		if(SWITCH>=ERROR){
			String infor="";
			if(isPrintPosition){
				StackTraceElement[] stackTraceElements=Thread.currentThread().getStackTrace();
				// Takes frame index 4 of the current stack trace as the caller's position, and
				// adds nothing when the trace is shorter.
				if(stackTraceElements.length>4){
					String className=stackTraceElements[4].getClassName();
					String methodName=stackTraceElements[4].getMethodName();
					int    linenumber=stackTraceElements[4].getLineNumber();
					infor="_错误位置class :["+className+"]_method:["+methodName+"]_line:["+linenumber+"]";
				}
			}
			d(TAG,info+infor);
		}
	}
	
	public static void e(final String info,final boolean isPrintPosition){
		if(SWITCH>=ERROR){
			String infor="";
			if(isPrintPosition){
				StackTraceElement[] stackTraceElements=Thread.currentThread().getStackTrace();
				if(stackTraceElements.length>4){
					String className=stackTraceElements[4].getClassName();
					String methodName=stackTraceElements[4].getMethodName();
					int    linenumber=stackTraceElements[4].getLineNumber();
					infor="_错误位置class :["+className+"]_method:["+methodName+"]_line:["+linenumber+"]";
				}
			}
			e(TAG,info+infor);
		}
	}
}
