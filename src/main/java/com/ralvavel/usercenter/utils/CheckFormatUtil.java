/*
 * GetMoneyInt drops the fraction toward zero, so 12.99 gives 12 and -3.7 gives -3; null or text
 * such as abc gives 0.
 */
package com.ralvavel.usercenter.utils;

import java.math.BigDecimal;

public class CheckFormatUtil {

	/** The whole part of a money text; 0 when it is no number. */
	public static int GetMoneyInt(String money) {
		try {
			return new BigDecimal(money.trim()).intValue();
		} catch (Exception e) {
			return 0;
		}
	}
}
