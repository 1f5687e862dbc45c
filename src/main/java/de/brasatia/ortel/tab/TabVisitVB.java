/*
 * Drives a visit-report form inside a tab host. onCreate turns dp sizes into pixels and wires the
 * listeners. onResume copies the shared Visitprotocoll from mainModel into the widgets, and the
 * radio, text and time listeners write each change straight back into that same object. Four
 * question sub-views share the layout root, and every load, radio click, verify and save is
 * forwarded to them. Saving proceeds only when verify() collects no error text; it then either
 * switches to tab 8 when askForSignum is set, or runs mainModel.saveVisit() on a worker thread and
 * returns to the UI thread through a Handler.
 */
package de.brasatia.ortel.tab;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import de.brasatia.ortel.R;
import de.brasatia.ortel.data.Visitprotocoll;
import de.brasatia.ortel.main.MainTabView;
import de.brasatia.ortel.main.SahdiaTabActivity;

/**
 * Implements Runnable so that save() can hand this activity to new Thread(this), which makes run()
 * perform the upload off the UI thread.
 */
public class TabVisitVB extends SahdiaTabActivity implements Runnable  {
	
	/**
	 * These sub-views are built in onCreate over the inflated layout. loadData, verify, save and
	 * radio clicks are forwarded to them, so they must exist before onResume first runs.
	 */
	OrtelDisplayQuestionsView ortelDisplayQuestionsView;
	OrtelImageQuestionsView ortelImageQuestionsView;
	OrtelShopClosedQuestionsView ortelShopClosedQuestionsView;
	OrtelOptionsQuestionView ortelOptionsQuestionView;
	/**
	 * Written by run() on the worker thread with the result of mainModel.saveVisit(). It is read
	 * by uploadFinished() to choose the toast text.
	 */
	boolean uploaded = false;
	Integer element_height_off = 0;

	/**
	 * Pixel heights that changeViewSize uses to expand collapsed rows, while 0 collapses them.
	 * Each is dp times density, truncated by the int cast: at density 1.5, 25 dp gives 37.5,
	 * stored as 37 px.
	 */
	Integer visitrow_height_one;
	Integer visitrow_height_two;
	Integer visitrow_height_three; 
	Integer visitrow_height_textarea;
	Integer radio_registration_172_tkg_comment_height;
	
	/**
	 * Display density from the resources, read once in onCreate before any of the heights are
	 * derived from it.
	 */
	float scale; 
	
	/**
	 * Mirrors visit_with_rl == 1. loadData and the visit_with_rl radio buttons set it, and save()
	 * reads it to route to tab 8 instead of starting the upload.
	 */
	boolean askForSignum = false;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    // The density must be known before the height fields below are computed, since every
	    // height is multiplied by it.
	    Resources res = getResources();
	    scale = res.getDisplayMetrics().density;

	    visitrow_height_one = (int) (25 * scale);
	    visitrow_height_two = (int) (45 * scale);
	    visitrow_height_three = (int) (65 * scale);
	    visitrow_height_textarea = (int) (100 * scale);
	    radio_registration_172_tkg_comment_height = (int) (200 * scale);
	    
	    // The layout must be inflated before any findViewById call below; otherwise those lookups
	    // return null and the listener wiring fails.
	    setContentView(R.layout.tabvisitvb);

		setTitle("Besuchsbericht");
		
		
		// If the branch is not fixed, the whole form is made INVISIBLE, which keeps its space.
		// Otherwise the main block starts GONE until onResume chooses visibility from shop_open.
		LinearLayout layout = (LinearLayout)findViewById(R.id.tabVisitLayout);
		mainModel.scaleLayout(layout);
		
		if (!mainModel.isBrancheFixed()) {
			layout.setVisibility(View.INVISIBLE);
		} else {
			layout.setVisibility(View.VISIBLE);
			LinearLayout layout_main = (LinearLayout)findViewById(R.id.tabVisitLayout_main);
			layout_main.setVisibility(View.GONE);
		}
		
		// The 24-hour picker writes every change into visit_start through
		// VisitOnTimeChangedListener, which prefixes the current date.
		TimePicker timePicker_visit_start = (TimePicker) findViewById(R.id.timePicker_visit_start);
		timePicker_visit_start.setIs24HourView(true);
		timePicker_visit_start.setOnTimeChangedListener(new VisitOnTimeChangedListener("visit_start"));
		
		ImageButton button_photo_outside = (ImageButton) findViewById(R.id.button_photo_outside);
		button_photo_outside.setOnClickListener(new ButtonOnClickListener());

		// Each watcher is keyed by a string that must match a branch in onTextChanged exactly; a
		// key with no matching branch means the typed text is never stored.
		EditText editText_special_promo_made_comment = (EditText) findViewById(R.id.editText_special_promo_made_comment);
		editText_special_promo_made_comment.addTextChangedListener(new EditTextOnClickListener("editText_special_promo_made_comment"));
		
		ImageButton button_special_promo_made_photo = (ImageButton) findViewById(R.id.button_special_promo_made_photo);
		button_special_promo_made_photo.setOnClickListener(new ButtonOnClickListener());
		
		Button button_save_visit = (Button) findViewById(R.id.button_save_visit);
		button_save_visit.setOnClickListener(new ButtonOnClickListener());
		
		EditText editText_reason_comment = (EditText) findViewById(R.id.editText_reason_comment);
		editText_reason_comment.addTextChangedListener(new EditTextOnClickListener("editText_reason_comment"));
		
