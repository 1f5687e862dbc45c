/*
 * Loads branch data into the shared model in run(), then posts an empty message so the Handler,
 * not run(), dismisses the progress dialog.
 */
package de.brasatia.ortel.tasks;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import de.brasatia.ortel.data.MainModel;

public class LoadBranchesTask extends SahdiaTasks {

    public LoadBranchesTask(MainModel mainModel,
	    ProgressDialog progressDialog) {
	super(mainModel, progressDialog);
    }

    @Override
    public void run() {
	mainModel.loadBranchesData();
	// The message code 0 is ignored; only its arrival matters.
	handler.sendEmptyMessage(0);
    }

    // Dismisses the progress dialog on the thread that created this task
    private Handler handler = new Handler() {
	public void handleMessage(Message msg) {
	    pDialog.dismiss();
	}
    };

}
