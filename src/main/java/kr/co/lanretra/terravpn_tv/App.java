/*
 * Holds process-wide state and helpers shared by the screens. onCreate stores this instance in
 * both `app` and `application` and installs an accept-all cookie manager, and several static
 * helpers read resources or preferences through `application`, so they depend on onCreate having
 * run. The VPN backend and tunnel manager are built lazily under this instance's lock, with the
 * manager wrapping the backend. The other helpers parse and compare date and version strings,
 * format prices, map country codes to list positions and names through COUNTRY_CODES, scale text
 * per locale, and show one shared loading dialog at a time.
 */
package kr.co.lanretra.terravpn_tv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.TrafficStats;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.model.TunnelManager;

import java.math.BigDecimal;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.co.lanretra.terravpn_tv.act.LoginAct;
import kr.co.lanretra.terravpn_tv.util.PrefsharedManager;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

public class App extends Application {

    /**
     * Both this and `application` point to the same instance once onCreate has run, and are null
     * before then.
     */
    public static App app;
    public static App application;

    public static String vpnStatus = "vpn_status_disconnect";
    public static String PAYMENT_IDX = "";
    public static boolean isGoogle = true;
    public static float MAPVIEW_SCALE = 1.0f;

    // R.array.country_list_name 와 같은 순서의 국가 코드 (첫 항목 DEF = 전체)
    private static final List<String> COUNTRY_CODES = Arrays.asList(
            "DEF", "KR", "IN", "JP", "ES", "US", "EG", "CN", "SA", "HK", "AE", "CA", "IL", "AU", "TW", "NL",
            "GB", "DE", "FR", "IT", "CH", "NZ", "MY", "SG", "NP", "MX", "TR", "BR", "AR", "VN", "TH", "RU");

    /**
     * Only one dialog is tracked: loadingStart stops the previous one before creating a new one,
     * and loadingStop sets this back to null.
     */
    private static ProgressDialog loadingDialog;

    /**
     * Both are created on first use by the synchronized getters below, so every caller shares one
     * backend and one manager.
     */
    private TunnelManager tunnelManager;
    private GoBackend backend;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        application = this;
        // 로그인 세션 쿠키 유지
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    /**
     * Synchronized so that two threads making the first call at once still create a single
     * GoBackend. It is given the application context, so it does not keep any activity alive.
     */
    public synchronized GoBackend getBackend() {
        if (backend == null) {
            backend = new GoBackend(getApplicationContext());
        }
        return backend;
    }

    /**
     * Built on top of getBackend, so the manager and any direct backend user share one backend.
     * The nested call locks the same monitor again, which Java allows.
     */
    public synchronized TunnelManager getTunnelManager() {
        if (tunnelManager == null) {
            tunnelManager = new TunnelManager(getBackend());
        }
        return tunnelManager;
    }

    // No container holder to refresh in this app: nothing is cached between screens.
    public void refreshContainerHolder() {
    }

    public static String getApiDomain() {
        // Reads the "api_domain" preference and trims it, so an unset value gives an empty string.
        // It goes through `application` and so relies on onCreate having run.
        return PrefsharedManager.getString(application, "api_domain", "", null).trim();
    }

    /**
     * Folds the locale's country into four groups used for text sizing. KR, JP and CN pass through
     * unchanged, TW, HK and MO become CN, and every other country, including an empty one, becomes
     * US. For example, zh_TW gives "CN" and fr_FR gives "US".
     */
    public static String getCountryCode() {
        String country = Locale.getDefault().getCountry();
        switch (country) {
            case "KR":
            case "JP":
            case "CN":
                return country;
            case "TW":
            case "HK":
            case "MO":
                return "CN";
            default:
                return "US";
        }
    }

