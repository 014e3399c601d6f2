/*
 * Drives the main screen and the server list screen through the host harness (tap, type, run,
 * back, launch) while BackendStub records each request as a path string and holds the members,
 * servers and connections the assertions read. Most tests log in, wait for the four per-protocol
 * server lists to be stored in preferences, and then act on the screen. The connect, disconnect
 * and reportAt helpers fold the usual tap, pause and wait sequences into one step. Because the VPN
 * timers follow the wall clock, await and reportAt bound their loops by real time rather than by
 * host.run steps.
 */
package kr.co.lanretra.terravpn_tv;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.PointF;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.*;
import android.widget.*;

import androidx.drawerlayout.widget.DrawerLayout;

import com.wireguard.config.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;
import org.strongswan.android.logic.VpnStateService;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import backend.BackendStub;
import kr.co.lanretra.terravpn_tv.act.*;
import kr.co.lanretra.terravpn_tv.host.HostTest;
import kr.co.lanretra.terravpn_tv.server.data.ServerListData;
import kr.co.lanretra.terravpn_tv.shadowsocksr.database.*;
import kr.co.lanretra.terravpn_tv.util.*;

/** The main screen's VPN jobs and the server list screen, against the backend and engine stand-ins. */
public class MainVpnTest extends HostTest {
    /**
     * The two arrays are parallel: MENUS[i] is the main-screen tab that selects protocol TYPES[i],
     * so MENUS[1] is the WireGuard tab. The tests index one array by the other's position.
     */
    static final String[] TYPES = {"IKEV", "WG", "STEALTH", "SSR"};
    static final String[] MENUS = {"main_menu_01", "main_menu_02", "main_menu_03", "main_menu_04"};

    /** App.vpnStatus is static and outlives a test in the sandbox: start as a fresh process. */
    @Test
    public void openingMainKeepsTheFourServerListsFresh() {
        MainAct main = loginToMain();
        awaitLists();
        // Each of the four protocols must have asked for its own update time, which is matched by
        // the type parameter in the recorded call.
        for (String t : TYPES) assertTrue(calls("getMobileServerUpdateTime").stream().anyMatch(c -> c.contains("type=" + t)));
        // Only servers in use and allowed on TV are kept, grouped by country.
        assertEquals("{KR=[Seoul 2, Seoul 1], US=[Los Angeles], JP=[Tokyo]}", names("IKEV"));
        assertEquals("{KR=[Seoul Stealth], US=[Dallas Stealth], CN=[Guangzhou Stealth]}", names("STEALTH"));
        // Both lists change on the server; only WG gets a newer update time.
        server(7).server_name = "Boston WG";
        server(3).server_name = "San Diego";
        backend.serverUpdateTime.put("WG", BackendStub.TIME.format(LocalDateTime.now().plusMinutes(1)));
        // The first back only shows the close toast, and the second finishes the screen, as the
        // drawer test shows.
        host.back();
        host.back();
        assertTrue(main.isFinishing());
        // The list-fetch count is taken before relaunch so that only fetches caused by the
        // relaunch are compared.
        int lists = calls("getVpnServerlist").size();
        host.launch();
        on(MainAct.class);
        await("the WG list refetched", () -> names("WG").contains("Boston WG"), 10000);
        // An extra second gives any other, unwanted list fetch time to show up in the count before
        // it is checked.
        host.run(1000);
        assertEquals(lists + 1, calls("getVpnServerlist").size());
        assertTrue(names("IKEV").contains("Los Angeles"));
    }

    @Test
    public void memberStateComesOnOpenAndResume() {
        loginToMain();
        // Both member calls go out when the main screen opens. The extra run lets the replies
        // reach the payment flag.
        await("member info", () -> calls("getMobileMyinfo").size() > 0 && calls("getMobileChatinfo").size() > 0, 10000);
        host.run(500);
        assertEquals(false, paid());
        // A plan given on the backend shows only after the screen resumes and refetches member
        // info.
        givePlan(ID, 1);
        resumeMain();
        assertEquals(true, paid());
        backend.members.get(ID).planEnd = LocalDateTime.now().minusDays(1);
        resumeMain();
        assertEquals(false, paid());
        // Chat info is fetched once, on opening, while member info is fetched again on every
        // resume.
        assertEquals(1, calls("getMobileChatinfo").size());
    }

