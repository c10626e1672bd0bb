/*
 * Base Unity activity for the game's native SDK bridge. It holds the SDK tag and channel, and
 * gives empty defaults for login, user info, switch account, logout, pay and reward video, which a
 * subclass overrides. Its Send* helpers wrap results in JSON. Most go to the Unity object
 * "NativeEventReceiver", method "SDKCall", as "funcName|json". SwitchAccountResult and
 * ShowRewardVideoResult go to the object "Main" instead.
 */
package com.zalvazo.rzzj.gsbzds.yuesheng4;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.brirotia.yyq.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkActivity extends UnityPlayerActivity {

    /**sdk tag 标识**/
    protected String mSdkTag = "InnerSDK";

    /**sdk 渠道**/
    protected String mChannel = "";

    private long exitTime = 0L;

    public String GetSDKTag(){
        return mSdkTag;
    }

    public String GetChannel(){
        Log.i(mSdkTag, "get sdk mChannel:" + mChannel);
        return mChannel;
    }

    public String GetPakageInfo() { return GetPackageInfo(); }

    /**
     * Builds a JSON summary for Unity: the tag, a fixed pformId of 1, the channel and two server
     * URLs. A JSONException is only printed, and whatever was already put is still returned.
     */
    public String GetPackageInfo(){
        JSONObject object = new JSONObject();
        try {
            object.put("sdkTag", mSdkTag);
            object.put("pformId", 1);
            object.put("channel", mChannel);
            object.put("phpUrl", "https://gm-server.example:443");
            object.put("phpAnalysUrl", "https://api-server.example:443");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Reports success at once without checking any SDK. A subclass's real init state has to be
     * read separately, for example through MainActivity's GetInitResult.
     */
    public void Init(){
        SendInitResult(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // Device setup errors are logged and swallowed so the activity still starts.
            DeviceUtil.InitActivity(this);
        }catch (Exception e){
            Log.e(mSdkTag,"  DeviceUtil.InitActivity(this) Error   " +e.toString());
        }
    }


    public void RegistOrLogin(){ }

    public void SendUserInfo(String jsonStr){}

    public void SwitchAccount(){}

    public void SwitchAccountResult(int errcode, JSONObject msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("errcode", errcode);
            // msg is nested as a JSON object and is left out entirely when null, so the receiver
            // gets just {"errcode":n}.
            if (msg != null) {
                object.put("msg", msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(mSdkTag, "SwitchAccountResult:" + object.toString());
        UnityPlayer.UnitySendMessage("Main", "SwitchAccountResult", object.toString());
    }

    public void Logout(){}
    /**
     * Ends the activity, then the whole process. A subclass that overrides this must also do the
     * SDK-specific cleanup.
     */
    public void ExitGame(){
        finish();
        System.exit(0);
    }
    public void Pay(String jsonStr){

    }

    public void ShowRewardVideo(String adCode){

    }

    public void ShowRewardVideoResult(int errcode){
        JSONObject object = new JSONObject();
        try{
            object.put("errcode", errcode);
        }catch (JSONException e){
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage("Main", "ShowRewardVideoResult", object.toString());
    }

    public void SendInitResult(boolean success){
        JSONObject object = new JSONObject();
        try {
            object.put("IsSuccess", success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendToUnity("OnInit", object.toString());
    }

    public void SendLoginResult(String result){
        SendToUnity("OnLogin", result);
    }

    public void SendLogout(){
        JSONObject object = new JSONObject();
        try {
            object.put("IsSuccess", true);
            object.put("AutoCallLogin", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendToUnity("OnLogout", object.toString());
    }

    /**
     * The flag is written under both IsSuccess and IsSucess, so a reader of either key gets it.
     * Msg holds the error text, which is empty on success.
     */
    public void SendPayResult(boolean success, String error){
        JSONObject object = new JSONObject();
        try {
            object.put("IsSuccess", success);
            object.put("IsSucess", success);
            object.put("Msg",error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendToUnity("OnPay", object.toString());
    }

    public void SendToUnity(String funcName, String message){
        // The message is the function name, a "|" and the payload. For example,
        // SendToUnity("OnPay", "{\"IsSuccess\":true}") delivers OnPay|{"IsSuccess":true}.
        UnityPlayer.UnitySendMessage( "NativeEventReceiver", "SDKCall", funcName + "|" + message); //统一通过SDKCall回调，"NativeEventReceiver"为Unity端接收消息的对象
    }


    public void SendToUnity(String funcName) {
        // Sends the bare function name with no "|" separator, for events that carry no payload.
        UnityPlayer.UnitySendMessage("NativeEventReceiver", "SDKCall", funcName); //统一通过SDKCall回调，"NativeEventReceiver"为Unity端接收消息的对象
    }



    //Toast  展示
    protected void showToast(final String message){
        // Posts the toast to the UI thread, so callers that are not on the UI thread can still use
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }



}
