/*
 * Keeps the app's shared state for the life of the process and stores parts of it as XML files
 * under PATH. onCreate sets PATH, then the connector and the objects built on it, starts a fresh
 * visit through resetAll and reloads the kept reports from open_visits.xml. loadBranchesData fills
 * the user and the shop list, either online or from branches.xml. loadBranche makes one shop
 * current, and once brancheFixed is set, verifyStatus copies user and shop into the protocol.
 * saveVisit sends the protocol or keeps it for sendOpenVisitprotocollList, and it always ends by
 * starting the next visit.
 */
package de.brasatia.ortel.data;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.brasatia.core.WebserviceConnector;
import de.brasatia.ortel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

/**
 * The application: holds the user, the shops, the visit protocol being filled, the new-branch
 * request and the reports kept for a later upload.
 */
public class MainModel extends Application {

	/** The app's files, ending in "/"; photos and signatures go to PATH + "photo/". */
	public static String PATH = "";
	/** A shop number no real shop has. */
	public static final String DUMMY_BRANCHE_NUMBER = "00000000";

	/**
	 * Built in onCreate before Calendar and NewBrancheRequest, which send their requests through
	 * it.
	 */
	WebserviceConnector webserviceConnector;
	User user = new User();
	ArrayList<Branche> branches = new ArrayList<Branche>();
	/**
	 * The shop that verifyStatus copies into the protocol; loadBranche points it at an element of
	 * branches, and resetAll replaces it with an empty one.
	 */
	Branche branche;
	Visitprotocoll visitprotocoll;
	NewBrancheRequest newBrancheRequest;
	Calendar calendar;
	/**
	 * Each change this class makes to the list is followed by a rewrite of open_visits.xml, and
	 * onCreate reads that file back.
	 */
	ArrayList<Visitprotocoll> openVisitprotocollList = new ArrayList<Visitprotocoll>();
	/**
	 * True only after the latest loadBranchesData reached the service for both the user and the
	 * shops.
	 */
	boolean userVerified = false;
	boolean newVersionAvailable = false;
	boolean brancheFixed = false;
	boolean visitprotocollFinished = false;
	String calendarPresetBranche_name = "";
	String calendarPresetBranche_number = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// Several calls of the tabs reach the web service from the UI thread.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		// PATH has to be set before readFile below, which builds its file path from it.
		PATH = getExternalFilesDir(null).getAbsolutePath() + "/";
		// Must come before NewBrancheRequest, which takes the connector in its constructor and
		// would keep null if it were built earlier.
		webserviceConnector = new WebserviceConnector(getString(R.string.webservice_url), getString(R.string.webservice_user), getString(R.string.webservice_password));
		calendar = new Calendar(this);
		newBrancheRequest = new NewBrancheRequest(this);
		// Sets branche and visitprotocoll before any screen reads them.
		resetAll();
		openVisitprotocollList = new ArrayList<Visitprotocoll>();
		// A missing or unreadable file gives null here and leaves the list empty; otherwise each
		// visit child becomes one kept protocol, in file order.
		Element visits = readFile("open_visits.xml");
		if (visits != null) {
			for (Element xml_node : visits.getChildren("visit")) {
				Visitprotocoll visit = new Visitprotocoll(this);
				visit.readXML(xml_node);
				openVisitprotocollList.add(visit);
			}
		}
	}

	/**
	 * Online, verifies the user with the credentials of the settings and loads the shops, and keeps
	 * both in a file. Offline, or when that fails, reads the file back; the user then stays
	 * unverified.
	 */
	public void loadBranchesData() {
		Element data = null;
		// Cleared first, so being offline or failing anywhere on the online path leaves the user
		// unverified.
		userVerified = false;
		if (isOnline()) {
			Element userData = webserviceConnector.get("get_user.php", new Object[0][]);
			// An answer without a user_id child counts as a failed login and falls through to the
			// file.
			if (userData != null && userData.getChild("user_id") != null) {
				Element branchesData = webserviceConnector.get("get_branches.php", new Object[][] {{"user_id", userData.getChildText("user_id")}});
				if (branchesData != null) {
					// Both roots are detached because a JDOM element can have only one parent, and
					// each is still the root of its own document. The roots must be named user and
					// branches, since those are the names getChild looks for below.
					data = new Element("data");
					data.addContent(userData.detach());
					data.addContent(branchesData.detach());
					// userVerified turns true even when the write fails, because writeFile only
					// prints its error.
					writeFile("branches.xml", data);
					userVerified = true;
				}
			}
		}
		if (data == null)
			data = readFile("branches.xml");
		// With neither the service nor the file, the previous user and shops stay as they were.
		if (data == null)
			return;
		User loadedUser = new User();
		loadedUser.readXML(data.getChild("user"));
		ArrayList<Branche> list = new ArrayList<Branche>();
		for (Element xml_node : data.getChild("branches").getChildren("branche")) {
			Branche loaded = new Branche();
			loaded.readXML(xml_node);
			list.add(loaded);
		}
		// Assigned only after every element has been parsed, so an exception in readXML leaves the
		// previous user and shop list in place.
		user = loadedUser;
		branches = list;
		// Any difference counts as new, not only a higher version: app 1.4 against service 1.5 or
		// 1.3 sets the flag, and so does a missing version child.
		newVersionAvailable = !getVersion().equals(data.getChild("user").getChildText("version"));
	}

	/**
	 * Makes the loaded shop with this number the current one; false when there is none.
	 */
	public boolean loadBranche(String branches_number) {
		// Exact string match, and the first match wins; when false is returned, the current shop
		// is left unchanged.
		for (Branche loaded : branches) {
			if (loaded.getBranches_number().equals(branches_number)) {
				branche = loaded;
				return true;
			}
		}
		return false;
	}

	/**
	 * One entry a shop, "[ number ] company - street - postcode city".
	 */
	public String[] getBrancheNames() {
		// Entries keep the order of branches, so index i maps back to branches.get(i). Example:
		// number 12345678, company A, street B 1, postcode 12345 and city C give "[ 12345678 ] A -
		// B 1 - 12345 C".
		String[] names = new String[branches.size()];
		for (int i = 0; i < names.length; i++) {
			Branche b = branches.get(i);
			names[i] = "[ " + b.getBranches_number() + " ] " + b.getCompany() + " - " + b.getStreet() + " - " + b.getPostcode() + " " + b.getCity();
		}
		return names;
	}

	/**
	 * {date, user} of the shop's last visit, or {""} when it has none.
	 */
	public String[] getLastVisit(int branches_details_id) {
		// Shops with an empty last visit date are skipped, so a later shop with the same details
		// id can still answer. Callers tell the two results apart by the length of the array.
		for (Branche loaded : branches) {
			if (loaded.getBranchesDetailsId() == branches_details_id && !loaded.getLast_visit_date().equals(""))
				return new String[] {loaded.getLast_visit_date(), loaded.getLast_visit_user()};
		}
		return new String[] {""};
	}

	/**
	 * The user's planned visit of this shop, or null.
	 */
	public UsersVisit getUserBrancheVisits(int branches_details_id) {
		// Does not sync; it searches only the visits the calendar loaded last.
		for (UsersVisit usersVisit : calendar.getUsersVisits()) {
			if (usersVisit.getBranches_details_id() == branches_details_id)
				return usersVisit;
		}
		return null;
	}

	public boolean brancheImageUrlExists(String branches_number) {
		return urlExists("shopbilder/fotoapp.php", branches_number);
	}

	public boolean brancheAddiotionalContentUrlExists(String branches_number) {
		return urlExists("shopbilder/infosapp.php", branches_number);
	}

	/**
	 * Offline it returns false without sending a request. Online it sends the credentials with the
	 * shop number as sap, and only status 200 counts; any other status or any exception gives
	 * false.
	 */
	private boolean urlExists(String script, String branches_number) {
		if (!isOnline())
			return false;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(webserviceConnector.getUrl(script, new Object[][] {{"sap", branches_number}})).openConnection();
			connection.setConnectTimeout(5000);
			return connection.getResponseCode() == 200;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * With a fixed shop, the protocol takes over the user and the shop, and the visit's date and
	 * start when it has none yet.
	 */
	public void verifyStatus() {
		// Without a fixed shop, the protocol stays untouched.
		if (!brancheFixed)
			return;
		visitprotocoll.setUser_id(user.getUser_id());
		visitprotocoll.setUsername(user.getUsername());
		visitprotocoll.setType(user.getUser_type());
		visitprotocoll.setBranche_id(branche.getBranchesDetailsId());
		visitprotocoll.setBranche_number(branche.getBranches_number());
		visitprotocoll.setCompany(branche.getCompany());
		// Date and start are written only while they are empty, so repeated calls keep the first
		// time: a call at 09:05 sets the start, and a later call at 09:30 leaves it at 09:05.
		if (visitprotocoll.getVisit_date().equals(""))
			visitprotocoll.setVisit_date(getCurrentSqlDate());
		if (visitprotocoll.getVisit_start().equals(""))
			visitprotocoll.setVisit_start(getCurrentSqlDateTime());
	}

	/**
	 * Sends the protocol; when that fails it is kept with the open ones. Then a new visit begins.
	 */
	public boolean saveVisit() {
		// The end time is set before sending, so a report that is kept carries it too.
		visitprotocoll.setVisit_end(getCurrentSqlDateTime());
		boolean result = visitprotocoll.insertIntoDB();
		// The failed report is written to the file at once, so it survives a restart.
		if (!result) {
			openVisitprotocollList.add(visitprotocoll);
			writeOpenVisitprotocollList();
		}
		// Runs on success and failure alike. A kept report is then referenced only by the open
		// list, while the model gets a new protocol.
		resetAll();
		return result;
	}

	/**
	 * Sends the kept protocols; those that fail stay kept.
	 */
	public void sendOpenVisitprotocollList() {
		// Failures are collected into a new list rather than removed during the loop. Example:
		// with three kept reports and one failing, both the list and the file end up holding that
		// one.
		ArrayList<Visitprotocoll> open = new ArrayList<Visitprotocoll>();
		for (Visitprotocoll visit : openVisitprotocollList) {
			if (!visit.insertIntoDB())
				open.add(visit);
		}
		openVisitprotocollList = open;
		// Written even when every report was sent, which leaves an empty visits root in the file.
		writeOpenVisitprotocollList();
	}

	private void writeOpenVisitprotocollList() {
		// onCreate reads back the visit children of this root, so getXML has to return elements
		// named visit for a report to reload.
		Element visits = new Element("visits");
		for (Visitprotocoll visit : openVisitprotocollList)
			visits.addContent(visit.getXML());
		writeFile("open_visits.xml", visits);
	}

	public void resetAll() {
		// Clears only the current visit; the user, the shop list, the kept reports and the
		// new-branch request stay.
		branche = new Branche();
		visitprotocoll = new Visitprotocoll(this);
		brancheFixed = false;
		visitprotocollFinished = false;
	}

	public boolean newBranchesRequestSave() {
		boolean result = newBrancheRequest.insertIntoDB();
		// Replaced only on success, so after a failure the form still holds what was entered,
		// ready for another try.
		if (result)
			newBrancheRequest = new NewBrancheRequest(this);
		return result;
	}

	private void writeFile(String name, Element root) {
		// Overwrites the file. Errors are only printed, so callers carry on as if the write had
		// worked.
		try (OutputStream out = new FileOutputStream(PATH + name)) {
			new XMLOutputter().output(new Document(root), out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Element readFile(String name) {
		File file = new File(PATH + name);
		try {
			// Null stands both for a missing file and for one that fails to parse.
			return file.exists() ? new SAXBuilder().build(file).getRootElement() : null;
		} catch (Exception e) {
			return null;
		}
	}

	public boolean isOnline() {
		// Reports only that a network is connected, not that the service answers, so the service
		// calls still check their results.
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public String getCurrentSqlDate() {
		// Uses the device's default time zone; this pattern and the one below produce the two
		// forms that Formats.getSqlDateFormatted reads back.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private String getCurrentSqlDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Gives the form the display's width.
	 */
	public void scaleLayout(LinearLayout layout) {
		ViewGroup.LayoutParams params = layout.getLayoutParams();
		// Width in pixels of the whole display, regardless of the parent's size.
		params.width = getResources().getDisplayMetrics().widthPixels;
		layout.setLayoutParams(params);
	}

	public String getDeviceId_2() {
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getVersion() {
		try {
			// Gives an empty string when the package cannot be found, and loadBranchesData then
			// compares that like any other version.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public ArrayList<Branche> getBranches() {
		return branches;
	}

	public ArrayList<Visitprotocoll> getOpenVisitprotocollList() {
		return openVisitprotocollList;
	}

	public WebserviceConnector getWebserviceConnector() {
		return webserviceConnector;
	}

	public Visitprotocoll getVisitprotocoll() {
		return visitprotocoll;
	}

	public NewBrancheRequest getNewBrancheRequest() {
		return newBrancheRequest;
	}

	public Branche getBranche() {
		return branche;
	}

	public User getUser_2() {
		return user;
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public boolean isUserVerified() {
		return userVerified;
	}

	public boolean isNewVersionAvailable() {
		return newVersionAvailable;
	}

	public boolean isBrancheFixed() {
		return brancheFixed;
	}

	public void setBrancheFixed(boolean brancheFixed) {
		this.brancheFixed = brancheFixed;
	}

	public boolean isVisitprotocollFinished() {
		return visitprotocollFinished;
	}

	public void setVisitprotocollFinished(boolean visitprotocollFinished) {
		this.visitprotocollFinished = visitprotocollFinished;
	}

	public void setCalendarPresetBranche_name(String calendarPresetBranche_name) {
		this.calendarPresetBranche_name = calendarPresetBranche_name;
	}

	public void setCalendarPresetBranche_number(String calendarPresetBranche_number) {
		this.calendarPresetBranche_number = calendarPresetBranche_number;
	}
}
