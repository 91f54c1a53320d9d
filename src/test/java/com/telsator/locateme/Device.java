/*
 * Gives the tests shared steps for acting as the device and the user: building screens from
 * intents, running main-looper work, and reading rows and texts.
 */
package com.telsator.locateme;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do as the device and its user: GPS fixes, opening the screens that the app starts,
 * waiting for background work, reading rows and texts.
 */
final class Device {

    /** MainActivity after an account was made, with location allowed and a GPS fix at lat/lon. */
    static MainActivity signedInMain(double lat, double lon) {
        Context app = RuntimeEnvironment.getApplication();
        AksHelper account = new AksHelper(app);
        // The account must exist before MainActivity is built, or its onCreate hands over to Init
        // and finishes.
        account.insertData("Alex");
        account.close();
        // Granted before setup, because onCreate registers for updates only when access has
        // already been granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        // MainActivity listens to this same LocationManager, so the simulated fix reaches its
        // onLocationChanged; idle then runs any work posted to the main looper.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        return main;
    }

    /** Opens the screen that the given screen started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The intent itself is passed on so its extras, such as "lat" and "long", reach the new
        // screen; the class is found from the name in the intent's component.
        return (T) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    static <T extends Activity> T at(Class<T> screen, double lat, double lon) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("lat", lat).putExtra("long", lon);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until background work has shown its result. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds of 25 ms, about 5 s, idling the main looper each round so
        // results posted from background threads are applied; the final assert fails the test if
        // done never becomes true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static View row(Activity screen, int recyclerId, int position) {
        RecyclerView list = (RecyclerView) screen.findViewById(recyclerId);
        // Scrolling and idling lay the row out, since findViewHolderForAdapterPosition only finds
        // holders that have been laid out.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }
}
