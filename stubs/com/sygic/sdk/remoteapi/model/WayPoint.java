// Stand-in for Sygic's remote API, which no registry serves: a named destination.
package com.sygic.sdk.remoteapi.model;

public class WayPoint {
    public final String name;
    public final int x;
    public final int y;

    public WayPoint(String name, int x, int y) {
        this.name = name;
        this.x = x;
        this.y = y;
    }
}
