// Stand-in for the sign-in SDK's DeviceLoginRequest class: registers in-process (see HttpRequestHandler).
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;

import java.util.UUID;

public class DeviceLoginRequest extends HttpRequestHandler {
    public DeviceLoginRequest(Context context, HandleCallBack callBack) {
        super(context, callBack);
    }

    public void registerWithUuid(String uuid) {
        String name = "u" + uuid.replace("-", "");
        name = name.substring(0, Math.min(16, name.length()));
        String password = PhoneUtil.generatePassword();
        if (addAccount(name, password, "")) {
            CacheUtil.putMemory("Password", password);
            dispatchResult(new String[] { "0", "", CodecUtil.encode(name) });
        } else {
            dispatchResult(new String[] { "4", CodecUtil.encode(accounts.get(name)[1]) });
        }
    }

    public void registerWithoutUuid() {
        String uuid = UUID.randomUUID().toString();
        CacheUtil.putMemory("UUID", uuid);
        registerWithUuid(uuid);
    }

    public void registerWithPassword(String phone, String password) {
        if (!PhoneUtil.isMobileNumber(phone)) {
            dispatchResult(new String[] { "1", "no mobile number" });
        } else {
            dispatchResult(new String[] { addAccount(phone, password, phone) ? "0" : "3", CodecUtil.encode(phone) });
        }
    }
}
