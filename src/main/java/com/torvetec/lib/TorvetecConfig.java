package com.torvetec.lib;

/**
 * Global settings. CONF_SCREEN_WIDTH and CONF_SCREEN_HEIGHT must hold the design size before
 * TorvetecActivity.onCreate, which divides by them and then replaces them with the display size.
 */
public class TorvetecConfig {
	public static String CONF_FONT_PATH;
	public static String CONF_PIC_PATH;
	public static String CONF_SCENE_PATH;
	public static String CONF_DEFAULT_LANG;
	public static String CONF_ACTOR_PATH;
	public static String CONF_DATA_FILE;
	public static byte CONF_MAX_SND_COUNT;
	public static String CONF_SND_PATH;
	public static String CONF_LOADING_FORM;
	public static int CONF_SCREEN_HEIGHT;
	public static int CONF_SCREEN_WIDTH;
	public static String CONF_ADMOB_BANNER_ID;
	public static String CONF_ADMOB_UNIT_ID;
	public static String CONF_YM_ID;
	public static String CONF_YM_SEC;
	public static String CONF_CB_ID;
	public static String CONF_CB_SEC;
	public static String CONF_SP_ID;
	public static String CONF_SP_SEC;
	public static byte CONF_NORMAL_OPEN_FILE_MODE;
	public static String CONF_SDCARD;
	public static int CONF_CONNECT_TIME_OUT;
}
