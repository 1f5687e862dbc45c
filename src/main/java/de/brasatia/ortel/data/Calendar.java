package de.brasatia.ortel.data;

import java.util.ArrayList;

import org.jdom2.Element;

/**
 * The user's planned visits, as the web service last gave them.
 */
public class Calendar {

	ArrayList<UsersVisit> usersVisits = new ArrayList<UsersVisit>();
	MainModel mainModel;

	public Calendar(MainModel mainModel) {
		this.mainModel = mainModel;
	}

	/**
	 * Loads the planned visits of the verified user. Offline, or when the service fails, the
	 * visits loaded before stay.
	 */
	public void syncOnline() {
		if (!mainModel.isOnline() || !mainModel.isUserVerified())
			return;
		Element visits = mainModel.getWebserviceConnector().get("get_calendar.php", new Object[][] {{"user_id", mainModel.getUser_2().getUser_id()}});
		if (visits == null)
			return;
		ArrayList<UsersVisit> list = new ArrayList<UsersVisit>();
		for (Element xml_node : visits.getChildren("visit")) {
			UsersVisit usersVisit = new UsersVisit();
			usersVisit.readXML(xml_node);
			list.add(usersVisit);
		}
		usersVisits = list;
	}

	public ArrayList<UsersVisit> getUsersVisits() {
		return usersVisits;
	}
}
