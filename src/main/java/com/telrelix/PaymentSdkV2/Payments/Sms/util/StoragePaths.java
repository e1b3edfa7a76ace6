/*
 * Holds path, file-name and URL constants for the SDK. The directory paths are built by string
 * concatenation from the external storage root when the class loads, with joyDir as the base for
 * the others. DeviceInfo.getUserId reads dkProFile only when sdCardMounted, computed once here, is
 * true.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms.util;

import android.os.Environment;

/**
 * 此类包含SD卡文件夹及应用相关的静态常量。
 */
public final class StoragePaths {
	/** SD卡路径 */
	public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
	/** 应用程序数据路径 */
	public static final String dataPath = Environment.getDataDirectory().getPath();
	/**
	 * Holds the same value as dataPath, since both come from Environment.getDataDirectory().
	 */
	public static final String rootDataPath = Environment.getDataDirectory().getPath();

	/** JOY目录 */
	public static final String joyDir = externalStoragePath + "/Joy/";
	/** JOY图片目录 */
	public static final String picDir = externalStoragePath + "/Joy/Pic/";
	/** JOY缓存目录 */
	public static final String cacheDir = externalStoragePath + "/Joy/Cache/";
	/** JOY广告保存目录 */
	public static final String adDir = externalStoragePath + "/Joy/Ad/";
	/** 应用程序对象保存目录 */
	public static final String appDir = externalStoragePath + "/Joy/App/";
	/** 用户信息文件目录 */
	public static final String usersDir = joyDir + "users/";
	/** 记录文件目录 */
	public static final String recordDir = joyDir + "record/";
	/** 记录配置文件 */
	public static final String recordConfigFile = recordDir + "record.config";



	/**
	 * Not final, but userDataDir and dkProFile are computed from it during class initialisation.
	 * Changing it later does not move those paths.
	 */
	public static String configDirName = "config";
	/** 用户数据文件夹 */
	public static String userDataDir = joyDir + configDirName + "/";
	/** 用户登录信息文件 */
	public final static String dkProFile = userDataDir+"dk.pro";
	/** 是否有SD卡 */
	public static boolean sdCardMounted = false;
	static {
		// Evaluated only once; the file lookup in DeviceInfo.getUserId depends on this value as it
		// was at load time.
		sdCardMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	/** 缓存文件路径 */
	public static String cachedPath = null;

	public static String iniSuffix = ".ini";
	public static String susSuffix = ".sus";

	/** 游戏列表URL */
	public static String gameListUrl = "http://data.storefront.example/androidplus/?c=game&a=list";
	/** App data URL */
	public static String appDataUrl = "http://data.storefront.example/androidplus/?c=app2&a=data";
	/** App start times URL */
	public static String appStartUrl = "http://data.storefront.example/androidplus/?c=app2&a=start";
	/** plugin request상태 알림 URL */
	public static String pluginRequestUrl = "http://data.storefront.example/androidplus/?c=plug2&a=request";

	public static String daemonServiceName = "com.letang.service.DaemonService";
}
