// Stand-in for Sygic's remote API, which no registry serves: what the app calls back.
package com.sygic.sdk.remoteapi;

public interface ApiCallback {
    void onServiceConnected();

    void onServiceDisconnected();

    void onEvent(int eventId, String strEvent);
}
