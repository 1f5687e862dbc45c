/*
 * Starts MainTabView against the web service stub and checks what the first load leaves in the
 * model and on screen: the verified user, the shop list, the start text, the tab titles and which
 * tabs are visible. Other tests either change the stub before startup, with a newer version or a
 * wrong password, or stop it afterwards to see the model fall back on what it kept.
 */
package de.brasatia.ortel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.brasatia.ortel.AppTestBase;

import org.junit.Test;

public class MainTabViewTest extends AppTestBase {

    private String startText() {
        // Takes the first child of the first child of the start activity's content, which is
        // TabStart's TextView because its layout adds that view first.
        ViewGroup content = app.getLocalActivityManager().getActivity("start").findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void startLoadsTheUserAndShopsFromTheService() {
        startApp();
        assertTrue(model.isUserVerified());
        assertEquals(3, model.getBrancheNames().length);
        assertEquals("[ 4711 ] Handy Shop Nord - Hauptstr. 1 - 10115 Berlin", model.getBrancheNames()[0]);
        assertEquals("Benutzer: vb.mueller\nVersion: 1.0", startText());
        assertEquals("Start", tabTitle(0));
        // For this verified vb user, tab 3 is shown and tabs 2, 4 and 5 are hidden.
        assertEquals(View.GONE, app.getTabWidget().getChildTabViewAt(2).getVisibility());
        assertEquals(View.VISIBLE, app.getTabWidget().getChildTabViewAt(3).getVisibility());
        assertEquals(View.GONE, app.getTabWidget().getChildTabViewAt(4).getVisibility());
        assertEquals(View.GONE, app.getTabWidget().getChildTabViewAt(5).getVisibility());
    }

    @Test
    public void newVersionIsAnnounced() {
        stub.version = "2.0";
        startApp();
        assertEquals("Start Update (1)", tabTitle(0));
        assertTrue(startText().endsWith("Eine neue Version ist verf\u00fcgbar!"));
    }

    @Test
    public void withoutTheServiceTheKeptCopyIsRead() {
        startApp();
        // After one online start, stopping the stub leaves the user unverified, yet the user type
        // and shop 4712 are still found, so both come from a copy kept by the first load.
        stub.stop();
        model.loadBranchesData();
        assertFalse(model.isUserVerified());
        assertEquals("vb", model.getUser_2().getUser_type());
        assertTrue(model.loadBranche("4712"));
        // Offline as well, the three shops are still listed, while an unknown number is still
        // refused.
        setOnline(false);
        model.loadBranchesData();
        assertFalse(model.isUserVerified());
        assertEquals(3, model.getBrancheNames().length);
        assertFalse(model.loadBranche("9999"));
    }

    @Test
    public void unknownCredentialsAreNotVerified() {
        // Replaces index 3 of the first stub user; the failed login leaves no shops and shows tab
        // 2.
        stub.users.get(0)[3] = "anderes-passwort";
        startApp();
        assertFalse(model.isUserVerified());
        assertEquals(0, model.getBrancheNames().length);
        assertEquals(View.VISIBLE, app.getTabWidget().getChildTabViewAt(2).getVisibility());
    }
}
