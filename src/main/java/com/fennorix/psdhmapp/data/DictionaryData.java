/*
 * Resolves dictionary values by their second code. It checks a 50-entry StringCache shared by all
 * instances first, then falls back to the LitePal Dictionary rows that save writes.
 */
package com.fennorix.psdhmapp.data;

import android.content.Context;

import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.data.cache.StringCache;
import com.fennorix.psdhmapp.entity.Dictionary;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DictionaryData {

	/**
	 * The context is ignored; all state lives in the static cache.
	 */
	public DictionaryData(Context context) {
	}

	private static StringCache cache = new StringCache(50);

	public void save(List<Dictionary> list) {

		DataSupport.saveAll(list);
	}

	public String getDicValue(String code) {
		String val="";
		if (Util.isEmpty(code)) {
			val = "";
		} else {
			val = cache.get(code);
			if (Util.isEmpty(val)) {
				// On a cache miss, the first matching row's secondCodeValue is both cached and
				// returned. No match returns "" and caches nothing, so the query runs again on
				// every later call for that code.
				List<Dictionary> list = DataSupport.where(" secondCode = ?", code).find(Dictionary.class);
				if (list == null || Util.isEmpty(list)) {
					val = "";
				} else {
					Dictionary dic = list.get(0);
					cache.put(code, dic.getSecondCodeValue());
					val = dic.getSecondCodeValue();
				}
			}
		}
		return val;
	}
}
