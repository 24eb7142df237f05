/*
 * Negative integer codes for parameter, network, server and unknown failures.
 */
package com.tallera.bigplatform.identityVerification;

public class ErrorCode {

	public static final int PARAMS_ERROR = -1;
	public static final int NETWORK_ERROR = -2;
	public static final int SERVER_ERROR = -3;
	public static final int UNKNOWN_ERROR = -4;

}
