/*
 * Tests that a visit report saved while the web service stub is stopped stays pending, with the
 * transfer tab title showing the count in brackets. Both tests first call keepReport. One test
 * checks that a restart keeps the report's fields. The other starts a new stub and checks that the
 * report is sent only when the device is online and the send control is clicked.
 */
package de.brasatia.ortel.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import de.brasatia.ortel.AppTestBase;
import de.brasatia.ortel.R;
import de.brasatia.ortel.data.Visitprotocoll;

import org.junit.Test;

import ortelstub.WebServiceStub;

public class TabTransferTest extends AppTestBase {

    /** A report of the closed shop 4713, saved while the web service is down. */
    private void keepReport() {
        startApp();
        fixShop("4713");
        TabVisitVB visit = tab(3);
        click(visit, R.id.radio_shop_open_no, R.id.radio_ortel_shopclosed_2, R.id.button_photo_outside);
        takePhoto(Activity.RESULT_OK);
        // Stopping the stub before saving means no server answers, so the save text says the data
        // was kept but not transferred, and tab 6 counts one pending report.
        stub.stop();
        assertTrue(save(visit.findViewById(R.id.button_save_visit)).startsWith("Daten wurden gespeichert, aber nicht \u00fcbertragen."));
        assertEquals("\u00dcbertragen (1)", tabTitle(6));
    }

    @Test
    public void keptReportIsSentWhenOnline() throws Exception {
        keepReport();
        // keepReport stopped the shared stub, so a new one is started on the same fixed port with
        // the same data file and put back in the field; stub.visits below then refer to its empty
        // list.
        stub = WebServiceStub.start(WebServiceStub.PORT, "stubs/webservice-data.txt");
        TabTransfer transfer = tab(6);
        assertEquals("Nicht \u00fcbertragene Besuchsberichte: 1", transfer.text_open_visits.getText().toString());
        ViewGroup layout = (ViewGroup) transfer.text_open_visits.getParent();

        setOnline(false);
        // The second child of the label's parent layout is clicked as the send control; while
        // offline the stub must receive nothing.
        layout.getChildAt(1).performClick();
        assertTrue(stub.visits.isEmpty());

        setOnline(true);
        layout.getChildAt(1).performClick();
        assertEquals("4713", stub.visits.get(0).get("branche_number"));
        assertEquals("2", stub.visits.get(0).get("shop_closed_reason"));
        assertEquals("Nicht \u00fcbertragene Besuchsberichte: 0", transfer.text_open_visits.getText().toString());
        assertEquals("\u00dcbertragen", tabTitle(6));
    }

    @Test
    public void keptReportSurvivesARestart() {
        keepReport();
        // The model's onCreate runs again before startApp to imitate a restart, so the report read
        // below has to come through that re-creation.
        model.onCreate();
        startApp();
        assertEquals("\u00dcbertragen (1)", tabTitle(6));
        Visitprotocoll kept = model.getOpenVisitprotocollList().get(0);
        assertEquals("4713", kept.getBranche_number());
        assertEquals(103, kept.getBranche_id());
        // 0 matches the shop-open "no" radio clicked in keepReport, and 2 matches
        // radio_ortel_shopclosed_2.
        assertEquals(0, kept.getShop_open());
        assertEquals(2, kept.getShop_closed_reason());
        assertTrue(kept.getPhoto_outside().startsWith("IMG_4713_photo_outside_"));
        assertEquals("vb.mueller", kept.getUsername());
    }
}
