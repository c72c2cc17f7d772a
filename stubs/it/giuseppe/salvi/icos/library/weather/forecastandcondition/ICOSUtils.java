// Replacement for the ICOS weather library's utilities (outside code that no registry serves), written from its callers: StrictMode switch and the HTTP/JSON plumbing of the weather client.
package it.giuseppe.salvi.icos.library.weather.forecastandcondition;

import android.os.StrictMode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ICOSUtils {
	private static final ExecutorService NET = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "icos-weather");
		t.setDaemon(true);
		return t;
	});

	/** Turns on StrictMode's network check for the calling thread (logged only); the client keeps its requests off that thread. */
	public static void enableStrictMode() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy()).detectNetwork().penaltyLog().build());
	}

	/** GETs url on a background thread and waits for the answer, parsed as a JSON object (error answers too). */
	public static JSONObject getJson(String url) throws Exception {
		try {
			return NET.submit(() -> fetch(url)).get();
		} catch (ExecutionException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	private static JSONObject fetch(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(15000);
		c.setReadTimeout(30000);
		try {
			int code = c.getResponseCode();
			InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (in != null) {
				try (in) {
					in.transferTo(out);
				}
			}
			String body = out.toString(StandardCharsets.UTF_8.name());
			try {
				return new JSONObject(body);
			} catch (JSONException e) {
				throw new IOException("HTTP " + code + " from " + url + ": " + body, e);
			}
		} finally {
			c.disconnect();
		}
	}

	/** URL-encodes a query whose spaces were already turned into '+'. */
	public static String encode(String q) throws IOException {
		return URLEncoder.encode(q == null ? "" : q, "UTF-8").replace("%2B", "+");
	}

	/** The text of o's key: a plain value, or the "value" of the first item of a [{"value": ...}] list; "" when absent. */
	public static String value(JSONObject o, String key) {
		Object v = o.opt(key);
		if (v instanceof JSONArray) {
			JSONObject first = ((JSONArray) v).optJSONObject(0);
			return first == null ? "" : first.optString("value", "");
		}
		return v == null || v == JSONObject.NULL ? "" : v.toString();
	}

	/** Throws the service's message when the answer's "data" carries an "error" list ([{"msg": ...}]). */
	public static void checkError(JSONObject data) throws Exception {
		JSONArray e = data == null ? null : data.optJSONArray("error");
		if (e != null) {
			JSONObject first = e.optJSONObject(0);
			throw new Exception(first == null ? "Weather service error" : first.optString("msg", first.toString()));
		}
	}
}
