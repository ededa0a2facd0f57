/*
 * Stand-in for the billing SDK core's PurchaseCode_, which ships with that SDK and can't be had
 * here: it keeps the reasons that addReason gave, keyed by code, and has no others.
 */
package mm.purchasesdk.core;

import java.util.HashMap;

public class PurchaseCode_ {
	private static HashMap<String, String> reasons = new HashMap<String, String>();

	public static String getReason(String code) {
		return reasons.get(code);
	}

	public static String getReasonMsg(String code) {
		return reasons.get(code);
	}

	public static void addReason(String code, String msg) {
		reasons.put(code, msg);
	}
}
