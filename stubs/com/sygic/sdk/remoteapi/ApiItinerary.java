// Stand-in for Sygic's remote API, which no registry serves: the app's named itineraries and route.
package com.sygic.sdk.remoteapi;

import com.sygic.sdk.remoteapi.exception.GeneralException;
import com.sygic.sdk.remoteapi.model.StopOffPoint;

import java.util.ArrayList;

public class ApiItinerary {
    public static void addItinerary(ArrayList<StopOffPoint> points, String name, int maxTime) throws GeneralException {
        Api.app().itineraries.put(name, points);
    }

    public static void deleteItinerary(String name, int maxTime) throws GeneralException {
        if (Api.app().itineraries.remove(name) == null)
            throw new GeneralException("No itinerary " + name);
    }

    public static void setRoute(String name, int flags, int maxTime) throws GeneralException {
        Api app = Api.app();
        if (!app.itineraries.containsKey(name))
            throw new GeneralException("No itinerary " + name);
        app.route = app.itineraries.get(name);
    }
}
