/*
 * Shows how many visit reports are still not transferred and offers a button that sends them when
 * the model reports being online. After each click and on resume, loadData recounts the open list
 * and asks the parent MainTabView to refresh its commit count, so the parent's count follows the
 * list.
 */
package de.brasatia.ortel.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.brasatia.ortel.main.MainTabView;
import de.brasatia.ortel.main.SahdiaTabActivity;

/**
 * Tab "Übertragen": the reports kept on the device, sent when the device is online.
 */
public class TabTransfer extends SahdiaTabActivity {

	TextView text_open_visits;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("\u00dcbertragen");

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		text_open_visits = new TextView(this);
		layout.addView(text_open_visits);
		Button button_transfer = new Button(this);
		button_transfer.setText("\u00dcbertragen");
		button_transfer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (mainModel.isOnline())
					mainModel.sendOpenVisitprotocollList();
				// Runs even when offline, so the shown count is refreshed after every press.
				loadData();
			}
		});
		layout.addView(button_transfer);
		setContentView(layout);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	private void loadData() {
		text_open_visits.setText("Nicht \u00fcbertragene Besuchsberichte: " + mainModel.getOpenVisitprotocollList().size());
		((MainTabView) getParent()).setNewCommitCount();
	}
}
