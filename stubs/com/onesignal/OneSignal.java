// Stand-in for the OneSignal SDK (com.onesignal:OneSignal 4.x), which is not served here and works
// with OneSignal's servers. The stand-in keeps what the app tells it (app id, external user id,
// email, SMS number) in memory and logs each call at the chosen log level.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    private static final String TAG = "OneSignal";

    private static LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;
    /**
     * This stub stores this level but never reads it, so no alerts appear; OneSignal shows log
     * messages at or above this level as on-screen alert dialogs.
     */
    private static LOG_LEVEL visualLogLevel = LOG_LEVEL.NONE;
    private static Context appContext;
    private static String appId;
    private static String externalUserId;
    private static String email;
    private static String smsNumber;

    public static synchronized void setLogLevel(LOG_LEVEL inLogCatLevel, LOG_LEVEL inVisualLogLevel) {
        logCatLevel = inLogCatLevel;
        visualLogLevel = inVisualLogLevel;
    }

    public static synchronized void initWithContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        log(LOG_LEVEL.DEBUG, "initWithContext");
    }

    public static synchronized void setAppId(String newAppId) {
        appId = newAppId;
        log(LOG_LEVEL.DEBUG, "setAppId " + newAppId);
    }

    public static synchronized void setExternalUserId(String externalId) {
        externalUserId = externalId;
        log(LOG_LEVEL.VERBOSE, "setExternalUserId " + externalId);
    }

    public static synchronized void removeExternalUserId() {
        externalUserId = null;
        log(LOG_LEVEL.VERBOSE, "removeExternalUserId");
    }

    public static synchronized void setEmail(String newEmail) {
        email = newEmail;
        log(LOG_LEVEL.VERBOSE, "setEmail " + newEmail);
    }

    public static synchronized void logoutEmail() {
        email = null;
        log(LOG_LEVEL.VERBOSE, "logoutEmail");
    }

    public static synchronized void setSMSNumber(String newSmsNumber) {
        smsNumber = newSmsNumber;
        log(LOG_LEVEL.VERBOSE, "setSMSNumber " + newSmsNumber);
    }

    public static synchronized void logoutSMSNumber() {
        smsNumber = null;
        log(LOG_LEVEL.VERBOSE, "logoutSMSNumber");
    }

    // What the stand-in holds (what OneSignal's servers would know about this device).

    public static synchronized boolean isInitialized() {
        return appContext != null && appId != null;
    }

    public static synchronized String getAppId() {
        return appId;
    }

    public static synchronized String getExternalUserId() {
        return externalUserId;
    }

    public static synchronized String getEmail() {
        return email;
    }

    public static synchronized String getSMSNumber() {
        return smsNumber;
    }

    public static synchronized LOG_LEVEL getLogLevel() {
        return logCatLevel;
    }

    private static void log(LOG_LEVEL level, String message) {
        if (logCatLevel == LOG_LEVEL.NONE || level.compareTo(logCatLevel) > 0) {
            return;
        }
        switch (level) {
            case FATAL:
            case ERROR:
                Log.e(TAG, message);
                break;
            case WARN:
                Log.w(TAG, message);
                break;
            case INFO:
                Log.i(TAG, message);
                break;
            case DEBUG:
                Log.d(TAG, message);
                break;
            default:
                Log.v(TAG, message);
        }
    }
}