    @Test
    public void protocolChangesOnlyWhileDisconnected() {
        givePlan(ID, 1);
        loginToMain();
        awaitLists();
        for (int i = 0; i < 4; i++) {
            host.tap(MENUS[i]);
            // Exactly one tab is selected at a time: the one just tapped.
            for (int j = 0; j < 4; j++) assertEquals(i == j, host.view(MENUS[j]).isSelected());
            assertEquals(TYPES[i], PrefsharedManager.getString(host.app, "vpn_server_last_servertype", null, null));
        }
        connect(MENUS[1]);
        host.toasts.clear();
        // While WG is connected, tapping the IKEV tab is refused with a toast, and both the
        // selection and the stored type stay WG.
        host.tap(MENUS[0]);
        assertEquals(List.of(string(R.string.toast_type_notchange)), host.toasts);
        assertTrue(host.view(MENUS[1]).isSelected());
        assertEquals("WG", PrefsharedManager.getString(host.app, "vpn_server_last_servertype", null, null));
        disconnect();
    }

    @Test
    public void quickConnectAndDisconnectThroughAllFourProtocols() throws Exception {
        givePlan(ID, 1);
        MainAct main = loginToMain();
        awaitLists();
        List<String> status = new ArrayList<>();
        ((TextView) host.view("main_connecttab_status")).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) {
                if (status.isEmpty() || !status.get(status.size() - 1).equals(s.toString())) status.add(s.toString());
            }
        });
        // targetPin is private, so it is read by reflection to find where the map animation is
        // heading.
        Field target = PinView.class.getDeclaredField("targetPin");
        target.setAccessible(true);
        for (int i = 0; i < 4; i++) {
            status.clear();
            BackendStub.Connection c = connect(MENUS[i]);
            BackendStub.Server sv = server(c.serverIdx);
            // Quick connect picks a Korean server of the chosen protocol.
            assertEquals(TYPES[i] + " KR", sv.server_type + " " + sv.country_code);
            // Only the last two entries are checked, because earlier texts depend on the screen's
            // state before connecting.
            assertEquals(List.of(string(R.string.main_connecting_text), string(R.string.main_connected_text)), status.subList(status.size() - 2, status.size()));
            assertEquals(sv.server_name, text("main_serverlist_selected_country"));
            assertEquals(new PointF(8000, 2940), target.get(main.findViewById(R.id.test_image))); // the airplane flies to KR's pin
            await("the time label runs", () -> !text("main_connecttab_time").equals("00 : 00"), 5000);
            BackendStub.Member m = backend.members.get(ID);
            if (i == 0) assertEquals(VpnStateService.State.CONNECTED, VpnStateService.mState);
            if (i == 1) {
                // The WireGuard tunnel named TerraVPN must be built from the server's public key,
                // the member's private key, and the member's IP as a single /32 address.
                Config cfg = App.application.getTunnelManager().getTunnelMap().get("TerraVPN").getConfig();
                assertEquals(sv.publickey, cfg.getPeers().get(0).getPublicKey().toBase64());
                assertEquals(m.wgPrivateKey, cfg.getInterface().getKeyPair().getPrivateKey().toBase64());
                assertEquals(m.wgIp + "/32", cfg.getInterface().getAddresses().iterator().next().toString());
                assertTrue(App.application.getBackend().getRunningTunnelNames().contains("TerraVPN"));
                // The backend must also have registered the member's public key as a peer on that
                // server, with the member's IP.
                assertEquals(m.wgIp, sv.peers.get(m.wgPublicKey));
            }
            if (i == 3) {
                // For SSR, the first stored profile carries the chosen server's IP and port.
                Profile p = new ProfileManager(new DBHelper(host.app)).getProfile(1);
                assertEquals(sv.server_ip + ":" + sv.server_port, p.getHost() + ":" + p.getRemotePort());
            }
            status.clear();
            disconnect();
            // distinct collapses repeats, so this proves the disconnect text was the only status
            // shown while disconnecting.
            assertEquals(List.of(string(R.string.main_disconnect_text)), status.stream().distinct().collect(Collectors.toList()));
            // The backend must be told of the disconnect for this connection's index.
            assertTrue(calls("setMobileVPNdeConnect").stream().anyMatch(x -> x.contains("connect_idx=" + c.idx)));
            if (i == 0) assertEquals(VpnStateService.State.DISABLED, VpnStateService.mState);
            if (i == 1) {
                // The tunnel goes down asynchronously, so it is awaited. The backend then drops
                // the member's peer.
                await("the tunnel down", () -> App.application.getBackend().getRunningTunnelNames().isEmpty(), 5000);
                assertTrue(sv.peers.isEmpty());
            }
        }
    }

    @Test
    public void aVpnUpAtLaunchThatThisAppNeverRaisedStartsTheScreenDisconnected() {
        loginToMain(); // stores the WireGuard choice, and no connect
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Fakes a connected VPN network in the connectivity manager before relaunch, without the
        // app having connected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        host.launch();
        on(MainAct.class);
        // The stored WireGuard choice is restored, but the status stays disconnected despite the
        // VPN network being up.
        assertTrue(host.view(MENUS[1]).isSelected());
        assertEquals(string(R.string.main_disconnect_text), text("main_connecttab_status"));
    }

    @Test
    public void aStoredKeyThatDoesNotParseEndsTheWireGuardConnectAsFailed() {
        givePlan(ID, 1);
        loginToMain();
        awaitLists();
        // Replaces the stored member private key with text that does not parse as a WireGuard key.
        PrefsharedManager.setString(host.app, "member_prikey", "not a wireguard key", null);
        host.tap(MENUS[1]);
        // The same pause connect() uses between choosing a tab and tapping connect.
        host.run(1100);
        host.tap("main_connecttab_btn");
        await("the failure", () -> host.toasts.contains(string(R.string.toast_vpn_fail_wg_connect)), 5000);
        assertEquals(string(R.string.main_disconnect_text), text("main_connecttab_status"));
    }

    @Test
    public void connectWithoutAListOrAPlanIsRefused() {
        // With no WG update time on the backend, only the IKEV list is awaited, and the login's WG
        // choice has no stored list.
        backend.serverUpdateTime.remove("WG");
        loginToMain();
        awaitLists("IKEV");
        host.run(1000);
        // Connecting with no list opens the server list with a not-found toast instead.
        host.tap("main_connecttab_btn");
        on(ServerListAct.class);
        assertTrue(host.toasts.contains(string(R.string.toast_vpnserver_notsearch)));
        host.back();
        on(MainAct.class);
        // IKEV has a list, but the member has no plan, so connecting sends the user to the payment
        // screen.
        host.tap(MENUS[0]);
        host.run(1100);
        host.tap("main_connecttab_btn");
        on(PaymentAct.class);
        assertTrue(host.toasts.contains("A valid plan is needed to connect."));
        // No connection may be opened on the backend, and the payment flag stays false.
        assertNull(open());
        assertEquals(false, paid());
    }

    @Test
    public void trafficIsReportedEveryFiveMinutesAndARefusalDisconnects() {
        givePlan(ID, 1);
        loginToMain();
        awaitLists();
        BackendStub.Connection c = connect(MENUS[1]);
        // At 00:00:01 (minute 0 is a five-minute mark) the first report goes out.
        await("the first report", () -> calls("setTrafficUpdate").size() == 1, 5000);
        // The first report carries zero traffic.
        assertTrue(calls("setTrafficUpdate").get(0).contains("traffic=0"));
        // The connected timer is a wall-clock Timer over System.currentTimeMillis(): host.run cannot
        // advance it, so the stored connect time is moved back, as if connected that long ago.
        assertFalse(reportAt(2 * 60_000));
        // 48 MiB plus 3 MiB is 53,477,376 bytes. The five-minute report below carries 3072, which
        // is 3 MiB in KB, so the 48 MiB part is not counted.
        ShadowTrafficStats.setTotalRxBytes((48 << 20) + (3 << 20));
        assertTrue(reportAt(5 * 60_000));
        assertTrue(calls("setTrafficUpdate").get(1).contains("traffic=3072"));
        // The backend adds the reported kilobytes to the member's traffic.
        assertEquals(3072, backend.members.get(ID).trafficKb);
        // With the plan ended a minute ago, the backend refuses the ten-minute report, and the app
        // must disconnect and show the plan-ended toast.
        backend.members.get(ID).planEnd = LocalDateTime.now().minusMinutes(1);
        assertTrue(reportAt(10 * 60_000));
        await("disconnected", () -> c.end != null, 5000);
        assertEquals(string(R.string.main_disconnect_text), text("main_connecttab_status"));
        assertTrue(host.toasts.contains("Your plan has ended."));
    }

    @Test
    public void ikev2ThatDoesNotComeUpSwitchesToStealth() {
        givePlan(ID, 1);
        // A blank domain on every IKEV server keeps IKEv2 from coming up.
        backend.servers.stream().filter(sv -> sv.server_type.equals("IKEV")).forEach(sv -> sv.server_domain = "");
        loginToMain();
        awaitLists();
        host.tap("main_drawer_btn");
        host.tap("drawer_setting_tab");
        on(SettingAct.class);
        // Turns on automatic switching in settings. The stored preference confirms it before
        // returning.
        host.tap("setting_auto_switch_tab");
        assertTrue(PrefsharedManager.getBoolean(host.app, "server_auto_change", false, null));
        host.back();
        on(MainAct.class);
        host.tap(MENUS[0]);
        host.tap("main_connecttab_btn");
        // The watchdog is a wall-clock Timer that counts its ticks: it switches after 15 real seconds.
        await("the switch", () -> host.toasts.contains(string(R.string.toast_vpn_fail_chage_connect)), 30000);
        await("connected", () -> text("main_connecttab_status").equals(string(R.string.main_connected_text)), 10000);
        // After the switch, the Stealth tab is selected and the open connection is on a STEALTH
        // server.
        assertTrue(host.view(MENUS[2]).isSelected());
        assertEquals("STEALTH", server(open().serverIdx).server_type);
        disconnect();
    }

    @Test
    public void aServerPickedFromTheListIsConnected() {
        givePlan(ID, 1);
        loginToMain();
        awaitLists();
        openServerList();
        // The country header must be tapped first to expand its group before the server row can be
        // tapped.
        host.tap("Japan");
        host.tap("Osaka WG");
        on(MainAct.class);
        await("connected", () -> text("main_connecttab_status").equals(string(R.string.main_connected_text)), 5000);
        // Picking a row connects straight away to that server, index 8, and stores it as the last
        // connected server.
        assertEquals(8, open().serverIdx);
        assertEquals("Osaka WG", text("main_serverlist_selected_country"));
        assertEquals("Osaka WG", PrefsharedManager.getVpnSeverInfo(host.app, "vpn_server_last_connect").getServerName());
        disconnect();
    }

    @Test
    public void serverListShowsFiltersAndRows() {
        loginToMain();
        awaitLists();
        openServerList();
        // Four country headers are shown in this order before any filter is applied.
        assertEquals(List.of("Korea", "United States", "Japan", "China"), headers());
        host.tap("Korea");
        View row = row("Seoul WG");
        // A fresh row shows no ping, no favourite star, and a load bar at 20.
        assertEquals("-", ((TextView) row.findViewById(R.id.serverlist_child_ping)).getText().toString());
        assertFalse(row.findViewById(R.id.serverlist_child_favor).isSelected());
        assertEquals(20, ((ProgressBar) row.findViewById(R.id.serverlist_child_progress)).getProgress());
        ((Spinner) host.view("serverlist_search_spinner")).setSelection(3);
        host.run(300);
        assertEquals(List.of("Japan"), headers());
        ((Spinner) host.view("serverlist_search_spinner")).setSelection(0);
        host.run(300);
        // The search is case-insensitive: "bEIJING" leaves only the China group.
        host.type("serverlist_search_input", "bEIJING");
        assertEquals(List.of("China"), headers());
        // With no favourites, the favourites tab shows no groups.
        host.tap("serverlist_menu_02");
        host.run(1000);
        assertEquals(List.of(), headers());
    }

    @Test
    public void theStarTogglesAFavouriteShownInTheFavouritesTab() {
        loginToMain();
        awaitLists();
        openServerList();
        host.tap("Japan");
        // The text size is taken before the click so that the redrawn row can be compared against
        // it.
        float loadSize = ((TextView) row("Osaka WG").findViewById(R.id.serverlist_child_connect)).getTextSize();
        click(row("Osaka WG").findViewById(R.id.serverlist_child_favor));
        // The star click reaches the backend, which adds server 8 to the member's favourites.
        await("favourite", () -> backend.members.get(ID).favourites.contains(8), 5000);
        assertTrue(row("Osaka WG").findViewById(R.id.serverlist_child_favor).isSelected());
        // The redrawn row keeps the Load label at the layout's size times the US rate, not smaller.
        assertEquals(loadSize, ((TextView) row("Osaka WG").findViewById(R.id.serverlist_child_connect)).getTextSize(), 0.01);
        host.tap("serverlist_menu_02");
        await("favourites", () -> headers().equals(List.of("Japan")), 5000);
        host.tap("Japan");
        host.run(2100);
        // Clicking the star again from the favourites tab removes the favourite on the backend.
        click(row("Osaka WG").findViewById(R.id.serverlist_child_favor));
        await("not favourite", () -> backend.members.get(ID).favourites.isEmpty(), 5000);
    }

    @Test
    public void aPingOnTheFavouritesTabKeepsTheCachedFullList() {
        // Server 8 is made a favourite before login so that the favourites tab has one group,
        // Japan.
        backend.members.get(ID).favourites.add(8);
        loginToMain();
        awaitLists();
        openServerList();
        host.tap("serverlist_menu_02");
        await("favourites", () -> headers().equals(List.of("Japan")), 5000);
        click(around("serverlist_parent_name", "Japan").findViewById(R.id.serverlist_parent_pingtest));
        await("the end", () -> host.toasts.contains("Japan" + string(R.string.toast_pingtest_end)), 5000);
        // The stored WG list still holds all four countries in order, so a ping run from the
        // favourites view does not replace the cached full list.
        assertEquals(List.of("KR", "US", "JP", "CN"), new ArrayList<>(PrefsharedManager.getVpnSever(host.app, "WG").keySet()));
    }

    @Test
    public void pingTestRunsOncePerFiveSeconds() {
        loginToMain();
        awaitLists();
        openServerList();
        host.toasts.clear();
        View ping = around("serverlist_parent_name", "Korea").findViewById(R.id.serverlist_parent_pingtest);
        click(ping);
        await("the end", () -> host.toasts.contains("Korea" + string(R.string.toast_pingtest_end)), 5000);
        // The first click announces the start of the ping for that country.
        assertEquals("Korea" + string(R.string.toast_pingtest_start), host.toasts.get(0));
        click(ping);
        // A second click within five seconds only shows the wait toast.
        assertEquals(string(R.string.toast_pingtest_time), host.toasts.get(host.toasts.size() - 1));
        // No ping command here: the rows show "-" and the list keeps 9999.
        assertEquals("-", ((TextView) row("Seoul WG").findViewById(R.id.serverlist_child_ping)).getText().toString());
        assertEquals(9999, PrefsharedManager.getVpnSever(host.app, "WG").get("KR").get(0).getPing());
        // Just over five seconds later, a new ping is allowed to start.
        host.run(5100);
        host.toasts.clear();
        click(ping);
        assertEquals("Korea" + string(R.string.toast_pingtest_start), host.toasts.get(0));
    }

    @Test
    public void drawerOpensEveryScreenAndBackTwiceCloses() {
        MainAct main = loginToMain();
        await("member info", () -> calls("getMobileMyinfo").size() > 0, 5000);
        host.run(500);
        DrawerLayout drawer = main.findViewById(R.id.main_drawer_layout);
        // The drawer opens from the end edge.
        host.tap("main_drawer_btn");
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        // Each tap of the drawer's back button toggles the my-info tab text, first hiding it and
        // then showing it again.
        host.tap("drawer_back_btn");
        host.run(500);
        assertEquals(View.GONE, host.view("drawer_myinfo_tab_text").getVisibility());
        host.run(700);
        host.tap("drawer_back_btn");
        host.run(500);
        assertEquals(View.VISIBLE, host.view("drawer_myinfo_tab_text").getVisibility());
        for (Class<? extends Activity> screen : List.of(MyinfoAct.class, PaymentAct.class, DeviceListAct.class,
                ChinapassAct.class, NoticeAct.class, FaqListAct.class, ContactAct.class, SettingAct.class)) {
            // Builds the tab id from the class name by lowercasing it and dropping a trailing
            // "act" or "listact". For example, DeviceListAct gives drawer_device_tab and MyinfoAct
            // gives drawer_myinfo_tab.
            host.tap("drawer_" + screen.getSimpleName().toLowerCase().replaceAll("(list)?act$", "") + "_tab");
            on(screen);
            host.back();
            on(MainAct.class);
        }
        // The first back closes the drawer, the second only shows the close toast, and the third
        // finishes the screen.
        host.back();
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        host.toasts.clear();
        host.back();
        assertEquals(List.of(string(R.string.toast_app_close)), host.toasts);
        assertFalse(main.isFinishing());
        host.back();
        assertTrue(main.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private void click(View v) {
        // Clicks the view directly and then runs 300 ms so the click's work can settle.
        v.performClick();
        host.run(300);
    }

    private Object paid() {
        // Returns the raw flag, so assertEquals(false, ...) fails if the flag was never set to
        // null.
        return ParameterManager.getInstance().getParameter("app_user_payment_flag");
    }

    private List<String> calls(String path) {
        // Matching the path followed by a space keeps one call name from matching a longer name
        // that starts with it.
        return backend.calls.stream().filter(c -> c.startsWith(path + " ")).collect(Collectors.toList());
    }

    private BackendStub.Server server(int idx) {
        // get() throws if no server has that index, which ends the test.
        return backend.servers.stream().filter(sv -> sv.server_idx == idx).findFirst().get();
    }

    private BackendStub.Connection open() {
        // Returns the first connection of the test member that has no end time, or null when none
        // is open.
        return backend.connections.values().stream().filter(c -> c.end == null && c.memberId.equals(ID)).findFirst().orElse(null);
    }

    /** Runs the app until the condition holds, for at most realMs of real time (the VPN timers' time). */
    private void await(String what, BooleanSupplier condition, long realMs) {
        // The condition is checked before each step, so one that already holds costs no time. The
        // deadline is real time, not harness time.
        long end = System.currentTimeMillis() + realMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            host.run(100);
        }
    }

    private void awaitLists(String... types) {
        // With no arguments, all four protocol lists are awaited.
        for (String type : types.length == 0 ? TYPES : types) {
            await(type + " list", () -> PrefsharedManager.getVpnSever(host.app, type) != null, 10000);
        }
    }

    private String names(String type) {
        // Renders the stored list as country=[server names] in the map's iteration order, which
        // the assertions compare as plain strings.
        return PrefsharedManager.getVpnSever(host.app, type).entrySet().stream().map(e -> e.getKey() + "="
                + e.getValue().stream().map(ServerListData.ServerlistEntity::getServerName).collect(Collectors.toList()))
                .collect(Collectors.joining(", ", "{", "}"));
    }

    private void resumeMain() {
        int n = calls("getMobileMyinfo").size();
        // A trip to the notice screen and back resumes the main screen, which must trigger a new
        // member-info call beyond the count taken before.
        host.tap("drawer_notice_tab");
        on(NoticeAct.class);
        host.back();
        on(MainAct.class);
        await("member info", () -> calls("getMobileMyinfo").size() > n, 5000);
        host.run(500);
    }

    private BackendStub.Connection connect(String menu) {
        host.tap(menu);
        // Pauses 1.1 s between choosing the tab and tapping connect.
        host.run(1100);
        host.tap("main_connecttab_btn");
        await("connected", () -> text("main_connecttab_status").equals(string(R.string.main_connected_text)), 10000);
        // The backend connection is read only after the screen shows connected.
        return open();
    }

    private void disconnect() {
        // The open connection is captured before tapping, so its end time can be awaited
        // afterwards.
        BackendStub.Connection c = open();
        host.run(1100);
        host.tap("main_connecttab_btn");
        // Status and time reset right after the tap. The backend's record of the end is awaited
        // separately.
        assertEquals(string(R.string.main_disconnect_text), text("main_connecttab_status"));
        assertEquals("00 : 00", text("main_connecttab_time"));
        await("disconnected in the backend", () -> c.end != null, 5000);
        host.run(500);
    }

    /** Moves the stored connect time back by elapsedMs+0.8 s; true if a report then goes out. */
    private boolean reportAt(long elapsedMs) {
        int n = calls("setTrafficUpdate").size();
        // Up to three attempts of 2.5 s each. Each attempt resets the connect time, so the elapsed
        // time stays just past the target while the real clock runs on.
        for (int attempt = 0; attempt < 3; attempt++) {
            PrefsharedManager.setLong(host.app, "member_connecttime", System.currentTimeMillis() - elapsedMs - 800, null);
            long end = System.currentTimeMillis() + 2500;
            while (System.currentTimeMillis() < end) {
                host.run(100);
                if (calls("setTrafficUpdate").size() > n) return true;
            }
        }
        return false;
    }

    private void openServerList() {
        host.tap("main_serverlist_tab");
        on(ServerListAct.class);
        // Waits until all four country groups are drawn.
        await("rows", () -> headers().size() == 4, 5000);
    }

    private List<String> headers() {
        return shown("serverlist_parent_name").stream().map(v -> v.getText().toString()).collect(Collectors.toList());
    }

    private View row(String name) {
        return around("serverlist_child_name", name);
    }

    /** The clickable row around the shown text of that id. */
    private View around(String id, String text) {
        // get() throws when no shown view has that text. The parent of the text view is the row
        // the tests click and search within.
        return (View) shown(id).stream().filter(v -> v.getText().toString().equals(text)).findFirst().get().getParent();
    }
}
