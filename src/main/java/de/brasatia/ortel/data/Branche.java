/*
 * Holds one shop as the web service describes it in an XML element: readXML fills every field from
 * that element, and the getters hand the values out, with only the shop number settable
 * afterwards.
 */
package de.brasatia.ortel.data;

import org.jdom2.Element;

/**
 * A shop of the user, with its last visit. A branches_details_id of 0 means no details are loaded.
 */
public class Branche {

	int branches_details_id = 0;
	String branches_number = "";
	String company = "";
	String company_2 = "";
	String street = "";
	String postcode = "";
	String city = "";
	String phone = "";
	String last_visit_date = "";
	String last_visit_user = "";

	/**
	 * Reads each field from the child element of the same name. The details id is parsed first
	 * through Integer.valueOf, so a missing or non-numeric value throws before any field changes.
	 * A missing text child makes JDOM return null, which then replaces that field's empty-string
	 * default.
	 */
	public void readXML(Element xml_node) {
		this.branches_details_id = Integer.valueOf(xml_node.getChildText("branches_details_id"));
		this.branches_number = xml_node.getChildText("branches_number");
		this.company = xml_node.getChildText("company");
		this.company_2 = xml_node.getChildText("company_2");
		this.street = xml_node.getChildText("street");
		this.postcode = xml_node.getChildText("postcode");
		this.city = xml_node.getChildText("city");
		this.phone = xml_node.getChildText("phone");
		this.last_visit_date = xml_node.getChildText("last_visit_date");
		this.last_visit_user = xml_node.getChildText("last_visit_user");
	}

	public int getBranchesDetailsId() {
		return branches_details_id;
	}

	public String getBranches_number() {
		return branches_number;
	}

	public void setBranches_number(String branches_number) {
		this.branches_number = branches_number;
	}

	public String getCompany() {
		return company;
	}

	public String getCompany_2() {
		return company_2;
	}

	public String getStreet() {
		return street;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getCity() {
		return city;
	}

	public String getPhone() {
		return phone;
	}

	public String getLast_visit_date() {
		return last_visit_date;
	}

	public String getLast_visit_user() {
		return last_visit_user;
	}
}
