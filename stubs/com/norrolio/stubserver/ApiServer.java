/*
 * Stand-in for the app's API server, which cannot be had here: a small working replacement, started
 * in-process on 127.0.0.1 by tests and by the start command. It keeps real state (users, bikes with
 * positions, reservations, trips, fees from its config) and answers the endpoints that running code
 * calls in the HttpModel form {"code":200,"msg":"ok","data":...}. Deposit and balance are a purchase
 * that only a test's own call (setUser) may make. SMS codes go to its log.
 */
package com.norrolio.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

/**
 * Serves an HTTP API from one in-memory state. handle turns each request into a path and one
 * parameter map, answer picks the endpoint and returns data or throws Err, and handle wraps either
 * result in the code/msg/data envelope. Paths under page/ skip all of that and get a small HTML
 * page. Each answer runs while holding this object's monitor, and the state helpers rely on that;
 * the log list has its own lock, so addLog can also run outside the monitor. The test-side methods
 * change the same trips under the monitor, then push through JPushInterface after releasing it;
 * start must run before url or stop, which read the server it creates.
 */
public class ApiServer {

    /**
     * The point the seeded bikes are placed around; the constructor puts six of them close to it
     * and two far off.
     */
    public static final double CENTER_LAT = 30.2741;
    public static final double CENTER_LNG = 120.1551;

    /** unlock_expire (minutes), car_amount (yuan per started 30 minutes), version, desc, linkurl. */
    public final Map<String, String> config = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** Seconds added to the clock, so tests can move time. */
    public volatile long clockOffset;

    private final Gson gson = new Gson();
    private final Random random = new Random();
    /**
     * Every SMS and PUSH line in the order written, guarded by its own lock rather than by this
     * object.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Filled by userFor, both on a first login and from setUser.
     */
    private final Map<String, User> users = new LinkedHashMap<>();      // by mobile
    /**
     * Holds only each user's newest token: a login removes the old one and a logout removes the
     * current one.
     */
    private final Map<String, User> tokens = new HashMap<>();           // by accessToken
    /**
     * An entry is removed only by a successful login, so a wrong code can be retried against the
     * same guid.
     */
    private final Map<String, String[]> codes = new HashMap<>();        // guid -> {mobile, code}
    private final List<Bike> bikes = new ArrayList<>();
    /**
     * Expired reservations stay here; every check compares etime with now(), so they stop counting
     * without being removed.
     */
    private final Map<String, Reserve> reserves = new LinkedHashMap<>();
    /**
     * Trips by id, each a mutable map; a trip is open while it has no locked_time, and settled
     * once its status is "1".
     */
    private final Map<String, Map<String, Object>> trips = new LinkedHashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    /**
     * One counter for user, reservation and trip ids, so ids never collide across the three and
     * the first one handed out is 1001.
     */
    private int nextId = 1000;
    private HttpServer server;
    private ExecutorService executor;

    /**
     * Gson writes these fields as the answer to user/login, user/info and user/edit, token and
     * secret included; addresses is transient, so it is sent only by user/addressList.
     */
    static class User {
        String user_id, mobile, nickname;
        int register_step, deposit_pay;
        String money, score, invite_code, accessToken, accessSecret;
        transient List<Map<String, String>> addresses = new ArrayList<>();
    }

    /**
     * Gson writes id, imei, latitude and longitude of each bike in the device/carlist2 answer.
     */
    static class Bike {
        String id, imei;
        double latitude, longitude;

        /**
         * imei is a fixed prefix plus n padded to six digits, so bike 7 gets 110201611000007;
         * coordinates are rounded to six decimals.
         */
        Bike(int n, double lat, double lng) {
            id = String.valueOf(n);
            imei = String.format(Locale.US, "110201611%06d", n);
            latitude = Math.round(lat * 1e6) / 1e6;
            longitude = Math.round(lng * 1e6) / 1e6;
        }
    }

