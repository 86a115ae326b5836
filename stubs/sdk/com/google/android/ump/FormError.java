/* Stand-in for Google's User Messaging Platform (consent) SDK: a form error. */
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