    /**
     * 토큰 오류시 로그인 화면으로 (저장된 아이디/비밀번호로 자동 로그인)
     */
    public static void reLoginProcess(Activity activity) {
        Intent intent = new Intent(activity, LoginAct.class);
        // CLEAR_TASK together with NEW_TASK empties the back stack, so the login screen is left as
        // the only screen; finishing the caller also closes it when the flags leave it running.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Tries the full date-time pattern first and then the date-only pattern, so "yyyy-MM-dd"
     * strings parse as midnight in the default time zone. Blank input or text that fits neither
     * pattern gives null. A new formatter is built on each call because SimpleDateFormat instances
     * are not safe to share across threads.
     */
    private static Date parseDate(String date) {
        if (StringUtil.isNull(date)) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date.trim());
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse(date.trim());
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    /**
     * Returns true only when the server time is strictly later than the local time, or when either
     * time fails to parse. A missing local stamp therefore always asks for a refresh, and equal
     * times do not.
     */
    public static boolean getServerRefresh(String localTime, String serverTime) {
        Date local = parseDate(localTime);
        Date server = parseDate(serverTime);
        if (local == null || server == null) {
            return true;
        }
        return server.after(local);
    }

    /**
     * How far the first version is above the second, with the dotted parts of both joined into
     * numbers, each part padded with zeros to the wider of the two, so parts of other widths or
     * counts line up: 1.10.0 against 1.9 gives 1100 - 1090 = 10, and 1.1.0 against 1.0.0 gives
     * 110 - 100 = 10. Everything from the first character that is neither a digit nor a dot is
     * left out, so 1.0.1-beta reads 1.0.1.
     */
    public static long versionGap(String first, String second) {
        // The regex drops everything from the first character that is neither a digit nor a dot.
        // split then removes trailing empty parts, while an empty middle part such as the one in
        // "1..2" is kept and padded with zeros like any other part.
        String[] firstParts = first.replaceAll("[^0-9.].*", "").split("\\.");
        String[] secondParts = second.replaceAll("[^0-9.].*", "").split("\\.");
        // The leading "0" keeps parseLong from seeing an empty string when a version has no
        // digits, so "" against "" gives 0. Joined digits longer than 18 characters can exceed a
        // long, and parseLong then throws NumberFormatException.
        StringBuilder firstDigits = new StringBuilder("0"), secondDigits = new StringBuilder("0");
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            String firstPart = i < firstParts.length ? firstParts[i] : "";
            String secondPart = i < secondParts.length ? secondParts[i] : "";
            while (firstPart.length() < secondPart.length()) firstPart = "0" + firstPart;
            while (secondPart.length() < firstPart.length()) secondPart = "0" + secondPart;
            firstDigits.append(firstPart);
            secondDigits.append(secondPart);
        }
        return Long.parseLong(firstDigits.toString()) - Long.parseLong(secondDigits.toString());
    }

