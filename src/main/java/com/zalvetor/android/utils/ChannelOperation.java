/*
 * Connects the game to an external pay SDK. initSdk and sdkPay post work to the current activity's
 * mHandler, and sdkPay builds an order number, packs fixed parameters into a PayRequest and starts
 * the proxy activity with request code 199. doonYYH handles that result: it checks the returned
 * signature against the same order number and, when the check passes, tells the server and shows a
 * system message. The static exOrderNo links sdkPay to doonYYH, so the result must be checked
 * against the order from the most recent sdkPay call.
 */
package com.zalvetor.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.appchina.pay.api.android.PayConnect;
import com.appchina.pay.api.android.PayProxyActivity;
import com.appchina.pay.api.android.PayRequest;
import com.appchina.pay.api.android.PayUtil;
import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.uicontrols.controls.DWTabPage;

public class ChannelOperation {
    
    /**
     * Passed as request parameters in sdkPay.
     */
    private static final String appKey = "YOUR_APP_KEY";
    private static final String appModKey = "YOUR_APP_MOD_KEY";
    private static final String appRespPkey = "YOUR_APP_RESP_PKEY";
    public static final String waresID="YOUR_WARES_ID";
    /**
     * Fixed charge point, quantity, price and key flag sent with every payment request.
     */
    private static final int ChargePoint =1002601;
    private static final int Quantity=1;
    private static final int price = 30;
    private static final int keyFlag =1;
    public  static boolean isChannelSDK=false; 
    public static boolean isChanneSdkChongZhi=true;
    public static boolean isInitSdk=true;
    /**
     * Set by sdkPay and read by doonYYH for signature checking; it stays empty until the first
     * payment.
     */
    public static String exOrderNo="";

    public static void checkVersion() {
        // Reports a fixed version string along with the build's channel code.
        DWGameManager.getInstance().getSendMessage().sendCurrentVersions("1.0.1.0", DWChannel.CHANNEL);
    }
    
    public static final String DIR_DATA = "data/data/com.zalvetor.android/files";
    
    public static void login()
    {
        
    }
    
    public static void returnLogin(){
        
    }
    
    public static void initSdk(){
        // Captured so the posted runnable can use the activity that was current when initSdk was
        // called.
        final Activity current = DWGameManager.getInstance().getCurrentActivity();
        DWGameManager.getInstance().getCurrentActivity().mHandler.post(new Runnable() {
            public void run() {
                PayConnect.getInstance(current).init(waresID);
            }
        });
    }
    
    
    public static void sdkPay(){
        final Activity current = DWGameManager.getInstance().getCurrentActivity();
        DWGameManager.getInstance().getCurrentActivity().mHandler.post(new Runnable() {
            public void run() {
                // Order number is role name, hex game id and channel, e.g. "Hero", 255, 3106 gives
                // "Hero-ff-3106".
                exOrderNo = DWGameManager.getInstance().m_rolename+"-"+Long.toHexString(DWGameManager.getInstance().m_role.m_gameId)+"-"+DWChannel.CHANNEL;
                Intent  intent = new Intent(current,PayProxyActivity.class);
                PayRequest  payRequest = new PayRequest(current);
                payRequest.addParam("appkey", appKey);
                payRequest.addParam("appmodkey",appModKey);
                payRequest.addParam("appresppkey",appRespPkey);
                payRequest.addParam("waresid",waresID);
                payRequest.addParam("ChargePoint", ChargePoint);
                payRequest.addParam("Quantity", Quantity);
                payRequest.addParam("exOrderNo", exOrderNo);
                payRequest.addParam("price", price);
                payRequest.addParam("keyFlag",keyFlag);
                // The whole request goes to the proxy activity as a string extra.
                intent.putExtra("pay_url", payRequest.toString());
                // Request code 199 is the only case doonYYH handles.
                current.startActivityForResult(intent, 199);
            }
        });
    }

    
    public static void sdkOut(){ 
   
    }
    
    
    public static void intoSdkSheQu(){
        
    }
    
    public static void initChannel(){
        
    }
    

    
    public static void ZFBPay(int money){
        
    }
    
    public static void outGame(){
        
    }
    
    
    
    public static void addButtonSheQu(DWTabPage m_stTabPage03,Bitmap m_stBitmap04,Bitmap m_stBitmap05){
       
    }
    
    /**
     * Expects the activity's result callback to pass its arguments here unchanged; other request
     * codes are ignored.
     */
    public static void  doonYYH(int requestCode, int resultCode, Intent data) {  
        
        boolean islegalsign= false;
        switch (requestCode) {
        case 199:
            
            if(Activity.RESULT_OK==resultCode&&data!=null)
            {
                String signValue = data.getStringExtra("signvalue"); 
                data.getStringExtra("resultinfo");
                Log.e("xx", "signValue = " + signValue);
                // A null signature is only logged, and it is still passed to isLegalSign below.
                if(signValue==null) 
                { 
                    Log.e("xx", "signValue is null ");
                    Tools.debugPrintln("\u6ca1\u6709\u7b7e\u540d\u503c");
                  } 
                
                // The check uses the current exOrderNo, so a later sdkPay call changes which order
                // is matched.
                islegalsign = PayUtil.isLegalSign(signValue,exOrderNo,DWGameManager.getInstance().getCurrentActivity());
                
                if(islegalsign)
                {    
                    Log.e("payexample", "islegalsign: true");
                    // Only a valid signature notifies the server and shows the waiting message.
                    DWGameManager.getInstance().getSendMessage().sendChongzhiSDk();
                    DWGameManager.getInstance().addSystemInfo(1, "\u652f\u4ed8\u8ba2\u5355\u5df2\u63d0\u4ea4\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u3002");
                }
                else
                {
                    Tools.debugPrintln("\u975e\u6cd5\u7b7e\u540d\u503c");
                }
                
            }
            else
            {
                // Reached when the result is not OK or carries no data.
                Log.e("fang", "return Error");
                Tools.debugPrintln("\u8ba1\u8d39\u5931\u8d25\u5904\u7406");
            }
            break;
        default:
            break;
        }
    }
    
}
