/*
 * Bridges the game's native side and a third-party platform SDK. Most public methods post work to
 * mHandler's thread and open an SDK screen there: login, account switch, payment, agreement,
 * contacts upload, share or phone binding. Listener callbacks join result fields into
 * ';'-separated strings and pass them to NativeInterface.callC under event names such as
 * loginResponse, sdkChargeOk or sdkinitok. The static isLogined flag is set by successful login
 * callbacks, cleared by logOut, and checked by showSdkLogin. Each successful login also registers
 * the user id with the Tencent push service.
 */
package com.priviren;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.ralvavel.friendscenter.activity.FriendsCenterActivity;
import com.ralvavel.personalcenter.PersonCenter;
import com.ralvavel.usercenter.PlatmInfo;
import com.ralvavel.usercenter.entity.UserInfo;
import com.ralvavel.usercenter.interfaces.LoginListener;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.zhrt.android.commonadapter.ZHCommonHandle;
import com.zhrt.android.commonadapter.ZHGMServerSDK;
import com.zhrt.android.commonadapter.ZHOpenLoginManager;
import com.zhrt.android.commonadapter.ZHSharedHandle;
import com.zhrt.android.commonadapter.ZHStoreKit;
import com.zhrt.android.commonadapter.entities.PayResult;
import com.zhrt.android.commonadapter.entities.ZHBindPhoneRes;
import com.zhrt.android.commonadapter.entities.ZHLoginRes;
import com.zhrt.android.commonadapter.entities.ZHSDKInitialRes;
import com.zhrt.android.commonadapter.entities.ZHUserLoginInfo;
import com.zhrt.android.commonadapter.listeners.ICommonListener;
import com.priviren.biscuit.Bubble;

public class SdkUtils {

	/**
	 * Shared by every instance: set true by the three successful login callbacks, cleared only by
	 * logOut, and read by showSdkLogin.
	 */
	static boolean isLogined = false;
	/**
	 * Overwritten by the init callback before its result code is checked, so a failed init also
	 * replaces it.
	 */
	static String chanAppVer="";
    /**
     * Public and static, so it can be changed before setMsgTag or delMsgTag to act on another tag.
     */
    public static String msgTag="second";
	
