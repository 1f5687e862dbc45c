package de.brasatia.ortel.tab;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import de.brasatia.ortel.R;
import de.brasatia.ortel.data.MainModel;
import de.brasatia.ortel.main.SahdiaTabActivity;

/**
 * View Klasse um die Ortel Display Fragen anzuzeigen: ist ein Display da, sein Foto, ist es an,
 * laeuft das Video, geht das WLAN und wenn nicht, warum.
 */
public class OrtelDisplayQuestionsView extends Activity {

	// MainTabView
	SahdiaTabActivity mainTabAcitivity = null;

	// Die Fragen zum Display, nur sichtbar wenn ein Display da ist
	View ortel_display_details;
	ImageButton button_ortel_display_photo;
	EditText ortel_display_wlan_reason;

	// Grunddaten initiieren
	View view;
	MainModel mainModel;

	// Konstruktor
	public OrtelDisplayQuestionsView(View pView, MainModel pMainModel, SahdiaTabActivity pMainTabAcitivity) {
		view = pView;
		mainModel = pMainModel;
		mainTabAcitivity = pMainTabAcitivity;

		ortel_display_details = view.findViewById(R.id.ortel_display_details);
		button_ortel_display_photo = (ImageButton) view.findViewById(R.id.button_ortel_display_photo);
		button_ortel_display_photo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// CamaraView stores the photo under this identifier in ortel_display_photo.
				mainTabAcitivity.showPhotoIntent("ortel_display");
			}
		});
		ortel_display_wlan_reason = (EditText) view.findViewById(R.id.editText_ortel_display_wlan_reason);
		ortel_display_wlan_reason.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mainModel.getVisitprotocoll().setOrtel_display_wlan_reason(s.toString().trim().replace("\"", ""));
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * UpdateUI Die daten werden von dem model ins Gui uebertragen
	 */
	public void loadData() {
		check(R.id.radio_ortel_display, mainModel.getVisitprotocoll().getOrtel_display(), R.id.radio_ortel_display_yes, R.id.radio_ortel_display_no);
		check(R.id.radio_ortel_display_on, mainModel.getVisitprotocoll().getOrtel_display_on(), R.id.radio_ortel_display_on_yes, R.id.radio_ortel_display_on_no);
		check(R.id.radio_ortel_display_video_running, mainModel.getVisitprotocoll().getOrtel_display_video_running(), R.id.radio_ortel_display_video_running_yes, R.id.radio_ortel_display_video_running_no);
		check(R.id.radio_ortel_display_wlan, mainModel.getVisitprotocoll().getOrtel_display_wlan(), R.id.radio_ortel_display_wlan_yes, R.id.radio_ortel_display_wlan_no);

		if (!mainModel.getVisitprotocoll().getOrtel_display_photo().equals(""))
			button_ortel_display_photo.setImageResource(R.drawable.ic_photo_done);
		else
			button_ortel_display_photo.setImageResource(R.drawable.ic_photo);

		ortel_display_wlan_reason.setText(mainModel.getVisitprotocoll().getOrtel_display_wlan_reason());
		showDetails();
	}

	private void check(int group, int value, int yes, int no) {
		((RadioGroup) view.findViewById(group)).check(value == 1 ? yes : (value == 0 ? no : 0));
	}

	// Die Details nur bei vorhandenem Display, den WLAN Grund nur bei nicht funktionierendem WLAN
	private void showDetails() {
		ortel_display_details.setVisibility(mainModel.getVisitprotocoll().getOrtel_display() == 1 ? View.VISIBLE : View.GONE);
		ortel_display_wlan_reason.setVisibility(mainModel.getVisitprotocoll().getOrtel_display_wlan() == 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Pruefung ob die Daten der View alle zulaessig sind.
	 */
	public String verify() {
		Resources res = view.getResources();
		String retValue = "";

		if (mainModel.getVisitprotocoll().getOrtel_display() == -1)
			retValue = retValue + res.getString(R.string.error_ortel_display) + "\r\n";

		// Die Details nur, wenn ein Display da ist
		if (mainModel.getVisitprotocoll().getOrtel_display() == 1) {
			if (mainModel.getVisitprotocoll().getOrtel_display_photo().equals(""))
				retValue = retValue + res.getString(R.string.error_ortel_display_photo) + "\r\n";
			if (mainModel.getVisitprotocoll().getOrtel_display_on() == -1)
				retValue = retValue + res.getString(R.string.error_ortel_display_on) + "\r\n";
			if (mainModel.getVisitprotocoll().getOrtel_display_video_running() == -1)
				retValue = retValue + res.getString(R.string.error_ortel_display_video_running) + "\r\n";
			if (mainModel.getVisitprotocoll().getOrtel_display_wlan() == -1)
				retValue = retValue + res.getString(R.string.error_ortel_display_wlan) + "\r\n";
			else if (mainModel.getVisitprotocoll().getOrtel_display_wlan() == 0 && mainModel.getVisitprotocoll().getOrtel_display_wlan_reason().equals(""))
				retValue = retValue + res.getString(R.string.error_ortel_display_wlan_reason) + "\r\n";
		}
		return retValue;
	}

	/**
	 * Speichert die Daten der View in das Protokoll. Ohne Display gibt es kein Foto, ohne
	 * WLAN-Problem keinen Grund.
	 */
	public void save() {
		if (mainModel.getVisitprotocoll().getOrtel_display() == 0)
			mainModel.getVisitprotocoll().setOrtel_display_photo("");
		if (mainModel.getVisitprotocoll().getOrtel_display_wlan() != 0)
			mainModel.getVisitprotocoll().setOrtel_display_wlan_reason("");
	}

	/**
	 * OnClick Event, fuer alle RadioButtons. Setzt den Antwortenden Wert.
	 */
	public void onRadioButtonClicked(View view) {
		if (view.getId() == R.id.radio_ortel_display_yes)
			mainModel.getVisitprotocoll().setOrtel_display(1);
		else if (view.getId() == R.id.radio_ortel_display_no)
			mainModel.getVisitprotocoll().setOrtel_display(0);
		else if (view.getId() == R.id.radio_ortel_display_on_yes)
			mainModel.getVisitprotocoll().setOrtel_display_on(1);
		else if (view.getId() == R.id.radio_ortel_display_on_no)
			mainModel.getVisitprotocoll().setOrtel_display_on(0);
		else if (view.getId() == R.id.radio_ortel_display_video_running_yes)
			mainModel.getVisitprotocoll().setOrtel_display_video_running(1);
		else if (view.getId() == R.id.radio_ortel_display_video_running_no)
			mainModel.getVisitprotocoll().setOrtel_display_video_running(0);
		else if (view.getId() == R.id.radio_ortel_display_wlan_yes)
			mainModel.getVisitprotocoll().setOrtel_display_wlan(1);
		else if (view.getId() == R.id.radio_ortel_display_wlan_no)
			mainModel.getVisitprotocoll().setOrtel_display_wlan(0);
		else
			return;
		showDetails();
	}
}
