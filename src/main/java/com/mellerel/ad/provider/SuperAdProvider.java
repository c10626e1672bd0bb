/*
 * FileProvider subclass whose helper turns a File into a content Uri under a per-app authority.
 */
package com.mellerel.ad.provider;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * SDK使用的FileProvider
 */

public class SuperAdProvider extends FileProvider {

    private static final String AUTHORITY_SUFFIX = ".superad.fileprovider";

    /**
     * @return authority为 当前app包名.superad.fileprovider 的文件Uri
     */
    public static Uri getFileUri(Context context, File file) {
        // Package com.example.game gives the authority com.example.game.superad.fileprovider;
        // FileProvider throws IllegalArgumentException if no declared provider uses it.
        return getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
    }
}
