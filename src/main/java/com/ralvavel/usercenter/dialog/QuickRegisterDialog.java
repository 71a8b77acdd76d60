/*
 * Logs in by SMS. Creating the object at once sends an encrypted SMS to the port of the SIM's
 * carrier on a background thread, waits five seconds, then asks the server through the
 * quick-register URL to confirm the request tied to the static uuid. The server reply fills
 * ZHLogin.userInfo, and on state 1 the user and the login flags are saved to preferences. Every
 * outcome ends in stopProgress, which completes the progress bar and posts the state code to
 * mHandler. There, 1 becomes onSuccess and any other code becomes onFailure with that code.
 * GenSMSBody sets the uuid, so it must run before checkSmsByInternet.
 */
package com.ralvavel.usercenter.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ralvavel.netframework.OkHttpUtils;
import com.ralvavel.netframework.callback.JsonCallback;
import com.ralvavel.netframework.utils.CryptDataUtils;
import com.ralvavel.netframework.utils.L;
import com.ralvavel.usercenter.PlatmInfo;
import com.ralvavel.usercenter.TerminalInfo;
import com.ralvavel.usercenter.Url;
import com.ralvavel.usercenter.ZHLogin;
import com.ralvavel.usercenter.interfaces.LoginListener;
import com.ralvavel.usercenter.jsonresolver.UserCenterJsonResolver;
import com.ralvavel.usercenter.jsonresolver.UserCenterParams;
import com.ralvavel.usercenter.telephoneinfo.ISmsResult;
import com.ralvavel.usercenter.telephoneinfo.PhoneInfo;
import com.ralvavel.usercenter.telephoneinfo.SmsHandler;
import com.ralvavel.usercenter.utils.SharedPreferencesUtil;
import com.ralvavel.usercenter.utils.UserBehaviorUtils;
import com.zhrt.qing.crypto.QingCrypto;

import java.util.HashMap;

import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 短信认证流程
 *
 */
public class QuickRegisterDialog
{
	private final static String TAG = "QicuckRegisterDialog";
	private static boolean mIsrun = false;
	private static String msgBody;
	/**
	 * Shared by all instances: GenSMSBody writes it into the SMS, and checkSmsByInternet later
	 * sends it as reqId, so the two must pair up.
	 */
	private static String uuid;
	private Context mContext;
	private int oritention;
	private CircleProgressDialog circleProgressDialog;
	private LoginListener callBack;
	private Boolean mNeedProgressDialog = true;
	
	/**
	 * Gets the state codes from stopProgress as msg.what. It closes the progress dialog before the
	 * listener is called.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// 关闭进度条
			circleProgressDialog.dismiss();
			switch (msg.what)
			{
			case 1:
				callBack.onSuccess(ZHLogin.userInfo);
				break;
			default:
				callBack.onFailure(msg.what);
				break;
			}
		}
	};

	/**
	 * The fields are set before getSms because the worker thread reads mContext and callBack.
	 */
	public QuickRegisterDialog(Context context, int oritention,
			LoginListener callBack, Boolean mNeedProgressDialog)
	{
		L.e("短信认证登录流程", "------------------");
		this.mContext = context;
		this.callBack = callBack;
		this.mNeedProgressDialog = mNeedProgressDialog;
		this.oritention = oritention;

		getSms();
	}
	
	/**
	 * This constructor leaves oritention at 0 and mNeedProgressDialog at true.
	 */
	public QuickRegisterDialog(Context context, LoginListener callBack)
	{
		this.mContext = context;
		this.callBack = callBack;

		getSms();
	}
	
	public void setmNeedProgressDialog(Boolean mNeedProgressDialog)
	{
		this.mNeedProgressDialog = mNeedProgressDialog;
	}


