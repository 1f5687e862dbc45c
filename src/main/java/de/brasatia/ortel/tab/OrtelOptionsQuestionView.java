/*
 * Keeps eight standard tariff checkboxes and a free-text "other option" field in step with the
 * visit protocol of the shared MainModel. The constructor looks up every widget and must run
 * before the other methods, which all use those fields. loadData ticks each box when the
 * protocol's stored option string contains that option's constant. onCheckBoxClicked and save
 * rebuild that string from the boxes, and the text listener writes the "other" text as the user
 * types. verify counts the selected options and returns the error messages joined with "\r\n", or
 * an empty string when nothing is wrong.
 */
package de.brasatia.ortel.tab;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import de.brasatia.ortel.R;
import de.brasatia.ortel.data.MainModel;
import de.brasatia.ortel.main.SahdiaTabActivity;

/**
 * View Klasse, um die Ortel Optionsauswahl anzuzeigen.
 */
public class OrtelOptionsQuestionView extends Activity {

	// MainTabView
	SahdiaTabActivity mainTabAcitivity = null;

	// ViewType
	String viewType = "";

	// Temporärer Wert, um leere Komponenten auszublenden
	Integer element_height_off = 0;

	// Temporärer Wert, um aktive Komponenten einzublenden
	Integer visitrow_height_two;
	/**
	 * Screen density from the display metrics; it turns dp values into pixels.
	 */
	float scale;

	// Standard Optionsviews
	CheckBox cb_smart_world_lp = null;
	/**
	 * Each box stands for the option constant of the same name below; cb_others only shows or
	 * hides the free-text field.
	 */
	CheckBox cb_smart_world_xlp = null;
	CheckBox cb_smart_world_mp = null;
	CheckBox cb_smart_world_sp = null;
	CheckBox cb_three_months = null;
	CheckBox cb_internet_flat_l = null;
	CheckBox cb_internet_flat_m = null;
	CheckBox cb_internet_home = null;
	CheckBox cb_others = null;
	EditText other_option_comment = null;

	// Layout
	View ortel_options_question;

	// Grunddaten initiieren
	View view;
	MainModel mainModel;

	// Standard Tarif Optionen
	public static final String smart_world_lp = "Smart World L+";
	/**
	 * These exact texts are written into the protocol string and found again with contains() in
	 * loadData, so changing one means strings already stored no longer tick its box.
	 */
	public static final String smart_world_xlp = "Smart World XL+";
	public static final String smart_world_mp = "Smart World M+";
	public static final String smart_world_sp = "Smart World S+";
	public static final String three_months = "3 Monate Paket";
	public static final String internet_flat_l = "Internet Flat L";
	public static final String internet_flat_m = "Internet Flat M";
	public static final String internet_home = "Internet f\u00fcr Zuhause";
	public static final String others = "Sonstiges";

	// Konstruktor
	public OrtelOptionsQuestionView(View pView, MainModel pMainModel, SahdiaTabActivity pMainTabAcitivity) {
		view = pView;
		mainModel = pMainModel;

		mainTabAcitivity = pMainTabAcitivity;

		// Layout
		// ----------------------------------------------------------------
		ortel_options_question = view.findViewById(R.id.ortel_option_question);

		// Resources are read once here only for the density.
		Resources res = view.getResources();

		scale = res.getDisplayMetrics().density;
		// 45 dp in pixels, for example 45 * 2.0 = 90 px on a density-2 screen; this is the height
		// the "other" text field gets when it is shown.
		visitrow_height_two = (int) (45 * scale);

		// Checkboxen

		cb_smart_world_lp = (CheckBox) view.findViewById(R.id.checkBox_smart_world_lp);
		cb_smart_world_xlp = (CheckBox) view.findViewById(R.id.checkBox_smart_world_xlp);
		cb_smart_world_mp = (CheckBox) view.findViewById(R.id.checkBox_smart_world_mp);
		cb_smart_world_sp = (CheckBox) view.findViewById(R.id.checkBox_smart_world_sp);
		cb_three_months = (CheckBox) view.findViewById(R.id.checkBox_3_months);
		cb_internet_flat_l = (CheckBox) view.findViewById(R.id.checkBox_internet_flat_l);
		cb_internet_flat_m = (CheckBox) view.findViewById(R.id.checkBox_internet_flat_m);
		cb_internet_home = (CheckBox) view.findViewById(R.id.checkBox_internet_home);
		cb_others = (CheckBox) view.findViewById(R.id.checkBox_other_option);

		// Editfelder
		other_option_comment = (EditText) view.findViewById(R.id.editText_other_option_text);
		// The identifier must equal the string tested in onTextChanged, or typed text never
		// reaches the protocol.
		other_option_comment.addTextChangedListener(new OptionsEditTextOnClickListener("other_option_comment"));

	}

