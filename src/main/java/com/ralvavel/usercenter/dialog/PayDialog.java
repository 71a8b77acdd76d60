/*
 * Runs a purchase for one goods id. Show builds the order serial from a user and channel prefix
 * plus a caller-given or random 32-digit suffix, works out the price, and then picks a payment
 * path by type. The third-party and phone-fee paths both pass a parameter map to MyEPay and turn
 * its result into a PayResultEntity for the PayListener, along with a behaviour log entry. The
 * default path checks the stored login flag and, when logged in, asks the server for the account
 * balance. A large enough balance opens BalancePayDialog; a low balance or any failure falls back
 * to phone-fee payment. Every path reads the fields Show sets, so Show must run first.
 */
package com.ralvavel.usercenter.dialog;

import android.app.Activity;

import com.ralvavel.netframework.OkHttpUtils;
import com.ralvavel.netframework.callback.JsonCallback;
import com.ralvavel.netframework.utils.L;
import com.ralvavel.usercenter.PlatmInfo;
import com.ralvavel.usercenter.Url;
import com.ralvavel.usercenter.ZHLogin;
import com.ralvavel.usercenter.entity.GameTotalGoogsInfo;
import com.ralvavel.usercenter.entity.GoodInfo;
import com.ralvavel.usercenter.entity.PayResultEntity;
import com.ralvavel.usercenter.interfaces.PayListener;
import com.ralvavel.usercenter.jsonresolver.UserCenterJsonResolver;
import com.ralvavel.usercenter.jsonresolver.UserCenterParams;
import com.ralvavel.usercenter.telephoneinfo.PhoneInfo;
import com.ralvavel.usercenter.utils.CheckFormatUtil;
import com.ralvavel.usercenter.utils.ProgressDialogBuilder;
import com.ralvavel.usercenter.utils.SharedPreferencesUtil;
import com.ralvavel.usercenter.utils.ToastUtils;
import com.ralvavel.usercenter.utils.UserBehaviorUtils;
import com.zywx.myepay.MyEPay;
import com.zywx.myepay.MyEPayPayListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Response;

public class PayDialog
{
	private Activity mContext;
	private PayListener listener;
	
	/**
	 * Only the suffix part of the order number; MyEPay receives mPreSerial + mSerial, while
	 * results report just this suffix.
	 */
	private String mSerial="";
	/**
	 * Built by setPropIdAndPreSerial; if building it throws, the value from before is kept.
	 */
	private String mPreSerial;
	private String mPropID="";
	private String propName;
	
	private String price;    //任意才会指定金额
	private String mGoodName="";
	/**
	 * Price in integer units, first parsed from the price argument and then replaced by the cached
	 * goods fee when the id matches; checkPayMoney compares it with the balance.
	 */
	private int mGoodMoney=0;
	
	public PayDialog(Activity mContext, PayListener listener)
	{
		this.mContext = mContext;
		this.listener = listener;
	}
	
	/**
	 * 订单的支付流程
	 * @param propId 商品Id
	 * @param serial    流水号（若无，则自生成）
	 * @param type    1=第三方支付，2=话费支付，3=默认支付（已登录时先查余额）
	 * @param price    任意计费的金额,传空则无所谓
	 * @param name    任意计费的商品名称
	 */
	public void Show(String propId, String serial, int type, String price, String name)
	{
		// A null or empty serial gets a fresh random 32-digit one.
		if(serial!=null && !serial.equals(""))
			mSerial=serial;
		else
			mSerial=this.getSerial();
		
		this.propName=name;
		this.price=price;
		
		// Must come before getPropMoney, which matches the cached goods against mPropID.
		this.setPropIdAndPreSerial(propId);
		
		// The price argument is converted first so an any-amount order with no goods id keeps it;
		// a cached match for the id overrides it.
		mGoodMoney=CheckFormatUtil.GetMoneyInt(price);
		if(!(propId==null||propId.equals("")))
			this.getPropMoney();
		
		// 第三方支付
		if (type == 1)
		{
			// A type other than 1, 2 or 3 starts no payment and never calls the listener.
			this.thirdPay();
		}
		// 话费支付
		else if (type == 2)
		{
			this.telephonePay();
		}
		//显示支付面板
		else if(type == 3){
			this.defaultPay();
		}
	}
	
	/**
	 * 获取商品的金额；
	 */
	private void getPropMoney()
	{
		// Goods list cached in preferences; if it is absent, mGoodMoney keeps the value parsed
		// from the price argument and mGoodName stays empty.
		GameTotalGoogsInfo totalGoodInfo = (GameTotalGoogsInfo) SharedPreferencesUtil.getObject(mContext, "GAMEGOOGINFO");
		if (totalGoodInfo != null)
		{
			ArrayList<GoodInfo> goodList = totalGoodInfo.getGoodList();
			for (int i = 0; i < goodList.size(); i++)
			{
				GoodInfo goodInfo = goodList.get(i);
				// The loop does not stop at the first hit, so the last matching entry wins: two
				// entries for "P1" with fees "6" then "10" leave mGoodMoney at 10.
				if (goodInfo.getPropCode().equals(mPropID))
				{
					// A fee that is not an integer throws NumberFormatException, which is not
					// caught here and leaves Show.
					mGoodMoney=Integer.parseInt(goodInfo.getPropFee());
					mGoodName=goodInfo.getPropName();
				}
			}
		}
	}
	
