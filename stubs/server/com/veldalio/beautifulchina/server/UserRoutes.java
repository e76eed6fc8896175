package com.veldalio.beautifulchina.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

/**
 * Accounts: SMS codes, register, login, tokens, password, profile.
 * "users" in data.json holds "accounts" (userId, phone, password, nickName, avatar, token; a third-party
 * account has "third" instead of phone and password) and "smsCodes" (phone to the code last issued).
 */
class UserRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The largest profile edit body taken, two megabytes. */
    private static final int MAX_UPLOAD = 2 << 20;

    static void register(final AppServer server) {
        final JsonObject users = server.data.getAsJsonObject("users");

        // user/sms phone=P: issues a six-digit code for the phone and prints it, as an SMS gateway would deliver it.
        server.route("/user/sms", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws IOException {
                String phone = request.param("phone");
                if (!phone.matches("1[3-9]\\d{9}")) {
                    request.json(result(1, "手机号格式不正确"));
                    return;
                }
                String code = String.format("%06d", RANDOM.nextInt(1_000_000));
                users.getAsJsonObject("smsCodes").addProperty(phone, code);
                System.out.println("SMS to " + phone + ": 验证码 " + code);
                request.json(result(0, "验证码已发送"));
            }
        });

        // user/register phone, password, code: a new account for a phone not yet registered, with the code issued to it.
        server.route("/user/register", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws IOException {
                String phone = request.param("phone");
                String password = request.param("password");
                if (!useCode(users, phone, request.param("code"))) {
                    request.json(result(1, "验证码错误"));
                } else if (find(users, "phone", phone) != null) {
                    request.json(result(2, "该手机号已注册"));
                } else if (password.isEmpty()) {
                    request.json(result(3, "密码不能为空"));
                } else {
                    JsonObject account = newAccount(users, "", "");
                    account.addProperty("phone", phone);
                    account.addProperty("password", password);
                    request.json(result(0, "注册成功"));
                }
            }
        });

        // user/login account, password: checks the password and answers the user with a new token.
        server.route("/user/login", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws IOException {
                JsonObject account = find(users, "phone", request.param("account"));
                if (account == null) {
                    request.json(result(2, "账号不存在"));
                } else if (!account.get("password").getAsString().equals(request.param("password"))) {
                    request.json(result(1, "密码错误"));
                } else {
                    request.json(loggedIn(account));
                }
            }
        });

        // user/thirdlogin openId, accessToken, userName, avatar, type: the account of that platform id (made on the
        // first login with the given name and avatar), answered with a new token.
        server.route("/user/thirdlogin", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws IOException {
                String third = request.param("openId") + ":" + request.param("accessToken");
                if (request.param("openId").isEmpty() || request.param("accessToken").isEmpty()) {
                    request.json(result(1, "授权信息不完整"));
                    return;
                }
                JsonObject account = find(users, "third", third);
                if (account == null) {
                    account = newAccount(users, request.param("userName"), request.param("avatar"));
                    account.addProperty("third", third);
                }
                request.json(loggedIn(account));
            }
        });

        // user/token token=T: replaces a valid token by a new one; an unknown token means the login has expired.
        server.route("/user/token", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws IOException {
                String token = request.param("token");
                JsonObject account = token.isEmpty() ? null : find(users, "token", token);
                if (account == null) {
                    request.json(result(1, "登录已过期，请重新登录"));
                    return;
                }
                String newToken = UUID.randomUUID().toString();
                account.addProperty("token", newToken);
                JsonObject data = new JsonObject();
                data.addProperty("token", newToken);
                JsonObject answer = result(0, "成功");
                answer.add("data", data);
                request.json(answer);
            }
        });

        // user/password phone, password, code: a new password for a registered phone, with the code issued to it.
        // The old token stops being valid.
        server.route("/user/password", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws IOException {
                String phone = request.param("phone");
                JsonObject account = find(users, "phone", phone);
                if (!useCode(users, phone, request.param("code"))) {
                    request.json(result(1, "验证码错误"));
                } else if (account == null) {
                    request.json(result(2, "该手机号未注册"));
                } else if (request.param("password").isEmpty()) {
                    request.json(result(3, "密码不能为空"));
                } else {
                    account.addProperty("password", request.param("password"));
                    account.addProperty("token", "");
                    request.json(result(0, "密码修改成功"));
                }
            }
        });

        // user/modify?phone=T (the app sends its token there; a phone number is taken too), multipart "nickname" and
        // an optional picture: stores both and answers the picture's URL (null when no picture came). A body over
        // MAX_UPLOAD is refused with status 413 and no JSON, as a front proxy refuses it.
        server.route("/user/modify", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws IOException {
                if (request.body.length > MAX_UPLOAD) {
                    request.send(413, "text/plain", "request entity too large");
                    return;
                }
                String who = request.param("phone");
                JsonObject account = who.isEmpty() ? null : find(users, "token", who);
                if (account == null && !who.isEmpty()) {
                    account = find(users, "phone", who);
                }
                if (account == null) {
                    request.json(result(1, "登录已过期，请重新登录"));
                    return;
                }
                String type = request.exchange.getRequestHeaders().getFirst("Content-Type");
                int at = type == null ? -1 : type.indexOf("boundary=");
                if (at < 0) {
                    request.json(result(2, "请求格式错误"));
                    return;
                }
                JsonObject answer = result(0, "修改成功");
                answer.add("url", JsonNull.INSTANCE);
                for (Part part : Part.parse(request.body, type.substring(at + "boundary=".length()))) {
                    if ("nickname".equals(part.name)) {
                        account.addProperty("nickName", new String(part.content, StandardCharsets.UTF_8));
                    } else if (part.fileName != null && part.content.length > 0) {
                        long userId = account.get("userId").getAsLong();
                        int version = account.has("pictureVersion") ? account.get("pictureVersion").getAsInt() + 1 : 1;
                        String url = server.url() + "/user/avatar?id=" + userId + "&v=" + version;
                        account.addProperty("pictureVersion", version);
                        account.addProperty("picture", Base64.getEncoder().encodeToString(part.content));
                        account.addProperty("pictureType", part.contentType == null ? "image/jpeg" : part.contentType);
                        account.addProperty("avatar", url);
                        answer.addProperty("url", url);
                    }
                }
                request.json(answer);
            }
        });

        // user/avatar?id=N: the picture that user uploaded.
        server.route("/user/avatar", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws IOException {
                JsonObject account = null;
                for (JsonElement element : users.getAsJsonArray("accounts")) {
                    if (element.getAsJsonObject().get("userId").getAsString().equals(request.param("id"))) {
                        account = element.getAsJsonObject();
                    }
                }
                if (account == null || !account.has("picture")) {
                    request.send(404, "text/plain", "no picture");
                    return;
                }
                byte[] bytes = Base64.getDecoder().decode(account.get("picture").getAsString());
                request.exchange.getResponseHeaders().set("Content-Type", account.get("pictureType").getAsString());
                request.exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = request.exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
    }

    private static JsonObject result(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    /** The account whose field has the value, or null. */
    private static JsonObject find(JsonObject users, String field, String value) {
        for (JsonElement element : users.getAsJsonArray("accounts")) {
            JsonElement own = element.getAsJsonObject().get(field);
            if (own != null && !own.isJsonNull() && own.getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** True when the code is the one last issued to the phone; a matching code is used up. */
    private static boolean useCode(JsonObject users, String phone, String code) {
        JsonObject codes = users.getAsJsonObject("smsCodes");
        if (code.isEmpty() || !codes.has(phone) || !codes.get(phone).getAsString().equals(code)) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private static JsonObject newAccount(JsonObject users, String nickName, String avatar) {
        long next = 1;
        for (JsonElement element : users.getAsJsonArray("accounts")) {
            next = Math.max(next, element.getAsJsonObject().get("userId").getAsLong() + 1);
        }
        JsonObject account = new JsonObject();
        account.addProperty("userId", next);
        account.addProperty("nickName", nickName);
        account.addProperty("avatar", avatar);
        account.addProperty("token", "");
        users.getAsJsonArray("accounts").add(account);
        return account;
    }

    /** Issues a new token and answers the login: {code 0, data {userId, nickName, avatar, token}}. */
    private static JsonObject loggedIn(JsonObject account) {
        String token = UUID.randomUUID().toString();
        account.addProperty("token", token);
        JsonObject data = new JsonObject();
        data.add("userId", account.get("userId"));
        data.add("nickName", account.get("nickName"));
        data.add("avatar", account.get("avatar"));
        data.addProperty("token", token);
        JsonObject answer = result(0, "登录成功");
        answer.add("data", data);
        return answer;
    }

    /** One part of a multipart/form-data body. */
    static class Part {
        String name;
        String fileName;
        String contentType;
        byte[] content;

        static java.util.List<Part> parse(byte[] body, String boundary) {
            if (boundary.startsWith("\"")) {
                boundary = boundary.substring(1, boundary.length() - 1);
            }
            // ISO-8859-1 maps every byte to one char, so indexes in the text are indexes in the body.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            java.util.List<Part> parts = new java.util.ArrayList<>();
            int start = text.indexOf(delimiter);
            while (start >= 0) {
                int headersStart = start + delimiter.length();
                if (text.startsWith("--", headersStart)) {
                    break;
                }
                headersStart += 2; // CRLF after the delimiter
                int headersEnd = text.indexOf("\r\n\r\n", headersStart);
                int next = text.indexOf("\r\n" + delimiter, headersEnd);
                if (headersEnd < 0 || next < 0) {
                    break;
                }
                Part part = new Part();
                for (String header : text.substring(headersStart, headersEnd).split("\r\n")) {
                    String lower = header.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        part.name = attribute(header, "name");
                        part.fileName = attribute(header, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        part.contentType = header.substring("content-type:".length()).trim();
                    }
                }
                part.content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
                parts.add(part);
                start = next + 2;
            }
            return parts;
        }

        private static String attribute(String header, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(header);
            return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
        }
    }
}
