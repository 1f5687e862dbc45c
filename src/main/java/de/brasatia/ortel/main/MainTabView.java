package de.brasatia.ortel.main;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import de.brasatia.ortel.data.MainModel;
import de.brasatia.ortel.data.Visitprotocoll;
import de.brasatia.ortel.tab.TabBranche;
import de.brasatia.ortel.tab.TabCalendar;
import de.brasatia.ortel.tab.TabSignature;
import de.brasatia.ortel.tab.TabStart;
import de.brasatia.ortel.tab.TabTransfer;
import de.brasatia.ortel.tab.TabVisit;
import de.brasatia.ortel.tab.TabVisitVB;
import de.brasatia.ortel.tasks.LoadBranchesTask;

/**
 * The app's start: one embedded activity a tab. The tabs are addressed by index: 0 Start,
 * 1 Filialen, 2 and 3 the visit report (only the one for the user's type is shown), 4 and 5 hold
 * no screen and stay hidden, 6 Übertragen, 7 Kalender, 8 Unterschrift.
 */
public class MainTabView extends TabActivity {

	MainModel mainModel;
	ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainModel = (MainModel) getApplicationContext();

		addTab("start", "Start", TabStart.class);
		addTab("branche", "Filialen", TabBranche.class);
		addTab("visit", "Besuchsbericht", TabVisit.class);
		addTab("visitvb", "Besuchsbericht", TabVisitVB.class);
		for (int i = 4; i <= 5; i++) {
			getTabHost().addTab(getTabHost().newTabSpec("empty" + i).setIndicator("").setContent(new TabHost.TabContentFactory() {
				public View createTabContent(String tag) {
					return new View(MainTabView.this);
				}
			}));
		}
		addTab("transfer", "\u00dcbertragen", TabTransfer.class);
		addTab("calendar", "Kalender", TabCalendar.class);
		addTab("signature", "Unterschrift", TabSignature.class);
		showUserTabs();

		pDialog = ProgressDialog.show(this, "Daten werden geladen...", "Bitte warten", true, false);
		pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				showUserTabs();
				((TabStart) getLocalActivityManager().getActivity("start")).loadData();
			}
		});
		new Thread(new LoadBranchesTask(mainModel, pDialog)).start();
	}

	private void addTab(String tag, String title, Class<?> activity) {
		getTabHost().addTab(getTabHost().newTabSpec(tag).setIndicator(title).setContent(new Intent(this, activity)));
	}

	/**
	 * Shows the visit report of the user's type and the count of kept reports.
	 */
	private void showUserTabs() {
		boolean vb = mainModel.getUser_2().getUser_type().equalsIgnoreCase(Visitprotocoll.VB_TYPE);
		getTabWidget().getChildTabViewAt(2).setVisibility(vb ? View.GONE : View.VISIBLE);
		getTabWidget().getChildTabViewAt(3).setVisibility(vb ? View.VISIBLE : View.GONE);
		getTabWidget().getChildTabViewAt(4).setVisibility(View.GONE);
		getTabWidget().getChildTabViewAt(5).setVisibility(View.GONE);
		setNewCommitCount();
	}

	/**
	 * "Übertragen (n)" while n reports are kept; "Start Update (1)" on red when a new version is
	 * available.
	 */
	public void setNewCommitCount() {
		int open = mainModel.getOpenVisitprotocollList().size();
		((TextView) getTabWidget().getChildTabViewAt(6).findViewById(android.R.id.title)).setText("\u00dcbertragen" + (open > 0 ? " (" + open + ")" : ""));
		boolean update = mainModel.isNewVersionAvailable();
		((TextView) getTabWidget().getChildTabViewAt(0).findViewById(android.R.id.title)).setText("Start" + (update ? " Update (1)" : ""));
		getTabWidget().getChildTabViewAt(0).setBackgroundColor(update ? Color.RED : Color.WHITE);
	}

	public void switchTab(int index) {
		getTabHost().setCurrentTab(index);
	}
}