    /**
     * 获取传递过来的商品Id
     * @param propId 商品Id
     */
    private void setPropIdAndPreSerial(String propId)
    {
    	this.mPropID=propId;
    	try {
			// Example: userId "42", chanAppVerSeq "7", propId "P1" gives "m42-7-P1-"; with no id
			// it gives "m42-7-00-".
			if (mPropID != null && !mPropID.equals(""))// 判断商品id不为空
				this.mPreSerial = "m" + ZHLogin.userInfo.getUserId() + "-" + PlatmInfo.chanAppVerSeq + "-" + mPropID + "-";// 拼接流水号
			else
				this.mPreSerial = "m" + ZHLogin.userInfo.getUserId() + "-" + PlatmInfo.chanAppVerSeq + "-00-";
			L.e("perSerial", mPreSerial);
		} catch (Exception e) {
			e.printStackTrace();
		}

    }
    
    /**
     * 第三方支付方式
     */
    private void thirdPay()
    {
    	// With no network only a toast is shown; the listener gets no callback.
    	if (!PhoneInfo.isNetworkAvailable(mContext))
        {
            ToastUtils.showShort(mContext, "网络不给力哦！");
        }
        else
        {
        	// 不为空才能发送
            if (mSerial != null){
            	// Full order number sent to MyEPay, for example "m42-7-P1-" followed by 32 digits.
            	String serial = mPreSerial + mSerial;

            	Map<String, Object> map = new HashMap<String, Object>();
            	map.put("activity", mContext);// 上下文
            	map.put("propID", mPropID);// 道具id
            	map.put("showResult", true);// 是否显示结果
            	map.put("serial", serial);// 单机交易流水号
            	map.put("propPrice", price);// 任意金额计费方式，该参数只针对任意金额浮点数计费方式有效。
            	map.put("screenOrientation", 1);// 屏幕方向
            	map.put("usePhoneFee", false);// 话费优先支付
            	
            	L.e("支付信息", mPropID+"=="+serial);
        		MyEPay.getInstance().startPay(mContext, map, new MyEPayPayListener()
        		{
        			@Override
        			public void onPayFinished(int type, String desc, int payType)
        			{
        				// Mirrors the outcome for the behaviour log: 0 for success, 1 for failure,
        				// logged with the raw result type as the code.
        				int behaveResult=0;
        				PayResultEntity payResultEntity=new PayResultEntity();
        				// Only a result type of 0 counts as success; every other value goes to
        				// onPayFailure with the same fields filled.
        				if(type==0){
        					payResultEntity.setPropId(mPropID);
        					// The result carries only the random suffix, not the prefixed serial
        					// that MyEPay was given.
        					payResultEntity.setSerial(mSerial);
        					payResultEntity.setState(type+"");
        					payResultEntity.setGoodsMoney(mGoodMoney);
        					payResultEntity.setType(payType);
        					payResultEntity.setChanAppVerSeq(PlatmInfo.chanAppVerSeq);
        					behaveResult=0;
        					listener.onPaySuccess(payResultEntity);
        				}else{
        					payResultEntity.setPropId(mPropID);
        					payResultEntity.setSerial(mSerial);
        					payResultEntity.setState(type+"");
        					payResultEntity.setType(payType);
        					payResultEntity.setGoodsMoney(mGoodMoney);
        					payResultEntity.setChanAppVerSeq(PlatmInfo.chanAppVerSeq);
        					behaveResult=1;
        					listener.onPayFailure(payResultEntity);
        				}
        				UserBehaviorUtils.behaveAddPay(mContext, behaveResult, type+"");
        			}
        		});
        	}
        }
    }
    
