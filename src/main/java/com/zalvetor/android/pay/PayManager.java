/*
 * Entry points for the in-game payment flow and a version report to the game server. startPay
 * posts PayLauncher, which stores orderId and opens the payment activity; the result returns to
 * onPayResult, which checks the signature against that orderId and, on success, tells the server.
 * Most other methods are empty hooks.
 */
package com.zalvetor.android.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.appchina.pay.api.android.PayUtil;
import com.zalvetor.android.DWGameActivity;
import com.zalvetor.android.GameApp;
import com.zalvetor.android.data.GameContext;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PayManager extends BaseUi {
	public static boolean soundEnabled = true;
	public static boolean debugEnabled = false;
	
	public static boolean payReady = true;
	/**
	 * Written by PayLauncher before the payment screen opens and read by onPayResult for the
	 * signature check.
	 */
	public static String	orderId = "";

	public static void initPay() {
	}

	public static void releasePay() {
	}
	
	public static void clearPayState() {
	}
	
	public static void resetGameState() {
		GameContext.getInstance().gameState.set((byte) 0);
	}
	
	public static void onResume2() {
	}

	/**
	 * Posts through the activity's handler instead of starting the activity from the calling
	 * thread.
	 */
	public static void startPay() {
		GameApp app = GameApp.getInstance();
		DWGameActivity activity = app.getActivity();
		
		GameApp.getInstance().getActivity().handler.post(new PayLauncher(activity));
	}
	
	//汇报版本信息

	public static void reportVersion() {
		 // Sends the version string and the value 3106 as command 3, 157 through the game
		 // connection after beginRequest; an IOException is only logged.
		 GameApp.getInstance().beginRequest();
	        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	        DataOutputStream outStream = new DataOutputStream(byteArrayOutputStream);
	        try {
	        	outStream.writeUTF("1.0.2.8" );
				outStream.writeInt(3106);
				GameApp.getInstance().getConnection().sendCommand(3, 157, byteArrayOutputStream.toByteArray());
				Logger.trace();
				outStream.close();
				byteArrayOutputStream.close();
			} catch (IOException e) {
				Logger.error(e);
			}
	}

	public static void resetPayFlags() {
	}

	/**
	 * Handles only request code 199 with RESULT_OK and non-null data; a failed signature check or
	 * any other result sends nothing to the server.
	 */
	public static void onPayResult(final int requestCode, final int resultCode, final Intent data) {
		// 在此调用支付验签功能
	        if (requestCode == 199) {
	           
	            if (Activity.RESULT_OK == resultCode && data != null) {
	                String signValue = data.getStringExtra("signvalue");
	                data.getStringExtra("resultinfo");
	                Log.e("xx" , "signValue = " + signValue);
	               
	                if (signValue == null) {
	                	Log.e("xx", "signValue is null ");
	                	Logger.trace();
	                }
	                	
	                // The check needs the same orderId that PayLauncher put in the request, so a
	                // startPay must come first in the same process.
	                if (PayUtil.isLegalSign(signValue, orderId, GameApp.getInstance().getActivity())) {
	                    Log.e("payexample" , "islegalsign: true");
	                    GameApp.getInstance().beginRequest();
	                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	                    DataOutputStream outStream = new DataOutputStream(byteArrayOutputStream);
	                    try {
	                    	Logger.trace();
	    					outStream.writeByte(1);
	    					Logger.trace();
	    					// On a valid signature, one byte of 1 goes as message 21002, and the
	    					// player is then told that the order was submitted and to wait.
	    					GameApp.getInstance().getConnection().sendMessage(21002, byteArrayOutputStream.toByteArray());
	    					outStream.close();
	    					byteArrayOutputStream.close();					
	    				} catch (IOException e) {
	    					Logger.error(e);
	    				}
	    				GameApp.getInstance().showMessage(1,"支付订单已提交，请耐心等待。");
	                } else {
	                	Logger.trace();
	                    // PayUtil.isLegalSign() 返回 false,签名验证失败, 不予处理
	                }
	            } else {
	                Log.e("devlog" , "return Error");
	                Logger.trace();
	            }
	        }
	}

}
