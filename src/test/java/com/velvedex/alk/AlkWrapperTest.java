/*
 * Sends tours through AlkWrapper.SendTour to the AlkMsg stub and reads back AlkMsg.receivedTrips,
 * which only grows when Msg_SendTrip finds CoPilot connected. Each tour must arrive as its own
 * trip holding a single stop, and a tour sent while CoPilot is down must be lost rather than
 * delivered later.
 */
package com.velvedex.alk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alk.sdk.AlkMsg;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlkWrapperTest {
	@Before
	public void clearTrips() {
		// receivedTrips is static and JUnit fixes no test order, so it is emptied before each
		// test.
		AlkMsg.receivedTrips.clear();
	}

	@Test
	public void eachTourReachesCoPilotAsATripWithOneStop() {
		AlkWrapper.SendTour("Depot", "12", "Main St", "Springfield", "IL", "62701", 39.75f, -89.25f);
		AlkWrapper.SendTour("Yard", "3", "Oak Rd", "Peoria", "AZ", "", 40.5f, -89.5f);

		assertEquals(2, AlkMsg.receivedTrips.size());
		assertEquals(1, AlkMsg.receivedTrips.get(0).size());
		assertEquals(1, AlkMsg.receivedTrips.get(1).size());
		// Stop fields follow Msg_TripAddStopWithHouseNum: name, house number, street, city, state,
		// zip, county, lat, lng. County arrives as null, and coordinates arrive as ints scaled by
		// 1,000,000 (39.75 gives 39750000). copyOf drops the trailing fields.
		assertArrayEquals(new Object[] { "Depot", "12", "Main St", "Springfield", "IL", "62701", null, 39750000, -89250000 },
				Arrays.copyOf(AlkMsg.receivedTrips.get(0).get(0), 9));
		assertArrayEquals(new Object[] { "Yard", "3", "Oak Rd", "Peoria", "AZ", "", null, 40500000, -89500000 },
				Arrays.copyOf(AlkMsg.receivedTrips.get(1).get(0), 9));
	}

	/**
	 * The stub connects from its own thread after a 100 ms sleep, so the timeout bounds the test
	 * if a connection never comes.
	 */
	@Test(timeout = 30000)
	public void aTourWhileCoPilotIsDownGivesUpAndTheNextStartsUpAgain() throws Exception {
		// quitCoPilot clears coPilotRunning and connected, so a start-up thread never connects and
		// Msg_SendTrip refuses the trip.
		AlkMsg.quitCoPilot();
		AlkWrapper.SendTour("Depot", "12", "Main St", "Springfield", "IL", "62701", 39.75f, -89.25f);
		assertEquals(0, AlkMsg.receivedTrips.size());

		// With CoPilot running again, only the Yard tour arrives, showing the Depot tour was not
		// held and resent.
		AlkMsg.coPilotRunning = true;
		AlkWrapper.SendTour("Yard", "3", "Oak Rd", "Peoria", "AZ", "", 40.5f, -89.5f);
		assertEquals(1, AlkMsg.receivedTrips.size());
		assertEquals("Yard", AlkMsg.receivedTrips.get(0).get(0)[0]);
	}
}