	/**
	 * 发送短信
	 */
	private void getSms()
	{

		// Runs only when ShowZHSMSLogin is "1"; otherwise onFailure(3004) is called at once, with
		// no progress dialog.
		if ("1".equals(PlatmInfo.ShowZHSMSLogin))
		{
			mIsrun = true;
			try
			{
				// mContext must be an Activity, since it is cast here and again in every
				// stopProgress call.
				circleProgressDialog = new CircleProgressDialog((Activity) mContext, 1, oritention, callBack);
				circleProgressDialog.show();

				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						// 回调，注册短信
						QuickRegisterDialog.SMSRegist(mContext, new ISmsResult()
						{
							@Override
							public void smsCallback(boolean isSuccess)
							{
								if (isSuccess)
								{
									ZHLogin.code="1201";// 给服务发短信成功
									ZHLogin.behaveResult=0;
									UserBehaviorUtils.behaveAddSms(mContext , ZHLogin.behaveResult , ZHLogin.code);
									try
									{
										// The fixed five-second wait gives the SMS time to reach
										// the server before verification asks about it.
										Thread.sleep(5000);
									}
									catch (InterruptedException e)
									{
										e.printStackTrace();
									}
									// 发送短信成功后去网络校验
									synchronized (QuickRegisterDialog.class)
									{
										checkSmsByInternet();// 短信认证登录
									}

								}
								else
								{
									// A failed send, including when there is no carrier port, ends
									// in onFailure(1202).
									stopProgress((Activity) mContext, 1202);
									ZHLogin.code="1202";// 给服务发短信失败
									ZHLogin.behaveResult=1;
									UserBehaviorUtils.behaveAddSms(mContext , ZHLogin.behaveResult , ZHLogin.code);
								}
							}
						});
					}
				}).start();
			}
			catch (Exception e)
			{
				stopProgress((Activity) mContext, 1203);
				L.e("异常处理", "=============>");
			}
		}
		else
		{
			callBack.onFailure(3004);
		}
	}



	/**
	 * 执行校验
	 */
	public void checkSmsByInternet()
	{
		// 判断是否有网络
		if (!PhoneInfo.isNetworkAvailable(mContext, 0x0d))
		{
			L.e(TAG, "短信校验没有网络");
			stopProgress((Activity) mContext, 2);
		}
		else
		{
			String url = Url.getQuickRegistUrl;
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("platId", "1");
			map.put("userId", ZHLogin.userInfo.getUserId());
			map.put("chanAppVerSeq", PlatmInfo.chanAppVerSeq);
			map.put("imei", TerminalInfo.imei);
			// Must be the same uuid that went into the SMS body, so the server can match this
			// request to the message.
			map.put("reqId", uuid);

			L.e("quickregisturl============>", url);

			OkHttpUtils
			.post(url)
			.postJson(UserCenterParams.Params(map))
			.execute(new JsonCallback<String>(String.class)
			{
				@Override
				public void onErrorResponse(Response call, Exception e)
				{
					stopProgress((Activity) mContext, 2);
					ZHLogin.code="1302"; //短信校验失败
					ZHLogin.behaveResult=1;// 短信登录失败
					 UserBehaviorUtils.behaveAddSmsLogin(mContext,ZHLogin.behaveResult,ZHLogin.code);
				}

				@Override
				public void onSuccessResponse(String result)
				{
					// 校验用户数据
					UserCenterJsonResolver.GetLoginData(ZHLogin.userInfo, result);
					// State 1 is success; any other value is saved as the behaviour code and
					// passed on to onFailure.
					int responseStatus = ZHLogin.userInfo.getState();
					if (responseStatus == 1)
					{
						// Saving the user and the isLogin flag is what lets PayDialog.defaultPay
						// treat the user as logged in.
						SharedPreferencesUtil.saveObject(mContext, "UserInfo", ZHLogin.userInfo);
						SharedPreferencesUtil.putValue(mContext, "isLogin", true);
						SharedPreferencesUtil.putValue(mContext, "UserType", ZHLogin.userInfo.getFromFlag());
						ZHLogin.code=responseStatus+"";//登录成功
						ZHLogin.behaveResult=0;//登录成功
					}
					else
					{
						ZHLogin.code=responseStatus+"";//登录失败
						ZHLogin.behaveResult=1;//登录失败
					}
					UserBehaviorUtils.behaveAddSmsLogin(mContext,ZHLogin.behaveResult,ZHLogin.code);
					stopProgress((Activity) mContext, responseStatus);
				}
			});
		}
	}
	
	/*
	 * 关闭进度条
	 */
	public void stopProgress(Activity activity, int state)
	{
		// The bar is filled first, and the state is posted one second later so the finished bar is
		// seen before the handler closes the dialog.
		circleProgressDialog.setProgress(100);
		mHandler.sendEmptyMessageDelayed(state, 1000);
	}

	/**
	 * 回调，注册短信
	 */
	private static void SMSRegist(Context context,ISmsResult res)
	{
		SmsHandler smsHandler;
		// Picks the port from the SIM carrier; an empty result means no SMS is sent and the
		// callback reports failure.
		String teleNum = SMSNum();
		if (TextUtils.isEmpty(teleNum))
		{
			res.smsCallback(false);
			return;
		}
		try
		{
			// GenSMSBody also makes a new uuid, so each send replaces the request id used for
			// verification.
			msgBody = GenSMSBody();

			smsHandler = new SmsHandler(context);
			smsHandler.setIResult(res);
			// Sends through the first SIM; SmsHandler reports the result through the ISmsResult
			// set just above.
			smsHandler.sendSms(teleNum, msgBody, PhoneInfo.Sim[0], true);
		}
		catch (Exception e)
		{
			res.smsCallback(false);
			return;
		}
	}

	public static String GenSMSBody()
	{
		uuid=PhoneInfo.getUUID();// 生成一个一次性的uuid
		// Plain text layout: userId|chanAppVerSeq|uuid|imei, encrypted by EnCodeData before
		// sending.
		String msgOrgBody = ZHLogin.userInfo.getUserId() + "|" + PlatmInfo.chanAppVerSeq + "|"
				+ uuid + "|" + TerminalInfo.imei;
		L.e(TAG, "短信加密内容：" + msgOrgBody);
		return EnCodeData(msgOrgBody);
	}

	/**
	 * 用平台密钥加密数据，并在前面加上短信标签。
	 */
	private static String EnCodeData(String orgdata)
	{
		// The output is the SMS sign, a "|", then the Base64 text of the encrypted body with no
		// line breaks.
		String encodeData = PlatmInfo.smsCenterSign + "|";
		L.e(TAG, "短信加密标签：" + PlatmInfo.smsCenterSign);
		String strBase64 = "";
		QingCrypto qingCrypto;
		try
		{
			// 先检测是否无密钥
			if(TextUtils.isEmpty(PlatmInfo.platKey)){
				PlatmInfo.platKey="YOUR_PLAT_KEY";
			}
			// getBytes with no charset uses the platform default for both key and body.
			byte[] bKey = PlatmInfo.platKey.getBytes();

			byte[] bBody = orgdata.getBytes();
			qingCrypto = new QingCrypto();
			byte[] encode = qingCrypto.fileEncode(bBody, bKey);
			byte[] base64Out = Base64.encode(encode, Base64.NO_WRAP);
			strBase64 = new String(base64Out);
			encodeData += strBase64;
		}
		catch (Exception e)
		{
			// On any encryption failure the whole result is empty, so not even the sign is sent.
			encodeData = "";
			e.printStackTrace();
		}
		return encodeData;
	}

	private static String SMSNum()
	{
		String smsNum = null;
		try
		{
			// Set to empty before parsing, so a bad or missing operator value returns "" rather
			// than null.
			smsNum = "";
			// Operator 1 maps to the cmcc port, 2 to cucc and 3 to ctcc; any other value leaves
			// the number empty.
			switch (Integer.parseInt(PhoneInfo.Sim[0].operators))
			{
			case 1:
				smsNum = PlatmInfo.cmccPort;
				break;
			case 2:
				smsNum = PlatmInfo.cuccPort;
				break;
			case 3:
				smsNum = PlatmInfo.ctccPort;
				break;
			default:
				break;

			}
		}
		catch (Exception e)
		{
		}
		return smsNum;
	}

	/**
	 * 执行post提交动作
	 */
	public synchronized static String postUncodeData(String url, byte[] sendJosn)
	{
		Log.e(TAG, "url:" + url);
		HttpPost httpPost = null;
		HttpResponse httpResponse = null;
		HttpClient httpClient = null;

		try
		{
			// Posts the raw bytes as the request body. Only status 200 returns a body, decoded by
			// CryptDataUtils.DecCodeData; any other status or an exception returns null. The
			// synchronized static modifier lets only one such call run at a time.
			httpPost = new HttpPost(url);
			ByteArrayEntity arrayEntity = new ByteArrayEntity(sendJosn);
			httpPost.setEntity(arrayEntity);
			httpClient = new DefaultHttpClient();
			httpResponse = httpClient.execute(httpPost);
			Log.e(TAG, "返回码：" + httpResponse.getStatusLine().getStatusCode());
			if (httpResponse.getStatusLine().getStatusCode() == 200)
			{
				// 如果状态码为200 获取返回内容
				String reponseData = EntityUtils
						.toString(httpResponse.getEntity());
				// 关闭连接
				httpClient.getConnectionManager().shutdown();
				return CryptDataUtils.DecCodeData(reponseData.getBytes());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// 关闭连接
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
			Log.e(TAG, "异常" + e.toString());

		}
		// 关闭连接
		if (httpClient != null)
			httpClient.getConnectionManager().shutdown();
		return null;
	}

	public int getQuickRegistData(String responseJsonStr)
	{
		// Parses a reply like {"code":"10000","info":"{\"status\":\"1\",...}"}, where info is a
		// JSON string that is parsed a second time. Empty input, a code other than "10000", or any
		// parse error gives -1.
		int status = -1;
		try
		{
			if (TextUtils.isEmpty(responseJsonStr))
				status = -1;
			else
			{
				L.e("返回的数据", responseJsonStr);
				JSONObject jsonObject = new JSONObject(responseJsonStr);
				if (jsonObject.getString("code").equals("10000"))
				{
					String info = jsonObject.getString("info");
					JSONObject responseJson = new JSONObject(info);
					status = Integer.parseInt(responseJson.getString("status"));
					L.e("responseStatus", status + "");

					// Only status 1 or 10106 updates the user: userId is replaced only when the
					// reply gives a non-empty one, the token is always replaced, and the user is
					// saved.
					if (1 == status || 10106 == status)
					{
						// 获取返回的token值,userId,和其他信息
						String struserId = responseJson.getString("userId");
						if (!(struserId == null || struserId.equals("")))
							ZHLogin.userInfo.setUserId(struserId);

						ZHLogin.userInfo.setToken(responseJson
								.getString("token"));
						SharedPreferencesUtil.saveObject(mContext, "UserInfo", ZHLogin.userInfo);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			status = -1;
		}
		return status;
	}
}
