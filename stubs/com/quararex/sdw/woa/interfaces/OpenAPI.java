// Stand-in for the sign-in SDK's OpenAPI class: hands each call to the SDK's own classes, which answer in-process.
package com.quararex.sdw.woa.interfaces;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.quararex.sdw.woa.AppConfig;
import com.quararex.sdw.woa.CacheUtil;
import com.quararex.sdw.woa.HttpRequestHandler;
import com.quararex.sdw.woa.JsonUtil;
import com.quararex.sdw.woa.QuickLoginAction;
import com.quararex.sdw.woa.RegisterAction;
import com.quararex.sdw.woa.ValueUtil;
import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;

public class OpenAPI {
    public static void startOA(String version, Context context, CallBack callBack) {
        AppConfig.productId = context.getPackageName();
        CacheUtil.putMemory("UUID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        if (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() != TelephonyManager.SIM_STATE_READY) {
            callBack.onUnSIM(JsonUtil.pairToJson("Message", "no SIM card"));
        } else if (ValueUtil.isNotEmpty(CacheUtil.getPermanentString(context, "LoginName"))) {
            new QuickLoginAction(context, callBack).loginByLoginName();
        } else if (ValueUtil.isNotEmpty(CacheUtil.getPermanentString(context, "PTAccount"))) {
            new QuickLoginAction(context, callBack).loginByPtAccount();
        } else {
            callBack.onSuccess(JsonUtil.pairToJson("Message", "start success"));
        }
    }

    public static void registerForAuto(Context context, RegisterCallBack callBack) {
        new RegisterAction(context, callBack).registerByUuid();
    }

    public static void registerForSMS(Context context, RegisterCallBack callBack) {
        new RegisterAction(context, callBack).registerPhone(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number());
    }

    public static void registerForPTAccount(String ptAccount, String password, Context context, RegisterCallBack callBack) {
        new RegisterAction(context, callBack).registerAccount(ptAccount, password, true);
    }

    public static void modifyPassword(String ptAccount, String password, Context context, CallBack callBack) {
        String[] info = HttpRequestHandler.accounts.get(ptAccount);
        if (info == null) {
            callBack.onFailure(JsonUtil.pairToJson("Message", "account not registered"));
        } else {
            info[0] = password;
            callBack.onSuccess(JsonUtil.pairToJson("Message", "password modified"));
        }
    }
}
