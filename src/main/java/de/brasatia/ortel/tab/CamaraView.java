package de.brasatia.ortel.tab;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import de.brasatia.ortel.R;
import de.brasatia.ortel.data.MainModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Take Photos 
 * Write to File
 * 
 */
public class CamaraView extends Activity{

	/**
	 * Passed to startActivityForResult; onActivityResult does not compare it, so any result
	 * returned to this activity is treated as the capture result.
	 */
	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;

	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;

	private Uri fileUri; // file url to store image/video
	/**
	 * Static, so it outlives the activity instance: a launch whose Intent carries no "identifier"
	 * extra reuses the previous value, or "visit" if none was ever set.
	 */
	private static String identifier = "visit"; //decides what kind of photo was taken
	
	private MainModel mainModel; // object to hold global data
	
	/**
	 * Static and written by getOutputMediaFile before the camera starts; onActivityResult stores
	 * this value, so only one capture may be in flight at a time.
	 */
	private static String filename = ""; //photo filename
	private static int count = 1;
	private static String branche_number = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Set activity title
		setTitle("Kamera");
		
		setContentView(R.layout.main);

		mainModel = (MainModel) getApplicationContext();
	
		
		// Fallback order: protocol branch number, then local base branch number, then remote
		// branch id, then a random number from 0 to 99999.
		branche_number = mainModel.getVisitprotocoll().getBranche_number();
		
		if( branche_number.equals("") ){
			branche_number = mainModel.getVisitprotocoll().getBase_branche_number(); //branche number from local database
		}
		
		if( branche_number.equals("") ){			
			branche_number = String.valueOf(mainModel.getVisitprotocoll().getBranche_id()); //branche id from remote database
		}
		
		if( branche_number.equals("") ){			
			Random rand = new Random();
			int randomInt = rand.nextInt(100000);
			branche_number = String.valueOf(randomInt);
		}
		
		//get identifier from the calling activity, that was sent via Intent
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String _identifier = extras.getString("identifier");
			
			if(_identifier != null)
			{
				identifier = _identifier;
			}			
		}
		
		// A recreated activity keeps waiting for the camera that its first instance started, and
		// for the file name that was handed to it.
		if (savedInstanceState != null) {
			filename = savedInstanceState.getString("filename");
			return;
		}
				
		// Must run after branche_number and identifier are settled, because both become part of
		// the file name.
		fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
			//Version < 24
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        } else {
        	//Version >= 24: file URIs must be shared via the FileProvider
            File file = new File(fileUri.getPath());
            Uri file_uri = FileProvider.getUriForFile(getApplicationContext(),
            		getApplicationContext().getPackageName() + ".provider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, file_uri);
        }
		
		// Grants the receiving camera app read access to the URI passed in EXTRA_OUTPUT.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		
		
		// With no camera app installed nothing is started, and this activity stays open showing
		// R.layout.main.
		if (intent.resolveActivity(this.getApplicationContext().getPackageManager()) != null) {
			// start the image capture Intent
			startActivityForResult(intent,
					CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE); //make the camera
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filename", filename);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result but RESULT_CANCELED records the file name.
		if (resultCode != RESULT_CANCELED) {
			// The identifier decides which model field receives the file name.
			// "branche_photo_outside" goes to the new-branch request, not the visit protocol. An
			// unknown identifier stores nothing.
			if (identifier.equals("hot_spot_poster_photo_after")) {
				mainModel.getVisitprotocoll()
						 .setHot_spot_poster_photo_after(filename);
			} else if (identifier.equals("hot_spot_poster_photo_before")) {
				mainModel.getVisitprotocoll()
						 .setHot_spot_poster_photo_before(filename);
			} else if (identifier.equals("photo_inside")) {
				mainModel.getVisitprotocoll()
						 .setPhoto_inside(filename);
			} else if (identifier.equals("photo_outside")) {
				mainModel.getVisitprotocoll()
						 .setPhoto_outside(filename);
			} else if (identifier.equals("poster1_inside_photo")) {
				mainModel.getVisitprotocoll()
						 .setPoster1_inside_photo(filename);
			} else if (identifier.equals("poster2_inside_photo")) {
				mainModel.getVisitprotocoll()
						 .setPoster2_inside_photo(filename);
			} else if (identifier.equals("poster3_inside_photo")) {
				mainModel.getVisitprotocoll()
						 .setPoster3_inside_photo(filename);
			} else if (identifier.equals("poster1_outside_photo")) {
				mainModel.getVisitprotocoll()
						 .setPoster1_outside_photo(filename);
			} else if (identifier.equals("poster2_outside_photo")) {
				mainModel.getVisitprotocoll()
						 .setPoster2_outside_photo(filename);
			} else if (identifier.equals("poster3_outside_photo")) {
				mainModel.getVisitprotocoll()
						 .setPoster3_outside_photo(filename);
			} else if (identifier.equals("special_promo_made_photo")) {
				mainModel.getVisitprotocoll()
						 .setSpecial_promo_made_photo(filename);
			} else if (identifier.equals("button_wrong_branding_photo_1")) {
				mainModel.getVisitprotocoll()
						 .setWrong_branding_photo_1(filename);
			} else if (identifier.equals("button_wrong_branding_photo_2")) {
				mainModel.getVisitprotocoll()
						 .setWrong_branding_photo_2(filename);
			} else if (identifier.equals("button_wrong_branding_photo_3")) {
				mainModel.getVisitprotocoll()
						 .setWrong_branding_photo_3(filename);
			} else if (identifier.equals("ortel_display")) {
				mainModel.getVisitprotocoll()
						 .setOrtel_display_photo(filename);
			} else if (identifier.equals("branche_photo_outside")) {
				mainModel.getNewBrancheRequest()
						 .setPhoto_outside(filename);
			}		
		}		
		// Runs for every result, including cancel, so control always returns to the caller.
		finish();	//go back to calling Activity: End of the CamaraView Activity
	}
	
	/*
	* Creates the file URI where the camera app stores the image
	*/
	
	private static Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}
	

	
	/**
	* returning image / video
	*/
	private static File getOutputMediaFile(int type) {

		// Same directory DrawView writes signatures to.
		String PATH = MainModel.PATH + "photo" + "/";
		
		File mediaStorageDir = new File( PATH );

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists() || !mediaStorageDir.isDirectory()) {
			Log.d("MyCameraApp", "failed to create directory");
			mediaStorageDir.mkdirs();
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
		File mediaFile = null;
		
		// A branch id of 0 (see the fallback in onCreate) is written as "999999", e.g.
		// "IMG_999999_photo_inside_<timestamp>.jpg".
		if ( branche_number.equals("0"))
			branche_number = "999999";
		
		
		if (type == MEDIA_TYPE_IMAGE) {
			filename = "IMG_" + branche_number + "_" + identifier + "_" + timeStamp + ".jpg";
			// PATH already ends in "/", so the name contains a doubled separator, which
			// java.io.File normalizes.
			mediaFile = new File(PATH + File.separator + filename);
			
		} else if (type == MEDIA_TYPE_VIDEO) {
			filename = "VID_" + branche_number + "_" + identifier + "_" + timeStamp + ".mp4";
			mediaFile = new File(PATH + File.separator + filename);
			
		} else {
			// onCreate only ever requests MEDIA_TYPE_IMAGE.
			return null;
		}

		return mediaFile;
	}
	
}