	/**
	 * Built with no Looper argument, so it binds to the Looper of the thread that constructs this
	 * object. Every posted Runnable runs on that thread, and construction throws on a thread
	 * without a Looper.
	 */
	private Handler mHandler = new Handler();
	public void changeAccount(){
		
		// On code 1 the new account is reported like showSdkLogin, as six fields under
		// loginResponse. On failure only the code goes to Bubble.td_sdkError, and native code gets
		// no loginFail.
		mHandler.post(new Runnable() {
	        public void run() {
	        	ZHOpenLoginManager.getInstance().switchAccountLogin(NativeInterface.activity, new ICommonListener() {
					
					@Override
					public void onLoginFinished(ZHLoginRes zhLoginRes) {
						ZHUserLoginInfo user = zhLoginRes.getUserInfo();
						if(zhLoginRes.getCode() == 1){
							// 返回代码为1时，登录成功，再进行用户信息的获取。
							// 平台的userId
							String userid=user.getUserId();
							// 登入凭证token
							String token=user.getToken();
							// 用户头像
							String photo=user.getAvatar_s();
							// 用户昵称
							String nickname=user.getNickName();
							// 性别
							String gender=user.getSex();
							// 手机号
							String phone_num = user.getUserPhone();
							// Field order is userid;token;photo;nickname;gender;phone, e.g.
							// "42;abc;p.png;Ann;1;555". Nothing escapes ';', so a ';' inside a
							// field would shift every later field.
							String param = userid+";"+ token
									+";"+ photo +";"+nickname+";"+
									gender+";"+phone_num;
							isLogined = true;
							NativeInterface.callC("loginResponse", param);
				            //注册信鸽消息
				            registerPush(userid);
						}else{
							// 返回非1时，表示登录失败
							Bubble.td_sdkError(zhLoginRes.getCode());
						}
					}
					
					@Override
					public void onCloseState() {	
					}
				});
	        }
	    });  
	}
	/*
	 * 游客登录
	 */
	public void doGuestLogin()
    {
    	// Presents the same login interface as showSdkLogin but without the isLogined check, and
    	// reports success under OnGuestResonse.
    	mHandler.post(new Runnable() {
            public void run() {
            	ZHOpenLoginManager.getInstance().presentLoginInterface(NativeInterface.activity, new ICommonListener() {
					
					@Override
					public void onLoginFinished(ZHLoginRes zhLoginRes) {
						if(zhLoginRes.getCode() == 1){
							ZHUserLoginInfo user = zhLoginRes.getUserInfo();
							
							// 返回代码为1时，登录成功，再进行用户信息的获取。
							// 平台的userId
							String userid=user.getUserId();
							// 登入凭证token
							String token=user.getToken();
							// 用户头像
							String photo=user.getAvatar_s();
							// 用户昵称
							String nickname=user.getNickName();
							// 性别
							String gender=user.getSex();
							// Four fields, each followed by ';': userid "42", token "abc", photo
							// "p" and nickname "Ann" give "42;abc;p;Ann;", with no gender or
							// phone.
							String param = userid+";"+ token
									+";"+ photo +";"+nickname+";";
							isLogined = true;
							NativeInterface.callC("OnGuestResonse", param);
				            //注册信鸽消息
				            registerPush(userid);
						}else{
							// 返回非1时，表示登录失败
							Bubble.td_sdkError(zhLoginRes.getCode());
						}
					}
					
					@Override
					public void onCloseState() {	
					}
				});
            }
        });
    }
	public void showUserAgreeMent(){
		mHandler.post(new Runnable() {
            public void run() {   
            	ZHCommonHandle.getInstance().showAgreementDialog(NativeInterface.activity, new ICommonListener() {
					
					@Override
					public void onShowAgreementClose() {
					}
				});
            }
        });  
		
	}
	public void showSdkLogin()
    {
		// The flag is checked on the calling thread before posting, so while it is true the call
		// does nothing, not even the log line.
		if(!isLogined){
		    Log.d("cocos2d-x", "showLogin");
			mHandler.post(new Runnable() {
	            public void run() {
	            	
		            ZHOpenLoginManager.getInstance().presentLoginInterface(NativeInterface.activity, new ICommonListener() {
						
						@Override
						public void onLoginFinished(ZHLoginRes zhLoginRes) {
							if(zhLoginRes.getCode() == 1){
								ZHUserLoginInfo user = zhLoginRes.getUserInfo();
								
								// 返回代码为1时，登录成功，再进行用户信息的获取。
								// 平台的userId
								String userid=user.getUserId();
								// 登入凭证token
								String token=user.getToken();
								// 用户头像
								String photo=user.getAvatar_s();
								// 用户昵称
								String nickname=user.getNickName();
								// 性别
								String gender=user.getSex();
								// 手机号
								String phone_num = user.getUserPhone();
								String param = userid+";"+ token
										+";"+ photo +";"+nickname+";"+
										gender+";"+phone_num;
								isLogined = true; //登录成功
								
								Log.d("cocos2d-x", "loginResponse " + userid);
								NativeInterface.callC("loginResponse", param);
					            //注册信鸽消息
					            registerPush(userid);
							}else{
								// 返回非1时，表示登录失败，通知c++
				                NativeInterface.callC("loginFail", "");
								// Besides loginFail, the raw result code also goes to
								// Bubble.td_sdkError.
								Bubble.td_sdkError(zhLoginRes.getCode());
							}
						}
						
						@Override
						public void onCloseState() {	
						}
					});
	               
	            }
	        });
		}
    } 
	/**
	 * serial is passed to the SDK as the caller's order id for propId. The listener answers with
	 * sdkChargeOk or sdkChargefail.
	 */
	public void charge(String propId,String serial){
		 mHandler.post(new Runnable() {
	            public void run() {   

	            	ZHStoreKit.getInstance().paymentWithCPOrderid(NativeInterface.activity,serial, propId, new ICommonListener() {
						
						@Override
						public void onPayFinished(PayResult payResult) {
							if(payResult.getCode() == 1){
								//return 1 支付成功
								Log.d("onPaySuccess-x", "onPaySuccess - PropId"+ payResult.getPropId() );
								// Built from PayResult rather than the arguments, as
								// serial;propId;type, e.g. "S1;P9;2".
								String str = payResult.getSerial() +";"+ payResult.getPropId()+";"+payResult.getType();
								Log.d("onPaySuccess-x", "onPaySuccess X-getSerial "+ str );
								NativeInterface.callC("sdkChargeOk", str);
							}else {
								//非1支付失败
								NativeInterface.callC("sdkChargefail", payResult.getSerial());
							}
						}
					});
	            }
	        });  
	}
	
