/*
 * Entry point for registration and account checks. Each method builds a request with the result
 * handler that fits it and sends it, and the shared RegisterCallBack receives the outcome. Nothing
 * is returned; all results arrive later through the callback.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.RegisterCallBack;

public class RegisterAction {
    private Context context;
    private RegisterCallBack callback;

    public RegisterAction(Context context1, RegisterCallBack callback1) {
        context = context1;
        callback = callback1;

    }

    public void registerByUuid() {
        // The UUID is sent only when one is cached in memory; otherwise the request goes without
        // it.
        String uuid = (String) CacheUtil.getMemory("UUID");

        DeviceLoginRequest request = new DeviceLoginRequest(context, new RegisterResultHandler(context, callback));
        if (ValueUtil.isNotEmpty(uuid)) {
            request.registerWithUuid(uuid);
        } else {
            request.registerWithoutUuid();
        }
    }

    public void registerForWhiteListPhone(String phone, boolean rememberPassword) {
        // The password is generated locally and given both to the request and to the handler, so
        // the handler can report the same value that was registered.
        String password = PhoneUtil.generatePassword();
        LogUtil.warn("RegisterAction", "RegisterAction:registerForWhiteListPhone");

        new DeviceLoginRequest(context, new WhiteListRegisterHandler(phone, password, rememberPassword, context,
                callback)).registerWithPassword(phone, password);
    }

    public void registerAccount(String ptAccount, String logPassword, boolean savePwd) {
        AccountRegisterRequest registerRequest = new AccountRegisterRequest(context,
                new NewAccountRegisterHandler(ptAccount, logPassword, savePwd, context, callback));

        registerRequest.register(ptAccount, logPassword, savePwd);
    }

    public void verifyAccount(String ptAccount, String logPassword) {
        AccountRequest accountRequest = new AccountRequest(context,
                new AccountHandler(context, callback));
        accountRequest.verify(ptAccount, logPassword);
    }

    public void registerPhone(String phone) {
        // Same as registerForWhiteListPhone, with password remembering turned off.
        registerForWhiteListPhone(phone, false);
    }

    public void queryLoginStatus() {
        AccountRequest accountRequest = new AccountRequest(context,
                new LoginResultHandler(context, callback));
        accountRequest.queryLogin();
    }
}
