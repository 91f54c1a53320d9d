/*
 * Opens each screen on its own under Robolectric, with no extras, and checks what a screen shows
 * without a position. It covers the About text, a single asset-font span over each action-bar
 * title, the up arrow closing the screen, and that Init and LiveLocation's map fragment lay out.
 */
package com.telsator.locateme;

import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.TextPaint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubs.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void noNetwork() throws IOException {
        // Runs WebServices.start() before every test, the same setup WebServicesTest uses for the
        // screens opened here.
        WebServices.start();
    }

    @Test
    public void aboutShowsItsText() {
        AboutApp about = Robolectric.buildActivity(AboutApp.class).setup().get();
        assertTrue(Device.text(about, R.id.about_app).startsWith("Get your current location address instantly."));
    }

    @Test
    public void everyScreenShowsItsTitleInTheAssetFontAndUpClosesIt() {
        Class<?>[] screens = {AboutApp.class, DirectionalAddr.class, MyWeather.class, NearByPlaces.class, Options.class, UserHistory.class};
        for (Class<?> screen : screens) {
            AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(screen.asSubclass(AppCompatActivity.class)).setup().get();
            CharSequence title = activity.getSupportActionBar().getTitle();
            // Exactly one span is expected, so a title styled twice or not at all fails with the
            // screen's name in the message.
            TypefaceSpan[] spans = ((Spanned) title).getSpans(0, title.length(), TypefaceSpan.class);
            assertEquals(screen.getSimpleName(), 1, spans.length);
            TextPaint paint = new TextPaint();
            // updateDrawState goes through updateMeasureState, so the paint's typeface is the one
            // loaded from the asset, and its shadow reports the asset's file name as the family.
            spans[0].updateDrawState(paint);
            Typeface font = paint.getTypeface();
            assertEquals("blokletters_viltstift.ttf", shadowOf(font).getFontDescription().getFamilyName());

            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void initAndTheMapOpen() {
        assertNotNull(Robolectric.buildActivity(Init.class).setup().get().findViewById(R.id.name));
        assertNotNull(Robolectric.buildActivity(LiveLocation.class).setup().get().getSupportFragmentManager().findFragmentById(R.id.map).getView());
    }
}
