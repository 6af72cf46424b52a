// A stand-in for the app's web service (www.service.example/app/...) and for the
// public weather feed (www.weather.com.cn/data/...), run inside the JVM of the
// tests and of a start run. It listens on a free loopback port and makes itself
// the JVM's HTTP proxy, so the app's requests arrive here with absolute URLs and
// nothing leaves the machine. It answers from a small content store and from
// each request (the forms it receives), never with canned per-test answers.
package service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

public final class StubService {
	/** The bytes served at the soft_path address. */
	public static final byte[] SOFT_FILE = softFile();

	private static final String SALT = "SECRET_SALT_PLACEHOLDER";
	private static final String IMG = "http://www.service.example/img/";
	private static final String[] BANNERS = { IMG + "banner1.png", IMG + "banner2.png", IMG + "banner3.png" };
	// id, title, summary
	private static final String[][] TIPS = {
		{ "11", "眼线这样画更自然", "沿睫毛根部细细描画，眼尾轻轻上扬。" },
		{ "12", "熬夜后的眼部护理", "冷敷加眼霜，十分钟告别浮肿和黑眼圈。" },
		{ "13", "美瞳佩戴小常识", "每天佩戴不超过八小时，取戴前先洗手。" },
	};
	private static final String[][] AYTS_CATEGORIES = { { "1", "眼妆" }, { "2", "护理" }, { "3", "美瞳" } };
	private static final String[][] AYLQ_CATEGORIES = { { "21", "晒妆容" }, { "22", "求推荐" }, { "23", "心得交流" } };
	// code, city, temp, WD, WS, SD, WSE, time, Radar, temp1, temp2, img1, img2, weather
	private static final String[][] CITIES = {
		{ "101010100", "北京", "12", "北风", "2级", "40%", "2", "10:25", "JC_RADAR_AZ9010_JB", "15℃", "5℃", "d0.gif", "n0.gif", "晴" },
		{ "101020100", "上海", "16", "东风", "3级", "85%", "3", "10:20", "JC_RADAR_AZ9210_JB", "18℃", "13℃", "d7.gif", "n7.gif", "小雨" },
		{ "101030100", "天津", "10", "西北风", "2级", "55%", "2", "10:30", "JC_RADAR_AZ9220_JB", "13℃", "4℃", "d2.gif", "n2.gif", "阴" },
		{ "101280101", "广州", "26", "南风", "1级", "70%", "1", "10:15", "JC_RADAR_AZ9200_JB", "29℃", "21℃", "d1.gif", "n1.gif", "多云" },
		{ "101280601", "深圳", "25", "东南风", "3级", "78%", "3", "10:10", "JC_RADAR_AZ9755_JB", "28℃", "22℃", "d3.gif", "n3.gif", "阵雨" },
		{ "101090101", "石家庄", "11", "西南风", "2级", "45%", "2", "10:25", "JC_RADAR_AZ9311_JB", "16℃", "6℃", "d0.gif", "n1.gif", "晴转多云" },
		{ "101070101", "沈阳", "-3", "北风", "4级", "60%", "4", "10:05", "JC_RADAR_AZ9240_JB", "0℃", "-8℃", "d14.gif", "n14.gif", "小雪" },
		{ "101270101", "成都", "14", "无持续风向", "微风", "80%", "1", "10:20", "JC_RADAR_AZ9280_JB", "17℃", "11℃", "d2.gif", "n7.gif", "阴转小雨" },
		{ "101200101", "武汉", "18", "东北风", "2级", "65%", "2", "10:15", "JC_RADAR_AZ9270_JB", "21℃", "12℃", "d1.gif", "n1.gif", "多云" },
		{ "101230101", "福州", "22", "东风", "3级", "82%", "3", "10:30", "JC_RADAR_AZ9591_JB", "26℃", "18℃", "d4.gif", "n4.gif", "雷阵雨" },
		{ "101120201", "青岛", "9", "西风", "5级", "50%", "5", "10:00", "JC_RADAR_AZ9532_JB", "12℃", "3℃", "d0.gif", "n0.gif", "晴" },
	};

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<String, String> weather = new LinkedHashMap<>();
	private final List<Map<String, String>> visits = new ArrayList<>();
	private final List<String> paths = new ArrayList<>();
	private final Set<String> failing = new HashSet<>();
	private String softVersion = "1.0";
	private String softPath = "http://www.service.example/soft/raltadex.apk";
	private String mustUpdate = "0";

