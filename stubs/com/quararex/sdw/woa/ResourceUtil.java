// Stand-in for the sign-in SDK's ResourceUtil class: looks a string resource up by name (the name itself when the app has none).
package com.quararex.sdw.woa;

import android.content.Context;

public class ResourceUtil {
    public static String getString(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
