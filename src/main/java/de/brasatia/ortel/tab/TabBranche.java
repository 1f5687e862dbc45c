/*
 * Lets the user pick the branch for a visit, either by typing its number or by choosing a name
 * from an autocomplete dropdown, and shows the branch's details and two web pages for it. A click
 * on the search button reads the fields, asks the shared mainModel to load that branch and then
 * fixes it for the visit protocol; if loading fails, setBrancheOffline either warns or fixes the
 * typed number without server data. The abort listener calls resetAll and unlocks the inputs
 * again. onResume rebuilds the screen from mainModel's fixed flag, so the fields and web views
 * follow whatever state the model holds when the tab returns.
 */
package de.brasatia.ortel.tab;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import de.brasatia.core.Formats;
import de.brasatia.ortel.R;
import de.brasatia.ortel.data.UsersVisit;
import de.brasatia.ortel.main.SahdiaTabActivity;

public class TabBranche extends SahdiaTabActivity{
	
	/**
	 * Shows the branch photo page, loaded from the web service with the branch number as the "sap"
	 * parameter, or about:blank when none exists.
	 */
	WebView ortel_image_brand_web;
	/**
	 * Shows the branch's additional-info page, loaded the same way as the photo view.
	 */
	WebView ortel_addon_data_web;
	
    /**
     * Wires up the layout and listeners only; onResume sets the field contents and enabled states,
     * which it repeats on every return to the tab.
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.tabbranche);

        this.setTitle("Filialen");
        
        TextView textview = (TextView)findViewById(R.id.txt_branche_verify_status);
        Button launch = (Button)findViewById(R.id.button_search_branche);
        
        String branchStatusText = "";
        // Online, verified users get the prompt to verify; otherwise a nonzero details id means a
        // branch was already loaded and reports it as verified; in all other cases the status
        // stays empty.
        if(mainModel.isOnline() && mainModel.isUserVerified()) {
        	branchStatusText = "Filiale bitte verifizieren!";        	
        } else if(mainModel.getBranche().getBranchesDetailsId() != 0) {
        	branchStatusText = "Filiale verifiziert!";
        }
        
        textview.setText(branchStatusText);
        
        Button button_abort_branche = (Button)findViewById(R.id.button_abort_branche);
        // Abort starts disabled and is only enabled once a branch has been fixed.
        button_abort_branche.setEnabled(false);
        button_abort_branche.setOnClickListener(new BrancheButtonClickListener("abort_branche"));
        
        ortel_image_brand_web = (WebView) findViewById(R.id.ortel_branche_image_brand_web);
        ortel_addon_data_web = (WebView) findViewById(R.id.ortel_addon_data_web);
        
        launch.setOnClickListener(new SetBrancheClickListener());
        
    }
        
    
    @Override
    public void onResume() {
          super.onResume();                  
          
          // Triggers the calendar's online sync on every resume, before the branch state is
          // applied.
          mainModel.getCalendar().syncOnline();
          
          // Each page is reloaded from the current branch number, and about:blank is used so a
          // page from an earlier branch does not stay visible.
          if(mainModel.isBrancheFixed()) {
	          boolean imageExists = mainModel.brancheImageUrlExists(mainModel.getBranche().getBranches_number());
	          if(imageExists) {
	        	  ortel_image_brand_web.loadUrl(mainModel.getWebserviceConnector().getUrl("shopbilder/fotoapp.php", new Object[][] {{"sap", mainModel.getBranche().getBranches_number()}}));
	          } else {
	        	  ortel_image_brand_web.loadUrl("about:blank");
	          }
	          
	          boolean addontent_imageExists = mainModel.brancheAddiotionalContentUrlExists(mainModel.getBranche().getBranches_number());
	          if(addontent_imageExists) {
	        	  ortel_addon_data_web.loadUrl(mainModel.getWebserviceConnector().getUrl("shopbilder/infosapp.php", new Object[][] {{"sap", mainModel.getBranche().getBranches_number()}}));
	          } else {
	        	  ortel_addon_data_web.loadUrl("about:blank");
	          }
          } else {
        	  ortel_image_brand_web.loadUrl("about:blank");  
        	  ortel_addon_data_web.loadUrl("about:blank");
          }
          
          // Branch not fixed: rebuild the dropdown and reset the inputs so a new branch can be
          // searched.
          if(!mainModel.isBrancheFixed()) {
	          String[] branche_names = mainModel.getBrancheNames();
	          // Turns " - " into a line break so each dropdown entry shows on two lines, e.g. "[
	          // 12 ] - Main St" becomes "[ 12 ] \n Main St".
	          for (int xb = 0; xb < branche_names.length; xb++) {                        
	              branche_names[xb] = branche_names[xb].replace(" - ", " \n ");
	          }
	          ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.dropdown, branche_names);        
	          AutoCompleteTextView acTextView = (AutoCompleteTextView) findViewById(R.id.edit_branche_name);
	          acTextView.setAdapter(adapter);
	          // This enables the name field only with names, online and verified, but the check
	          // below enables it again for verified users even when offline.
	          acTextView.setEnabled((mainModel.getBrancheNames().length > 0 && mainModel.isOnline() && mainModel.isUserVerified()));
	          Button button_search_branche = (Button)findViewById(R.id.button_search_branche);
	          button_search_branche.setEnabled(true);
	          Button button_abort_branche = (Button)findViewById(R.id.button_abort_branche);
	          button_abort_branche.setEnabled(false);
	          acTextView.setText("");
	          if(mainModel.getBrancheNames().length > 0 && mainModel.isUserVerified()) {
	        	  acTextView.setEnabled(true);
	          }
	          EditText edit_branche_number = (EditText)findViewById(R.id.edit_branche_number);
	          edit_branche_number.setText("");
	          edit_branche_number.setEnabled(true);
	          TextView textview = (TextView)findViewById(R.id.txt_branche_verify_status);
	          String branchStatusText = "Filiale bitte verifizieren!";	  
	          textview.setText(branchStatusText);
          } else {
        	  
        	  // With a branch already fixed, a long toast is shown whenever the model reports the
        	  // visit protocol as finished.
        	  if(mainModel.isVisitprotocollFinished()) {
        		  String toastMessage = "ACHTUNG !!!\n\nIhr letzter Besuchsbericht wurde noch nicht gespeichert!!";        		  
  	    		  int toastDuration = Toast.LENGTH_LONG;
  	    		  Toast msg = Toast.makeText(TabBranche.this, toastMessage, toastDuration);
  	    		  // Centers the toast and halves its default offsets.
  	    		  msg.setGravity(Gravity.CENTER, msg.getXOffset() / 2, msg.getYOffset() / 2);
  	    		  msg.show();
        		  
        	  }
        	  
          }   
     }
    
    /**
     * Handles the search button, which looks up the branch; after a successful load the button is
     * relabelled "Speichern" and disabled.
     */
    class SetBrancheClickListener implements OnClickListener {
        
