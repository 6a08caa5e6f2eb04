/*
 * Collects the fixed values other classes share: preference and intent keys, two storage file
 * names, binding status strings, integer length thresholds, view-type and sort-order codes, and an
 * ordered table of color resource ids. Nothing here is computed, so each value can be changed in
 * one place. Keys that hold the same string map to one stored entry.
 */
package com.galmenia.gamewallet.constants;

import com.galmenia.gamewallet.R;

public class AppConstants {

	public static final String FORGET_MOBILE_PHONE_KEY = "forget_mobile_phone";
	public static final String FORGET_MOBILE_PHONE_ALT_KEY = "forget_mobile_phone";
	
	public static final String SEARCH_KEY_NAME = "search_key";

	public static final String USER_DB_FILE = "ur.sdf";
	public static final String WALLET_DB_FILE = "wallert.sdf";
	
	public static final String TOKEN_VALUE = "YOUR_API_TOKEN";
	
	public static final String BINDED_STATUS = "binded";

	public static final String UNBIND_STATUS = "unbind";

	public static final String SEND_ACCOUNT_PWD_KEY = "send_account_pwd";

	public static final String SEND_MOBILE_PHONE_KEY = "send_mobile_phone";

	public static final String BALANCE_KEY = "balance";

	public static final int LENGTH_SHORT = 12;
	public static final int LENGTH_MEDIUM = 15;
	public static final int LENGTH_XLARGE = 20;
	public static final int LENGTH_LONG = 35;

	public static final int VIEW_TYPE_ONE = 1;
	public static final int VIEW_TYPE_TWO = 2;

	public static final int SORT_ORDER_ONE = 1;
	public static final int SORT_ORDER_TWO = 2;
	public static final int SORT_ORDER_THREE = 3;

	// colors
	public static final int[] COLOR_RES_IDS = { R.color.gray, R.color.main_red_color,
		R.color.main_green_color, R.color.gray, R.color.main_yellow_color,
		R.color.main_green_color, R.color.gray, R.color.main_red_color,
		R.color.main_blue_color, R.color.main_yellow_color };
}
