// Stand-in for Sygic's remote API, which no registry serves: the app's destination.
package com.sygic.sdk.remoteapi;

import com.sygic.sdk.remoteapi.exception.GeneralException;
import com.sygic.sdk.remoteapi.model.WayPoint;

public class ApiNavigation {
    public static void stopNavigation(int maxTime) throws GeneralException {
        Api.app().destination = null;
    }

    public static void startNavigation(WayPoint wayPoint, int flags, boolean search, int maxTime) throws GeneralException {
        Api.app().destination = wayPoint;
    }

    public static void navigateToAddress(String address, boolean search, int flags, int maxTime) throws GeneralException {
        Api.app().destination = address;
    }
}
