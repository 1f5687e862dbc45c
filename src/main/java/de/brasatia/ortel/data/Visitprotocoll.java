/*
 * Holds the answers of one shop visit protocol as plain fields and moves them between three forms:
 * a JDOM "visit" element built by getXML, the same kind of element read back by readXML, and a
 * name/value array that insertIntoDB sends through the WebserviceConnector. Int answers start at
 * -1 and text answers start empty. resetShopNotOpen puts most of them back to those values but
 * keeps the identity fields, the outside photo, the start time and the closed-shop answers. The
 * constructor needs a MainModel, which supplies the connector and, at send time, the device id and
 * app version. Several text setters pass their input through Formats.replaceCharsForSql, while
 * readXML assigns element text straight to the fields, so the path that filled a field decides
 * whether that conversion ran.
 */
package de.brasatia.ortel.data;

import android.app.Application;

import de.brasatia.core.Formats;
import de.brasatia.core.WebserviceConnector;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jdom2.Element;

/**
 * Each instance carries one visit. Its only static members are the two type constants, so
 * instances share no mutable state with each other.
 */
public class Visitprotocoll extends Application {
	
	/**
	 * Key of the stored protocol. insertIntoDB overwrites it with the connector's return value and
	 * treats 0, which is also the start value, as failure. getXML, readXML and resetShopNotOpen
	 * neither write nor read it.
	 */
	int id = 0;
	/**
	 * Written as decimal text by getXML and boxed as an Integer by insertIntoDB. readXML requires
	 * this element and parses it with Integer.valueOf, so a missing or non-numeric branche_id
	 * stops the read at its first step.
	 */
	int branche_id = 0;
	/**
	 * The only branch or user field that readXML treats as optional. When the element is absent,
	 * the current value stays, which is empty for a fresh instance.
	 */
	String base_branche_number = "";
	String branche_number = "";
	/**
	 * Normally filled through setCompany, which keeps Formats.replaceCharsForSql's result. readXML
	 * writes the raw element text here instead.
	 */
	String company = "";
	int user_id = 0;
	String username = "";
	
	/**
	 * Both type constants are lowercase, which matches what setType stores after toLowerCase.
	 * readXML copies the type text without lowercasing it, so a value that arrives that way only
	 * matches a constant if it was already lowercase.
	 */
	public static final String VB_TYPE = "vb";
	public static final String MERCHANDISER_TYPE = "merchandiser";
	
	/**
	 * getXML and insertIntoDB send this text unchanged. Filled through setType, an input of "VB"
	 * is stored as "vb" and then equals VB_TYPE.
	 */
	String type = ""; // vb oder Merchnadiser
	
	/**
	 * Photo fields are plain strings that getXML and insertIntoDB pass on unchanged.
	 * resetShopNotOpen clears photo_inside but leaves photo_outside, so the outside photo survives
	 * a closed-shop reset.
	 */
	String photo_inside = "";
	String photo_outside = "";
	/**
	 * From here on, each int answer starts at -1. resetShopNotOpen writes -1 back to all of them
	 * except shop_open and shop_closed_reason, so -1 is how an untouched or reset answer appears
	 * in the XML and in the insert data.
	 */
	int hot_spot_shop = -1;
	int premium_mobile_store = -1;
	int contract_zv_ekv = -1;
	int commission_discussed = -1;
	int branding_day = -1;
	/**
	 * One of the fields readXML reads only when its element exists, so an older element without it
	 * leaves the current text in place.
	 */
	String hot_spot_poster_reason = "";
	int hot_spot_poster = -1;
	String hot_spot_poster_photo_before = "";
	String hot_spot_poster_photo_after = "";
	int changed_flyer = -1;
	int sticker_attached = -1;
	int wobber_attached = -1;
	/**
	 * The three inside and three outside posters each use three fields: a flag, a name that its
	 * setter converts with Formats.replaceCharsForSql, and a photo string. readXML requires all
	 * eighteen elements.
	 */
	int poster1_inside = -1;
	String poster1_inside_name = "";
	String poster1_inside_photo = "";
	int poster2_inside = -1;
	String poster2_inside_name = "";
	String poster2_inside_photo = "";
	int poster3_inside = -1;
	String poster3_inside_name = "";
	String poster3_inside_photo = "";
	int poster1_outside = -1;
	String poster1_outside_name = "";
	String poster1_outside_photo = "";
	int poster2_outside = -1;
	String poster2_outside_name = "";
	String poster2_outside_photo = "";
	int poster3_outside = -1;
	String poster3_outside_name = "";
	String poster3_outside_photo = "";
	int promo_information = -1;
	/**
	 * Like the reclamation, question and special promo comments and competitor_information, this
	 * text passes through Formats.replaceCharsForSql in its setter.
	 */
	String promo_information_comment = "";
	int reclamation_partner = -1;
	String reclamation_partner_comment = "";
	int question_to_ad = -1;
	String question_to_ad_comment = "";
	int special_promo_made = -1;
	String special_promo_made_comment = "";
	String special_promo_made_photo = "";
	String competitor_information = "";
	/**
	 * readXML treats this and everything it lists after it as optional, except visit_date,
	 * visit_start and visit_end, which it reads without a null check.
	 */
	int visit_with_rl = -1;
	String visit_rl_signature = "";
	/**
	 * The visit time fields are free-form strings. No code here checks their format, and readXML
	 * requires all three elements.
	 */
	String visit_date = "";
	/**
	 * Written only by setTransmitted and by resetShopNotOpen, which clears it. insertIntoDB sends
	 * its own fresh timestamp under this name without storing it here, and getXML does not write
	 * this field.
	 */
	String transmitted = "";
	/**
	 * Kept by resetShopNotOpen, unlike visit_date and visit_end, which it clears.
	 */
	String visit_start = "";
	String visit_end = "";
	int partner_ortel = -1;
	int partner_1 = -1;
	int partner_2 = -1;
	int sales_ortel = -1;
	int sales_1 = -1;
	int sales_2 = -1;
	String reason_visit = "";
	int new_akquisition = -1;
	int order_made_sim = -1;
	/**
	 * Starts at -1 like the yes/no answers. No code here checks its range, so any int set through
	 * the setter is sent as it is.
	 */
	int order_made_sim_count = -1;
	String additional_advertising_needed = "";


	/**
	 * This block of answers, through image_brand_comment, is optional in readXML. Each one keeps
	 * its current value when its element is missing.
	 */
	int sales_products = -1;
	int wrong_branding = -1;
	String wrong_branding_photo_1 = "";
	String wrong_branding_photo_2 = "";
	String wrong_branding_photo_3 = "";
	int ortel_display = -1;
	String ortel_display_photo = "";
	int ortel_display_on = -1;
	int ortel_display_video_running = -1;
	int ortel_display_wlan = -1;
	String ortel_display_wlan_reason = "";
	int image_brand_exists = -1;
	int image_brand_changed = -1;
	int image_brand_remake = -1;
	String image_brand_comment = "";
	/**
	 * resetShopNotOpen does not touch this field, so the recorded answer about the shop being open
	 * stays after the reset.
	 */
	int shop_open = -1;
	int using_mask = -1;
	int having_sidewalk_displays = -1;
	/**
	 * Country and option selections are held as single strings. The code here never splits or
	 * checks them, and getXML and insertIntoDB send them as stored.
	 */
	String standard_countries = "";
	String other_countries = "";
	/**
	 * Exists only in memory: getXML, readXML and insertIntoDB leave it out, so it is lost on any
	 * XML or server round trip. resetShopNotOpen sets it back to false.
	 */
	boolean other_countries_tmp = false;
	String comment = "";
	/**
	 * This field, its comment and the four tkg flags are all optional in readXML and are all reset
	 * to -1 or empty by resetShopNotOpen.
	 */
	int registration_172_tkg = -1;
	String registration_172_tkg_comment = "";
	int tkg_no_shop = -1;
	int tkg_shop_closed = -1;
	int tkg_no_person = -1;
	int tkg_vo_inactive = -1;
	/**
	 * Not reset by resetShopNotOpen, so the closed-shop reason set before a reset is still present
	 * afterwards and is sent with the rest.
	 */
	int shop_closed_reason = -1;
	
	String standard_tarif_optionen = "";
	String other_options = "";
	/**
	 * Like other_countries_tmp, it is never written to XML or the server and is set back to false
	 * by resetShopNotOpen.
	 */
	boolean other_options_tmp = false;
	
	/**
	 * Represented differently on each path: getXML writes "1" or "0", readXML turns the text back
	 * into true only when it parses to 1, and insertIntoDB passes the boolean itself.
	 */
	boolean is_manual = false; // Wurde das Visitprotocoll manuell erstellt
	
	/**
	 * Taken from the MainModel once, in the constructor. insertIntoDB is the only method here that
	 * uses it.
	 */
	WebserviceConnector webserviceConnector;
	
	/**
	 * Kept so insertIntoDB can ask for the device id and app version when the protocol is sent,
	 * not when it is created.
	 */
	MainModel mainModel = null;
	
	/**
	 * The MainModel must not be null: its connector is fetched at once, so a null argument throws
	 * a NullPointerException while the object is being built.
	 */
	public Visitprotocoll(MainModel mainModel) {
		this.webserviceConnector = mainModel.getWebserviceConnector();
		this.mainModel = mainModel;
	}
	
