/*
 * Collects one new-branch form through its setters and sends it as a single form-encoded post,
 * together with the user, the device id and the app version. The id the service answers shows
 * whether the send worked.
 */
package de.brasatia.ortel.data;

import de.brasatia.core.WebserviceConnector;

/**
 * A request for a new sales partner. shop_exists stays -1 until the form answers it.
 */
public class NewBrancheRequest {

	/**
	 * Overwritten by each insertIntoDB call; a failed send sets it back to 0.
	 */
	int id = 0;
	String company = "";
	String street = "";
	String postcode = "";
	String city = "";
	String comment = "";
	int shop_exists = -1;
	String photo_outside = "";

	WebserviceConnector webserviceConnector;
	MainModel mainModel;

	/**
	 * The connector is taken once, here, so MainModel must have built its own connector before it
	 * creates a request.
	 */
	public NewBrancheRequest(MainModel mainModel) {
		this.webserviceConnector = mainModel.getWebserviceConnector();
		this.mainModel = mainModel;
	}

	/**
	 * Sends the request to the web service and stores the id it returns; 0 means not inserted.
	 */
	public boolean insertIntoDB() {
		// The connector turns values into text with String.valueOf, so an unanswered shop_exists
		// is sent as -1. Example: an answer of 42 stores 42 and returns true, while a status other
		// than 200 or an answer that is not a number gives 0 and false.
		Object[][] requestData = {{"company", this.company},
				{"street", this.street},
				{"postcode", this.postcode},
				{"city", this.city},
				{"comment", this.comment},
				{"shop_exists", this.shop_exists},
				{"photo_outside", this.photo_outside},
				{"user_id", mainModel.getUser_2().getUser_id()},
				{"username", mainModel.getUser_2().getUsername()},
				{"deviceId", mainModel.getDeviceId_2()},
				{"app_version", mainModel.getVersion()}
		};
		this.id = this.webserviceConnector.insert("insert_new_branche.php", requestData);
		return (this.id != 0);
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setShop_exists(int shop_exists) {
		this.shop_exists = shop_exists;
	}

	public String getPhoto_outside() {
		return photo_outside;
	}

	public void setPhoto_outside(String photo_outside) {
		this.photo_outside = photo_outside;
	}
}
