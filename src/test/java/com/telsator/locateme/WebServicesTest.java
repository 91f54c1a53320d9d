/*
 * Runs NearByPlaces, MyWeather and DirectionalAddr at a fixed position, with WebServices and
 * ShadowGeocoder answering, and checks the lists, cards, weather fields and direction rows they
 * show. Each screen is built with "lat" and "long" extras through Device.at, and screens that load
 * in the background are awaited with Device.waitFor.
 */
package com.telsator.locateme;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.TimeZone;

import stubs.ShadowGeocoder;
import stubs.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby places, a card, the weather and directions, over the stand-ins of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {

    @Before
    public void services() throws IOException {
        WebServices.start();
        // answersLeft is static, so it is reset before every test; otherwise the limit of 1 set in
        // directionsWithNoAddressNearbyToast would carry into later tests.
        ShadowGeocoder.answersLeft = -1;
    }

    private NearByPlaces nearby() throws InterruptedException {
        final NearByPlaces nearby = Device.at(NearByPlaces.class, 28.63, 77.22);
        // Waits until the list has an adapter, which the test takes as the sign that loading is
        // done.
        Device.waitFor(() -> ((RecyclerView) nearby.findViewById(R.id.recycler_view_nearby)).getAdapter() != null);
        return nearby;
    }

    @Test
    public void nearbyListsTheNearestMatchingPlaceOfEachSearch() throws Exception {
        NearByPlaces nearby = nearby();
        String[] titles = {"Hospital", "ATM", "Railway/Metro Station", "Bus Stand", "Restaurant"};
        String[] names = {"City Care Hospital", "State Bank ATM", "Central Metro Station", "Park Road Bus Stand", "Spice Garden Restaurant"};
        // Five searches give five cards, one per title, in the order of the titles array.
        assertEquals(5, ((RecyclerView) nearby.findViewById(R.id.recycler_view_nearby)).getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            View card = Device.row(nearby, R.id.recycler_view_nearby, i);
            assertEquals("Near By - " + titles[i], Device.text(card, R.id.title_nearby));
            assertEquals(names[i], Device.text(card, R.id.name_nearby));
        }
    }

    @Test
    public void aCardCopiesSharesAndMapsItsPlace() throws Exception {
        NearByPlaces nearby = nearby();
        View card = Device.row(nearby, R.id.recycler_view_nearby, 0);
        String address = "14 Park Street, Connaught Place, New Delhi 110001, India";

        card.findViewById(R.id.copy_nearby).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The card copies the place's address, not its name.
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        card.findViewById(R.id.share_nearby).performClick();
        Intent chooser = shadowOf(nearby).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("City Care Hospital") && text.contains(address));

        card.findViewById(R.id.map_nearby).performClick();
        LiveLocation map = Device.follow(nearby);
        Device.idle();
        // The map fragment's view is read as a TextView listing its markers and camera; the camera
        // centres on the nearby place at 28.633, 77.221, a little north-east of the user's 28.63,
        // 77.22.
        String shown = ((TextView) map.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
        assertEquals("Marker: Your Location at 28.63,77.22\n"
                + "Marker: Near By Location at 28.633,77.221\n"
                + "Camera: 28.633,77.221 zoom 15.0", shown);
    }

    @Test
    public void weatherShowsTheNearestReadingInCelsius() throws Exception {
        // Fixing the time zone to UTC makes the sunrise and sunset times render the same on every
        // machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        final MyWeather weather = Device.at(MyWeather.class, 28.63, 77.22);
        // The temperature view becoming visible is taken as the sign that the reading has been
        // shown.
        Device.waitFor(() -> weather.findViewById(R.id.temp).getVisibility() == View.VISIBLE);
        int[] ids = {R.id.type1, R.id.type_desc, R.id.temp, R.id.minmax, R.id.pres, R.id.humi, R.id.windspeed,
                R.id.clouds_per, R.id.sunrise, R.id.sunset, R.id.city};
        String[] shown = {"Haze", "haze", "27°", "25/29", "Pressure: 1012atm", "Humidity: 48%", "Wind Speed: 3.1m/s",
                "Clouds: 20%", "Sunrise: 01:15", "Sunset: 11:58", "New Delhi"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], Device.text(weather, ids[i]));
        }
    }

    @Test
    public void northGivesFourAddressesEachAStepFurther() {
        DirectionalAddr directions = Device.at(DirectionalAddr.class, 28.63, 77.22);
        directions.findViewById(R.id.direc_button).performClick();
        assertEquals("Nearest Addresses for North Direction:", Device.text(directions, R.id.title_dir));
        int[] rows = {R.id.addr_dir1, R.id.addr_dir2, R.id.addr_dir3, R.id.addr_dir4};
        for (int j = 0; j < 4; j++) {
            // For j = 0 to 3 the house numbers are 13, 23, 33 and 43, and the postal codes end in
            // 1, 2, 3 and 4, one row per step.
            assertEquals((10 * j + 13) + " Minto Road, New Delhi 11000" + (j + 1) + ", India", Device.text(directions, rows[j]));
        }
    }

    @Test
    public void directionsWithNoAddressNearbyToast() {
        DirectionalAddr directions = Device.at(DirectionalAddr.class, 10, 10);
        directions.findViewById(R.id.direc_button).performClick();
        assertEquals("Failed to get the Address, Please Try Again.", ShadowToast.getTextOfLatestToast());
        // At 10, 10 no address is found, so the first row stays empty.
        assertEquals("", Device.text(directions, R.id.addr_dir1));

        // The network drops after the first step: the second row shows no stale address.
        directions = Device.at(DirectionalAddr.class, 28.63, 77.22);
        // Set after the screen is built and before the click, so the first step's lookup is
        // answered and the later ones are not.
        ShadowGeocoder.answersLeft = 1;
        directions.findViewById(R.id.direc_button).performClick();
        assertEquals("13 Minto Road, New Delhi 110001, India", Device.text(directions, R.id.addr_dir1));
        assertEquals("", Device.text(directions, R.id.addr_dir2));
    }
}
