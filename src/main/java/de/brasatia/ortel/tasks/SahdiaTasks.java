/*
 * Base for Runnable tasks holding a model to work on and a progress dialog to close when done;
 * subclasses supply run().
 */
package de.brasatia.ortel.tasks;

import android.app.Application;
import android.app.ProgressDialog;

import de.brasatia.ortel.data.MainModel;

public abstract class SahdiaTasks extends Application implements Runnable {
    protected ProgressDialog pDialog;
    protected MainModel mainModel;

    public abstract void run();

    public SahdiaTasks(MainModel mainModel, ProgressDialog pDialog) {
	this.mainModel = mainModel;
	this.pDialog = pDialog;
    }

}
