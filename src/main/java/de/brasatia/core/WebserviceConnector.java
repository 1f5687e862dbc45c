package de.brasatia.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

/**
 * Talks to the company's web service: every script gets the user and password of the settings
 * besides its own parameters.
 */
public class WebserviceConnector {

	String url;
	String user;
	String password;

	public WebserviceConnector(String url, String user, String password) {
		this.url = url;
		this.user = user;
		this.password = password;
	}

	/**
	 * The address of a script, with user, password and the given name/value pairs as query.
	 */
	public String getUrl(String script, Object[][] pairs) {
		return url + script + "?" + encode(pairs);
	}

	/**
	 * Reads a script's XML answer. Returns its root element, or null when the service cannot be
	 * reached or the answer is no XML.
	 */
	public Element get(String script, Object[][] pairs) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(getUrl(script, pairs)).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			try (InputStream in = connection.getInputStream()) {
				return new SAXBuilder().build(in).getRootElement();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Posts the name/value pairs form-encoded to a script and returns the id the service answers,
	 * 0 on any failure.
	 */
	public int insert(String script, Object[][] pairs) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url + script).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(encode(pairs).getBytes("UTF-8"));
			}
			if (connection.getResponseCode() != 200)
				return 0;
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) > 0;)
					answer.write(buffer, 0, n);
			}
			return Integer.parseInt(answer.toString("UTF-8").trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private String encode(Object[][] pairs) {
		StringBuilder query = new StringBuilder();
		try {
			query.append("user=").append(URLEncoder.encode(user, "UTF-8"));
			query.append("&pass=").append(URLEncoder.encode(password, "UTF-8"));
			for (Object[] pair : pairs)
				query.append('&').append(pair[0]).append('=').append(URLEncoder.encode(String.valueOf(pair[1]), "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return query.toString();
	}
}
