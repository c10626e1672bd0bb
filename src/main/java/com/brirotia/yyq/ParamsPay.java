package com.brirotia.yyq;

import com.google.gson.Gson;

//充值参数
public class ParamsPay
{
    //Json解析成为类：Unity参数，Android解析
    public static ParamsPay Parse(String paramsJson)
    {
        // Null or empty input returns null instead of an object, so callers must check for null.
        if(paramsJson==null|| paramsJson.isEmpty())
            return null;

        // Keys absent from the JSON leave String fields null and int fields 0. Malformed JSON
        // makes Gson throw JsonSyntaxException.
        return new Gson().fromJson(paramsJson,ParamsPay.class);
    }

    public String roleId;//游戏角色ID：必传
    public String accoundId;//当前sdk平台的登录用户ID
    public String productId;//商品ID
    public String productName;//商品名称
    public String productDesc;//游戏商品描述信息
    public String callbackUrl;//CP支付后回调用于处理订单的接口地址
    public String orderParam;//订单信息：必传，csp服务端返回的json数据
    public String curYBNum;//玩家当前元宝数量
    public String serverId;//区服id
    public String serverName;//区服名称
    public String roleName;//角色名称
    public String roleVipLevel;//角色vip等级
    public String roleLevel;//角色等级
    public String appName;//应用名称
    public int payCount;//充值次数（货币单位每1元对应的元宝数量）
    public int payAmount;//充值面值金额（单位元）
    public int payAmountRate;//充值固定赠送的金额比例（单位元）
}
