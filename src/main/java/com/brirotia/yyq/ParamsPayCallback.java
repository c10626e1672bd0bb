/*
 * Builds the pay result for Unity as "OnPay|" plus this object's fields encoded as JSON by Gson.
 */
package com.brirotia.yyq;

import com.google.gson.Gson;

//充值回调
public class ParamsPayCallback
{
    //返回json：Android返回，Unity解析
    public String ToJson()
    {
        return "OnPay|"+new Gson().toJson(this);
    }

    public Boolean IsSucess;//是否支付成功
    public String Msg;//返回消息(支付失败原因)
}
