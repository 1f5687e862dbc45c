/*
 * Runs the visit-report form as a tab activity whose widgets edit the Visitprotocoll held by the
 * inherited mainModel, where most answers are tri-state ints: 1 is yes, 0 is no and -1 is
 * unanswered. onCreate computes density-scaled row heights and attaches listeners, and onResume
 * pushes the model back into the widgets through loadData before sizing the collapsible rows.
 * Radio clicks write the model and open or collapse follow-up rows by setting their height in
 * pixels, with 0 meaning hidden. The save button runs verify, which both checks and clears fields;
 * save then shows a progress dialog and uploads on a worker thread whose result comes back to the
 * UI thread through handler into uploadFinished. Five question-view helpers share the same model
 * and receive load, verify, save and click calls alongside this class.
 */
package de.brasatia.ortel.tab;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import de.brasatia.ortel.R;
import de.brasatia.ortel.data.MainModel;
import de.brasatia.ortel.data.Visitprotocoll;
import de.brasatia.ortel.main.MainTabView;
import de.brasatia.ortel.main.SahdiaTabActivity;

import java.util.Locale;

public class TabVisit extends SahdiaTabActivity implements Runnable
{
	/**
	 * Created with the no-argument constructor while the activity is being built, so it is bound
	 * to the UI thread's looper. run posts to it from the worker thread, which lets the dialog
	 * dismissal and uploadFinished touch views on the thread that owns them.
	 */
	private Handler			handler					= new Handler()
													{
														@Override
														public void handleMessage(Message msg)
														{
															// save assigns pDialog before it starts the thread
															// that sends this message, so the dialog exists when
															// the message arrives.
															pDialog.dismiss();
															// uploadFinished reads uploaded, which run set
															// before sending the message, so the result is
															// already in place here.
															uploadFinished();
														};
													};

	/**
	 * Modal progress dialog opened by save and closed by the handler once the worker thread
	 * reports back.
	 */
	private ProgressDialog	pDialog;
	/**
	 * Result of mainModel.saveVisit, written on the worker thread in run and read on the UI thread
	 * in uploadFinished after the handler message arrives.
	 */
	boolean					uploaded				= false;

	Integer					element_height_off		= 0;
	/**
	 * Display density from the resources; it multiplies the constant row sizes below to get pixel
	 * heights.
	 */
	float					scale;
	/**
	 * Pixel heights for opened rows, set in onCreate as 25, 45, 65 and 100 times scale, truncated
	 * to int: at density 1.5 they are 37, 67, 97 and 150, at density 2.0 they are 50, 90, 130 and
	 * 200. They are Integer and stay null until onCreate, so any code that unboxes them must run
	 * after that point.
	 */
	Integer					visitrow_height_one;
	Integer					visitrow_height_two;
	Integer					visitrow_height_three;
	Integer					visitrow_height_textarea;
	/**
	 * Helper views built at the end of onCreate. loadData, verify, save and onRadioButtonClicked
	 * delegate to them, so they must exist before onResume, which the activity lifecycle ensures
	 * because onCreate always runs first.
	 */
	OrtelDisplayQuestionsView	ortelDisplayQuestionsView;
	OrtelImageQuestionsView	ortelImageQuestionsView;
	CoronaQuestionsView		coronaQuestionsView;
	OrtelShopClosedQuestionsView ortelShopClosedQuestionsView;
	OrtelOptionsQuestionView ortelOptionsQuestionView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Builds the form once: computes the row heights, inflates the layout, hides it until a
		// branch is fixed, applies the role-based row sizes and attaches every listener.
		super.onCreate(savedInstanceState);

		Resources res = getResources();
		// The heights must be computed before switchUserview below, which assigns them to int
		// variables and would fail on unboxing null.
		scale = res.getDisplayMetrics().density;
		visitrow_height_one = (int) (25 * scale);
		visitrow_height_two = (int) (45 * scale);
		visitrow_height_three = (int) (65 * scale);
		visitrow_height_textarea = (int) (100 * scale);

		setContentView(R.layout.tabvisit);
		this.setTitle("Besuchsbericht");

		LinearLayout layout = (LinearLayout) findViewById(R.id.tabVisitLayout);
		mainModel.scaleLayout(layout);

		// Without a fixed branch the whole form stays invisible. With one, the main section starts
		// GONE and onResume shows it only once the shop-open answer is 1.
		if (!mainModel.isBrancheFixed())
		{
			layout.setVisibility(View.INVISIBLE);
		} else
		{
			layout.setVisibility(View.VISIBLE);
			LinearLayout layout_main = (LinearLayout) findViewById(R.id.tabVisitLayout_main);
			layout_main.setVisibility(View.GONE);
		}

		// The role comes from the user type, lowercased with the German locale. Any value other
		// than "vb" or "merchandiser" makes the whole form invisible, even when the branch check
		// above showed it.
		switchUserview(mainModel.getUser_2().getUser_type().toLowerCase(Locale.GERMANY));

		// init time picker
		TimePicker timePicker_visit_start = (TimePicker) findViewById(R.id.timePicker_visit_start);
		// 24-hour mode keeps the picker's hour in 0..23, the same range the time listener formats
		// and onResume parses back.
		timePicker_visit_start.setIs24HourView(true);
		timePicker_visit_start.setOnTimeChangedListener(new VisitOnTimeChangedListener("visit_start"));

		// init edittext field
		EditText editText_competitor_information = (EditText) findViewById(R.id.editText_competitor_information);
		// Each watcher gets the identifier that EditTextOnClickListener uses to pick the
		// Visitprotocoll setter. A new text field therefore needs both a registration here and a
		// matching branch in that class.
		editText_competitor_information.addTextChangedListener(new EditTextOnClickListener("editText_competitor_information"));
		EditText editText_promo_information_comment = (EditText) findViewById(R.id.editText_promo_information_comment);
		editText_promo_information_comment.addTextChangedListener(new EditTextOnClickListener("editText_promo_information_comment"));
		EditText editText_reclamation_partner_comment = (EditText) findViewById(R.id.editText_reclamation_partner_comment);
		editText_reclamation_partner_comment.addTextChangedListener(new EditTextOnClickListener("editText_reclamation_partner_comment"));
		EditText editText_question_to_ad_comment = (EditText) findViewById(R.id.editText_question_to_ad_comment);
		editText_question_to_ad_comment.addTextChangedListener(new EditTextOnClickListener("editText_question_to_ad_comment"));
		EditText editText_special_promo_made_comment = (EditText) findViewById(R.id.editText_special_promo_made_comment);
		editText_special_promo_made_comment.addTextChangedListener(new EditTextOnClickListener("editText_special_promo_made_comment"));
		EditText edit_hotspot_poster_reason = (EditText) findViewById(R.id.edit_hotspot_poster_reason);
		edit_hotspot_poster_reason.addTextChangedListener(new EditTextOnClickListener("edit_hotspot_poster_reason"));
		EditText edit_poster1_inside_name = (EditText) findViewById(R.id.edit_poster1_inside_name);
		edit_poster1_inside_name.addTextChangedListener(new EditTextOnClickListener("edit_poster1_inside_name"));
		EditText edit_poster2_inside_name = (EditText) findViewById(R.id.edit_poster2_inside_name);
		edit_poster2_inside_name.addTextChangedListener(new EditTextOnClickListener("edit_poster2_inside_name"));
		EditText edit_poster3_inside_name = (EditText) findViewById(R.id.edit_poster3_inside_name);
		edit_poster3_inside_name.addTextChangedListener(new EditTextOnClickListener("edit_poster3_inside_name"));
		EditText edit_poster1_outside_name = (EditText) findViewById(R.id.edit_poster1_outside_name);
		edit_poster1_outside_name.addTextChangedListener(new EditTextOnClickListener("edit_poster1_outside_name"));
		EditText edit_poster2_outside_name = (EditText) findViewById(R.id.edit_poster2_outside_name);
		edit_poster2_outside_name.addTextChangedListener(new EditTextOnClickListener("edit_poster2_outside_name"));
		EditText edit_poster3_outside_name = (EditText) findViewById(R.id.edit_poster3_outside_name);
		edit_poster3_outside_name.addTextChangedListener(new EditTextOnClickListener("edit_poster3_outside_name"));
		
		
		// init button
		Button button_save_visit = (Button) findViewById(R.id.button_save_visit);
		// One listener class serves the save button and every photo button, telling them apart by
		// view id.
		button_save_visit.setOnClickListener(new ButtonOnClickListener());

		// init image button
		ImageButton button_hot_spot_poster_photo_after = (ImageButton) findViewById(R.id.button_hot_spot_poster_photo_after);
		button_hot_spot_poster_photo_after.setOnClickListener(new ButtonOnClickListener());
		ImageButton button_hot_spot_poster_photo_before = (ImageButton) findViewById(R.id.button_hot_spot_poster_photo_before);
		button_hot_spot_poster_photo_before.setOnClickListener(new ButtonOnClickListener());
		ImageButton button_photo_outside = (ImageButton) findViewById(R.id.button_photo_outside);
		button_photo_outside.setOnClickListener(new ButtonOnClickListener());
		ImageButton button_poster1_inside_photo = (ImageButton) findViewById(R.id.button_poster1_inside_photo);
		button_poster1_inside_photo.setOnClickListener(new ButtonOnClickListener());
		ImageButton button_poster2_inside_photo = (ImageButton) findViewById(R.id.button_poster2_inside_photo);
		button_poster2_inside_photo.setOnClickListener(new ButtonOnClickListener());
		ImageButton button_poster3_inside_photo = (ImageButton) findViewById(R.id.button_poster3_inside_photo);
		button_poster3_inside_photo.setOnClickListener(new ButtonOnClickListener());
		ImageButton button_poster1_outside_photo = (ImageButton) findViewById(R.id.button_poster1_outside_photo);
		button_poster1_outside_photo.setOnClickListener(new ButtonOnClickListener());
		ImageButton button_poster2_outside_photo = (ImageButton) findViewById(R.id.button_poster2_outside_photo);
		button_poster2_outside_photo.setOnClickListener(new ButtonOnClickListener());
		ImageButton button_poster3_outside_photo = (ImageButton) findViewById(R.id.button_poster3_outside_photo);
		button_poster3_outside_photo.setOnClickListener(new ButtonOnClickListener());
		ImageButton button_special_promo_made_photo = (ImageButton) findViewById(R.id.button_special_promo_made_photo);
		button_special_promo_made_photo.setOnClickListener(new ButtonOnClickListener());

