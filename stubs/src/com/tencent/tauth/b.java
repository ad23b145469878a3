// Stand-in for the Tencent Open SDK's IUiListener: the answer of a QQ login or user-info request.
package com.tencent.tauth;

public interface b {

	/** Cancelled. */
	void a();

	/** Failed. */
	void a(d error);

	/** Completed with the answer (a JSONObject). */
	void a(Object response);
}
