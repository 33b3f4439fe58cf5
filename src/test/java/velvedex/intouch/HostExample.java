/*
 * Drives every wrapper in turn as a host app would: two ALK tours, a Sygic session from init
 * through truck options, destinations and a route, and construction of both Xamarin wrapper
 * classes. It then prints the state these calls left in AlkMsg, Api, Runtime and TypeManager.
 */
package velvedex.intouch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import Velvedex.InTouch.Presentation.M4A.ActionProviders.DrivingPeriodActionProvider;
import Velvedex.InTouch.Presentation.M4A.ActionProviders.DrivingPeriodActionProvider_DrivingStateAdapter;

import com.alk.sdk.AlkMsg;
import com.sygic.sdk.remoteapi.Api;
import com.sygic.sdk.remoteapi.model.StopOffPoint;
import com.sygic.sdk.remoteapi.model.WayPoint;
import com.velvedex.alk.AlkWrapper;
import com.velvedex.sygic.SygicWrapper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host app's part, under Robolectric, and prints what the stand-ins hold. It asserts
 * nothing; surefire's default includes skip it, so only the README's command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();

        // Coordinates go in as float degrees; the AlkMsg stub records them as ints scaled by
        // 1,000,000.
        AlkWrapper.SendTour("Depot", "12", "Main St", "Springfield", "IL", "62701", 39.7817f, -89.6501f);
        AlkWrapper.SendTour("Customer", "400", "Water St", "Peoria", "IL", "61602", 40.6936f, -89.589f);

        SygicWrapper sygic = new SygicWrapper();
        sygic.init(context);
        // checkConnect, startSygic and the two option calls all run before the looper has bound
        // Api. The 2-second idle lets the binding and the wrapper's retries complete, as
        // SygicWrapperTest shows.
        sygic.checkConnect();
        sygic.startSygic(false);
        sygic.setTruckParameters(3, 16500, 40000, 400, 255);
        // The combined value is 0x4800, which SygicWrapperTest expects for EXPLOSIVE | COAL.
        sygic.setLoadRestrictions(0x0800 | 0x4000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        sygic.sendSingleStation("Depot", 39.7817f, -89.6501f);
        // The destination is read at once, because the next sendSingleStation overwrites
        // Api.destination.
        WayPoint wayPoint = (WayPoint) Api.getInstance().destination;
        sygic.sendSingleStation("Customer", "400", "Water St", "Peoria", "IL", "61602");
        Object address = Api.getInstance().destination;
        sygic.sendRoute("Tour", new float[] { 39.7817f, -89.6501f, 40.1f, -89.6f, 40.6936f, -89.589f });

        // These are built only so that their registrations and activations can be printed below.
        DrivingPeriodActionProvider provider = new DrivingPeriodActionProvider(context);
        DrivingPeriodActionProvider_DrivingStateAdapter adapter = new DrivingPeriodActionProvider_DrivingStateAdapter();
        DrivingPeriodActionProvider_DrivingStateAdapter adapterWithContext = new DrivingPeriodActionProvider_DrivingStateAdapter(context);

        System.out.println("CoPilot received " + AlkMsg.receivedTrips.size() + " trips:");
        // Trips print in the order CoPilot received them, one line per stop, with every field of
        // the stop.
        for (List<Object[]> trip : AlkMsg.receivedTrips)
            for (Object[] stop : trip)
                System.out.println("  stop " + Arrays.toString(stop));

        Api app = Api.getInstance();
        System.out.println("Sygic shown: " + app.shown + ", running: " + Api.isApplicationRunning(0));
        System.out.println("Sygic options: bUseTruckAtt=" + app.options.bUseTruckAtt + " axle=" + app.options.nTruckWeightAxle
                + " length=" + app.options.nTruckLenght + " weight=" + app.options.nTruckWeightTotal + " height=" + app.options.nTruckHeight
                + " width=" + app.options.nTruckWidth + " loadRestrictions=0x" + Integer.toHexString(app.options.nLoadRestrictions));
        System.out.println("Sygic destinations: " + wayPoint.name + " x=" + wayPoint.x + " y=" + wayPoint.y + ", then address \"" + address + "\"");
        for (Map.Entry<String, ArrayList<StopOffPoint>> itinerary : app.itineraries.entrySet()) {
            // The identity comparison marks the itinerary that setRoute made the current route.
            System.out.println("Sygic itinerary " + itinerary.getKey() + (itinerary.getValue() == app.route ? " (the route):" : ":"));
            for (StopOffPoint point : itinerary.getValue())
                System.out.println("  " + point.caption + " x=" + point.getLocation().getX() + " y=" + point.getLocation().getY() + " type=" + point.pointType);
        }

        // registered is a HashMap, so the order of these lines is not fixed.
        for (Map.Entry<String, List<String>> registered : mono.android.Runtime.registered.entrySet())
            System.out.println("Registered " + registered.getKey() + ": " + registered.getValue());
        for (Object instance : new Object[] { provider, adapter, adapterWithContext }) {
            // Each activation holds the type name, the signature and a parameter array, which is
            // cast so that Arrays.toString prints each parameter.
            Object[] activation = mono.android.TypeManager.activated.get(instance);
            System.out.println("Activated " + instance.getClass().getSimpleName() + " as " + activation[0] + " (" + activation[1] + ") with "
                    + Arrays.toString((Object[]) activation[2]));
        }
    }
}