        public void onClick(View viewParam){ 
        	
        	TextView textview = (TextView)findViewById(R.id.txt_branche_verify_status);
        	Button button_search_branche = (Button)findViewById(R.id.button_search_branche);
            
            EditText edit_branche_number = (EditText)findViewById(R.id.edit_branche_number);
            AutoCompleteTextView edit_branche_name = (AutoCompleteTextView)findViewById(R.id.edit_branche_name);
            String searchNumber = edit_branche_number.getText().toString().trim();
            String searchName = edit_branche_name.getText().toString().trim();
            // no number entered: take it from a dropdown entry of the form "[ number ] ..."
            if((searchNumber == null || searchNumber.equals("")) && (searchName != null && !searchName.equals(""))) {
            	String[] sBranche = searchName.split("\\]");
            	searchNumber = sBranche[0].replace("[ ", "").trim();
            	if(searchNumber == null || searchNumber.equals("")) {
            		searchNumber = null;
            	} else {
            		edit_branche_number.setText(searchNumber);
            	}
            }
            // The presets are stored before the number is checked, so the calendar also receives
            // an empty or null number.
            mainModel.setCalendarPresetBranche_name(searchName);
            mainModel.setCalendarPresetBranche_number(searchNumber);
            
            // Nothing to look up: warn and leave all fields editable.
            if(searchNumber == null || searchNumber.equals("")) {
            	String toastMessage = "ACHTUNG !!!\n\nBitte vergeben Sie eine Filialnummer!!";        		  
	    		int toastDuration = Toast.LENGTH_LONG;
	    		Toast msg = Toast.makeText(TabBranche.this, toastMessage, toastDuration);
	    		msg.setGravity(Gravity.CENTER, msg.getXOffset() / 2, msg.getYOffset() / 2);
	    		msg.show();
            	return;
            }
            
            // The result decides between the online path below and setBrancheOffline.
            boolean branche_loaded = mainModel.loadBranche(searchNumber);            
            
            if(branche_loaded) {
            	button_search_branche.setText("Speichern");
            	// Builds an HTML block of company, second company line, street, postcode with city
            	// and phone, each followed by <br>, which Html.fromHtml renders below.
            	String branche_status_text = mainModel.getBranche().getCompany() + "<br>";
            	branche_status_text += mainModel.getBranche().getCompany_2() + "<br>";
            	branche_status_text += mainModel.getBranche().getStreet() + "<br>";
            	branche_status_text += mainModel.getBranche().getPostcode() + " " + mainModel.getBranche().getCity() + "<br>";
            	branche_status_text += mainModel.getBranche().getPhone() + "<br>";
            	
            	// Looks up this user's visit record for the branch's details id; when it is null,
            	// the note section is left out.
            	UsersVisit usersVisit = mainModel.getUserBrancheVisits(mainModel.getBranche().getBranchesDetailsId());
            	
            	branche_status_text += "Filiale verifiziert!<br>";
            	
            	branche_status_text += "Filiale f\u00fcr Besuch gesetzt!";
            	String[] sLastVisit = mainModel.getLastVisit(mainModel.getBranche().getBranchesDetailsId());
            	// Appends the last visit only when its first element is non-empty and a second
            	// element exists; it shows the formatted date followed by the second element in
            	// parentheses.
            	if(!sLastVisit[0].equals("") && sLastVisit.length > 1) {            		
            		branche_status_text += "<br><b>Letzter Besuch: " + Formats.getSqlDateFormatted(sLastVisit[0]) + " (" + sLastVisit[1] + ")</b>";            		
            	}
            	
            	if(usersVisit != null) {
            		branche_status_text += "<br><br>Notiz:<br>"+usersVisit.getComment()+"<br>";            	
            	}
            	
            	
            	textview.setText(Html.fromHtml(branche_status_text)); 
            	// fix the branche and set it as base branche of the visit protocol
            	mainModel.setBrancheFixed(true);
            	mainModel.getVisitprotocoll().setBase_branche_number(searchNumber);            
            	
            	button_search_branche.setEnabled(false);
                // Shows the loaded company and number and locks both fields, so the branch can
                // only be changed through abort.
                edit_branche_name.setText(mainModel.getBranche().getCompany());
                edit_branche_number.setText(mainModel.getBranche().getBranches_number());
                edit_branche_number.setEnabled(false);
                edit_branche_name.setEnabled(false);
                Button button_abort_branche = (Button)findViewById(R.id.button_abort_branche);
                button_abort_branche.setEnabled(true);
                
                // Loads the same two pages as onResume, now for the branch that was just loaded.
                boolean imageExists = mainModel.brancheImageUrlExists(mainModel.getBranche().getBranches_number());
                if(imageExists) {
                	ortel_image_brand_web.loadUrl(mainModel.getWebserviceConnector().getUrl("shopbilder/fotoapp.php", new Object[][] {{"sap", mainModel.getBranche().getBranches_number()}}));
                } else {
                	ortel_image_brand_web.loadUrl("about:blank");
                }
                boolean addontent_imageExists = mainModel.brancheAddiotionalContentUrlExists(mainModel.getBranche().getBranches_number());
                if(addontent_imageExists) {
                	ortel_addon_data_web.loadUrl(mainModel.getWebserviceConnector().getUrl("shopbilder/infosapp.php", new Object[][] {{"sap", mainModel.getBranche().getBranches_number()}}));
                } else {
                	ortel_addon_data_web.loadUrl("about:blank");
                }
            } else {
            	setBrancheOffline();
            }
            
         }
        
    }    
    