		EditText editText_additional_advertising_needed = (EditText) findViewById(R.id.editText_additional_advertising_needed);
		editText_additional_advertising_needed.addTextChangedListener(new EditTextOnClickListener("editText_additional_advertising_needed"));
		
		EditText editText_reclamation_partner_comment = (EditText) findViewById(R.id.editText_reclamation_partner_comment);
		editText_reclamation_partner_comment.addTextChangedListener(new EditTextOnClickListener("editText_reclamation_partner_comment"));
		
		EditText editText_visit_comment_value = (EditText) findViewById(R.id.editText_visit_comment_value);
		editText_visit_comment_value.addTextChangedListener(new EditTextOnClickListener("editText_visit_comment_value"));
		
		// The first child of android.R.id.content is the view inflated by setContentView. The
		// sub-views search their own widgets inside it.
		ViewGroup rootViewGroup = (ViewGroup) findViewById(android.R.id.content);
		ViewGroup previewViewGroup = (ViewGroup) rootViewGroup.getChildAt(0);
		 
		ortelDisplayQuestionsView = new OrtelDisplayQuestionsView(previewViewGroup, mainModel, this);
		ortelImageQuestionsView = new OrtelImageQuestionsView(previewViewGroup, mainModel, this);
		ortelShopClosedQuestionsView = new OrtelShopClosedQuestionsView(previewViewGroup, mainModel, this);
		ortelOptionsQuestionView = new OrtelOptionsQuestionView(previewViewGroup, mainModel, this);
		
	}	
	
	@Override
	public void onResume() {
		// Runs on every return to this tab, including after CamaraView closes, so the photo icons
		// and fields reflect the latest model state.
		super.onResume();
	
		mainModel.verifyStatus();
		LinearLayout layout = (LinearLayout)findViewById(R.id.tabVisitLayout);
		layout.invalidate();
		
		if (!mainModel.isBrancheFixed()) {
			layout.setVisibility(View.INVISIBLE);
		} else {
			layout.setVisibility(View.VISIBLE);
			
			TimePicker timePicker_visit_start = (TimePicker) findViewById(R.id.timePicker_visit_start);
			// The code expects visit_start to be "date time" separated by a space, with a
			// colon-separated time, as VisitOnTimeChangedListener writes it. For example, "<date>
			// 09:05:00" splits to ["09","05","00"], so the hour becomes 9 and the minute 5.
			String[] time = mainModel.getVisitprotocoll().getVisit_start().split(" ")[1].split(":");
			
			timePicker_visit_start.setCurrentHour(Integer.valueOf(time[0]));
			timePicker_visit_start.setCurrentMinute(Integer.valueOf(time[1]));
			
			// loadData sizes the registration reason group. handleSized then sizes the reclamation
			// and promo rows from the same model values.
			this.loadData();
			
			handleSized();

			LinearLayout layout_main = (LinearLayout)findViewById(R.id.tabVisitLayout_main); 
			// shop_open is a tri-state value. A value of 1 shows the main block, 0 shows only the
			// shop-closed questions, and any other value, such as -1 for unanswered, hides both.
			if (mainModel.getVisitprotocoll().getShop_open() == 1) {
				
				layout_main.setVisibility(View.VISIBLE);
				ortelShopClosedQuestionsView.getOrtel_shop_closed_questions().setVisibility(View.GONE);
			
			} else if (mainModel.getVisitprotocoll().getShop_open() == 0) {
				
				layout_main.setVisibility(View.GONE);
				ortelShopClosedQuestionsView.getOrtel_shop_closed_questions().setVisibility(View.VISIBLE);
			
			} else {

				layout_main.setVisibility(View.GONE);
				ortelShopClosedQuestionsView.getOrtel_shop_closed_questions().setVisibility(View.GONE);
			
			}
		
		}
		
	} 
	
	/**
	 * Copies every Visitprotocoll answer into its widget and then lets each sub-view load its own
	 * part. Yes/no fields use 1 for yes and 0 for no; any other value falls through to check(0).
	 */
	public void loadData() {

		Visitprotocoll visit = mainModel.getVisitprotocoll();


		RadioGroup radio_contract_zv_ekv = (RadioGroup) findViewById(R.id.radio_contract_zv_ekv);
		if  (visit.getContract_zv_ekv() == 1) {
			radio_contract_zv_ekv.check(R.id.radio_contract_zv_ekv_yes);
		} else if  (visit.getContract_zv_ekv() == 0) {
			radio_contract_zv_ekv.check(R.id.radio_contract_zv_ekv_no);
		} else {
			radio_contract_zv_ekv.check(0);
		}
		
		RadioGroup radio_commission_discussed = (RadioGroup) findViewById(R.id.radio_commission_discussed);
		if  (visit.getCommission_discussed() == 1) {
			radio_commission_discussed.check(R.id.radio_commission_discussed_yes);
		} else if  (visit.getCommission_discussed() == 0) {
			radio_commission_discussed.check(R.id.radio_commission_discussed_no);
		} else {
			radio_commission_discussed.check(0);
		}
		
		RadioGroup radio_reclamation_partner = (RadioGroup) findViewById(R.id.radio_reclamation_partner);
		if  (visit.getReclamation_partner() == 1) {
			radio_reclamation_partner.check(R.id.radio_reclamation_partner_yes);
		} else if  (visit.getReclamation_partner() == 0) {
			radio_reclamation_partner.check(R.id.radio_reclamation_partner_no);
		} else {
			radio_reclamation_partner.check(0);
		}
		
		RadioGroup radio_special_promo_made = (RadioGroup) findViewById(R.id.radio_special_promo_made);
		if  (visit.getSpecial_promo_made() == 1) {
			radio_special_promo_made.check(R.id.radio_special_promo_made_yes);
		} else if  (visit.getSpecial_promo_made() == 0) {
			radio_special_promo_made.check(R.id.radio_special_promo_made_no);
		} else {
			radio_special_promo_made.check(0);
		}
		
		RadioGroup radio_promo_information = (RadioGroup) findViewById(R.id.radio_promo_information);
		if  (visit.getPromo_information() == 1) {
			radio_promo_information.check(R.id.radio_promo_information_yes);
		} else if  (visit.getPromo_information() == 0) {
			radio_promo_information.check(R.id.radio_promo_information_no);
		} else {
			radio_promo_information.check(0);
		}
		
		RadioGroup radio_visit_with_rl = (RadioGroup) findViewById(R.id.radio_visit_with_rl);
		// Derived here as well as in the click handler, so a reloaded report that already has
		// visit_with_rl == 1 still routes save() to tab 8.
		askForSignum = (visit.getVisit_with_rl() == 1);
		if  (visit.getVisit_with_rl() == 1) {
			radio_visit_with_rl.check(R.id.radio_visit_with_rl_yes);
		} else if  (visit.getVisit_with_rl() == 0) {
			radio_visit_with_rl.check(R.id.radio_visit_with_rl_no);
		} else {
			radio_visit_with_rl.check(0);
		}
		
		RadioGroup radio_new_akquisition = (RadioGroup) findViewById(R.id.radio_new_akquisition);
		if  (visit.getNew_akquisition() == 1) {
			radio_new_akquisition.check(R.id.radio_new_akquisition_yes);
		} else if  (visit.getNew_akquisition() == 0) {
			radio_new_akquisition.check(R.id.radio_new_akquisition_no);
		} else {
			radio_new_akquisition.check(0);
		}
		
		RadioGroup radio_shop_open = (RadioGroup) findViewById(R.id.radio_shop_open);
		if  (visit.getShop_open() == 1) {
			radio_shop_open.check(R.id.radio_shop_open_yes);
		} else if  (visit.getShop_open() == 0) {
			radio_shop_open.check(R.id.radio_shop_open_no);
		} else {
			radio_shop_open.check(0);
		}
		
		EditText editText_reclamation_partner_comment = (EditText) findViewById(R.id.editText_reclamation_partner_comment);
		editText_reclamation_partner_comment.setText(visit.getReclamation_partner_comment());
		
		EditText editText_special_promo_made_comment = (EditText) findViewById(R.id.editText_special_promo_made_comment);
		editText_special_promo_made_comment.setText(visit.getSpecial_promo_made_comment());
		
		RadioGroup radio_registration_172_tkg_comment = (RadioGroup) findViewById(R.id.radio_registration_172_tkg_comment);
		// The four reason flags are tested in order, and the first flag equal to 1 decides the
		// checked button. The click handler keeps at most one of them set.
		if  (visit.getTkg_no_shop() == 1) {
			radio_registration_172_tkg_comment.check(R.id.radio_172_tkg_no_shop);
		} else if  (visit.getTkg_shop_closed() == 1) {
			radio_registration_172_tkg_comment.check(R.id.radio_172_tkg_shop_closed);
		} else if  (visit.getTkg_no_person() == 1) {
			radio_registration_172_tkg_comment.check(R.id.radio_172_tkg_no_person);
		} else if  (visit.getTkg_vo_inactive() == 1) {
			radio_registration_172_tkg_comment.check(R.id.radio_172_tkg_vo_inactive);
		} else {
			radio_registration_172_tkg_comment.check(0);
		}

		EditText editText_reason_comment = (EditText) findViewById(R.id.editText_reason_comment);
		editText_reason_comment.setText(visit.getReason_visit());
	
		EditText editText_additional_advertising_needed = (EditText) findViewById(R.id.editText_additional_advertising_needed);
		editText_additional_advertising_needed.setText(visit.getAdditional_advertising_needed());
		
		ImageButton button = (ImageButton) findViewById(R.id.button_photo_outside); 
		// A non-empty photo value switches the icon to ic_photo_done, and an empty one shows
		// ic_photo. The getter must not return null here.
		if (!visit.getPhoto_outside().equals("")) {
			button.setImageResource(R.drawable.ic_photo_done);
		} else {
			button.setImageResource(R.drawable.ic_photo);
		}
		
		button = (ImageButton) findViewById(R.id.button_special_promo_made_photo); 
		if (!visit.getSpecial_promo_made_photo().equals("")) {
			button.setImageResource(R.drawable.ic_photo_done);
		} else {
			button.setImageResource(R.drawable.ic_photo);
		}
	
		// Radio Gruppen
		RadioGroup radio_registration_172_tkg = (RadioGroup) findViewById(R.id.radio_registration_172_tkg);
	
		if (visit.getRegistration_172_tkg() == 1) {
			radio_registration_172_tkg.check(R.id.radio_registration_172_tkgl_yes);
		} else if  (visit.getRegistration_172_tkg() == 0) {
			radio_registration_172_tkg.check(R.id.radio_registration_172_tkgl_no);
		} else {
			radio_registration_172_tkg.check(0);
		}
	
		// Zusaetze
		EditText editText_visit_comment_value = (EditText) findViewById(R.id.editText_visit_comment_value);
		editText_visit_comment_value.setText(visit.getComment());
		
		int size1 = 0;
		int size2 = 0;
		
		// The reason group is expanded only when registration is 0, because only then does verify
		// demand one of the four reasons. Values 1 and -1 collapse it to height 0.
		if (visit.getRegistration_172_tkg() == 0) {
			size1 = radio_registration_172_tkg_comment_height;
			size2 = visitrow_height_one;
		}
		changeViewSize(findViewById(R.id.radio_registration_172_tkg_comment), size1);
				
		// The sub-views load after the main widgets, using the same Visitprotocoll.
		this.ortelDisplayQuestionsView.loadData();
		this.ortelImageQuestionsView.loadData();
		this.ortelShopClosedQuestionsView.loadData();
		this.ortelOptionsQuestionView.loadData();
	}
	
	/**
	 * Collapses both comment fields through init() before handing control to tab 1 of the parent
	 * MainTabView.
	 */
	private void switchToStart() {
		this.init();
		((MainTabView)getParent()).switchTab(1);
	}

	/**
	 * Height 0 hides the two conditional comment fields while leaving them in the hierarchy.
	 */
	private void init() {
		changeViewSize(findViewById(R.id.editText_reclamation_partner_comment), 0);
		changeViewSize(findViewById(R.id.editText_special_promo_made_comment), 0);
			
	}
	
	/**
	 * Collects all messages into one string separated by "\r\n", and an empty string means the
	 * report passes. It also has side effects: when reclamation or special promo is answered 0, it
	 * clears their stale comment and photo in both the model and the widgets.
	 */
	protected boolean verify() {
		String error = "";
		boolean status = true;
		
		Resources res = getResources();
		Visitprotocoll visit = mainModel.getVisitprotocoll();
		
		// Image questions, the outside photo and the shop-closed view are checked whatever the
		// shop state. The other sub-views are verified only when shop_open is 1.
		error = error + this.ortelImageQuestionsView.verify();
		
		
		// verify 
		if (visit.getPhoto_outside().equals("")) {
			// The outside photo is required in every shop state, whether the shop is open or
			// closed.
			error = error + res.getString(R.string.error_photo_outside) + "\r\n";
		}
		
		// -1 means shop_open was never answered. Only a value of 1 unlocks the block of open-shop
		// checks.
		if (visit.getShop_open() == -1) {
			error = error + res.getString(R.string.error_shop_open) + "\r\n";
		} else if (visit.getShop_open() == 1) {

			if (visit.getContract_zv_ekv() == -1) {
				error = error + res.getString(R.string.error_contract_zv_ekv) + "\r\n";
			}

			if (visit.getCommission_discussed() == -1) {
				error = error + res.getString(R.string.error_commission_discussed) + "\r\n";
			}

			if (visit.getVisit_with_rl() == -1) {
				error = error + res.getString(R.string.error_visit_with_rl) + "\r\n";
			}

			// trim() rejects whitespace-only text. The watcher stores trimmed text anyway, so this
			// also catches an empty field.
			if (visit.getReason_visit().trim().length() == 0) {
				error = error + res.getString(R.string.error_reson_visit) + "\r\n";	 
			}			
			
			if (visit.getReclamation_partner() == -1) {
				error = error + res.getString(R.string.error_reclamation_partner) + "\r\n";
			}
		
			if (visit.getReclamation_partner() == 1) {
			
				// This is an equals("") check without trim. It is enough because onTextChanged
				// already trimmed the stored comment.
				if (visit.getReclamation_partner_comment().equals("")) {
					error = error + res.getString(R.string.error_reclamation_partner_comment) + "\r\n";
				}
			} else if (visit.getReclamation_partner() == 0) {
				// With "no" chosen, any comment typed earlier is wiped here. This keeps it from
				// being saved with a "no" answer.
				visit.setReclamation_partner_comment("");
				((EditText) findViewById(R.id.editText_reclamation_partner_comment)).setText("");	
			}
			
			if (visit.getAdditional_advertising_needed().trim().length() == 0) {
				error = error + res.getString(R.string.error_additional_advertising_needed) + "\r\n";
			}
			
			if (visit.getSpecial_promo_made() == -1) {
				error = error + res.getString(R.string.error_special_promo_made) + "\r\n";
			}
			
			if (visit.getSpecial_promo_made() == 1) {
				
				if (visit.getSpecial_promo_made_comment().equals("")) {
					error = error + res.getString(R.string.error_special_promo_made_comment) + "\r\n";
				}
				if (visit.getSpecial_promo_made_photo().equals("")) {
					error = error + res.getString(R.string.error_special_promo_made_photo) + "\r\n";
				}
				
			} else if (visit.getSpecial_promo_made() == 0) {
				visit.setSpecial_promo_made_comment("");
				visit.setSpecial_promo_made_photo("");
				
				((EditText) findViewById(R.id.editText_special_promo_made_comment)).setText("");
				((ImageButton) findViewById(R.id.button_special_promo_made_photo)).setImageResource(R.drawable.ic_photo);
			}

			if (visit.getRegistration_172_tkg() == -1) {
				error = error + res.getString(R.string.registration_172_tkg_error) + "\r\n";
			} else {
				// A "no" registration needs exactly the kind of reason that
				// radio_registration_172_tkg_comment records; any one of the four flags set to 1
				// passes.
				if (visit.getRegistration_172_tkg() == 0) {
					if (visit.getTkg_no_shop() == 1 || visit.getTkg_shop_closed() == 1 || visit.getTkg_no_person() == 1 || visit.getTkg_vo_inactive() == 1) {
						// do nothing
					} else {
						error = error + res.getString(R.string.registration_172_tkg_no_reason) + "\r\n";	
					}
				}
			}
			

			// These two sub-views are checked only for an open shop. The shop-closed view below is
			// checked in every case.
			error = error + this.ortelDisplayQuestionsView.verify();
			error = error + this.ortelOptionsQuestionView.verify();
		
		}
		error = error + this.ortelShopClosedQuestionsView.verify();
		
		// View
		if (!error.equals("")) {
			// A single long, centred toast shows all collected messages at once; status turns
			// false only when at least one message exists.
			Toast msg = Toast.makeText(this, error, Toast.LENGTH_LONG);
			msg.setGravity(Gravity.CENTER, (msg.getXOffset() / 2), (msg.getYOffset() / 2));
			msg.show();
			status = false;
		}
		
		
		return status;
	}
	
	/**
	 * Checkbox clicks go only to the options sub-view. Radio clicks go to the other three
	 * sub-views.
	 */
	public void onCheckBoxClicked(View view) {
		this.ortelOptionsQuestionView.onCheckBoxClicked(view);
	}

	/**
	 * Maps each clicked radio id to a value of 1 or 0 in the Visitprotocoll and resizes the
	 * dependent rows. Every view is then forwarded to three sub-views, whether or not it matched a
	 * branch here.
	 */
	public void onRadioButtonClicked(View view) {
		
		if (view.getId() == R.id.radio_contract_zv_ekv_yes || view.getId() == R.id.radio_contract_zv_ekv_no) {
			if (view.getId() == R.id.radio_contract_zv_ekv_yes) {
				mainModel.getVisitprotocoll().setContract_zv_ekv(1);
			} else {
				mainModel.getVisitprotocoll().setContract_zv_ekv(0);
			}
		
		} else if (view.getId() == R.id.radio_shop_open_yes || view.getId() == R.id.radio_shop_open_no) {
			// This changes visibility the same way onResume does, so the form switches immediately
			// without a reload.
			if (view.getId() == R.id.radio_shop_open_yes) {
				
				mainModel.getVisitprotocoll().setShop_open(1);
				
				LinearLayout layout_main = (LinearLayout)findViewById(R.id.tabVisitLayout_main);
				layout_main.setVisibility(View.VISIBLE);

				ortelShopClosedQuestionsView.getOrtel_shop_closed_questions().setVisibility(View.GONE);
			} else if (view.getId() == R.id.radio_shop_open_no) {
				
				mainModel.getVisitprotocoll().setShop_open(0);
				
				LinearLayout layout_main = (LinearLayout)findViewById(R.id.tabVisitLayout_main);
				layout_main.setVisibility(View.GONE);

				ortelShopClosedQuestionsView.getOrtel_shop_closed_questions().setVisibility(View.VISIBLE);

			
			}  else {
				
				mainModel.getVisitprotocoll().setShop_open(-1);
				
				LinearLayout layout_main = (LinearLayout)findViewById(R.id.tabVisitLayout_main);
				layout_main.setVisibility(View.GONE);

				ortelShopClosedQuestionsView.getOrtel_shop_closed_questions().setVisibility(View.GONE);
			
			}
		} else if (view.getId() == R.id.radio_commission_discussed_yes || view.getId() == R.id.radio_commission_discussed_no) {
			if (view.getId() == R.id.radio_commission_discussed_yes) {
				mainModel.getVisitprotocoll().setCommission_discussed(1);
			} else {
				mainModel.getVisitprotocoll().setCommission_discussed(0);
			}
		} else if (view.getId() == R.id.radio_promo_information_yes || view.getId() == R.id.radio_promo_information_no) {
			if (view.getId() == R.id.radio_promo_information_yes) {
				mainModel.getVisitprotocoll().setPromo_information(1);
			} else {
				mainModel.getVisitprotocoll().setPromo_information(0);
			}
		} else if (view.getId() == R.id.radio_new_akquisition_yes || view.getId() == R.id.radio_new_akquisition_no) {
			if (view.getId() == R.id.radio_new_akquisition_yes) {
				mainModel.getVisitprotocoll().setNew_akquisition(1);
			} else {
				mainModel.getVisitprotocoll().setNew_akquisition(0);
			}
		} else if ((view.getId() == R.id.radio_visit_with_rl_yes) || (view.getId() == R.id.radio_visit_with_rl_no)) {
			if (view.getId() == R.id.radio_visit_with_rl_yes) {
				
				askForSignum = true;
			
				mainModel.getVisitprotocoll().setVisit_with_rl(1);
			} else {
				
				askForSignum = false;
				
				mainModel.getVisitprotocoll().setVisit_with_rl(0);
			}

		} else if (view.getId() == R.id.radio_reclamation_partner_yes || view.getId() == R.id.radio_reclamation_partner_no) {
			
			// "Yes" expands the comment textarea and its label. "No" collapses both to 0, but the
			// model comment is cleared only later, in verify.
			int size1 = 0;
			int size2 = 0;
			
			if (view.getId() == R.id.radio_reclamation_partner_yes) {
				mainModel.getVisitprotocoll().setReclamation_partner(1);
				
				size1 = visitrow_height_textarea;			
				size2 = visitrow_height_one;
			} else {
				mainModel.getVisitprotocoll().setReclamation_partner(0);
			}

			changeViewSize(findViewById(R.id.editText_reclamation_partner_comment), size1);
			changeViewSize(findViewById(R.id.textView_reclamation_partner_comment), size2);
		} else if (view.getId() == R.id.radio_special_promo_made_yes || view.getId() == R.id.radio_special_promo_made_no) {

			int size1 = 0;
			int size2 = 0;

			// "Yes" opens the comment area at textarea height and the photo button at the two-row
			// height. "No" collapses both.
			if (view.getId() == R.id.radio_special_promo_made_yes) {
				mainModel.getVisitprotocoll().setSpecial_promo_made(1);
				
				size1 = visitrow_height_textarea;
				size2 = visitrow_height_two;
				
			} else {
				mainModel.getVisitprotocoll().setSpecial_promo_made(0);
			}

			changeViewSize(findViewById(R.id.editText_special_promo_made_comment), size1);
			changeViewSize(findViewById(R.id.button_special_promo_made_photo), size2);
		} else if (view.getId() == R.id.radio_registration_172_tkgl_yes || view.getId() == R.id.radio_registration_172_tkgl_no) {
		
			int size1 = 0;
			int size2 = 0;
			// "Yes" clears all four reason flags and the group's selection so a stale reason
			// cannot survive. "No" expands the reason group to
			// radio_registration_172_tkg_comment_height.
			if (view.getId() == R.id.radio_registration_172_tkgl_yes) {
				mainModel.getVisitprotocoll().setRegistration_172_tkg(1);
				
				mainModel.getVisitprotocoll().setTkg_no_shop(0);
				mainModel.getVisitprotocoll().setTkg_shop_closed(0);
				mainModel.getVisitprotocoll().setTkg_no_person(0);
				mainModel.getVisitprotocoll().setTkg_vo_inactive(0);
		
				RadioGroup radio_registration_172_tkg_comment = (RadioGroup) findViewById(R.id.radio_registration_172_tkg_comment);
				radio_registration_172_tkg_comment.check(0);
				
			} else {
				mainModel.getVisitprotocoll().setRegistration_172_tkg(0);
			
				size1 = radio_registration_172_tkg_comment_height;
				size2 = visitrow_height_one;
			}
			
			changeViewSize(findViewById(R.id.radio_registration_172_tkg_comment), size1);
			
		} else if (view.getId() == R.id.radio_172_tkg_no_shop || view.getId() == R.id.radio_172_tkg_shop_closed || view.getId() == R.id.radio_172_tkg_no_person || view.getId() == R.id.radio_172_tkg_vo_inactive) {

			// All four flags are reset before the clicked one is set to 1, so at most one flag is
			// 1 at any time. This is what loadData's first-match order relies on.
			mainModel.getVisitprotocoll().setTkg_no_shop(0);
			mainModel.getVisitprotocoll().setTkg_shop_closed(0);
			mainModel.getVisitprotocoll().setTkg_no_person(0);
			mainModel.getVisitprotocoll().setTkg_vo_inactive(0);
			
			if (view.getId() == R.id.radio_172_tkg_no_shop) {
				mainModel.getVisitprotocoll().setTkg_no_shop(1);
			}
			if (view.getId() == R.id.radio_172_tkg_shop_closed) {
				mainModel.getVisitprotocoll().setTkg_shop_closed(1);
			}
			if (view.getId() == R.id.radio_172_tkg_no_person) {
				mainModel.getVisitprotocoll().setTkg_no_person(1);
			}
			if (view.getId() == R.id.radio_172_tkg_vo_inactive) {
				mainModel.getVisitprotocoll().setTkg_vo_inactive(1);
			}
			
		}
		
		// The options sub-view is not called here; it receives input through onCheckBoxClicked
		// instead.
		ortelDisplayQuestionsView.onRadioButtonClicked(view);
		ortelImageQuestionsView.onRadioButtonClicked(view);
		ortelShopClosedQuestionsView.onRadioButtonClicked(view);

	}

	/**
	 * Repeats the click handler's sizing from the model state. For example, reclamation_partner ==
	 * 1 gives the comment textarea visitrow_height_textarea and its label visitrow_height_one, so
	 * a reloaded form matches the stored answers.
	 */
	private void handleSized() {
		
		int size1 = 0;
		int size2 = 0;

		if (mainModel.getVisitprotocoll().getReclamation_partner() == 1) {
			size1 = visitrow_height_textarea;
			size2 = visitrow_height_one;
		}
		
		changeViewSize(findViewById(R.id.editText_reclamation_partner_comment), size1);
		changeViewSize(findViewById(R.id.textView_reclamation_partner_comment), size2);

		size1 = 0;
		size2 = 0;
	
		if (mainModel.getVisitprotocoll().getSpecial_promo_made() == 1) {
			
			size1 = visitrow_height_textarea;
			size2 = visitrow_height_two;
		}
		
		changeViewSize(findViewById(R.id.editText_special_promo_made_comment), size1);
		changeViewSize(findViewById(R.id.button_special_promo_made_photo), size2);

	}
	
	/**
	 * Sets the height in pixels on the view's existing LayoutParams and reapplies them so the
	 * layout is redone. A height of 0 collapses the view. The view needs LayoutParams, which views
	 * inflated inside a parent layout have.
	 */
	private void changeViewSize(View view, int newSize) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = newSize;
		view.setLayoutParams(layoutParams);
	}
	
	/**
	 * The sub-views store their answers first so they are in the model before the upload or the
	 * switch to tab 8. With askForSignum set, no upload starts from here.
	 */
	protected void save()
	{
		this.ortelDisplayQuestionsView.save();
		this.ortelImageQuestionsView.save();
		this.ortelShopClosedQuestionsView.save();
		this.ortelOptionsQuestionView.save();
		
		if (askForSignum) {
			
			this.switchToSignum();
			
		} else {
		
			// The dialog cannot be cancelled, so it stays up until the handler dismisses it after
			// run() finishes.
			pDialog = ProgressDialog.show(this, "Daten werden übertragen...", "Bitte warten", true, false);
			Thread thread = new Thread(this);
			thread.start();
		
		}
	}

	@Override
	public void run() {
		// Runs on the worker thread started in save(). The result is stored in uploaded before the
		// message is sent, and uploadFinished then reads it.
		uploaded = mainModel.saveVisit();
        handler.sendEmptyMessage(0);
	}
	
	private ProgressDialog pDialog;
	/**
	 * The Handler is created while the activity is being constructed on the main thread, so it
	 * binds to the main looper. handleMessage therefore runs on the UI thread, where dismissing
	 * the dialog and touching tabs is allowed.
	 */
	private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				pDialog.dismiss();
	    
				uploadFinished();
			}
	};
	
	/**
	 * Refreshes the tab labels, switches the parent to tab 7, and then shows a toast chosen by
	 * uploaded: success, or saved but not transferred.
	 */
	public void uploadFinished() {
		this.setNewCommitCount();
		this.switchToCalendar();
		String message = "";
		if (uploaded) {
			message = "Daten wurden erfolgreich übertragen!";
		} else {
			message = "Daten wurden gespeichert, aber nicht übertragen. Bitte beim nächsten mal, wenn Sie online sind, übertragen.";
		}
		Toast viewmsg = Toast.makeText(this, message, Toast.LENGTH_LONG);
		viewmsg.setGravity(Gravity.CENTER, (viewmsg.getXOffset() / 2), (viewmsg.getYOffset() / 2));
		viewmsg.show();
	}
	
	private void switchToSignum() {
		
		MainTabView parentActivity = (MainTabView)getParent();
		parentActivity.switchTab(8);
	}
	

	public void switchToCalendar() {
		((MainTabView)getParent()).switchTab(7);
	}
	
	/**
	 * Rewrites two tab titles on the parent. Tab 6 gets the number of open protocols in
	 * parentheses: 3 open gives "Übertragen (3)", and 0 gives no suffix. Tab 0 turns red and gets
	 * " Update (1)" when mainModel reports a new version.
	 */
	public void setNewCommitCount()
	{

		MainTabView parentActivity = (MainTabView) getParent();

		String number = "";
		if (mainModel.getOpenVisitprotocollList().size() > 0) {
			number = " (" + mainModel.getOpenVisitprotocollList().size() + ")";
		}
		// Tab 6 is addressed by its position; its title is the TextView with id android.R.id.title
		// inside that tab indicator.
		TextView tabText = (TextView)parentActivity.getTabHost().getTabWidget().getChildAt(6).findViewById(android.R.id.title);
		tabText.setText("Übertragen" + number);
		
		
		String number2 = "";
		if (mainModel.isNewVersionAvailable()) {
			
			number2 = " Update (1)";
			parentActivity.getTabWidget().getChildAt(0).setBackgroundColor(Color.RED);
			
		} else {
			
			if ("STANDARD".equals("RED")) {
				parentActivity.getTabWidget().getChildAt(0).setBackgroundColor(ContextCompat.getColor(mainModel.getApplicationContext(), R.color.sales_blue));
			} else {
				parentActivity.getTabWidget().getChildAt(0).setBackgroundColor(Color.WHITE);
			}
		}
		TextView tabText2 = (TextView)parentActivity.getTabHost().getTabWidget().getChildAt(0).findViewById(android.R.id.title);
		tabText2.setText("Start" + number2);
	}

	@Override
	public void showPhotoIntent(String identifier) {
    	// Opens CamaraView with the given identifier, in the same way as the photo buttons in
    	// ButtonOnClickListener.
    	Intent myIntent = new Intent(this, CamaraView.class);
		myIntent.putExtra("identifier", identifier);
		this.startActivity(myIntent);
    }

	
    /**
     * The save button runs verify() and, only if it passes, marks the protocol finished and calls
     * save(). Any other button opens CamaraView; its identifier extra is set only for the two
     * known photo buttons.
     */
    class ButtonOnClickListener implements View.OnClickListener {
    	public void onClick(View viewParam) {
		
    		if (viewParam.getId() == R.id.button_save_visit) {
    			if (verify()) {
    				mainModel.setVisitprotocollFinished(true);
    				save();
    			}
    		} else {
			
				Intent myIntent = new Intent(TabVisitVB.this, CamaraView.class);
				if (viewParam.getId() == R.id.button_photo_outside) {
					myIntent.putExtra("identifier", "photo_outside");
				} else if (viewParam.getId() == R.id.button_special_promo_made_photo) {
					myIntent.putExtra("identifier", "special_promo_made_photo");
				}
				TabVisitVB.this.startActivity(myIntent);
    		}
    	}
    }

    
    /**
     * A TextWatcher that stores text on every keystroke through onTextChanged; the other two
     * callbacks are empty. The identifier chosen in onCreate selects which Visitprotocoll field
     * receives the text.
     */
    class EditTextOnClickListener implements TextWatcher {

    	String identifier = "";
    	
    	public EditTextOnClickListener(String identifier) {
    		this.identifier = identifier;
    	}
	
    	public void afterTextChanged(Editable text) {}
		public void beforeTextChanged(CharSequence text, int start, int count,
				int after) {
		} 
		
		public void onTextChanged(CharSequence text, int start, int before,
				int count) {
		   
			// Trimmed once for every branch. Text fields also have double quotes removed before
			// they are stored.
			String value = text.toString().trim();
			if (identifier.equals("editText_reclamation_partner_comment")) {
				mainModel.getVisitprotocoll().setReclamation_partner_comment(value.replace("\"", ""));
			} else if (identifier.equals("editText_special_promo_made_comment")) {
				mainModel.getVisitprotocoll().setSpecial_promo_made_comment(value.replace("\"", ""));
			} else if (identifier.equals("editText_reason_comment")) {
				mainModel.getVisitprotocoll().setReason_visit(value.replace("\"", ""));
			} else if (identifier.equals("editText_additional_advertising_needed")) {
				mainModel.getVisitprotocoll().setAdditional_advertising_needed(value.replace("\"", ""));
			} else if (identifier.equals("editText_reclamation_partner_comment")) {
		  		mainModel.getVisitprotocoll().setReclamation_partner_comment(value.replace("\"", ""));
		
			} else if (identifier.equals("editText_partner_1")) {
		  	
				// For numeric fields, an empty value is stored as -1. Text that is not a valid
				// integer makes Integer.valueOf throw NumberFormatException.
				int saveValue = -1;
				if (!value.equals("")) {
					saveValue = Integer.valueOf(value);
				}
			
				mainModel.getVisitprotocoll().setPartner_1(saveValue);
			} else if (identifier.equals("editText_partner_2")) {
			  
				int saveValue = -1;
				if (!value.equals("")) {
					saveValue = Integer.valueOf(value);
				}
			
				mainModel.getVisitprotocoll().setPartner_2(saveValue);
			} else if (identifier.equals("editText_partner_ortel")) {
				  
				int saveValue = -1;
				if (!value.equals("")) {
					saveValue = Integer.valueOf(value);
				}
			
				mainModel.getVisitprotocoll().setPartner_ortel(saveValue);
			} else if (identifier.equals("editText_sales_1")) {
			  
				int saveValue = -1;
				if (!value.equals("")) {
					saveValue = Integer.valueOf(value);
				}
			
				mainModel.getVisitprotocoll().setSales_1(saveValue);
			} else if (identifier.equals("editText_sales_2")) {
				  
				int saveValue = -1;
				if (!value.equals("")) {
					saveValue = Integer.valueOf(value);
				}
			
				mainModel.getVisitprotocoll().setSales_2(saveValue);
			} else if (identifier.equals("editText_sales_ortel")) {
			  
				int saveValue = -1;
				if (!value.equals("")) {
					saveValue = Integer.valueOf(value);
				}
			
				mainModel.getVisitprotocoll().setSales_ortel(saveValue);
			} else if (identifier.equals("editText_order_made_sim_count")) {
				  
				int saveValue = -1;
				if (!value.equals("")) {
					saveValue = Integer.valueOf(value);
				}
			
				mainModel.getVisitprotocoll().setOrder_made_sim_count(saveValue);
			} else if (identifier.equals("editText_visit_comment_value")) {
		  		mainModel.getVisitprotocoll().setComment(value.replace("\"", ""));
			} else if (identifier.equals("editText_registration_172_tkg_comment")) {
				mainModel.getVisitprotocoll().setRegistration_172_tkg_comment(value.replace("\"", ""));
			
			}
		}
    }
    