	/**
	 * UpdateUI Die daten werden von dem model ins Gui uebertragen
	 */
	public void loadData() {

		// Standard Tarifoptionen in die Checkboxen uebertragen.
		cb_smart_world_lp.setChecked(mainModel.getVisitprotocoll().getStandard_tarif_optionen().contains(OrtelOptionsQuestionView.smart_world_lp));
		// Order matters for nothing here: each box checks the whole semicolon-joined string
		// independently.
		cb_smart_world_xlp.setChecked(mainModel.getVisitprotocoll().getStandard_tarif_optionen().contains(OrtelOptionsQuestionView.smart_world_xlp));
		cb_smart_world_mp.setChecked(mainModel.getVisitprotocoll().getStandard_tarif_optionen().contains(OrtelOptionsQuestionView.smart_world_mp));
		cb_smart_world_sp.setChecked(mainModel.getVisitprotocoll().getStandard_tarif_optionen().contains(OrtelOptionsQuestionView.smart_world_sp));
		cb_three_months.setChecked(mainModel.getVisitprotocoll().getStandard_tarif_optionen().contains(OrtelOptionsQuestionView.three_months));
		cb_internet_flat_l.setChecked(mainModel.getVisitprotocoll().getStandard_tarif_optionen().contains(OrtelOptionsQuestionView.internet_flat_l));
		cb_internet_flat_m.setChecked(mainModel.getVisitprotocoll().getStandard_tarif_optionen().contains(OrtelOptionsQuestionView.internet_flat_m));
		cb_internet_home.setChecked(mainModel.getVisitprotocoll().getStandard_tarif_optionen().contains(OrtelOptionsQuestionView.internet_home));

		// Zusatzinformationen hinzufügen
		boolean hasOtherOptions = !mainModel.getVisitprotocoll().getOther_options().trim().equals("") || mainModel.getVisitprotocoll().isOther_options_tmp();
		cb_others.setChecked(hasOtherOptions);
		// A height of element_height_off (0) hides the field while keeping it in the layout.
		if (hasOtherOptions)
			changeViewSize(other_option_comment, visitrow_height_two);
		else
			changeViewSize(other_option_comment, element_height_off);
		// Setting the text fires the text listener, which writes the same trimmed value back to
		// the protocol.
		other_option_comment.setText(mainModel.getVisitprotocoll().getOther_options().trim());

	}

	/**
	 * OnClick Event, fuer CheckBox hinzufuegen. Setzt den antwortenden Wert
	 */
	public void onCheckBoxClicked(View view) {

		// Sonstige Optionen
		if (view.getId() == R.id.checkBox_other_option) {
			// Stored so that loadData can restore the ticked state even while no text exists.
			mainModel.getVisitprotocoll().setOther_options_tmp(cb_others.isChecked());

			// Beim Klick, ein entsprechendes Kommentarfeld anzeigen
			if (cb_others.isChecked())
				changeViewSize(other_option_comment, visitrow_height_two);
			else {
				// Clearing the field also fires the listener with an empty text; the explicit
				// reset below sets the same value directly.
				other_option_comment.setText("");
				mainModel.getVisitprotocoll().setOther_options("");
				changeViewSize(other_option_comment, element_height_off);
			}
		} else {
			// Standardtarif Optionen zu einem String umwandeln
			String option_comment_text = "";
			if (cb_smart_world_lp.isChecked())
				option_comment_text = option_comment_text + OrtelOptionsQuestionView.smart_world_lp + ";";
			if (cb_smart_world_xlp.isChecked())
				option_comment_text = option_comment_text + OrtelOptionsQuestionView.smart_world_xlp + ";";
			if (cb_smart_world_mp.isChecked())
				option_comment_text = option_comment_text + OrtelOptionsQuestionView.smart_world_mp + ";";
			if (cb_smart_world_sp.isChecked())
				option_comment_text = option_comment_text + OrtelOptionsQuestionView.smart_world_sp + ";";
			if (cb_three_months.isChecked())
				option_comment_text = option_comment_text + OrtelOptionsQuestionView.three_months + ";";
			if (cb_internet_flat_l.isChecked())
				option_comment_text = option_comment_text + OrtelOptionsQuestionView.internet_flat_l + ";";
			if (cb_internet_flat_m.isChecked())
				option_comment_text = option_comment_text + OrtelOptionsQuestionView.internet_flat_m + ";";
			if (cb_internet_home.isChecked())
				option_comment_text = option_comment_text + OrtelOptionsQuestionView.internet_home + ";";

			// Standardtarif in das Protokoll schreiben
			mainModel.getVisitprotocoll().setStandard_tarif_optionen(option_comment_text);

		}
	}

