// Stand-in for the app's backend API (the calls in /work/shared/api-contract.md), for local runs and tests.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

/**
 * In-memory backend seeded from seed.json. Test code may read and change the public state directly
 * (for example give a member a plan); no endpoint ever turns a payment into a plan.
 */
public class BackendStub {

  public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
  public static final String COOKIE = "SID";
  static final Set<String> MEMBER_CALLS = Set.of("setMobileDeviceRegi", "setMobileFavorite",
      "setMobileVPNConnect", "getMobileMyinfo", "getMyPaymentlist", "setMobileLogout", "getMobileChatinfo",
      "getMobilePayment", "setMobilePaymentRegi", "getMobileDevice", "setMobileDeviceDel",
      "setMobileAllDeviceDel", "getMobileNoticList", "getMobileNoticeDetail", "getMobileFAQList",
      "getMobileQNAList", "getMobileQNADetail", "setMobileQNASend");

  public static class Device {
    public int deviceIdx;
    public String uniq, fcm = "", agent = "", conn = "AOS", loginTime, status = "Y";
  }

  public static class Member {
    public int idx;
    public String id, password, name = "", hp = "", messengerCode = "05000300", messengerId = "",
        authLevel = "01001000", useIs = "Y";
    /** Plan: set only by test code. Localized names fall back to planName. */
    public String planName, planNameEn, planNameCn, planNameJp;
    public LocalDateTime planStart, planEnd;
    public int planIdx, deviceMax = 1;
    public String wgIp, wgPublicKey, wgPrivateKey;
    public List<Device> devices = new ArrayList<>();
    public Set<Integer> favourites = new LinkedHashSet<>();
    public long trafficKb;

    public boolean hasValidPlan() {
      return planName != null && planEnd != null && planEnd.isAfter(LocalDateTime.now());
    }

    public Device device(String uniq) {
      return devices.stream().filter(d -> d.uniq.equals(uniq)).findFirst().orElse(null);
    }
  }

  public static class Session {
    public String token, memberId, uniq, fcm;
  }

  public static class Connection {
    public int idx, serverIdx;
    public String memberId, uniq;
    public LocalDateTime start, end;
    public long trafficKb;
  }

  // The classes below use the API's own key names, so they are sent as they are.
  public static class Server {
    public int server_idx, connect_limit, con_cnt;
    public String server_name, server_type, country_code, server_ip, server_domain, server_port,
        server_key, server_keyfile, publickey, use_is, tv_use_is, aos_use_is, ios_use_is, pc_use_is, mac_use_is;
    /** WireGuard peers added by setConnectWireguard: public key to tunnel ip. */
    public transient Map<String, String> peers = new LinkedHashMap<>();
  }

  /** A notice or an FAQ (FAQs carry cate). */
  public static class Post {
    public int board_idx, user_idx, hits, comment_cnt;
    public String cate, title, title_en, title_jp, title_cn, contents, contents_en, contents_jp,
        contents_cn, regdate, user_name;
  }

  public static class Qna {
    public int board_idx, user_idx;
    public String user_name, cate, cate2, title, contents, reply = "", regdate, reply_date = "";
  }

  public static class Item {
    public int idx, cnt, iday, iorder;
    public String code, name, name_en, name_cn, name_jp, price_kr, price_kr_org, price_en, price_en_org,
        price_cn, price_cn_org, price_jp, price_jp_org, type, os, use_is;
    @SerializedName("class")
    public String tcClass;
  }

  public static class Payment {
    public int idx, user_idx, itemidx;
    public String pay_type, user_name, signature, uniq, status, purchasetime, start_datetime = "",
        expire_datetime = "", purchasePrice;
  }

  static class Seed {
    List<Member> members;
    List<Server> servers;
    Map<String, String> serverUpdateTime, chatinfo;
    List<Post> notices, faqs;
    List<Qna> qnas;
    List<Item> items;
    List<String> images;
    Map<String, Map<String, String>> terms;
    Map<String, JsonObject> versions;
  }

