/*
 * Holds constants for working with Sygic: broadcast intent actions and an extra key, integer codes
 * from 0 to 6, two numeric limits, and directories under external storage.
 */
package com.velvedex.sygic;

import android.os.Environment;

/**
 * <p>Constantes para o Sygic.</p>
 */
class SygicConsts {
	
    ///////////////////////////////////////////////////////////
    // Intents //

	public static final String INTENT_ACTION_APP_STARTED = "com.sygic.intent.action.app_started";
	/**
	 * Each action string begins with com.sygic.intent.action. and is compared as an exact value
	 * when intents are matched.
	 */
	public static final String INTENT_ACTION_NO_SDCARD = "com.sygic.intent.action.noSdcard";
	public static final String INTENT_ACTION_NO_DRIVE = "com.sygic.intent.action.noDrive";
	public static final String INTENT_ACTION_GPS_CLOSED = "com.sygic.intent.action.closedGps";
	public static final String INTENT_ACTION_SERVICE_RESTARTED = "com.sygic.intent.action.restarted";
	public static final String INTENT_ACTION_SERVICE_DESTROYED = "com.sygic.intent.action.onDestroy";
	// extra do intent
	public static final String INTENT_EXTRA_EVENT_MSG = "com.sygic.intent.extra.actionMsg";
	
	/**
	 * The seven codes run consecutively from 0 to 6 with no gaps or repeats.
	 */
	public static final int NAVIGATION = 0;
	public static final int ROUTE = 1;
	public static final int GPS = 2;
	public static final int FAVOURITES = 3;
	public static final int LOCATION = 4;
	public static final int JOBS = 5;
	public static final int ROUTE_INFO = 6;
	
	/**
	 * Package name do Sygic.
	 */
	private static final String PACKAGE_NAME = "com.sygic";
	
	public static final int ZOOM = 5000;
	public static final int MAX = 10000;
	/**
	 * Each path is built once, when the class is first initialized, by appending a fixed suffix to
	 * the external storage path; for example, a storage path of /sdcard gives
	 * /sdcard/SygicTruck/Res/gpslogs.
	 */
	public static final String PATH_GPS_LOG = Environment.getExternalStorageDirectory().
		getPath() + "/SygicTruck/Res/gpslogs";
	public static final String PATH_ROUTE = Environment.getExternalStorageDirectory().
		getPath() + "/SygicTruck/Res/routes";
	public static final String PATH_ITINERARY = Environment.getExternalStorageDirectory().
		getPath() + "/SygicTruck/Res/itinerary";
	public static final String PATH_BTIMAP = Environment.getExternalStorageDirectory().
		getPath() + "/SygicTruck/Res/icons/rupi";
	public static final String PATH_GF = Environment.getExternalStorageDirectory().
		getPath() + "/SygicTruck/Res/geofiles";
}
