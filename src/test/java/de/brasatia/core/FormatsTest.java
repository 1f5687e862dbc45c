/*
 * Checks replaceCharsForSql, which turns an apostrophe into an acute accent and a backslash into a
 * slash and changes nothing on a second pass, and getSqlDateFormatted, which turns an ISO date,
 * with or without a time, into day.month.year.
 */
package de.brasatia.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatsTest {

    @Test
    public void sqlTextIsSafeAndStaysSoWhenReplacedAgain() {
        String safe = Formats.replaceCharsForSql("O'Neil \\ Partner");
        assertEquals("O\u00b4Neil / Partner", safe);
        assertEquals(safe, Formats.replaceCharsForSql(safe));
    }

    @Test
    public void sqlDateIsShownGerman() {
        assertEquals("17.12.2026", Formats.getSqlDateFormatted("2026-12-17"));
        assertEquals("01.02.2026", Formats.getSqlDateFormatted("2026-02-01 09:05:00"));
    }
}
