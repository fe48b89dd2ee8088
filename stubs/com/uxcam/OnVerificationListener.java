// Stand-in for the UXCam SDK (com.uxcam:uxcam), which is not served here: told whether the session
// recording's app key was accepted.
package com.uxcam;

public interface OnVerificationListener {

    void onVerificationSuccess();

    void onVerificationFailed(String errorMessage);
}
