/*
 * Tests the signature tab with a complete VB report for shop 4713 and a visit with RL answer.
 * touch sends single motion events to the DrawView, and the clear and save buttons are children 1
 * and 2 of the pad's parent. Saving a report with RL moves to tab 8 without sending anything; the
 * signed save then uploads the visit with the signature file name and moves to tab 7. Other tests
 * cover a restart before saving and a photo directory that cannot be written.
 */
package de.brasatia.ortel.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import de.brasatia.ortel.AppTestBase;
import de.brasatia.ortel.R;
import de.brasatia.ortel.data.MainModel;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TabSignatureTest extends AppTestBase {

    private void touch(DrawView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down then an up at a different point is enough to mark the pad as edited, as the
        // unwritable-directory test shows.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void reportWithRlIsSignedThenUploaded() {
        TabVisitVB visit = fillVbReport();
        TabSignature early = tab(8);
        touch(early.drawView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(early.drawView, MotionEvent.ACTION_UP, 60, 40);
        ViewGroup earlyButtons = (ViewGroup) early.drawView.getParent();
        // Before the report is saved, save stops at its first check, nothing is sent and the shop
        // stays fixed.
        earlyButtons.getChildAt(2).performClick();
        assertEquals("Bitte zuerst den Besuchsbericht speichern!", ShadowToast.getTextOfLatestToast());
        assertTrue(stub.visits.isEmpty());
        assertEquals("4713", model.getVisitprotocoll().getBase_branche_number());
        // Clears the early strokes before going back to the report tab, so the later save starts
        // from a blank pad.
        earlyButtons.getChildAt(1).performClick();
        tab(3);

        click(visit, R.id.radio_visit_with_rl_yes, R.id.button_save_visit);
        // Saving a report with RL moves to tab 8 instead of uploading.
        assertEquals(8, app.getTabHost().getCurrentTab());
        assertTrue(stub.visits.isEmpty());

        TabSignature signature = (TabSignature) app.getCurrentActivity();
        // Idles the main looper so the newly shown tab finishes setting up before its buttons are
        // used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup buttons = (ViewGroup) signature.drawView.getParent();
        buttons.getChildAt(2).performClick();
        assertEquals("Bitte lassen Sie den Besuch unterschreiben!", ShadowToast.getTextOfLatestToast());

        touch(signature.drawView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(signature.drawView, MotionEvent.ACTION_MOVE, 60, 40);
        touch(signature.drawView, MotionEvent.ACTION_UP, 60, 40);
        assertEquals("Daten wurden erfolgreich \u00fcbertragen!", save(buttons.getChildAt(2)));
        // The expected name joins visit_, the model's current SQL date and _103.png; the same name
        // must appear in the uploaded visit and as a non-empty file in the photo directory.
        String name = "visit_" + model.getCurrentSqlDate() + "_103.png";
        assertEquals(name, stub.visits.get(0).get("visit_rl_signature"));
        assertEquals("1", stub.visits.get(0).get("visit_with_rl"));
        assertTrue(new File(MainModel.PATH + "photo/" + name).length() > 0);
        // The handler moves to tab 7 once the upload returns.
        assertEquals(7, app.getTabHost().getCurrentTab());
    }

    @Test
    public void reportWithRlAsksForTheSignatureAfterARestart() {
        TabVisitVB visit = fillVbReport();
        click(visit, R.id.radio_visit_with_rl_yes);
        // Starts the app again after the answer is clicked, so save reaching tab 8 shows that the
        // RL choice survived the restart.
        startApp();
        click(tab(3), R.id.button_save_visit);
        assertEquals(8, app.getTabHost().getCurrentTab());
        assertTrue(stub.visits.isEmpty());
    }

    @Test
    public void signatureThatCannotBeWrittenIsNotSent() throws Exception {
        TabVisitVB visit = fillVbReport();
        click(visit, R.id.radio_visit_with_rl_yes, R.id.button_save_visit);
        TabSignature signature = (TabSignature) app.getCurrentActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Replacing the photo directory with a plain file of the same name makes saveBitmap fail.
        File photos = new File(MainModel.PATH + "photo");
        for (File file : photos.listFiles())
            file.delete();
        assertTrue(photos.delete() && photos.createNewFile());
        try {
            touch(signature.drawView, MotionEvent.ACTION_DOWN, 10, 10);
            touch(signature.drawView, MotionEvent.ACTION_UP, 60, 40);
            ((ViewGroup) signature.drawView.getParent()).getChildAt(2).performClick();
            assertEquals("Die Unterschrift konnte nicht gespeichert werden!", ShadowToast.getTextOfLatestToast());
            // The failed write leaves the signature field empty and sends nothing.
            assertEquals("", model.getVisitprotocoll().getVisit_rl_signature());
            assertTrue(stub.visits.isEmpty());
        } finally {
            // Removes the plain file so that later tests can create the directory again.
            photos.delete();
        }
    }
}
