package com.obvizo.v2.data.social;

// Stand-in for the sign-in service: nobody signs in unless a test sets a picture.
public class GBAppApiUser {
	private static final GBAppApiUser sInstance = new GBAppApiUser();
	public String mProfilePictureUrl;

	public static GBAppApiUser instance() {
		return sInstance;
	}

	public String getProfilePictureUrl() {
		return mProfilePictureUrl;
	}
}
