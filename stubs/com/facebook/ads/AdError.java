// Stand-in for Facebook Audience Network (an ad service, not rebuilt): a failed load.
package com.facebook.ads;

public class AdError {
    String message;

    /**
     * Always null in this stub, since nothing sets message.
     */
    public String getErrorMessage() {
        return message;
    }
}
