/*
 * Checks both directions of the Params JSON. Parsing covers pay and user info, including a friend
 * list nested as a JSON string, and the null results for empty, null or absent input. ToJson
 * output for the callbacks is a Unity function name, then '|', then a JSON object.
 */
package com.brirotia.yyq;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The JSON that Unity and the Android side exchange through the Params classes. */
public class ParamsTest {

    @Test
    public void parsesPayAndUserInfoWithItsFriendList() {
        ParamsPay pay = ParamsPay.Parse("{\"roleId\":\"r1\",\"productName\":\"元宝\",\"payAmount\":6,\"payCount\":60}");
        // The absent serverId stays null and prints as "null" in the joined string.
        assertEquals("r1/元宝/6/60/null", pay.roleId + "/" + pay.productName + "/" + pay.payAmount + "/"
                + pay.payCount + "/" + pay.serverId);

        ParamsSubmitUserInfo info = ParamsSubmitUserInfo.Parse("{\"OP_TYPE\":4,\"ROLE_LEVEL\":\"12\","
                + "\"ROLE_FRIEND_LIST\":\"[{\\\"KEY_ROLE_ID\\\":\\\"r2\\\",\\\"KEY_INTIMACY\\\":\\\"99\\\"}]\"}");
        assertEquals(4, info.OP_TYPE);
        assertEquals("12", info.ROLE_LEVEL);
        List<FriendJsonParam> friends = info.GetFriendList();
        assertEquals(1, friends.size());
        assertEquals("r2:99", friends.get(0).KEY_ROLE_ID + ":" + friends.get(0).KEY_INTIMACY);

        // Empty and null input parse to null, not to empty objects; {} does parse, but with no
        // list GetFriendList returns null.
        assertNull(ParamsPay.Parse(""));
        assertNull(ParamsSubmitUserInfo.Parse(null));
        assertNull(ParamsSubmitUserInfo.Parse("{}").GetFriendList());
    }

    @Test
    public void callbacksNameTheirUnityFunction() {
        ParamsRegistOrLoginCallback login = new ParamsRegistOrLoginCallback();
        login.Success = true;
        login.UserId = "u1";
        // These exact strings fix the field order; age appears as 0 without being set, while unset
        // Token and ErrMsg are left out.
        assertEquals("OnLogin|{\"Success\":true,\"UserId\":\"u1\",\"age\":0}", login.ToJson());
        ParamsPayCallback pay = new ParamsPayCallback();
        pay.IsSucess = false;
        assertEquals("OnPay|{\"IsSucess\":false}", pay.ToJson());
        ParamsLogoutCallback logout = new ParamsLogoutCallback();
        logout.IsSuccess = true;
        // AutoCallLogin comes out true without being set.
        assertEquals("OnLogout|{\"IsSuccess\":true,\"AutoCallLogin\":true}", logout.ToJson());
        // With nothing set, only age appears.
        assertEquals("OnSwitch|{\"age\":0}", new ParamsSwitchAccountCallback().ToJson());
    }
}
