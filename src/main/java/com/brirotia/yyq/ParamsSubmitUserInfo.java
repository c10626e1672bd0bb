/*
 * Holds role data that Unity sends as JSON, which Gson maps into the public fields whose names
 * match the JSON keys. Parse returns null for a null or empty string without calling Gson. The
 * friend list arrives as a nested JSON string in ROLE_FRIEND_LIST, and GetFriendList decodes it on
 * demand into FriendJsonParam objects.
 */
package com.brirotia.yyq;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

//游戏角色信息参数
public class ParamsSubmitUserInfo
{
    //Json解析成为类：Unity参数，Android解析
    public static ParamsSubmitUserInfo Parse(String paramsJson)
    {
        if(paramsJson==null|| paramsJson.isEmpty())
            return null;

        return new Gson().fromJson(paramsJson,ParamsSubmitUserInfo.class);
    }

    public int OP_TYPE;//用户进入游戏或者升级，退出游戏时需要上报数据

    public String OPPORTUNITY_TYPE;//进入游戏时：OPPORTUNITY_TYPE_INTO_GAME，退出游戏时：OPPORTUNITY_TYPE_EXIT_GAME,升级时：OPPORTUNITY_TYPE_ADD_LEVEL
    public String ZONE_NAME;//区服名
    public String ZONE_ID;//区服ID
    public String ROLE_NAME;//角色名
    public String ROLE_ID;//角色ID
    public String ROLE_PROFESSION_NAME;//角色职业
    public String ROLE_PROFESSION_ID;//角色职业ID
    public String ROLE_GENDER;//角色性别
    public String ROLE_LEVEL;//角色等级
    public String ROLE_POWER_VALUE;//角色战力数值
    public String UNION_NAME;//帮会名称，未加入帮会为“无帮会”
    public String ROLE_UNION_ID;//帮会ID，未加入帮会为“0”
    public String ROLE_UNION_TITLE_NAME;//帮会职位
    public String ROLE_UNION_TITLE_ID;//帮会职位ID
    public String ROLE_VIP_LEVEL;//游戏VIP等级
    public String ROLE_CREATE_TIME;//玩家创建角色时间
    public String RASTER_TIME_LEVELUP;//修真者等级提升时间
    public String RASTER_LAST_ROLE_NAME;//改名时原角色名（修改角色名时使用）
    public String ROLE_FRIEND_LIST;//游戏角色身上红颜数量,格式：Json FriendJsonParam.class
    public String GAME_MONEY;//游戏内钱
    public String ROLE_UPLEVEL_TIME;//角色升级时间

    //游戏角色身上红颜数量的参数的Json：FriendJsonParam.class
    public List<FriendJsonParam> GetFriendList()
    {
        // A TypeToken is needed because a plain List class would lose the element type; each array
        // item becomes a FriendJsonParam.
        return new Gson().fromJson(ROLE_FRIEND_LIST,new TypeToken<List<FriendJsonParam>>(){}.getType());
    }

}