/**
 * Formats the picked time as zero-padded "HH:MM:00" and prefixes it with getCurrentSqlDate() and a
 * space. For example, 9 and 5 become "09:05:00", which is the shape onResume splits apart.
 */
class VisitOnTimeChangedListener implements TimePicker.OnTimeChangedListener {

	String name = "";
	
	public VisitOnTimeChangedListener(String name) {
		this.name = name;
	}
	
	/**
	 * The name given to the constructor selects visit_start or visit_end. Any other name leaves
	 * the model unchanged.
	 */
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
	
		if (name.equals("visit_start")) {

			String time = "";
			if (hourOfDay < 10) {
					time = time + "0";
			}
			time = time + hourOfDay + ":";
			if (minute < 10) {
				time = time + "0";
			}
			time = time + minute + ":00";
	
			mainModel.getVisitprotocoll().setVisit_start(mainModel.getCurrentSqlDate() + " " + time);
		
		} else if (name.equals("visit_end")) {

			String time = "";
			if (hourOfDay < 10) {
					time = time + "0";
			}
			time = time + hourOfDay + ":";
			if (minute < 10) {
				time = time + "0";
			}
			time = time + minute + ":00";
	
			mainModel.getVisitprotocoll().setVisit_end(mainModel.getCurrentSqlDate() + " " + time);
		
		}
	}
}

	/**
	 * Gives other classes access to the options sub-view that onCreate created; it is null before
	 * onCreate has run.
	 */
	public OrtelOptionsQuestionView getOrtelOptionsQuestionView() {
		return ortelOptionsQuestionView;
	}
	
	
}
