/*
 * Static key-value store with three tiers: an in-memory table for login data, a session table, and
 * permanent strings kept in the private "UserInfo" SharedPreferences file. Login and register
 * handlers write here and later read back accounts, session ids and the session key.
 */
package com.quararex.sdw.woa;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Hashtable;

public class CacheUtil{
    /**
     * Hashtable rejects null keys, so get, put or remove with a null key throws
     * NullPointerException.
     */
    private static final Hashtable memoryCache;
    private static final Hashtable sessionCache;
    
    static {
        sessionCache = new Hashtable();
        memoryCache = new Hashtable();
    }
    
    public CacheUtil() {
    }
    
    public static void clearMemory() {
        memoryCache.clear();
    }
    
    public static void clearPermanent(final Context context) {
        final SharedPreferences.Editor edit = getPreferences(context).edit();
        // commit writes the change synchronously before it returns.
        edit.clear();
        edit.commit();
    }
    
    public static void clearSession() {
        sessionCache.clear();
    }
    
    public static Object getMemory(final String key) {
        return memoryCache.get(key);
    }
    
    public static String getPermanentString(final Context context, final String key) {
        // Returns null when the key was never saved or has been removed.
        return getPreferences(context).getString(key, (String) null);
    }
    
    private static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }
    
    public static Object getSessionValue(final String key) {
        return sessionCache.get(key);
    }
    
    public static void putMemory(final String key, final Object value) {
        // Null, empty and whitespace-only values are ignored and any earlier value under the key
        // stays; for example putMemory(k, "  ") keeps the old entry.
        if (value == null || value.toString().trim().length() == 0) {
            return;
        }
        memoryCache.put(key, value);
    }
    
    public static void removeMemory(final String key) {
        memoryCache.remove(key);
    }
    
    public static void removePermanent(final Context context, final String key) {
        final SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.remove(key);
        edit.commit();
    }

    //同步方法
    public static synchronized void savePermanent(final Context context, final String key, final String value) {
        // Only this method holds the class lock, so concurrent saves run one at a time; only the
        // key is logged, never the value.
        LogUtil.verbose("CacheUtil", new StringBuilder("save permanent data. key(").append(key).append(")")
                .toString());
        final SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.putString(key, value);
        edit.commit();
    }
}
