// Not part of the Facebook SDK: the stand-in's login dialog and Facebook account, which the real SDK
// gets from the Facebook app or web page and Facebook's servers. A test's own call decides how the
// next logins end: succeedAs(userId), cancel() or fail(message). Until one is called, and after
// reset(), a login succeeds as defaultUserId(). A granted access token is "fb-" + the user id.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;

public final class FacebookLoginStandIn {

    public static final String TOKEN_PREFIX = "fb-";

    static final String EXTRA_USER_ID = "com.facebook.login.standin.USER_ID";
    static final String EXTRA_PERMISSIONS = "com.facebook.login.standin.PERMISSIONS";
    static final String EXTRA_ERROR = "com.facebook.login.standin.ERROR";
    static final String EXTRA_AUTHORIZATION_ERROR = "com.facebook.login.standin.AUTHORIZATION_ERROR";

    private enum Outcome { SUCCESS, CANCEL, FAILURE }

    private static final String DEFAULT_USER_ID = newUserId();

    private static Outcome outcome = Outcome.SUCCESS;
    private static String userId = DEFAULT_USER_ID;
    private static String errorMessage;
    private static boolean authorizationError;

    private FacebookLoginStandIn() {
    }

    /** Logins succeed as this Facebook user. */
    public static synchronized void succeedAs(String facebookUserId) {
        outcome = Outcome.SUCCESS;
        userId = facebookUserId;
    }

    /** The user closes the login dialog. */
    public static synchronized void cancel() {
        outcome = Outcome.CANCEL;
    }

    /** The login dialog reports an authorization error with this message. */
    public static void fail(String message) {
        fail(message, true);
    }

    /** The login dialog reports an error: a FacebookAuthorizationException or a plain FacebookException. */
    public static synchronized void fail(String message, boolean authorization) {
        outcome = Outcome.FAILURE;
        errorMessage = message;
        authorizationError = authorization;
    }

    /** Back to the default: success as defaultUserId(). */
    public static synchronized void reset() {
        outcome = Outcome.SUCCESS;
        userId = DEFAULT_USER_ID;
        errorMessage = null;
        authorizationError = false;
    }

    /** The Facebook user id of this device's account, made up once per process. */
    public static String defaultUserId() {
        return DEFAULT_USER_ID;
    }

    /** The access token a login as this user grants. */
    public static String tokenFor(String facebookUserId) {
        return TOKEN_PREFIX + facebookUserId;
    }

    static synchronized int resultCode() {
        return outcome == Outcome.CANCEL ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
    }

    /** The data the login dialog returns to the activity that opened it. */
    static synchronized Intent resultData(Collection<String> permissions) {
        Intent data = new Intent();
        switch (outcome) {
            case SUCCESS:
                data.putExtra(EXTRA_USER_ID, userId);
                data.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
                break;
            case FAILURE:
                data.putExtra(EXTRA_ERROR, errorMessage);
                data.putExtra(EXTRA_AUTHORIZATION_ERROR, authorizationError);
                break;
            case CANCEL:
                break;
        }
        return data;
    }

    private static String newUserId() {
        SecureRandom random = new SecureRandom();
        StringBuilder id = new StringBuilder().append(1 + random.nextInt(9));
        for (int i = 0; i < 14; i++) {
            id.append(random.nextInt(10));
        }
        return id.toString();
    }
}
