package de.brasatia.ortel.tab;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import de.brasatia.ortel.R;
import de.brasatia.ortel.data.MainModel;
import de.brasatia.ortel.main.SahdiaTabActivity;

/**
 * View Klasse um die Ortel Markenbild Fragen anzuzeigen.
 */
public class OrtelImageQuestionsView extends Activity {

	// MainTabView
	SahdiaTabActivity mainTabAcitivity = null;

	// ViewType
	String viewType = "";

	// Temporärer Wert, um leere Komponenten auszublenden
	Integer element_height_off = 0;

	// HTTP Image
	WebView ortel_image_brand_web;
	/**
	 * Decides both whether the image block is shown and whether verify() checks the three image
	 * questions. It is false while no branch is fixed.
	 */
	boolean hasImage = false;

	// Kommentar Felder
	EditText ortel_image_brand_comment;

	// Layout
	View ortel_image_brand_layout;

	// Grunddaten initiieren
	View view;
	MainModel mainModel;

	// Konstruktor
	public OrtelImageQuestionsView(View pView, MainModel pMainModel, SahdiaTabActivity pMainTabAcitivity) {
		view = pView;
		mainModel = pMainModel;

		mainTabAcitivity = pMainTabAcitivity;

		// Layout
		// ----------------------------------------------------------------
		ortel_image_brand_layout = view.findViewById(R.id.ortel_image_brand_layout);

		// Editfelder
		ortel_image_brand_comment = (EditText) view.findViewById(R.id.editText_image_brand_comment);
		// The identifier must equal the string compared in onTextChanged. Otherwise edits to this
		// field never reach the protocol.
		ortel_image_brand_comment.addTextChangedListener(new EditTextOnClickListener("editText_image_brand_comment"));

		// Initialize View
		initializeView();
	}

