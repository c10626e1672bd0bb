package com.mellerel.ad;

import android.content.Context;
import android.os.Looper;

import com.mellerel.ad.server.SdkServer;
import com.mellerel.ad.utils.PrefUtils;
import com.mellerel.ad.utils.ThreadPool;
import com.unity3d.player.UnityPlayer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared test steps: a fresh process, the server stand-in, and waiting for answers. */
public final class SdkTestSupport {

    private static final String[] SINGLETONS = {
            "com.mellerel.ad.core.SdkCore", "com.mellerel.ad.core.DataManager", "com.mellerel.ad.core.AdManager",
            "com.mellerel.ad.utils.SpStore", "com.mellerel.ad.utils.permission.PermissionManager",
            "cn.ewan.mellerel.open.SuperPlatform", "com.altario.util.ClickUtil"};

    private SdkTestSupport() {
    }

    /**
     * Robolectric gives each test a new application, but singletons live on: drop them as a new
     * process would, and start the server stand-in with the manifest's app registered.
     */
    public static SdkServer newProcess() throws Exception {
        // Requests still running from an earlier test would reach for the singletons again.
        ThreadPoolExecutor workers = (ThreadPoolExecutor) ThreadPool.getExecutor();
        for (int i = 0; i < 1000 && workers.getActiveCount() > 0; i++) {
            Thread.sleep(10);
        }
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                    field.setAccessible(true);
                    field.set(null, field.getType() == long.class ? -1L : null);
                }
            }
        }
        UnityPlayer.clearSentMessages();
        SdkServer server = SdkServer.start();
        registerApp(server, null);
        return server;
    }

    /** Registers the manifest's app; a non-null signKey replaces its sign key on the server. */
    public static void registerApp(SdkServer server, String signKey) {
        Context context = RuntimeEnvironment.getApplication();
        server.addApp(PrefUtils.getString(context, "SUPER_AD_APP_ID"),
                signKey != null ? signKey : PrefUtils.getString(context, "SUPER_AD_SIGN_KEY"),
                PrefUtils.getString(context, "SUPER_AD_TT_APP_ID"));
    }

    /** Runs the main looper, and waits for other threads, until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached in 10 s");
    }

    /** The messages sent to Unity through the given method, in order. */
    public static List<String> sentTo(String method) {
        List<String> messages = new ArrayList<>();
        for (String[] message : UnityPlayer.getSentMessages()) {
            if (message[1].equals(method)) {
                messages.add(message[2]);
            }
        }
        return messages;
    }
}
