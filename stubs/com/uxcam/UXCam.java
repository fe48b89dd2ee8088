// Stand-in for the UXCam SDK (com.uxcam:uxcam), which is not served here and uploads session
// recordings to UXCam's servers. The stand-in records nothing: it starts a session with a locally
// made id (any non-blank app key is accepted), tells verification listeners on the main thread,
// keeps the user identity and the views to hide, and gives local links for the session and user.
package com.uxcam;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

public class UXCam {

    private static final String LINK_PREFIX = "uxcam-local://";

    private static final List<OnVerificationListener> pendingListeners = new ArrayList<>();
    private static final Set<View> occludedViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private static final String deviceId = UUID.randomUUID().toString();

    private static String appKey;
    private static String sessionId;
    private static String verificationError;
    private static String userIdentity;

    public static synchronized void startWithKey(String key) {
        if (sessionId != null && key != null && key.equals(appKey)) {
            return;
        }
        appKey = key;
        if (key == null || key.trim().isEmpty()) {
            sessionId = null;
            verificationError = "UXCam: the app key is empty";
        } else {
            sessionId = UUID.randomUUID().toString();
            verificationError = null;
        }
        notifyListeners();
    }

    /** The listener hears once, after the session has been started (at once if it already has). */
    public static synchronized void addVerificationListener(OnVerificationListener listener) {
        pendingListeners.add(listener);
        if (appKey != null) {
            notifyListeners();
        }
    }

    public static synchronized void setUserIdentity(String identity) {
        userIdentity = identity;
    }

    public static synchronized String urlForCurrentSession() {
        return sessionId == null ? "" : LINK_PREFIX + "session/" + sessionId;
    }

    public static synchronized String urlForCurrentUser() {
        if (sessionId == null) {
            return "";
        }
        return LINK_PREFIX + "user/" + encode(userIdentity != null ? userIdentity : deviceId);
    }

    public static synchronized void occludeSensitiveView(View view) {
        occludedViews.add(view);
    }

    public static synchronized boolean isRecording() {
        return sessionId != null;
    }

    // What the stand-in holds (what a recording would carry).

    public static synchronized String getUserIdentity() {
        return userIdentity;
    }

    public static synchronized boolean isViewOccluded(View view) {
        return occludedViews.contains(view);
    }

    private static void notifyListeners() {
        final List<OnVerificationListener> listeners = new ArrayList<>(pendingListeners);
        pendingListeners.clear();
        if (listeners.isEmpty()) {
            return;
        }
        final String error = verificationError;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnVerificationListener listener : listeners) {
                if (error == null) {
                    listener.onVerificationSuccess();
                } else {
                    listener.onVerificationFailed(error);
                }
            }
        });
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
