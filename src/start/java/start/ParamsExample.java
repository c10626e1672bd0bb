/*
 * Parses sample pay and user-info JSON through the Params classes and prints the fields. In the
 * user info, the friend list is a JSON array carried inside a string. It then fills the four
 * callback objects and prints each ToJson string.
 */
package start;

import com.brirotia.yyq.FriendJsonParam;
import com.brirotia.yyq.ParamsLogoutCallback;
import com.brirotia.yyq.ParamsPay;
import com.brirotia.yyq.ParamsPayCallback;
import com.brirotia.yyq.ParamsRegistOrLoginCallback;
import com.brirotia.yyq.ParamsSubmitUserInfo;
import com.brirotia.yyq.ParamsSwitchAccountCallback;

import org.junit.Test;

/** Parses a pay and a user-info JSON through the Params classes and prints the callbacks' JSON. */
public class ParamsExample {

    @Test
    public void run() {
        // orderParam is a JSON object held as a string, so its quotes are escaped twice, once for
        // JSON and once for Java.
        ParamsPay pay = ParamsPay.Parse("{\"roleId\":\"r1\",\"serverId\":\"s1\",\"productName\":\"元宝\","
                + "\"payAmount\":6,\"payCount\":60,\"orderParam\":\"{\\\"order\\\":\\\"o-1\\\"}\"}");
        System.out.println("pay: role " + pay.roleId + ", server " + pay.serverId + ", " + pay.payCount + " "
                + pay.productName + " for " + pay.payAmount + " yuan, order " + pay.orderParam);

        // ROLE_FRIEND_LIST is likewise a string holding a JSON array, which GetFriendList parses
        // into FriendJsonParam entries.
        ParamsSubmitUserInfo info = ParamsSubmitUserInfo.Parse("{\"OP_TYPE\":4,\"ZONE_ID\":\"9\",\"ROLE_NAME\":\"李白\","
                + "\"ROLE_LEVEL\":\"12\",\"ROLE_FRIEND_LIST\":\"[{\\\"KEY_ROLE_ID\\\":\\\"r2\\\",\\\"KEY_NEXUS_NAME\\\":"
                + "\\\"知己\\\",\\\"KEY_INTIMACY\\\":\\\"99\\\"}]\"}");
        System.out.println("user info: OP_TYPE " + info.OP_TYPE + ", zone " + info.ZONE_ID + ", role " + info.ROLE_NAME
                + " level " + info.ROLE_LEVEL);
        // GetFriendList returns null when the list is absent, so this loop needs the field
        // present.
        for (FriendJsonParam friend : info.GetFriendList()) {
            System.out.println("friend: " + friend.KEY_ROLE_ID + " " + friend.KEY_NEXUS_NAME + " intimacy " + friend.KEY_INTIMACY);
        }

        // Only the set fields are filled; each ToJson line names a Unity function, then '|', then
        // the JSON.
        ParamsRegistOrLoginCallback login = new ParamsRegistOrLoginCallback();
        login.Success = true;
        login.UserId = "u1";
        login.Token = "t1";
        ParamsSwitchAccountCallback switched = new ParamsSwitchAccountCallback();
        switched.Success = false;
        switched.ErrMsg = "cancel";
        ParamsPayCallback paid = new ParamsPayCallback();
        paid.IsSucess = true;
        ParamsLogoutCallback logout = new ParamsLogoutCallback();
        logout.IsSuccess = true;
        System.out.println(login.ToJson());
        System.out.println(switched.ToJson());
        System.out.println(paid.ToJson());
        System.out.println(logout.ToJson());
    }
}
