package de.brasatia.core;

/**
 * Text helpers for values that go into the database and for dates that come out of it.
 */
public class Formats {

	/**
	 * Makes a text safe inside a quoted SQL string: ' becomes ´ and \ becomes /. Applying it twice
	 * gives the same text as once.
	 */
	public static String replaceCharsForSql(String text) {
		return text.replace("'", "\u00b4").replace("\\", "/");
	}

	/**
	 * Turns an SQL date such as "2026-12-17" or "2026-12-17 09:05:00" into "17.12.2026".
	 */
	public static String getSqlDateFormatted(String sqlDate) {
		String[] date = sqlDate.trim().split(" ")[0].split("-");
		return date[2] + "." + date[1] + "." + date[0];
	}
}
