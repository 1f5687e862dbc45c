package de.brasatia.ortel.tab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import de.brasatia.ortel.data.MainModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A view that allows drawing using canvas.
 * 
 * 
 * @see View
 * @see android.view.View
 * @see android.graphics.Paint
 */
public class DrawView extends View {

	private Bitmap bitmap;
	private Paint paint;
	private Canvas canvas;
	private float lastX;
	private float lastY;
	private boolean drawing;
	
	private MainModel mainModel;
	private String identifier;
	
	boolean isEdited = false;

	/**
	 * Builds a new DrawView.
	 * 
	 * @param context
	 *            context for the view
	 * @param _mainModel
	 *            object holding the global data
	 * @param _identifier
	 *            kind of signature, used in the file name
	 */
	public DrawView(Context context, MainModel _mainModel, String _identifier) {
		
		super(context);
		this.paint = new Paint();
		this.drawing = false;
		mainModel = _mainModel;
		
		setFocusable(true);

		this.paint.setAntiAlias(true);
		
		identifier = _identifier;
		// Fixed 1000x400 px request; the bitmap itself is sized to the actual size in
		// onSizeChanged.
		setLayoutParams(new ViewGroup.LayoutParams(1000, 400));

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		// Only a "visit" signature with a recorded file name is reloaded. Every other case starts
		// from a blank light-grey surface. Each size change creates a new bitmap, so strokes exist
		// only in the saved file.
		if( mainModel.getVisitprotocoll().getVisit_rl_signature().equals( "" ) ||  !identifier.equals("visit") )
		{
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);	
			
			bitmap.eraseColor( Color.LTGRAY );
				
			canvas = new Canvas( bitmap );
			
		
			
			if (bitmap != null)
			{
				canvas.drawBitmap(bitmap, 0, 0, null);
			}
		} else {
			// a drawing surface is needed to show the stored signature on
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
			bitmap.eraseColor( Color.LTGRAY );
			canvas = new Canvas( bitmap );
		
			loadBitmap();
		}
		

		invalidate();
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);


		if (bitmap != null)
			canvas.drawBitmap(bitmap, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;

		// DOWN draws a single point, MOVE draws a line from the last point, and UP saves the file.
		// Other actions return false and are not consumed.
		if( event.getAction() == MotionEvent.ACTION_DOWN ){
			drawPoint ( event.getX(), event.getY(), event.getPressure() );
			isEdited = true;
		}
		else
		{
			if( event.getAction() == MotionEvent.ACTION_UP )
			{
				// Reset so the next DOWN starts a new stroke with a point instead of a line from
				// the previous stroke's end.
				drawing = false;
				
				saveBitmap();
			}
			else
			{	
				if( event.getAction() == MotionEvent.ACTION_MOVE )
				{
					drawing = true;
					isEdited = true;
					drawPoint ( event.getX(), event.getY(), event.getPressure() );
				}
				else
				{
					result = false;
				}
			}
		}

		return result;
	}

	private void drawPoint(float screenX, float screenY, float pressure) {

		if( bitmap == null )
			return;
		
		
		paint.setARGB( 255,255,255,255 );
		// setColor replaces the colour set on the line above, so strokes are opaque black.
		paint.setColor(Color.BLACK);

		if (drawing)
			canvas.drawLine(lastX, lastY, screenX, screenY, paint);
		else
			canvas.drawPoint(screenX, screenY, paint);

		lastX = screenX;
		lastY = screenY;

		invalidate();
	}


	/**
	 * Clears the canvas.
	 */
	public void clearBitmap() {
		if (canvas == null)
			return;
		
		isEdited = false;
		
		paint.setARGB( 255,0,0,0 );

				
		canvas.drawPaint( paint );
		// The erase after drawPaint decides the final colour: the surface ends up light grey. The
		// saved file is left untouched.
		bitmap.eraseColor( Color.LTGRAY );
		invalidate();
		
		isEdited = false;
	}

	/**
	 * Saves the currently displayed image as a PNG file.
	 * 
	 * @return false when the file could not be written
	 */

	public boolean saveBitmap() {
		// Null until the first onSizeChanged has run.
		if( bitmap == null )
			return false;


		try {
			
			String PATH = MainModel.PATH + "photo" + "/";
			
			File mediaStorageDir = new File( PATH );
			
			// Create the storage directory if it does not exist
			if (!mediaStorageDir.exists() || !mediaStorageDir.isDirectory()) {
				mediaStorageDir.mkdirs();
			}

			String filename = "";
			
			// Name is "<identifier>_<sql date>_<branch id, or branch number when the id is
			// 0>.png", e.g. "visit_<date>_4711.png". loadBitmap builds the same name when none is
			// recorded, so both must change together. A later save on the same day overwrites the
			// file.
			filename += identifier + "_";
			filename += mainModel.getCurrentSqlDate() + "_";
			
			if( mainModel.getVisitprotocoll().getBranche_id() == 0 ) 
				filename += mainModel.getVisitprotocoll().getBranche_number() + ".png";
			else
				filename += mainModel.getVisitprotocoll().getBranche_id() + ".png";
			
			
			
			
			File file = new File( mediaStorageDir.getAbsolutePath() + "/" + filename);
			
			
			FileOutputStream fos = new FileOutputStream(file);

			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			
			
			
			fos.close();
			
			// Only visit signatures are recorded in the protocol, and only once written; other
			// identifiers are saved to file only.
			if( identifier.equals("visit") ) {
				mainModel.getVisitprotocoll().setVisit_rl_signature( filename );
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public void loadBitmap() {
		
		String PATH = MainModel.PATH + "photo" + "/";
		
		File mediaStorageDir = new File( PATH );
	
		String filename = "";
		
		filename += identifier + "_";
		filename += mainModel.getCurrentSqlDate() + "_";
		
		if( mainModel.getVisitprotocoll().getBranche_id() == 0 ) 
			filename += mainModel.getVisitprotocoll().getBranche_number() + ".png";
		else
			filename += mainModel.getVisitprotocoll().getBranche_id() + ".png";
		
		// A recorded name keeps the day the signature was made.
		if( !mainModel.getVisitprotocoll().getVisit_rl_signature().equals( "" ) )
			filename = mainModel.getVisitprotocoll().getVisit_rl_signature();
					
		// Null when no file exists yet; the blank grey surface is then kept.
		Bitmap bmp = BitmapFactory.decodeFile( mediaStorageDir.getAbsolutePath() + "/" + filename ); 
	
		if( bmp != null )
		{
			
			// Drawn unscaled at the origin, which matches only while the view keeps the size the
			// file was saved at.
			if( canvas != null ) canvas.drawBitmap(bmp, 0, 0, null);
			invalidate();
		}
				
	
	}
	
	public Bitmap getBitmap()
	{
		return bitmap;
		 
	}

	public boolean isEdited() {
		return isEdited;
	}

	public void setEdited(boolean isEdited) {
		this.isEdited = isEdited;
	}
}
