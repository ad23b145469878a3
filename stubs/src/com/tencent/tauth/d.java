// Stand-in for the Tencent Open SDK's UiError.
package com.tencent.tauth;

public class d {

	/** The message. */
	public String c;
}
