/*
 * Checks the VB visit tab against the web service stub. A full report must upload with its shop,
 * type and options. The error toast must name each missing answer before anything is sent, and a
 * closed shop needs a reason. Reports are started by helpers of the shared test base, and each
 * test reads the stub's visits list to see what arrived.
 */
package de.brasatia.ortel.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.brasatia.ortel.AppTestBase;
import de.brasatia.ortel.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TabVisitVBTest extends AppTestBase {

    @Test
    public void completeReportIsUploaded() {
        TabVisitVB visit = fillVbReport();
        // The visit-with-rl question is answered last; the verify test below shows it is required.
        click(visit, R.id.radio_visit_with_rl_no);
        assertEquals("Daten wurden erfolgreich \u00fcbertragen!", save(visit.findViewById(R.id.button_save_visit)));
        Map<String, String> stored = stub.visits.get(0);
        assertEquals("4713", stored.get("branche_number"));
        // Numbers reach the stub as text; 103 is the shop id the test expects for number 4713.
        assertEquals("103", stored.get("branche_id"));
        assertEquals("vb", stored.get("type"));
        assertEquals("Routinebesuch", stored.get("reason_visit"));
        assertEquals("Smart World L+;", stored.get("standard_tarif_optionen"));
        assertEquals("0", stored.get("ortel_display"));
        assertTrue(stored.get("photo_outside").startsWith("IMG_4713_photo_outside_"));
        assertEquals(7, app.getTabHost().getCurrentTab());
        // A successful upload leaves the model without a fixed shop.
        assertFalse(model.isBrancheFixed());
    }

    @Test
    public void verifyListsMissingAnswersAndReasons() {
        startApp();
        fixShop("4711");
        TabVisitVB visit = tab(3);
        // Saving an untouched report must list at least the outside photo, shop-open and
        // brand-exists errors in one toast.
        visit.findViewById(R.id.button_save_visit).performClick();
        String errors = ShadowToast.getTextOfLatestToast();
        assertTrue(errors.contains(visit.getString(R.string.error_photo_outside)));
        assertTrue(errors.contains(visit.getString(R.string.error_shop_open)));
        assertTrue(errors.contains(visit.getString(R.string.error_ortel_image_brand_exists)));

        // Answering shop open and these questions opens follow-ups that stay empty: a reason for
        // the 172 TKG "no", a partner complaint comment and a wlan reason.
        click(visit, R.id.radio_shop_open_yes, R.id.radio_registration_172_tkgl_no, R.id.radio_reclamation_partner_yes,
                R.id.radio_ortel_display_yes, R.id.radio_ortel_display_wlan_no);
        visit.findViewById(R.id.button_save_visit).performClick();
        errors = ShadowToast.getTextOfLatestToast();
        // Each expected message is looked up by id and must be in the toast, whose text is printed
        // on failure.
        for (int error : new int[] {R.string.registration_172_tkg_no_reason, R.string.error_reclamation_partner_comment,
                R.string.error_visit_with_rl, R.string.error_ortel_display_photo, R.string.error_ortel_display_wlan_reason,
                R.string.error_ortel_no_other_option_selected})
            assertTrue(errors, errors.contains(visit.getString(error)));
        // A refused save must reach the stub with no visit.
        assertTrue(stub.visits.isEmpty());
    }

    @Test
    public void closedShopIsSentOnlyWithAReason() {
        TabVisitVB visit = startVbReport(R.id.radio_shop_open_no);
        click(visit, R.id.button_save_visit);
        assertEquals(visit.getString(R.string.error_ortel_shopclosed) + "\r\n", ShadowToast.getTextOfLatestToast());
        assertTrue(stub.visits.isEmpty());
        // Picking the third closed reason lets the save through, and the stub receives the reason
        // as "3".
        click(visit, R.id.radio_ortel_shopclosed_3);
        assertEquals("Daten wurden erfolgreich \u00fcbertragen!", save(visit.findViewById(R.id.button_save_visit)));
        assertEquals("3", stub.visits.get(0).get("shop_closed_reason"));
    }
}