	private StubService(HttpServer server) {
		this.server = server;
		for (String[] c : CITIES) weather.put(c[0], c[13]);
		server.createContext("/", this::handle);
		server.setExecutor(executor);
	}

	/** A new server on a free loopback port, started, and set as the JVM's HTTP proxy. */
	public static StubService start() {
		try {
			StubService s = new StubService(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
			s.server.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(s.port()));
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void stop() {
		if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		server.stop(0);
		executor.shutdownNow();
	}

	public synchronized void setVersion(String softVersion, String softPath, String mustUpdate) {
		this.softVersion = softVersion;
		this.softPath = softPath;
		this.mustUpdate = mustUpdate;
	}

	public synchronized void setWeather(String cityCode, String description) {
		if (!weather.containsKey(cityCode)) throw new IllegalArgumentException("unknown city code " + cityCode);
		weather.put(cityCode, description);
	}

	public synchronized void fail(String name) {
		failing.add(name);
	}

	public synchronized List<Map<String, String>> visits() {
		List<Map<String, String>> copy = new ArrayList<>();
		for (Map<String, String> v : visits) copy.add(new LinkedHashMap<>(v));
		return copy;
	}

	public synchronized int hits(String name) {
		int n = 0;
		for (String p : paths) if (p.contains(name)) n++;
		return n;
	}

	private int port() {
		return server.getAddress().getPort();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			boolean failed = false;
			String soft;
			synchronized (this) {
				paths.add(path);
				for (String f : failing) failed |= path.contains(f);
				soft = pathOf(softPath);
			}
			if (failed) send(ex, 500, null, new byte[0]);
			else if (path.equals(soft)) send(ex, 200, "application/vnd.android.package-archive", SOFT_FILE);
			else if (path.startsWith("/app/")) app(ex, path.substring(5).split("/")[0], form(body));
			else if (path.startsWith("/img/")) image(ex, path.substring(5));
			else if (path.startsWith("/data/sk/")) weather(ex, path.substring(9), true);
			else if (path.startsWith("/data/cityinfo/")) weather(ex, path.substring(15), false);
			else send(ex, 404, null, new byte[0]);
		} catch (RuntimeException e) {
			if (ex.getResponseCode() < 0) send(ex, 500, null, new byte[0]);
		} finally {
			ex.close();
		}
	}

	private void app(HttpExchange ex, String name, Map<String, String> form) throws IOException {
		String param = form.get("md5_param"), secret = form.get("secret");
		if (param == null || secret == null || !form.containsKey(param)
				|| !md5(form.get(param) + SALT).substring(24, 32).equals(secret)) {
			xml(ex, 403, "<error>bad secret</error>");
			return;
		}
		StringBuilder sb = new StringBuilder();
		switch (name) {
		case "home_yanjing":
			sb.append("<images>");
			for (String b : BANNERS) tag(sb, "image", b);
			sb.append("</images><object_list>");
			for (String[] t : TIPS) {
				sb.append("<object_info>");
				tag(sb, "id", t[0]);
				tag(sb, "type", "1");
				tag(sb, "title", t[1]);
				tag(sb, "content", t[2]);
				tag(sb, "thumb_image", IMG + "tip" + t[0] + ".png");
				sb.append("</object_info>");
			}
			sb.append("</object_list>");
			break;
		case "ayts_detail":
			for (String id : form.getOrDefault("obj_id", "").split(",")) {
				if (id.trim().isEmpty()) continue;
				String[] tip = tip(id.trim());
				sb.append("<item>");
				tag(sb, "id", id.trim());
				tag(sb, "title", tip != null ? tip[1] : "贴士" + id.trim());
				tag(sb, "content", "第" + id.trim() + "条贴士的详细内容" + (tip != null ? "：" + tip[2] : "。"));
				sb.append("</item>");
			}
			break;
		case "ayts_category":
		case "aylq_category":
			for (String[] c : name.startsWith("ayts") ? AYTS_CATEGORIES : AYLQ_CATEGORIES) {
				sb.append("<category>");
				tag(sb, "id", c[0]);
				tag(sb, "name", c[1]);
				sb.append("</category>");
			}
			break;
		case "version":
			synchronized (this) {
				tag(sb, "soft_version", softVersion);
				tag(sb, "soft_path", softPath);
				tag(sb, "must_update", mustUpdate);
			}
			break;
		case "app_log_print":
			synchronized (this) {
				visits.add(form);
			}
			tag(sb, "result", "1");
			break;
		default:
			sb.append("<ack>");
			tag(sb, "name", name);
			for (Map.Entry<String, String> e : form.entrySet()) {
				if (!e.getKey().equals("md5_param") && !e.getKey().equals("secret")) tag(sb, e.getKey(), e.getValue());
			}
			sb.append("</ack>");
		}
		xml(ex, 200, sb.toString());
	}

	private void image(HttpExchange ex, String name) throws IOException {
		if (!name.endsWith(".png") || name.length() <= 4 || name.contains("/")) {
			send(ex, 404, null, new byte[0]);
			return;
		}
		byte[] h = digest(name.substring(0, name.length() - 4));
		int[] pixels = new int[120 * 80];
		Arrays.fill(pixels, (h[0] & 0xFF) << 16 | (h[1] & 0xFF) << 8 | (h[2] & 0xFF));
		BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, 120, 80, pixels, 0, 120);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		send(ex, 200, "image/png", out.toByteArray());
	}

