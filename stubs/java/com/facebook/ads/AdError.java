// Plain stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the SDK.
package com.facebook.ads;

/** Why a load failed; this stand-in only ever reports that there is no ad to give. */
public class AdError {
	public static final int NO_FILL = 1001;

	private final int errorCode;
	private final String errorMessage;

	public AdError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
