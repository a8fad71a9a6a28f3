package com.cydavik.space_part_two.networking;

import game.GameSettings;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.b0_2;

import gdx.Gdx;
import gdx.Net;

import net.HttpRequestBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RestManager {
	
	private static final String BASE_URL = "http://www.game-server.example/api/";
	private static final JsonReader jsonReader = new JsonReader();
	
	private static boolean isRecreating = false;

	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	private static void dispatchRequest(String method, String route, b0_2<String, String> inputParams, Net.HttpResponseListener callback) {
		if (inputParams == null) {
			inputParams = new b0_2<String, String>();
		}
		
		if(GameSettings.getPrefs().j("user_token")) {
			inputParams.s("user_token", GameSettings.getPrefs().getString("user_token"));
		}
		
		if(GameSettings.getPrefs().j("user_name") && GameSettings.getPrefs().getString("user_token", "b").equalsIgnoreCase("false") && !isRecreating) {
			System.out.println("Recreation process begin.");
			isRecreating = true;
			
			Net.HttpRequest req = new HttpRequestBuilder().newRequest().c(method).f(BASE_URL+"users/add").timeout(15000).b("name=" + encode(GameSettings.getPrefs().getString("user_name"))).build();

			Gdx.net.sendHttpRequest(req, new Net.HttpResponseListener() {
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					String response = httpResponse.getResultAsString();
					
					System.out.println("Recreate response received");
					
					JsonValue json = getJsonValue(response);
					
					if(!json.H("errors")) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								if (json.G("token")) {
									GameSettings.getPrefs().putString("user_token", json.getString("token"));
									GameSettings.getPrefs().flush();
								}
							}
						});
					}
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
		for(String key : inputParams.p()) {
			postData += encode(key) + "=" + encode(inputParams.k(key)) + "&";
		}
		// drop the trailing "&"
		if (!postData.isEmpty()) {
			postData = postData.substring(0, postData.length()-1);
		}

		Net.HttpRequest req = new HttpRequestBuilder().newRequest().c(method).f(BASE_URL+route).timeout(15000).b(postData).build();

		Gdx.net.sendHttpRequest(req, callback);
	}

	public static JsonValue getJsonValue(String json) {
		return jsonReader.parse(json);
	}
	
	public static void getRoute(String route, b0_2<String, String> inputParams, Net.HttpResponseListener callback) {
		dispatchRequest("GET", route, inputParams, callback);
	}

	public static void postRoute(String route, b0_2<String, String> inputParams, Net.HttpResponseListener callback) {
		dispatchRequest("POST", route, inputParams, callback);
	}
	
}
