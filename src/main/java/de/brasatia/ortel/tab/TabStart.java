/*
 * Shows the signed-in user and the app version, adds a notice when the model reports a newer
 * version, and offers a button that opens NewBranche as a separate activity. The text is rebuilt
 * in onResume rather than onCreate, so it reflects the model each time the tab comes back into
 * view.
 */
package de.brasatia.ortel.tab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.brasatia.ortel.main.SahdiaTabActivity;

/**
 * Start tab: the user, the app version, an update notice, and the request for a new sales partner.
 */
public class TabStart extends SahdiaTabActivity {

	TextView text_start;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Start");

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		text_start = new TextView(this);
		layout.addView(text_start);
		Button button_new_branche = new Button(this);
		button_new_branche.setText("Neuer Vertriebspartner");
		button_new_branche.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(TabStart.this, NewBranche.class));
			}
		});
		layout.addView(button_new_branche);
		setContentView(layout);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	public void loadData() {
		// Builds two lines, such as "Benutzer: vb.mueller\nVersion: 1.0"; getUser_2 is
		// dereferenced directly, so a user must be loaded before the tab resumes.
		String text = "Benutzer: " + mainModel.getUser_2().getUsername() + "\nVersion: " + mainModel.getVersion();
		if (mainModel.isNewVersionAvailable())
			text += "\n\nEine neue Version ist verf\u00fcgbar!";
		text_start.setText(text);
	}
}
