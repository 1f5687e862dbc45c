/*
 * Tests the Filialen tab: search types a number and a name and presses search, and status reads
 * the verification text. Against the stub, a known number fixes the shop, shows the last visit and
 * the note, disables search, and loads two web views whose query carries the user, the password
 * and the shop number. A dropdown entry is matched by its number, and empty or unknown numbers are
 * refused. When offline, any typed number is fixed, and abort resets the visit.
 */
package de.brasatia.ortel.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import de.brasatia.ortel.AppTestBase;
import de.brasatia.ortel.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TabBrancheTest extends AppTestBase {

    private TabBranche search(String number, String name) {
        TabBranche tab = tab(1);
        ((TextView) tab.findViewById(R.id.edit_branche_number)).setText(number);
        ((TextView) tab.findViewById(R.id.edit_branche_name)).setText(name);
        tab.findViewById(R.id.button_search_branche).performClick();
        return tab;
    }

    private String status(TabBranche tab) {
        return ((TextView) tab.findViewById(R.id.txt_branche_verify_status)).getText().toString();
    }

    @Test
    public void numberFixesTheShopAndShowsLastVisitAndNote() {
        // Added before startApp so the visit is part of what the first load reads; its date
        // 2026-12-01 10:00:00 appears in the status as 01.12.2026.
        Map<String, String> visit = new HashMap<>();
        visit.put("branche_id", "101");
        visit.put("visit_date", "2026-12-01 10:00:00");
        visit.put("username", "m.schmidt");
        stub.visits.add(visit);
        startApp();
        TabBranche tab = search("4711", "");
        assertTrue(model.isBrancheFixed());
        assertEquals("4711", model.getVisitprotocoll().getBase_branche_number());
        String status = status(tab);
        assertTrue(status, status.contains("Handy Shop Nord"));
        assertTrue(status, status.contains("Letzter Besuch: 01.12.2026 (m.schmidt)"));
        assertTrue(status, status.contains("Notiz:\nNeue Plakate mitbringen"));
        // Once a shop is fixed, search stays disabled until abort.
        assertFalse(tab.findViewById(R.id.button_search_branche).isEnabled());
        // Both URLs point at the stub's port 8765 and carry the user's credentials and the shop
        // number as query parameters.
        assertEquals("http://localhost:8765/shopbilder/fotoapp.php?user=vb.mueller&pass=ortel-test&sap=4711",
                shadowOf(tab.ortel_image_brand_web).getLastLoadedUrl());
        assertEquals("http://localhost:8765/shopbilder/infosapp.php?user=vb.mueller&pass=ortel-test&sap=4711",
                shadowOf(tab.ortel_addon_data_web).getLastLoadedUrl());
    }

    @Test
    public void dropdownEntryIsTakenByItsNumber() {
        startApp();
        // Turns an entry into the dropdown form, with " \n " in place of " - "; the search must
        // still pick out 4712 from that text.
        String entry = model.getBrancheNames()[1].replace(" - ", " \n ");
        search("", entry);
        assertTrue(model.isBrancheFixed());
        assertEquals("4712", model.getBranche().getBranches_number());
        assertEquals("Telecenter Süd", model.getBranche().getCompany());
    }

    @Test
    public void emptyAndUnknownNumbersAreRefused() {
        startApp();
        search("", "");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Bitte vergeben Sie eine Filialnummer"));
        assertFalse(model.isBrancheFixed());
        search("9999", "");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Die Filialnummer ist unbekannt"));
        assertFalse(model.isBrancheFixed());
    }

    @Test
    public void offlineTheTypedNumberIsFixed() {
        // Offline before startup, the unknown number 5555 is accepted and set as both the visit's
        // and the shop's number, whereas online 9999 is refused.
        setOnline(false);
        startApp();
        TabBranche tab = search("5555", "");
        assertTrue(model.isBrancheFixed());
        assertEquals("5555", model.getVisitprotocoll().getBranche_number());
        assertEquals("5555", model.getBranche().getBranches_number());
        assertEquals("Filiale f\u00fcr Besuch gesetzt!", status(tab));
    }

    @Test
    public void abortResetsTheVisit() {
        startApp();
        TabBranche tab = search("4711", "");
        tab.findViewById(R.id.button_abort_branche).performClick();
        assertFalse(model.isBrancheFixed());
        // Abort empties the base number and enables the number field again.
        assertEquals("", model.getVisitprotocoll().getBase_branche_number());
        assertTrue(tab.findViewById(R.id.edit_branche_number).isEnabled());
        assertEquals("Filiale bitte verifizieren!", status(tab));
    }
}
