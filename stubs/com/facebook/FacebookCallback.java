// Stand-in for the Facebook Android SDK (com.facebook.android:facebook-login): the callback a login
// result is delivered to.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
