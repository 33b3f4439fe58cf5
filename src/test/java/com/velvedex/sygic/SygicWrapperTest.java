/*
 * Exercises SygicWrapper against the Sygic stubs, whose Api singleton keeps the app's state in
 * public fields. Api.connect only posts the binding to the main looper, so no call reaches the app
 * until the Robolectric looper is idled; connect() does both steps. Tests then read the results
 * straight from the Api fields. Retry behaviour is measured by counting the wrapper's log lines,
 * which are logged under its canonical class name.
 */
package com.velvedex.sygic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sygic.sdk.remoteapi.Api;
import com.sygic.sdk.remoteapi.model.Options;
import com.sygic.sdk.remoteapi.model.StopOffPoint;
import com.sygic.sdk.remoteapi.model.WayPoint;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SygicWrapperTest {
    private final SygicWrapper sygic = new SygicWrapper();
    private Api app;

    @Before
    public void setUp() {
        sygic.init(RuntimeEnvironment.getApplication());
        app = Api.getInstance();
    }

    private void connect() {
        sygic.checkConnect();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the exact log messages under the wrapper's tag; a message logged once per try gives
     * the number of tries.
     */
    private static int attempts(String logLine) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SygicWrapper.class.getCanonicalName()))
            if (item.msg.equals(logLine))
                count++;
        return count;
    }

    @Test
    public void connectsOnTheLooperAndReceivesSygicBroadcasts() {
        assertFalse(sygic.isStarted());
        // Work is left pending on the looper right after init, and the wrapper reports started
        // only once that work has run. registerCallback sets app.callback only on a bound app.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sygic.isStarted());
        assertNotNull(app.callback);

        // The receiver's handling is observed only through its log line.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.sygic.intent.action.noDrive"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, attempts("onReceive BLOCKED action = com.sygic.intent.action.noDrive"));
    }

    @Test
    public void startSygicShowsTheAppOnceConnected() {
        connect();
        sygic.startSygic(true);
        assertTrue(app.shown);
    }

    @Test
    public void truckParametersAndLoadRestrictionsReachTheOptions() {
        connect();
        // Arguments map to axle weight, length, total weight, height and width, and bUseTruckAtt
        // is switched to 1.
        sygic.setTruckParameters(3, 16500, 40000, 400, 255);
        Options options = app.options;
        assertEquals(1, options.bUseTruckAtt);
        assertEquals(3, options.nTruckWeightAxle);
        assertEquals(16500, options.nTruckLenght);
        assertEquals(40000, options.nTruckWeightTotal);
        assertEquals(400, options.nTruckHeight);
        assertEquals(255, options.nTruckWidth);

        sygic.setLoadRestrictions(SygicWrapper.EXPLOSIVE | SygicWrapper.COAL);
        // The combined mask reaches nLoadRestrictions unchanged. Length is still 16500, showing
        // that the change starts from the options the app already holds.
        assertEquals(0x4800, app.options.nLoadRestrictions);
        assertEquals(16500, app.options.nTruckLenght);

        // When reading the options gives null, setLoadRestrictions must write nothing back, so the
        // app's options stay null.
        app.options = null;
        sygic.setLoadRestrictions(SygicWrapper.GENERAL);
        assertNull(app.options);
    }

    @Test
    public void singleStationNavigatesToCoordinatesOrAddress() {
        connect();
        // Degrees are scaled by 100,000 to ints, with longitude as x and latitude as y (48.123456
        // gives y 4812346).
        sygic.sendSingleStation("Depot", 48.123456f, 11.654321f);
        WayPoint point = (WayPoint) app.destination;
        assertEquals("Depot", point.name);
        assertEquals(1165432, point.x);
        assertEquals(4812346, point.y);

        sygic.sendSingleStation("Depot", "7", "Main St", "Springfield", "IL", "62701");
        // The address reads state, zip, street and number, with city and name left out. A blank
        // zip at 200 makes the city take the zip's place.
        assertEquals("IL,62701,Main St,7", app.destination);
        sygic.sendSingleStation("Depot", "7", "Main St", "Springfield", "IL", " ");
        assertEquals("IL,Springfield,Main St,7", app.destination);
    }

    @Test
    public void routeIsStoredUnderItsNameAndReplacedWhenSentAgain() {
        connect();
        // The float array holds latitude/longitude pairs, so three pairs give three points
        // captioned "Via 0" to "Via 2". The first point has type 0 and the rest have type 1. Route
        // points put latitude in x: 48.1 gives x 4810000.
        sygic.sendRoute("Tour", new float[] { 48.1f, 11.5f, 48.2f, 11.6f, 48.3f, 11.7f });
        ArrayList<StopOffPoint> route = app.itineraries.get("Tour");
        // setRoute stores the same list that the itinerary holds, not a copy.
        assertSame(route, app.route);
        assertEquals(3, route.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("Via " + i, route.get(i).caption);
            assertEquals(i == 0 ? 0 : 1, route.get(i).pointType);
        }
        assertEquals(4810000, route.get(0).getLocation().getX());
        assertEquals(1150000, route.get(0).getLocation().getY());

        // Resending under the same name replaces the stored list instead of appending to it, and
        // the route follows the new list.
        sygic.sendRoute("Tour", new float[] { 47.5f, 10.5f, 47.6f, 10.6f });
        assertEquals(2, app.itineraries.get("Tour").size());
        assertSame(app.itineraries.get("Tour"), app.route);
    }

    @Test
    public void callsBeforeTheConnectionAreRetriedOrDropped() {
        // Before binding, Api.app() throws. The first idle only binds, and the axle weight is
        // still 0. Within 2 s a retry applies the parameters.
        sygic.setTruckParameters(2, 12000, 18000, 380, 250);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, app.options.nTruckWeightAxle);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, app.options.nTruckWeightAxle);

        SygicWrapper idle = new SygicWrapper();
        idle.init(RuntimeEnvironment.getApplication());
        // The counts fit one try at once and one every 2 s: 10 tries by 19 s, the 11th at 20 s,
        // then no more tries even 60 s later, and the app is never shown.
        idle.startSygic(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals(10, attempts("startSygic backgroud = false"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(11, attempts("startSygic backgroud = false"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(11, attempts("startSygic backgroud = false"));
        assertFalse(Api.getInstance().shown);
    }

    @Test
    public void event1100DisconnectsAndTheNextCheckReconnects() {
        connect();
        // Event 1100 leaves the app unbound and the wrapper not started. Idling the looper alone
        // is then enough to reconnect, without another checkConnect.
        app.callback.onEvent(1100, "");
        assertFalse(Api.isApplicationRunning(0));
        assertFalse(sygic.isStarted());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sygic.isStarted());
    }
}
