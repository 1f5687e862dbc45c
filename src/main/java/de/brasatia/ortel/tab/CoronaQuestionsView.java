/*
 * Binds two yes/no questions of the visit protocol, mask use and sidewalk displays, to their radio
 * groups and the shared MainModel. The object is built around an already inflated view and is
 * never started as an activity. loadData pushes model values into the groups, onRadioButtonClicked
 * writes each tap back, and verify reads the model to report questions still unanswered. Each
 * answer is held as 1 for yes, 0 for no and -1 for unanswered.
 */
package de.brasatia.ortel.tab;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import de.brasatia.ortel.R;
import de.brasatia.ortel.data.MainModel;
import de.brasatia.ortel.main.SahdiaTabActivity;

public class CoronaQuestionsView extends Activity{
	
	LinearLayout image_questions;
	WebView ortel_image_brand_web;
	
	SahdiaTabActivity mainTabAcitivity = null;
	String 	viewType = "";
	boolean hasImage = false;
	View view;
	MainModel mainModel;
	View ortel_corona_layout;
	
	/**
	 * Keeps the given view and model; all later lookups run against this view, so it must already
	 * hold both radio groups.
	 */
	public CoronaQuestionsView( View _view, MainModel _mainModel, SahdiaTabActivity _mainTabActivty ) {
		
		view = _view;
		mainModel = _mainModel;
		mainTabAcitivity = _mainTabActivty;
		
		ortel_corona_layout = view.findViewById(R.id.ortel_corona_layout);
		
	}
	
	// Daten aus mainModel in View eintragen 
	public void loadData( ) {
		RadioGroup rGroup = null;
		
		rGroup = (RadioGroup) view.findViewById(R.id.radio_ortel_mask);
		
		if( mainModel.getVisitprotocoll().getUsing_mask() == 1 )
		{
			rGroup.check( R.id.radio_ortel_mask_yes );
			
		} else if( mainModel.getVisitprotocoll().getUsing_mask() == 0 ) {
			rGroup.check( R.id.radio_ortel_mask_no );
			
		} else {
			rGroup.check( 0 );		
		}
		  
		rGroup = (RadioGroup) view.findViewById(R.id.radio_ortel_having_sidewalk_displays);		
		if( mainModel.getVisitprotocoll().getHaving_sidewalk_displays() == 1 )
		{
			
			rGroup.check( R.id.radio_ortel_having_sidewalk_displays_yes );
		} else if( mainModel.getVisitprotocoll().getHaving_sidewalk_displays() == 0  ) {
			rGroup.check( R.id.radio_ortel_having_sidewalk_displays_no );
		} else {
			rGroup.check( 0 );
		}
		  	  
	}
	
	public String verify( )
	{
		Resources res = view.getResources(); //needed for reading strings
		
		String errorlist = "";
		// Only -1 counts as unanswered. Each missing answer adds its message and a CRLF, so an
		// empty result means both questions are answered.
		if( mainModel.getVisitprotocoll().getUsing_mask() == -1 )
			errorlist += res.getString(R.string.error_ortel_using_mask) + "\r\n" ;
		
		if( mainModel.getVisitprotocoll().getHaving_sidewalk_displays() == -1 )
			errorlist += res.getString(R.string.error_having_sidewalk_displays) + "\r\n" ;
						
		return errorlist;
	}

	public void save( ) {
	}

	public void onRadioButtonClicked( View _view ) {
		
		// The two chains are separate because one click id matches at most one group; an id from
		// neither group changes nothing.
		if( _view.getId() == R.id.radio_ortel_mask_yes )
		{
			mainModel.getVisitprotocoll().setUsing_mask( 1 );
		} else if( _view.getId() == R.id.radio_ortel_mask_no ) {
			mainModel.getVisitprotocoll().setUsing_mask( 0 ); 
		}
		
		if( _view.getId() == R.id.radio_ortel_having_sidewalk_displays_yes )
		{
			mainModel.getVisitprotocoll().setHaving_sidewalk_displays( 1 );
		} else if( _view.getId() == R.id.radio_ortel_having_sidewalk_displays_no ) {
			mainModel.getVisitprotocoll().setHaving_sidewalk_displays( 0 ); 
		}
		
		  
	}
	
	

}
