/*
 * Receives one payment outcome; BalancePayDialog calls exactly one of these per answer.
 */
package com.ralvavel.usercenter.interfaces;

import com.ralvavel.usercenter.entity.PayResultEntity;

public interface PayListener {
	void onPaySuccess(PayResultEntity payResult);

	void onPayFailure(PayResultEntity payResult);
}
