package de.brasatia.ortel.data;

import org.jdom2.Element;

/**
 * The user the app's credentials belong to; user_type is "vb" or "merchandiser".
 */
public class User {

	int user_id = 0;
	String username = "";
	String user_type = "";

	public void readXML(Element xml_node) {
		this.user_id = Integer.valueOf(xml_node.getChildText("user_id"));
		this.username = xml_node.getChildText("username");
		this.user_type = xml_node.getChildText("user_type");
	}

	public int getUser_id() {
		return user_id;
	}

	public String getUsername() {
		return username;
	}

	public String getUser_type() {
		return user_type;
	}
}
