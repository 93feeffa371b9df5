/*
 * Wraps the analytics library's event call behind a lazily created singleton. It fills in the
 * application context and an empty attribute map when the caller gives none, and prints and
 * swallows any exception.
 */
package com.rentalix.mianju.utils;

import android.content.Context;

import com.rentalix.mianju.app.MiChatApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengMobClickAgent {

	private static UmengMobClickAgent umengMobClickAgent = null;

	private UmengMobClickAgent() {

	}

	/**
	 * Builds a one-entry attribute map for the two-argument OnEvent.
	 */
	public static HashMap<String, String> newHashMap(String key, String value) {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put(key, value);
		return hashMap;
	}

	public static UmengMobClickAgent getInstance() {
		if (umengMobClickAgent == null) {
			// Double-checked creation, so two threads arriving together still end up with a single
			// instance.
			synchronized (UmengMobClickAgent.class) {
				if (umengMobClickAgent == null) {
					umengMobClickAgent = new UmengMobClickAgent();
				}
			}
		}
		return umengMobClickAgent;
	}

	public void OnEvent(String event_id) {
		OnEvent(null, event_id, null);
	}

	public void OnEvent(String event_id, HashMap<String, String> key_map) {
		OnEvent(null, event_id, key_map);
	}

	private void OnEvent(Context context, String event_id, HashMap<String, String> map) {
		try {
			MobclickAgent.onEvent(context == null ? MiChatApplication.getContext() : context, event_id, map == null ? new HashMap<String, String>() : map);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
