/*
 * Stand-in for the web servers the apps call, which cannot be reached here: the place search,
 * the OpenWeatherMap and YR (met.no) weather APIs, the watch-face catalog json.php, the push
 * banner page and the images these name. One small HTTP server (JDK only) that answers each
 * request from its data files in stubs/server-data (system property "stubserver.data"):
 * places.csv, conditions.csv, catalog.json, pushbanner.html and images/.
 *
 * In-process: StubServer.start(0) then pointAppHere() sets the apps' address settings.
 * Command line, from the project root: java stubs/java/stubserver/StubServer.java [port]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    private static final long DAY = 24 * 3600 * 1000L;

    private final HttpServer server;
    private final Path data = Paths.get(System.getProperty("stubserver.data", "stubs/server-data"));

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** Starts on the port (0 = any free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** Points every server address setting of the apps at this server. */
    public StubServer pointAppHere() {
        for (Map.Entry<String, String> setting : settings().entrySet()) {
            System.setProperty(setting.getKey(), setting.getValue());
        }
        return this;
    }

    public Map<String, String> settings() {
        Map<String, String> settings = new HashMap<>();
        settings.put("richface.places.url", getBaseUrl() + "/v1/public/yql");
        settings.put("richface.openweathermap.url", getBaseUrl() + "/data/2.5");
        settings.put("richface.yr.url", getBaseUrl() + "/weatherapi/locationforecast/2.0/compact");
        settings.put("richface.catalog.url", getBaseUrl() + "/");
        settings.put("richface.banner.url", getBaseUrl() + "/pushbanner.php");
        settings.put("richface.findcity.url", getBaseUrl() + "/findlocation");
        return settings;
    }

    /** Stops, and drops the address settings that still point here. */
    public void stop() {
        server.stop(0);
        for (String key : settings().keySet()) {
            if (System.getProperty(key, "").startsWith(getBaseUrl())) {
                System.clearProperty(key);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer stubServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub server at " + stubServer.getBaseUrl() + "; start the apps with:");
        for (Map.Entry<String, String> setting : stubServer.settings().entrySet()) {
            System.out.println("  -D" + setting.getKey() + "=" + setting.getValue());
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.equals("/v1/public/yql")) {
                body = placeSearch(query.get("q"), Integer.parseInt(query.getOrDefault("count", "10")));
            } else if (path.equals("/data/2.5/weather")) {
                // Unlike OpenWeatherMap, which answers 401 without a valid appid key, this stub
                // ignores appid and every other parameter it does not read.
                body = owmCurrent(query);
            } else if (path.equals("/data/2.5/forecast/daily")) {
                body = owmDaily(query);
            } else if (path.equals("/weatherapi/locationforecast/2.0/compact")) {
                // Unlike met.no, which refuses requests that lack an identifying User-Agent, this
                // path reads no request headers.
                body = yrForecast(query);
            } else if (path.equals("/json.php")) {
                body = read("catalog.json").replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/pushbanner.php")) {
                body = read("pushbanner.html").replace("{base}", base).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (path.matches("/images/[\\w.-]+\\.png") && Files.exists(data.resolve(path.substring(1)))) {
                body = Files.readAllBytes(data.resolve(path.substring(1)));
                type = "image/png";
            } else {
                send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", ("Bad request: " + e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, type, body);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private String read(String name) {
        try {
            return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rows of a data file, without comments; fields split at ';'. */
    private List<String[]> rows(String name) {
        List<String[]> rows = new ArrayList<>();
        for (String line : read(name).split("\n")) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.trim().split(";"));
            }
        }
        return rows;
    }

    // ---- place search: q = select * from geo.places where text="'QUERY*" ----

    private byte[] placeSearch(String q, int count) {
        Matcher matcher = Pattern.compile("text=\"'?([^\"*]*)\\*?\"").matcher(q);
        if (!matcher.find()) {
            throw new IllegalArgumentException("no text in " + q);
        }
        String prefix = matcher.group(1).trim().toLowerCase(Locale.ROOT);
        StringBuilder places = new StringBuilder();
        int found = 0;
        for (String[] place : rows("places.csv")) {
            if (found < count && place[0].toLowerCase(Locale.ROOT).startsWith(prefix)) {
                places.append(found++ > 0 ? "," : "").append(String.format(Locale.ROOT,
                        "{\"woeid\":\"%s\",\"name\":%s,\"timezone\":{\"content\":%s},\"country\":{\"content\":%s},"
                                + "\"centroid\":{\"latitude\":\"%s\",\"longitude\":\"%s\"}}",
                        place[3], quote(place[0]), quote(place[2]), quote(place[1]), place[4], place[5]));
            }
        }
        // Like the real search: no match gives "results": null
        String results = found == 0 ? "null" : "{\"place\":[" + places + "]}";
        return ("{\"query\":{\"count\":" + found + ",\"lang\":\"en-US\",\"results\":" + results + "}}").getBytes(StandardCharsets.UTF_8);
    }

    // ---- weather, computed from the coordinates and the time ----

    /** Air temperature in Celsius: colder away from the equator, warmest mid-afternoon local time. */
    private static double temperature(double lat, double lon, long time) {
        double localHour = ((time % DAY) / 3600000.0 + lon / 15 + 24) % 24;
        long day = time / DAY;
        return 29 - 0.5 * Math.abs(lat) + 4 * Math.sin((localHour - 9) / 24 * 2 * Math.PI) + ((day + (long) Math.abs(lon)) % 5) - 2;
    }

    private static boolean isDay(double lon, long time) {
        double localHour = ((time % DAY) / 3600000.0 + lon / 15 + 24) % 24;
        return localHour >= 6 && localHour < 18;
    }

    /** The condition of the day at the coordinates; rain turns to snow when it freezes, snow to rain when not. */
    private String[] condition(double lat, double lon, long time) {
        List<String[]> conditions = rows("conditions.csv");
        String[] condition = conditions.get((int) ((Math.abs(Math.round(lat * 7 + lon * 3)) + time / DAY) % conditions.size()));
        boolean freezing = temperature(lat, lon, time) < 1;
        String precipitation = freezing && condition[4].contains("rain") ? "snow" : !freezing && condition[4].equals("snow") ? "rain" : null;
        for (String[] other : conditions) {
            if (other[4].equals(precipitation)) {
                condition = other;
            }
        }
        return condition;
    }

    private String nearestPlace(double lat, double lon, int field) {
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        for (String[] place : rows("places.csv")) {
            double distance = Math.pow(Double.parseDouble(place[4]) - lat, 2) + Math.pow(Double.parseDouble(place[5]) - lon, 2);
            if (distance < best) {
                best = distance;
                nearest = place;
            }
        }
        return nearest[field];
    }

    /** Celsius, Fahrenheit ("imperial") or Kelvin (no units), as the units parameter asks. */
    private static double inUnits(double celsius, String units) {
        return "metric".equals(units) ? celsius : "imperial".equals(units) ? celsius * 1.8 + 32 : celsius + 273.15;
    }

    private String owmWeather(double lat, double lon, long time, boolean day) {
        String[] c = condition(lat, lon, time);
        return String.format(Locale.ROOT, "[{\"id\":%s,\"main\":%s,\"description\":%s,\"icon\":\"%s%s\"}]",
                c[0], quote(c[1]), quote(c[2]), c[3], day ? "d" : "n");
    }

    private byte[] owmCurrent(Map<String, String> query) {
        double lat = Double.parseDouble(query.get("lat"));
        double lon = Double.parseDouble(query.get("lon"));
        String units = query.get("units");
        long now = System.currentTimeMillis();
        double temp = temperature(lat, lon, now);
        // Pressure and humidity are fixed at 1013 and 70 in every answer, and temp_min and
        // temp_max are only the temperature minus and plus 2 °C, where the real API reports
        // measured values.
        return String.format(Locale.ROOT, "{\"coord\":{\"lon\":%.4f,\"lat\":%.4f},\"weather\":%s,\"main\":{\"temp\":%.2f,"
                        + "\"pressure\":1013,\"humidity\":70,\"temp_min\":%.2f,\"temp_max\":%.2f},\"dt\":%d,\"name\":%s,\"cod\":200}",
                lon, lat, owmWeather(lat, lon, now, isDay(lon, now)), inUnits(temp, units), inUnits(temp - 2, units),
                inUnits(temp + 2, units), now / 1000, quote(nearestPlace(lat, lon, 0))).getBytes(StandardCharsets.UTF_8);
    }

    private byte[] owmDaily(Map<String, String> query) {
        double lat = Double.parseDouble(query.get("lat"));
        double lon = Double.parseDouble(query.get("lon"));
        String units = query.get("units");
        int cnt = Integer.parseInt(query.getOrDefault("cnt", "7"));
        long noon = System.currentTimeMillis() / DAY * DAY + DAY / 2;
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < cnt; i++) {
            long day = noon + i * DAY;
            // The day's parts at local times: 6 morning, 12 day, 18 evening, 24 night, 3 coldest, 15 warmest
            long localNoon = day - (long) (lon / 15 * 3600000);
            double morn = temperature(lat, lon, localNoon - DAY / 4);
            double dayTemp = temperature(lat, lon, localNoon);
            double eve = temperature(lat, lon, localNoon + DAY / 4);
            double night = temperature(lat, lon, localNoon + DAY / 2);
            double min = temperature(lat, lon, localNoon - 9 * 3600000);
            double max = temperature(lat, lon, localNoon + 3 * 3600000);
            list.append(i > 0 ? "," : "").append(String.format(Locale.ROOT,
                    "{\"dt\":%d,\"temp\":{\"day\":%.2f,\"min\":%.2f,\"max\":%.2f,\"night\":%.2f,\"eve\":%.2f,\"morn\":%.2f},"
                            + "\"pressure\":1013,\"humidity\":70,\"weather\":%s}",
                    day / 1000, inUnits(dayTemp, units), inUnits(min, units), inUnits(max, units), inUnits(night, units),
                    inUnits(eve, units), inUnits(morn, units), owmWeather(lat, lon, day, true)));
        }
        return String.format(Locale.ROOT, "{\"city\":{\"name\":%s,\"coord\":{\"lon\":%.4f,\"lat\":%.4f},\"country\":%s},"
                        + "\"cod\":\"200\",\"cnt\":%d,\"list\":[%s]}",
                quote(nearestPlace(lat, lon, 0)), lon, lat, quote(nearestPlace(lat, lon, 1)), cnt, list).getBytes(StandardCharsets.UTF_8);
    }

    /** Hourly steps for a day, then 6-hourly steps for a week; the last step has no period. */
    private byte[] yrForecast(Map<String, String> query) {
        double lat = Double.parseDouble(query.get("lat"));
        double lon = Double.parseDouble(query.get("lon"));
        long start = System.currentTimeMillis() / 3600000 * 3600000;
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        StringBuilder steps = new StringBuilder();
        long time = start;
        while (time <= start + 7 * DAY) {
            long next = time < start + DAY ? time + 3600000 : time + 6 * 3600000;
            steps.append(time > start ? "," : "").append(String.format(Locale.ROOT,
                    "{\"time\":\"%s\",\"data\":{\"instant\":{\"details\":{\"air_temperature\":%.1f,\"air_pressure_at_sea_level\":1013.0,"
                            + "\"relative_humidity\":70.0}}",
                    format.format(time), temperature(lat, lon, time)));
            // YR's compact timeseries also carries next_12_hours, but this stub gives only
            // next_1_hours (on the first day) and next_6_hours.
            if (next <= start + 7 * DAY) {
                if (next - time == 3600000) {
                    // precipitation_amount is always 0.0 here, even under rain or snow symbols,
                    // unlike YR's forecast amounts.
                    steps.append(",\"next_1_hours\":{\"summary\":{\"symbol_code\":\"").append(yrSymbol(lat, lon, time))
                            .append("\"},\"details\":{\"precipitation_amount\":0.0}}");
                }
                steps.append(",\"next_6_hours\":{\"summary\":{\"symbol_code\":\"").append(yrSymbol(lat, lon, time))
                        .append(String.format(Locale.ROOT, "\"},\"details\":{\"air_temperature_max\":%.1f,\"air_temperature_min\":%.1f,"
                                        + "\"precipitation_amount\":0.0}}",
                                temperature(lat, lon, time + 3 * 3600000) + 1, temperature(lat, lon, time + 3 * 3600000) - 1));
            }
            steps.append("}}");
            time = next;
        }
        return String.format(Locale.ROOT, "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[%.4f,%.4f,0]},"
                        + "\"properties\":{\"meta\":{\"updated_at\":\"%s\",\"units\":{\"air_temperature\":\"celsius\"}},\"timeseries\":[%s]}}",
                lon, lat, format.format(start), steps).getBytes(StandardCharsets.UTF_8);
    }

    /** YR symbol codes carry _day or _night where the sky shows (clear, fair, partly cloudy, showers). */
    private String yrSymbol(double lat, double lon, long time) {
        String symbol = condition(lat, lon, time)[4];
        boolean variant = symbol.equals("clearsky") || symbol.equals("fair") || symbol.equals("partlycloudy") || symbol.contains("showers");
        return variant ? symbol + (isDay(lon, time) ? "_day" : "_night") : symbol;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