    /**
     * Called when loadBranche fails: online, verified users are told the number is unknown and
     * nothing changes; otherwise the typed number is fixed without server data.
     */
    private void setBrancheOffline() {
    	if(mainModel.isOnline() && mainModel.isUserVerified()) {
    		String toastMessage = "ACHTUNG !!!\n\nDie Filialnummer ist unbekannt.\nBitte korrigieren Sie die Filialnummer!!";        		  
    		int toastDuration = Toast.LENGTH_LONG;
    		Toast msg = Toast.makeText(TabBranche.this, toastMessage, toastDuration);
    		msg.setGravity(Gravity.CENTER, msg.getXOffset() / 2, msg.getYOffset() / 2);
    		msg.show();
    	} else {
    		TextView textview = (TextView)findViewById(R.id.txt_branche_verify_status);
    		Button launch = (Button)findViewById(R.id.button_search_branche);
        	EditText edit_branche_number = (EditText)findViewById(R.id.edit_branche_number);
            AutoCompleteTextView edit_branche_name = (AutoCompleteTextView)findViewById(R.id.edit_branche_name);
            // Trimmed like in the click handler. On the dropdown path the field already holds the
            // parsed number.
            String searchNumber = edit_branche_number.getText().toString().trim();
            
            mainModel.setBrancheFixed(true);
            // The branch number is overwritten only when no details id has been loaded, so a
            // loaded branch keeps its number.
            if(mainModel.getBranche().getBranchesDetailsId() == 0) {
            	mainModel.getBranche().setBranches_number(searchNumber);
            }
            // Both the visit number and the base number of the protocol take the typed value,
            // unlike the online path, which sets only the base number.
            mainModel.getVisitprotocoll().setBranche_number(searchNumber);
            mainModel.getVisitprotocoll().setBase_branche_number(searchNumber);
                    
            mainModel.setCalendarPresetBranche_name(edit_branche_name.getText().toString().trim());
            mainModel.setCalendarPresetBranche_number(searchNumber);            
            
            // Locks the inputs and enables abort, the same end state as after a successful online
            // load.
            launch.setEnabled(false);                
            edit_branche_number.setEnabled(false);
            edit_branche_name.setEnabled(false);
            
            Button button_abort_branche = (Button)findViewById(R.id.button_abort_branche);
            button_abort_branche.setEnabled(true);
            
            textview.setText("Filiale f\u00fcr Besuch gesetzt!");
    	}
    	
        
    }
    
