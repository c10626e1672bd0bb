/*
 * Extends the Unity player activity with public methods that Unity calls for login, payment,
 * logout, exit, messages and role reporting. In the code shown, RegistOrLogin, Pay, Logout,
 * ExitGame, SendUserInfo and BackPressed only write a log line under SDKTag, ShowMessage shows a
 * toast, and the lifecycle overrides log before or after calling the superclass. At creation it
 * asks the user to allow changes to system settings, and GetIsHasModifySystemPermissions lets
 * Unity read whether that permission is held.
 */
package com.brirotia.yyq;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayerActivity;

public class SDKUnityPlayerActivity extends UnityPlayerActivity
{

    /**
     * This field is public and not final; every log call here uses it as the tag, and GetSDKTag
     * returns it to Unity.
     */
    public static String SDKTag="InnerSDK";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runs each time the activity is created, so on API 23 and above the settings screen opens
        // again at every launch until the permission is granted.
        requestWriteSettings();

        Log.i(SDKTag, "onCreate");
    }

    //申请敏感权限后的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands permission results to DeviceUtil; the superclass method is not called here.
        DeviceUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void RegistOrLogin()
    {
        Log.i(SDKTag, "RegistOrLogin");
    }

    //参数：Json解析成为类  ParamsPay
    public void Pay(String paramsJson)
    {
        Log.i(SDKTag, "RegistOrLogin");
    }

    public void Logout()
    {
        Log.i(SDKTag, "Logout");
    }

    public void ExitGame()
    {
        Log.i(SDKTag, "ExitGame");
    }

    //显示一句话，长度LONG
    public void ShowMessage(String message)
    {
        Toast.makeText(this,message,Toast.LENGTH_LONG).show();
    }

    //获得当前Tag，用来核对是否符合情况
    public String GetSDKTag()
    {
        Log.i(SDKTag, "ExitGame");
        return SDKTag;
    }

    //传入Json格式：玩家的信息，ParamsSubmitUserInfo
    public void SendUserInfo(String paramsJson)
    {
        Log.i(SDKTag, "SendUserInfo");
    }

    //返回时调用
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(SDKTag, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(SDKTag, "onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(SDKTag, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.i(SDKTag, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        Log.i(SDKTag, "onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        Log.i(SDKTag, "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.i(SDKTag, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.i(SDKTag, "onStop");
        super.onStop();
    }

    @Override
    protected void onRestart() {
        Log.i(SDKTag, "onRestart");
        super.onRestart();
    }
    @Override
    protected void onDestroy() {
        Log.i(SDKTag, "onDestroy");
        super.onDestroy();
    }
    public void BackPressed()
    {
        Log.i(SDKTag, "onBackPressed");
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(SDKTag, "onWindowFocusChanged");
        super.onWindowFocusChanged(hasFocus);
    }

    //主动请求权限（WRITE_SETTINGS）
    private void requestWriteSettings()
    {
        // Before API 23 this permission is granted at install, so only newer versions check
        // canWrite. If the permission is missing, the system settings page for this package opens,
        // and its result returns through onActivityResult with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (!(Settings.System.canWrite(getApplicationContext()))){
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + this.getPackageName()));
                this.startActivityForResult(intent, 0);
                Log.i(SDKTag, "requestWriteSettings ... ");
            }
        }
    }

    //获取是否拥有修改系统设置的权限
    public boolean GetIsHasModifySystemPermissions()
    {
        // Returns true below API 23, where there is no runtime check, and the current canWrite
        // result otherwise; the value is read fresh on each call.
        boolean Result=false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            Result=Settings.System.canWrite(getApplicationContext());
            Log.i(SDKTag, "GetIsHasModifySystemPermissions " + Result);
        }
        else
        {
            Result=true;
            Log.i(SDKTag, "GetIsHasModifySystemPermissions 1111111 true ");
        }

        return Result;
    }
}
