/*
 * Shows the planned visits as one scrolling text, rebuilt from the calendar each time the tab
 * comes to the front.
 */
package de.brasatia.ortel.tab;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import de.brasatia.core.Formats;
import de.brasatia.ortel.data.Branche;
import de.brasatia.ortel.data.UsersVisit;
import de.brasatia.ortel.main.SahdiaTabActivity;

/**
 * Tab "Kalender": the user's planned visits, read only.
 */
public class TabCalendar extends SahdiaTabActivity {

	TextView text_calendar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Kalender");

		ScrollView layout = new ScrollView(this);
		text_calendar = new TextView(this);
		layout.addView(text_calendar);
		setContentView(layout);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every resume, so the text follows the service without a separate refresh.
		mainModel.getCalendar().syncOnline();
		String text = "";
		// For each visit: the date turned from yyyy-MM-dd into dd.MM.yyyy, then the number and
		// company of every shop with the same details id (nothing when no shop matches), then the
		// note and a blank line.
		for (UsersVisit usersVisit : mainModel.getCalendar().getUsersVisits()) {
			text += Formats.getSqlDateFormatted(usersVisit.getVisit_date());
			for (Branche branche : mainModel.getBranches()) {
				if (branche.getBranchesDetailsId() == usersVisit.getBranches_details_id())
					text += "  [ " + branche.getBranches_number() + " ] " + branche.getCompany();
			}
			text += "\n" + usersVisit.getComment() + "\n\n";
		}
		text_calendar.setText(text.equals("") ? "Keine geplanten Besuche." : text);
	}
}
