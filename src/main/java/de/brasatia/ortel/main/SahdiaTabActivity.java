package de.brasatia.ortel.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.brasatia.ortel.data.MainModel;
import de.brasatia.ortel.tab.CamaraView;

/**
 * Base of the tab activities: holds the model, which is set before a subclass's onCreate goes on.
 */
public class SahdiaTabActivity extends Activity {

	protected MainModel mainModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainModel = (MainModel) getApplicationContext();
	}

	/**
	 * Takes a photo; CamaraView stores its file name in the field the identifier names.
	 */
	public void showPhotoIntent(String identifier) {
		Intent myIntent = new Intent(this, CamaraView.class);
		myIntent.putExtra("identifier", identifier);
		this.startActivity(myIntent);
	}
}
