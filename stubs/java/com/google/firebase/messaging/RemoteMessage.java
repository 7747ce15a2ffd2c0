/*
 * Stand-in for Firebase's RemoteMessage: a message read from a Bundle. The keys "from", "to",
 * "title" and "body" (the notification's title and body) are the message's own; every other key
 * is its data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
	private final Bundle extras;

	public RemoteMessage(Bundle extras) {
		this.extras = extras;
	}

	public String getFrom() {
		return extras.getString("from");
	}

	public String getTo() {
		return extras.getString("to");
	}

	public Map<String, String> getData() {
		Map<String, String> data = new HashMap<String, String>();
		// Non-string extras become text here, such as "null" for a null extra, where Firebase
		// leaves non-string values out of the data.
		for (String key : extras.keySet())
			if (!key.equals("from") && !key.equals("to") && !key.equals("title") && !key.equals("body"))
				data.put(key, String.valueOf(extras.get(key)));
		return data;
	}

	/** Null when the message carries no notification body. */
	public Notification getNotification() {
		return extras.containsKey("body") ? new Notification(extras.getString("title"), extras.getString("body")) : null;
	}

	public static class Notification {
		private final String title;
		private final String body;

		Notification(String title, String body) {
			this.title = title;
			this.body = body;
		}

		public String getTitle() {
			return title;
		}

		public String getBody() {
			return body;
		}
	}
}
