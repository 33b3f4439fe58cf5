// Stand-in for ALK's messaging SDK and the CoPilot app at its other end, which no registry serves.
// Messaging starts in this process, CoPilot connects from another thread when it runs, and the
// trips that it receives are kept in receivedTrips.
package com.alk.sdk;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlkMsg {

	/** An event code is the constant's ordinal. */
	public enum ConnEventType { CET_Connected, CET_Disconnected }

	/** The trips that CoPilot received, in order; each stop holds every field it was added with. */
	public static final List<List<Object[]>> receivedTrips = new ArrayList<List<Object[]>>();

	private static final Map<Integer, List<Object[]>> trips = new HashMap<Integer, List<Object[]>>();
	private static int lastTripId;
	private static volatile boolean connected;
	private static volatile Object startedListener;
	private static String startedCallback;

	/** CoPilot answers a start-up only while it runs; a test may quit it and set this again. */
	public static volatile boolean coPilotRunning = true;

	public static int Msg_StartUp(final String callbackName, String appName, boolean flag1, boolean flag2, boolean flag3, int options, final Object listener) {
		startedListener = listener;
		startedCallback = callbackName;
		new Thread(new Runnable() {
			public void run() {
				try {
					// CoPilot takes a moment to answer, as it does on a device.
					Thread.sleep(100);
					if (coPilotRunning) {
						connected = true;
						deliver(listener, callbackName, ConnEventType.CET_Connected);
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}).start();
		return 1;
	}

	/** CoPilot exits: the last listener started up hears of the disconnection. */
	public static void quitCoPilot() throws Exception {
		coPilotRunning = false;
		connected = false;
		if (startedListener != null)
			deliver(startedListener, startedCallback, ConnEventType.CET_Disconnected);
	}

	private static void deliver(Object listener, String callbackName, ConnEventType event) throws Exception {
		Method callback = listener.getClass().getDeclaredMethod(callbackName, int.class, int.class);
		callback.setAccessible(true);
		callback.invoke(listener, event.ordinal(), 1);
	}

	public static int Msg_HasStarted() {
		return startedListener != null ? 1 : 0;
	}

	public static int Msg_IsConnected() {
		return connected ? 1 : 0;
	}

	public static synchronized int Msg_TripLoad(int tripType, int options, int destId) {
		trips.put(++lastTripId, new ArrayList<Object[]>());
		return lastTripId;
	}

	public static synchronized int Msg_TripAddStopWithHouseNum(int tripId, String name, String houseNumber, String street, String city,
			String state, String zip, String county, int lat, int lng, int destId, String phone, String note, String extra, int stopType) {
		List<Object[]> stops = trips.get(tripId);
		if (stops == null)
			return 0;
		stops.add(new Object[] { name, houseNumber, street, city, state, zip, county, lat, lng, destId, phone, note, extra, stopType });
		return 1;
	}

	public static synchronized int Msg_SendTrip(int tripId, int option1, int option2, int destId) {
		List<Object[]> stops = trips.get(tripId);
		if (stops == null || !connected)
			return 0;
		receivedTrips.add(new ArrayList<Object[]>(stops));
		return 1;
	}

	public static synchronized void Msg_ParserDelete(int tripId) {
		trips.remove(tripId);
	}
}
