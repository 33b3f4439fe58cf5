// Stand-in for Sygic's remote API and the Sygic Truck app behind it, which no registry serves.
// The app's state lives in this instance's public fields; binding completes on the main looper.
package com.sygic.sdk.remoteapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.sygic.sdk.remoteapi.exception.GeneralException;
import com.sygic.sdk.remoteapi.model.Options;
import com.sygic.sdk.remoteapi.model.StopOffPoint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Api {
    private static Api instance;

    private final ApiCallback listener;
    private boolean bound;

    /** What the app holds. destination is a WayPoint or an address. */
    public boolean shown;
    public Options options = new Options();
    public Object destination;
    public final Map<String, ArrayList<StopOffPoint>> itineraries = new LinkedHashMap<String, ArrayList<StopOffPoint>>();
    public ArrayList<StopOffPoint> route;
    public ApiCallback callback;

    private Api(ApiCallback listener) {
        this.listener = listener;
    }

    public static Api init(Context context, String packageName, String serviceName, ApiCallback callback) {
        instance = new Api(callback);
        return instance;
    }

    public static Api getInstance() {
        return instance;
    }

    public static boolean isApplicationRunning(int maxTime) {
        return instance != null && instance.bound;
    }

    /** The app, for a call that needs it bound. */
    static Api app() throws GeneralException {
        if (!isApplicationRunning(0))
            throw new GeneralException("Sygic is not bound");
        return instance;
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                bound = true;
                listener.onServiceConnected();
            }
        });
    }

    public void disconnect() {
        bound = false;
    }

    public void show(boolean background) throws RemoteException {
        app().shown = true;
    }

    public void registerCallback() throws RemoteException {
        app().callback = listener;
    }

    public void unregisterCallback() throws RemoteException {
        callback = null;
    }
}
