package de.brasatia.ortel.data;

import org.jdom2.Element;

/**
 * A visit the user has planned: the shop's details id, the date and a note.
 */
public class UsersVisit {

	int branches_details_id = 0;
	String visit_date = "";
	String comment = "";

	public void readXML(Element xml_node) {
		this.branches_details_id = Integer.valueOf(xml_node.getChildText("branches_details_id"));
		this.visit_date = xml_node.getChildText("visit_date");
		this.comment = xml_node.getChildText("comment");
	}

	public int getBranches_details_id() {
		return branches_details_id;
	}

	public String getVisit_date() {
		return visit_date;
	}

	public String getComment() {
		return comment;
	}
}
