/*
 * Holder of a result flag, user id, message and error message that declares only getters, so
 * fields stay false and null unless set elsewhere.
 */
package com.galletia.zsread.data.account;

public class BoundCheckEntity {
    private boolean result;
    private String userId;
    private String message;
    private String errorMessage;

    public boolean isResult() {
        return result;
    }

    public String getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
