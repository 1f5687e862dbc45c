/*
 * Collects a request for a new sales partner (company, street, postcode, city, an optional
 * comment, whether a shop exists, and one outside photo) and stores it in the shared MainModel's
 * new-branch request. The photo button starts CamaraView with the identifier that makes it record
 * its file name in that request, and onResume then switches the button icon. Save validates every
 * field in one pass and gathers all messages. Only when there are none does it ask the model to
 * persist the request, closing the form on success.
 */
package de.brasatia.ortel.tab;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import de.brasatia.ortel.R;
import de.brasatia.ortel.data.MainModel;

/**
 * Form for requesting a new sales partner.
 * 
 */
public class NewBranche extends Activity {

	// Global data
	MainModel mainModel; // object to hold global data
	ArrayAdapter<String> adapter; // adapter for the listViews
	Resources res;

	/**
	 * res is read from getResources before super.onCreate, and the save listener uses it for every
	 * error text.
	 */
	@Override
	public void onCreate(Bundle icicle) {

		res = getResources();
		
		super.onCreate(icicle);
		mainModel = (MainModel) getApplicationContext();

		setContentView(R.layout.tabnewbranche);
		setTitle("Neuer Vertriebspartner");
		
		ScrollView layout = (ScrollView) findViewById(R.id.tabNewBranche);
		LinearLayout layoutIn = (LinearLayout) findViewById(R.id.layoutNewBrancheView);
	
	
		if( "STANDARD".equals( "RED" ) ){
			layout.setBackgroundColor( ContextCompat.getColor(mainModel.getApplicationContext(),R.color.sales_blue) );
			layoutIn.setBackgroundColor( ContextCompat.getColor(mainModel.getApplicationContext(),R.color.sales_blue) );
		}
		else
		{
			layout.setBackgroundColor( Color.WHITE );
			layoutIn.setBackgroundColor( Color.WHITE );
		
		}
		
		
		// find and configure buttons
		Button b;
		
		// cancel
		b = (Button) findViewById(R.id.button_abort_visit);		
		b.setOnClickListener(new AbortOnClickListener());

		// save
		b = (Button) findViewById(R.id.button_save_visit);
		b.setOnClickListener(new SaveOnClickListener());

		// initialize photo buttons
		ImageButton button_photo_outside = (ImageButton) findViewById(R.id.button_photo_outside);
		button_photo_outside.setOnClickListener(new ButtonOnClickListener());		
		
	}