	private void weather(HttpExchange ex, String file, boolean sk) throws IOException {
		String code = file.endsWith(".html") ? file.substring(0, file.length() - 5) : "";
		String[] c = null;
		for (String[] city : CITIES) if (city[0].equals(code)) c = city;
		if (c == null) {
			send(ex, 404, null, new byte[0]);
			return;
		}
		String json;
		if (sk) {
			// isRadar is always 1, and each city's readings and time are fixed here, whereas the
			// live observation feed changes with each report.
			json = json("city", c[1], "cityid", c[0], "temp", c[2], "WD", c[3], "WS", c[4], "SD", c[5],
					"WSE", c[6], "time", c[7], "isRadar", "1", "Radar", c[8]);
		} else {
			String description;
			synchronized (this) {
				description = weather.get(code);
			}
			// Temperatures, icons and ptime are fixed here, and only the weather text can change,
			// through setWeather; the live feed follows the current forecast.
			json = json("city", c[1], "cityid", c[0], "temp1", c[9], "temp2", c[10], "weather", description,
					"img1", c[11], "img2", c[12], "ptime", "08:00");
		}
		send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
	}

	// A url-encoded form: split on '&', then on the first '=', and decode each value.
	private static Map<String, String> form(String body) {
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return form;
	}

	private static String[] tip(String id) {
		for (String[] t : TIPS) if (t[0].equals(id)) return t;
		return null;
	}

	private static String pathOf(String url) {
		try {
			return URI.create(url.trim()).getPath();
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static void tag(StringBuilder sb, String name, String value) {
		String v = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		sb.append('<').append(name).append('>').append(v).append("</").append(name).append('>');
	}

	private static String json(String... kv) {
		StringBuilder sb = new StringBuilder("{\"weatherinfo\":{");
		for (int i = 0; i < kv.length; i += 2) {
			if (i > 0) sb.append(',');
			String v = kv[i + 1].replace("\\", "\\\\").replace("\"", "\\\"");
			sb.append('"').append(kv[i]).append("\":\"").append(v).append('"');
		}
		return sb.append("}}").toString();
	}

	private static void xml(HttpExchange ex, int code, String inner) throws IOException {
		byte[] body = ("<imedia>" + inner + "</imedia>").getBytes(StandardCharsets.UTF_8);
		send(ex, code, "text/xml; charset=UTF-8", body);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		if (type != null) ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) ex.getResponseBody().write(body);
	}

	private static byte[] digest(String s) {
		try {
			return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String md5(String s) {
		StringBuilder hex = new StringBuilder();
		for (byte b : digest(s)) hex.append(String.format("%02x", b & 0xFF));
		return hex.toString();
	}

	private static byte[] softFile() {
		byte[] text = "raltadex update package\n".getBytes(StandardCharsets.UTF_8);
		byte[] file = Arrays.copyOf(text, text.length + 256);
		for (int i = 0; i < 256; i++) file[text.length + i] = (byte) i;
		return file;
	}
}
