package com.velvedex.alk;

import android.util.Log;

import com.alk.sdk.AlkMsg;

public class AlkWrapper {
	
	private AlkMsg.ConnEventType connectionStatus = AlkMsg.ConnEventType.CET_Disconnected;
	private Object lock = new Object();
	private static final long CONNECT_TIMEOUT = 10000;
	
	private static AlkWrapper listener;
	
	/**
	 * A failed native library load is only logged, and the tour is dropped.
	 */
	static public void SendTour(String name, String houseNumber, String street, String city, String state, String zip, float lat, float lng) {
		try {
			Log.d("AlkWrapper", "loadLibrary");
	        System.loadLibrary("alksdk");
		} catch( UnsatisfiedLinkError e ) {
			Log.e("AlkWrapper", "Shared Library Faied to Load..");
			return;
		}
		// A call that finds no connected instance creates a new one, and its constructor waits up
		// to CONNECT_TIMEOUT ms for the connection.
		if (listener == null || listener.connectionStatus != AlkMsg.ConnEventType.CET_Connected) {
			listener = new AlkWrapper();
		}
		listener.SendTourToCoPilot(name, houseNumber, street, city, state, zip, lat, lng);
	}
	
    private AlkWrapper() {
		// The SDK calls back by this method name, so renaming OnConnectionEvent stops the
		// callbacks. A result of 0 or less skips the wait.
		if (AlkMsg.Msg_StartUp("OnConnectionEvent", null, true, true, true, 0, this) <= 0)
			Log.e("AlkWrapper", "OnConnectionEvent error");
		else
		{
			waitForConnection();
		}    	
    }
    
    // Invoked by the ALK SDK through the callback name passed to Msg_StartUp
    @SuppressWarnings("unused")
	private void OnConnectionEvent(int event, int connectionID)
	{
		Log.w("AlkWrapper", "OnConnectionEvent event="+event+" connectionID="+connectionID); 
		// The event code is used as an enum ordinal, so SDK codes must follow ConnEventType order.
		connectionStatus=AlkMsg.ConnEventType.values()[event];
		// Only Connected wakes waiters; other events just record the status.
		if (connectionStatus==AlkMsg.ConnEventType.CET_Connected)
		{
			synchronized(lock)
			{
				lock.notifyAll();
			}
		}
	}
    
    private void SendTourToCoPilot(String name, String houseNumber, String street, String city, String state, String zip, float lat, float lng) {
		Log.d("AlkWrapper", "SendTour");
    	// A missing start or connection is only logged, and the trip is still sent.
    	if ((AlkMsg.Msg_HasStarted() <= 0) || (AlkMsg.Msg_IsConnected() <= 0))
    		Log.w("AlkWrapper", "SendTour Msg_HasStarted="+AlkMsg.Msg_HasStarted() + " Msg_IsConnected="+AlkMsg.Msg_IsConnected());
		int trip_id=AlkMsg.Msg_TripLoad(1282, 0, -251657596);
	    Log.d("AlkWrapper", "SendTour Msg_TripAddStopWithHouseNum name="+name + " num="+houseNumber + " street="+street + " city="+city + " state="+state + " postal="+zip + " lat="+lat + " lon="+lng);
		int lResult = AlkMsg.Msg_TripAddStopWithHouseNum(trip_id, 
        	  name , 
              houseNumber, 
              street,
              city , 
              state , 
              zip , 
              null , 
              Math.round(lat * 1000000), 
              Math.round(lng * 1000000),
              -251657596, 
              null , 
              null , 
              null, 
              1);
		if (lResult<=0)
			Log.w("AlkWrapper", "SendTour Msg_TripAddStopWithHouseNum error");
		if (AlkMsg.Msg_SendTrip(trip_id, -1, -1, -251657596) <= 0)
			Log.w("AlkWrapper", "SendTour Msg_TripAddStopWithHouseNum error");
		// The trip handle is deleted whether or not adding the stop or sending failed.
		AlkMsg.Msg_ParserDelete(trip_id);
    }
    
    public void waitForConnection()
    {
    	synchronized (lock)
    	{
	    	// Returns at once when already connected. Otherwise it waits up to CONNECT_TIMEOUT ms
	    	// for OnConnectionEvent to report connected, then pauses 100 ms. An interrupt is
	    	// logged, ends the wait and stays set on the thread.
	    	if (connectionStatus!=AlkMsg.ConnEventType.CET_Connected)
	    	{
		    	try
				{
					for (long waited = 0; connectionStatus!=AlkMsg.ConnEventType.CET_Connected && waited < CONNECT_TIMEOUT; waited += 100)
						lock.wait(100);
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
					Log.d("AlkWrapper", "waitForConnection",e);
					Thread.currentThread().interrupt();
				}
	    	}
    	}
    }
}
