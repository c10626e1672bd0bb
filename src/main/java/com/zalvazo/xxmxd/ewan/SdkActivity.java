/*
 * Base activity for the Unity player. It exposes the SDK hooks the game calls, most of them empty
 * here and filled in by a subclass, and the helpers that send results back to Unity. Results are
 * packed as JSON and sent with UnitySendMessage, mostly to NativeEventReceiver.SDKCall as
 * "name|json". Switch-account and reward-video results go straight to methods on the Main object.
 */
package com.zalvazo.xxmxd.ewan;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.brirotia.yyq.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkActivity extends UnityPlayerActivity
{
    /**
     * These defaults hold until a subclass sets its own values after super.onCreate, so the
     * DeviceUtil error log in onCreate uses InnerSDK.
     */
    protected String mSdkTag   = "InnerSDK";
    protected String mChannel  = "";

    public String GetSDKTag()
    {
        return mSdkTag;
    }

    public String GetChannel()
    {
        Log.i( mSdkTag, "get sdk mChannel:" + mChannel );
        return mChannel;
    }

    /**
     * Returns the same JSON as GetPackageInfo under the other spelling.
     */
    public String GetPakageInfo()
    {
        return GetPackageInfo();
    }
    /**
     * pformId is fixed at 1; sdkTag and channel reflect whatever the subclass set.
     */
    public String GetPackageInfo()
    {
        JSONObject json = new JSONObject();
        try {
            json.put("sdkTag", mSdkTag);
            json.put("pformId", 1);
            json.put("channel", mChannel);
            json.put("phpUrl", "https://gm.studio.example:443");
            json.put("phpAnalysUrl", "https://api.studio.example:443");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public void SendUserInfo( String userInfo )
    {
    }

    public void RegistOrLogin()
    {
    }

    public void SwitchAccount()
    {
    }

    public void Logout()
    {
    }

    /**
     * The default exit finishes the activity and stops the process; MainActivity's override calls
     * the SDK exit first.
     */
    public void ExitGame()
    {
        finish();
        System.exit(0);
    }

    public void Pay( String json )
    {
    }

    /**
     * Reports success at once without any real init. MainActivity does not override this and keeps
     * its own init state for GetInitResult.
     */
    public void Init()
    {
        SendInitResult( true );
    }

    public void ShowRewardVideo( String codeId )
    {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        try {
            // Any exception is logged and swallowed so the activity keeps starting.
            DeviceUtil.InitActivity(this);
        } catch( Exception err ) {
            Log.e(mSdkTag, "  DeviceUtil.InitActivity(this) Error   " + err.toString());
        }
    }

    public void SwitchAccountResult( int errcode, JSONObject msg )
    {
        JSONObject data = new JSONObject();
        try {
            data.put( "errcode", errcode );
            if ( msg != null ) {
                // msg is nested as a JSON object and left out when null; errcode is always
                // present.
                data.put("msg", msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i( mSdkTag, "SwitchAccountResult:" + data.toString() );
        UnityPlayer.UnitySendMessage( "Main", "SwitchAccountResult", data.toString() );
    }

    public void ShowRewardVideoResult( int errcode )
    {
        JSONObject json = new JSONObject();
        try {
            json.put("errcode", errcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent to Main directly rather than through SendToUnity.
        UnityPlayer.UnitySendMessage( "Main", "ShowRewardVideoResult", json.toString() );
    }

    public void SendInitResult( boolean result )
    {
        JSONObject json = new JSONObject();
        try {
            json.put( "IsSuccess", result );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendToUnity( "OnInit", json.toString());
    }

    public void SendLoginResult( String json )
    {
        SendToUnity( "OnLogin", json );
    }

    public void SendLogout()
    {
        JSONObject json = new JSONObject();
        try {
            json.put( "IsSuccess", true );
            json.put( "AutoCallLogin", false );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendToUnity( "OnLogout", json.toString());
    }

    public void SendPayResult( boolean success, String msg )
    {
        JSONObject json = new JSONObject();
        try {
            json.put( "IsSuccess", success );
            // Both spellings carry the same flag, so the receiver can read either key.
            json.put( "IsSucess", success );
            json.put( "Msg", msg );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendToUnity( "OnPay", json.toString());
    }

    public void SendToUnity( String func, String json )
    {
        // The name prefix and a "|" come before the JSON, so SendToUnity("OnPay", "{...}") sends
        // "OnPay|{...}". The one-argument form below sends its text unchanged.
        UnityPlayer.UnitySendMessage( "NativeEventReceiver", "SDKCall", func + "|" + json );
    }
    public void SendToUnity( String json )
    {
        UnityPlayer.UnitySendMessage( "NativeEventReceiver", "SDKCall", json );
    }

    protected void showToast( final String msg )
    {
        // Posted to the UI thread so SDK callbacks on other threads can show the toast.
        runOnUiThread( new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        } );
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown( keyCode, event );
    }
}
