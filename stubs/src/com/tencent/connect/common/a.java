// Stand-in for the Tencent Open SDK's activity-result handling: hands the answer in an Intent to a listener.
package com.tencent.connect.common;

import android.content.Intent;

import com.tencent.tauth.b;
import com.tencent.tauth.d;

import org.json.JSONException;
import org.json.JSONObject;

public class a {

	/** The answer is the JSON in the "key_response" extra; none is a cancel. */
	public static void a(Intent data, b listener) {
		String response = data == null ? null : data.getStringExtra("key_response");
		if (response == null) {
			listener.a();
			return;
		}
		try {
			listener.a(new JSONObject(response));
		} catch (JSONException e) {
			d error = new d();
			error.c = e.getMessage();
			listener.a(error);
		}
	}
}
