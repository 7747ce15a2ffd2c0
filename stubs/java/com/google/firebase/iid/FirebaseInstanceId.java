/*
 * Stand-in for Firebase's FirebaseInstanceId: Google Play services and Google's servers can't be
 * had here, so the token is a random one made once per process.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
	private static FirebaseInstanceId instance;
	private final String token = UUID.randomUUID().toString();

	public static synchronized FirebaseInstanceId getInstance() {
		if (instance == null)
			instance = new FirebaseInstanceId();
		return instance;
	}

	/**
	 * Never null, unlike Firebase's before a token exists.
	 */
	public String getToken() {
		return token;
	}
}
