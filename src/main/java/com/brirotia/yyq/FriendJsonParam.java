package com.brirotia.yyq;

//游戏角色身上红颜数量的参数的Json格式
public class FriendJsonParam
{
    /**
     * Field names must match the JSON keys exactly, because Gson maps fields by name.
     */
    public String KEY_ROLE_ID;//伴侣玩家角色ID
    public String KEY_NEXUS_ID;//关系ID
    public String KEY_NEXUS_NAME;//关系名
    public String KEY_INTIMACY;//亲密度
}
