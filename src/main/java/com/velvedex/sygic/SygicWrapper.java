/*
 * Drives a separate truck navigation app over the Sygic remote API: it binds to that app's
 * service, then sends it truck options, load restrictions, a single destination or a multi-stop
 * route. Each public command first checks that the service is bound and the app is running; if
 * not, it reposts itself on the handler after a delay instead of failing. The connection state
 * lives in two flags that checkConnect and the API callback update, and one shared counter limits
 * how many delayed retries all commands together may queue. init must run first, because it
 * creates the handler and the API object that every other method uses.
 */
package com.velvedex.sygic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.sygic.sdk.remoteapi.Api;
import com.sygic.sdk.remoteapi.ApiCallback;
import com.sygic.sdk.remoteapi.ApiItinerary;
import com.sygic.sdk.remoteapi.ApiNavigation;
import com.sygic.sdk.remoteapi.ApiOptions;
import com.sygic.sdk.remoteapi.exception.GeneralException;
import com.sygic.sdk.remoteapi.model.Options;
import com.sygic.sdk.remoteapi.model.StopOffPoint;
import com.sygic.sdk.remoteapi.model.WayPoint;

import java.util.ArrayList;
import java.util.Iterator;

public class SygicWrapper {
    private static final String LOG_TAG = SygicWrapper.class.getCanonicalName();

    /**
     * Timeout argument passed to each blocking remote API call.
     */
    private static final int MAX_TIME = 30000;
    /**
     * Delay before a deferred command is retried.
     */
    private static final long START_DELAY = 2000;
    /**
     * Total number of retries all commands share until eventCnt is reset.
     */
    private static final int MAX_EVENTS = 10;
    /**
     * Zero, passed for every flags and numeric option argument of the remote calls below.
     */
    private static final int FLAGS = 0;

    /**
     * Integer form of true that the remote Options fields expect.
     */
    private static final int SYGIC_TRUE = 1;

    private Api mApi;

    private BroadcastReceiver mReceiver;
    private IntentFilter mFilter;
    private Handler mHandler;

    /**
     * Becomes true only in onServiceConnected and false on disconnect or event 1100; commands do
     * nothing remote while it is false.
     */
    private boolean mConnected = false;

    /**
     * Set once connect() has been requested and cleared by either service callback, so repeated
     * checkConnect calls don't reconnect while a bind is pending.
     */
    private boolean mConnecting = false;

    /**
     * Retries queued since the app was last seen running; postDelayed increments it, and only a
     * successful isStarted resets it to zero.
     */
    int eventCnt = 0;

