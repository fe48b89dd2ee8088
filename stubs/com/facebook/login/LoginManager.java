// Stand-in for the Facebook Android SDK (com.facebook.android:facebook-login): starts a Facebook
// login and turns its result into a FacebookCallback call. No Facebook app, web page or server is
// involved: the stand-in login dialog (FacebookLoginStandIn) answers, and its result reaches the
// CallbackManager registered with registerCallback on the main thread, as an activity result would.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class LoginManager {

    private static LoginManager instance;

    private WeakReference<CallbackManagerImpl> callbackManager = new WeakReference<>(null);

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        CallbackManagerImpl manager = (CallbackManagerImpl) callbackManager;
        manager.registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                (resultCode, data) -> onActivityResult(resultCode, data, callback));
        this.callbackManager = new WeakReference<>(manager);
    }

    /**
     * The activity argument is ignored and no dialog opens; unlike the SDK, which starts its login
     * activity and throws for publish or manage permissions here, this stub grants every requested
     * permission and posts the result to the main thread.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final CallbackManagerImpl target = callbackManager.get();
        final int resultCode = FacebookLoginStandIn.resultCode();
        final Intent data = FacebookLoginStandIn.resultData(permissions);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onActivityResult(CallbackManagerImpl.LOGIN_REQUEST_CODE, resultCode, data);
            }
        });
    }

    /**
     * Only the access token is cleared in this stub; the SDK's logOut also clears the current
     * Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String error = data == null ? null : data.getStringExtra(FacebookLoginStandIn.EXTRA_ERROR);
        String userId = data == null ? null : data.getStringExtra(FacebookLoginStandIn.EXTRA_USER_ID);
        if (error != null) {
            callback.onError(data.getBooleanExtra(FacebookLoginStandIn.EXTRA_AUTHORIZATION_ERROR, false)
                    ? new FacebookAuthorizationException(error)
                    : new FacebookException(error));
        } else if (resultCode != Activity.RESULT_OK || userId == null) {
            callback.onCancel();
        } else {
            AccessToken accessToken = new AccessToken(FacebookLoginStandIn.tokenFor(userId), userId);
            AccessToken.setCurrentAccessToken(accessToken);
            List<String> granted = data.getStringArrayListExtra(FacebookLoginStandIn.EXTRA_PERMISSIONS);
            callback.onSuccess(new LoginResult(accessToken,
                    new HashSet<>(granted != null ? granted : new ArrayList<String>())));
        }
        return true;
    }
}
