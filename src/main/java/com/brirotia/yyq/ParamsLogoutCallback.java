/*
 * Sends a logout result to Unity as an "OnLogout|" tag followed by this object's fields as Gson
 * JSON.
 */
package com.brirotia.yyq;

import com.google.gson.Gson;

//注销回调
public class ParamsLogoutCallback
{
    //返回json：Android返回，Unity解析
    public String ToJson()
    {
        return "OnLogout|"+new Gson().toJson(this);
    }

    public Boolean IsSuccess;//是否注销成功
    public Boolean AutoCallLogin=true;//是否自动登录
}