    /**
     * Any receiver left from an earlier init is unregistered before a new one is registered, so
     * calling init twice doesn't leave two receivers on the application context. The handler is
     * bound to the calling thread's looper, so retries later run on that thread.
     */
    public void init(Context context) {
        mFilter = new IntentFilter();
        mFilter.addAction(SygicConsts.INTENT_ACTION_GPS_CLOSED);
        mFilter.addAction(SygicConsts.INTENT_ACTION_NO_DRIVE);
        mFilter.addAction(SygicConsts.INTENT_ACTION_NO_SDCARD);
        mFilter.addAction(SygicConsts.INTENT_ACTION_SERVICE_DESTROYED);
        mFilter.addAction(SygicConsts.INTENT_ACTION_SERVICE_RESTARTED);
        mFilter.addAction(SygicConsts.INTENT_ACTION_APP_STARTED);
        Context appContext = context.getApplicationContext();
        if (mReceiver != null) {
            appContext.unregisterReceiver(mReceiver);
        }
        mReceiver = new ServiceReceiver();
        // Android 14 delivers another app's broadcasts only to receivers flagged exported; the flag
        // exists from Android 13.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(mReceiver, mFilter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(mReceiver, mFilter);
        }
        mHandler = new Handler(Looper.myLooper());
        Log.d(LOG_TAG, "init context=  " + context);
        // The package and service name select the app to bind to; binding itself only starts when
        // checkConnect calls connect().
        mApi = Api.init(context, "com.sygic.truck", "com.sygic.truck.SygicService", new SygicApiCallback());
    }

    /**
     * Unlike the other commands this checks only mConnected and never calls checkConnect, so it
     * just waits for a connection started by another call such as isStarted.
     */
    public void startSygic(final boolean backgroud) {
        Log.d(LOG_TAG, "startSygic backgroud = " + backgroud);
        if (!mConnected) {
            postDelayed(new Runnable() {
                public void run() {
                    startSygic(backgroud);
                }
            });
            return;
        } else {
            try {
                Log.d(LOG_TAG, "++startSygic backgroud = " + backgroud);
                mApi.show(backgroud);
                Log.d(LOG_TAG, "--startSygic backgroud = " + backgroud);
            } catch (RemoteException re) {
                Log.e(LOG_TAG, "startSygic ", re);
            }
        }
    }

    /**
     * A false result also has a side effect: when unbound it starts connecting, so the next retry
     * can succeed. Any exception from the running check is reported as false rather than thrown.
     */
    public boolean isStarted() {
        Log.d(LOG_TAG, "++isStarted mConnected = " + mConnected + " mConnecting = " + mConnecting);
        boolean ret = false;
        if (!mConnected) {
            checkConnect();
            Log.d(LOG_TAG, "--isStarted FALSE");
            return false;
        } else {
            try {
                ret = Api.isApplicationRunning(MAX_TIME);
                // A confirmed running app restores the full retry budget for later commands.
                if (ret) {
                    eventCnt = 0;
                }
                Log.d(LOG_TAG, "--isStarted " + ret);
                return ret;
            } catch (Exception re) {
                Log.e(LOG_TAG, "isStarted ", re);
                Log.d(LOG_TAG, "--isStarted false");
                return false;
            }
        }
    }

    /**
     * The current options are read only to be logged; the new truck values go into a fresh Options
     * object, not the one just read, and that object is sent in a second call.
     */
    public void setTruckParameters(final int axle, final int totalLength, final int overallWeight, final int height, final int width) {
        Log.d(LOG_TAG, "setTruckParameters axle = " + axle + " totalLength = " + totalLength + " overallWeight = " + overallWeight + " height = " + height + " width = " + width);

        if (!isStarted()) {
            postDelayed(new Runnable() {
                public void run() {
                    setTruckParameters(axle, totalLength, overallWeight, height, width);
                }
            });
            return;
        } else {
            try {
                // Passing null reads the current options without changing them.
                Options options = ApiOptions.changeApplicationOptions(null, MAX_TIME);
                if (options != null) {
                    Log.d(LOG_TAG, "setTruckParameters current: " +
                            " bUseTruckAtt = " + options.bUseTruckAtt +
                            " nTruckWeightAxle = "
                            + options.nTruckWeightAxle +
                            " nTruckLenght = " + options.nTruckLenght +
                            " nTruckWeightTotal = " + options.nTruckWeightTotal +
                            " nTruckHeight = " + options.nTruckHeight +
                            " nTruckWidth = " + options.nTruckWidth);
                }

                options = new Options();
                options.bUseTruckAtt = SYGIC_TRUE;
                options.nTruckWeightAxle = axle;
                options.nTruckLenght = totalLength;
                options.nTruckWeightTotal = overallWeight;
                options.nTruckHeight = height;
                options.nTruckWidth = width;

                options = ApiOptions.changeApplicationOptions(options, MAX_TIME);
                if (options != null) {
                    Log.d(LOG_TAG, "setTruckParameters new: " +
                            " bUseTruckAtt = " + options.bUseTruckAtt +
                            " nTruckWeightAxle = "
                            + options.nTruckWeightAxle +
                            " nTruckLenght = " + options.nTruckLenght +
                            " nTruckWeightTotal = " + options.nTruckWeightTotal +
                            " nTruckHeight = " + options.nTruckHeight +
                            " nTruckWidth = " + options.nTruckWidth);
                }
            } catch (GeneralException ge) {
                Log.e(LOG_TAG, "setTruckParameters ", ge);
            }
        }
    }

    /**
     * Read-modify-write: the current options are fetched, two fields changed and the whole object
     * sent back, so other settings keep their values. If nothing can be read, the method returns
     * without writing.
     */
    public void setLoadRestrictions(final int loadRestrictions) {
        Log.d(LOG_TAG, "setLoadRestrictions");
        if (!isStarted()) {
            postDelayed(new Runnable() {
                public void run() {
                    setLoadRestrictions(loadRestrictions);
                }
            });
            return;
        } else {
            try {

                Options options = ApiOptions.changeApplicationOptions(null, MAX_TIME);
                if (options == null) {
                    Log.e(LOG_TAG, "setLoadRestrictions no current options");
                    return;
                }
                Log.d(LOG_TAG, "setLoadRestrictions current: bUseTruckAtt = " + options.bUseTruckAtt + " nLoadRestrictions = " + options.nLoadRestrictions);

                options.bUseTruckAtt = SYGIC_TRUE;
                options.nLoadRestrictions = loadRestrictions;
                Log.d(LOG_TAG, "setLoadRestrictions new: bUseTruckAtt = " + options.bUseTruckAtt + " nLoadRestrictions = " + options.nLoadRestrictions);
                ApiOptions.changeApplicationOptions(options, MAX_TIME);

            } catch (GeneralException ge) {
                Log.e(LOG_TAG, "setLoadRestrictions ", ge);
            }
        }
    }

    /**
     * Each value is a distinct single bit, from 0x0400 up to 0x80000, so any set can be combined
     * with | into one int, e.g. GENERAL | COAL = 0x0400 | 0x4000 = 0x4400.
     */
    final static int GENERAL = 0x0400;
    final static int EXPLOSIVE = 0x0800;
    final static int HARMFUL_TO_WATER = 0x1000;
    final static int AGRICULTURE = 0x2000;
    final static int COAL = 0x4000;
    final static int BUILDING = 0x8000;
    final static int SANITARY_VASTE = 0x10000;
    final static int SAND_AND_GRAVEL = 0x20000;
    final static int COMMODITY = 0x40000;
    final static int NATURAL_RESOURCES = 0x80000;

    /**
     * Coordinates are in degrees and become integers scaled by 100000, longitude first: fLat
     * 48.14816 and fLon 17.10674 become 4814816 and 1710674.
     */
    public void sendSingleStation(final String name, final float fLat, final float fLon) {
        Log.d(LOG_TAG, "sendSingleStation");
        if (!isStarted()) {
            postDelayed(new Runnable() {
                public void run() {
                    sendSingleStation(name, fLat, fLon);
                }
            });
            return;
        } else {
            try {
                Log.d(LOG_TAG, "++sendSingleStation fLat = " + fLat + " fLon = " + fLon);
                Api.getInstance().show(false);
                // Any navigation in progress is stopped before the new destination is started.
                ApiNavigation.stopNavigation(FLAGS);

                ApiNavigation.startNavigation(new WayPoint(name, Math.round(fLon * 100000), Math.round(fLat * 100000)), FLAGS, false, FLAGS);
                Log.d(LOG_TAG, "--sendSingleStation fLat = " + fLat + " fLon = " + fLon);
            } catch (GeneralException ge) {
                Log.e(LOG_TAG, "sendSingleStation ", ge);
            } catch (RemoteException re) {
                Log.e(LOG_TAG, "sendSingleStation ", re);
            }
        }
    }

    /**
     * Builds one comma-separated address string and lets the app resolve it. A postal code that is
     * not blank after trim replaces the city; a null part is joined as the text null.
     */
    public void sendSingleStation(final String name, final String houseNum, final String street, final String city, final String state, final String postal) {
        Log.d(LOG_TAG, "sendSingleStation");
        if (!isStarted()) {
            postDelayed(new Runnable() {
                public void run() {
                    sendSingleStation(name, houseNum, street, city, state, postal);
                }
            });
            return;
        } else {
            try {
                checkConnect();
                Api.getInstance().show(false);
                ApiNavigation.stopNavigation(FLAGS);

                String strAddress;

                if (postal != null && postal.trim().length() > 0) {
                    // Example: state "TX", postal "75001", street "Main St", houseNum "5" gives
                    // "TX,75001,Main St,5".
                    strAddress = state + "," + postal + "," + street + "," + houseNum;
                    Log.d(LOG_TAG, "++sendSingleStation name = " + name + " strAddress = " + strAddress);
                    ApiNavigation.navigateToAddress(strAddress, true, FLAGS, FLAGS);
                } else {
                    strAddress = state + "," + city + "," + street + "," + houseNum;
                    Log.d(LOG_TAG, "++sendSingleStation name = " + name + " strAddress = " + strAddress);
                    ApiNavigation.navigateToAddress(strAddress, true, FLAGS, FLAGS);
                }
                Log.d(LOG_TAG, "--sendSingleStation name = " + name);
            } catch (GeneralException ge) {
                Log.e(LOG_TAG, "sendSingleStation ", ge);
            } catch (RemoteException re) {
                Log.e(LOG_TAG, "sendSingleStation ", re);
            }
        }
    }

    /**
     * points holds coordinate pairs one after the other; each pair becomes one stop point scaled
     * by 100000, and the list is stored as an itinerary under name and then set as the route. Any
     * exception outside the per-pair loop is printed and the method ends.
     */
    public void sendRoute(final String name, final float[] points) {
        Log.d(LOG_TAG, "sendRoute");
        if (!isStarted()) {
            postDelayed(new Runnable() {
                public void run() {
                    sendRoute(name, points);
                }
            });
            return;
        } else {
            try {
                checkConnect();

                ApiNavigation.stopNavigation(FLAGS);
                ArrayList<StopOffPoint> stopPointsList = new ArrayList<StopOffPoint>();

                try {
                    // An itinerary with the same name is deleted first; a failure here is printed
                    // and ignored so the route is still built.
                    ApiItinerary.deleteItinerary(name, FLAGS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Api.getInstance().show(false);

                int pointCount = points.length;
                // With an odd length the last index has no partner, so points[i + 1] throws, the
                // inner catch logs it and that single value is dropped. Example: five values give
                // two stops, labelled "Via 0" and "Via 1".
                for (int i = 0; i < pointCount; i += 2) {
                    try {
                        StopOffPoint stopPoint = new StopOffPoint(false, false, 1, Math.round(points[i] * 100000), Math.round(points[i + 1] * 100000), -1, 0, "", "Via " + stopPointsList.size(), "");
                        // i is 0, 2, 4 and so on, so every pair except the first gets point type
                        // 1.
                        if (i >= 1) {
                            stopPoint.setPointType(1);
                        }
                        stopPointsList.add(stopPoint);

                        Log.d("waypoints", "Correct line " + Math.round(points[i] * 100000) + " " + Math.round(points[i + 1] * 100000));

                    } catch (Exception e) {
                        Log.d("waypoints", "Incorrect line " + Math.round(points[i] * 100000));
                    }
                }

                ApiItinerary.addItinerary(stopPointsList, name, FLAGS);
                ApiItinerary.setRoute(name, FLAGS, FLAGS);

                // The stop list is logged only for routes with more than two stops.
                if (stopPointsList.size() > 2) {
                    Iterator<StopOffPoint> iter = stopPointsList.iterator();
                    while (iter.hasNext()) {
                        StopOffPoint point = iter.next();
                        Log.d("waypoints", "StopOffPoint X=" + point.getLocation().getX() + " Y=" + point.getLocation().getY());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Only starts a bind when neither bound nor already binding; setting mConnecting afterwards
     * keeps later calls from repeating connect() until a callback answers.
     */
    public void checkConnect() {
        Log.d(LOG_TAG, "checkConnect  mApi = " + mApi + " mConnecting = " + mConnecting + " mConnected = " + mConnected);
        if (!mConnected && !mConnecting) {
            Log.d(LOG_TAG, "checkConnect connect");
            mApi.connect();
            mConnecting = true;
        }
    }

    /**
     * Once eventCnt reaches MAX_EVENTS the runnable is dropped, the command is lost, and the count
     * keeps rising until isStarted resets it.
     */
    private void postDelayed(Runnable runable) {
        if (eventCnt++ < MAX_EVENTS) {
            mHandler.postDelayed(runable, START_DELAY);
        } else {
            Log.d(LOG_TAG, "postDelayed skipped eventCnt = " + eventCnt);
        }
    }

    /**
     * Receives the app's service and state broadcasts registered in init and only logs their
     * action; it changes no state.
     */
    private class ServiceReceiver extends BroadcastReceiver {
        public ServiceReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(LOG_TAG, "onReceive BLOCKED action = " + action);
        }
    }

    private class SygicApiCallback implements ApiCallback {

        /**
         * Clears mConnecting so a later drop can trigger a new connect, then registers for events,
         * which arrive in onEvent.
         */
        public void onServiceConnected() {
            Log.d(LOG_TAG, "onServiceConnected prevState: mConnecting = " + mConnecting + " mConnected = " + mConnected);
            mConnected = true;
            mConnecting = false;
            try {
                Log.d(LOG_TAG, "onServiceConnected ++registerCallback");
                mApi.registerCallback();
                Log.d(LOG_TAG, "onServiceConnected --registerCallback");
            } catch (RemoteException re) {
                Log.e(LOG_TAG, "onServiceConnected ", re);
            }
        }

        /**
         * Clearing both flags lets the next isStarted call start a fresh bind through
         * checkConnect.
         */
        public void onServiceDisconnected() {
            Log.d(LOG_TAG, "onServiceDisconnected mConnecting = " + mConnecting + " mConnected = " + mConnected);
            mConnecting = false;
            mConnected = false;
            try {
                mApi.unregisterCallback();
            } catch (RemoteException e) {
                Log.e(LOG_TAG, "onServiceDisconnected ", e);
            }
        }

        public void onEvent(int eventId, String strEvent) {
            Log.d(LOG_TAG, "onEvent event = " + eventId + " data = " + strEvent);

            switch (eventId) {
                // Marks the wrapper unbound and disconnects; mConnecting is left as it was, so
                // checkConnect reconnects only if no bind is still pending.
                case 1100:
                    mConnected = false;
                    mApi.disconnect();
                    break;
            }
        }
    }
}
