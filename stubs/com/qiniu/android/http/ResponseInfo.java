// Replacement for the Qiniu upload SDK (the served 7.5.2 lacks the resumable-upload settings the code sets): the
// answer of an upload.
package com.qiniu.android.http;

public final class ResponseInfo {
    public final int statusCode;
    public final String error;
    public final String response;

    public ResponseInfo(int statusCode, String error, String response) {
        this.statusCode = statusCode;
        this.error = error == null ? "" : error;
        this.response = response;
    }

    public boolean isOK() {
        return statusCode == 200 && error.isEmpty();
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error='" + error + "'}";
    }
}
