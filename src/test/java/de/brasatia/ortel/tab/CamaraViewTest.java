/*
 * Drives CamaraView through the photo buttons of the VB report tab: a button click starts
 * CamaraView, which fires a capture intent, and the test answers that intent with a result code. A
 * returned photo's file name goes only into the field of the button that asked for it, and a
 * cancel stores nothing. A recreated view waits for the result of the capture it had already
 * started instead of starting another.
 */
package de.brasatia.ortel.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import de.brasatia.ortel.AppTestBase;
import de.brasatia.ortel.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class CamaraViewTest extends AppTestBase {

    @Test
    public void photoNameLandsInTheFieldOfItsIdentifier() {
        startApp();
        TabVisitVB visit = tab(3);
        visit.findViewById(R.id.button_special_promo_made_photo).performClick();
        CamaraView camera = takePhoto(Activity.RESULT_OK);
        assertTrue(camera.isFinishing());
        // The pattern expects IMG_, digits, the field name, an 8-digit date and a 6-digit time,
        // for example IMG_12_special_promo_made_photo_20261217-090500.jpg.
        assertTrue(model.getVisitprotocoll().getSpecial_promo_made_photo().matches("IMG_\\d+_special_promo_made_photo_\\d{8}-\\d{6}\\.jpg"));
        assertEquals("", model.getVisitprotocoll().getPhoto_outside());
    }

    @Test
    public void cancelStoresNothing() {
        startApp();
        TabVisitVB visit = tab(3);
        visit.findViewById(R.id.button_photo_outside).performClick();
        CamaraView camera = takePhoto(Activity.RESULT_CANCELED);
        assertTrue(camera.isFinishing());
        assertEquals("", model.getVisitprotocoll().getPhoto_outside());
    }

    @Test
    public void recreatedViewWaitsForThePhotoItStarted() {
        startApp();
        TabVisitVB visit = tab(3);
        visit.findViewById(R.id.button_photo_outside).performClick();
        ActivityController<CamaraView> camera = openCamera().setup();
        Intent capture = shadowOf(camera.get()).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        camera.recreate();
        // Recreating must not fire a second capture; the result of the first capture still reaches
        // the new instance.
        assertNull(shadowOf(camera.get()).getNextStartedActivity());
        shadowOf(camera.get()).receiveResult(capture, Activity.RESULT_OK, null);
        // The stored name equals the last path segment of the EXTRA_OUTPUT URI, so the field names
        // the file the camera was told to write.
        assertEquals(output.getLastPathSegment(), model.getVisitprotocoll().getPhoto_outside());
    }
}
