package com.zywx.myepay;

/** Stand-in for the MyEPay SDK's listener: type 0 is paid, any other type is not. */
public interface MyEPayPayListener {
	void onPayFinished(int type, String desc, int payType);
}