    /**
     * 话费支付方式
     */
    private void telephonePay()
    {
    	if (!PhoneInfo.isNetworkAvailable(mContext))
        {
            ToastUtils.showShort(mContext, "网络不给力哦！");
        }
        else
        {
        	// 不为空才能发送
            if (mSerial != null){
            	String serial = mPreSerial + mSerial;

            	Map<String, Object> map = new HashMap<String, Object>();
            	map.put("activity", mContext);// 上下文
            	map.put("propID", mPropID);// 道具id
            	map.put("showResult", true);// 是否显示结果
            	map.put("serial", serial);// 单机交易流水号
            	map.put("propPrice", price);// 任意金额计费方式，该参数只针对任意金额浮点数计费方式有效。
            	map.put("screenOrientation", 1);// 屏幕方向
            	// Apart from this flag and the added propName, the request matches thirdPay's.
            	map.put("usePhoneFee", true);// 话费优先支付
            	map.put("propName", propName);
            	L.e("传入的支付参数==========》", "道具Id="+mPropID+"，序列号="+serial+",任意金额="+price+",产品名="+propName);
        		MyEPay.getInstance().startPay(mContext, map, new MyEPayPayListener()
        		{
        			@Override
        			public void onPayFinished(int type, String desc, int payType)
        			{
        				int behaveResult=0;
        				PayResultEntity payResultEntity=new PayResultEntity();
        				L.e("dev支付结果=================》", type+"状态"+desc+"ddd"+payType);
        				if(type==0){
        					payResultEntity.setPropId(mPropID);
        					payResultEntity.setSerial(mSerial);
        					payResultEntity.setState(type+"");
        					payResultEntity.setType(payType);
        					payResultEntity.setGoodsMoney(mGoodMoney);
        					payResultEntity.setChanAppVerSeq(PlatmInfo.chanAppVerSeq);
        					behaveResult=0;
        					listener.onPaySuccess(payResultEntity);
        				}else{
        					payResultEntity.setPropId(mPropID);
        					payResultEntity.setSerial(mSerial);
        					payResultEntity.setState(type+"");
        					payResultEntity.setType(payType);
        					payResultEntity.setGoodsMoney(mGoodMoney);
        					payResultEntity.setChanAppVerSeq(PlatmInfo.chanAppVerSeq);
        					behaveResult=1;
        					listener.onPayFailure(payResultEntity);
        				}
        				UserBehaviorUtils.behaveAddPay(mContext, behaveResult, type+"");
        			}
        		});
        	}
        }
    }
    
    private void defaultPay()
    {
    	// 判断用户是否登录
		boolean isLogined = SharedPreferencesUtil.getValue(mContext, "isLogin", false);
		// Reads the "isLogin" flag that QuickRegisterDialog stores after a successful SMS login;
		// without it the balance query is skipped.
		if(!isLogined)
		{
			this.telephonePay();
		}
		else
		{
			// 查询金额
			checkPayMoney();
		}
    }
    
    
    /**
     * 请求网络查询余额
     */
    private void checkPayMoney()
    {
    	// Unlike the other failures below, no network ends the flow here without falling back to
    	// phone-fee payment.
    	if (!PhoneInfo.isNetworkAvailable(mContext))
    	{
    		ToastUtils.showShort(mContext, "网络不给力哦！");
    		return;
    	}
    	
    	// Both callbacks dismiss this dialog before they choose the next path.
    	ProgressDialogBuilder.buildProgressDialog(mContext, "正在查询余额...");
    	String url=Url.getAccountMonery;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("platId", "1");
		map.put("userId", ZHLogin.userInfo.getUserId());
		map.put("chanAppVerSeq", PlatmInfo.chanAppVerSeq);
		map.put("token", ZHLogin.userInfo.getToken());
		L.e("查询余额-->url", url);

		OkHttpUtils
		.post(url)
		.postJson(UserCenterParams.Params(map))
		.execute(new JsonCallback<String>(String.class)
		{
			@Override
			public void onErrorResponse(Response call, Exception e)
			{
				ProgressDialogBuilder.dismissProgressDialog();
				// A failed balance query falls back to phone-fee payment before the error is
				// logged.
				telephonePay();
				if (e != null)
				{
					L.e("失败","e" + e.toString());
				}

				if (call != null)
				{
					try
					{
						// The response body is read once, only for logging.
						L.e("失败",call.body().string());
					}
					catch (IOException e1)
					{
						e1.printStackTrace();
					}
				}
			}

			@Override
			public void onSuccessResponse(String result)
			{
				ProgressDialogBuilder.dismissProgressDialog();
				String money=UserCenterJsonResolver.getAccountMoney(result);
				L.e("剩余余额", money+"=="+mGoodMoney);
				 // A balance that cannot be read from the reply also falls back to phone-fee
				 // payment.
				 if(money!=null){
					 int lastFee=CheckFormatUtil.GetMoneyInt(money);
					 // Example: mGoodMoney 600 and balance 500 goes to telephonePay, while balance
					 // 800 opens BalancePayDialog with lastFee 800. A price of 0 or less means the
					 // amount is unknown, so the balance is never used for it.
					 if(mGoodMoney<=0||lastFee<mGoodMoney){
						 telephonePay();
					 }else{
						 BalancePayDialog balanceDialog=new BalancePayDialog(mContext, lastFee, mPropID, mSerial, mGoodMoney, listener);
						 balanceDialog.show();
					 }
				 }else{
					 telephonePay();
				 }
			 }
		});
    }
    
	/**
	 * 获取随机字符
	 */
    public  String getSerial()
    {
    	// Each of the 32 positions is nextInt(10) + 0, a digit from 0 to 9. Leading zeros are kept
    	// because the result stays a String.
    	int min=0;
		int max=9;
		int randNum;
		Random random = new Random();  
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<32; i++)
		{
			randNum = random.nextInt(max-min+1) + min;
			sb.append(randNum);
		}
		return sb.toString();     
    }
}