    /**
     * Handles named button actions; only "abort_branche" does anything, and any other name makes a
     * click a no-op.
     */
    class BrancheButtonClickListener implements OnClickListener {    	
    	String name = "";
    	public BrancheButtonClickListener(String name) {
    		this.name = name;
    	}
    	
    	public void onClick(View viewParam){
            if(name.equals("abort_branche")) {
            	// Clears the model state first, so the checks on branch names and verification
            	// below see the state after the reset.
            	mainModel.resetAll();
            	
            	Button setbranche_button = (Button)findViewById(R.id.button_search_branche);
                setbranche_button.setEnabled(true);
                Button abort_branche_button = (Button)findViewById(R.id.button_abort_branche);
                abort_branche_button.setEnabled(false);
                AutoCompleteTextView edit_branche_name = (AutoCompleteTextView)findViewById(R.id.edit_branche_name);
                edit_branche_name.setText("");
                // The name field is enabled only when names exist and the user is verified;
                // otherwise it keeps its current enabled state.
                if(mainModel.getBrancheNames().length > 0 && mainModel.isUserVerified()) {
              	  edit_branche_name.setEnabled(true);
                }
                EditText edit_branche_number = (EditText)findViewById(R.id.edit_branche_number);
                edit_branche_number.setText("");
                edit_branche_number.setEnabled(true);
                TextView textview = (TextView)findViewById(R.id.txt_branche_verify_status);
                textview.setText("Filiale bitte verifizieren!"); 
                // Blanks both web views so the pages of the discarded branch disappear.
                ortel_image_brand_web.loadUrl("about:blank");
                ortel_addon_data_web.loadUrl("about:blank");
            }
         }
    	
    }
    
}
