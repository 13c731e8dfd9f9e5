// Part of the backend stand-in (see Backend): one-key carrier login. The server would exchange the
// Shanyan SDK's token for the phone number at the carrier sign-in service; there is none here (the
// Shanyan stand-in never hands out a token), so no token can be exchanged and every one is refused.
package backend;

class SignIn {

    static void register(Backend backend, Store store) {
        backend.onOpen("member/quickLogin", (form, caller, reply) -> {
            Accounts.required(form, "token", "一键登录失败，请使用手机号登录");
            throw new Backend.ApiError("0", "一键登录失败，请使用手机号登录");
        });
    }
}
