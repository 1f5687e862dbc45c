/*
 * Drives the merchandiser visit tab under Robolectric and checks what reaches the web service
 * stub. Each test calls open first, because open changes the user type before startApp and asserts
 * which visit tab is shown. Filled answers are then checked in the stub's stored visits, or in the
 * error toast when saving is refused. The cases are a full upload, the error list for missing
 * follow-ups, checkbox state across tab switches and the closed-shop reason rule.
 */
package de.brasatia.ortel.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import de.brasatia.ortel.AppTestBase;
import de.brasatia.ortel.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TabVisitTest extends AppTestBase {

    /** A merchandiser at shop 4711, on the visit tab, with the shop-open answer given. */
    private TabVisit open(int shopOpenAnswer) {
        // Column 4 of a stub user row is sent back as user_type by get_user.php, so it must be
        // changed before startApp for the app to see a merchandiser; the list is edited in place.
        stub.users.get(0)[4] = "merchandiser";
        startApp();
        // For a merchandiser the tab at index 2 shows and index 3 is hidden; the other tests use
        // tab 3 for the default user.
        assertEquals(View.VISIBLE, app.getTabWidget().getChildTabViewAt(2).getVisibility());
        assertEquals(View.GONE, app.getTabWidget().getChildTabViewAt(3).getVisibility());
        fixShop("4711");
        TabVisit visit = tab(2);
        click(visit, shopOpenAnswer);
        return visit;
    }

    @Test
    public void completeReportWithDisplayIsUploaded() {
        TabVisit visit = open(R.id.radio_shop_open_yes);
        click(visit, R.id.button_photo_outside);
        takePhoto(Activity.RESULT_OK);
        // Every remaining question is answered so that only the display answers remain open;
        // checking checkBox_internet_home gives the option value asserted below.
        click(visit, R.id.radio_image_brand_exists_yes, R.id.radio_image_brand_changed_no, R.id.radio_image_brand_remake_no,
                R.id.radio_branding_day_no, R.id.radio_changed_flyer_yes, R.id.radio_sticker_attached_yes,
                R.id.radio_poster1_inside_no, R.id.radio_poster2_inside_no, R.id.radio_poster3_inside_no,
                R.id.radio_poster1_outside_no, R.id.radio_poster2_outside_no, R.id.radio_poster3_outside_no,
                R.id.radio_promo_information_no, R.id.radio_question_to_ad_no, R.id.radio_reclamation_partner_no,
                R.id.radio_special_promo_made_no, R.id.radio_ortel_mask_yes, R.id.radio_ortel_having_sidewalk_displays_no,
                R.id.checkBox_internet_home, R.id.radio_ortel_display_yes, R.id.button_ortel_display_photo);
        // The display photo needs its own takePhoto after its button, just as the outside photo
        // did; its stored name then starts with IMG_4711_ortel_display_.
        takePhoto(Activity.RESULT_OK);
        click(visit, R.id.radio_ortel_display_on_yes, R.id.radio_ortel_display_video_running_yes, R.id.radio_ortel_display_wlan_yes);
        assertEquals("Daten wurden erfolgreich \u00fcbertragen!", save(visit.findViewById(R.id.button_save_visit)));
        Map<String, String> stored = stub.visits.get(0);
        assertEquals("merchandiser", stored.get("type"));
        // The stub keeps every form parameter except pass as decoded text, so yes answers arrive
        // as "1".
        assertEquals("1", stored.get("ortel_display"));
        assertTrue(stored.get("ortel_display_photo").startsWith("IMG_4711_ortel_display_"));
        assertEquals("1", stored.get("ortel_display_wlan"));
        // The one checked option arrives as its text followed by a semicolon.
        assertEquals("Internet f\u00fcr Zuhause;", stored.get("standard_tarif_optionen"));
        assertEquals("1", stored.get("using_mask"));
        // After a successful upload the tab host moves to index 7, and the transfer tab title has
        // no bracketed count.
        assertEquals(7, app.getTabHost().getCurrentTab());
        assertEquals("\u00dcbertragen", tabTitle(6));
    }

    @Test
    public void verifyListsMissingPosterDisplayAndOptionAnswers() {
        TabVisit visit = open(R.id.radio_shop_open_yes);
        // These answers leave follow-up fields empty, such as a poster name and photo, a
        // branding-day reason, display photo and on-state and a wlan reason, so the toast must
        // name each of them.
        click(visit, R.id.radio_poster1_inside_yes, R.id.radio_branding_day_yes, R.id.radio_hot_spot_poster_no,
                R.id.radio_ortel_display_yes, R.id.radio_ortel_display_wlan_no, R.id.checkBox_other_option);
        visit.findViewById(R.id.button_save_visit).performClick();
        String errors = ShadowToast.getTextOfLatestToast();
        // All errors come in one toast; each expected message is looked up by resource id and must
        // be part of it, and the whole toast text is printed when one is missing.
        for (int error : new int[] {R.string.error_photo_outside, R.string.error_poster1_inside_name, R.string.error_poster1_inside_photo,
                R.string.error_branding_day_reason, R.string.error_poster2_inside, R.string.error_ortel_display_photo,
                R.string.error_ortel_display_on, R.string.error_ortel_display_wlan_reason, R.string.error_ortel_using_mask,
                R.string.error_ortel_no_other_option_text, R.string.error_ortel_no_other_option_selected})
            assertTrue(errors, errors.contains(visit.getString(error)));
        // A refused save must send nothing, so the stub holds no visit.
        assertTrue(stub.visits.isEmpty());
    }

    @Test
    public void optionsStayCheckedAfterSwitchingTabs() {
        TabVisit visit = open(R.id.radio_shop_open_yes);
        click(visit, R.id.checkBox_smart_world_xlp, R.id.checkBox_other_option);
        // Leaving for tab 1 and fetching tab 2 again makes the checks below read the tab's state
        // after the switch, not right after the clicks.
        tab(1);
        visit = tab(2);
        assertTrue(((CheckBox) visit.findViewById(R.id.checkBox_smart_world_xlp)).isChecked());
        assertTrue(((CheckBox) visit.findViewById(R.id.checkBox_other_option)).isChecked());
        // A layout height above 0 is taken to mean the other-option text field is shown.
        assertTrue(((TextView) visit.findViewById(R.id.editText_other_option_text)).getLayoutParams().height > 0);
    }

    @Test
    public void closedShopIsSentOnlyWithAReason() {
        TabVisit visit = open(R.id.radio_shop_open_no);
        click(visit, R.id.button_photo_outside);
        takePhoto(Activity.RESULT_OK);
        // The save button is clicked in the same call, right after the brand answers and before
        // any closed reason is chosen.
        click(visit, R.id.radio_image_brand_exists_yes, R.id.radio_image_brand_changed_no, R.id.radio_image_brand_remake_no,
                R.id.button_save_visit);
        // With only the reason missing, the toast is exactly that one message with its \r\n line
        // end.
        assertEquals(visit.getString(R.string.error_ortel_shopclosed) + "\r\n", ShadowToast.getTextOfLatestToast());
        assertTrue(stub.visits.isEmpty());
        click(visit, R.id.radio_ortel_shopclosed_2);
        // Once the second closed reason is picked, the same save goes through and the reason
        // arrives as "2".
        assertEquals("Daten wurden erfolgreich \u00fcbertragen!", save(visit.findViewById(R.id.button_save_visit)));
        assertEquals("2", stub.visits.get(0).get("shop_closed_reason"));
    }
}
