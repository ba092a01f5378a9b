package com.quavafen.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the game's backend (the scene activity/config services, the currency service), the
 * weather service and the analytics server, which cannot be had here. A plain server on JDK's
 * com.sun.net.httpserver that answers each path the program requests from the request and a little
 * state, in the envelope {"code":0,"msg":"","data":...}; an error is a non-zero code with a message.
 * Tests start it in-process ({@link #start()}); the README gives the command that runs it alone.
 *
 * Paths (relative to the server host; parameters come from the query string, then a JSON or
 * form body). Paths the code gives:
 *   scenead_activity_service/api/eliminatestars/signIn              POST -> SignInDialogBean
 *   scenead_activity_service/api/eliminatestars/signConfig          POST -> SignTipsDialogData
 *   scenead_activity_service/api/eliminatestars/signDouble          POST -> {coin}
 *   scenead_activity_service/api/eliminatestars/awardWallpaperCoin  POST -> WallpaperAwardBean
 *   scenead_config_service/api/ad/isShowAd/{posId}                  GET  -> {isShow}
 *   currency-service-api/api/xxWithdrawAB                           POST -> {abGroup}
 * Paths chosen here for the classes that call them:
 *   scenead_config_service/api/config/{key}           ConfigController.requestConfig(key) -> {configValue}
 *   scenead_activity_service/api/reward/receive       RewardController.receiveReward: token -> {remain, coinRemain, coin}
 *   scenead_activity_service/api/event/report         EventReportController.report: event + params -> data null
 *   scenead_activity_service/api/calendar/config      CalendarNetModel.requestCalendarData -> CalendarResponse
 *   scenead_activity_service/api/calendar/configByTime CalendarNetModel.requestCalendarDataByTime: time -> CalendarResponse
 *   scenead_activity_service/api/user/distinctId      ActivityRequestModel.requestDistinctId -> {distinctId}
 *   scenead_activity_service/api/activity/info        ActivityRequestModel.requestActivityInfo -> {activityChannel, isNewVer, fakePage}
 *   scenead_activity_service/api/activity/state       ActivityRequestModel.requestActivityState -> data is an int
 *   scenead_activity_service/api/activity/appQuit     ActivityRequestModel.reportAppQuit: duration -> data null
 *   scenead_activity_service/api/pullback/check       PullbackModel.checkPullback -> data is a boolean
 *   scenead_weather_service/api/weather/index         WeatherPresenter: province, city, district -> WeatherIndexBean
 *                                                     (code -1 for a place it does not know)
 *   scenead_weather_service/api/weather/icon/{n}.png  the icons that the weather answer names
 *   study/music/{name}.wav                            the songs of the study part's music list
 *                                                     (assets/xm_music.json): a plain tone each
 *   sa                                                the analytics SDK's uploads (App): data_list, gzip
 *                                                     -> logs each event's name, data null
 */
public class StubServer {

    interface Route {
        Object answer(Request request) throws Failure;
    }

    /** A non-zero code with its message. */
    static class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Request {
        final String rest;
        final Map<String, String> params;
        final HttpExchange exchange;

        Request(String rest, Map<String, String> params, HttpExchange exchange) {
            this.rest = rest;
            this.params = params;
            this.exchange = exchange;
        }

        String get(String name) {
            return params.get(name);
        }

        String host() {
            return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        }
    }

    private static final int COINS_PER_YUAN = 1000;
    private static final String[] WEATHERS = {"晴", "多云", "阴", "小雨", "中雨", "雷阵雨", "小雪"};
    private static final String[] WINDS = {"东风", "南风", "西风", "北风", "东南风", "西北风"};
    private static final String[] QUALITIES = {"优", "良", "轻度污染"};
    private static final String[] AQI_COLORS = {"#4CD964", "#FFCC00", "#FF9500"};
    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};

    // The state; tests may read or set it.
    /** Days signed in the current week (0-7), and whether today is signed and doubled. */
    public volatile int signDay;
    public volatile boolean signedToday;
    public volatile boolean doubledToday;
    /** Whole weeks signed before this one (0: the first week). */
    public volatile int weeks;
    /** The user's coin balance (1000 a yuan). */
    public volatile int coins;
    /** What isShowAd answers for every position. */
    public volatile boolean showAd = true;
    public volatile String abGroup = "1";
    /** What the pullback check answers (false arms a pullback). */
    public volatile boolean pullbackDone;
    /** Empty until the user is attributed to an activity channel. */
    public volatile String activityChannel = "";
    public volatile boolean fakePage;
    public volatile int activityState = 1;
    public volatile boolean wallpaperAwarded;
    public volatile boolean markCalendar;
    public volatile String calendarTime = "10:00";
    /** When the user registered: the calendar answer's initTime (epoch ms). */
    public volatile long registeredAt = System.currentTimeMillis();
    /** Registration days to reminder text. */
    public final Map<Integer, String> calendar = new TreeMap<>();
    /** Remote config by key ("8": the new-user dialog's close countdown in seconds). */
    public final Map<String, String> config = new ConcurrentHashMap<>();
    /** Tokens of the rewards already received. */
    public final Set<String> receivedTokens = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /** Places with weather: every name in the app's region list (src/main/assets/address.json). */
    public final Set<String> places = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /** The last place asked for, most specific first ("district city province"). */
    public volatile String lastPlace;
    /** Reported events, each {"event": name, ...its params}. */
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    /** Requests per route. */
    public final Map<String, Integer> hits = new ConcurrentHashMap<>();

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private LocalDate today = LocalDate.now();
    private String distinctId;
    private HttpServer http;

    private StubServer() {
        config.put("8", "5");
        calendar.put(1, "今天签到可领现金豆，别忘了来哦");
        calendar.put(3, "连续签到第3天，红包等你来拆");
        calendar.put(7, "连续签到7天，大奖今天可领");
        loadPlaces(new File("src/main/assets/address.json"));

        String sign = "scenead_activity_service/api/eliminatestars/";
        routes.put(sign + "signIn", this::signIn);
        routes.put(sign + "signConfig", r -> signConfig());
        routes.put(sign + "signDouble", r -> signDouble());
        routes.put(sign + "awardWallpaperCoin", this::awardWallpaper);
        routes.put("scenead_config_service/api/ad/isShowAd/", r -> new JSONObject().fluentPut("isShow", showAd ? 1 : 0));
        routes.put("currency-service-api/api/xxWithdrawAB", r -> new JSONObject().fluentPut("abGroup", abGroup));
        routes.put("scenead_config_service/api/config/", this::config);
        String activity = "scenead_activity_service/api/";
        routes.put(activity + "reward/receive", this::receive);
        routes.put(activity + "event/report", this::report);
        routes.put(activity + "calendar/config", r -> calendar());
        routes.put(activity + "calendar/configByTime", r -> {
            required(r, "time");
            return calendar();
        });
        routes.put(activity + "user/distinctId", this::distinctId);
        routes.put(activity + "activity/info", r -> new JSONObject().fluentPut("activityChannel", activityChannel)
                .fluentPut("isNewVer", true).fluentPut("fakePage", fakePage));
        routes.put(activity + "activity/state", r -> activityState);
        routes.put(activity + "activity/appQuit", r -> {
            reports.add(new JSONObject().fluentPut("event", "app_quit")
                    .fluentPut("duration", Integer.parseInt(required(r, "duration"))));
            return null;
        });
        routes.put(activity + "pullback/check", r -> pullbackDone);
        routes.put("scenead_weather_service/api/weather/index", this::weather);
        routes.put("sa", this::analytics);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StubServer start() {
        return start(0);
    }

    static StubServer start(int port) {
        StubServer server = new StubServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT/", the value for the server host setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Runs the server alone: args[0] is the port (default 8080). */
    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.url() + " (" + server.places.size() + " places with weather)");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.startsWith("scenead_weather_service/api/weather/icon/")) {
            icon(exchange, path);
            return;
        }
        if (path.startsWith("study/music/") && path.endsWith(".wav")) {
            song(exchange, path);
            return;
        }
        JSONObject envelope = new JSONObject(true);
        String route = null;
        for (String candidate : routes.keySet()) {
            if (candidate.endsWith("/") ? path.startsWith(candidate) && path.length() > candidate.length()
                    : path.equals(candidate)) {
                route = candidate;
                break;
            }
        }
        if (route == null) {
            envelope.fluentPut("code", 404).fluentPut("msg", "no such path: " + path).fluentPut("data", null);
        } else {
            hits.merge(route, 1, Integer::sum);
            try {
                Request request = new Request(path.substring(route.length()), params(exchange), exchange);
                Object data;
                synchronized (this) {
                    data = routes.get(route).answer(request);
                }
                envelope.fluentPut("code", 0).fluentPut("msg", "").fluentPut("data", data);
            } catch (Failure failure) {
                envelope.fluentPut("code", failure.code).fluentPut("msg", failure.getMessage()).fluentPut("data", null);
            } catch (RuntimeException e) {
                envelope.fluentPut("code", 400).fluentPut("msg", "bad request: " + e).fluentPut("data", null);
            }
        }
        byte[] body = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, route == null ? 404 : 200, body);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, Object> e : JSON.parseObject(body).entrySet()) {
                params.putIfAbsent(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        } else {
            parseForm(body, params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String required(Request request, String name) throws Failure {
        String value = request.get(name);
        if (value == null || value.isEmpty()) {
            throw new Failure(1, "缺少参数 " + name);
        }
        return value;
    }

    private static String yuan(int coins) {
        return String.format("%.2f", coins / (double) COINS_PER_YUAN);
    }

    // Sign-in: one sign a day, seven days a week; the doubled reward once a signed day.

    private void rollDay() {
        LocalDate now = LocalDate.now();
        if (!now.equals(today)) {
            today = now;
            signedToday = false;
            doubledToday = false;
            if (signDay >= 7) {
                signDay = 0;
                weeks++;
            }
        }
    }

    private static int drawValue(int day) {
        return day == 7 ? 1000 : 100 * day;
    }

    private Object signIn(Request request) throws Failure {
        rollDay();
        if (signedToday) {
            throw new Failure(1, "今天已经签到过了");
        }
        signDay++;
        signedToday = true;
        int value = drawValue(signDay);
        coins += value;
        return new JSONObject()
                .fluentPut("sign", signDay)
                .fluentPut("succesSignDay", weeks * 7 + signDay)
                .fluentPut("value", value)
                .fluentPut("mulriple", 2)
                .fluentPut("coinFrom", "签到")
                .fluentPut("fromTitle", "签到弹窗")
                .fluentPut("windowName", "签到弹窗")
                .fluentPut("sign3WithCount", String.valueOf(Math.min(signDay, 3)))
                .fluentPut("rewardUnit", "现金豆")
                .fluentPut("rmb", weeks == 0 ? "3" : null)
                .fluentPut("rpAwardStatus", rpAwardStatus())
                .fluentPut("firstWeek", weeks == 0);
    }

    private int rpAwardStatus() {
        return weeks == 0 && signDay >= 3 ? 1 : 0;
    }

    private Object signConfig() {
        rollDay();
        JSONArray days = new JSONArray();
        for (int day = 1; day <= 7; day++) {
            days.add(new JSONObject().fluentPut("drawValue", drawValue(day)));
        }
        return new JSONObject()
                .fluentPut("signConfig", days)
                .fluentPut("signDay", signDay)
                .fluentPut("signStatus", signedToday ? (doubledToday ? 2 : 1) : 0)
                .fluentPut("rpAwardStatus", rpAwardStatus())
                .fluentPut("firstWeek", weeks == 0);
    }

    private Object signDouble() throws Failure {
        rollDay();
        if (!signedToday) {
            throw new Failure(1, "今天还没有签到");
        }
        if (doubledToday) {
            throw new Failure(1, "今天的奖励已经翻倍");
        }
        doubledToday = true;
        coins += drawValue(signDay);
        return new JSONObject().fluentPut("coin", drawValue(signDay) * 2).fluentPut("coinRemain", coins);
    }

    // Rewards and reports.

    private Object config(Request request) throws Failure {
        String value = config.get(request.rest);
        if (value == null) {
            throw new Failure(1, "没有这项配置: " + request.rest);
        }
        return new JSONObject().fluentPut("configValue", value);
    }

    private Object receive(Request request) throws Failure {
        String token = required(request, "token");
        if (!receivedTokens.add(token)) {
            throw new Failure(1, "这个红包已经领过了");
        }
        // The token's digits, if any, name the reward in coins; otherwise 300.
        String digits = token.replaceAll("\\D", "");
        int coin = digits.isEmpty() || digits.length() > 6 ? 300 : Integer.parseInt(digits);
        coins += coin;
        return new JSONObject().fluentPut("coin", coin).fluentPut("remain", yuan(coins)).fluentPut("coinRemain", coins);
    }

    private Object report(Request request) throws Failure {
        JSONObject event = new JSONObject(true);
        event.putAll(request.params);
        event.put("event", required(request, "event"));
        reports.add(event);
        return null;
    }

    /** The analytics SDK's upload: data_list is a JSON array of events, sent as base64 of its gzip when gzip=1. */
    private Object analytics(Request request) throws Failure {
        String data = required(request, "data_list");
        if ("1".equals(request.get("gzip"))) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(data)))) {
                data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        for (Object event : JSON.parseArray(data)) {
            System.out.println("stand-in server: analytics event " + ((JSONObject) event).getString("event"));
        }
        return null;
    }

    private Object distinctId(Request request) {
        if (distinctId == null) {
            distinctId = UUID.randomUUID().toString().replace("-", "");
        }
        return new JSONObject().fluentPut("distinctId", distinctId);
    }

    private Object awardWallpaper(Request request) throws Failure {
        if (wallpaperAwarded) {
            throw new Failure(1, "壁纸奖励已经领过了");
        }
        wallpaperAwarded = true;
        int award = 350;
        int before = coins;
        coins += award;
        String now = LocalDate.now().toString();
        JSONObject balance = new JSONObject().fluentPut("id", 1).fluentPut("coin", coins).fluentPut("totaladd", coins)
                .fluentPut("ctime", now).fluentPut("utime", now);
        JSONObject detail = new JSONObject().fluentPut("id", 1).fluentPut("operateCoin", award).fluentPut("actualCoin", award)
                .fluentPut("beforeCoin", before).fluentPut("operate", 1).fluentPut("status", 1)
                .fluentPut("businessType", 1).fluentPut("remark", "设置壁纸奖励").fluentPut("cdate", now);
        return new JSONObject().fluentPut("usercoindto", balance).fluentPut("usercoindetaildto", detail);
    }

    // Calendar reminders.

    private Object calendar() {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, String> entry : calendar.entrySet()) {
            list.add(new JSONObject().fluentPut("registrationDays", entry.getKey())
                    .fluentPut("calendarText", entry.getValue()));
        }
        return new JSONObject().fluentPut("calendarList", list).fluentPut("initTime", registeredAt)
                .fluentPut("calendarTime", calendarTime).fluentPut("showCalendar", true)
                .fluentPut("markCalendar", markCalendar);
    }

    // Weather: made up from the place and the date, the same all day for one place.

    private void loadPlaces(File file) {
        if (!file.isFile()) {
            return;
        }
        try {
            addPlaces(JSON.parseArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        } catch (IOException | RuntimeException e) {
            System.err.println("stand-in server: cannot read " + file + ": " + e);
        }
    }

    private void addPlaces(JSONArray areas) {
        for (int i = 0; areas != null && i < areas.size(); i++) {
            JSONObject area = areas.getJSONObject(i);
            for (String key : new String[]{"name", "shortName"}) {
                if (area.getString(key) != null && !area.getString(key).isEmpty()) {
                    places.add(area.getString(key));
                }
            }
            addPlaces(area.getJSONArray("area"));
        }
    }

    private Object weather(Request request) throws Failure {
        List<String> asked = new ArrayList<>();
        for (String key : new String[]{"district", "city", "province"}) {
            String value = request.get(key);
            if (value != null && !value.trim().isEmpty()) {
                asked.add(value.trim());
            }
        }
        if (asked.isEmpty()) {
            throw new Failure(1, "缺少地区");
        }
        lastPlace = String.join(" ", asked);
        if (!places.contains(asked.get(0))) {
            throw new Failure(-1, "暂不支持该地区: " + asked.get(0));
        }
        LocalDate date = LocalDate.now();
        Random random = new Random(lastPlace.hashCode() * 31L + date.toEpochDay());
        String icons = request.host() + "scenead_weather_service/api/weather/icon/";
        int base = 8 + random.nextInt(20);

        int kind = random.nextInt(WEATHERS.length);
        int quality = random.nextInt(QUALITIES.length);
        JSONObject now = new JSONObject().fluentPut("temperature", String.valueOf(base))
                .fluentPut("weather", WEATHERS[kind]).fluentPut("iconUrl", icons + kind + ".png")
                .fluentPut("coTitle", base < 15 ? "较冷" : base < 26 ? "舒适" : "较热")
                .fluentPut("windDirection", WINDS[random.nextInt(WINDS.length)])
                .fluentPut("windPower", (1 + random.nextInt(5)) + "级")
                .fluentPut("humidity", (30 + random.nextInt(60)) + "%")
                .fluentPut("quality", QUALITIES[quality]);

        JSONArray hours = new JSONArray();
        for (int h = 0; h < 24; h++) {
            int t = base - 4 + random.nextInt(7);
            int k = random.nextInt(WEATHERS.length);
            hours.add(new JSONObject().fluentPut("time", String.format("%02d:00", h))
                    .fluentPut("temperature", String.valueOf(t)).fluentPut("temperatureInt", t)
                    .fluentPut("iconUrl", icons + k + ".png"));
        }

        JSONArray days = new JSONArray();
        for (int d = 0; d < 15; d++) {
            LocalDate day = date.plusDays(d);
            int high = base + random.nextInt(5);
            int k = d == 0 ? kind : random.nextInt(WEATHERS.length);
            int q = d == 0 ? quality : random.nextInt(QUALITIES.length);
            days.add(new JSONObject().fluentPut("date", day.format(DateTimeFormatter.BASIC_ISO_DATE))
                    .fluentPut("week", WEEK[day.getDayOfWeek().getValue() - 1])
                    .fluentPut("dayAirTemperature", String.valueOf(high))
                    .fluentPut("nightAirTemperature", String.valueOf(high - 5 - random.nextInt(6)))
                    .fluentPut("weather", WEATHERS[k]).fluentPut("iconUrl", icons + k + ".png")
                    .fluentPut("quality", QUALITIES[q]).fluentPut("aqiColor", AQI_COLORS[q])
                    .fluentPut("windDirection", WINDS[random.nextInt(WINDS.length)])
                    .fluentPut("windPower", (1 + random.nextInt(5)) + "级")
                    .fluentPut("fsTitle", k < 2 ? "需要防晒" : "无需防晒")
                    .fluentPut("uvTitle", k < 2 ? "强" : "弱"));
        }

        String[][] indexes = {{"穿衣", base < 15 ? "厚外套" : base < 26 ? "薄外套" : "短袖"},
                {"洗车", kind < 3 ? "适宜" : "不宜"}, {"紫外线", kind < 2 ? "强" : "弱"},
                {"感冒", base < 15 ? "易发" : "少发"}, {"运动", kind < 3 ? "适宜" : "较不宜"},
                {"钓鱼", kind < 2 ? "适宜" : "不宜"}};
        JSONArray life = new JSONArray();
        for (int i = 0; i < indexes.length; i++) {
            life.add(new JSONObject().fluentPut("label", indexes[i][0]).fluentPut("title", indexes[i][1])
                    .fluentPut("res", icons + (WEATHERS.length + i) + ".png"));
        }
        JSONArray ads = new JSONArray();
        ads.add(new JSONObject().fluentPut("title", "玩游戏领红包").fluentPut("type", 1)
                .fluentPut("jumpUrl", "/main/MainGamePage").fluentPut("iconUrl", icons + "13.png"));

        return new JSONObject().fluentPut("realTimeWeatherInfo", now).fluentPut("hoursWeatherInfos", hours)
                .fluentPut("daysWeatherInfos", days).fluentPut("lifeIndexBeanList", life)
                .fluentPut("adConfigList", ads);
    }

    /** A plain square icon, one colour per number. */
    private static void icon(HttpExchange exchange, String path) throws IOException {
        int n;
        try {
            n = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1).replace(".png", ""));
        } catch (NumberFormatException e) {
            send(exchange, 404, new byte[0]);
            return;
        }
        BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((n * 0.13f) % 1f, 0.6f, 0.9f);
        for (int x = 0; x < 24; x++) {
            for (int y = 0; y < 24; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, png.toByteArray());
    }

    /** A song: a two-second mono 8 kHz tone, its pitch taken from the name. */
    private static void song(HttpExchange exchange, String path) throws IOException {
        int rate = 8000;
        int samples = rate * 2;
        double hz = 220 + Math.abs(path.hashCode() % 440);
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples * 2)
                .order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (6000 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        send(exchange, 200, wav.array());
    }
}
