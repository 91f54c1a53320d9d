/*
 * Drives the launcher through Robolectric. On a first start with no account it goes to Init, and
 * on to MainActivity once a name is submitted. A signed-in MainActivity with a GPS fix lists the
 * geocoded address and passes the position to the screens it opens.
 */
package com.telsator.locateme;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account, the current place, and the main screen's way to the others. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The address the tests expect for the fix at 28.6301, 77.2201; HistoryTest also uses it for
     * the rows it saves.
     */
    static final String CENTRE = "7 Central Park Road, Connaught Place, New Delhi 110001, India";

    @Test
    public void firstStartAsksForTheNameAndALaterStartGoesStraightToMain() throws Exception {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No account is stored yet, so onCreate has started Init and finished; follow builds the
        // Init it started.
        assertTrue(first.isFinishing());
        Init init = Device.follow(first);

        init.findViewById(R.id.sub).performClick();
        // An empty name is refused with a toast, and Init stays open.
        assertEquals("Please enter your Name", ShadowToast.getTextOfLatestToast());
        assertFalse(init.isFinishing());

        ((EditText) init.findViewById(R.id.name)).setText("Alex");
        init.findViewById(R.id.sub).performClick();
        assertTrue(init.isFinishing());
        MainActivity main = Device.follow(init);
        assertFalse(main.isFinishing());
        // The stored name sends it on to no screen but the location permission's question.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void aGpsFixListsItsAddressAndATapSearchesNearbyThere() throws Exception {
        MainActivity main = Device.signedInMain(28.6301, 77.2201);
        View place = Device.row(main, R.id.recycler_view_place, 0);
        assertEquals(CENTRE, Device.text(place, R.id.textViewTitle));

        // The row's click opens NearByPlaces with the fix under the same "lat" and "long" keys
        // that MainActivity uses.
        place.performClick();
        Intent nearby = shadowOf(main).getNextStartedActivity();
        assertEquals(NearByPlaces.class.getName(), nearby.getComponent().getClassName());
        assertEquals(28.6301, nearby.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(77.2201, nearby.getDoubleExtra("long", 0), 1e-9);
    }

    @Test
    public void aFixWithNoAddressNearbyToastsAndListsNothing() {
        MainActivity main = Device.signedInMain(10, 10);
        assertEquals("Failed to get the Address, Please Try Again.", ShadowToast.getTextOfLatestToast());
        // onLocationChanged sets an adapter only when an address was found, so the adapter stays
        // null here.
        assertNull(((RecyclerView) main.findViewById(R.id.recycler_view_place)).getAdapter());
    }

    @Test
    public void weatherAndDirectionsGetThePosition() {
        MainActivity main = Device.signedInMain(28.6301, 77.2201);
        int[] buttons = {R.id.weather, R.id.directional};
        Class<?>[] screens = {MyWeather.class, DirectionalAddr.class};
        // Both buttons are checked against one fix, each popping its own started intent in turn.
        for (int i = 0; i < 2; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(28.6301, next.getDoubleExtra("lat", 0), 1e-9);
            assertEquals(77.2201, next.getDoubleExtra("long", 0), 1e-9);
        }
    }
}