	public void getFriends(String param){
	}
	public void initUserCenter(){
		
		// Initialises the SDK with three false flags. On code 1 it sends sdkinitok with
		// chanAppVer, then setoffline with the same value if the SDK reports offline mode.
		mHandler.post(new Runnable() {
            public void run() {
            	Log.d("cocos2d-x", "cocos2d-x  oncreate");
    			System.out.print("cocos2d-x  oncreate");
    			
    			ZHGMServerSDK.getInstance().initSDK(NativeInterface.activity, false,false,false, new ICommonListener() {

    			@Override
    			public void onInitFinished(ZHSDKInitialRes zhsdkInitialRes) {
    				
    				chanAppVer = zhsdkInitialRes.getChanAppVerSeq();
    				if(zhsdkInitialRes.getCode() == 1){
    					NativeInterface.callC("sdkinitok", chanAppVer);
    					if(zhsdkInitialRes.isOffLine()){
    						NativeInterface.callC("setoffline", chanAppVer);
    					}
    				
    				
    				} else {
    						//初始化失败
    					Bubble.td_sdkError(zhsdkInitialRes.getCode());
    					}
    			}
    			});
            }
        }); 
    		
		
    	    
	}
	/**
	 * Only code 1 produces uploadContactsOk; any other code is dropped with no callback to native
	 * code.
	 */
	public void uploadContacts(){
		Log.d("cocos2dx", "uploadContacts ");
		mHandler.post(new Runnable() {
            public void run() {
            	ZHCommonHandle.getInstance().upLoadAddressList(NativeInterface.activity, new ICommonListener() {
					
					@Override
					public void onUploadAccessBookFinished(int code) {
						if(code==1){
							NativeInterface.callC("uploadContactsOk", "");
						}
					}
				});
            }
        }); 
	}
	public void openFriendCenter(){
		mHandler.post(new Runnable() {
            public void run() {
            	Intent intent=new Intent(NativeInterface.activity,FriendsCenterActivity.class);
				NativeInterface.activity.startActivity(intent);
            }
            });
	}
	
	public void openUserCenter(){
		mHandler.post(new Runnable() {
            public void run() {
            	// A new PersonCenter is built on each call, and all its listener callbacks are
            	// empty, so no result reaches native code.
            	PersonCenter personCenter = new PersonCenter();
            	personCenter.doShowPersonalCenter(NativeInterface.activity, new LoginListener() {
					
					@Override
					public void onSuccess(UserInfo arg0) {
					}
					
					@Override
					public void onFailure(int arg0) {
					}
					
					@Override
					public void onCloseState() {
					}
				});
            }
            });
	}
	
	/*
	 * 微信分享
	 */
	public void onWxShare(String param){
		mHandler.post(new Runnable() {
            public void run() {
                 try {
					// Title, content, icon and link come from PlatmInfo's static fields, with
					// share type 1. Any exception thrown while opening the view is caught and only
					// printed.
					ZHSharedHandle.getInstance().showShareFriendView(NativeInterface.activity, 1, PlatmInfo.inviteTitle, PlatmInfo.inviteContent, PlatmInfo.inviteIcon, PlatmInfo.inviteUrl, null , new ICommonListener() {
						
						@Override
						public void onShareFinished(String code) {
						}
						
						@Override
						public void onShareCancel() {
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
       });
	}
	
	/**
	 * Only clears the local flag so showSdkLogin will present login again; no SDK call is made.
	 */
	public void logOut(){
		isLogined = false;
	}
	
	public void bindPhone(){
		mHandler.post(new Runnable() {
            public void run() {
            	ZHCommonHandle.getInstance().relevancyPhone(NativeInterface.activity, new ICommonListener() {
					
					@Override
					public void onPhoneBindFinished(ZHBindPhoneRes zhBindPhoneRes) {
						// On failure a fixed code, not the result's own code, goes to
						// Bubble.td_sdkError; success triggers nothing.
						if(zhBindPhoneRes.getCode() == 1){
							//绑定成功
						}else {
							//绑定失败
							int state = 8877;
							Bubble.td_sdkError(state);
						}
					}
				});
            }
       });
	}

	public void addLocalMessage() {	}
	
	public void setMsgTag(){		XGPushManager.setTag(NativeInterface.activity, msgTag);	}
	
	public void delMsgTag(){		XGPushManager.deleteTag(NativeInterface.activity, msgTag);  }

	/**
	 * Called from each successful login callback with the platform user id as the push account.
	 * The token is read right after registering and is only logged.
	 */
	public void registerPush(String account) {
		//信鸽消息调用
		Context context= NativeInterface.activity.getApplicationContext();
		XGPushManager.registerPush(context,account);
		String token = XGPushConfig.getToken(context);
		Log.d("device token", token);
	}

	public void callGameStart() {
	}


	/**
	 * Unlike the SDK calls above, this runs directly on the caller's thread rather than through
	 * mHandler.
	 */
	public void callGamePause() {	
		//录屏暂停状态
		ZHCommonHandle.getInstance().gamePause(NativeInterface.activity);	
	}
	
	public void callGameEnd() {
	}

}
