/*
 * Offers to pay a prop's price from the account balance. show opens a dialog that cannot be
 * cancelled, so the user must press one of its two buttons. Paying posts the order to the server,
 * and answer tells the PayListener the outcome and reports it through UserBehaviorUtils. Every
 * path (cancel, failed request or server answer) ends in exactly one call to answer.
 */
package com.ralvavel.usercenter.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ralvavel.netframework.OkHttpUtils;
import com.ralvavel.netframework.callback.JsonCallback;
import com.ralvavel.usercenter.PlatmInfo;
import com.ralvavel.usercenter.Url;
import com.ralvavel.usercenter.ZHLogin;
import com.ralvavel.usercenter.entity.PayResultEntity;
import com.ralvavel.usercenter.interfaces.PayListener;
import com.ralvavel.usercenter.jsonresolver.UserCenterJsonResolver;
import com.ralvavel.usercenter.jsonresolver.UserCenterParams;
import com.ralvavel.usercenter.utils.UserBehaviorUtils;

import java.util.HashMap;

import okhttp3.Response;

/**
 * Shows the balance and the price; confirming pays from the balance through the server.
 */
public class BalancePayDialog {
	private Activity mContext;
	/**
	 * mBalance is only displayed; nothing here compares it with mPrice.
	 */
	private int mBalance;
	private String mPropID;
	private String mSerial;
	private int mPrice;
	private PayListener listener;

	public BalancePayDialog(Activity context, int balance, String propId, String serial, int price, PayListener listener) {
		this.mContext = context;
		this.mBalance = balance;
		this.mPropID = propId;
		this.mSerial = serial;
		this.mPrice = price;
		this.listener = listener;
	}

	public void show() {
		new AlertDialog.Builder(mContext)
				.setMessage("余额：" + mBalance + "\n价格：" + mPrice)
				.setCancelable(false)
				.setPositiveButton("余额支付", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						pay();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						answer(false);
					}
				})
				.create().show();
	}

	private void pay() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("platId", "1");
		map.put("userId", ZHLogin.userInfo.getUserId());
		map.put("chanAppVerSeq", PlatmInfo.chanAppVerSeq);
		map.put("token", ZHLogin.userInfo.getToken());
		map.put("propId", mPropID);
		map.put("serial", mSerial);
		// price goes in as an int, so the JSON body carries it as a number, while platId is the
		// text 1.
		map.put("price", mPrice);
		OkHttpUtils.post(Url.balancePay).postJson(UserCenterParams.Params(map))
				.execute(new JsonCallback<String>(String.class) {
					@Override
					public void onErrorResponse(Response call, Exception e) {
						answer(false);
					}

					@Override
					public void onSuccessResponse(String result) {
						// A payment counts as made only when the answer's code is 10000 and its
						// info status is 1, since getAccountMoney returns null otherwise. A 2xx
						// answer with any other status counts as a failure.
						answer(UserCenterJsonResolver.getAccountMoney(result) != null);
					}
				});
	}

	/** Answers the listener as PayDialog does. */
	private void answer(boolean paid) {
		PayResultEntity payResultEntity = new PayResultEntity();
		payResultEntity.setPropId(mPropID);
		payResultEntity.setSerial(mSerial);
		// State 0 means paid and 1 means not paid. The same values go to behaveAddPay below:
		// result 0 with code 0 when paid, and result 1 with code 1 when not.
		payResultEntity.setState(paid ? "0" : "1");
		payResultEntity.setGoodsMoney(mPrice);
		payResultEntity.setChanAppVerSeq(PlatmInfo.chanAppVerSeq);
		if (paid)
			listener.onPaySuccess(payResultEntity);
		else
			listener.onPayFailure(payResultEntity);
		UserBehaviorUtils.behaveAddPay(mContext, paid ? 0 : 1, paid ? "0" : "1");
	}
}