    public static String getCurrentDate() {
        // Uses the same pattern as the first attempt in parseDate, so stamps made here parse back
        // exactly in getServerRefresh and getBetweenDate.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Returns the number of whole days from fromDate to toDate as text. floorDiv rounds toward
     * negative infinity, so 36 hours later gives "1" and 12 hours earlier gives "-1". An
     * unparsable input also returns "-1".
     */
    public static String getBetweenDate(String fromDate, String toDate) {
        Date from = parseDate(fromDate);
        Date to = parseDate(toDate);
        if (from == null || to == null) {
            return "-1";
        }
        return String.valueOf(Math.floorDiv(to.getTime() - from.getTime(), 24L * 60 * 60 * 1000));
    }

    /**
     * Splits the string at the first dot, groups only the integer part with US commas, and appends
     * the fraction text unchanged, so "1234567.50" gives "1,234,567.50" and "-1234" gives
     * "-1,234". If the integer part is not a number, or is empty as in ".5", BigDecimal throws and
     * the original untrimmed string is returned. Blank input gives "".
     */
    public static String getComma(String price) {
        if (StringUtil.isNull(price)) {
            return "";
        }
        String[] parts = price.trim().split("\\.", 2);
        try {
            String head = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)).format(new BigDecimal(parts[0]));
            return parts.length > 1 ? head + "." + parts[1] : head;
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * The position skips the leading DEF entry, so "KR" at index 1 gives 0 and "in" gives 1,
     * because the code is upper-cased first. DEF, unknown codes and null all fall back to 0, the
     * same position as KR.
     */
    public static int countryCodeToPostion(String code) {
        int idx = code == null ? -1 : COUNTRY_CODES.indexOf(code.toUpperCase());
        return idx > 0 ? idx - 1 : 0;
    }

    public static int countryCodeToImage(String code) {
        // Every code gets the same placeholder flag; the argument is not read.
        return R.drawable.flag_placeholder;
    }

    public static String countryCodeToName(String code) {
        // Unlike countryCodeToPostion, this uses the COUNTRY_CODES index with no offset, so DEF
        // maps to the first name. A code that is unknown or past the end of the name array is
        // returned as it was, and null stays null.
        String[] names = application.getResources().getStringArray(R.array.country_list_name);
        int idx = code == null ? -1 : COUNTRY_CODES.indexOf(code.toUpperCase());
        return (idx >= 0 && idx < names.length) ? names[idx] : code;
    }

    public static String nameToCode(String name) {
        // This is the reverse of countryCodeToName. It needs an exact match against the localized
        // name list, and any name that isn't found gives "DEF".
        int idx = Arrays.asList(application.getResources().getStringArray(R.array.country_list_name)).indexOf(name);
        return (idx >= 0 && idx < COUNTRY_CODES.size()) ? COUNTRY_CODES.get(idx) : "DEF";
    }

    /**
     * Returns the load as a percentage clamped to 0–100, using integer division: a limit of 300
     * with a count of 200 gives 20000 / 300 = 66. A count above the limit gives 100. A limit of
     * zero or less, non-numeric text or null input gives 0, because the catch handles all
     * exceptions.
     */
    public static int getServerStatusValue(String limit, String count) {
        try {
            int max = Integer.parseInt(limit.trim());
            int cnt = Integer.parseInt(count.trim());
            if (max <= 0) {
                return 0;
            }
            return Math.max(0, Math.min(100, cnt * 100 / max));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Matching ignores case, so "aos" gives "Android". Any other value is returned unchanged, and
     * null gives "".
     */
    public static String deviceTypeConvert(String conn) {
        if (conn == null) {
            return "";
        }
        switch (conn.toUpperCase()) {
            case "AOS":
                return "Android";
            case "IOS":
                return "iOS";
            default:
                return conn;
        }
    }

    public static long totalUseData() {
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        // TrafficStats returns UNSUPPORTED (-1) on devices without these counters, so each value
        // is clamped to zero before adding. The totals count traffic for the whole device since
        // boot.
        return Math.max(rx, 0) + Math.max(tx, 0);
    }

    /**
     * 언어별 글자 크기 배율 (US, CN, JP 순서, 0 = 그대로, KR = 그대로)
     */
    public static void textSizeSetter(View view, float us, float cn, float jp) {
        // Only TextView and its subclasses are resized; any other view is left alone.
        if (!(view instanceof TextView)) {
            return;
        }
        float rate;
        // The rate is chosen by locale group, so KR, the only group without its own rate, falls to
        // 0.
        switch (getCountryCode()) {
            case "US":
                rate = us;
                break;
            case "CN":
                rate = cn;
                break;
            case "JP":
                rate = jp;
                break;
            default:
                rate = 0f;
                break;
        }
        // A rate of zero or less leaves the size set by the layout.
        if (rate > 0f) {
            TextView textView = (TextView) view;
            // The rate applies to the size the layout gave, however often a row is bound again.
            if (textView.getTag(R.id.text_size_base) == null) textView.setTag(R.id.text_size_base, textView.getTextSize());
            // getTextSize returns pixels, so the size is set in PX units to avoid scaling it
            // twice. For example, a base of 30px with a rate of 1.2 becomes 36px, and rebinding
            // multiplies the stored 30px again instead of 36px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) textView.getTag(R.id.text_size_base) * rate);
        }
    }

    public static void editSizeSetter(View view, float us, float cn, float jp) {
        // EditText is a TextView subclass, so edit fields go through the same check and the same
        // stored base size.
        textSizeSetter(view, us, cn, jp);
    }

    /**
     * 눌림 효과 (누르는 동안 반투명)
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void addEffect(View view) {
        if (view == null) {
            return;
        }
        // This replaces any touch listener already set on the view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1.0f);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own press and click
                // handling still runs after the alpha change.
                return false;
            }
        });
    }

    /**
     * Any dialog already showing is closed first, so repeated calls never stack dialogs. Because
     * it cannot be cancelled, the back key does not close it; only loadingStop does. Like any
     * dialog show, it must run on the main thread.
     */
    public static void loadingStart(Activity activity, String message) {
        loadingStop();
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * This is safe to call repeatedly. dismiss can throw when the owning window is already gone;
     * the exception is logged, and the field is cleared in every case so the next loadingStart
     * starts fresh.
     */
    public static void loadingStop() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
        }
    }
}
