/*
 * Sends form-encoded HTTP requests to the game server through libGDX networking. Every request
 * gets the stored user token added. If the stored token reads "false" and a user name is stored, a
 * users/add request is also sent to get a new token, which is then saved into preferences.
 * Responses are parsed with one shared JsonReader.
 */
package com.cydavik.space_part_two.networking;

import game.GameSettings;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import com.badlogic.gdx.net.HttpRequestBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RestManager {
	
	/**
	 * The server root can be overridden with the space.baseUrl system property; routes are
	 * appended directly to it.
	 */
	private static final String BASE_URL = System.getProperty("space.baseUrl", "http://www.game-server.example/api/");
	private static final JsonReader jsonReader = new JsonReader();
	
	/**
	 * Set while a recreation request is in flight, so concurrent dispatches do not start a second
	 * one.
	 */
	private static boolean isRecreating = false;

	private static String encode(String value) {
		try {
			// String.valueOf turns a null value into the text "null" rather than failing. Spaces
			// become "+", so "x y" encodes as "x+y".
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java runtime must support, so this exception is not
			// expected.
			throw new RuntimeException(e);
		}
	}

	private static void dispatchRequest(String method, String route, ObjectMap<String, String> inputParams, Net.HttpResponseListener callback) {
		if (inputParams == null) {
			inputParams = new ObjectMap<String, String>();
		}
		
		if(GameSettings.getPrefs().contains("user_token")) {
			inputParams.put("user_token", GameSettings.getPrefs().getString("user_token"));
		}
		
		// The default "b" stops an absent token from matching. Recreation runs only when the token
		// is stored as the literal "false".
		if(GameSettings.getPrefs().contains("user_name") && GameSettings.getPrefs().getString("user_token", "b").equalsIgnoreCase("false") && !isRecreating) {
			System.out.println("Recreation process begin.");
			isRecreating = true;
			
			Net.HttpRequest req = new HttpRequestBuilder().newRequest().method(method).url(BASE_URL+"users/add").timeout(15000).content("name=" + encode(GameSettings.getPrefs().getString("user_name"))).build();

			Gdx.net.sendHttpRequest(req, new Net.HttpResponseListener() {
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					String response = httpResponse.getResultAsString();
					
					System.out.println("Recreate response received");
					
					JsonValue json = getJsonValue(response);
					
					// A token is saved only if the response has no "errors" key, and the
					// preferences write is moved onto the render thread.
					if(!json.has("errors")) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								if (json.has("token")) {
									GameSettings.getPrefs().putString("user_token", json.getString("token"));
									GameSettings.getPrefs().flush();
								}
							}
						});
					}
					// The flag is reset on success, cancellation and failure alike, so a later
					// dispatch can try again.
					isRecreating = false;
				}
				public void cancelled() {
					isRecreating = false;
				}
				public void failed(Throwable t) {
					isRecreating = false;
				}
			});
		}
		
		String postData = "";
		for(String key : inputParams.keys()) {
			// Pairs follow ObjectMap iteration order. For example, {a:"1", b:"x y"} gives
			// "a=1&b=x+y&" before the trim.
			postData += encode(key) + "=" + encode(inputParams.get(key)) + "&";
		}
		// drop the trailing "&"
		if (!postData.isEmpty()) {
			postData = postData.substring(0, postData.length()-1);
		}

		// This request is sent right away, without waiting for any recreation, so it carries
		// whatever token was stored when it was built.
		Net.HttpRequest req = new HttpRequestBuilder().newRequest().method(method).url(BASE_URL+route).timeout(15000).content(postData).build();

		Gdx.net.sendHttpRequest(req, callback);
	}

	/**
	 * The reader is one shared instance used from response callbacks, so parsing is serialized.
	 */
	public static synchronized JsonValue getJsonValue(String json) {
		return jsonReader.parse(json);
	}
	
	public static void getRoute(String route, ObjectMap<String, String> inputParams, Net.HttpResponseListener callback) {
		dispatchRequest("GET", route, inputParams, callback);
	}

	public static void postRoute(String route, ObjectMap<String, String> inputParams, Net.HttpResponseListener callback) {
		dispatchRequest("POST", route, inputParams, callback);
	}
	
}