		// init comment
		EditText editText_visit_comment_value = (EditText) findViewById(R.id.editText_visit_comment_value);
		editText_visit_comment_value.addTextChangedListener(new EditTextOnClickListener("editText_visit_comment_value"));
		
		
		// First child of the activity's content frame, which is the root inflated from
		// R.layout.tabvisit. Each helper receives it together with the model and this activity.
		ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
				
		ortelDisplayQuestionsView = new OrtelDisplayQuestionsView(viewGroup, mainModel, this);
		ortelImageQuestionsView = new OrtelImageQuestionsView(viewGroup, mainModel, this);
		coronaQuestionsView = new CoronaQuestionsView(viewGroup, mainModel, this);
		ortelShopClosedQuestionsView = new OrtelShopClosedQuestionsView(viewGroup, mainModel, this);
		ortelOptionsQuestionView = new OrtelOptionsQuestionView(viewGroup, mainModel, this);
	}

	/**
	 * Runs each time the tab comes back to the foreground. The model is the source of truth, so
	 * the widgets and row heights are rebuilt from it every time instead of being kept from the
	 * last visit.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		mainModel.verifyStatus();

		LinearLayout layout = (LinearLayout) findViewById(R.id.tabVisitLayout);
		layout.invalidate();

		if (!mainModel.isBrancheFixed())
		{
			layout.setVisibility(View.INVISIBLE);
		} else
		{
			layout.setVisibility(View.VISIBLE);

			TimePicker timePicker_visit_start = (TimePicker) findViewById(R.id.timePicker_visit_start);
			// visit_start is expected as a date, a space, then HH:mm:ss, which is the shape
			// VisitOnTimeChangedListener writes. For a value ending in " 09:05:00", time becomes
			// ["09","05","00"] and the picker shows 9:05. A value without the space or the colons
			// throws here.
			String[] time = mainModel.getVisitprotocoll().getVisit_start().split(" ")[1].split(":");
			timePicker_visit_start.setCurrentHour(Integer.valueOf(time[0]));
			timePicker_visit_start.setCurrentMinute(Integer.valueOf(time[1]));

			// load data
			loadData();

			// handleSized runs after loadData, so its hot-spot photo heights replace the ones
			// showHotSpot set inside loadData. switchUserview then reapplies the role-specific
			// rows on top.
			handleSized();
			switchUserview(mainModel.getUser_2().getUser_type().toLowerCase(Locale.GERMANY));

			LinearLayout layout_main = (LinearLayout) findViewById(R.id.tabVisitLayout_main);
			// Shop open 1 shows the main section and hides the closed-shop questions, 0 does the
			// reverse, and -1 hides both.
			if (mainModel.getVisitprotocoll().getShop_open() == 1)
			{
				layout_main.setVisibility(View.VISIBLE);
				ortelShopClosedQuestionsView.getOrtel_shop_closed_questions().setVisibility(View.GONE);
			} else if (mainModel.getVisitprotocoll().getShop_open() == 0)
			{
				layout_main.setVisibility(View.GONE);
				ortelShopClosedQuestionsView.getOrtel_shop_closed_questions().setVisibility(View.VISIBLE);
			} else
			{
				layout_main.setVisibility(View.GONE);
				ortelShopClosedQuestionsView.getOrtel_shop_closed_questions().setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Copies every stored answer into its widget and then lets each helper do the same. For each
	 * radio group, 1 checks the yes button, 0 checks the no button, and any other value passes 0
	 * to check. Text is set through setText, which fires the watchers registered in onCreate, so
	 * the trimmed, quote-free text is written straight back to the model.
	 */
	public void loadData()
	{
		Visitprotocoll visit = mainModel.getVisitprotocoll();

		// change visibility
		int main = -1;
		int detail = -1;

		RadioGroup group = (RadioGroup) findViewById(R.id.radio_commission_discussed);
		if (visit.getCommission_discussed() == 1)
		{
			group.check(R.id.radio_commission_discussed_yes);
		} else if (visit.getCommission_discussed() == 0)
		{
			group.check(R.id.radio_commission_discussed_no);
		} else
		{
			// Passing 0 to check unchecks the previously selected button. This matters because
			// widgets keep their state between resumes, so an answer reset to -1 must also clear
			// the old choice on screen.
			group.check(0);
		}
		group = (RadioGroup) findViewById(R.id.radio_contract_zv_ekv);
		if (visit.getContract_zv_ekv() == 1)
		{
			group.check(R.id.radio_contract_zv_ekv_yes);
		} else if (visit.getContract_zv_ekv() == 0)
		{
			group.check(R.id.radio_contract_zv_ekv_no);
		} else
		{
			group.check(0);
		}
		group = (RadioGroup) findViewById(R.id.radio_hot_spot_poster);
		if (visit.getHot_spot_poster() == 1)
		{
			group.check(R.id.radio_hot_spot_poster_yes);
		} else if (visit.getHot_spot_poster() == 0)
		{
			group.check(R.id.radio_hot_spot_poster_no);
		} else
		{
			group.check(0);
		}

		group = (RadioGroup) findViewById(R.id.radio_branding_day);
		if (visit.getBranding_day() == 1)
		{
			group.check(R.id.radio_branding_day_yes);
			main = 1;
		} else if (visit.getBranding_day() == 0)
		{
			group.check(R.id.radio_branding_day_no);
			main = 0;
		} else
		{
			group.check(0);
		}

		EditText edit = (EditText) findViewById(R.id.edit_hotspot_poster_reason);
		edit.setText(visit.getHot_spot_poster_reason());

		// Records detail from the hot-spot answer so showHotSpot can open the matching follow-up
		// rows.
		group = (RadioGroup) findViewById(R.id.radio_hot_spot_poster);

		if (visit.getHot_spot_poster() == 1)
		{
			group.check(R.id.radio_hot_spot_poster_yes);
			detail = 1;
		} else if (visit.getHot_spot_poster() == 0)
		{
			group.check(R.id.radio_hot_spot_poster_no);
			detail = 0;
		} else
		{
			group.check(0);
		}

		group = (RadioGroup) findViewById(R.id.radio_poster1_inside);
		if (visit.getPoster1_inside() == 1)
		{
			group.check(R.id.radio_poster1_inside_yes);
		} else if (visit.getPoster1_inside() == 0)
		{
			group.check(R.id.radio_poster1_inside_no);
		} else
		{
			group.check(0);
		}

		group = (RadioGroup) findViewById(R.id.radio_poster2_inside);
		if (visit.getPoster2_inside() == 1)
		{
			group.check(R.id.radio_poster2_inside_yes);
		} else if (visit.getPoster2_inside() == 0)
		{
			group.check(R.id.radio_poster2_inside_no);
		} else
		{
			group.check(0);
		}

		group = (RadioGroup) findViewById(R.id.radio_poster3_inside);
		if (visit.getPoster3_inside() == 1)
		{
			group.check(R.id.radio_poster3_inside_yes);
		} else if (visit.getPoster3_inside() == 0)
		{
			group.check(R.id.radio_poster3_inside_no);
		} else
		{
			group.check(0);
		}

		group = (RadioGroup) findViewById(R.id.radio_poster1_outside);
		if (visit.getPoster1_outside() == 1)
		{
			group.check(R.id.radio_poster1_outside_yes);
		} else if (visit.getPoster1_outside() == 0)
		{
			group.check(R.id.radio_poster1_outside_no);
		} else
		{
			group.check(0);
		}

		group = (RadioGroup) findViewById(R.id.radio_poster2_outside);
		if (visit.getPoster2_outside() == 1)
		{
			group.check(R.id.radio_poster2_outside_yes);
		} else if (visit.getPoster2_outside() == 0)
		{
			group.check(R.id.radio_poster2_outside_no);
		} else
		{
			group.check(0);
		}

		group = (RadioGroup) findViewById(R.id.radio_poster3_outside);
		if (visit.getPoster3_outside() == 1)
		{
			group.check(R.id.radio_poster3_outside_yes);
		} else if (visit.getPoster3_outside() == 0)
		{
			group.check(R.id.radio_poster3_outside_no);
		} else
		{
			group.check(0);
		}

		group = (RadioGroup) findViewById(R.id.radio_changed_flyer);
		if (visit.getChanged_flyer() == 1)
		{
			group.check(R.id.radio_changed_flyer_yes);
		} else if (visit.getChanged_flyer() == 0)
		{
			group.check(R.id.radio_changed_flyer_no);
		} else
		{
			group.check(0);
		}

		group = (RadioGroup) findViewById(R.id.radio_sticker_attached);
		if (visit.getSticker_attached() == 1)
		{
			group.check(R.id.radio_sticker_attached_yes);
		} else if (visit.getSticker_attached() == 0)
		{
			group.check(R.id.radio_sticker_attached_no);
		} else
		{
			group.check(0);
		}

		group = (RadioGroup) findViewById(R.id.radio_promo_information);
		if (visit.getPromo_information() == 1)
		{
			group.check(R.id.radio_promo_information_yes);
		} else if (visit.getPromo_information() == 0)
		{
			group.check(R.id.radio_promo_information_no);
		} else
		{
			group.check(0);
		}

		group = (RadioGroup) findViewById(R.id.radio_question_to_ad);
		if (visit.getQuestion_to_ad() == 1)
		{
			group.check(R.id.radio_question_to_ad_yes);
		} else if (visit.getQuestion_to_ad() == 0)
		{
			group.check(R.id.radio_question_to_ad_no);
		} else
		{
			group.check(0);
		}

		group = (RadioGroup) findViewById(R.id.radio_reclamation_partner);
		if (visit.getReclamation_partner() == 1)
		{
			group.check(R.id.radio_reclamation_partner_yes);
		} else if (visit.getReclamation_partner() == 0)
		{
			group.check(R.id.radio_reclamation_partner_no);
		} else
		{
			group.check(0);
		}

		group = (RadioGroup) findViewById(R.id.radio_special_promo_made);
		if (visit.getSpecial_promo_made() == 1)
		{
			group.check(R.id.radio_special_promo_made_yes);
		} else if (visit.getSpecial_promo_made() == 0)
		{
			group.check(R.id.radio_special_promo_made_no);
		} else
		{
			group.check(0);
		}

		group = (RadioGroup) findViewById(R.id.radio_shop_open);
		if (visit.getShop_open() == 1)
		{
			group.check(R.id.radio_shop_open_yes);
		} else if (visit.getShop_open() == 0)
		{
			group.check(R.id.radio_shop_open_no);
		} else
		{
			group.check(0);
		}

		// Text fields are filled even when their rows are collapsed to height 0, so reopening a
		// row shows the stored text.
		EditText editText_competitor_information = (EditText) findViewById(R.id.editText_competitor_information);
		editText_competitor_information.setText(visit.getCompetitor_information());
		EditText editText_promo_information_comment = (EditText) findViewById(R.id.editText_promo_information_comment);
		editText_promo_information_comment.setText(visit.getPromo_information_comment());
		EditText editText_reclamation_partner_comment = (EditText) findViewById(R.id.editText_reclamation_partner_comment);
		editText_reclamation_partner_comment.setText(visit.getReclamation_partner_comment());
		EditText editText_question_to_ad_comment = (EditText) findViewById(R.id.editText_question_to_ad_comment);
		editText_question_to_ad_comment.setText(visit.getQuestion_to_ad_comment());
		EditText editText_special_promo_made_comment = (EditText) findViewById(R.id.editText_special_promo_made_comment);
		editText_special_promo_made_comment.setText(visit.getSpecial_promo_made_comment());


		EditText edit_poster1_inside_name = (EditText) findViewById(R.id.edit_poster1_inside_name);
		edit_poster1_inside_name.setText(visit.getPoster1_inside_name());
		EditText edit_poster2_inside_name = (EditText) findViewById(R.id.edit_poster2_inside_name);
		edit_poster2_inside_name.setText(visit.getPoster2_inside_name());
		EditText edit_poster3_inside_name = (EditText) findViewById(R.id.edit_poster3_inside_name);
		edit_poster3_inside_name.setText(visit.getPoster3_inside_name());
		EditText edit_poster1_outside_name = (EditText) findViewById(R.id.edit_poster1_outside_name);
		edit_poster1_outside_name.setText(visit.getPoster1_outside_name());
		EditText edit_poster2_outside_name = (EditText) findViewById(R.id.edit_poster2_outside_name);
		edit_poster2_outside_name.setText(visit.getPoster2_outside_name());
		EditText edit_poster3_outside_name = (EditText) findViewById(R.id.edit_poster3_outside_name);
		edit_poster3_outside_name.setText(visit.getPoster3_outside_name());

		ImageButton button = (ImageButton) findViewById(R.id.button_hot_spot_poster_photo_after);
		// A non-empty stored path switches the button to the done icon and an empty one restores
		// the plain icon. The getter must not return null, since equals is called on its result.
		if (!visit.getHot_spot_poster_photo_after().equals(""))
		{
			button.setImageResource(R.drawable.ic_photo_done);
		} else
		{
			button.setImageResource(R.drawable.ic_photo);
		}
		button = (ImageButton) findViewById(R.id.button_hot_spot_poster_photo_before);
		if (!visit.getHot_spot_poster_photo_before().equals(""))
		{
			button.setImageResource(R.drawable.ic_photo_done);
		} else
		{
			button.setImageResource(R.drawable.ic_photo);
		}
		button = (ImageButton) findViewById(R.id.button_photo_outside);
		if (!visit.getPhoto_outside().equals(""))
		{
			button.setImageResource(R.drawable.ic_photo_done);
		} else
		{
			button.setImageResource(R.drawable.ic_photo);
		}
		button = (ImageButton) findViewById(R.id.button_poster1_inside_photo);
		if (!visit.getPoster1_inside_photo().equals(""))
		{
			button.setImageResource(R.drawable.ic_photo_done);
		} else
		{
			button.setImageResource(R.drawable.ic_photo);
		}
		button = (ImageButton) findViewById(R.id.button_poster2_inside_photo);
		if (!visit.getPoster2_inside_photo().equals(""))
		{
			button.setImageResource(R.drawable.ic_photo_done);
		} else
		{
			button.setImageResource(R.drawable.ic_photo);
		}
		button = (ImageButton) findViewById(R.id.button_poster3_inside_photo);
		if (!visit.getPoster3_inside_photo().equals(""))
		{
			button.setImageResource(R.drawable.ic_photo_done);
		} else
		{
			button.setImageResource(R.drawable.ic_photo);
		}
		button = (ImageButton) findViewById(R.id.button_poster1_outside_photo);
		if (!visit.getPoster1_outside_photo().equals(""))
		{
			button.setImageResource(R.drawable.ic_photo_done);
		} else
		{
			button.setImageResource(R.drawable.ic_photo);
		}
		button = (ImageButton) findViewById(R.id.button_poster2_outside_photo);
		if (!visit.getPoster2_outside_photo().equals(""))
		{
			button.setImageResource(R.drawable.ic_photo_done);
		} else
		{
			button.setImageResource(R.drawable.ic_photo);
		}
		button = (ImageButton) findViewById(R.id.button_poster3_outside_photo);
		if (!visit.getPoster3_outside_photo().equals(""))
		{
			button.setImageResource(R.drawable.ic_photo_done);
		} else
		{
			button.setImageResource(R.drawable.ic_photo);
		}
		button = (ImageButton) findViewById(R.id.button_special_promo_made_photo);
		if (!visit.getSpecial_promo_made_photo().equals(""))
		{
			button.setImageResource(R.drawable.ic_photo_done);
		} else
		{
			button.setImageResource(R.drawable.ic_photo);
		}

		EditText editText_visit_comment_value = (EditText) findViewById(R.id.editText_visit_comment_value);
		editText_visit_comment_value.setText(visit.getComment());

		// Runs after all radio groups are set, so the hot-spot rows follow the answers just
		// loaded.
		showHotSpot(main, detail);
		
		// The helpers load their own sections last; each was given the same mainModel in onCreate.
		ortelDisplayQuestionsView.loadData();
		ortelImageQuestionsView.loadData();
		coronaQuestionsView.loadData();
		ortelShopClosedQuestionsView.loadData();
		ortelOptionsQuestionView.loadData();
	}

	/**
	 * Reapplies the initial row sizes through init and then switches the parent tab host to index
	 * 1. getParent must be a MainTabView, or the cast throws.
	 */
	private void switchToStart()
	{
		init();
		((MainTabView) this.getParent()).switchTab(1);
	}

	/**
	 * Reapplies the role layout and sets the listed follow-up rows to height 0. Stored answers are
	 * untouched, so the next onResume reopens through handleSized any rows whose answers are 1.
	 */
	private void init()
	{
		switchUserview(mainModel.getUser_2().getUser_type().toLowerCase(Locale.GERMANY));

		changeViewSize(findViewById(R.id.button_hot_spot_poster_photo_before), 0);
		changeViewSize(findViewById(R.id.textView_hot_spot_poster_photo_after), 0);
		changeViewSize(findViewById(R.id.textView_hot_spot_poster_photo_before), 0);
		changeViewSize(findViewById(R.id.textView_hot_spot_poster_photo_after), 0);

		changeViewSize(findViewById(R.id.editText_promo_information_comment), 0);

		changeViewSize(findViewById(R.id.editText_reclamation_partner_comment), 0);

		changeViewSize(findViewById(R.id.editText_question_to_ad_comment), 0);

		changeViewSize(findViewById(R.id.editText_special_promo_made_comment), 0);

	}

	/**
	 * Sizes the role-specific rows. "vb" opens the zv_ekv and commission rows and the competitor
	 * text area, and "merchandiser" opens the second and third inside and outside poster
	 * questions. Each role gets 0 for the other role's rows. Any other identifier hides the whole
	 * form and leaves the row heights alone, and nothing in this method makes the form visible
	 * again.
	 */
	private void switchUserview(String identifier)
	{
		if (!(identifier.equals("vb") || identifier.equals("merchandiser")))
		{
			LinearLayout layout = (LinearLayout) findViewById(R.id.tabVisitLayout);
			layout.setVisibility(View.INVISIBLE);

		} else
		{
			// Both values start at 0 so the other role's rows collapse, and they change only
			// inside the matching ifs. At density 2.0, vb gets 130 px for the zv_ekv row, 90 px
			// for the commission and competitor label rows, and 200 px for the competitor text
			// area.
			int vb_value = 0;
			int me_value = 0;

			// Switch zv-ekv
			if (identifier.equals("vb"))
			{
				vb_value = visitrow_height_three;
			}
			changeViewSize(findViewById(R.id.radio_contract_zv_ekv_no), vb_value);
			changeViewSize(findViewById(R.id.radio_contract_zv_ekv_yes), vb_value);
			changeViewSize(findViewById(R.id.textView_contract_zv_ekv), vb_value);

			// Switch commissions
			if (identifier.equals("vb"))
			{
				vb_value = visitrow_height_two;
			}
			changeViewSize(findViewById(R.id.radio_commission_discussed_no), vb_value);
			changeViewSize(findViewById(R.id.radio_commission_discussed_yes), vb_value);
			changeViewSize(findViewById(R.id.textView_commission_discussed), vb_value);
			changeViewSize(findViewById(R.id.textView_competitor_information), vb_value);

			if (identifier.equals("vb"))
			{
				vb_value = visitrow_height_textarea;
			}
			changeViewSize(findViewById(R.id.editText_competitor_information), vb_value);

			// For merchandiser, me_value ends as visitrow_height_two for all four poster 2 and 3
			// rows; for vb it stays 0.
			if (identifier.equals("merchandiser"))
			{
				me_value = visitrow_height_three;
			}
			if (identifier.equals("merchandiser"))
			{
				me_value = visitrow_height_two;
			}
			changeViewSize(findViewById(R.id.radio_poster2_outside_no), me_value);
			changeViewSize(findViewById(R.id.radio_poster2_outside_yes), me_value);
			changeViewSize(findViewById(R.id.textView_poster2_outside), me_value);

			if (identifier.equals("merchandiser"))
			{
				me_value = visitrow_height_two;
			}
			changeViewSize(findViewById(R.id.radio_poster3_outside_no), me_value);
			changeViewSize(findViewById(R.id.radio_poster3_outside_yes), me_value);
			changeViewSize(findViewById(R.id.textView_poster3_outside), me_value);


			if (identifier.equals("merchandiser"))
			{
				me_value = visitrow_height_two;
			}
			changeViewSize(findViewById(R.id.radio_poster2_inside_no), me_value);
			changeViewSize(findViewById(R.id.radio_poster2_inside_yes), me_value);
			changeViewSize(findViewById(R.id.textView_poster2_inside), me_value);

			if (identifier.equals("merchandiser"))
			{
				me_value = visitrow_height_two;
			}
			changeViewSize(findViewById(R.id.radio_poster3_inside_no), me_value);
			changeViewSize(findViewById(R.id.radio_poster3_inside_yes), me_value);
			changeViewSize(findViewById(R.id.textView_poster3_inside), me_value);
		}
	}

	/**
	 * Collects one resource message per problem, each ending in CRLF, shows them together in a
	 * centred long toast, and returns false if any were found. It also writes to the model and the
	 * widgets: answers that don't apply to the current role, and follow-up text or photos under a
	 * no answer, are cleared, and this happens even when verification fails. The role here is the
	 * Visitprotocoll type, not the user type that switchUserview reads.
	 */
	protected boolean verify()
	{
		boolean verify = true;
		String error = "";

		Resources res = getResources();
		Visitprotocoll visit = mainModel.getVisitprotocoll();
		
		// check for questions
		error += ortelImageQuestionsView.verify();
		
		// check for photo
		if (visit.getPhoto_outside().equals(""))
		{
			error += res.getString(R.string.error_photo_outside) + "\r\n";
		}
		
		// The checks up to the shop-closed reason run only when the shop is open.
		if (visit.getShop_open() == -1)
		{
			// An unanswered shop-open question skips every open-shop check. The remaining messages
			// can then come only from the image questions, the outside photo and the shop-closed
			// helper.
			error += res.getString(R.string.error_shop_open) + "\r\n";
		} else if (visit.getShop_open() == 1)
		{
			// The vb type requires the contract, commission and competitor answers. Any other type
			// resets them to -1 and empty, so stale vb answers don't carry over into save.
			if (mainModel.getVisitprotocoll().getType().toLowerCase(Locale.GERMANY).equals("vb"))
			{
				// check for contract zv-ekv
				if (visit.getContract_zv_ekv() == -1)
				{
					error += res.getString(R.string.error_contract_zv_ekv) + "\r\n";
				}

				// check for checked
				if (visit.getCommission_discussed() == -1)
				{
					error += res.getString(R.string.error_commission_discussed) + "\r\n";
				}

				// check for competitor information
				if (visit.getCompetitor_information().equals(""))
				{
					error += res.getString(R.string.error_competitor_information) + "\r\n";
				}
			} else
			{
				visit.setContract_zv_ekv(-1);
				visit.setCommission_discussed(-1);
				visit.setCompetitor_information("");	
			}
			
			// Merchandiser checks: branding day must be answered, and the hot-spot answer is
			// required only when branding day is 1. For example, branding day 1 with hot spot -1
			// and an empty reason yields both the hot-spot message and the reason message, because
			// the reason branch runs for any hot-spot value other than 1.
			if (mainModel.getVisitprotocoll().getType().toLowerCase(Locale.GERMANY).equals("merchandiser"))
			{
				// check for branding day
				if (visit.getBranding_day() == -1)
				{
					error += res.getString(R.string.error_branding_day) + "\r\n";
				}
				
				// check for checked
				if (visit.getHot_spot_poster() == -1 && visit.getBranding_day() == 1)
				{
					error += res.getString(R.string.error_hot_spot_poster) + "\r\n";
				}

				// check for photo if hot_spot = 1
				if (visit.getHot_spot_poster() == 1)
				{
	                if (visit.getHot_spot_poster_photo_before().equals(""))
	                {
	                    error += res.getString(R.string.error_hot_spot_poster_photo_before) + "\r\n";
	                }
	                
					if (visit.getHot_spot_poster_photo_after().equals(""))
					{
						error += res.getString(R.string.error_hot_spot_poster_photo_after) + "\r\n";
					}
				} else if (visit.getBranding_day() == 1) {
					if(visit.getHot_spot_poster_reason().equals(""))
					{
						error += res.getString(R.string.error_branding_day_reason)+ "\r\n";
					}
				}
								

				// check for checked
				if (visit.getPoster2_inside() == -1)
				{
					error += res.getString(R.string.error_poster2_inside) + "\r\n";
				}

				// check for value2 if checked = 1
				if (visit.getPoster2_inside() == 1)
				{
					// A yes answer for posters 2 and 3 needs both a name and a photo. A no answer
					// leaves any earlier name and photo in the model at this point.
					if(visit.getPoster2_inside_name().equals(""))
					{
						error += res.getString(R.string.error_poster2_inside_name) + "\r\n";
					}
					
					if (visit.getPoster2_inside_photo().equals(""))
					{
						error += res.getString(R.string.error_poster2_inside_photo) + "\r\n";
					}

				}
				
				// check for checked
				if (visit.getPoster3_inside() == -1)
				{
					error += res.getString(R.string.error_poster3_inside) + "\r\n";
				}

				// check for value3 if checked = 1
				if (visit.getPoster3_inside() == 1)
				{
					if(visit.getPoster3_inside_name().equals(""))
					{
						error += res.getString(R.string.error_poster3_inside_name) + "\r\n";
					}
					
					if (visit.getPoster3_inside_photo().equals(""))
					{
						error += res.getString(R.string.error_poster3_inside_photo) + "\r\n";
					}

				}
				
				// check for checked
				if (visit.getPoster2_outside() == -1)
				{
					error += res.getString(R.string.error_poster2_outside) + "\r\n";
				}

				// check for value2 if checked = 1
				if (visit.getPoster2_outside() == 1)
				{
					if(visit.getPoster2_outside_name().equals(""))
					{
						error += res.getString(R.string.error_poster2_outside_name) + "\r\n";
					}
					
					if (visit.getPoster2_outside_photo().equals(""))
					{
						error += res.getString(R.string.error_poster2_outside_photo) + "\r\n";
					}

				}
				
				// check for checked
				if (visit.getPoster3_outside() == -1)
				{
					error += res.getString(R.string.error_poster3_outside) + "\r\n";
				}

				// check for value3 if checked = 1
				if (visit.getPoster3_outside() == 1)
				{
					if(visit.getPoster3_outside_name().equals(""))
					{
						error += res.getString(R.string.error_poster3_outside_name) + "\r\n";
					}
					
					if (visit.getPoster3_outside_photo().equals(""))
					{
						error += res.getString(R.string.error_poster3_outside_photo) + "\r\n";
					}

				}
			} else {
				// Non-merchandiser types reset the hot-spot answer and both hot-spot photos, plus
				// the poster 2 and 3 answers, names and photos, to -1 or empty.
				visit.setHot_spot_poster(-1);
				visit.setHot_spot_poster_photo_after("");
                visit.setHot_spot_poster_photo_before("");
				visit.setPoster2_inside(-1);
				visit.setPoster2_inside_name("");
				visit.setPoster2_inside_photo("");
				visit.setPoster3_inside(-1);
				visit.setPoster3_inside_name("");
				visit.setPoster3_inside_photo("");
				visit.setPoster2_outside(-1);	
				visit.setPoster2_outside_name("");
				visit.setPoster2_outside_photo("");
				visit.setPoster3_outside(-1);	
				visit.setPoster3_outside_name("");
				visit.setPoster3_outside_photo("");
			}

			// check for changed flyer
			if (visit.getChanged_flyer() == -1)
			{
				// From here on, the checks apply to both roles whenever the shop is open.
				error += res.getString(R.string.error_changed_flyer) + "\r\n";
			}

			// check for sticker
			if (visit.getSticker_attached() == -1)
			{
				error += res.getString(R.string.error_sticker_attached) + "\r\n";
			}
			
			// check for poster1_inside
			if (visit.getPoster1_inside() == -1)
			{
				error += res.getString(R.string.error_poster1_inside) + "\r\n";
			}

			// check for value1 if checked = 1
			if (visit.getPoster1_inside() == 1)
			{
				if(visit.getPoster1_inside_name().equals(""))
				{
					error += res.getString(R.string.error_poster1_inside_name) + "\r\n";
				}
				
				if (visit.getPoster1_inside_photo().equals(""))
				{
					error += res.getString(R.string.error_poster1_inside_photo) + "\r\n";
				}
			} else if(visit.getPoster1_inside() == 0)
			{
				// Poster 1 uses the same yes rule as posters 2 and 3, but a no answer clears its
				// name and photo; -1 keeps them.
				visit.setPoster1_inside_name("");
				visit.setPoster1_inside_photo("");
			}
			
			// check for poster1_outside
			if (visit.getPoster1_outside() == -1)
			{
				error += res.getString(R.string.error_poster1_outside) + "\r\n";
			}

			// check for value1 if checked = 1
			if (visit.getPoster1_outside() == 1)
			{
				if(visit.getPoster1_outside_name().equals(""))
				{
					error += res.getString(R.string.error_poster1_outside_name) + "\r\n";
				}
				
				if (visit.getPoster1_outside_photo().equals(""))
				{
					error += res.getString(R.string.error_poster1_outside_photo) + "\r\n";
				}

			} else if(visit.getPoster1_outside() == 0)
			{
				visit.setPoster1_outside_name("");
				visit.setPoster1_outside_photo("");
			}
			
			// check for promo information
			if (visit.getPromo_information() == -1)
			{
				error += res.getString(R.string.error_promo_information) + "\r\n";
			}

			// check for value1 if checked = 1
			if (visit.getPromo_information() == 1)
			{
				if(visit.getPromo_information_comment().equals(""))
				{
					error += res.getString(R.string.error_promo_information_comment) + "\r\n";
				}
			} else if(visit.getPromo_information() == 0)
			{
				// A no answer clears the comment in the model and in the field. Clearing the field
				// fires its watcher, which writes the same empty value again.
				visit.setPromo_information_comment("");
				((EditText) findViewById(R.id.editText_promo_information_comment)).setText("");
			}
			
			// check for question_to_ad
			if (visit.getQuestion_to_ad() == -1)
			{
				error += res.getString(R.string.error_question_to_ad) + "\r\n";
				
			} else if (visit.getQuestion_to_ad() == 1)
			{
				if(visit.getQuestion_to_ad_comment().equals(""))
				{
					error += res.getString(R.string.error_question_to_ad_comment) + "\r\n";
				}
			} else if(visit.getQuestion_to_ad() == 0)
			{
				visit.setQuestion_to_ad_comment("");
				((EditText) findViewById(R.id.editText_question_to_ad_comment)).setText("");
			}
			
			// check for reclamation partner
			if (visit.getReclamation_partner() == -1)
			{
				error += res.getString(R.string.error_reclamation_partner) + "\r\n";
			}
			
			if (visit.getReclamation_partner() == 1)
			{
				if(visit.getReclamation_partner_comment().equals(""))
				{
					error += res.getString(R.string.error_reclamation_partner_comment) + "\r\n";
				}
			} else if(visit.getReclamation_partner() == 0)
			{
				visit.setReclamation_partner_comment("");
				((EditText) findViewById(R.id.editText_reclamation_partner_comment)).setText("");
			}
			
			// check for special promo made
			if (visit.getSpecial_promo_made() == -1)
			{
				error += res.getString(R.string.error_special_promo_made) + "\r\n";
			}
			
			// the dummy branche requires a special promo
			if (visit.getBranche_number().equals(MainModel.DUMMY_BRANCHE_NUMBER) && visit.getSpecial_promo_made() == 0)
			{
				// With the dummy branch number, a no answer produces a message, so only yes can
				// pass, and yes still needs a comment and a photo below.
				error += res.getString(R.string.error_special_promo_made_comment) + "\r\n";
			} 
			if (visit.getSpecial_promo_made() == 1)
			{
				if(visit.getSpecial_promo_made_comment().equals(""))
				{
					error += res.getString(R.string.error_special_promo_made_comment) + "\r\n";
				}
				
				if(visit.getSpecial_promo_made_photo().equals(""))
				{
					error += res.getString(R.string.error_special_promo_made_photo) + "\r\n";
				}
			} else if(visit.getSpecial_promo_made() == 0)
			{
				// A no answer clears the stored comment and photo path, then resets the field text
				// and the photo icon to match.
				visit.setSpecial_promo_made_comment("");
				visit.setSpecial_promo_made_photo("");
				((EditText) findViewById(R.id.editText_special_promo_made_comment)).setText("");
				((ImageButton) findViewById(R.id.button_special_promo_made_photo)).setImageResource(R.drawable.ic_photo);
			}
			
			// check for questions
			error += ortelDisplayQuestionsView.verify();
			// The display, corona and options questions count only for an open shop. The
			// shop-closed helper below is checked in every case.
			error += coronaQuestionsView.verify();
			error += ortelOptionsQuestionView.verify();
		}
		error += ortelShopClosedQuestionsView.verify();
		if (!error.equals(""))
		{
			// The toast is centred, with its default offsets halved.
			Toast msg = Toast.makeText(this, error, Toast.LENGTH_LONG);
			msg.setGravity(Gravity.CENTER, msg.getXOffset() / 2, msg.getYOffset() / 2);
			msg.show();
			verify = false;
		}
		return (verify);
	}

	/**
	 * Opens the hot-spot rows from two tri-state answers: main is branding day and detail is the
	 * hot-spot answer. With main 1, the hot-spot question row gets visitrow_height_three. detail 1
	 * then opens the before and after photo rows at height two, and detail 0 opens the reason
	 * label at height one and the reason field at height two. detail -1 keeps both follow-ups
	 * closed. Any main other than 1 closes the question and all of its follow-ups.
	 */
	private void showHotSpot(int main, int detail)
	{
		if (main == 1)
		{
			int size = visitrow_height_three;
			changeViewSize(findViewById(R.id.textView_hot_spot_poster), size);
			changeViewSize(findViewById(R.id.radio_hot_spot_poster), size);

			if (detail == -1)
			{
				changeViewSize(findViewById(R.id.textView_hotspot_poster_reason), 0);
				changeViewSize(findViewById(R.id.edit_hotspot_poster_reason), 0);
				changeViewSize(findViewById(R.id.button_hot_spot_poster_photo_before), 0);
				changeViewSize(findViewById(R.id.button_hot_spot_poster_photo_after), 0);
				changeViewSize(findViewById(R.id.textView_hot_spot_poster_photo_before), 0);
				changeViewSize(findViewById(R.id.textView_hot_spot_poster_photo_after), 0);

			}

			else if (detail == 1)
			{
				changeViewSize(findViewById(R.id.textView_hotspot_poster_reason), 0);
				changeViewSize(findViewById(R.id.edit_hotspot_poster_reason), 0);
				changeViewSize(findViewById(R.id.button_hot_spot_poster_photo_before), visitrow_height_two);
				changeViewSize(findViewById(R.id.button_hot_spot_poster_photo_after), visitrow_height_two);
				changeViewSize(findViewById(R.id.textView_hot_spot_poster_photo_before), visitrow_height_two);
				changeViewSize(findViewById(R.id.textView_hot_spot_poster_photo_after), visitrow_height_two);

			} else
			{
				changeViewSize(findViewById(R.id.textView_hotspot_poster_reason), visitrow_height_one);
				changeViewSize(findViewById(R.id.edit_hotspot_poster_reason), visitrow_height_two);
				changeViewSize(findViewById(R.id.button_hot_spot_poster_photo_before), 0);
				changeViewSize(findViewById(R.id.button_hot_spot_poster_photo_after), 0);
				changeViewSize(findViewById(R.id.textView_hot_spot_poster_photo_before), 0);
				changeViewSize(findViewById(R.id.textView_hot_spot_poster_photo_after), 0);

			}
		} else
		{
			RadioGroup group = (RadioGroup) findViewById(R.id.radio_hot_spot_poster);
			group.setSelected(false);
			changeViewSize(findViewById(R.id.textView_hot_spot_poster), 0);
			changeViewSize(findViewById(R.id.radio_hot_spot_poster), 0);
			changeViewSize(findViewById(R.id.textView_hotspot_poster_reason), 0);
			changeViewSize(findViewById(R.id.edit_hotspot_poster_reason), 0);
			changeViewSize(findViewById(R.id.button_hot_spot_poster_photo_before), 0);
			changeViewSize(findViewById(R.id.button_hot_spot_poster_photo_after), 0);
			changeViewSize(findViewById(R.id.textView_hot_spot_poster_photo_before), 0);
			changeViewSize(findViewById(R.id.textView_hot_spot_poster_photo_after), 0);
		}
	}

	/**
	 * Checkbox clicks belong to the options helper and are passed straight through.
	 */
	public void onCheckBoxClicked(View view) {
		ortelOptionsQuestionView.onCheckBoxClicked(view);
	}
	
	/**
	 * Click handler for the radio buttons on the form, the helpers' buttons included. The matching
	 * branch stores 1 or 0 in the model and resizes follow-up rows, and the view is then passed to
	 * four helpers whichever branch ran.
	 */
	public void onRadioButtonClicked(View view)
	{
		
		if (view.getId() == R.id.radio_branding_day_yes || view.getId() == R.id.radio_branding_day_no)
		{
			RadioGroup group = (RadioGroup) findViewById(R.id.radio_hot_spot_poster);
			// Reads which hot-spot button is checked, so that answering branding day yes reopens
			// the rows of the earlier hot-spot answer. When neither button matches, detail stays
			// -1 and both follow-ups stay closed.
			View selectedItem = group.findViewById(group.getCheckedRadioButtonId());
			RadioButton details_yes = (RadioButton) findViewById(R.id.radio_hot_spot_poster_yes);
			RadioButton details_no = (RadioButton) findViewById(R.id.radio_hot_spot_poster_no);

			int detail = -1;
			if (selectedItem == details_yes)
			{
				detail = 1;
			}
			if (selectedItem == details_no)
			{
				detail = 0;
			}

			if (view.getId() == R.id.radio_branding_day_yes)
			{
				mainModel.getVisitprotocoll().setBranding_day(1);
				showHotSpot(1, detail);
			} else
			{
				// Branding day no clears the hot-spot selection, closes all hot-spot rows, and
				// empties the reason in both the model and the field. It also sets the hot-spot
				// answer to 0 rather than -1.
				mainModel.getVisitprotocoll().setBranding_day(0);
				group.check(0);
				showHotSpot(0, -1);
				mainModel.getVisitprotocoll().setHot_spot_poster_reason("");
				mainModel.getVisitprotocoll().setBranding_day(0);
				mainModel.getVisitprotocoll().setHot_spot_poster(0);
				((EditText) findViewById(R.id.edit_hotspot_poster_reason)).setText("");
			}
			
		} else if (view.getId() == R.id.radio_shop_open_yes || view.getId() == R.id.radio_shop_open_no)
		{
			
			if (view.getId() == R.id.radio_shop_open_yes)
			{
				// Shop open yes shows the main section and hides the closed-shop questions; no
				// does the reverse. onResume and verify read the stored value, so the layout they
				// produce matches what is shown here.
				mainModel.getVisitprotocoll().setShop_open(1);
				((LinearLayout) findViewById(R.id.tabVisitLayout_main)).setVisibility(View.VISIBLE);
				ortelShopClosedQuestionsView.getOrtel_shop_closed_questions().setVisibility(View.GONE);
			} else if(view.getId() == R.id.radio_shop_open_no)
			{
				mainModel.getVisitprotocoll().setShop_open(0);
				((LinearLayout) findViewById(R.id.tabVisitLayout_main)).setVisibility(View.GONE);
				ortelShopClosedQuestionsView.getOrtel_shop_closed_questions().setVisibility(View.VISIBLE);
			} else {
				mainModel.getVisitprotocoll().setShop_open(-1);
				((LinearLayout) findViewById(R.id.tabVisitLayout_main)).setVisibility(View.GONE);
				ortelShopClosedQuestionsView.getOrtel_shop_closed_questions().setVisibility(View.GONE);

			}
		} else if (view.getId() == R.id.radio_contract_zv_ekv_yes || view.getId() == R.id.radio_contract_zv_ekv_no)
		{
			if (view.getId() == R.id.radio_contract_zv_ekv_yes)
			{
				mainModel.getVisitprotocoll().setContract_zv_ekv(1);
			} else
			{
				mainModel.getVisitprotocoll().setContract_zv_ekv(0);
			}
		} else if (view.getId() == R.id.radio_commission_discussed_yes || view.getId() == R.id.radio_commission_discussed_no)
		{
			if (view.getId() == R.id.radio_commission_discussed_yes)
			{
				mainModel.getVisitprotocoll().setCommission_discussed(1);
			} else
			{
				mainModel.getVisitprotocoll().setCommission_discussed(0);
			}
		} else if (view.getId() == R.id.radio_hot_spot_poster_yes || view.getId() == R.id.radio_hot_spot_poster_no)
		{
			// Hot-spot yes opens the photo rows and clears any typed reason; no opens the reason
			// rows. Both pass main 1, which keeps the hot-spot question row open.
			if (view.getId() == R.id.radio_hot_spot_poster_yes)
			{
				mainModel.getVisitprotocoll().setHot_spot_poster(1);
				showHotSpot(1, 1);
				((EditText) findViewById(R.id.edit_hotspot_poster_reason)).setText("");
				mainModel.getVisitprotocoll().setHot_spot_poster_reason("");
			} else 
			{
				showHotSpot(1, 0);
				mainModel.getVisitprotocoll().setHot_spot_poster(0);
			}
		} else if (view.getId() == R.id.radio_changed_flyer_yes || view.getId() == R.id.radio_changed_flyer_no)
		{
			if (view.getId() == R.id.radio_changed_flyer_yes)
			{
				mainModel.getVisitprotocoll().setChanged_flyer(1);
			} else
			{
				mainModel.getVisitprotocoll().setChanged_flyer(0);
			}
		} else if (view.getId() == R.id.radio_sticker_attached_yes || view.getId() == R.id.radio_sticker_attached_no)
		{
			if (view.getId() == R.id.radio_sticker_attached_yes)
			{
				mainModel.getVisitprotocoll().setSticker_attached(1);

			} else
			{
				mainModel.getVisitprotocoll().setSticker_attached(0);
			}
		} else if (view.getId() == R.id.radio_poster1_outside_yes || view.getId() == R.id.radio_poster1_outside_no)
		{
			// Poster yes opens the photo button, name label, name field and photo label at
			// visitrow_height_two, and no sets all four to 0. The stored name and photo are not
			// touched here; verify handles them later.
			int size = 0;
			if (view.getId() == R.id.radio_poster1_outside_yes)
			{
				mainModel.getVisitprotocoll().setPoster1_outside(1);
				size = visitrow_height_two;	
			} else
			{
				mainModel.getVisitprotocoll().setPoster1_outside(0);
			}
			changeViewSize(findViewById(R.id.button_poster1_outside_photo), size);
			changeViewSize(findViewById(R.id.textView_poster1_outside_name), size);
			changeViewSize(findViewById(R.id.edit_poster1_outside_name), size);
			changeViewSize(findViewById(R.id.textView_poster1_outside_photo), size);
		} else if (view.getId() == R.id.radio_poster2_outside_yes || view.getId() == R.id.radio_poster2_outside_no)
		{
			int size = 0;
			if (view.getId() == R.id.radio_poster2_outside_yes)
			{
				mainModel.getVisitprotocoll().setPoster2_outside(1);
				size = visitrow_height_two;	
			} else
			{
				mainModel.getVisitprotocoll().setPoster2_outside(0);
			}
			changeViewSize(findViewById(R.id.button_poster2_outside_photo), size);
			changeViewSize(findViewById(R.id.textView_poster2_outside_name), size);
			changeViewSize(findViewById(R.id.edit_poster2_outside_name), size);
			changeViewSize(findViewById(R.id.textView_poster2_outside_photo), size);
		} else if (view.getId() == R.id.radio_poster3_outside_yes || view.getId() == R.id.radio_poster3_outside_no)
		{
			int size = 0;
			if (view.getId() == R.id.radio_poster3_outside_yes)
			{
				mainModel.getVisitprotocoll().setPoster3_outside(1);
				size = visitrow_height_two;	
			} else
			{
				mainModel.getVisitprotocoll().setPoster3_outside(0);
			}
			changeViewSize(findViewById(R.id.button_poster3_outside_photo), size);
			changeViewSize(findViewById(R.id.textView_poster3_outside_name), size);
			changeViewSize(findViewById(R.id.edit_poster3_outside_name), size);
			changeViewSize(findViewById(R.id.textView_poster3_outside_photo), size);
		} else if (view.getId() == R.id.radio_poster1_inside_yes || view.getId() == R.id.radio_poster1_inside_no)
		{
			int size = 0;
			if (view.getId() == R.id.radio_poster1_inside_yes)
			{
				mainModel.getVisitprotocoll().setPoster1_inside(1);
				size = visitrow_height_two;	
			} else
			{
				mainModel.getVisitprotocoll().setPoster1_inside(0);
			}
			changeViewSize(findViewById(R.id.button_poster1_inside_photo), size);
			changeViewSize(findViewById(R.id.textView_poster1_inside_name), size);
			changeViewSize(findViewById(R.id.edit_poster1_inside_name), size);
			changeViewSize(findViewById(R.id.textView_poster1_inside_photo), size);
		}  else if (view.getId() == R.id.radio_poster2_inside_yes || view.getId() == R.id.radio_poster2_inside_no)
		{
			int size = 0;
			if (view.getId() == R.id.radio_poster2_inside_yes)
			{
				mainModel.getVisitprotocoll().setPoster2_inside(1);
				size = visitrow_height_two;	
			} else
			{
				mainModel.getVisitprotocoll().setPoster2_inside(0);
			}
			changeViewSize(findViewById(R.id.button_poster2_inside_photo), size);
			changeViewSize(findViewById(R.id.textView_poster2_inside_name), size);
			changeViewSize(findViewById(R.id.edit_poster2_inside_name), size);
			changeViewSize(findViewById(R.id.textView_poster2_inside_photo), size);
		} else if (view.getId() == R.id.radio_poster3_inside_yes || view.getId() == R.id.radio_poster3_inside_no)
		{
			int size = 0;
			if (view.getId() == R.id.radio_poster3_inside_yes)
			{
				mainModel.getVisitprotocoll().setPoster3_inside(1);
				size = visitrow_height_two;	
			} else
			{
				mainModel.getVisitprotocoll().setPoster3_inside(0);
			}
			changeViewSize(findViewById(R.id.button_poster3_inside_photo), size);
			changeViewSize(findViewById(R.id.textView_poster3_inside_name), size);
			changeViewSize(findViewById(R.id.edit_poster3_inside_name), size);
			changeViewSize(findViewById(R.id.textView_poster3_inside_photo), size);
		} else if (view.getId() == R.id.radio_promo_information_yes || view.getId() == R.id.radio_promo_information_no)
		{
			// Yes opens the comment area at textarea height and its label at height one. No
			// collapses both without clearing the comment, which verify clears later.
			int size1 = 0;
			int size2 = 0;
			if (view.getId() == R.id.radio_promo_information_yes)
			{
				mainModel.getVisitprotocoll().setPromo_information(1);
				size1 = visitrow_height_textarea;	
				size2 = visitrow_height_one;	
			} else
			{
				mainModel.getVisitprotocoll().setPromo_information(0);
			}
			changeViewSize(findViewById(R.id.editText_promo_information_comment), size1);
			changeViewSize(findViewById(R.id.textView_promo_information_comment), size2);
		} else if (view.getId() == R.id.radio_question_to_ad_yes || view.getId() == R.id.radio_question_to_ad_no)
		{
			int size1 = 0;
			int size2 = 0;
			if (view.getId() == R.id.radio_question_to_ad_yes)
			{
				mainModel.getVisitprotocoll().setQuestion_to_ad(1);
				size1 = visitrow_height_textarea;	
				size2 = visitrow_height_one;	
			} else
			{
				mainModel.getVisitprotocoll().setQuestion_to_ad(0);
			}
			changeViewSize(findViewById(R.id.editText_question_to_ad_comment), size1);
			changeViewSize(findViewById(R.id.textView_question_to_ad_comment), size2);
		} else if (view.getId() == R.id.radio_reclamation_partner_yes || view.getId() == R.id.radio_reclamation_partner_no)
		{
			int size1 = 0;
			int size2 = 0;
			if (view.getId() == R.id.radio_reclamation_partner_yes)
			{
				mainModel.getVisitprotocoll().setReclamation_partner(1);
				size1 = visitrow_height_textarea;	
				size2 = visitrow_height_one;	
			} else
			{
				mainModel.getVisitprotocoll().setReclamation_partner(0);
			}
			changeViewSize(findViewById(R.id.editText_reclamation_partner_comment), size1);
			changeViewSize(findViewById(R.id.textView_reclamation_partner_comment), size2);
		} else if (view.getId() == R.id.radio_special_promo_made_yes || view.getId() == R.id.radio_special_promo_made_no)
		{
			// Special promo yes opens the comment area at textarea height and the photo button at
			// height two.
			int size1 = 0;
			int size2 = 0;
			if (view.getId() == R.id.radio_special_promo_made_yes)
			{
				mainModel.getVisitprotocoll().setSpecial_promo_made(1);
				size1 = visitrow_height_textarea;	
				size2 = visitrow_height_two;	
			} else
			{
				mainModel.getVisitprotocoll().setSpecial_promo_made(0);
			}
			changeViewSize(findViewById(R.id.editText_special_promo_made_comment), size1);
			changeViewSize(findViewById(R.id.button_special_promo_made_photo), size2);
		}
		
		// Forwarded after the local branches. ortelOptionsQuestionView is not called here; it gets
		// its input through onCheckBoxClicked.
		ortelDisplayQuestionsView.onRadioButtonClicked(view);
		ortelImageQuestionsView.onRadioButtonClicked(view);
		coronaQuestionsView.onRadioButtonClicked(view);
		ortelShopClosedQuestionsView.onRadioButtonClicked(view);
	}

	/**
	 * Rebuilds the heights of the follow-up rows that depend on a yes answer, using only the
	 * model. A row opens only when its stored answer is 1, and both 0 and -1 collapse it. Each
	 * block resets size first, so an open row's height doesn't carry into the next group.
	 */
	private void handleSized()
	{
		int size = 0;

		// Opens the hot-spot photo rows from the hot-spot answer alone, without looking at
		// branding day.
		if (mainModel.getVisitprotocoll().getHot_spot_poster() == 1)
		{
			size = visitrow_height_two;
		}
		changeViewSize(findViewById(R.id.button_hot_spot_poster_photo_before), size);
		changeViewSize(findViewById(R.id.button_hot_spot_poster_photo_after), size);
		changeViewSize(findViewById(R.id.textView_hot_spot_poster_photo_before), size);
		changeViewSize(findViewById(R.id.textView_hot_spot_poster_photo_after), size);
		
		
		size = 0;
		if (mainModel.getVisitprotocoll().getPoster1_outside() == 1)
		{
			size = visitrow_height_two;
		}
		changeViewSize(findViewById(R.id.button_poster1_outside_photo), size);
		changeViewSize(findViewById(R.id.textView_poster1_outside_name), size);
		changeViewSize(findViewById(R.id.edit_poster1_outside_name), size);
		changeViewSize(findViewById(R.id.textView_poster1_outside_photo), size);
		
		size = 0;
		if (mainModel.getVisitprotocoll().getPoster2_outside() == 1)
		{
			size = visitrow_height_two;
		}
		changeViewSize(findViewById(R.id.button_poster2_outside_photo), size);
		changeViewSize(findViewById(R.id.textView_poster2_outside_name), size);
		changeViewSize(findViewById(R.id.edit_poster2_outside_name), size);
		changeViewSize(findViewById(R.id.textView_poster2_outside_photo), size);
		
		size = 0;
		if (mainModel.getVisitprotocoll().getPoster3_outside() == 1)
		{
			size = visitrow_height_two;
		}
		changeViewSize(findViewById(R.id.button_poster3_outside_photo), size);
		changeViewSize(findViewById(R.id.textView_poster3_outside_name), size);
		changeViewSize(findViewById(R.id.edit_poster3_outside_name), size);
		changeViewSize(findViewById(R.id.textView_poster3_outside_photo), size);
		
		size = 0;
		if (mainModel.getVisitprotocoll().getPoster1_inside() == 1)
		{
			size = visitrow_height_two;
		}
		changeViewSize(findViewById(R.id.button_poster1_inside_photo), size);
		changeViewSize(findViewById(R.id.textView_poster1_inside_name), size);
		changeViewSize(findViewById(R.id.edit_poster1_inside_name), size);
		changeViewSize(findViewById(R.id.textView_poster1_inside_photo), size);
		
		size = 0;
		if (mainModel.getVisitprotocoll().getPoster2_inside() == 1)
		{
			size = visitrow_height_two;
		}
		changeViewSize(findViewById(R.id.button_poster2_inside_photo), size);
		changeViewSize(findViewById(R.id.textView_poster2_inside_name), size);
		changeViewSize(findViewById(R.id.edit_poster2_inside_name), size);
		changeViewSize(findViewById(R.id.textView_poster2_inside_photo), size);
		
		size = 0;
		if (mainModel.getVisitprotocoll().getPoster3_inside() == 1)
		{
			size = visitrow_height_two;
		}
		changeViewSize(findViewById(R.id.button_poster3_inside_photo), size);
		changeViewSize(findViewById(R.id.textView_poster3_inside_name), size);
		changeViewSize(findViewById(R.id.edit_poster3_inside_name), size);
		changeViewSize(findViewById(R.id.textView_poster3_inside_photo), size);
		
		int size1 = 0;
		int size2 = 0;
		if (mainModel.getVisitprotocoll().getPromo_information() == 1)
		{
			size1 = visitrow_height_textarea;
			size2 = visitrow_height_one;
		}
		changeViewSize(findViewById(R.id.editText_promo_information_comment), size1);
		changeViewSize(findViewById(R.id.textView_promo_information_comment), size2);
		
		size1 = 0;
		size2 = 0;
		if (mainModel.getVisitprotocoll().getQuestion_to_ad() == 1)
		{
			size1 = visitrow_height_textarea;
			size2 = visitrow_height_one;
		}
		changeViewSize(findViewById(R.id.editText_question_to_ad_comment), size1);
		changeViewSize(findViewById(R.id.textView_question_to_ad_comment), size2);
		
		size1 = 0;
		size2 = 0;
		if (mainModel.getVisitprotocoll().getReclamation_partner() == 1)
		{
			size1 = visitrow_height_textarea;	
			size2 = visitrow_height_one;
		}
		changeViewSize(findViewById(R.id.editText_reclamation_partner_comment), size1);
		changeViewSize(findViewById(R.id.textView_reclamation_partner_comment), size2);
		
		size1 = 0;
		size2 = 0;
		if (mainModel.getVisitprotocoll().getSpecial_promo_made() == 1)
		{
			size1 = visitrow_height_textarea;	
			size2 = visitrow_height_two;	
		}
		changeViewSize(findViewById(R.id.editText_special_promo_made_comment), size1);
		changeViewSize(findViewById(R.id.button_special_promo_made_photo), size2);
	}

	/**
	 * change height of a given view
	 * 
	 * @param view
	 * @param newSize
	 */
	private void changeViewSize(View view, int newSize)
	{
		// Sets the height in pixels on the view's existing layout params and reassigns them, so
		// the change triggers a new layout. A height of 0 collapses the row while the view stays
		// in the hierarchy with its visibility unchanged. A missing id gives a null view and a
		// NullPointerException here.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = newSize;
		view.setLayoutParams(params);
	}

	/**
	 * Lets each helper store its answers, then drops hot-spot data that the answer makes
	 * irrelevant: the photos for 0 and the reason for 1. It opens a non-cancellable indeterminate
	 * progress dialog and starts a worker thread running run. It returns at once, and the outcome
	 * arrives later in uploadFinished.
	 */
	protected void save()
	{
		ortelDisplayQuestionsView.save();
		ortelImageQuestionsView.save();
		coronaQuestionsView.save();
		ortelShopClosedQuestionsView.save();
		ortelOptionsQuestionView.save();
		
		if (mainModel.getVisitprotocoll().getHot_spot_poster() == 0)
		{
			mainModel.getVisitprotocoll().setHot_spot_poster_photo_after("");
            mainModel.getVisitprotocoll().setHot_spot_poster_photo_before("");
		} else if (mainModel.getVisitprotocoll().getHot_spot_poster() == 1) {
			mainModel.getVisitprotocoll().setHot_spot_poster_reason("");
		}

		// show progress dialog until the data is uploaded
		pDialog = ProgressDialog.show(TabVisit.this, "Daten werden übertragen...", "Bitte warten", true, false);

		// start the upload thread
		Thread thread = new Thread(this);
		// The thread runs this activity's run method, keeping the upload off the UI thread while
		// the dialog blocks input.
		thread.start();
	}

	/**
	 * Executes on the worker thread. It only stores the saveVisit result and posts message 0,
	 * leaving all view work to the handler on the UI thread.
	 */
	@Override
	public void run()
	{
		// save visit
		uploaded = mainModel.saveVisit();
		handler.sendEmptyMessage(0);
	}

	/**
	 * Runs on the UI thread after the upload. It refreshes the tab titles and switches tabs, then
	 * shows one of two toasts: the first when uploaded is true, the second when the data was kept
	 * for a later upload.
	 */
	public void uploadFinished()
	{
		// update tab titles
		setNewCommitCount();

		// switch to calendar
		switchToCalendar();

		// show upload result message
		String message = "";
		if (uploaded)
		{
			message = "Daten wurden erfolgreich übertragen!";
		} else
		{
			message = "Daten wurden gespeichert, aber nicht übertragen. Bitte beim nächsten mal, wenn Sie online sind, übertragen.";
		}
		Toast viewmsg = Toast.makeText(TabVisit.this, message, Toast.LENGTH_LONG);
		viewmsg.setGravity(Gravity.CENTER, viewmsg.getXOffset() / 2, viewmsg.getYOffset() / 2);
		viewmsg.show();
	}

	/**
	 * Switches the parent tab host to index 7; the parent must be a MainTabView, or the cast
	 * throws.
	 */
	public void switchToCalendar()
	{
		((MainTabView) this.getParent()).switchTab(7);
	}

	/**
	 * Tab 6 shows the number of open protocols, e.g. 3 gives "Übertragen (3)", and no suffix when
	 * the list is empty. Tab 0 gets " Update (1)" and an opaque red background
	 * when a new version is available, otherwise opaque white. Both tabs are addressed by their
	 * position in the parent's tab widget.
	 */
	public void setNewCommitCount()
	{
		MainTabView parentActivity = ((MainTabView) this.getParent());
		String number = "";
		if (mainModel.getOpenVisitprotocollList().size() > 0)
		{
			number = " (" + mainModel.getOpenVisitprotocollList().size() + ")";
		}
		TextView tabtitle = (TextView) parentActivity.getTabHost().getTabWidget().getChildAt(6).findViewById(android.R.id.title);
		tabtitle.setText("Übertragen" + number);

		String text = "";
		if (mainModel.isNewVersionAvailable())
		{
			text = " Update (1)";
			parentActivity.getTabWidget().getChildAt(0).setBackgroundColor(Color.RED);
		} else
		{
			parentActivity.getTabWidget().getChildAt(0).setBackgroundColor(Color.WHITE);
		}

		TextView tabtitle_0 = (TextView) parentActivity.getTabHost().getTabWidget().getChildAt(0).findViewById(android.R.id.title);
		tabtitle_0.setText("Start" + text);

	}

	/**
	 * Shared click handler. The save button validates and uploads, and every other registered
	 * button opens CamaraView with an identifier naming the photo field it fills.
	 */
	class ButtonOnClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View view)
		{
			if (view.getId() == R.id.button_save_visit)
			{
				// check for validaty
				if (verify())
				{
					// The finished flag is set only after verify passes and before save starts the
					// upload thread. A failed verify leaves the flag unchanged.
					mainModel.setVisitprotocollFinished(true);
					save();
				}
			} else
			{
				// start camara view
				Intent myIntent = new Intent(TabVisit.this, CamaraView.class);
				// Every ImageButton registered in onCreate has a matching branch here. An
				// unmatched id would start CamaraView with no identifier extra.
				if (view.getId() == R.id.button_hot_spot_poster_photo_after)
				{
					myIntent.putExtra("identifier", "hot_spot_poster_photo_after");
				} else if (view.getId() == R.id.button_hot_spot_poster_photo_before)
				{
					myIntent.putExtra("identifier", "hot_spot_poster_photo_before");
				} else if (view.getId() == R.id.button_photo_outside)
				{
					myIntent.putExtra("identifier", "photo_outside");
				} else if (view.getId() == R.id.button_poster1_inside_photo)
				{
					myIntent.putExtra("identifier", "poster1_inside_photo");
				} else if (view.getId() == R.id.button_poster2_inside_photo)
				{
					myIntent.putExtra("identifier", "poster2_inside_photo");
				} else if (view.getId() == R.id.button_poster3_inside_photo)
				{
					myIntent.putExtra("identifier", "poster3_inside_photo");
				}  else if (view.getId() == R.id.button_poster1_outside_photo)
				{
					myIntent.putExtra("identifier", "poster1_outside_photo");
				} else if (view.getId() == R.id.button_poster2_outside_photo)
				{
					myIntent.putExtra("identifier", "poster2_outside_photo");
				} else if (view.getId() == R.id.button_poster3_outside_photo)
				{
					myIntent.putExtra("identifier", "poster3_outside_photo");
				} else if (view.getId() == R.id.button_special_promo_made_photo)
				{
					myIntent.putExtra("identifier", "special_promo_made_photo");
				}
				TabVisit.this.startActivity(myIntent);
			}
		}

	}

	/**
	 * Writes picker changes into the model as the date from getCurrentSqlDate, a space, and a
	 * zero-padded HH:mm:00, the shape onResume splits. name selects visit_start or visit_end, and
	 * any other name is ignored. onCreate registers this listener only with "visit_start".
	 */
	class VisitOnTimeChangedListener implements TimePicker.OnTimeChangedListener
	{

		String			name	= "";

		public VisitOnTimeChangedListener(String name)
		{
			this.name = name;
		}

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
		{
			if (name.equals("visit_start"))
			{
				String time = "";
				// For 9:05, padding gives "09:", then the minute step gives "05:00", for
				// "09:05:00". Values of 10 or more are appended unchanged.
				if (hourOfDay < 10)
				{
					time += "0";
				}
				time += hourOfDay + ":";
				if (minute < 10)
				{
					time += "0";
				}
				time += minute + ":00";
				mainModel.getVisitprotocoll().setVisit_start(mainModel.getCurrentSqlDate() + " " + time);
			} else if (name.equals("visit_end"))
			{
				String time = "";
				if (hourOfDay < 10)
				{
					time += "0";
				}
				time += hourOfDay + ":";
				if (minute < 10)
				{
					time += "0";
				}
				time += minute + ":00";
				mainModel.getVisitprotocoll().setVisit_end(mainModel.getCurrentSqlDate() + " " + time);
			}
		}
	}

	/**
	 * A TextWatcher, despite the name: on each text change it trims the text, removes all double
	 * quotes, and stores the result in the Visitprotocoll field chosen by identifier. The field
	 * itself keeps the raw text, so the model and the widget can differ by surrounding spaces and
	 * quotes. An identifier without a branch does nothing, and each identifier registered in
	 * onCreate has one.
	 */
	class EditTextOnClickListener implements TextWatcher
	{

		String	identifier	= "";

		public EditTextOnClickListener(String identifier)
		{
			this.identifier = identifier;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
				// Runs on each keystroke and also whenever loadData, verify or a click handler
				// calls setText on the field.
				String value = s.toString().trim();
				if (identifier.equals("editText_competitor_information"))
				{
					mainModel.getVisitprotocoll().setCompetitor_information(value.replace("\"", ""));
				} else if (identifier.equals("editText_promo_information_comment"))
				{
					mainModel.getVisitprotocoll().setPromo_information_comment(value.replace("\"", ""));
				} else if (identifier.equals("editText_reclamation_partner_comment"))
				{
					mainModel.getVisitprotocoll().setReclamation_partner_comment(value.replace("\"", ""));
				} else if (identifier.equals("editText_special_promo_made_comment"))
				{
					mainModel.getVisitprotocoll().setSpecial_promo_made_comment(value.replace("\"", ""));
				} else if (identifier.equals("edit_poster1_inside_name"))
				{
					mainModel.getVisitprotocoll().setPoster1_inside_name(value.replace("\"", ""));
				} else if (identifier.equals("edit_poster2_inside_name"))
				{
					mainModel.getVisitprotocoll().setPoster2_inside_name(value.replace("\"", ""));
				} else if (identifier.equals("edit_poster3_inside_name"))
				{
					mainModel.getVisitprotocoll().setPoster3_inside_name(value.replace("\"", ""));
				} else if (identifier.equals("edit_poster1_outside_name"))
				{
					mainModel.getVisitprotocoll().setPoster1_outside_name(value.replace("\"", ""));
	            } else if (identifier.equals("edit_poster2_outside_name"))
	                { 
	                    mainModel.getVisitprotocoll().setPoster2_outside_name(value.replace("\"", ""));
				} else if (identifier.equals("edit_poster3_outside_name"))
				{
					mainModel.getVisitprotocoll().setPoster3_outside_name(value.replace("\"", ""));
				} else if (identifier.equals("editText_question_to_ad_comment"))
				{
					mainModel.getVisitprotocoll().setQuestion_to_ad_comment(value.replace("\"", ""));
				} else if (identifier.equals("edit_hotspot_poster_reason"))
                {
					mainModel.getVisitprotocoll().setHot_spot_poster_reason(value.replace("\"", ""));
				} else if (identifier.equals("editText_visit_comment_value"))
				{
					mainModel.getVisitprotocoll().setComment(value.replace("\"", ""));
				}
		}
		
		/**
		 * Only onTextChanged does work; the other two callbacks exist because the interface
		 * requires them.
		 */
		@Override
		public void afterTextChanged(Editable s) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	}
	
	/**
	 * Launches CamaraView the same way as the photo buttons, but with an identifier supplied by
	 * the caller. Because it overrides the parent class's method, code holding this activity can
	 * request photos for fields that have no button here.
	 */
	@Override
	public void showPhotoIntent(String identifier) {
		Intent myIntent = new Intent(TabVisit.this, CamaraView.class);
		myIntent.putExtra("identifier", identifier);
		TabVisit.this.startActivity(myIntent);
	}
	
	public OrtelOptionsQuestionView getOrtelOptionsQuestionView() {
		return ortelOptionsQuestionView;
	}
	
}
