/*
 * Opens tab 7 after startup and checks that the calendar text lists the user's planned visits from
 * the stub, each as date, shop number and name, then the note and a blank line.
 */
package de.brasatia.ortel.tab;

import static org.junit.Assert.assertEquals;

import de.brasatia.ortel.AppTestBase;

import org.junit.Test;

public class TabCalendarTest extends AppTestBase {

    @Test
    public void listsTheUsersPlannedVisits() {
        startApp();
        TabCalendar calendar = tab(7);
        assertEquals("18.12.2026  [ 4711 ] Handy Shop Nord\nNeue Plakate mitbringen\n\n"
                + "21.12.2026  [ 4713 ] Kiosk am Bahnhof\nInhaber nach Display fragen\n\n", calendar.text_calendar.getText().toString());
    }
}