  /**
   * All data lives only in memory: each start begins afresh from the seed, and everything is lost
   * on stop.
   */
  public final Map<String, Member> members = new LinkedHashMap<>();
  public final List<Server> servers;
  public final Map<String, String> serverUpdateTime, chatinfo;
  public final List<Post> notices, faqs;
  public final List<Qna> qnas;
  public final List<Item> items;
  public final List<String> images;
  public final Map<String, Map<String, String>> terms;
  public final Map<String, JsonObject> versions;
  public final List<Payment> payments = new ArrayList<>();
  public final Map<String, Session> sessions = new LinkedHashMap<>();
  public final Map<Integer, Connection> connections = new LinkedHashMap<>();
  /** Pending mail codes: sign-up by e-mail, password reset by id. */
  public final Map<String, String> signupCodes = new HashMap<>(), resetCodes = new HashMap<>();
  public final Set<String> confirmedEmails = new HashSet<>();
  /** Calls answered with status 500 and no body, as a failing server answers them. */
  public final Set<String> failing = new HashSet<>();

  final Gson gson;
  final SecureRandom random = new SecureRandom();
  final Map<String, byte[]> pngs = new HashMap<>();
  HttpServer http;
  ExecutorService pool;

  BackendStub(Reader seedJson) {
    gson = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(LocalDateTime.class, new TypeAdapter<LocalDateTime>() {
      public void write(JsonWriter w, LocalDateTime v) throws IOException {
        if (v == null) w.nullValue(); else w.value(TIME.format(v));
      }

      public LocalDateTime read(JsonReader r) throws IOException {
        if (r.peek() == JsonToken.NULL) { r.nextNull(); return null; }
        return LocalDateTime.parse(r.nextString(), TIME);
      }
    }).create();
    Seed s = gson.fromJson(seedJson, Seed.class);
    s.members.forEach(m -> members.put(m.id, m));
    servers = s.servers; serverUpdateTime = s.serverUpdateTime; chatinfo = s.chatinfo;
    notices = s.notices; faqs = s.faqs; qnas = s.qnas; items = s.items; images = s.images;
    terms = s.terms; versions = s.versions;
  }

  public static BackendStub start(int port) {
    return start(port, null);
  }