    /**
     * etime is in seconds on the now() clock, so clockOffset moves expiry too.
     */
    static class Reserve {
        String id, imei, userId;
        long etime;
    }

    /**
     * handle turns code and message into the envelope; the HTTP status stays 200.
     */
    static class Err extends RuntimeException {
        final int code;

        Err(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * The offsets put bikes 1 to 6 within about 250 metres of the centre, while bike 7 (0.06
     * degrees north, about 6.7 km) and bike 8 (0.08 degrees east, about 7.7 km) lie outside
     * carlist2's 1000 metre radius, so a query at the centre lists only the first six.
     */
    public ApiServer() {
        config.put("unlock_expire", "15");
        config.put("car_amount", "1");
        config.put("version", "1");
        config.put("desc", "修复已知问题\\n提升骑行体验");
        config.put("linkurl", "http://127.0.0.1/download/l4_clean.apk");
        double[][] near = {{0.001, 0}, {-0.001, 0.001}, {0.002, -0.001}, {-0.0015, -0.0015}, {0, 0.002}, {0.0012, 0.0018}};
        for (int i = 0; i < near.length; i++) {
            bikes.add(new Bike(i + 1, CENTER_LAT + near[i][0], CENTER_LNG + near[i][1]));
        }
        bikes.add(new Bike(7, CENTER_LAT + 0.06, CENTER_LNG));
        bikes.add(new Bike(8, CENTER_LAT, CENTER_LNG + 0.08));
    }

    public void start() throws IOException {
        // Port 0 lets the system choose a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool();
        // A cached pool runs exchanges concurrently; they meet at the monitor taken in handle.
        server.setExecutor(executor);
        server.createContext("/apis/", this::handle);
        server.start();
    }

    public String url() {
        // Valid only after start; share and misc/webpage build their links from it, so those links
        // point back at this server's page/ paths.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/apis/";
    }

    public void stop() {
        // Stops at once without waiting for exchanges in progress, then interrupts the pool's
        // threads.
        server.stop(0);
        executor.shutdownNow();
    }

    public long now() {
        // Every stored time and every expiry check uses this clock; with the default unlock_expire
        // of 15, raising clockOffset by 900 expires a fresh reservation at once, since etime is
        // then no longer greater than now.
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    // ---- test side ----

    public List<String> log() {
        synchronized (log) {
            // A copy, so a test can read it while handlers keep appending.
            return new ArrayList<>(log);
        }
    }

    /** The purchase only a test may make: register step, deposit and balance (creates the user if missing). */
    public synchronized void setUser(String mobile, int registerStep, boolean depositPaid, String money) {
        // Going through userFor gives a new user the default nickname, score and addresses before
        // these fields are set; money must be a decimal string, since checkCanRide and
        // user/settrip parse it with BigDecimal.
        User u = userFor(mobile);
        u.register_step = registerStep;
        u.deposit_pay = depositPaid ? 1 : 0;
        u.money = money;
    }

    /** The device's lock closing: marks the ride's locked_time and pushes {"type":"lock"} to the rider. */
    public void lock(String imei) {
        String userId = null;
        synchronized (this) {
            // Setting locked_time closes the trip: the bike is free again for busyFor, and the
            // duration that getTripPrice and settrip charge for is fixed. With no open trip on
            // this bike nothing changes and nothing is pushed.
            Map<String, Object> t = openTrip("imei", imei);
            if (t != null) {
                t.put("locked_time", now());
                userId = (String) t.get("user_id");
            }
        }
        if (userId != null) {
            push(userId, "{\"type\":\"lock\"}");
        }
    }

    /** The device's lock opening: pushes {"type":"unlock_success"} with the open trip's id, imei and unlock point. */
    public void unlockSuccess(String imei) {
        Map<String, Object> t;
        Map<String, Object> m = new LinkedHashMap<>();
        synchronized (this) {
            // The message carries the unlock point as the strings stored by device/unlock.
            t = openTrip("imei", imei);
            m.put("type", "unlock_success");
            m.put("trip_id", t.get("id"));
            m.put("imei", imei);
            m.put("unlock_lat", t.get("unlock_lat"));
            m.put("unlock_lng", t.get("unlock_lng"));
        }
        push((String) t.get("user_id"), gson.toJson(m));
    }

    /** The device's lock failing to open: drops the open trip, which frees its bike, and pushes {"type":"unlock_fail"}. */
    public void unlockFail(String imei) {
        Map<String, Object> t;
        synchronized (this) {
            t = openTrip("imei", imei);
            // Removing the trip, rather than closing it, leaves no record, so getTripPrice or
            // settrip on its id then answer 行程不存在; the reservations dropped at unlock are not
            // restored.
            trips.remove(t.get("id"));
        }
        push((String) t.get("user_id"), "{\"type\":\"unlock_fail\"}");
    }

    public void push(String userId, String json) {
        // Logged before delivery, so the log shows the push even when deliver drops it because
        // push is stopped or the alias set in the app differs from userId.
        addLog("PUSH " + userId + " " + json);
        JPushInterface.deliver(userId, json);
    }

    public synchronized Map<String, Object> trip(String id) {
        Map<String, Object> t = trips.get(id);
        // A shallow copy, so callers can't add keys to the stored trip; null for unknown ids,
        // including trips removed by unlockFail.
        return t == null ? null : new LinkedHashMap<>(t);
    }

    public synchronized List<Map<String, String>> feedback() {
        // A copy of the list; the entry maps themselves are shared.
        return new ArrayList<>(feedback);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        // The context matches /apis/ as a prefix, so path is the rest, e.g. user/login.
        String path = ex.getRequestURI().getPath().substring("/apis/".length());
        byte[] out;
        String type = "application/json; charset=utf-8";
        // Any page/ path gets a page titled with the rest of the path, e.g. page/3 or page/invite;
        // no parameters, credentials or state are read.
        if (path.startsWith("page/")) {
            String n = path.substring(5);
            out = ("<html><head><meta charset=\"utf-8\"><title>页面 " + n + "</title></head><body><h1>页面 " + n
                    + "</h1></body></html>").getBytes("UTF-8");
            type = "text/html; charset=utf-8";
        } else {
            Map<String, String> p = new HashMap<>();
            // The query is parsed first and the body second into the same map, so a key present in
            // both takes the body's value; the body is treated as form data whatever its content
            // type.
            parse(ex.getRequestURI().getRawQuery(), p);
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int r; (r = in.read(buf)) > 0; ) {
                body.write(buf, 0, r);
            }
            parse(body.toString("UTF-8"), p);
            String token = ex.getRequestHeaders().getFirst("accessToken");
            String secret = ex.getRequestHeaders().getFirst("accessSecret");
            // Headers win: when the accessToken header is present both values come from headers,
            // even if accessSecret is missing there, and the parameters are not consulted.
            if (token == null) {
                token = p.get("accessToken");
                secret = p.get("accessSecret");
            }
            Map<String, Object> res = new LinkedHashMap<>();
            try {
                Object data;
                // Holding the monitor for the whole answer keeps concurrent requests from
                // interleaving their state changes; setUser, trip and feedback lock the same
                // object.
                synchronized (this) {
                    data = answer(path, p, token, secret);
                }
                // Success and failure both go out with HTTP status 200; only the envelope's code
                // tells them apart, and a failure puts no data key.
                res.put("code", 200);
                res.put("msg", "ok");
                res.put("data", data);
            } catch (Err e) {
                res.put("code", e.code);
                res.put("msg", e.getMessage());
            }
            out = gson.toJson(res).getBytes("UTF-8");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // The length is the byte count of the UTF-8 output, which differs from the character count
        // for the Chinese text.
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void parse(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        // Splits at the first = of each pair, so a=b=c gives a -> b=c and a bare key gets an empty
        // value; a later duplicate overwrites an earlier one, and URLDecoder turns + into a space.
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private Object answer(String path, Map<String, String> p, String token, String secret) {
        // A caller counts as signed in only if the token maps to a user and the secret equals that
        // user's current secret; a missing secret fails the equals check.
        User known = token == null ? null : tokens.get(token);
        final User me = known != null && known.accessSecret.equals(secret) ? known : null;
        // Endpoints open to anyone; me may be null here.
        switch (path) {
            case "config/info": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("unlock_expire", config.get("unlock_expire"));
                m.put("car_amount", config.get("car_amount"));
                return m;
            }
            case "config/version": {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("version", config.get("version"));
                a.put("desc", config.get("desc"));
                a.put("linkurl", config.get("linkurl"));
                return Collections.singletonMap("android", a);
            }
            case "device/carlist2": {
                double lng, lat;
                try {
                    // A missing value makes parseDouble throw NullPointerException and a malformed
                    // one NumberFormatException; both become the 400 below.
                    lng = Double.parseDouble(p.get("Lon"));
                    lat = Double.parseDouble(p.get("Lat"));
                } catch (RuntimeException e) {
                    throw new Err(400, "位置无效");
                }
                List<Bike> list = new ArrayList<>();
                for (Bike b : bikes) {
                    // busyFor with a null exceptUser counts every holder, so a bike the caller has
                    // reserved drops out of the caller's own list too.
                    if (busyFor(b.imei, null) == null && AMapUtils.calculateLineDistance(new LatLng(lat, lng), new LatLng(b.latitude, b.longitude)) <= 1000) {
                        list.add(b);
                    }
                }
                return list;
            }
            case "verify/mobileCode": {
                String mobile = p.get("mobile");
                if (mobile == null || mobile.isEmpty()) {
                    throw new Err(400, "请输入手机号");
                }
                // Four digits with leading zeros kept, e.g. 42 becomes 0042; the code is only
                // logged, never returned, so a test reads it from log().
                String code = String.format(Locale.US, "%04d", random.nextInt(10000));
                String guid = UUID.randomUUID().toString();
                codes.put(guid, new String[]{mobile, code});
                addLog("SMS " + mobile + " " + code);
                return Collections.singletonMap("guid", guid);
            }
            case "user/login": {
                String[] c = codes.get(p.get("guid"));
                // The guid must name a stored code for the same mobile, and the code must match.
                if (c == null || !c[0].equals(p.get("mobile")) || !c[1].equals(p.get("code"))) {
                    throw new Err(400, "验证码错误");
                }
                codes.remove(p.get("guid"));
                // Creates the user on first login and replaces both token and secret, so any
                // earlier session of this user stops working.
                User u = userFor(c[0]);
                if (u.accessToken != null) {
                    tokens.remove(u.accessToken);
                }
                u.accessToken = UUID.randomUUID().toString().replace("-", "");
                u.accessSecret = UUID.randomUUID().toString().replace("-", "");
                tokens.put(u.accessToken, u);
                return u;
            }
            case "misc/share":
                return share("邀请好友一起骑车", "注册时填写我的邀请码，一起绿色出行", "invite");
            case "misc/shareend":
                return share("我刚刚骑完一程", "绿色出行，低碳生活，快来一起骑车吧", "rideend");
            case "misc/webpage": {
                Map<String, String> urls = new LinkedHashMap<>();
                // Eight links keyed "1" to "8", all on this server's page/ path.
                for (int i = 1; i <= 8; i++) {
                    urls.put(String.valueOf(i), url() + "page/" + i);
                }
                return Collections.singletonMap("urls", urls);
            }
            case "misc/feedback": {
                String content = p.get("content");
                String imei = p.get("imei");
                // Either a description or an imei is enough; a caller who is not signed in is
                // recorded with a null user_id.
                if ((content == null || content.isEmpty()) && (imei == null || imei.isEmpty())) {
                    throw new Err(400, "请填写问题描述");
                }
                Map<String, String> f = new LinkedHashMap<>();
                f.put("user_id", me == null ? null : me.user_id);
                for (String k : new String[]{"imei", "type", "pic", "checkbox_val", "content"}) {
                    f.put(k, p.get(k));
                }
                feedback.add(f);
                return null;
            }
            default:
        }
        // Without a valid login, paths outside user/, reserve/ and device/unlock get 404 while
        // those get 401; with a login, an unknown user/ path reaches the default below and gets
        // 404.
        if (me == null) {
            if (!path.startsWith("user/") && !path.startsWith("reserve/") && !path.equals("device/unlock")) {
                throw new Err(404, "接口不存在");
            }
            throw new Err(401, "请先登录");
        }
        switch (path) {
            case "user/info":
                return me;
            case "user/edit":
                me.nickname = p.get("unickname");
                return me;
            case "user/logout":
                tokens.remove(me.accessToken);
                // Both values are cleared, so the next user/login issues a fresh pair.
                me.accessToken = null;
                me.accessSecret = null;
                return null;
            case "user/lastMonthScore": {
                // Built from now(), so clockOffset moves it; dateline is 00:00 on the first day of
                // the previous month in the JVM's default time zone, in seconds, and a January
                // clock rolls back into the previous year.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(now() * 1000);
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                cal.add(Calendar.MONTH, -1);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dateline", String.valueOf(cal.getTimeInMillis() / 1000));
                m.put("last_month_score", "上月信用分" + me.score);
                return m;
            }
            case "user/addressList":
                return me.addresses;
            case "reserve/add": {
                // Checks run in order: rider state, bike exists, no unexpired reservation of the
                // caller, bike not held by anyone.
                checkCanRide(me);
                Bike b = bike(p.get("imei"));
                if (openReserve(me) != null) {
                    throw new Err(400, "您已有预约");
                }
                if (busyFor(b.imei, null) != null) {
                    throw new Err(400, "车辆已被占用");
                }
                Reserve r = new Reserve();
                r.id = String.valueOf(++nextId);
                r.imei = b.imei;
                r.userId = me.user_id;
                // With the default unlock_expire of 15 this is now + 900.
                r.etime = now() + Long.parseLong(config.get("unlock_expire")) * 60;
                reserves.put(r.id, r);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", r.id);
                m.put("imei", r.imei);
                m.put("etime", r.etime);
                return m;
            }
            case "reserve/my": {
                // Unlike reserve/add, coordinates and etime come back as strings here.
                Reserve r = openReserve(me);
                if (r == null) {
                    throw new Err(400, "暂无预约");
                }
                Bike b = bike(r.imei);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", r.id);
                m.put("imei", r.imei);
                m.put("lat", String.valueOf(b.latitude));
                m.put("lng", String.valueOf(b.longitude));
                m.put("etime", String.valueOf(r.etime));
                return m;
            }
            case "reserve/clear": {
                // etime is not checked, so an expired reservation can still be cleared by its
                // owner.
                Reserve r = reserves.get(p.get("id"));
                if (r == null || !r.userId.equals(me.user_id)) {
                    throw new Err(400, "预约不存在");
                }
                reserves.remove(r.id);
                return null;
            }
            case "device/unlock": {
                checkCanRide(me);
                // One open trip per user.
                if (openTrip("user_id", me.user_id) != null) {
                    throw new Err(400, "您正在骑行中");
                }
                Bike b = bike(p.get("imei"));
                // The caller's own unexpired reservation of this bike does not block it, but
                // another user's reservation or any open trip does.
                if (busyFor(b.imei, me.user_id) != null) {
                    throw new Err(400, "车辆已被占用");
                }
                // All of the caller's reservations go, expired or not, including those of other
                // bikes.
                reserves.values().removeIf(r -> r.userId.equals(me.user_id));
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("id", String.valueOf(++nextId));
                t.put("user_id", me.user_id);
                t.put("imei", b.imei);
                t.put("unlock_time", now());
                t.put("unlock_lat", String.valueOf(b.latitude));
                t.put("unlock_lng", String.valueOf(b.longitude));
                // Stays "0" until user/settrip; the trip stays open until lock() or settrip sets
                // locked_time.
                t.put("status", "0");
                trips.put((String) t.get("id"), t);
                return null;
            }
            case "user/currentTrip": {
                // An empty map rather than an error when no trip is open.
                Map<String, Object> t = openTrip("user_id", me.user_id);
                Map<String, Object> m = new LinkedHashMap<>();
                if (t != null) {
                    for (String k : new String[]{"id", "user_id", "imei", "unlock_time", "unlock_lat", "unlock_lng", "status"}) {
                        m.put(k, t.get(k));
                    }
                }
                return m;
            }
            case "user/getTripPrice": {
                // An open trip is priced up to now, a closed one up to locked_time; e.g. 1860 s at
                // car_amount 1 gives 2 blocks, price 2.00.
                Map<String, Object> t = myTrip(me, p.get("id"));
                Object end = t.get("locked_time");
                long secs = (end == null ? now() : (Long) end) - (Long) t.get("unlock_time");
                return Collections.singletonMap("price", fee(secs).toPlainString());
            }
            case "user/settrip": {
                Map<String, Object> t = myTrip(me, p.get("id"));
                // Settles only once: the first call closes the trip if the lock has not, stores
                // time and amount and debits the balance, while later calls skip this block and
                // return the stored values, so money is taken once.
                if (!"1".equals(t.get("status"))) {
                    if (t.get("locked_time") == null) {
                        t.put("locked_time", now());
                    }
                    // locked_time and unlock_time hold boxed longs from now(), which the casts
                    // read back.
                    long secs = (Long) t.get("locked_time") - (Long) t.get("unlock_time");
                    BigDecimal amount = fee(secs);
                    t.put("total_time", String.valueOf(secs));
                    t.put("amount", amount.toPlainString());
                    t.put("unlock_addre", p.get("unlock_addre"));
                    t.put("locked_addre", p.get("locked_addre"));
                    t.put("status", "1");
                    // Subtracts with no floor at zero, so the balance may end negative; e.g. 5.00
                    // minus 2.00 gives 3.00.
                    me.money = new BigDecimal(me.money).subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", t.get("id"));
                m.put("amount", t.get("amount"));
                m.put("total_time", t.get("total_time"));
                return m;
            }
            case "user/consume":
            case "user/saveDetailTripData": {
                // Both paths copy only the listed keys that were sent, onto the caller's trip
                // whether open or settled; other parameters are ignored.
                Map<String, Object> t = myTrip(me, p.get("id"));
                for (String k : new String[]{"route_info", "juli", "paitan", "haoneng"}) {
                    if (p.containsKey(k)) {
                        t.put(k, p.get(k));
                    }
                }
                return null;
            }
            default:
                throw new Err(404, "接口不存在");
        }
    }

    // ---- state helpers (called with the lock held) ----

    private User userFor(String mobile) {
        // New users start at register_step 1 with balance 0.00, so checkCanRide refuses them until
        // setUser raises step, deposit and money; the nickname takes the mobile's last four
        // characters, e.g. one ending in 5678 gives 用户5678.
        User u = users.get(mobile);
        if (u == null) {
            u = new User();
            u.user_id = String.valueOf(++nextId);
            u.mobile = mobile;
            u.nickname = "用户" + (mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : mobile);
            u.register_step = 1;
            u.money = "0.00";
            u.score = "80";
            u.invite_code = "YQ" + u.user_id;
            u.addresses.add(address("1", "西湖文化广场", "杭州市下城区中山北路", "30.2772", "120.1637", "1"));
            u.addresses.add(address("2", "武林广场", "杭州市下城区体育场路", "30.2725", "120.1621", "2"));
            users.put(mobile, u);
        }
        return u;
    }

    private static Map<String, String> address(String id, String address, String ext, String lat, String lng, String state) {
        // Each entry has the keys the user/addressList answer carries.
        Map<String, String> a = new LinkedHashMap<>();
        a.put("id", id);
        a.put("address", address);
        a.put("address_ext", ext);
        a.put("lat", lat);
        a.put("lng", lng);
        a.put("state", state);
        return a;
    }

    private Map<String, Object> share(String title, String desc, String page) {
        // Both links point at this server's page/ path.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("desc", desc);
        m.put("pic", url() + "page/pic");
        m.put("linkurl", url() + "page/" + page);
        return m;
    }

    /** Registered, deposit paid and money left: what reserving and unlocking need. */
    private static void checkCanRide(User me) {
        // The checks run in this order, so the first failing one names the error: step below 3,
        // then no deposit, then a balance of zero or less.
        if (me.register_step < 3) {
            throw new Err(400, "请先完成注册");
        }
        if (me.deposit_pay == 0) {
            throw new Err(400, "还没有充值押金");
        }
        if (new BigDecimal(me.money).signum() <= 0) {
            throw new Err(400, "余额不足");
        }
    }

    /** The trip whose lock has not closed yet with this value under key ("imei" or "user_id"), or null. */
    private Map<String, Object> openTrip(String key, String value) {
        // Returns the first match in insertion order; value must not be null. device/unlock keeps
        // one open trip per user, and busyFor one per bike.
        for (Map<String, Object> t : trips.values()) {
            if (value.equals(t.get(key)) && t.get("locked_time") == null) {
                return t;
            }
        }
        return null;
    }

    private Bike bike(String imei) {
        // A missing or unknown imei ends the answer with 车辆不存在.
        for (Bike b : bikes) {
            if (b.imei.equals(imei)) {
                return b;
            }
        }
        throw new Err(400, "车辆不存在");
    }

    /** The user id holding this bike (an open reservation or a trip whose lock has not closed), other than exceptUser. */
    private String busyFor(String imei, String exceptUser) {
        // Reservations are checked before trips; a reservation counts only until its etime, a trip
        // until it has locked_time. A null exceptUser excludes no one.
        long now = now();
        for (Reserve r : reserves.values()) {
            if (r.imei.equals(imei) && r.etime > now && !r.userId.equals(exceptUser)) {
                return r.userId;
            }
        }
        Map<String, Object> t = openTrip("imei", imei);
        return t == null ? null : (String) t.get("user_id");
    }

    private Reserve openReserve(User me) {
        for (Reserve r : reserves.values()) {
            // Expired reservations are still in the map but are skipped here.
            if (r.userId.equals(me.user_id) && r.etime > now()) {
                return r;
            }
        }
        return null;
    }

    private Map<String, Object> myTrip(User me, String id) {
        // Settled trips are found too; another user's id answers the same as an unknown one.
        Map<String, Object> t = trips.get(id);
        if (t == null || !me.user_id.equals(t.get("user_id"))) {
            throw new Err(400, "行程不存在");
        }
        return t;
    }

    /** car_amount for each started 30 minutes, at least one. */
    private BigDecimal fee(long secs) {
        // A ceiling of secs/1800 with at least one block: 0 s and 1800 s give 1 block, 1801 s
        // gives 2; e.g. car_amount 1.5 with 3 blocks gives 4.50.
        long blocks = Math.max(1, (secs + 1799) / 1800);
        return new BigDecimal(config.get("car_amount")).multiply(BigDecimal.valueOf(blocks)).setScale(2, RoundingMode.HALF_UP);
    }

    private void addLog(String line) {
        // Called both inside and outside the monitor, so the list is guarded by its own lock.
        System.out.println(line);
        synchronized (log) {
            log.add(line);
        }
    }
}
