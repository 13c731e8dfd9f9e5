// Stand-in for the Tencent IM SDK's V2 API (com.tencent.imsdk.v2): told, on the main thread, of the link
// to the IM relay (connecting, connected, failing), of a login elsewhere that took the session (kicked
// offline) and of changes to the user's own profile.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {

    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }
}
