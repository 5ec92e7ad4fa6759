/*
 * Maps emoticon codes "[e1]" through "[e90]" to drawable ids found by name through ResourceUtils.
 * It also keeps the same pairs, in the same order, as a list of Expression objects for display.
 */
package com.fennorix.psdhmapp.util;

import android.content.Context;

import com.fennorix.android.util.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExpressionUtil {

	private List<Expression> datas = new ArrayList<Expression>();
	
	/**
	 * A LinkedHashMap keeps insertion order, so datas runs from e1 to e90.
	 */
	private Map<String,Integer> expressions = new LinkedHashMap<String,Integer>();
	
	public ExpressionUtil(Context context) {
		for(int index=1;index<=90;index++) {
			expressions.put("[e"+index+"]",ResourceUtils.getDrawableId(context, "e"+index));
		}
		for (Map.Entry<String, Integer> entry : expressions.entrySet()) {
			Expression expression = new Expression();
			expression.setCode(entry.getKey());
			expression.setId(entry.getValue());
			datas.add(expression);
		}
	}

	public List<Expression> getExpressionsDatas(){
		return datas;
	}

	/**
	 * An empty or unknown key returns 0. For example, "[e3]" gives the id of drawable e3, and
	 * "[e91]" gives 0.
	 */
	public int getExpressions(String key) {
		int resource = 0;
		if (!Util.isEmpty(key)) {
			if (expressions.containsKey(key)) {
				resource = expressions.get(key);
			}
		}
		return resource;
	}
}