	/**
	 * initializeView() Diese Methoden wird beim Start und beim Laden der Daten augerufen, um die Views zu
	 * initialiseiren (Image laden)
	 */
	private void initializeView() {

		// Without a fixed branch there is no branch number to look up, so there is no image.
		hasImage = mainModel.isBrancheFixed() && mainModel.brancheImageUrlExists(mainModel.getBranche().getBranches_number());

		// HTTP Image
		ortel_image_brand_web = (WebView) view.findViewById(R.id.ortel_image_brand_web);

		ortel_image_brand_comment = (EditText) view.findViewById(R.id.editText_image_brand_comment);

		// The block is shown with WRAP_CONTENT height or hidden by setting its height to
		// element_height_off (0). It stays in the layout either way.
		if (hasImage) {

			// Aktueller SAP Number
			ortel_image_brand_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			ortel_image_brand_comment.addTextChangedListener(new EditTextOnClickListener("ortel_image_brand_comment"));
			// The image is requested by branch number, passed as the sap parameter.
			ortel_image_brand_web.loadUrl(mainModel.getWebserviceConnector().getUrl("shopbilder/fotoapp.php", new Object[][] {{"sap", mainModel.getBranche().getBranches_number()}}));
		} else {
			// Loading about:blank clears an image left over from an earlier branch when loadData()
			// runs again.
			ortel_image_brand_web.loadUrl("about:blank");
			ortel_image_brand_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, element_height_off));
		}
	}

	/**
	 * UpdateUI Die daten werden von dem model ins Gui uebertragen
	 */
	public void loadData() {

		// INFO: Grafik neu Laden
		initializeView();

		RadioGroup radio;

		// Image Brand Exists
		radio = (RadioGroup) view.findViewById(R.id.radio_image_brand_exists);
		// Model values are 1 = yes and 0 = no. Anything else, such as the -1 that verify() treats
		// as unanswered, falls to the last branch.
		if (mainModel.getVisitprotocoll().getImage_brand_exists() == 1)
			radio.check(R.id.radio_image_brand_exists_yes);
		else if (mainModel.getVisitprotocoll().getImage_brand_exists() == 0)
			radio.check(R.id.radio_image_brand_exists_no);
		else
			radio.check(0);

		// Image Brand Changed
		radio = (RadioGroup) view.findViewById(R.id.radio_image_brand_changed);
		if (mainModel.getVisitprotocoll().getImage_brand_changed() == 1)
			radio.check(R.id.radio_image_brand_changed_yes);
		else if (mainModel.getVisitprotocoll().getImage_brand_changed() == 0)
			radio.check(R.id.radio_image_brand_changed_no);
		else
			radio.check(0);

		// Image Brand Remake
		radio = (RadioGroup) view.findViewById(R.id.radio_image_brand_remake);
		if (mainModel.getVisitprotocoll().getImage_brand_remake() == 1)
			radio.check(R.id.radio_image_brand_remake_yes);
		else if (mainModel.getVisitprotocoll().getImage_brand_remake() == 0)
			radio.check(R.id.radio_image_brand_remake_no);
		else
			radio.check(0);

		// setText fires the TextWatcher, so the loaded comment is written back trimmed and without
		// double quotes.
		ortel_image_brand_comment.setText(mainModel.getVisitprotocoll().getImage_brand_comment());

	}

	/**
	 * Pruefung ob die Daten der View alle zulaessig sind.
	 */
	public String verify() {
		Resources res = view.getResources();
		// An empty result means the view is valid. Each message ends with \r\n so results from
		// several views can be joined.
		String retValue = "";

		// Pruefung nur, wenn ein Markenbild vorhanden ist
		if (hasImage) {
			// A) Das Markenbild ist vorhanden
			if (mainModel.getVisitprotocoll().getImage_brand_exists() == -1)
				retValue = retValue + res.getString(R.string.error_ortel_image_brand_exists) + "\r\n";
			if (mainModel.getVisitprotocoll().getImage_brand_changed() == -1)
				retValue = retValue + res.getString(R.string.error_ortel_image_brand_changed) + "\r\n";

			if (mainModel.getVisitprotocoll().getImage_brand_remake() == -1)
				retValue = retValue + res.getString(R.string.error_ortel_image_brand_remake) + "\r\n";

		}
		return retValue;
	}

	/**
	 * Speichert die Daten der View in das Protokoll. Wenn es zu dem Markenschalter keinen Bereich gibt, dann wird das
	 * Photo auf "" gesetzt
	 */
	public void save() {

		// Markenschalter
		// INFO: Wenn der Markenschalter nicht im Angebot ist, dann wird der Name auf einen leeren String gesetzt
		if (mainModel.getVisitprotocoll().getOrtel_display() == 0)
			mainModel.getVisitprotocoll().setOrtel_display_photo("");

	}

	/**
	 * OnClick Event, fuer alle RadioButtons. Setzt den Antwortenden Wert.
	 */
	public void onRadioButtonClicked(View view) {

		// A click writes 1 or 0 straight into the protocol. Nothing here sets a question back to
		// -1, so once answered it always passes verify().
		if (view.getId() == R.id.radio_image_brand_exists_yes)
			mainModel.getVisitprotocoll().setImage_brand_exists(1);
		else if (view.getId() == R.id.radio_image_brand_exists_no)
			mainModel.getVisitprotocoll().setImage_brand_exists(0);

		else if (view.getId() == R.id.radio_image_brand_changed_yes)
			mainModel.getVisitprotocoll().setImage_brand_changed(1);
		else if (view.getId() == R.id.radio_image_brand_changed_no)
			mainModel.getVisitprotocoll().setImage_brand_changed(0);

		else if (view.getId() == R.id.radio_image_brand_remake_yes)
			mainModel.getVisitprotocoll().setImage_brand_remake(1);
		else if (view.getId() == R.id.radio_image_brand_remake_no)
			mainModel.getVisitprotocoll().setImage_brand_remake(0);

	}

	/**
	 * Klasse die auf Aenderungen in den Eingabefeldern reagiert.
	 */
	class EditTextOnClickListener implements TextWatcher {
		String identifier = "";

		/**
		 * An identifier is necessary: The same listener are used by more than one edit element why a reaction is
		 * neccessary to dedect wich of these fired the event
		 */
		public EditTextOnClickListener(String pIdentifier) {
			identifier = pIdentifier;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Stored text is trimmed and stripped of double quotes, e.g. ' "gut" ' is saved as
			// gut.
			String currentState = s.toString().trim();

			if (identifier.equals("editText_image_brand_comment"))
				mainModel.getVisitprotocoll().setImage_brand_comment(currentState.replace("\"", ""));

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

}
