// Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core): the access token a
// Facebook login grants. The stand-in's tokens are "fb-" + the Facebook user id (see
// FacebookLoginStandIn); the app's backend stand-in accepts exactly that form.
package com.facebook;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
