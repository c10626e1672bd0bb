/*
 * Finds resources of the host app by name, using getIdentifier on the context's package. An
 * unknown name gives id 0.
 */
package com.mellerel.ad.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Looks up resources by name in the host package. */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(Context ctx, String name) {
        int id = getIdentifier(ctx, name, "string");
        // An unknown string name yields "" instead of a Resources exception.
        return id == 0 ? "" : ctx.getResources().getString(id);
    }

    public static int getStyleId(Context ctx, String name) {
        return getIdentifier(ctx, name, "style");
    }

    public static View inflateLayout(Context ctx, String name, ViewGroup root) {
        // An unknown layout name passes id 0 to inflate, which throws. A non-null root also gets
        // the inflated view attached to it.
        return LayoutInflater.from(ctx).inflate(getIdentifier(ctx, name, "layout"), root);
    }

    public static View findView(View view, String name) {
        if (view == null) {
            return null;
        }
        // A null view returns null without any lookup.
        return view.findViewById(getIdentifier(view.getContext(), name, "id"));
    }

    private static int getIdentifier(Context ctx, String name, String type) {
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }
}
