// Stand-in for the cloud-camera SDK's error: carries the error code string the player reports
// (see EZUIPlayer for the codes the stand-in uses).
package com.ezvizuikit.open;

public class EZUIError {
    private final String errorString;

    public EZUIError(String errorString) {
        this.errorString = errorString;
    }

    public String getErrorString() {
        return errorString;
    }
}