	public int getId() {
		return id;
	}
	/**
	 * insertIntoDB replaces any id set here with the connector's result, including 0 when that
	 * call fails.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public int getBranche_id() {
		return branche_id;
	}
	public void setBranche_id(int branche_id) {
		this.branche_id = branche_id;
	}
	public String getBase_branche_number() {
		return base_branche_number;
	}
	public void setBase_branche_number(String base_branche_number) {
		this.base_branche_number = base_branche_number;
	}
	public String getBranche_number() {
		return branche_number;
	}
	public void setBranche_number(String branche_number) {
		this.branche_number = branche_number;
	}
	public String getCompany() {
		return company;
	}
	/**
	 * The getter returns the converted text, not the argument as given. Passing null goes straight
	 * to Formats.replaceCharsForSql, whose handling of null is outside this class.
	 */
	public void setCompany(String company) {
		this.company = Formats.replaceCharsForSql(company);
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getVisit_date() {
		return visit_date;
	}

	public void setVisit_date(String visit_date) {
		this.visit_date = visit_date;
	}

	public String getTransmitted() {
		return transmitted;
	}

	/**
	 * The only way besides resetShopNotOpen to change transmitted. insertIntoDB does not call it.
	 */
	public void setTransmitted(String transmitted) {
		this.transmitted = transmitted;
	}

	public String getVisit_start() {
		return visit_start;
	}

	/**
	 * Stored without any format check. resetShopNotOpen leaves this value alone, so the start time
	 * survives a closed-shop reset.
	 */
	public void setVisit_start(String visit_start) {
		this.visit_start = visit_start;
	}

	public String getVisit_end() {
		return visit_end;
	}

	public void setVisit_end(String visit_end) {
		this.visit_end = visit_end;
	}
	
	public boolean isIs_manual() {
		return is_manual;
	}

	/**
	 * Controls the "1"/"0" that getXML writes and the boolean that insertIntoDB sends.
	 * resetShopNotOpen does not change it.
	 */
	public void setIs_manual(boolean is_manual) {
		this.is_manual = is_manual;
	}

	public int getBranding_day() {
		return branding_day;
	}

	public void setBranding_day(int branding_day) {
		this.branding_day = branding_day;
	}

	public String getHot_spot_poster_reason() {
		return hot_spot_poster_reason;
	}

	public void setHot_spot_poster_reason(String hot_spot_poster_reason) {
		this.hot_spot_poster_reason = hot_spot_poster_reason;
	}

	public int getVisit_with_rl() {
		return visit_with_rl;
	}

	public void setVisit_with_rl(int visit_with_rl) {
		this.visit_with_rl = visit_with_rl;
	}

	public String getVisit_rl_signature() {
		return visit_rl_signature;
	}

	/**
	 * The signature is held as a plain string, stored as given, and cleared by resetShopNotOpen.
	 */
	public void setVisit_rl_signature(String visit_rl_signature) {
		this.visit_rl_signature = visit_rl_signature;
	}

	public int getOrtel_display() {
		return ortel_display;
	}

	public void setOrtel_display(int ortel_display) {
		this.ortel_display = ortel_display;
	}

	public String getOrtel_display_photo() {
		return ortel_display_photo;
	}

	public void setOrtel_display_photo(String ortel_display_photo) {
		this.ortel_display_photo = ortel_display_photo;
	}

	public int getOrtel_display_on() {
		return ortel_display_on;
	}

	public void setOrtel_display_on(int ortel_display_on) {
		this.ortel_display_on = ortel_display_on;
	}

	public int getOrtel_display_video_running() {
		return ortel_display_video_running;
	}

	public void setOrtel_display_video_running(int ortel_display_video_running) {
		this.ortel_display_video_running = ortel_display_video_running;
	}

	public int getOrtel_display_wlan() {
		return ortel_display_wlan;
	}

	public void setOrtel_display_wlan(int ortel_display_wlan) {
		this.ortel_display_wlan = ortel_display_wlan;
	}

	public String getOrtel_display_wlan_reason() {
		return ortel_display_wlan_reason;
	}

	public void setOrtel_display_wlan_reason(String ortel_display_wlan_reason) {
		this.ortel_display_wlan_reason = ortel_display_wlan_reason;
	}

	public int getImage_brand_exists() {
		return image_brand_exists;
	}

	public void setImage_brand_exists(int image_brand_exists) {
		this.image_brand_exists = image_brand_exists;
	}

	public int getImage_brand_changed() {
		return image_brand_changed;
	}

	public void setImage_brand_changed(int image_brand_changed) {
		this.image_brand_changed = image_brand_changed;
	}

	public int getImage_brand_remake() {
		return image_brand_remake;
	}

	public void setImage_brand_remake(int image_brand_remake) {
		this.image_brand_remake = image_brand_remake;
	}

	public String getImage_brand_comment() {
		return image_brand_comment;
	}

	/**
	 * Unlike the promo, reclamation and question comment setters, this one stores the text as
	 * given, with no Formats conversion.
	 */
	public void setImage_brand_comment(String image_brand_comment) {
		this.image_brand_comment = image_brand_comment;
	}

	public int getUsing_mask() {
		return using_mask;
	}

	public void setUsing_mask(int using_mask) {
		this.using_mask = using_mask;
	}

	public int getHaving_sidewalk_displays() {
		return having_sidewalk_displays;
	}

	public void setHaving_sidewalk_displays(int having_sidewalk_displays) {
		this.having_sidewalk_displays = having_sidewalk_displays;
	}

	public int getShop_open() {
		return shop_open;
	}

	/**
	 * An answer that resetShopNotOpen keeps, so setting it before or after a reset gives the same
	 * result.
	 */
	public void setShop_open(int shop_open) {
		this.shop_open = shop_open;
	}

	public String getStandard_countries() {
		return standard_countries;
	}

	public void setStandard_countries(String standard_countries) {
		this.standard_countries = standard_countries;
	}

	public String getOther_countries() {
		return other_countries;
	}

	public void setOther_countries(String other_countries) {
		this.other_countries = other_countries;
	}

	public int getRegistration_172_tkg() {
		return registration_172_tkg;
	}

	public void setRegistration_172_tkg(int registration_172_tkg) {
		this.registration_172_tkg = registration_172_tkg;
	}

	public String getRegistration_172_tkg_comment() {
		return registration_172_tkg_comment;
	}

	public void setRegistration_172_tkg_comment(String registration_172_tkg_comment) {
		this.registration_172_tkg_comment = registration_172_tkg_comment;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * Stores the free-text comment unchanged. getXML writes it as the last field before the items
	 * element.
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	/**
	 * Builds a detached "visit" element with one child per field, in a fixed order, then an empty
	 * "items" child. Int fields become decimal text through String.valueOf, so -1 is written as
	 * "-1", and is_manual becomes "1" or "0". id, transmitted and the two _tmp flags are not
	 * written. readXML reads each child name written here, so this element can be fed back into
	 * readXML.
	 */
	public Element getXML(){
		Element visit = new Element("visit");
		
		Element branche_id = new Element("branche_id");
		// String.valueOf gives the decimal form, so a branche_id of 0 is written as "0", not as an
		// empty element.
		branche_id.addContent(String.valueOf(this.branche_id));
		visit.addContent(branche_id);
		
		// Written even when empty, so the element is always present in this output, although
		// readXML also accepts its absence.
		Element base_branche_number = new Element("base_branche_number");
		base_branche_number.addContent(this.base_branche_number);
		visit.addContent(base_branche_number);
		
		Element branche_number = new Element("branche_number");
		branche_number.addContent(this.branche_number);
		visit.addContent(branche_number);
		
		Element company = new Element("company");
		company.addContent(this.company);
		visit.addContent(company);
		
		Element user_id = new Element("user_id");
		user_id.addContent(String.valueOf(this.user_id));
		visit.addContent(user_id);
		
		Element username = new Element("username");
		username.addContent(this.username);
		visit.addContent(username);
		
		// The type is written exactly as stored. If it came from setType it is lowercase; if it
		// came from readXML it is whatever that element held.
		Element type = new Element("type");
		type.addContent(this.type);
		visit.addContent(type);
		
		Element photo_inside = new Element("photo_inside");
		photo_inside.addContent(this.photo_inside);
		visit.addContent(photo_inside);
		
		Element photo_outside = new Element("photo_outside");
		photo_outside.addContent(this.photo_outside);
		visit.addContent(photo_outside);
		
		Element branding_day = new Element("branding_day");
		branding_day.addContent(String.valueOf(this.branding_day));
		visit.addContent(branding_day);
		
		Element hot_spot_poster_reason = new Element("hot_spot_poster_reason");
		// The field is already a String. For a non-null value, String.valueOf returns the same
		// text, so the output matches the other string fields.
		hot_spot_poster_reason.addContent(String.valueOf(this.hot_spot_poster_reason));
		visit.addContent(hot_spot_poster_reason);
		
		Element hot_spot_shop = new Element("hot_spot_shop");
		// An unanswered value is written as "-1". readXML parses that back to -1, so the start
		// value survives a round trip.
		hot_spot_shop.addContent(String.valueOf(this.hot_spot_shop));
		visit.addContent(hot_spot_shop);
		
		Element premium_mobile_store = new Element("premium_mobile_store");
		premium_mobile_store.addContent(String.valueOf(this.premium_mobile_store));
		visit.addContent(premium_mobile_store);
		
		Element contract_zv_ekv = new Element("contract_zv_ekv");
		contract_zv_ekv.addContent(String.valueOf(this.contract_zv_ekv));
		visit.addContent(contract_zv_ekv);
		
		Element commission_discussed = new Element("commission_discussed");
		commission_discussed.addContent(String.valueOf(this.commission_discussed));
		visit.addContent(commission_discussed);
		
		Element hot_spot_poster = new Element("hot_spot_poster");
		hot_spot_poster.addContent(String.valueOf(this.hot_spot_poster));
		visit.addContent(hot_spot_poster);
		
		Element hot_spot_poster_photo_before = new Element("hot_spot_poster_photo_before");
		hot_spot_poster_photo_before.addContent(this.hot_spot_poster_photo_before);
		visit.addContent(hot_spot_poster_photo_before);
		
		Element hot_spot_poster_photo_after = new Element("hot_spot_poster_photo_after");
		hot_spot_poster_photo_after.addContent(this.hot_spot_poster_photo_after);
		visit.addContent(hot_spot_poster_photo_after);
		
		Element changed_flyer = new Element("changed_flyer");
		changed_flyer.addContent(String.valueOf(this.changed_flyer));
		visit.addContent(changed_flyer);
		
		Element sticker_attached = new Element("sticker_attached");
		sticker_attached.addContent(String.valueOf(this.sticker_attached));
		visit.addContent(sticker_attached);
		
		Element wobber_attached = new Element("wobber_attached");
		wobber_attached.addContent(String.valueOf(this.wobber_attached));
		visit.addContent(wobber_attached);
		
		Element poster1_inside = new Element("poster1_inside");
		// The poster children follow a fixed pattern of flag, name and photo for inside posters 1
		// to 3, then outside posters 1 to 3. readXML looks them up by name, so their order only
		// matters to consumers that read by position.
		poster1_inside.addContent(String.valueOf(this.poster1_inside));
		visit.addContent(poster1_inside);
		
		Element poster1_inside_name = new Element("poster1_inside_name");
		poster1_inside_name.addContent(this.poster1_inside_name);
		visit.addContent(poster1_inside_name);
		
		Element poster1_inside_photo = new Element("poster1_inside_photo");
		poster1_inside_photo.addContent(this.poster1_inside_photo);
		visit.addContent(poster1_inside_photo);
		
		Element poster2_inside = new Element("poster2_inside");
		poster2_inside.addContent(String.valueOf(this.poster2_inside));
		visit.addContent(poster2_inside);
		
		Element poster2_inside_name = new Element("poster2_inside_name");
		poster2_inside_name.addContent(this.poster2_inside_name);
		visit.addContent(poster2_inside_name);
		
		Element poster2_inside_photo = new Element("poster2_inside_photo");
		poster2_inside_photo.addContent(this.poster2_inside_photo);
		visit.addContent(poster2_inside_photo);
		
		Element poster3_inside = new Element("poster3_inside");
		poster3_inside.addContent(String.valueOf(this.poster3_inside));
		visit.addContent(poster3_inside);
		
		Element poster3_inside_name = new Element("poster3_inside_name");
		poster3_inside_name.addContent(this.poster3_inside_name);
		visit.addContent(poster3_inside_name);
		
		Element poster3_inside_photo = new Element("poster3_inside_photo");
		poster3_inside_photo.addContent(this.poster3_inside_photo);
		visit.addContent(poster3_inside_photo);
		
		Element poster1_outside = new Element("poster1_outside");
		poster1_outside.addContent(String.valueOf(this.poster1_outside));
		visit.addContent(poster1_outside);
		
		Element poster1_outside_name = new Element("poster1_outside_name");
		poster1_outside_name.addContent(this.poster1_outside_name);
		visit.addContent(poster1_outside_name);
		
		Element poster1_outside_photo = new Element("poster1_outside_photo");
		poster1_outside_photo.addContent(this.poster1_outside_photo);
		visit.addContent(poster1_outside_photo);
		
		Element poster2_outside = new Element("poster2_outside");
		poster2_outside.addContent(String.valueOf(this.poster2_outside));
		visit.addContent(poster2_outside);
		
		Element poster2_outside_name = new Element("poster2_outside_name");
		poster2_outside_name.addContent(this.poster2_outside_name);
		visit.addContent(poster2_outside_name);
		
		Element poster2_outside_photo = new Element("poster2_outside_photo");
		poster2_outside_photo.addContent(this.poster2_outside_photo);
		visit.addContent(poster2_outside_photo);
		
		Element poster3_outside = new Element("poster3_outside");
		poster3_outside.addContent(String.valueOf(this.poster3_outside));
		visit.addContent(poster3_outside);
		
		Element poster3_outside_name = new Element("poster3_outside_name");
		poster3_outside_name.addContent(this.poster3_outside_name);
		visit.addContent(poster3_outside_name);
		
		Element poster3_outside_photo = new Element("poster3_outside_photo");
		poster3_outside_photo.addContent(this.poster3_outside_photo);
		visit.addContent(poster3_outside_photo);
		
		Element promo_information = new Element("promo_information");
		promo_information.addContent(String.valueOf(this.promo_information));
		visit.addContent(promo_information);
		
		Element promo_information_comment = new Element("promo_information_comment");
		promo_information_comment.addContent(this.promo_information_comment);
		visit.addContent(promo_information_comment);
		
		Element reclamation_partner = new Element("reclamation_partner");
		reclamation_partner.addContent(String.valueOf(this.reclamation_partner));
		visit.addContent(reclamation_partner);
		
		Element reclamation_partner_comment = new Element("reclamation_partner_comment");
		reclamation_partner_comment.addContent(this.reclamation_partner_comment);
		visit.addContent(reclamation_partner_comment);
		
		Element question_to_ad = new Element("question_to_ad");
		question_to_ad.addContent(String.valueOf(this.question_to_ad));
		visit.addContent(question_to_ad);
		
		Element question_to_ad_comment = new Element("question_to_ad_comment");
		question_to_ad_comment.addContent(this.question_to_ad_comment);
		visit.addContent(question_to_ad_comment);
		
		Element special_promo_made = new Element("special_promo_made");
		special_promo_made.addContent(String.valueOf(this.special_promo_made));
		visit.addContent(special_promo_made);
		
		Element special_promo_made_comment = new Element("special_promo_made_comment");
		special_promo_made_comment.addContent(this.special_promo_made_comment);
		visit.addContent(special_promo_made_comment);
		
		Element special_promo_made_photo = new Element("special_promo_made_photo");
		special_promo_made_photo.addContent(this.special_promo_made_photo);
		visit.addContent(special_promo_made_photo);
		
		Element competitor_information = new Element("competitor_information");
		competitor_information.addContent(this.competitor_information);
		visit.addContent(competitor_information);
		
		Element partner_ortel = new Element("partner_ortel");
		// The partner and sales counts follow. readXML reads these only if present, so an element
		// lacking them still loads.
		partner_ortel.addContent(String.valueOf(this.partner_ortel));
		visit.addContent(partner_ortel);
		
		Element partner_1 = new Element("partner_1");
		partner_1.addContent(String.valueOf(this.partner_1));
		visit.addContent(partner_1);
		
		Element partner_2 = new Element("partner_2");
		partner_2.addContent(String.valueOf(this.partner_2));
		visit.addContent(partner_2);
		
		Element sales_ortel = new Element("sales_ortel");
		sales_ortel.addContent(String.valueOf(this.sales_ortel));
		visit.addContent(sales_ortel);
		
		Element sales_1 = new Element("sales_1");
		sales_1.addContent(String.valueOf(this.sales_1));
		visit.addContent(sales_1);
		
		Element sales_2 = new Element("sales_2");
		sales_2.addContent(String.valueOf(this.sales_2));
		visit.addContent(sales_2);
		
		Element reason_visit = new Element("reason_visit");
		reason_visit.addContent(this.reason_visit);
		visit.addContent(reason_visit);
		
		Element order_made_sim = new Element("order_made_sim");
		order_made_sim.addContent(String.valueOf(this.order_made_sim));
		visit.addContent(order_made_sim);
		
		Element new_akquisition = new Element("new_akquisition");
		new_akquisition.addContent(String.valueOf(this.new_akquisition));
		visit.addContent(new_akquisition);
		
		Element order_made_sim_count = new Element("order_made_sim_count");
		order_made_sim_count.addContent(String.valueOf(this.order_made_sim_count));
		visit.addContent(order_made_sim_count);
		
		Element additional_advertising_needed = new Element("additional_advertising_needed");
		additional_advertising_needed.addContent(this.additional_advertising_needed);
		visit.addContent(additional_advertising_needed);
		
		Element visit_with_rl = new Element("visit_with_rl");
		visit_with_rl.addContent(String.valueOf(this.visit_with_rl));
		visit.addContent(visit_with_rl);
		
		Element visit_rl_signature = new Element("visit_rl_signature");
		visit_rl_signature.addContent(this.visit_rl_signature);
		visit.addContent(visit_rl_signature);
		
		Element visit_date = new Element("visit_date");
		// visit_date, visit_start and visit_end are written as stored strings. readXML later
		// requires all three elements.
		visit_date.addContent(this.visit_date);
		visit.addContent(visit_date);
		
		Element visit_start = new Element("visit_start");
		visit_start.addContent(this.visit_start);
		visit.addContent(visit_start);
		
		Element visit_end = new Element("visit_end");
		visit_end.addContent(this.visit_end);
		visit.addContent(visit_end);
		
		Element is_manual = new Element("is_manual");
		// The boolean becomes a digit: true gives "1" and false gives "0". readXML maps "1" back
		// to true and any other number to false.
		if (this.is_manual){
			is_manual.addContent("1");
		}
		else {
			is_manual.addContent("0");
		}
		visit.addContent(is_manual);
		
		Element sales_products = new Element("sales_products");
		// Fields from sales_products onward are written in the same order that readXML checks
		// them, apart from the tkg fields, which readXML reads after the visit times.
		sales_products.addContent(String.valueOf(this.sales_products));
		visit.addContent(sales_products);
		
		Element wrong_branding = new Element("wrong_branding");
		wrong_branding.addContent(String.valueOf(this.wrong_branding));
		visit.addContent(wrong_branding);
		
		Element wrong_branding_photo_1 = new Element("wrong_branding_photo_1");
		wrong_branding_photo_1.addContent(this.wrong_branding_photo_1);
		visit.addContent(wrong_branding_photo_1);
		
		Element wrong_branding_photo_2 = new Element("wrong_branding_photo_2");
		wrong_branding_photo_2.addContent(this.wrong_branding_photo_2);
		visit.addContent(wrong_branding_photo_2);
		
		Element wrong_branding_photo_3 = new Element("wrong_branding_photo_3");
		wrong_branding_photo_3.addContent(this.wrong_branding_photo_3);
		visit.addContent(wrong_branding_photo_3);
		
		Element ortel_display = new Element("ortel_display");
		ortel_display.addContent(String.valueOf(this.ortel_display));
		visit.addContent(ortel_display);
		
		Element ortel_display_photo = new Element("ortel_display_photo");
		ortel_display_photo.addContent(String.valueOf(this.ortel_display_photo));
		visit.addContent(ortel_display_photo);
		
		Element ortel_display_on = new Element("ortel_display_on");
		ortel_display_on.addContent(String.valueOf(this.ortel_display_on));
		visit.addContent(ortel_display_on);
		
		Element ortel_display_video_running = new Element("ortel_display_video_running");
		ortel_display_video_running.addContent(String.valueOf(this.ortel_display_video_running));
		visit.addContent(ortel_display_video_running);
		
		Element ortel_display_wlan = new Element("ortel_display_wlan");
		ortel_display_wlan.addContent(String.valueOf(this.ortel_display_wlan));
		visit.addContent(ortel_display_wlan);
		
		Element ortel_display_wlan_reason = new Element("ortel_display_wlan_reason");
		ortel_display_wlan_reason.addContent(String.valueOf(this.ortel_display_wlan_reason));
		visit.addContent(ortel_display_wlan_reason);
		
		Element image_brand_exists = new Element("image_brand_exists");
		image_brand_exists.addContent(String.valueOf(this.image_brand_exists));
		visit.addContent(image_brand_exists);
		
		Element image_brand_changed = new Element("image_brand_changed");
		image_brand_changed.addContent(String.valueOf(this.image_brand_changed));
		visit.addContent(image_brand_changed);
		
		Element image_brand_remake = new Element("image_brand_remake");
		image_brand_remake.addContent(String.valueOf(this.image_brand_remake));
		visit.addContent(image_brand_remake);
		
		Element image_brand_comment = new Element("image_brand_comment");
		image_brand_comment.addContent(this.image_brand_comment);
		visit.addContent(image_brand_comment);
		
		Element shop_open = new Element("shop_open");
		shop_open.addContent(String.valueOf(this.shop_open));
		visit.addContent(shop_open);
		
		Element using_mask = new Element("using_mask");
		using_mask.addContent(String.valueOf(this.using_mask));
		visit.addContent(using_mask);
		
		Element having_sidewalk_displays = new Element("having_sidewalk_displays");
		having_sidewalk_displays.addContent(String.valueOf(this.having_sidewalk_displays));
		visit.addContent(having_sidewalk_displays);
		
		Element standard_countries = new Element("standard_countries");
		// Only the country and option strings are written. The matching _tmp booleans have no
		// element here.
		standard_countries.addContent(this.standard_countries);
		visit.addContent(standard_countries);
		
		Element other_countries = new Element("other_countries");
		other_countries.addContent(this.other_countries);
		visit.addContent(other_countries);
		
		Element standard_tarif_optionen = new Element("standard_tarif_optionen");
		standard_tarif_optionen.addContent(this.standard_tarif_optionen);
		visit.addContent(standard_tarif_optionen);
		
		Element other_options = new Element("other_options");
		other_options.addContent(this.other_options);
		visit.addContent(other_options);
		
		Element registration_172_tkg = new Element("registration_172_tkg");
		// The registration answer and its comment, then the four tkg flags, all written as "-1"
		// while unanswered.
		registration_172_tkg.addContent(String.valueOf(this.registration_172_tkg));
		visit.addContent(registration_172_tkg);
		
		Element registration_172_tkg_comment = new Element("registration_172_tkg_comment");
		registration_172_tkg_comment.addContent(this.registration_172_tkg_comment);
		visit.addContent(registration_172_tkg_comment);
		
		Element tkg_no_shop = new Element("tkg_no_shop");
		tkg_no_shop.addContent(String.valueOf(this.tkg_no_shop));
		visit.addContent(tkg_no_shop);
		
		Element tkg_shop_closed = new Element("tkg_shop_closed");
		tkg_shop_closed.addContent(String.valueOf(this.tkg_shop_closed));
		visit.addContent(tkg_shop_closed);
		
		Element tkg_no_person = new Element("tkg_no_person");
		tkg_no_person.addContent(String.valueOf(this.tkg_no_person));
		visit.addContent(tkg_no_person);
		
		Element tkg_vo_inactive = new Element("tkg_vo_inactive");
		tkg_vo_inactive.addContent(String.valueOf(this.tkg_vo_inactive));
		visit.addContent(tkg_vo_inactive);
		
		Element shop_closed_reason = new Element("shop_closed_reason");
		shop_closed_reason.addContent(String.valueOf(this.shop_closed_reason));
		visit.addContent(shop_closed_reason);
		
		Element comment = new Element("comment");
		comment.addContent(this.comment);
		visit.addContent(comment);
		
		// Items erstellen
		Element items = new Element("items");
		// An empty items element closes the visit. This class never fills it, but the returned
		// element lets a caller add children, and readXML does not look at it.
		visit.addContent(items);
		
		// The new element has no parent yet, so a caller can attach it to a document or another
		// element without detaching it first.
		return visit;
	}

	/**
	 * Sends the protocol as name/value pairs to insert_visit.php through the connector and stores
	 * the returned value as id. Returns true only when that value is non-zero. The transmitted
	 * time is generated here and not kept, and the device id and app version are read from the
	 * MainModel at the moment of the call.
	 */
	public boolean insertIntoDB(){
		// The pattern gives a four-digit year, two-digit month and day, and a 24-hour time.
		// SimpleDateFormat uses the device's default time zone unless told otherwise.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dt = new Date();
		// Kept in a local variable only, so getTransmitted still returns the earlier value after a
		// successful insert.
		String transmitted_tmp = df.format(dt);
		
		// Each row pairs a server field name with a value. Ints are autoboxed to Integer and
		// is_manual is passed as a Boolean, unlike the "1"/"0" text in getXML. Besides the fields
		// getXML writes, the rows add transmitted, deviceId and app_version, and the _tmp flags
		// are left out.
		Object[][] userData = {{"branche_id", this.branche_id}, 
				{"base_branche_number", this.base_branche_number}, 
				{"branche_number", this.branche_number}, 
				{"company", this.company}, 
				{"user_id", this.user_id}, 
				{"username", this.username}, 
				{"type", this.type},
				{"photo_inside", this.photo_inside},
				{"photo_outside", this.photo_outside},
				{"hot_spot_shop", this.hot_spot_shop},
				{"premium_mobile_store", this.premium_mobile_store},
				{"contract_zv_ekv", this.contract_zv_ekv},
				{"commission_discussed", this.commission_discussed},
				{"branding_day", this.branding_day},
				{"hot_spot_poster_reason", this.hot_spot_poster_reason},
				{"hot_spot_poster", this.hot_spot_poster},
				{"hot_spot_poster_photo_before", this.hot_spot_poster_photo_before},
				{"hot_spot_poster_photo_after", this.hot_spot_poster_photo_after},
				{"changed_flyer", this.changed_flyer},
				{"sticker_attached", this.sticker_attached},
				{"wobber_attached", this.wobber_attached},
				{"poster1_inside", this.poster1_inside},
				{"poster1_inside_name", this.poster1_inside_name},
				{"poster1_inside_photo", this.poster1_inside_photo},
				{"poster2_inside", this.poster2_inside},
				{"poster2_inside_name", this.poster2_inside_name},
				{"poster2_inside_photo", this.poster2_inside_photo},
				{"poster3_inside", this.poster3_inside},
				{"poster3_inside_name", this.poster3_inside_name},
				{"poster3_inside_photo", this.poster3_inside_photo},
				{"poster1_outside", this.poster1_outside},
				{"poster1_outside_name", this.poster1_outside_name},
				{"poster1_outside_photo", this.poster1_outside_photo},
				{"poster2_outside", this.poster2_outside},
				{"poster2_outside_name", this.poster2_outside_name},
				{"poster2_outside_photo", this.poster2_outside_photo},
				{"poster3_outside", this.poster3_outside},
				{"poster3_outside_name", this.poster3_outside_name},
				{"poster3_outside_photo", this.poster3_outside_photo},
				{"promo_information", this.promo_information},
				{"promo_information_comment", this.promo_information_comment},
				{"reclamation_partner", this.reclamation_partner},
				{"reclamation_partner_comment", this.reclamation_partner_comment},
				{"question_to_ad", this.question_to_ad},
				{"question_to_ad_comment", this.question_to_ad_comment},
				{"special_promo_made", this.special_promo_made},
				{"special_promo_made_comment", this.special_promo_made_comment},
				{"special_promo_made_photo", this.special_promo_made_photo},
				{"competitor_information", this.competitor_information},
				{"visit_with_rl", this.visit_with_rl},
				{"visit_rl_signature", this.visit_rl_signature},
				{"partner_ortel", this.partner_ortel},
				{"partner_1", this.partner_1},
				{"partner_2", this.partner_2},
				{"sales_ortel", this.sales_ortel},
				{"sales_1", this.sales_1},
				{"sales_2", this.sales_2},
				{"reason_visit", this.reason_visit},
				{"new_akquisition", this.new_akquisition},
				{"order_made_sim", this.order_made_sim},
				{"order_made_sim_count", this.order_made_sim_count},
				{"additional_advertising_needed", this.additional_advertising_needed},
				{"visit_date", this.visit_date},
				{"transmitted", transmitted_tmp},
				{"visit_start", this.visit_start},
				{"visit_end", this.visit_end},
				{"deviceId", mainModel.getDeviceId_2()},
				{"app_version", mainModel.getVersion()},
				{"is_manual", this.is_manual},
				{"sales_products", this.sales_products},
				{"wrong_branding", this.wrong_branding},
				{"wrong_branding_photo_1", this.wrong_branding_photo_1},
				{"wrong_branding_photo_2", this.wrong_branding_photo_2},
				{"wrong_branding_photo_3", this.wrong_branding_photo_3},
				{"ortel_display", this.ortel_display},
				{"ortel_display_photo", this.ortel_display_photo},
				{"ortel_display_on", this.ortel_display_on},
				{"ortel_display_video_running", this.ortel_display_video_running},
				{"ortel_display_wlan", this.ortel_display_wlan},
				{"ortel_display_wlan_reason", this.ortel_display_wlan_reason},
				{"image_brand_exists", this.image_brand_exists},
				{"image_brand_changed", this.image_brand_changed},
				{"image_brand_remake", this.image_brand_remake},
				{"image_brand_comment", this.image_brand_comment},
				{"shop_open", this.shop_open},
				{"using_mask", this.using_mask},
				{"having_sidewalk_displays", this.having_sidewalk_displays},
				{"standard_countries", this.standard_countries},
				{"other_countries", this.other_countries},
				{"standard_tarif_optionen", this.standard_tarif_optionen},
				{"other_options", this.other_options},
				{"registration_172_tkg", this.registration_172_tkg},
				{"registration_172_tkg_comment", this.registration_172_tkg_comment},
				{"tkg_no_shop", this.tkg_no_shop},
				{"tkg_shop_closed", this.tkg_shop_closed},
				{"tkg_no_person", this.tkg_no_person},
				{"tkg_vo_inactive", this.tkg_vo_inactive},
				{"shop_closed_reason", this.shop_closed_reason},
				{"comment", this.comment}
		};
		// The return value replaces any earlier id. A result of 57 makes id 57 and the method
		// returns true. A result of 0 sets id to 0 and the method returns false.
		this.id = this.webserviceConnector.insert("insert_visit.php", userData);
		return (this.id != 0);
	}
	
	/**
	 * Copies the children of a visit element into the fields, in the order they are listed.
	 * Elements read without a null check must exist, or getChild returns null and getText throws.
	 * Guarded elements keep the current value when missing. Int fields go through Integer.valueOf,
	 * so empty or non-numeric text throws NumberFormatException. A throw partway leaves the fields
	 * before it already overwritten.
	 */
	public void readXML(Element xml_node){
		// Text "12" becomes 12. An empty element gives "", which Integer.valueOf rejects with
		// NumberFormatException.
		this.branche_id = Integer.valueOf(xml_node.getChild("branche_id").getText());
		// Optional-element pattern: the child is looked up once for the null check and again for
		// the read, and a missing child leaves the field as it was.
		if (xml_node.getChild("base_branche_number") != null) {
			this.base_branche_number = xml_node.getChild("base_branche_number").getText();
		}
		// Required string children: an empty element yields empty text, which is accepted, but a
		// missing one causes a NullPointerException.
		this.branche_number = xml_node.getChild("branche_number").getText();
		this.company = xml_node.getChild("company").getText();
		this.user_id = Integer.valueOf(xml_node.getChild("user_id").getText());
		this.username = xml_node.getChild("username").getText();
		
		// Assigned directly, not through setType, so the text is not lowercased and may differ
		// from the type constants in case.
		this.type = xml_node.getChild("type").getText();
		this.photo_inside = xml_node.getChild("photo_inside").getText();
		this.photo_outside = xml_node.getChild("photo_outside").getText();
		// The next four answers are required and numeric. A value of "-1" from getXML parses back
		// to -1.
		this.hot_spot_shop = Integer.valueOf(xml_node.getChild("hot_spot_shop").getText());
		this.premium_mobile_store = Integer.valueOf(xml_node.getChild("premium_mobile_store").getText());
		this.contract_zv_ekv = Integer.valueOf(xml_node.getChild("contract_zv_ekv").getText());
		this.commission_discussed = Integer.valueOf(xml_node.getChild("commission_discussed").getText());
		
		// branding_day and hot_spot_poster_reason are optional, although getXML always writes
		// both.
		if (xml_node.getChild("branding_day") != null) {
			this.branding_day = Integer.valueOf(xml_node.getChild("branding_day").getText());
		}
		
		if (xml_node.getChild("hot_spot_poster_reason") != null) {
			this.hot_spot_poster_reason = xml_node.getChild("hot_spot_poster_reason").getText();
		}
		// Required again from here through competitor_information, including all eighteen poster
		// fields.
		this.hot_spot_poster = Integer.valueOf(xml_node.getChild("hot_spot_poster").getText());
		this.hot_spot_poster_photo_before = xml_node.getChild("hot_spot_poster_photo_before").getText();
		this.hot_spot_poster_photo_after = xml_node.getChild("hot_spot_poster_photo_after").getText();
		this.changed_flyer = Integer.valueOf(xml_node.getChild("changed_flyer").getText());
		this.sticker_attached = Integer.valueOf(xml_node.getChild("sticker_attached").getText());
		this.wobber_attached = Integer.valueOf(xml_node.getChild("wobber_attached").getText());
		// Poster names are taken as they appear in the element. The Formats conversion in the
		// poster name setters is not applied on this path.
		this.poster1_inside = Integer.valueOf(xml_node.getChild("poster1_inside").getText());
		this.poster1_inside_name = xml_node.getChild("poster1_inside_name").getText();
		this.poster1_inside_photo = xml_node.getChild("poster1_inside_photo").getText();
		this.poster2_inside = Integer.valueOf(xml_node.getChild("poster2_inside").getText());
		this.poster2_inside_name = xml_node.getChild("poster2_inside_name").getText();
		this.poster2_inside_photo = xml_node.getChild("poster2_inside_photo").getText();
		this.poster3_inside = Integer.valueOf(xml_node.getChild("poster3_inside").getText());
		this.poster3_inside_name = xml_node.getChild("poster3_inside_name").getText();
		this.poster3_inside_photo = xml_node.getChild("poster3_inside_photo").getText();
		this.poster1_outside = Integer.valueOf(xml_node.getChild("poster1_outside").getText());
		this.poster1_outside_name = xml_node.getChild("poster1_outside_name").getText();
		this.poster1_outside_photo = xml_node.getChild("poster1_outside_photo").getText();
		this.poster2_outside = Integer.valueOf(xml_node.getChild("poster2_outside").getText());
		this.poster2_outside_name = xml_node.getChild("poster2_outside_name").getText();
		this.poster2_outside_photo = xml_node.getChild("poster2_outside_photo").getText();
		this.poster3_outside = Integer.valueOf(xml_node.getChild("poster3_outside").getText());
		this.poster3_outside_name = xml_node.getChild("poster3_outside_name").getText();
		this.poster3_outside_photo = xml_node.getChild("poster3_outside_photo").getText();
		// The promo, reclamation and special promo answers are required, while question_to_ad
		// below is optional.
		this.promo_information = Integer.valueOf(xml_node.getChild("promo_information").getText());
		this.promo_information_comment = xml_node.getChild("promo_information_comment").getText();
		this.reclamation_partner = Integer.valueOf(xml_node.getChild("reclamation_partner").getText());
		this.reclamation_partner_comment = xml_node.getChild("reclamation_partner_comment").getText();
		this.special_promo_made = Integer.valueOf(xml_node.getChild("special_promo_made").getText());
		this.special_promo_made_comment = xml_node.getChild("special_promo_made_comment").getText();
		this.special_promo_made_photo = xml_node.getChild("special_promo_made_photo").getText();
		this.competitor_information = xml_node.getChild("competitor_information").getText();
		// Everything from here is guarded, except the three visit time fields further down.
		if (xml_node.getChild("visit_with_rl") != null) {
			this.visit_with_rl = Integer.valueOf(xml_node.getChild("visit_with_rl").getText());
		}
		if (xml_node.getChild("visit_rl_signature") != null) {
			this.visit_rl_signature = xml_node.getChild("visit_rl_signature").getText();
		}
		// question_to_ad and its comment are optional even though getXML writes them in the middle
		// of the required promo fields.
		if (xml_node.getChild("question_to_ad") != null) {
			this.question_to_ad = Integer.valueOf(xml_node.getChild("question_to_ad").getText());
		}
		if (xml_node.getChild("question_to_ad_comment") != null) {
			this.question_to_ad_comment = xml_node.getChild("question_to_ad_comment").getText();
		}
		
		// The partner and sales counts are parsed only when present. A present but empty element
		// still throws NumberFormatException.
		if (xml_node.getChild("partner_ortel") != null) {
			this.partner_ortel = Integer.valueOf(xml_node.getChild("partner_ortel").getText());
		}
		if (xml_node.getChild("partner_1") != null) {
			this.partner_1 = Integer.valueOf(xml_node.getChild("partner_1").getText());
		}
		if (xml_node.getChild("partner_2") != null) {
			this.partner_2 = Integer.valueOf(xml_node.getChild("partner_2").getText());
		}
		if (xml_node.getChild("sales_ortel") != null) {
			this.sales_ortel = Integer.valueOf(xml_node.getChild("sales_ortel").getText());
		}
		if (xml_node.getChild("sales_1") != null) {
			this.sales_1 = Integer.valueOf(xml_node.getChild("sales_1").getText());
		}
		if (xml_node.getChild("sales_2") != null) {
			this.sales_2 = Integer.valueOf(xml_node.getChild("sales_2").getText());
		}
		if (xml_node.getChild("reason_visit") != null) {
			this.reason_visit = xml_node.getChild("reason_visit").getText();
		}
		if (xml_node.getChild("new_akquisition") != null) {
			this.new_akquisition = Integer.valueOf(xml_node.getChild("new_akquisition").getText());
		}
		if (xml_node.getChild("order_made_sim") != null) {
			this.order_made_sim = Integer.valueOf(xml_node.getChild("order_made_sim").getText());
		}
		if (xml_node.getChild("order_made_sim_count") != null) {
			this.order_made_sim_count = Integer.valueOf(xml_node.getChild("order_made_sim_count").getText());
		}
		if (xml_node.getChild("additional_advertising_needed") != null) {
			this.additional_advertising_needed = xml_node.getChild("additional_advertising_needed").getText();
		}
		
		// The optional block that getXML writes after is_manual is read here, before the visit
		// times.
		if (xml_node.getChild("sales_products") != null) {
			this.sales_products = Integer.valueOf(xml_node.getChild("sales_products").getText());
		}
		if (xml_node.getChild("wrong_branding") != null) {
			this.wrong_branding = Integer.valueOf(xml_node.getChild("wrong_branding").getText());
		}
		if (xml_node.getChild("wrong_branding_photo_1") != null) {
			this.wrong_branding_photo_1 = xml_node.getChild("wrong_branding_photo_1").getText();
		}
		if (xml_node.getChild("wrong_branding_photo_2") != null) {
			this.wrong_branding_photo_2 = xml_node.getChild("wrong_branding_photo_2").getText();
		}
		if (xml_node.getChild("wrong_branding_photo_3") != null) {
			this.wrong_branding_photo_3 = xml_node.getChild("wrong_branding_photo_3").getText();
		}
		if (xml_node.getChild("ortel_display") != null) {
			this.ortel_display = Integer.valueOf(xml_node.getChild("ortel_display").getText());
		}
		if (xml_node.getChild("ortel_display_photo") != null) {
			this.ortel_display_photo = xml_node.getChild("ortel_display_photo").getText();
		}
		if (xml_node.getChild("ortel_display_on") != null) {
			this.ortel_display_on = Integer.valueOf(xml_node.getChild("ortel_display_on").getText());
		}
		if (xml_node.getChild("ortel_display_video_running") != null) {
			this.ortel_display_video_running = Integer.valueOf(xml_node.getChild("ortel_display_video_running").getText());
		}
		if (xml_node.getChild("ortel_display_wlan") != null) {
			this.ortel_display_wlan = Integer.valueOf(xml_node.getChild("ortel_display_wlan").getText());
		}
		if (xml_node.getChild("ortel_display_wlan_reason") != null) {
			this.ortel_display_wlan_reason = xml_node.getChild("ortel_display_wlan_reason").getText();
		}
		if (xml_node.getChild("image_brand_exists") != null) {
			this.image_brand_exists = Integer.valueOf(xml_node.getChild("image_brand_exists").getText());
		}
		if (xml_node.getChild("image_brand_changed") != null) {
			this.image_brand_changed = Integer.valueOf(xml_node.getChild("image_brand_changed").getText());
		}
		if (xml_node.getChild("image_brand_remake") != null) {
			this.image_brand_remake = Integer.valueOf(xml_node.getChild("image_brand_remake").getText());
		}
		if (xml_node.getChild("image_brand_comment") != null) {
			this.image_brand_comment = xml_node.getChild("image_brand_comment").getText();
		}
		if (xml_node.getChild("shop_open") != null) {
			this.shop_open = Integer.valueOf(xml_node.getChild("shop_open").getText());
		}
		if (xml_node.getChild("using_mask") != null) {
			this.using_mask = Integer.valueOf(xml_node.getChild("using_mask").getText());
		}
		if (xml_node.getChild("having_sidewalk_displays") != null) {
			this.having_sidewalk_displays = Integer.valueOf(xml_node.getChild("having_sidewalk_displays").getText());
		}
		// The country and option strings are copied as given. The _tmp flags are not read, so they
		// keep their current values.
		if (xml_node.getChild("standard_countries") != null) {
			this.standard_countries = xml_node.getChild("standard_countries").getText();
		}
		if (xml_node.getChild("other_countries") != null) {
			this.other_countries = xml_node.getChild("other_countries").getText();
		}
		if (xml_node.getChild("standard_tarif_optionen") != null) {
			this.standard_tarif_optionen = xml_node.getChild("standard_tarif_optionen").getText();
		}
		if (xml_node.getChild("other_options") != null) {
			this.other_options = xml_node.getChild("other_options").getText();
		}
		// These three reads are unguarded and come after most other fields. If one is missing,
		// everything listed before it has already been updated when the exception occurs.
		this.visit_date = xml_node.getChild("visit_date").getText();
		this.visit_start = xml_node.getChild("visit_start").getText();
		this.visit_end = xml_node.getChild("visit_end").getText();
		// Parsed as an int and compared with 1: "1" gives true, "0" or "2" gives false, and
		// non-numeric text throws NumberFormatException.
		if (xml_node.getChild("is_manual") != null) {
			this.is_manual = Integer.valueOf(xml_node.getChild("is_manual").getText()) == 1;
		}
		// The registration and tkg fields are optional here, even though getXML writes them before
		// the comment.
		if (xml_node.getChild("registration_172_tkg") != null) {
			this.registration_172_tkg = Integer.valueOf(xml_node.getChild("registration_172_tkg").getText());
		}
		if (xml_node.getChild("registration_172_tkg_comment") != null) {
			this.registration_172_tkg_comment = xml_node.getChild("registration_172_tkg_comment").getText();
		}
		if (xml_node.getChild("tkg_no_shop") != null) {
			this.tkg_no_shop = Integer.valueOf(xml_node.getChild("tkg_no_shop").getText());
		}
		if (xml_node.getChild("tkg_shop_closed") != null) {
			this.tkg_shop_closed = Integer.valueOf(xml_node.getChild("tkg_shop_closed").getText());
		}
		if (xml_node.getChild("tkg_no_person") != null) {
			this.tkg_no_person = Integer.valueOf(xml_node.getChild("tkg_no_person").getText());
		}
		if (xml_node.getChild("tkg_vo_inactive") != null) {
			this.tkg_vo_inactive = Integer.valueOf(xml_node.getChild("tkg_vo_inactive").getText());
		}
		if (xml_node.getChild("shop_closed_reason") != null) {
			this.shop_closed_reason = Integer.valueOf(xml_node.getChild("shop_closed_reason").getText());
		}
		// The comment is read last and is optional, so an element without it keeps the current
		// comment.
		if (xml_node.getChild("comment") != null) {
			this.comment = xml_node.getChild("comment").getText();
		}
		
		
	}

	public String getType() {
		return type;
	}

	/**
	 * The value is lowercased with the default locale before it is stored, and a null argument
	 * throws a NullPointerException from toLowerCase.
	 */
	public void setType(String type) {
		this.type = type.toLowerCase();
	}

	public String getPhoto_inside() {
		return photo_inside;
	}

	/**
	 * Stored as given. resetShopNotOpen clears this photo but not photo_outside.
	 */
	public void setPhoto_inside(String photo_inside) {
		this.photo_inside = photo_inside;
	}

	public String getPhoto_outside() {
		return photo_outside;
	}

	public void setPhoto_outside(String photo_outside) {
		this.photo_outside = photo_outside;
	}

	public int getHot_spot_shop() {
		return hot_spot_shop;
	}

	public void setHot_spot_shop(int hot_spot_shop) {
		this.hot_spot_shop = hot_spot_shop;
	}

	public int getPremium_mobile_store() {
		return premium_mobile_store;
	}

	public void setPremium_mobile_store(int premium_mobile_store) {
		this.premium_mobile_store = premium_mobile_store;
	}

	public int getContract_zv_ekv() {
		return contract_zv_ekv;
	}

	public void setContract_zv_ekv(int contract_zv_ekv) {
		this.contract_zv_ekv = contract_zv_ekv;
	}

	public int getCommission_discussed() {
		return commission_discussed;
	}

	public void setCommission_discussed(int commission_discussed) {
		this.commission_discussed = commission_discussed;
	}

	public int getHot_spot_poster() {
		return hot_spot_poster;
	}

	public void setHot_spot_poster(int hot_spot_poster) {
		this.hot_spot_poster = hot_spot_poster;
	}

	public String getHot_spot_poster_photo_before() {
		return hot_spot_poster_photo_before;
	}

	public void setHot_spot_poster_photo_before(String hot_spot_poster_photo_before) {
		this.hot_spot_poster_photo_before = hot_spot_poster_photo_before;
	}

	public String getHot_spot_poster_photo_after() {
		return hot_spot_poster_photo_after;
	}

	public void setHot_spot_poster_photo_after(String hot_spot_poster_photo_after) {
		this.hot_spot_poster_photo_after = hot_spot_poster_photo_after;
	}

	public int getChanged_flyer() {
		return changed_flyer;
	}

	public void setChanged_flyer(int changed_flyer) {
		this.changed_flyer = changed_flyer;
	}

	public int getSticker_attached() {
		return sticker_attached;
	}

	public void setSticker_attached(int sticker_attached) {
		this.sticker_attached = sticker_attached;
	}

	public int getWobber_attached() {
		return wobber_attached;
	}

	public void setWobber_attached(int wobber_attached) {
		this.wobber_attached = wobber_attached;
	}

	public int getPoster1_inside() {
		return poster1_inside;
	}

	public void setPoster1_inside(int poster1_inside) {
		this.poster1_inside = poster1_inside;
	}

	public String getPoster1_inside_name() {
		return poster1_inside_name;
	}

	public void setPoster1_inside_name(String poster1_inside_name) {
		// Each of the six poster name setters stores Formats.replaceCharsForSql's result, so the
		// getter can return text that differs from the argument.
		this.poster1_inside_name = Formats.replaceCharsForSql(poster1_inside_name);
	}

	public String getPoster1_inside_photo() {
		return poster1_inside_photo;
	}

	public void setPoster1_inside_photo(String poster1_inside_photo) {
		this.poster1_inside_photo = poster1_inside_photo;
	}

	public int getPoster2_inside() {
		return poster2_inside;
	}

	public void setPoster2_inside(int poster2_inside) {
		this.poster2_inside = poster2_inside;
	}

	public String getPoster2_inside_name() {
		return poster2_inside_name;
	}

	public void setPoster2_inside_name(String poster2_inside_name) {
		this.poster2_inside_name = Formats.replaceCharsForSql(poster2_inside_name);
	}

	public String getPoster2_inside_photo() {
		return poster2_inside_photo;
	}

	public void setPoster2_inside_photo(String poster2_inside_photo) {
		this.poster2_inside_photo = poster2_inside_photo;
	}

	public int getPoster3_inside() {
		return poster3_inside;
	}

	public void setPoster3_inside(int poster3_inside) {
		this.poster3_inside = poster3_inside;
	}

	public String getPoster3_inside_name() {
		return poster3_inside_name;
	}

	public void setPoster3_inside_name(String poster3_inside_name) {
		this.poster3_inside_name = Formats.replaceCharsForSql(poster3_inside_name);
	}

	public String getPoster3_inside_photo() {
		return poster3_inside_photo;
	}

	public void setPoster3_inside_photo(String poster3_inside_photo) {
		this.poster3_inside_photo = poster3_inside_photo;
	}

	public int getPoster1_outside() {
		return poster1_outside;
	}

	public void setPoster1_outside(int poster1_outside) {
		this.poster1_outside = poster1_outside;
	}

	public String getPoster1_outside_name() {
		return poster1_outside_name;
	}

	public void setPoster1_outside_name(String poster1_outside_name) {
		this.poster1_outside_name = Formats.replaceCharsForSql(poster1_outside_name);
	}

	public String getPoster1_outside_photo() {
		return poster1_outside_photo;
	}

	public void setPoster1_outside_photo(String poster1_outside_photo) {
		this.poster1_outside_photo = poster1_outside_photo;
	}

	public int getPoster2_outside() {
		return poster2_outside;
	}

	public void setPoster2_outside(int poster2_outside) {
		this.poster2_outside = poster2_outside;
	}

	public String getPoster2_outside_name() {
		return poster2_outside_name;
	}

	public void setPoster2_outside_name(String poster2_outside_name) {
		this.poster2_outside_name = Formats.replaceCharsForSql(poster2_outside_name);
	}

	public String getPoster2_outside_photo() {
		return poster2_outside_photo;
	}

	public void setPoster2_outside_photo(String poster2_outside_photo) {
		this.poster2_outside_photo = poster2_outside_photo;
	}

	public int getPoster3_outside() {
		return poster3_outside;
	}

	public void setPoster3_outside(int poster3_outside) {
		this.poster3_outside = poster3_outside;
	}

	public String getPoster3_outside_name() {
		return poster3_outside_name;
	}

	public void setPoster3_outside_name(String poster3_outside_name) {
		this.poster3_outside_name = Formats.replaceCharsForSql(poster3_outside_name);
	}

	public String getPoster3_outside_photo() {
		return poster3_outside_photo;
	}

	public void setPoster3_outside_photo(String poster3_outside_photo) {
		this.poster3_outside_photo = poster3_outside_photo;
	}

	public int getPromo_information() {
		return promo_information;
	}

	public void setPromo_information(int promo_information) {
		this.promo_information = promo_information;
	}

	public String getPromo_information_comment() {
		return promo_information_comment;
	}

	public void setPromo_information_comment(String promo_information_comment) {
		// Converted through Formats like the other free-text answer setters. readXML skips this
		// conversion when it loads the field.
		this.promo_information_comment = Formats.replaceCharsForSql(promo_information_comment);
	}

	public int getReclamation_partner() {
		return reclamation_partner;
	}

	public void setReclamation_partner(int reclamation_partner) {
		this.reclamation_partner = reclamation_partner;
	}

	public String getReclamation_partner_comment() {
		return reclamation_partner_comment;
	}

	public void setReclamation_partner_comment(String reclamation_partner_comment) {
		this.reclamation_partner_comment = Formats.replaceCharsForSql(reclamation_partner_comment);
	}

	public int getSpecial_promo_made() {
		return special_promo_made;
	}

	public void setSpecial_promo_made(int special_promo_made) {
		this.special_promo_made = special_promo_made;
	}

	public String getSpecial_promo_made_comment() {
		return special_promo_made_comment;
	}

	public void setSpecial_promo_made_comment(String special_promo_made_comment) {
		this.special_promo_made_comment = Formats.replaceCharsForSql(special_promo_made_comment);
	}

	public String getSpecial_promo_made_photo() {
		return special_promo_made_photo;
	}

	public void setSpecial_promo_made_photo(String special_promo_made_photo) {
		this.special_promo_made_photo = special_promo_made_photo;
	}

	public String getCompetitor_information() {
		return competitor_information;
	}

	public void setCompetitor_information(String competitor_information) {
		// Also stored in converted form. competitor_information is required by readXML and is
		// cleared by resetShopNotOpen.
		this.competitor_information = Formats.replaceCharsForSql(competitor_information);
	}

	public int getQuestion_to_ad() {
		return question_to_ad;
	}

	public void setQuestion_to_ad(int question_to_ad) {
		this.question_to_ad = question_to_ad;
	}

	public String getQuestion_to_ad_comment() {
		return question_to_ad_comment;
	}

	public void setQuestion_to_ad_comment(String question_to_ad_comment) {
		// Converted like the promo comment. Its flag question_to_ad is optional in readXML,
		// although both are written by getXML.
		this.question_to_ad_comment = Formats.replaceCharsForSql(question_to_ad_comment);
	}

	public int getPartner_ortel() {
		return partner_ortel;
	}

	public void setPartner_ortel(int partner_ortel) {
		this.partner_ortel = partner_ortel;
	}

	public int getPartner_1() {
		return partner_1;
	}

	public void setPartner_1(int partner_1) {
		this.partner_1 = partner_1;
	}

	public int getPartner_2() {
		return partner_2;
	}

	public void setPartner_2(int partner_2) {
		this.partner_2 = partner_2;
	}

	public int getSales_ortel() {
		return sales_ortel;
	}

	public void setSales_ortel(int sales_ortel) {
		this.sales_ortel = sales_ortel;
	}

	public int getSales_1() {
		return sales_1;
	}

	public void setSales_1(int sales_1) {
		this.sales_1 = sales_1;
	}

	public int getSales_2() {
		return sales_2;
	}

	public void setSales_2(int sales_2) {
		this.sales_2 = sales_2;
	}

	public String getReason_visit() {
		return reason_visit;
	}

	public void setReason_visit(String reason_visit) {
		// Stored unchanged, without the Formats conversion used by the comment setters.
		// resetShopNotOpen clears it.
		this.reason_visit = reason_visit;
	}

	public int getOrder_made_sim() {
		return order_made_sim;
	}

	public void setOrder_made_sim(int order_made_sim) {
		this.order_made_sim = order_made_sim;
	}

	public int getNew_akquisition() {
		return new_akquisition;
	}

	public void setNew_akquisition(int new_akquisition) {
		this.new_akquisition = new_akquisition;
	}

	public int getOrder_made_sim_count() {
		return order_made_sim_count;
	}

	public void setOrder_made_sim_count(int order_made_sim_count) {
		// No range check: a negative count other than -1 is stored and sent just the same.
		this.order_made_sim_count = order_made_sim_count;
	}

	public String getAdditional_advertising_needed() {
		return additional_advertising_needed;
	}

	public void setAdditional_advertising_needed(String additional_advertising_needed) {
		this.additional_advertising_needed = additional_advertising_needed;
	}

	public int getSales_products() {
		return sales_products;
	}

	public void setSales_products(int sales_products) {
		this.sales_products = sales_products;
	}

	public int getWrong_branding() {
		return wrong_branding;
	}

	public void setWrong_branding(int wrong_branding) {
		this.wrong_branding = wrong_branding;
	}

	public String getWrong_branding_photo_1() {
		return wrong_branding_photo_1;
	}

	public void setWrong_branding_photo_1(String wrong_branding_photo_1) {
		this.wrong_branding_photo_1 = wrong_branding_photo_1;
	}

	public String getWrong_branding_photo_2() {
		return wrong_branding_photo_2;
	}

	public void setWrong_branding_photo_2(String wrong_branding_photo_2) {
		this.wrong_branding_photo_2 = wrong_branding_photo_2;
	}

	public String getWrong_branding_photo_3() {
		return wrong_branding_photo_3;
	}

	public void setWrong_branding_photo_3(String wrong_branding_photo_3) {
		this.wrong_branding_photo_3 = wrong_branding_photo_3;
	}

	/**
	 * Only this getter, its setter and resetShopNotOpen touch the flag. None of the XML or insert
	 * paths read it.
	 */
	public boolean isOther_countries_tmp() {
		return other_countries_tmp;
	}

	public void setOther_countries_tmp(boolean other_countries_tmp) {
		this.other_countries_tmp = other_countries_tmp;
	}

	public int getTkg_no_shop() {
		return tkg_no_shop;
	}

	public void setTkg_no_shop(int tkg_no_shop) {
		this.tkg_no_shop = tkg_no_shop;
	}

	public int getTkg_shop_closed() {
		return tkg_shop_closed;
	}

	public void setTkg_shop_closed(int tkg_shop_closed) {
		this.tkg_shop_closed = tkg_shop_closed;
	}

	public int getTkg_no_person() {
		return tkg_no_person;
	}

	public void setTkg_no_person(int tkg_no_person) {
		this.tkg_no_person = tkg_no_person;
	}

	public int getTkg_vo_inactive() {
		return tkg_vo_inactive;
	}

	public void setTkg_vo_inactive(int tkg_vo_inactive) {
		this.tkg_vo_inactive = tkg_vo_inactive;
	}
	
	/**
	 * Clears the visit answers so that a protocol for a closed shop sends only what is kept. Every
	 * int answer returns to -1 and every answer string to empty, except shop_open and
	 * shop_closed_reason. The identity fields, type, photo_outside, visit_start and is_manual are
	 * not touched. visit_date, transmitted and visit_end are cleared, and the two _tmp flags
	 * return to false.
	 */
	public void resetShopNotOpen(){
		// Besuchsangaben zurücksetzen, wenn der Shop nicht geöffnet war
		this.photo_inside = "";
		// The -1 written here matches each field's start value, so a reset field looks the same in
		// getXML and insertIntoDB as one never answered.
		this.hot_spot_shop = -1;
		this.premium_mobile_store = -1;
		this.contract_zv_ekv = -1;
		this.commission_discussed = -1;
		this.branding_day = -1;
		this.hot_spot_poster_reason = "";
		this.hot_spot_poster = -1;
		this.hot_spot_poster_photo_before = "";
		this.hot_spot_poster_photo_after = "";
		this.changed_flyer = -1;
		this.sticker_attached = -1;
		this.wobber_attached = -1;
		this.poster1_inside = -1;
		this.poster1_inside_name = "";
		this.poster1_inside_photo = "";
		this.poster2_inside = -1;
		this.poster2_inside_name = "";
		this.poster2_inside_photo = "";
		this.poster3_inside = -1;
		this.poster3_inside_name = "";
		this.poster3_inside_photo = "";
		this.poster1_outside = -1;
		this.poster1_outside_name = "";
		this.poster1_outside_photo = "";
		this.poster2_outside = -1;
		this.poster2_outside_name = "";
		this.poster2_outside_photo = "";
		this.poster3_outside = -1;
		this.poster3_outside_name = "";
		this.poster3_outside_photo = "";
		this.promo_information = -1;
		this.promo_information_comment = "";
		this.reclamation_partner = -1;
		this.reclamation_partner_comment = "";
		this.question_to_ad = -1;
		this.question_to_ad_comment = "";
		this.special_promo_made = -1;
		this.special_promo_made_comment = "";
		this.special_promo_made_photo = "";
		this.competitor_information = "";
		
		// The visit's date, transmitted and end time are cleared here, while visit_start is left,
		// so only the start time remains.
		this.visit_with_rl = -1;
		this.visit_rl_signature = "";
		this.visit_date = "";
		this.transmitted = "";
		this.visit_end = "";
		this.partner_ortel = -1;
		this.partner_1 = -1;
		this.partner_2 = -1;
		this.sales_ortel = -1;
		this.sales_1 = -1;
		this.sales_2 = -1;
		this.reason_visit = "";
		this.new_akquisition = -1;
		this.order_made_sim = -1;
		this.order_made_sim_count = -1;
		this.additional_advertising_needed = "";
		
		// The display, branding and image answers, which readXML treats as optional, are reset
		// together here.
		this.sales_products = -1;
		this.wrong_branding = -1;
		this.wrong_branding_photo_1 = "";
		this.wrong_branding_photo_2 = "";
		this.wrong_branding_photo_3 = "";
		this.ortel_display = -1;
		this.ortel_display_photo = "";
		this.ortel_display_on = -1;
		this.ortel_display_video_running = -1;
		this.ortel_display_wlan = -1;
		this.ortel_display_wlan_reason = "";
		this.image_brand_exists = -1;
		this.image_brand_changed = -1;
		this.image_brand_remake = -1;
		this.image_brand_comment = "";
		
		// shop_open is skipped between these resets, so the answer that led to the reset stays
		// recorded.
		this.using_mask = -1;
		this.having_sidewalk_displays = -1;
		this.standard_countries = "";
		this.other_countries = "";
		// Both _tmp flags are reset along with their strings, keeping each flag consistent with
		// its emptied selection.
		this.other_countries_tmp = false;
		this.standard_tarif_optionen = "";
		this.other_options = "";
		this.other_options_tmp = false;
		this.comment = "";
		this.registration_172_tkg = -1;
		this.registration_172_tkg_comment = "";
		this.tkg_no_shop = -1;
		this.tkg_shop_closed = -1;
		this.tkg_no_person = -1;
		// The last reset is tkg_vo_inactive. shop_closed_reason is not reset here and keeps its
		// value.
		this.tkg_vo_inactive = -1;
	}

	public int getShop_closed_reason() {
		return shop_closed_reason;
	}

	/**
	 * A closed-shop reason set here survives resetShopNotOpen and is sent by both getXML and
	 * insertIntoDB.
	 */
	public void setShop_closed_reason(int shop_closed_reason) {
		this.shop_closed_reason = shop_closed_reason;
	}

	public String getStandard_tarif_optionen() {
		return standard_tarif_optionen;
	}

	/**
	 * Stored without conversion or parsing. getXML and insertIntoDB send the string exactly as
	 * set.
	 */
	public void setStandard_tarif_optionen(String standard_tarif_optionen) {
		this.standard_tarif_optionen = standard_tarif_optionen;
	}

	public String getOther_options() {
		return other_options;
	}

	public void setOther_options(String other_options) {
		this.other_options = other_options;
	}

	public boolean isOther_options_tmp() {
		return other_options_tmp;
	}

	/**
	 * Lives only in memory: getXML, insertIntoDB and readXML ignore it, and resetShopNotOpen sets
	 * it back to false.
	 */
	public void setOther_options_tmp(boolean other_options_tmp) {
		this.other_options_tmp = other_options_tmp;
	}
	

}
