/* Stand-in for the iFlytek speech SDK (not served here): see SpeechSynthesizer. */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }

    public String getPlainDescription(boolean withCode) {
        return getMessage();
    }
}