	/**
	 * changeViewSize() changes the displayed size of the view
	 */
	private void changeViewSize(View view, int newSize) {
		// Reuses the layout params the parent layout already gave the view and changes only the
		// height.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = newSize;
		view.setLayoutParams(params);
	}

	/**
	 * Pruefung ob die Daten der View alle zulaessig sind.
	 */
	public String verify() {
		Resources res = view.getResources();
		String retValue = "";
		// Counts the ticked standard boxes plus "other" only when it has non-blank text.
		int optionsCount = 0;

		if (cb_smart_world_lp.isChecked())
			optionsCount++;
		if (cb_smart_world_xlp.isChecked())
			optionsCount++;
		if (cb_smart_world_mp.isChecked())
			optionsCount++;
		if (cb_smart_world_sp.isChecked())
			optionsCount++;
		if (cb_three_months.isChecked())
			optionsCount++;
		if (cb_internet_flat_l.isChecked())
			optionsCount++;
		if (cb_internet_flat_m.isChecked())
			optionsCount++;
		if (cb_internet_home.isChecked())
			optionsCount++;
		// Sonstige Optionen
		if (cb_others.isChecked())
			if (other_option_comment.getText().toString().trim().equals(""))
				retValue = retValue + res.getString(R.string.error_ortel_no_other_option_text) + "\r\n";
			else
				optionsCount++;

		// No counted selection at all yields the "nothing selected" error.
		if (optionsCount <= 0)
			retValue = retValue + res.getString(R.string.error_ortel_no_other_option_selected) + "\r\n";

		return retValue;
	}

	/**
	 * Speichert die Daten der View in das Protokoll.
	 */
	public void save() {

		// Standardtarif in das Protokoll schreiben
		String option_comment_text = "";
		if (cb_smart_world_lp.isChecked())
			option_comment_text = option_comment_text + OrtelOptionsQuestionView.smart_world_lp + ";";
		if (cb_smart_world_xlp.isChecked())
			option_comment_text = option_comment_text + OrtelOptionsQuestionView.smart_world_xlp + ";";
		if (cb_smart_world_mp.isChecked())
			option_comment_text = option_comment_text + OrtelOptionsQuestionView.smart_world_mp + ";";
		if (cb_smart_world_sp.isChecked())
			option_comment_text = option_comment_text + OrtelOptionsQuestionView.smart_world_sp + ";";
		if (cb_three_months.isChecked())
			option_comment_text = option_comment_text + OrtelOptionsQuestionView.three_months + ";";
		if (cb_internet_flat_l.isChecked())
			option_comment_text = option_comment_text + OrtelOptionsQuestionView.internet_flat_l + ";";
		if (cb_internet_flat_m.isChecked())
			option_comment_text = option_comment_text + OrtelOptionsQuestionView.internet_flat_m + ";";
		if (cb_internet_home.isChecked())
			option_comment_text = option_comment_text + OrtelOptionsQuestionView.internet_home + ";";

		// Written even when no box is ticked, which stores an empty string.
		mainModel.getVisitprotocoll().setStandard_tarif_optionen(option_comment_text);

		// When "other" is unticked or blank, the stored other-options text is left as it is; the
		// listener or the untick handler has already set it.
		if (cb_others.isChecked())
			if (!other_option_comment.getText().toString().trim().equals(""))
				mainModel.getVisitprotocoll().setOther_options(other_option_comment.getText().toString().trim());
	}

	// ------------------------------------------------------------------------------------------------------

	/**
	 * Klasse die auf Aenderungen in den Eingabefeldern reagiert.
	 */
	class OptionsEditTextOnClickListener implements TextWatcher {
		/**
		 * Chooses which protocol field onTextChanged writes; only "other_option_comment" is
		 * handled.
		 */
		String identifier = "";

		/**
		 * An identifier is necessary: The same listener are used by more than one edit element why a reaction is
		 * neccessary to dedect wich of these fired the event
		 */
		public OptionsEditTextOnClickListener(String pIdentifier) {
			identifier = pIdentifier;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The text is trimmed and every double quote is removed before it is stored, so "a
			// \"b\" " becomes a b.
			String currentState = s.toString().trim();

			if (identifier.equals("other_option_comment"))
				mainModel.getVisitprotocoll().setOther_options(currentState.replace("\"", ""));

		}

		/**
		 * Only onTextChanged is needed; these two callbacks are left empty.
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

}
