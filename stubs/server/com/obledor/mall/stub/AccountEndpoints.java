// Stub server endpoints for log in, WeChat log in, register, SMS and image codes, reset password.
// Image codes are kept per session (the JSESSIONID cookie the picture sets); a request that sends no
// session cookie must match a code still on show. SMS codes are not sent: each is written to the
// server log as "SMS <purpose> <mobile> <code>". Passwords arrive plain (register, reset, WeChat
// bind) or PasswordEncoder-encoded (log in).
package com.obledor.mall.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class AccountEndpoints {
    /** Wrong passwords of a mobile after which log in needs the image code (the app: "超过3次"). */
    static final int WRONG_PASSWORDS_BEFORE_CODE = 3;
    /** 3x5 dot digits for the picture, one row of three bits per digit and line. */
    private static final String[] FONT = {"75557", "26227", "71747", "71717", "55711", "74717", "74757", "71111", "75757", "75717"};

    private static AccountEndpoints instance;

    private final StubServer s;
    private final Endpoints e;
    private final Random random = new Random();
    private final Map<String, String> imageCodes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> wrongPasswords = new HashMap<>();
    /** WeChat openid → bound mobile. */
    private final Map<String, String> weixin = new HashMap<>();

    private AccountEndpoints(StubServer s, Endpoints e) {
        this.s = s;
        this.e = e;
    }

    /** The account endpoints of the running stub server. */
    public static AccountEndpoints get() {
        return instance;
    }

    static void register(StubServer s, Endpoints e) {
        AccountEndpoints a = new AccountEndpoints(s, e);
        instance = a;
        s.route("/legendshop_api/getImgCode.do", a::imageCode);
        s.route("/legendshop_api/phoneIsExist.do", a::phoneIsExist);
        s.route("/legendshop_api/sendSMSCodeRegister.do", r -> a.sendSms(r, "reg"));
        s.route("/legendshop_api/sendNewSMSCodeRegister_weixin.do", r -> a.sendSms(r, "weixin"));
        s.route("/legendshop_api/sendNewSMSCodeUpdatePwd.do", r -> a.sendSms(r, "pwd"));
        s.route("/legendshop_api/userRegByPhone.do", a::register);
        s.route("/legendshop_api/login/login.do", a::login);
        s.route("/legendshop_api/weixin/login.do", a::weixinLogin);
        s.route("/legendshop_api/weixinRegByPhone.do", a::weixinRegister);
        s.route("/legendshop_api/getBackPssword.do", a::resetPassword);
    }

    /** The image code on show in a session (the JSESSIONID cookie value), or null. */
    public synchronized String imageCode(String session) {
        return imageCodes.get(session);
    }

    /** The mobile of the account a token was issued to, or null. */
    public String mobileOf(String token) {
        synchronized (e) {
            Endpoints.Account account = e.tokens.get(token);
            return account == null ? null : account.mobile;
        }
    }

    // ---- codes ----

    /** A new 4-digit code for the caller's session, drawn into a PNG. */
    synchronized Object imageCode(StubServer.Req r) throws Exception {
        String session = r.cookies.get("JSESSIONID");
        boolean fresh = session == null || session.isEmpty();
        if (fresh) session = UUID.randomUUID().toString().replace("-", "");
        String code = String.format("%04d", random.nextInt(10000));
        imageCodes.put(session, code);
        BufferedImage image = new BufferedImage(68, 28, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 68; x++) for (int y = 0; y < 28; y++) image.setRGB(x, y, 0xEEEEEE);
        for (int i = 0; i < 4; i++) {
            String glyph = FONT[code.charAt(i) - '0'];
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((glyph.charAt(row) - '0' & 4 >> col) == 0) continue;
                    for (int dx = 0; dx < 4; dx++) for (int dy = 0; dy < 4; dy++) {
                        image.setRGB(4 + i * 16 + col * 4 + dx, 4 + row * 4 + dy, 0x334488);
                    }
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        StubServer.Resp resp = new StubServer.Resp();
        resp.type = "image/png";
        resp.body = png.toByteArray();
        return fresh ? resp.header("Set-Cookie", "JSESSIONID=" + session + "; Path=/") : resp;
    }

    /** The code of the caller's session; without a session cookie, any code still on show. */
    private synchronized boolean imageCodeMatches(StubServer.Req r) {
        String randNum = r.get("randNum");
        if (randNum == null || randNum.isEmpty()) return false;
        String session = r.cookies.get("JSESSIONID");
        if (session != null && imageCodes.containsKey(session)) return randNum.equals(imageCodes.get(session));
        return imageCodes.containsValue(randNum);
    }

    /** Issues an SMS code for the purpose and mobile, logging it instead of sending it. */
    private Object sendSms(StubServer.Req r, String purpose) {
        String mobile = r.get("mobile");
        if (!validMobile(mobile)) return e.bean("1002", "手机号码格式不正确", null);
        if (!imageCodeMatches(r)) return e.bean("1010", "图形验证码错误", null);
        boolean registered = account(mobile) != null;
        if (purpose.equals("reg") && registered) return e.bean("1015", "该手机号已注册", null);
        if (purpose.equals("pwd") && !registered) return e.bean("1014", "该手机号未注册", null);
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (this) {
            smsCodes.put(purpose + " " + mobile, code);
        }
        synchronized (s.log) {
            s.log.add("SMS " + purpose + " " + mobile + " " + code);
        }
        return e.ok(null);
    }

    /** True once: the SMS code issued for the purpose and mobile. */
    private synchronized boolean useSmsCode(StubServer.Req r, String purpose) {
        String key = purpose + " " + r.get("mobile");
        String code = smsCodes.get(key);
        if (code == null || !code.equals(r.get("mobileCode"))) return false;
        smsCodes.remove(key);
        return true;
    }

    // ---- accounts ----

    private static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private Endpoints.Account account(String mobile) {
        synchronized (e) {
            return e.accounts.get(mobile);
        }
    }

    /** "0000" while the mobile is free, "1015" once an account has it. */
    Object phoneIsExist(StubServer.Req r) {
        String mobile = r.get("mobile");
        if (!validMobile(mobile)) return e.bean("1002", "手机号码格式不正确", null);
        return account(mobile) == null ? e.ok(null) : e.bean("1015", "该手机号已注册", null);
    }

    private Map<String, Object> loggedIn(Endpoints.Account account) {
        return e.ok(Endpoints.map("loginToken", e.issueToken(account), "loginMobile", account.mobile));
    }

    Object register(StubServer.Req r) {
        String mobile = r.get("mobile");
        String password = r.get("password");
        if (!validMobile(mobile)) return e.bean("1002", "手机号码格式不正确", null);
        if (account(mobile) != null) return e.bean("1015", "该手机号已注册", null);
        if (!imageCodeMatches(r)) return e.bean("1010", "图形验证码错误", null);
        if (!useSmsCode(r, "reg")) return e.bean("1011", "短信验证码错误", null);
        if (password == null || password.isEmpty()) return e.bean("1003", "请输入密码", null);
        Map<String, Object> answer = loggedIn(e.signUp(mobile, password));
        String token = (String) ((Map<?, ?>) answer.get("paramer")).get("loginToken");
        return s.json(answer).header("Set-Cookie", "LS_TOKEN=" + token + "; Path=/");
    }

    Object login(StubServer.Req r) {
        String mobile = r.get("mobile");
        Endpoints.Account account = account(mobile);
        synchronized (this) {
            if (wrongPasswords.getOrDefault(mobile, 0) >= WRONG_PASSWORDS_BEFORE_CODE && !imageCodeMatches(r)) {
                return e.bean("1009", "请输入正确的图形验证码", null);
            }
            String userpwd = r.get("userpwd");
            String password = userpwd == null ? null : new String(Base64.getDecoder().decode(userpwd), StandardCharsets.UTF_8);
            if (account == null || !account.password.equals(password)) {
                wrongPasswords.merge(mobile, 1, Integer::sum);
                return e.bean("1002", "用户名或密码错误", null);
            }
            wrongPasswords.remove(mobile);
        }
        return loggedIn(account);
    }

    /** The openid of a WeChat profile (jsonString), or null. */
    private static String openid(StubServer.Req r) {
        try {
            JsonObject profile = new JsonParser().parse(r.get("jsonString")).getAsJsonObject();
            JsonElement id = profile.has("openid") ? profile.get("openid") : profile.get("uid");
            return id == null || id.getAsString().isEmpty() ? null : id.getAsString();
        } catch (RuntimeException ex) {
            return null;
        }
    }

    Object weixinLogin(StubServer.Req r) {
        String openid = openid(r);
        if (openid == null) return e.bean("1001", "微信授权信息有误", null);
        String mobile;
        synchronized (this) {
            mobile = weixin.get(openid);
        }
        return mobile == null ? e.bean("1008", "请绑定手机号", null) : loggedIn(account(mobile));
    }

    /** Binds the WeChat profile to the mobile, creating the account (with its password) when new. */
    Object weixinRegister(StubServer.Req r) {
        String mobile = r.get("mobile");
        String openid = openid(r);
        if (openid == null) return e.bean("1001", "微信授权信息有误", null);
        if (!validMobile(mobile)) return e.bean("1002", "手机号码格式不正确", null);
        if (!useSmsCode(r, "weixin")) return e.bean("1011", "短信验证码错误", null);
        Endpoints.Account account = account(mobile);
        if (account == null) {
            String password = r.get("password");
            if (password == null || password.isEmpty()) return e.bean("1003", "请设置登录密码", null);
            account = e.signUp(mobile, password);
        }
        synchronized (this) {
            weixin.put(openid, mobile);
        }
        return loggedIn(account);
    }

    Object resetPassword(StubServer.Req r) {
        Endpoints.Account account = account(r.get("mobile"));
        String password = r.get("newPassword");
        if (account == null) return e.bean("1014", "该手机号未注册", null);
        if (!useSmsCode(r, "pwd")) return e.bean("1011", "短信验证码错误", null);
        if (password == null || password.isEmpty()) return e.bean("1003", "请输入新密码", null);
        account.password = password;
        synchronized (this) {
            wrongPasswords.remove(account.mobile);
        }
        return loggedIn(account);
    }
}
