/*
 * Checks the rules the ad SDK's requests rest on. Each test starts from a fresh process with the
 * test server, and the SDK is created on the application. init() starts SDK init with empty
 * configs and returns once the recorder holds its first answer. The server's answer list, read
 * from a mark taken beforehand, shows which answers the server gave. Parsers are fed raw response
 * text directly, and the signed body builder is reached through a local subclass of RequestBase.
 */
package com.mellerel.ad.api;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.mellerel.ad.SdkTestSupport;
import com.mellerel.ad.api.net.ActivationParser;
import com.mellerel.ad.api.net.CommonParser;
import com.mellerel.ad.api.net.InitParser;
import com.mellerel.ad.api.net.ParserCallback;
import com.mellerel.ad.api.net.ResponseParser;
import com.mellerel.ad.api.request.RequestBase;
import com.mellerel.ad.bean.GlobalData;
import com.mellerel.ad.bean.InitData;
import com.mellerel.ad.bean.UserData;
import com.mellerel.ad.core.AppHelper;
import com.mellerel.ad.core.DataManager;
import com.mellerel.ad.error.ErrorMessages;
import com.mellerel.ad.open.InitConfigs;
import com.mellerel.ad.open.SuperAdSdk;
import com.mellerel.ad.open.SuperAdSdkTest;
import com.mellerel.ad.server.SdkServer;
import com.mellerel.ad.utils.CryptoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the ad SDK's requests rest on: retries, error codes and texts, parsing, stored data. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    /**
     * The server from newProcess; tests read its answers from a mark so entries from earlier steps
     * are ignored.
     */
    private SdkServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
        // Runs after newProcess so the SDK is set up again on singletons whose static fields were
        // just reset.
        SuperAdSdk.getInstance().onCreate(app);
    }

    @Test
    public void activationAndInitEachTryTwiceThenFailWithTheCodeAndItsText() throws Exception {
        // A sign key that differs from the app's makes the server answer 4002. The finally block
        // puts back the manifest key so later steps see a normal server.
        SdkTestSupport.registerApp(server, "another key");
        try {
            int mark = server.getAnswers().size();
            // Without an Activity there is no fail dialog: the caller gets onFail.
            assertEquals("fail:1000:服务器返回数据为空", init().get(0));
            // Activation and init tried twice each give four answers. The extra sleep lets any
            // further retry arrive, so the exact-list check below would catch it.
            SdkTestSupport.waitUntil(() -> server.getAnswers().size() - mark >= 4);
            Thread.sleep(200);
            List<Integer> answers = server.getAnswers();
            // The server answers 4002 each time, yet the caller sees 1000 with its text, so the
            // server's code does not pass through to onFail.
            assertEquals(Arrays.asList(4002, 4002, 4002, 4002), answers.subList(mark, answers.size()));
        } finally {
            SdkTestSupport.registerApp(server, null);
        }
    }

    @Test
    public void noNetworkFailsBeforeAnythingIsSent() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network gives 2000. The answer count still equal to the mark shows that
        // nothing reached the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        int mark = server.getAnswers().size();
        assertEquals("fail:2000:网络未连接，请检查网络设置", init().get(0));
        assertEquals(mark, server.getAnswers().size());
    }

    @Test
    public void everyErrorCodeHasItsOwnTextAndOthersTheUnknownOne() {
        List<String> texts = new ArrayList<>();
        // Of these codes, only 1000 and 2000 to 2003 get texts of their own; 200, -100 and 4002
        // fall back to the unknown-error text.
        for (int code : new int[]{1000, 2000, 2001, 2002, 2003, 200, -100, 4002}) {
            texts.add(ErrorMessages.getErrorMessage(app, code));
        }
        assertEquals(Arrays.asList("服务器返回数据为空", "网络未连接，请检查网络设置", "网络请求失败", "数据解析失败",
                "请求参数错误", "未知错误", "未知错误", "未知错误"), texts);
    }

    @Test
    public void parsersReadSuccessServerErrorsAndBadJson() {
        List<String> results = new ArrayList<>();
        // One callback serves every parser through cast(). It records InitData as content/ttAppId
        // and anything else through String.valueOf, so a null success result shows as "null".
        ParserCallback<Object> callback = new ParserCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                results.add(result instanceof InitData ? ((InitData) result).getContent() + "/"
                        + ((InitData) result).getTtAppId() : String.valueOf(result));
            }

            @Override
            public void onError(int code, String msg) {
                results.add(code + ":" + msg);
            }
        };
        parse(new InitParser(app, 100002, cast(callback)), "{\"code\":200,\"data\":{\"content\":\"k\",\"ttappid\":\"5001\"}}");
        // A server error keeps its own code and msg. A 200 answer to activation that carries
        // nothing else, and text that is not JSON, both become 2002 with the parse-failure text.
        // CommonParser hands null to onSuccess on a plain 200.
        parse(new ActivationParser(app, 100001, cast(callback)), "{\"code\":4002,\"msg\":\"签名错误\"}");
        parse(new ActivationParser(app, 100001, cast(callback)), "{\"code\":200}");
        parse(new CommonParser(app, 100003, cast(callback)), "not json");
        parse(new CommonParser(app, 100003, cast(callback)), "{\"code\":200,\"msg\":\"ok\"}");
        assertEquals(Arrays.asList("k/5001", "4002:签名错误", "2002:数据解析失败", "2002:数据解析失败", "null"), results);
    }

    @Test
    public void requestBodyIsAnEncodedQueryOnlyItsKeyOpens() throws Exception {
        // A local subclass exposes the protected buildSignedBody. createParser returns null
        // because nothing is sent, and getSignKey supplies the key the body is encrypted with.
        class Probe extends RequestBase<Void> {
            Probe() {
                super(app, 100003, null);
            }

            @Override
            protected ResponseParser<Void> createParser() {
                return null;
            }

            @Override
            protected String getTag() {
                return "probe";
            }

            @Override
            protected String getSignKey() {
                return "content";
            }

            String body(Map<String, String> params) throws Exception {
                return buildSignedBody(params);
            }
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appid", "1");
        params.put("name", "a b&c");
        params.put("x", "");
        String body = new Probe().body(params);
        // Worked example: insertion order is kept, the space becomes + and & becomes %26, and the
        // empty value still leaves "x=" at the end.
        assertEquals("appid=1&name=a+b%26c&x=", CryptoUtils.decrypt(body, "content"));
        String opened;
        try {
            opened = CryptoUtils.decrypt(body, "other");
        } catch (Exception expected) {
            opened = null;
        }
        // Only the request's own key opens it: another throws, or now and then gives noise.
        assertNotEquals("appid=1&name=a+b%26c&x=", opened);
    }

    @Test
    public void globalDataIsSavedAcrossProcessesAndInitStartsAfresh() throws Exception {
        // These values must outlive newProcess, which resets the singletons' static fields, so the
        // reads after it come from what was saved.
        GlobalData data = DataManager.getInstance().getGlobalData(app);
        data.setAppId("saved");
        UserData user = new UserData();
        user.setOpenId("player");
        data.setUserData(user);
        DataManager.getInstance().saveGlobalData(app);
        AppHelper.saveLabels(app, "label", "oaid-1");

        SdkTestSupport.newProcess();
        assertEquals("player", DataManager.getInstance().getOpenId(app));
        assertEquals("oaid-1", AppHelper.getOaid(app));
        assertEquals("saved", DataManager.getInstance().getGlobalData(app).getAppId());

        // A fresh init replaces the saved data: the open id is cleared, and the app id becomes
        // 2001, the value a successful init gives in SuperAdSdkTest.
        SuperAdSdk.getInstance().onCreate(app);
        init();
        assertNull(DataManager.getInstance().getOpenId(app));
        assertEquals("2001", DataManager.getInstance().getGlobalData(app).getAppId());
    }

    private List<String> init() throws Exception {
        SuperAdSdkTest.Recorder recorder = new SuperAdSdkTest.Recorder();
        SuperAdSdk.getInstance().init(app, new InitConfigs(), recorder);
        // Waits only for the first event; the recorder's list is returned itself, so later
        // callbacks still add to it.
        SdkTestSupport.waitUntil(() -> !recorder.events.isEmpty());
        return recorder.events;
    }

    private static void parse(ResponseParser<?> parser, String response) {
        parser.parse(response);
    }

    @SuppressWarnings("unchecked")
    private static <T> ParserCallback<T> cast(ParserCallback<Object> callback) {
        // The double cast through a wildcard lets one Object callback serve each parser's typed
        // callback. It is unchecked, so results arrive as plain Object.
        return (ParserCallback<T>) (ParserCallback<?>) callback;
    }
}