	/**
	 * Runs again on returning from CamaraView, so the icon shows the done image once the request
	 * holds a non-empty photo file name.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// set images for the photo buttons
		
		ImageButton button_photo_outside = (ImageButton) findViewById(R.id.button_photo_outside);
		if (!mainModel.getNewBrancheRequest().getPhoto_outside().equals(""))
			button_photo_outside.setImageResource(R.drawable.ic_photo_done);
		else
			button_photo_outside.setImageResource(R.drawable.ic_photo);
		}
			
	class AbortOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View viewParam) {
	
			finish(); // Back to calling activity
			
		}
	}
	
	// Listener for the photo-buttons
	class ButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View viewParam) {
	
			
			// CamaraView maps "branche_photo_outside" to the request's outside-photo setter. A
			// click from any other id would start it without an identifier, so it would reuse the
			// identifier left in its static field from its last run.
			Intent myIntent = new Intent( NewBranche.this, CamaraView.class);	
			
			// Use the id of the button as identifier
			if (viewParam.getId() == R.id.button_photo_outside) {
				myIntent.putExtra("identifier", "branche_photo_outside" );
			}					
		
			NewBranche.this.startActivity(myIntent); // start CameraView
		
		}
	}
	
	class SaveOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View viewParam) {
			
			// Messages pile up here, one per line with CRLF; an empty string after all checks is
			// the only path to saving.
			String errors = "";	//here all errors of the form are stored
			
			EditText edit_v_company = null;
			edit_v_company = (EditText) NewBranche.this.findViewById(R.id.edit_nb_company_value);	//Name of branch
		
			if ( !edit_v_company.getText().toString().trim().equals("") ) {
				// Each valid field is trimmed, stripped of double quotes and written to the
				// request at once, even if a later check fails. For example, ' "Kiosk" ' is stored
				// as Kiosk.
				mainModel.getNewBrancheRequest().setCompany(edit_v_company.getText().toString().trim().replace("\"", ""));	
			} else {
				errors +=  NewBranche.this.res.getString(R.string.error_nb_company) + "\r\n";
			}
			

			EditText edit_v_street = null;
			edit_v_street = (EditText) NewBranche.this.findViewById(R.id.edit_nb_street_value);	//Street
			
			if ( !edit_v_street.getText().toString().trim().equals("") ) {
				mainModel.getNewBrancheRequest().setStreet(edit_v_street.getText().toString().trim().replace("\"", ""));
			} else {
				errors +=  NewBranche.this.res.getString(R.string.error_nb_street) + "\r\n";
			}						

			EditText edit_v_postcode = null;
			edit_v_postcode = (EditText) NewBranche.this.findViewById(R.id.edit_nb_postcode_value);	//Postcode
		
			if ( !edit_v_postcode.getText().toString().trim().equals("") ) {
				mainModel.getNewBrancheRequest().setPostcode( edit_v_postcode.getText().toString().trim().replace("\"", ""));	
			} else {
				errors +=  NewBranche.this.res.getString(R.string.error_nb_postcode) + "\r\n";
			}	
			

			EditText edit_v_city = null;
			edit_v_city = (EditText) NewBranche.this.findViewById(R.id.edit_nb_city_value);	//City
			
			if ( !edit_v_city.getText().toString().trim().equals("") ) {
				mainModel.getNewBrancheRequest().setCity(edit_v_city.getText().toString().trim().replace("\"", ""));
			} else {
				errors +=  NewBranche.this.res.getString(R.string.error_nb_city) + "\r\n";
			}	
			
			EditText edit_v_comment = null;
			edit_v_comment = (EditText) NewBranche.this.findViewById(R.id.editText_nb_comment_value);	//Comment
		
			// The comment is optional: a blank one adds no error and leaves the request's previous
			// comment in place.
			if ( !edit_v_comment.getText().toString().trim().equals("") ) {
				mainModel.getNewBrancheRequest().setComment(edit_v_comment.getText().toString().trim().replace("\"", ""));	
			}
			
			RadioGroup rGroup = null;			
				
			// settings for radio group shop exists
			rGroup = (RadioGroup) NewBranche.this.findViewById(R.id.radio_nb_shop_exists);
			// With nothing checked the id is -1 and findViewById returns null, so neither identity
			// test below matches and shop_exists stays -1.
			View radioButton = rGroup.findViewById(rGroup.getCheckedRadioButtonId());
			
			RadioButton radio_nb_shop_exists_yes = (RadioButton) NewBranche.this.findViewById(R.id.radio_nb_shop_exists_yes);
			RadioButton radio_nb_shop_exists_no = (RadioButton) NewBranche.this.findViewById(R.id.radio_nb_shop_exists_no);
		
			int shop_exists = -1;
			if( radioButton == radio_nb_shop_exists_yes)
				shop_exists = 1;
			else						
				if( radioButton == radio_nb_shop_exists_no )
					shop_exists = 0;
			
			// Only a real choice is written; an unanswered group adds an error and leaves the
			// stored value unchanged.
			if( shop_exists == -1 ) {
				errors +=  NewBranche.this.res.getString(R.string.error_nb_shop_exists) + "\r\n";
			} else{
				mainModel.getNewBrancheRequest().setShop_exists( shop_exists );
			}
			
			
			//check if photos are taken
			if( mainModel.getNewBrancheRequest().getPhoto_outside().equals("") ) {
				errors +=  NewBranche.this.res.getString(R.string.error_nb_photo_outside) + "\r\n";
			}
			
			if( errors.equals("") ) {
												
				// On failure the form stays open with a toast, so the entries can be saved again.
				boolean result = mainModel.newBranchesRequestSave();	//save in database
	
				if( result )
				{
					finish();	//if saving was successful, go back
				} else {
					
					Toast toast = Toast.makeText(NewBranche.this, NewBranche.this.res.getString(R.string.error_db_insert), Toast.LENGTH_LONG);
					// Centres the toast and moves it by half its default offsets.
					toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);  
					toast.show();
				}
						
			}
			else
			{
				Toast toast = Toast.makeText(NewBranche.this, errors, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);  
				toast.show();  
			}
		}		
	}

}
