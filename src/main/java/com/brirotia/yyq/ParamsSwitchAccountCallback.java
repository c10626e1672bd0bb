/*
 * Carries an account-switch result to Unity: ToJson puts "OnSwitch|" before Gson JSON of the
 * fields, so Unity can tell it apart from the other callbacks.
 */
package com.brirotia.yyq;

import com.google.gson.Gson;

//切换账号回调
public class ParamsSwitchAccountCallback
{
    //返回json：Android返回，Unity解析
    public String ToJson()
    {
        return "OnSwitch|"+new Gson().toJson(this);
    }

    public Boolean Success;//是否成功
    public String ErrMsg;//错误消息，如果登录错误时返回
    public String UserId;//用户ID
    public String Account;//用户账号
    public String Token;//用户验证码
    public String TimeStamp;//现在时间戳
    public int age;
}
