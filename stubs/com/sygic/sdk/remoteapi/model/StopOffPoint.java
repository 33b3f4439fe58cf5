// Stand-in for Sygic's remote API, which no registry serves: a point of an itinerary.
package com.sygic.sdk.remoteapi.model;

public class StopOffPoint {
    public final String caption;
    public int pointType;
    private final Position location;

    public StopOffPoint(boolean visited, boolean checked, int id, int x, int y, int offset, int time, String iso, String caption, String address) {
        this.location = new Position(x, y);
        this.caption = caption;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public Position getLocation() {
        return location;
    }
}
