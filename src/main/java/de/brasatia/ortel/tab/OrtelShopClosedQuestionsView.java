package de.brasatia.ortel.tab;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TableLayout;

import de.brasatia.ortel.R;
import de.brasatia.ortel.data.MainModel;
import de.brasatia.ortel.main.SahdiaTabActivity;

/**
 * View Klasse fuer die GUI um die Ortel Geschäft geschlossen fragen anzuzeigen.
 */
public class OrtelShopClosedQuestionsView extends Activity{

	// MainTabView
	SahdiaTabActivity mainTabAcitivity = null;
	
	// ViewType
	String viewType = "";

	
	//Shop Closed
	TableLayout shopclosed_display;
	
	// Grunddaten initiieren
	View view;	
	MainModel mainModel;
	
	
	// Konstruktor
	public OrtelShopClosedQuestionsView(View pView, MainModel pMainModel, SahdiaTabActivity pMainTabAcitivity) {
		this.view = pView;
		this.mainModel = pMainModel;
		this.mainTabAcitivity = pMainTabAcitivity;
		
		// Shop Closed
		shopclosed_display = (TableLayout)view.findViewById(R.id.tableLayout_shopclosed_display);
		
	}

	/**
	 * UpdateUI
	 * Die daten werden von dem model ins Gui uebertragen
	 */
	public void loadData(){	

		RadioGroup radio;
		
		// Sahdia Shop Closed
		radio = (RadioGroup)view.findViewById(R.id.radio_ortel_shopclosed);
		// Reasons 1 to 4 map to the four buttons. Any other value, such as -1 for unanswered,
		// leaves the group as it was, so an earlier check stays visible.
		if ( mainModel.getVisitprotocoll().getShop_closed_reason() ==  1 )
			radio.check(R.id.radio_ortel_shopclosed_1);
		else if (  mainModel.getVisitprotocoll().getShop_closed_reason() ==  2 )
			radio.check(R.id.radio_ortel_shopclosed_2);
		else if (  mainModel.getVisitprotocoll().getShop_closed_reason() ==  3 )
			radio.check(R.id.radio_ortel_shopclosed_3);
		else if (  mainModel.getVisitprotocoll().getShop_closed_reason() ==  4 )
			radio.check(R.id.radio_ortel_shopclosed_4);
	}
		
	/**
	 * Pruefung ob die Daten der View alle zulaessig sind.
	 */
	public String verify(){		
		// A reason is required only when getShop_open() is 0. Only -1 counts as missing; any other
		// value, even outside 1 to 4, passes.
		Resources res = view.getResources();	
		String retValue = "";		
		
		// Wenn das Geschäft nicht geöffnet ist und kein Grund angegeben wurde, dann wird nachgefragt.
					
		if ( ( mainModel.getVisitprotocoll().getShop_closed_reason() ==  -1 ) && ( mainModel.getVisitprotocoll().getShop_open() == 0) )
			retValue = retValue + res.getString(R.string.error_ortel_shopclosed) + "\r\n";
			
		
		// An empty string means valid. Messages end with \r\n so they can be joined with those of
		// other views.
		return retValue;
	}
	
	/**
	 * Speichert die Daten der View in das Protokoll.
	 */
	public void save(){	
		
		// Markenschalter
		// INFO: Wenn der Markenschalter nicht im Angebot ist, dann wird der Name auf einen leeren String gesetzt
		if (mainModel.getVisitprotocoll().getOrtel_display() == 0)
			mainModel.getVisitprotocoll().setOrtel_display_photo("");			
	   
	}
 
	/**
	 * OnClick Event, fuer RadioButtons.
	 * Setzt den antwortenden Wert.
	 */
    public void onRadioButtonClicked(View view) {  
    	    	    	
    	// Only the four reason buttons write a value. Nothing here resets the reason to -1.
    	if ( view.getId() == R.id.radio_ortel_shopclosed_1)		
    		mainModel.getVisitprotocoll().setShop_closed_reason(1); 
    	else if  ( view.getId() == R.id.radio_ortel_shopclosed_2)
    		mainModel.getVisitprotocoll().setShop_closed_reason(2); 
    	else if  ( view.getId() == R.id.radio_ortel_shopclosed_3)
    		mainModel.getVisitprotocoll().setShop_closed_reason(3); 
    	else if ( view.getId() == R.id.radio_ortel_shopclosed_4)
			mainModel.getVisitprotocoll().setShop_closed_reason(4); 
	}
    
	/**
	 * Die Methode wird verwendet um das Shop Closed TableLayout zurueckzugeben.
	 * @return das Shop Closed TableLayout
	 */
	public TableLayout getOrtel_shop_closed_questions() {
		// Returns the table found in the constructor, or null if the inflated layout lacks that
		// id.
		return shopclosed_display;
	}

	
}
