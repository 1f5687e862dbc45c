/*
 * Tests the new sales partner form, opened the way a user opens it, from the Start tab's button. A
 * complete form with an outside photo is stored by the stub and the form closes. An empty form
 * lists every field error in one toast and sends nothing. A save that fails because the stub is
 * down keeps the form open and keeps its photo name.
 */
package de.brasatia.ortel.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import de.brasatia.ortel.AppTestBase;
import de.brasatia.ortel.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NewBrancheTest extends AppTestBase {

    /** Opens NewBranche the way the user does: the button of the Start tab. */
    private ActivityController<NewBranche> open() {
        startApp();
        TabStart start = tab(0);
        ((ViewGroup) start.text_start.getParent()).getChildAt(1).performClick();
        Intent intent = shadowOf((Application) model).getNextStartedActivity();
        assertEquals(NewBranche.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch started activities by itself, so the intent the click
        // recorded is replayed into a new controller.
        return Robolectric.buildActivity(NewBranche.class, intent).setup();
    }

    private void fill(Activity form) {
        ((TextView) form.findViewById(R.id.edit_nb_company_value)).setText("Phone \"Point\"");
        ((TextView) form.findViewById(R.id.edit_nb_street_value)).setText("Ringstr. 5");
        ((TextView) form.findViewById(R.id.edit_nb_postcode_value)).setText("20095");
        ((TextView) form.findViewById(R.id.edit_nb_city_value)).setText("Hamburg");
        // Leaves the photo unset, so the save below depends on the photo taken through the camera.
        form.findViewById(R.id.radio_nb_shop_exists_yes).performClick();
    }

    @Test
    public void requestWithPhotoIsSavedToTheService() {
        ActivityController<NewBranche> controller = open();
        NewBranche form = controller.get();
        fill(form);
        form.findViewById(R.id.button_photo_outside).performClick();
        takePhoto(Activity.RESULT_OK);
        // The pause and resume cycle comes before the check that the photo button shows the done
        // icon.
        controller.pause().resume();
        ImageButton photo = form.findViewById(R.id.button_photo_outside);
        assertEquals(R.drawable.ic_photo_done, shadowOf(photo.getDrawable()).getCreatedFromResId());
        form.findViewById(R.id.button_save_visit).performClick();
        assertTrue(form.isFinishing());
        Map<String, String> stored = stub.newBranches.get(0);
        // The company was typed with double quotes, so this shows that they are removed before
        // storing.
        assertEquals("Phone Point", stored.get("company"));
        assertEquals("Hamburg", stored.get("city"));
        // The yes radio button arrives at the service as "1".
        assertEquals("1", stored.get("shop_exists"));
        assertTrue(stored.get("photo_outside").matches("IMG_\\d+_branche_photo_outside_\\d{8}-\\d{6}\\.jpg"));
        // After a successful save, the request's photo field is emptied.
        assertEquals("", model.getNewBrancheRequest().getPhoto_outside());
    }

    @Test
    public void emptyFormListsAllErrorsAndSavesNothing() {
        NewBranche form = open().get();
        form.findViewById(R.id.button_save_visit).performClick();
        String errors = ShadowToast.getTextOfLatestToast();
        // The single toast must contain all six error strings: one for each empty field and one
        // for the missing photo.
        for (int error : new int[] {R.string.error_nb_company, R.string.error_nb_street, R.string.error_nb_postcode,
                R.string.error_nb_city, R.string.error_nb_shop_exists, R.string.error_nb_photo_outside})
            assertTrue(errors, errors.contains(form.getString(error)));
        assertFalse(form.isFinishing());
        assertTrue(stub.newBranches.isEmpty());
    }

    @Test
    public void failedSaveKeepsTheFormOpen() {
        NewBranche form = open().get();
        fill(form);
        // Sets the photo name directly, without the camera, so only the stopped stub can make the
        // save fail.
        model.getNewBrancheRequest().setPhoto_outside("IMG_1_branche_photo_outside.jpg");
        stub.stop();
        form.findViewById(R.id.button_save_visit).performClick();
        assertEquals(form.getString(R.string.error_db_insert), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // The photo name survives the failed save, so a retry needs no new photo.
        assertEquals("IMG_1_branche_photo_outside.jpg", model.getNewBrancheRequest().getPhoto_outside());
    }
}
