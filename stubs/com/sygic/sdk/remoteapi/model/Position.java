// Stand-in for Sygic's remote API, which no registry serves: a point's coordinates.
package com.sygic.sdk.remoteapi.model;

public class Position {
    private final int x;
    private final int y;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
