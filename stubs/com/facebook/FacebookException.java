// Stand-in for the Facebook Android SDK (com.facebook.android:facebook-login), which needs a Facebook
// app id and Facebook's servers. FacebookException: an error reported by a Facebook login.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
