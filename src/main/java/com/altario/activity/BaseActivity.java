package com.altario.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

/**
 * Base page of the login screens. Layouts, views and strings are looked up by resource name.
 */
public class BaseActivity extends Activity {

    /**
     * Returns the id of the layout with this name, or 0 when there is none.
     */
    protected int getLayoutId(String name) {
        return getResources().getIdentifier(name, "layout", getPackageName());
    }

    /**
     * Returns the view whose id has this name, or null when it is not in the current layout.
     */
    protected View findViewByName(String name) {
        return findViewById(getResources().getIdentifier(name, "id", getPackageName()));
    }

    /**
     * Returns the string resource with this name.
     */
    protected String getString(String name) {
        return getResources().getString(getStringId(name));
    }

    /**
     * Returns the string resource with this name, formatted with args.
     */
    protected String formatString(String name, Object... args) {
        return getResources().getString(getStringId(name), args);
    }

    /**
     * Shows a short toast. Safe to call from any thread.
     */
    protected void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void finishPage() {
        finish();
    }

    private int getStringId(String name) {
        return getResources().getIdentifier(name, "string", getPackageName());
    }
}
