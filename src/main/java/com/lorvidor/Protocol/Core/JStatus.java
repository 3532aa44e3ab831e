package com.lorvidor.Protocol.Core;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Master data shared by the screens: issues (CODE, NAME, SEPERATOR), accounts (NUMBER, NAME,
 * PASSWORD, BANK) and business (CODE, NAME). Filled at login.
 */
public class JStatus {
	private static JStatus mInstance;

	public ArrayList<HashMap<String, Object>> issues = new ArrayList<HashMap<String, Object>>();
	public ArrayList<HashMap<String, Object>> accounts = new ArrayList<HashMap<String, Object>>();
	public ArrayList<HashMap<String, Object>> business = new ArrayList<HashMap<String, Object>>();
	public String selectedIssues;

	public static synchronized JStatus shared() {
		if (mInstance == null)
			mInstance = new JStatus();
		return mInstance;
	}

	/** First issue whose CODE equals code, ignoring case and spaces; null when none. */
	public HashMap<String, Object> issuesFromCode(String code) {
		if (code == null)
			return null;
		for (HashMap<String, Object> issue : issues) {
			Object c = issue.get("CODE");
			if (c != null && c.toString().trim().equalsIgnoreCase(code.trim()))
				return issue;
		}
		return null;
	}
}