  /** seedFile null: the seed.json on the class path. */
  public static BackendStub start(int port, String seedFile) {
    try (InputStream in = seedFile != null ? Files.newInputStream(Paths.get(seedFile))
        : BackendStub.class.getResourceAsStream("/seed.json")) {
      BackendStub b = new BackendStub(new InputStreamReader(in, StandardCharsets.UTF_8));
      // Binds to the loopback address only, so just clients on this host reach it; a port of 0
      // lets the system pick a free one, which port() and baseUrl() then report.
      b.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      b.pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "backend-stub");
        t.setDaemon(true);
        return t;
      });
      b.http.setExecutor(b.pool);
      b.http.createContext("/", b::handle);
      b.http.start();
      return b;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public int port() {
    return http.getAddress().getPort();
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + port() + "/";
  }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
  }

  public static void main(String[] args) {
    BackendStub b = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
    System.out.println("backend-stub listening on " + b.baseUrl());
  }

  // ---------------------------------------------------------------- HTTP

  void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath().substring(1);
      Map<String, String> p = form(ex.getRequestURI().getRawQuery());
      p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
      byte[] body;
      String type = "application/json; charset=UTF-8";
      synchronized (this) {
        calls.add(path + " " + p);
        if (failing.contains(path)) {
          ex.sendResponseHeaders(500, -1);
          return;
        }
        if (images.contains(path)) {
          body = pngs.computeIfAbsent(path, BackendStub::png);
          type = "image/png";
        } else if (path.equals("chat") || path.equals("payment/mobiletoss.payment.siso")) {
          body = html(path.equals("chat")
              ? "Live chat stand-in. No one answers here."
              : "Stand-in for the card payment service. It takes no payment and charges nothing.").getBytes(StandardCharsets.UTF_8);
          type = "text/html; charset=UTF-8";
        } else {
          Session s = session(ex);
          Member m = s == null ? null : members.get(s.memberId);
          Map<String, Object> r = m == null && MEMBER_CALLS.contains(path) ? res("Z", "Please log in again.") : api(path, p, s, m, ex);
          if (r == null) {
            ex.sendResponseHeaders(404, -1);
            return;
          }
          body = ascii(gson.toJson(r)).getBytes(StandardCharsets.UTF_8);
        }
      }
      ex.getResponseHeaders().set("Content-Type", type);
      ex.sendResponseHeaders(200, body.length);
      try (OutputStream o = ex.getResponseBody()) {
        o.write(body);
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
      ex.sendResponseHeaders(500, -1);
    } finally {
      ex.close();
    }
  }

  Map<String, Object> api(String path, Map<String, String> p, Session s, Member m, HttpExchange ex) {
    switch (path) {
      // Gives this stub's own address as the domain, so a client that follows it sends all later
      // calls back here.
      case "getDomailUrl": return with(res("Y", ""), "domainurl", baseUrl());
      case "versionchk": {
        JsonObject v = versions.get(p.getOrDefault("cate", "AOS"));
        return v == null ? err("VER01", "Unknown app type.") : with(res("Y", ""), "data", v);
      }
      case "setMobileLogin": return login(p, ex);
      case "setMobileDeviceRegi": return deviceRegister(p, s, m);
      case "setMobileWG": return m == null ? noLogin() : wgKeys(p, m);
      case "getMobileServerUpdateTime": {
        String t = serverUpdateTime.get(p.get("type"));
        return t == null ? err("SERVER01", "Unknown server type.") : with(res("Y", ""), "server_updatetime", t);
      }
      case "getVpnServerlist": return serverList(p, m);
      case "setMobileFavorite": {
        Server sv = server(p.get("server_idx"));
        if (sv == null) return err("SERVER02", "No such server.");
        boolean added = m.favourites.add(sv.server_idx);
        if (!added) m.favourites.remove(sv.server_idx);
        return res("Y", added ? "Added to favourites." : "Removed from favourites.");
      }
      case "setMobileVPNConnect": return connect(p, m);
      case "setMobileVPNdeConnect": {
        if (m == null) return noLogin();
        Connection c = connections.get(num(p.get("connect_idx")));
        if (c == null || c.end != null || !c.memberId.equals(m.id)) return err("SERVER06", "No open connection.");
        close(c);
        return res("Y", "Disconnected.");
      }
      case "setTrafficUpdate": return traffic(p, s, m);
      case "setConnectWireguard": return wgConnect(p, m);
      case "getMobileMyinfo": return myInfo(m);
      case "getMyPaymentlist": {
        JsonArray a = new JsonArray();
        payments.stream().filter(x -> x.user_idx == m.idx).sorted(Comparator.comparingInt((Payment x) -> x.idx).reversed())
            .forEach(x -> {
              JsonObject o = item(String.valueOf(x.itemidx)) == null ? new JsonObject() : gson.toJsonTree(item(String.valueOf(x.itemidx))).getAsJsonObject();
              gson.toJsonTree(x).getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
              a.add(o);
            });
        return with(res("Y", ""), "data", a);
      }
      case "setMobileLogout": {
        sessions.remove(s.token);
        openConnections(m, s.uniq).forEach(this::close);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0");
        return res("Y", "Logged out.");
      }
      case "getMobileChatinfo": {
        Map<String, String> d = new LinkedHashMap<>(chatinfo);
        // A relative chat link is joined to this stub's address, so the app opens the local chat
        // page that handle() serves.
        d.computeIfPresent("realtime_talk", (k, v) -> v.startsWith("http") ? v : baseUrl() + v);
        return with(res("Y", ""), "data", d);
      }
      case "getMobilePayment": {
        Map<String, List<Item>> d = new LinkedHashMap<>();
        for (int i = 1; i <= 5; i++) {
          int cnt = i;
          d.put("device_cnt_" + i, items.stream().filter(it -> it.cnt == cnt && "Y".equals(it.use_is)
              && it.os.equalsIgnoreCase(p.getOrDefault("pay_os", "AOS"))).sorted(Comparator.comparingInt(it -> it.iorder)).collect(Collectors.toList()));
        }
        return with(res("Y", ""), "data", d);
      }
      case "setMobilePaymentRegi": return paymentSubmit(p, m);
      case "getMobileDevice": {
        List<Map<String, Object>> d = new ArrayList<>();
        for (Device x : m.devices) {
          d.add(map("agent", x.agent, "login_time", x.loginTime, "conn", x.conn, "uniq", x.uniq, "fcm", x.fcm,
              "device_idx", String.valueOf(x.deviceIdx), "id", m.id, "idx", String.valueOf(m.idx)));
        }
        return with(res("Y", ""), "data", d);
      }
      case "setMobileDeviceDel": {
        Device d = m.device(p.getOrDefault("uniq", ""));
        if (d == null) return err("MEMBER10", "No such device.");
        removeDevice(m, d);
        return res("Y", "The device was removed.");
      }
      case "setMobileAllDeviceDel": {
        new ArrayList<>(m.devices).stream().filter(d -> !d.uniq.equals(s.uniq)).forEach(d -> removeDevice(m, d));
        return res("Y", "The other devices were removed.");
      }
      case "checkId": {
        String id = p.getOrDefault("id", "");
        if (!isEmail(id)) return err("MEMBER08", "Enter an e-mail address as id.");
        return members.containsKey(id) ? err("MEMBER03", "This id is already in use.") : res("Y", "This id can be used.");
      }
      case "mobilememberEMAILConfirm": {
        String email = p.getOrDefault("email", "");
        if (!isEmail(email)) return err("MEMBER08", "Enter a valid e-mail address.");
        if (members.containsKey(email)) return err("MEMBER03", "This id is already in use.");
        signupCodes.put(email, mailCode(email));
        confirmedEmails.remove(email);
        return res("Y", "A code was sent to your e-mail.");
      }
      case "setmobileOTPMemberCheck": {
        String email = p.getOrDefault("email", ""), code = signupCodes.get(email);
        if (code == null) return err("MEMBER01", "Request a code first.");
        if (!code.equals(p.get("otp"))) return err("MEMBER02", "The code is wrong.");
        confirmedEmails.add(email);
        return res("Y", "Your e-mail is confirmed.");
      }
      case "setMobileMemberRegi": return join(p);
      case "findMobileMemberPWEmail": {
        String id = p.getOrDefault("id", "");
        if (!members.containsKey(id)) return err("MEMBER05", "No member with this id.");
        resetCodes.put(id, mailCode(id));
        return res("Y", "A code was sent to your e-mail.");
      }
      case "setMobileFindPassUpdate": {
        String id = p.getOrDefault("id", ""), code = resetCodes.get(id), np = p.getOrDefault("new_pass", "");
        if (code == null || !members.containsKey(id)) return err("MEMBER01", "Request a code first.");
        if (!code.equals(p.get("otp"))) return err("MEMBER02", "The code is wrong.");
        if (np.length() < 8) return err("MEMBER08", "The password needs at least 8 characters.");
        members.get(id).password = np;
        resetCodes.remove(id);
        return res("Y", "Your password was changed.");
      }
      case "setMobilePassUpdate": {
        if (m == null) return noLogin();
        String np = p.getOrDefault("new_pass", "");
        if (!m.password.equals(p.get("pass"))) return err("MEMBER06", "The current password is wrong.");
        if (np.length() < 8) return err("MEMBER08", "The password needs at least 8 characters.");
        m.password = np;
        return res("Y", "Your password was changed.");
      }
      case "getMobileDomain": {
        Map<String, String> t = terms.getOrDefault(p.get("LANG"), terms.get("US"));
        return with(res("Y", ""), "data", List.of(t));
      }
      case "getMobileNoticList": {
        List<Post> all = new ArrayList<>(notices);
        all.sort(Comparator.comparingInt((Post x) -> x.board_idx).reversed());
        return page(all, p);
      }
      case "getMobileNoticeDetail": {
        Post n = notices.stream().filter(x -> x.board_idx == num(p.get("board_idx"))).findFirst().orElse(null);
        if (n == null) return err("BOARD01", "No such notice.");
        n.hits++;
        JsonObject o = gson.toJsonTree(n).getAsJsonObject();
        o.add("file", new JsonArray());
        return with(res("Y", ""), "data", List.of(o));
      }
      case "getMobileFAQList": {
        Map<String, Object> r = page(faqs, Map.of("pagenum", "1"), faqs.size());
        r.put("maxpageno", 1);
        return r;
      }
      case "getMobileQNAList": {
        List<Qna> mine = qnas.stream().filter(q -> q.user_idx == m.idx)
            .sorted(Comparator.comparingInt((Qna q) -> q.board_idx).reversed()).collect(Collectors.toList());
        return page(mine, p);
      }
      case "getMobileQNADetail": {
        Qna q = qnas.stream().filter(x -> x.user_idx == m.idx && x.board_idx == num(p.get("board_idx"))).findFirst().orElse(null);
        return q == null ? err("BOARD01", "No such inquiry.") : with(res("Y", ""), "data", List.of(q));
      }
      case "setMobileQNASend": {
        if (p.getOrDefault("title", "").isBlank() || p.getOrDefault("contents", "").isBlank()) {
          return err("BOARD02", "Enter a title and contents.");
        }
        Qna q = new Qna();
        q.board_idx = next(qnas, x -> x.board_idx);
        q.user_idx = m.idx; q.user_name = m.name; q.cate = p.getOrDefault("cate", ""); q.cate2 = p.getOrDefault("cate2", "");
        q.title = p.get("title"); q.contents = p.get("contents"); q.regdate = now();
        qnas.add(q);
        return res("Y", "Your inquiry was sent.");
      }
      default: return null;
    }
  }

  // ---------------------------------------------------------------- members and devices

  Map<String, Object> login(Map<String, String> p, HttpExchange ex) {
    Member m = members.get(p.getOrDefault("id", ""));
    if (m == null) return err("MEMBER05", "No member with this id.");
    if (!m.password.equals(p.get("pass"))) return err("MEMBER06", "The password is wrong.");
    if (!"Y".equals(m.useIs)) return err("MEMBER07", "This account is suspended.");
    String uniq = p.getOrDefault("uniq", ""), fcm = p.getOrDefault("fcm", "");
    sessions.values().removeIf(x -> x.memberId.equals(m.id) && x.uniq.equals(uniq));
    Session s = new Session();
    s.token = UUID.randomUUID().toString().replace("-", "");
    s.memberId = m.id; s.uniq = uniq; s.fcm = fcm;
    sessions.put(s.token, s);
    ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + s.token + "; Path=/; HttpOnly");
    Device d = m.device(uniq);
    if (d != null) {
      d.loginTime = now();
      if (!fcm.isEmpty()) d.fcm = fcm;
    }
    Map<String, Object> r = res("Y", "Logged in.");
    r.putAll(map("TokenID", s.token, "device_check", d != null ? "Y" : "N", "device_cnt", String.valueOf(m.devices.size()),
        "device_max_cnt", String.valueOf(m.deviceMax), "pay_check", m.hasValidPlan() ? "Y" : "N", "event_check", "N",
        "event_device_check", "N", "wg_ip", nz(m.wgIp), "wg_publickey", nz(m.wgPublicKey), "wg_privatekey", nz(m.wgPrivateKey),
        "data", map("use_is", m.useIs, "name", m.name, "id", m.id, "idx", String.valueOf(m.idx))));
    return r;
  }

  Map<String, Object> deviceRegister(Map<String, String> p, Session s, Member m) {
    if (s.uniq.isEmpty()) return err("MEMBER10", "This device has no id.");
    Device d = m.device(s.uniq);
    if (d == null) {
      if (m.devices.size() >= m.deviceMax) return err("MEMBER09", "The device limit is reached.");
      d = new Device();
      d.deviceIdx = next(members.values().stream().flatMap(x -> x.devices.stream()).collect(Collectors.toList()), x -> x.deviceIdx);
      d.uniq = s.uniq;
      m.devices.add(d);
    }
    String fcm = p.getOrDefault("fcm", "");
    d.fcm = fcm.isEmpty() ? nz(s.fcm) : fcm;
    d.agent = p.getOrDefault("agent", "");
    d.conn = p.getOrDefault("conn", "AOS");
    d.loginTime = now();
    return res("Y", "The device was registered.");
  }

  void removeDevice(Member m, Device d) {
    m.devices.remove(d);
    sessions.values().removeIf(x -> x.memberId.equals(m.id) && x.uniq.equals(d.uniq));
    openConnections(m, d.uniq).forEach(this::close);
  }

  Map<String, Object> join(Map<String, String> p) {
    String id = p.getOrDefault("id", ""), pass = p.getOrDefault("pass", "");
    if (!isEmail(id)) return err("MEMBER08", "Enter an e-mail address as id.");
    if (members.containsKey(id)) return err("MEMBER03", "This id is already in use.");
    if (!confirmedEmails.contains(id)) return err("MEMBER04", "Confirm your e-mail first.");
    if (!signupCodes.get(id).equals(p.get("otp"))) return err("MEMBER02", "The code is wrong.");
    if (pass.length() < 8) return err("MEMBER08", "The password needs at least 8 characters.");
    if (p.getOrDefault("name", "").isBlank()) return err("MEMBER08", "Enter a nickname.");
    Member m = new Member();
    m.idx = next(members.values(), x -> x.idx);
    m.id = id; m.password = pass; m.name = p.get("name"); m.hp = p.getOrDefault("hp", "");
    m.messengerCode = p.getOrDefault("messenger_code", "05000300"); m.messengerId = p.getOrDefault("messenger_id", "");
    m.authLevel = p.getOrDefault("auth_level", "01001000");
    members.put(id, m);
    if (!p.getOrDefault("uniq", "").isEmpty()) {
      Device d = new Device();
      d.deviceIdx = next(members.values().stream().flatMap(x -> x.devices.stream()).collect(Collectors.toList()), x -> x.deviceIdx);
      d.uniq = p.get("uniq"); d.agent = p.getOrDefault("devicemodel", ""); d.conn = p.getOrDefault("conn", "AOS"); d.loginTime = now();
      m.devices.add(d);
    }
    signupCodes.remove(id);
    confirmedEmails.remove(id);
    return res("Y", "Welcome! You can log in now.");
  }

  /** Stands in for the mail service: prints the code it would send. */
  String mailCode(String to) {
    String code = String.format("%06d", random.nextInt(1_000_000));
    System.out.println("mail to " + to + ": code " + code);
    return code;
  }

  Map<String, Object> myInfo(Member m) {
    List<Map<String, Object>> devs = new ArrayList<>();
    m.devices.forEach(d -> devs.add(map("status", d.status, "agent", d.agent, "uniq", d.uniq, "device_idx", String.valueOf(d.deviceIdx))));
    Map<String, Object> d = map("id", m.id, "ErrCODE", "", "max_device", String.valueOf(m.deviceMax), "login_device_list", devs);
    if (m.planName != null && m.planEnd != null) {
      d.put("last_payment_info", List.of(map("idx", String.valueOf(m.planIdx), "cnt", String.valueOf(m.deviceMax),
          "expire_datetime", TIME.format(m.planEnd), "start_datetime", m.planStart == null ? "" : TIME.format(m.planStart),
          "purchasetime", m.planStart == null ? "" : TIME.format(m.planStart), "name", m.planName,
          "name_us", or(m.planNameEn, m.planName), "name_cn", or(m.planNameCn, m.planName), "name_jp", or(m.planNameJp, m.planName))));
    }
    return with(res("Y", ""), "data", d);
  }

  Map<String, Object> wgKeys(Map<String, String> p, Member m) {
    String pub = p.getOrDefault("publickey", ""), pri = p.getOrDefault("privatekey", "");
    if (!isKey(pub) || !isKey(pri)) return err("SERVER18", "The WireGuard key is not valid.");
    if (members.values().stream().anyMatch(o -> o != m && pub.equals(o.wgPublicKey))) {
      return err("SERVER19", "This key is already in use.");
    }
    for (int i = 2; m.wgIp == null && i < 255; i++) {
      String ip = "203.0.113." + i;
      if (members.values().stream().noneMatch(o -> ip.equals(o.wgIp))) m.wgIp = ip;
    }
    if (m.wgIp == null) return err("SERVER20", "No tunnel address is free.");
    if (m.wgPublicKey != null) servers.forEach(sv -> sv.peers.remove(m.wgPublicKey));
    m.wgPublicKey = pub;
    m.wgPrivateKey = pri;
    return with(res("Y", ""), "data", map("ip", m.wgIp, "privatekey", pri, "publickey", pub));
  }

  // ---------------------------------------------------------------- servers and connections

  Map<String, Object> serverList(Map<String, String> p, Member m) {
    String type = p.getOrDefault("server_type", ""), name = p.getOrDefault("server_name", "").toLowerCase();
    if (!serverUpdateTime.containsKey(type)) return err("SERVER01", "Unknown server type.");
    JsonArray a = new JsonArray();
    servers.stream().filter(sv -> sv.server_type.equals(type) && sv.server_name.toLowerCase().contains(name)).forEach(sv -> {
      JsonObject o = gson.toJsonTree(sv).getAsJsonObject();
      o.addProperty("favoriteYN", m != null && m.favourites.contains(sv.server_idx) ? "1" : "2");
      a.add(o);
    });
    return with(res("Y", ""), "serverlist", a);
  }

  Map<String, Object> connect(Map<String, String> p, Member m) {
    Server sv = server(p.get("server_idx"));
    if (sv == null || !"Y".equals(sv.use_is) || !"Y".equals(sv.tv_use_is)) return err("SERVER02", "This server is not available.");
    if (!m.hasValidPlan()) return err("SERVER04", "A valid plan is needed to connect.");
    String uniq = p.getOrDefault("uniq", "");
    if (m.device(uniq) == null) return err("SERVER03", "This device is not registered.");
    List<Connection> open = openConnections(m, uniq);
    if (sv.con_cnt - open.stream().filter(c -> c.serverIdx == sv.server_idx).count() >= sv.connect_limit) {
      return err("SERVER05", "This server is full.");
    }
    open.forEach(this::close);
    Connection c = new Connection();
    c.idx = next(connections.values(), x -> x.idx);
    c.serverIdx = sv.server_idx; c.memberId = m.id; c.uniq = uniq; c.start = LocalDateTime.now();
    connections.put(c.idx, c);
    sv.con_cnt++;
    return with(res("Y", "Connected."), "connect_idx", String.valueOf(c.idx));
  }

  List<Connection> openConnections(Member m, String uniq) {
    return connections.values().stream().filter(c -> c.end == null && c.memberId.equals(m.id) && c.uniq.equals(uniq))
        .collect(Collectors.toList());
  }

  void close(Connection c) {
    c.end = LocalDateTime.now();
    Server sv = server(String.valueOf(c.serverIdx));
    Member m = members.get(c.memberId);
    if (sv == null) return;
    sv.con_cnt = Math.max(0, sv.con_cnt - 1);
    if (m != null && m.wgPublicKey != null) sv.peers.remove(m.wgPublicKey);
  }

  Map<String, Object> traffic(Map<String, String> p, Session s, Member m) {
    if (m == null) return noLogin();
    long kb;
    try {
      kb = Math.max(0, Long.parseLong(p.getOrDefault("traffic", "").trim()));
    } catch (NumberFormatException e) {
      return err("SERVER07", "The traffic value is not valid.");
    }
    if (!m.hasValidPlan()) return err("SERVER04", "Your plan has ended.");
    m.trafficKb += kb;
    openConnections(m, s.uniq).forEach(c -> c.trafficKb += kb);
    return res("Y", "");
  }

  Map<String, Object> wgConnect(Map<String, String> p, Member m) {
    if (m == null) return noLogin();
    Server sv = server(p.get("serveridx"));
    if (sv == null || !"WG".equals(sv.server_type)) return err("SERVER02", "This server is not available.");
    if (m.wgPublicKey == null || !m.wgPublicKey.equals(p.get("key")) || !m.wgIp.equals(p.get("ip"))) {
      return err("SERVER18", "The WireGuard key does not match.");
    }
    if (connections.values().stream().noneMatch(c -> c.end == null && c.memberId.equals(m.id) && c.serverIdx == sv.server_idx)) {
      return err("SERVER06", "No open connection.");
    }
    // Records the peer only in this in-memory map; no WireGuard server is configured, so the
    // tunnel the app builds has no far end.
    sv.peers.put(m.wgPublicKey, m.wgIp);
    return res("Y", "");
  }

  // ---------------------------------------------------------------- payments

  Map<String, Object> paymentSubmit(Map<String, String> p, Member m) {
    Item it = item(p.get("itemidx"));
    if (it == null || !"Y".equals(it.use_is)) return err("PAY01", "No such item.");
    String type = p.getOrDefault("pay_type", "");
    if (!Set.of("ACCOUNT", "ALIPAY", "PLAYSTORE", "CARD").contains(type)) return err("PAY02", "Unknown payment type.");
    if (type.equals("ACCOUNT") && p.getOrDefault("user_name", "").isBlank()) return err("PAY03", "Enter the depositor's name.");
    if (type.equals("PLAYSTORE") && p.getOrDefault("signature", "").isBlank()) return err("PAY04", "The purchase data is missing.");
    Payment x = new Payment();
    x.idx = next(payments, y -> y.idx);
    x.user_idx = m.idx; x.itemidx = it.idx; x.pay_type = type; x.user_name = p.getOrDefault("user_name", "");
    x.signature = p.getOrDefault("signature", ""); x.uniq = p.getOrDefault("uniq", "");
    x.status = "W";
    x.purchasetime = now();
    x.purchasePrice = it.price_kr;
    payments.add(x);
    return res("Y", "Your payment request was received. It will be confirmed later.");
  }

  // ---------------------------------------------------------------- helpers

  Map<String, Object> page(List<?> rows, Map<String, String> p) {
    return page(rows, p, 10);
  }

  Map<String, Object> page(List<?> rows, Map<String, String> p, int size) {
    int page = Math.max(1, num(p.get("pagenum"))), total = rows.size(), from = Math.min(total, (page - 1) * size);
    JsonArray a = new JsonArray();
    for (int i = from; i < Math.min(total, from + size); i++) {
      JsonObject o = gson.toJsonTree(rows.get(i)).getAsJsonObject();
      o.addProperty("num", total - i);
      a.add(o);
    }
    Map<String, Object> r = res("Y", "");
    r.putAll(map("maxpageno", (total + size - 1) / Math.max(1, size), "total", String.valueOf(total), "data", a));
    return r;
  }

  Session session(HttpExchange ex) {
    for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
      for (String c : h.split(";")) {
        String t = c.trim();
        if (t.startsWith(COOKIE + "=")) {
          Session s = sessions.get(t.substring(COOKIE.length() + 1));
          if (s != null) return s;
        }
      }
    }
    return null;
  }

  Server server(String idx) {
    return servers.stream().filter(s -> s.server_idx == num(idx)).findFirst().orElse(null);
  }

  Item item(String idx) {
    return items.stream().filter(i -> i.idx == num(idx)).findFirst().orElse(null);
  }

  static Map<String, String> form(String s) {
    Map<String, String> p = new LinkedHashMap<>();
    if (s == null || s.isEmpty()) return p;
    for (String kv : s.split("&")) {
      int i = kv.indexOf('=');
      String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
      p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
    return p;
  }

  static Map<String, Object> res(String result, String message) {
    return map("result", result, "message", message);
  }

  static Map<String, Object> err(String code, String message) {
    return with(res("N", message), "ErrCODE", code);
  }

  static Map<String, Object> noLogin() {
    return err("SERVER00", "Please log in again.");
  }

  static Map<String, Object> with(Map<String, Object> r, String k, Object v) {
    r.put(k, v);
    return r;
  }

  static Map<String, Object> map(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
    return m;
  }

  static <T> int next(Collection<T> c, ToIntFunction<T> f) {
    return c.stream().mapToInt(f).max().orElse(0) + 1;
  }

  static int num(String s) {
    try {
      return Integer.parseInt(s == null ? "" : s.trim());
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  static String now() {
    return TIME.format(LocalDateTime.now());
  }

  static String nz(String s) {
    return s == null ? "" : s;
  }

  static String or(String s, String def) {
    return s == null || s.isEmpty() ? def : s;
  }

  static boolean isEmail(String s) {
    return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
  }

  static boolean isKey(String s) {
    try {
      return Base64.getDecoder().decode(s).length == 32;
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  /** JSON with non-ASCII escaped, so a client reading with any default charset gets the same text. */
  static String ascii(String json) {
    StringBuilder b = new StringBuilder(json.length());
    for (char c : json.toCharArray()) {
      if (c < 0x80) b.append(c); else b.append(String.format("\\u%04x", (int) c));
    }
    return b.toString();
  }

  static String html(String text) {
    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Stand-in</title></head><body><p>"
        + text + "</p></body></html>";
  }

  /** A small checkered PNG in a colour taken from the path. */
  static byte[] png(String path) {
    BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
    int colour = path.hashCode() & 0xffffff;
    for (int y = 0; y < 96; y++) {
      for (int x = 0; x < 96; x++) img.setRGB(x, y, (x / 12 + y / 12) % 2 == 0 ? colour : 0xffffff);
    }
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    try {
      ImageIO.write(img, "png", o);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return o.toByteArray();
  }

  /** Every call as "path {params}", in the order received, for tests. */
  public final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
}
