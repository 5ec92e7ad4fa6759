// Stand-in for LitePal 1.x (org.litepal.android:core, not available here): a small working replacement of
// ClusterQuery, written from its callers: DataSupport.where(...)[.order(..)][.limit(..).offset(..)].find(Class).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

	private final String[] mConditions;
	private String mOrderBy;
	private String mLimit;
	private String mOffset;

	ClusterQuery(String[] conditions) {
		mConditions = conditions;
	}

	public ClusterQuery order(String column) {
		mOrderBy = column;
		return this;
	}

	public ClusterQuery limit(int value) {
		mLimit = String.valueOf(value);
		return this;
	}

	public ClusterQuery offset(int value) {
		mOffset = String.valueOf(value);
		return this;
	}

	/** The rows matching the condition (its ? placeholders bound to the values given after it), as models. */
	public <T> List<T> find(Class<T> modelClass) {
		String limit = mLimit == null || mOffset == null ? mLimit : mOffset + "," + mLimit;
		return DataSupport.find(modelClass, DataSupport.clause(mConditions), DataSupport.args(mConditions), mOrderBy, limit);
	}
}
