/*
 * Collects a drawn signature for a visit and, on save, checks that the visit report is finished
 * and that the pad was drawn on, writes the bitmap, then uploads the visit on a background thread.
 * The worker thread stores the upload result in uploaded and posts an empty message. The handler
 * then runs on the main thread: it closes the progress dialog, clears the pad, refreshes the
 * parent's commit count, switches to tab 7 and reports the outcome.
 */
package de.brasatia.ortel.tab;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import de.brasatia.ortel.main.MainTabView;
import de.brasatia.ortel.main.SahdiaTabActivity;

/**
 * Tab "Unterschrift": the signature of a visit made with RL. Saving it sends the visit, once
 * TabVisitVB has verified it.
 */
public class TabSignature extends SahdiaTabActivity implements Runnable {

	DrawView drawView;
	/**
	 * Set by run before the message is sent, then read in handleMessage to choose the toast.
	 */
	boolean uploaded = false;
	private ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Unterschrift");

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		drawView = new DrawView(this, mainModel, "visit");
		layout.addView(drawView);
		Button button_clear = new Button(this);
		button_clear.setText("L\u00f6schen");
		button_clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				drawView.clearBitmap();
			}
		});
		layout.addView(button_clear);
		Button button_save = new Button(this);
		button_save.setText("Speichern");
		button_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				save();
			}
		});
		layout.addView(button_save);
		setContentView(layout);
	}

	/**
	 * The checks run in this order, so an unfinished report is reported before a blank pad, and no
	 * file is written until both pass; only a written bitmap starts the upload.
	 */
	private void save() {
		if (!mainModel.isVisitprotocollFinished()) {
			showToast("Bitte zuerst den Besuchsbericht speichern!");
			return;
		}
		if (!drawView.isEdited()) {
			showToast("Bitte lassen Sie den Besuch unterschreiben!");
			return;
		}
		if (!drawView.saveBitmap()) {
			showToast("Die Unterschrift konnte nicht gespeichert werden!");
			return;
		}
		// Indeterminate and not cancelable, so the dialog stays until the handler dismisses it.
		pDialog = ProgressDialog.show(this, "Daten werden \u00fcbertragen...", "Bitte warten", true, false);
		new Thread(this).start();
	}

	@Override
	public void run() {
		// Runs off the main thread; the boolean from saveVisit only decides which of the two
		// toasts appears.
		uploaded = mainModel.saveVisit();
		handler.sendEmptyMessage(0);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pDialog.dismiss();
			drawView.clearBitmap();
			// The cast requires this tab to be embedded in MainTabView, because getParent returns
			// null for a standalone activity.
			MainTabView parentActivity = (MainTabView) getParent();
			parentActivity.setNewCommitCount();
			parentActivity.switchTab(7);
			showToast(uploaded ? "Daten wurden erfolgreich \u00fcbertragen!"
					: "Daten wurden gespeichert, aber nicht \u00fcbertragen. Bitte beim n\u00e4chsten mal, wenn Sie online sind, \u00fcbertragen.");
		}
	};

	/** A long toast in the middle of the screen. */
	private void showToast(String message) {
		Toast msg = Toast.makeText(this, message, Toast.LENGTH_LONG);
		// Halving the default offsets keeps the toast close to the centre of the screen.
		msg.setGravity(Gravity.CENTER, msg.getXOffset() / 2, msg.getYOffset() / 2);
		msg.show();
	}
}
