// Stand-in for the Facebook Android SDK (com.facebook.android:facebook-login): the error a login
// dialog reports when authorization fails (denied, or no connection: "net::ERR_INTERNET_DISCONNECTED").
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
