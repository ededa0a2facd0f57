/*
 * Defines billing result codes as string constants and forwards code-to-text lookups and
 * registrations to mm.purchasesdk.core.PurchaseCode_ through reflection. getReason, getReasonMsg
 * and addReason each resolve that class and the named method again on every call, then invoke it
 * with the caller's arguments. getDescription simply delegates to getReason. A separate static
 * statusCode string is shared by all callers and is read and written only through its getter and
 * setter, apart from any lookup.
 */
package mm.purchasesdk.core;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class PurchaseCode {
	/**
	 * Codes are decimal strings, so callers compare them as strings, not numbers. The last digit
	 * marks the same failure step across the request groups: REQ_URL_ERR ends in 1,
	 * REQ_XML_EXCPTION_ERROR in 2, REQ_HEADER_EXCPTION_ERROR in 3, RESP_XML_EXCPTION_ERROR in 4,
	 * RESP_XML_ERRORCODE_PARSE_ERR in 5 and RESP_XML_BODY_PARSE_ERR in 6. The AUTH_, BILL_,
	 * QUERY_, SMSCODE_, APPQUERY_, PAYCODEQRY_ and UNSUBS_ groups repeat this pattern under their
	 * own prefix.
	 */
	public static final String NETWOEK_ERR = "1000000";
	public static final String REQ_URL_ERR = "1000001";
	public static final String REQ_XML_EXCPTION_ERROR = "1000002";
	public static final String REQ_HEADER_EXCPTION_ERROR = "1000003";
	public static final String RESP_XML_EXCPTION_ERROR = "1000004";
	public static final String RESP_XML_ERRORCODE_PARSE_ERR = "1000005";
	public static final String RESP_XML_BODY_PARSE_ERR = "1000006";
	public static final String INVALID_SIDSIGN_ERR = "1000007";
	/**
	 * Each group's main success code ends in 0000 under the group prefix: INIT_OK is 1010000,
	 * AUTH_OK 1020000, BILL_ORDER_OK 1030000, and so on up to WEAK_INIT_OK at 1090000.
	 */
	public static final String INIT_OK = "1010000";
	public static final String NONE_NETWORK = "1010001";
	public static final String NETWORKTIMEOUT_ERR = "1010002";
	public static final String VERSION_EMPTY = "1010003";
	public static final String APPKEYID_EMPTY = "1010004";
	public static final String APPID_EMPTY = "1010005";
	public static final String LOADCHANNEL_ERR = "1010006";
	public static final String COPYRIGHT_PARSE_ERR = "1010007";
	public static final String COPYRIGHT_VALIDATE_FAIL = "1010008";
	public static final String COPYRIGHT_FILE_NOT_FOUND = "1010009";
	public static final String AUTH_OK = "1020000";
	public static final String AUTH_REQ_URL_ERR = "1020001";
	public static final String AUTH_REQ_XML_EXCPTION_ERROR = "1020002";
	public static final String AUTH_REQ_HEADER_EXCPTION_ERROR = "1020003";
	public static final String AUTH_RESP_XML_EXCPTION_ERROR = "1020004";
	public static final String AUTH_RESP_XML_ERRORCODE_PARSE_ERR = "1020005";
	public static final String AUTH_RESP_XML_BODY_PARSE_ERR = "1020006";
	public static final String AUTH_CHECKRESPONSE_ERR = "1020007";
	public static final String AUTH_PRODUCT_ERROR = "1020008";
	public static final String AUTH_CHECKCODE_ERROR = "1020009";
	public static final String AUTH_PAYCODE_STRONG_TO_WEAK = "1020010";
	public static final String AUTH_NOORDER = "1020011";
	public static final String AUTH_ALLPAYWAY_ERR = "1020012";
	public static final String AUTH_STATICMARK_FIALED = "1020013";
	public static final String BILL_ORDER_OK = "1030000";
	public static final String BILL_REQ_URL_ERR = "1030001";
	public static final String BILL_REQ_XML_EXCPTION_ERROR = "1030002";
	public static final String BILL_REQ_HEADER_EXCPTION_ERROR = "1030003";
	public static final String BILL_RESP_XML_EXCPTION_ERROR = "1030004";
	public static final String BILL_RESP_XML_ERRORCODE_PARSE_ERR = "1030005";
	public static final String BILL_RESP_XML_BODY_PARSE_ERR = "1030006";
	public static final String BILL_CHECKRESPONSE_ERR = "1030007";
	public static final String BILL_CANCEL_FAIL = "1030008";
	public static final String BILL_STATICMARK_FIALED = "1030009";
	public static final String BILL_THIRDTYPE_PAY = "1030010";
	public static final String BILL_CHECKCODE_ERROR = "1030011";
	public static final String BILL_PW_FAIL = "1030012";
	public static final String BILL_SMSCODE_ERROR = "1030013";
	public static final String BILL_DYMARK_CREATE_ERROR = "1030014";
	public static final String QUERY_OK = "1050000";
	/**
	 * Unlike its neighbours this value has three digits, so it shares no prefix with the other
	 * QUERY_ codes and a prefix test on 105 would miss it.
	 */
	public static final String QUERY_INVALID_USER = "254";
	public static final String QUERY_REQ_URL_ERR = "1050001";
	public static final String QUERY_REQ_XML_EXCPTION_ERROR = "1050002";
	public static final String QUERY_REQ_HEADER_EXCPTION_ERROR = "1050003";
	public static final String QUERY_RESP_XML_EXCPTION_ERROR = "1050004";
	/**
	 * Declared ahead of 1050005 and 1050006. Declaration order has no effect; only the string
	 * value matters.
	 */
	public static final String QUERY_CHECKRESPONSE_ERR = "1050007";
	public static final String QUERY_RESP_XML_ERRORCODE_PARSE_ERR = "1050005";
	public static final String QUERY_RESP_XML_BODY_PARSE_ERR = "1050006";
	/**
	 * The CERT_ and APPLYCERT_ constants share one range, 1100000 to 1100013, declared out of
	 * numeric order. No constant here holds 1100011.
	 */
	public static final String CERT_IMSI_ERR = "1100008";
	public static final String CERT_NETWORK_FAIL = "1100009";
	public static final String CERT_SMS_ERR = "1100010";
	public static final String CERT_REQUEST_CANCEL = "1100012";
	public static final String CERT_IAP_UPDATE = "1100013";
	public static final String APPLYCERT_IMEI_ERR = "1100000";
	public static final String APPLYCERT_APP_ERR = "1100001";
	public static final String APPLYCERT_CONFIG_ERR = "1100002";
	public static final String APPLYCERT_VALUE_ERR = "1100003";
	public static final String APPLYCERT_OTHER_ERR = "1100004";
	public static final String CETRT_SID_ERR = "1100005";
	public static final String CERT_PKI_ERR = "1100006";
	public static final String CERT_PUBKEY_ERR = "1100007";
	public static final String SMSCODE_OK = "1040000";
	public static final String SMSCODE_REQ_URL_ERR = "1040001";
	public static final String SMSCODE_REQ_XML_EXCPTION_ERROR = "1040002";
	public static final String SMSCODE_REQ_HEADER_EXCPTION_ERROR = "1040003";
	public static final String SMSCODE_RESP_XML_EXCPTION_ERROR = "1040004";
	public static final String SMSCODE_RESP_XML_ERRORCODE_PARSE_ERR = "1040005";
	public static final String SMSCODE_RESP_XML_BODY_PARSE_ERR = "1040006";
	public static final String APPQUERY_OK = "1070000";
	public static final String APPQUERY_REQ_URL_ERR = "1070001";
	public static final String APPQUERY_REQ_XML_EXCPTION_ERROR = "1070002";
	public static final String APPQUERY_REQ_HEADER_EXCPTION_ERROR = "1070003";
	public static final String APPQUERY_RESP_XML_EXCPTION_ERROR = "1070004";
	public static final String APPQUERY_RESP_XML_ERRORCODE_PARSE_ERR = "1070005";
	public static final String APPQUERY_RESP_XML_BODY_PARSE_ERR = "1070006";
	public static final String APPQUERY_RESP_PRODUCT_ERROR = "1070007";
	public static final String APPQUERY_USER_CANCAL = "1070008";
	public static final String APPQUERY_RESP_OK_PURCHASED = "1070009";
	public static final String APPQUERY_RESP_OK_NOPURCHASED = "1070010";
	/**
	 * Besides WEAK_INIT_OK, the WEAK_ group has other success-like values, WEAK_ORDER_OK (1090003)
	 * and WEAK_ORDER_OK_TIMEOUT (1090013), so a check for a 0000 ending alone misses them.
	 */
	public static final String WEAK_INIT_OK = "1090000";
	public static final String WEAK_INIT_NOT_CMCC = "1090001";
	public static final String WEAK_UNKNOWN_ERR = "1090002";
	public static final String WEAK_ORDER_OK = "1090003";
	public static final String WEAK_ORDER_OMP_ERR = "1090004";
	public static final String WEAK_BILL_CANCEL_FAIL = "1090005";
	public static final String WEAK_BILL_NOORDER = "1090006";
	public static final String WEAK_BILL_INVALID_APP = "1090007";
	public static final String WEAK_BILL_PAYCODE_ERR = "1090008";
	public static final String WEAK_BILL_PAYCODE_NULL = "1090009";
	public static final String WEAK_PRODUCTINFO_ERR = "1090010";
	public static final String WEAK_ORDER_DATA_NULL = "1090011";
	public static final String WEAK_BILL_XML_PARSE_ERR = "1090012";
	public static final String WEAK_ORDER_OK_TIMEOUT = "1090013";
	public static final String WEAK_BILL_SMS_ERR = "1090014";
	public static final String WEAK_CREATE_SMS_ERR = "1090015";
	public static final String PAYCODEQRY_OK = "1060000";
	public static final String PAYCODEQRY_REQ_URL_ERR = "1060001";
	public static final String PAYCODEQRY_REQ_XML_EXCPTION_ERROR = "1060002";
	public static final String PAYCODEQRY_REQ_HEADER_EXCPTION_ERROR = "1060003";
	public static final String PAYCODEQRY_RESP_XML_EXCPTION_ERROR = "1060004";
	public static final String PAYCODEQRY_RESP_XML_ERRORCODE_PARSE_ERR = "1060005";
	public static final String PAYCODEQRY_RESP_XML_BODY_PARSE_ERR = "1060006";
	public static final String UNSUBS_OK = "1080000";
	public static final String UNSUBS_REQ_URL_ERR = "1080001";
	public static final String UNSUBS_REQ_XML_EXCPTION_ERROR = "1080002";
	public static final String UNSUBS_REQ_HEADER_EXCPTION_ERROR = "1080003";
	public static final String UNSUBS_RESP_XML_EXCPTION_ERROR = "1080004";
	public static final String UNSUBS_RESP_XML_ERRORCODE_PARSE_ERR = "1080005";
	public static final String UNSUBS_RESP_XML_BODY_PARSE_ERR = "1080006";
	private static HashMap<String, String> mCodeInfo = null;
	/**
	 * Process-wide value shared by every caller. It changes only through setStatusCode, with no
	 * locking, so concurrent writers overwrite each other.
	 */
	private static String statusCode = "";

	/**
	 * The method is looked up by name and parameter types through reflection on the billing SDK
	 * core's PurchaseCode_.
	 * Exceptions thrown by the invoked method reach the caller wrapped in
	 * InvocationTargetException, because only the lookup and access exceptions are caught here.
	 */
	public static String getReason(String code)
			throws InvocationTargetException {
		Class clazz = null;
		try {
			// The class is looked up again on every call, with no caching. A
			// ClassNotFoundException is only printed, which leaves clazz null.
			clazz = Class
					.forName("mm.purchasesdk.core.PurchaseCode_");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		Method method = null;
		try {
			// Only a method declared directly on that class with exactly one String parameter
			// matches. Inherited methods or overloads with other parameter types are not found.
			method = clazz.getDeclaredMethod("getReason",
					new Class[] { String.class });
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		Object result = null;
		try {
			if(null == method)
				Log.e("sec", "getReasonMsg is null");
			// The Class object is passed as the receiver, which Method.invoke ignores when the
			// target is static. For an instance method the receiver does not match, and the
			// resulting IllegalArgumentException is caught, leaving result null.
			result = method.invoke(clazz,
					new Object[] { code });
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// Returns null when an access or argument check refused the invocation. A non-String
		// return value would throw ClassCastException here.
		return (String) result;
	}

	/**
	 * Follows the same reflective path as getReason but resolves the target's getReasonMsg, so the
	 * text comes from a separate target method. Nothing is shared or cached between the two calls.
	 */
	public static String getReasonMsg(String code)
			throws InvocationTargetException {
		Class clazz = null;
		try {
			clazz = Class
					.forName("mm.purchasesdk.core.PurchaseCode_");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		Method method = null;
		try {
			method = clazz.getDeclaredMethod("getReasonMsg",
					new Class[] { String.class });
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		Object result = null;
		try {
			if(null == method)
				Log.e("sec", "getReasonMsg is null");
			result = method.invoke(clazz,
					new Object[] { code });
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// Null under the same conditions as in getReason.
		return (String) result;
	}

	/**
	 * Pure alias: returns exactly what getReason returns for the code and propagates the same
	 * InvocationTargetException.
	 */
	public static String getDescription(String code)
			throws InvocationTargetException {
		return getReason(code);
	}

	/**
	 * Returns the last value stored by setStatusCode, which is independent of any code lookup.
	 */
	public static String getStatusCode() {
		return statusCode;
	}

	/**
	 * Overwrites the shared value for all callers. A null argument is stored and later returned as
	 * is.
	 */
	public static void setStatusCode(String statusCode) {
		PurchaseCode.statusCode = statusCode;
	}

	/**
	 * Registers a message for a code in the target class by reflection. The target's return value
	 * is discarded, and, as with getReason, exceptions thrown inside it arrive wrapped in
	 * InvocationTargetException.
	 */
	public static void addReason(String code, String msg)
			throws InvocationTargetException {
		Class clazz = null;
		try {
			clazz = Class
					.forName("mm.purchasesdk.core.PurchaseCode_");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		Method method = null;
		try {
			// Requires a method declared on that class taking two Strings, in the order code then
			// msg.
			method = clazz.getDeclaredMethod("addReason",
					new Class[] { String.class, String.class });
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		try {
			if(null == method)
				Log.e("sec", "addReason is null");
			// Arguments are passed in the caller's order. A static target ignores the Class
			// receiver.
			method.invoke(clazz, new Object[] { code, msg });
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
}
