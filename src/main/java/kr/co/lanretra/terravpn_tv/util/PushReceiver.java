/*
 * Turns a broadcast of push fields into a system notification and, for some push types, into a VPN
 * disconnect and logout. onReceive wakes the screen, copies the string extras into a fresh
 * PushData and passes it to showNotification. That method picks the title, the text and the
 * activity a tap opens from the push type, then posts the notification under id 0, so each push
 * replaces the one before it. The "userstop" and "endofdate" types call disconnectServerExpire,
 * and "logout" does its own disconnect. Both paths clear the saved credentials 1.5 s later and end
 * the process while isAppRunning holds, meaning the static MainAct.context is set.
 */
package kr.co.lanretra.terravpn_tv.util;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;

import java.util.List;
import java.util.Locale;

import de.blinkt.openvpn.core.OpenVPNService;

import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.act.ContactAct;
import kr.co.lanretra.terravpn_tv.act.LoginAct;
import kr.co.lanretra.terravpn_tv.act.MainAct;
import kr.co.lanretra.terravpn_tv.act.NoticeDetailAct;
import kr.co.lanretra.terravpn_tv.server.data.PushData;
import kr.co.lanretra.terravpn_tv.shadowsocksr.ServiceBoundContext;

import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.ui.VpnProfileControlActivity;

public class PushReceiver extends BroadcastReceiver {
    /**
     * Reassigned on every onReceive; showNotification works on the PushData passed to it, not on
     * this field directly.
     */
    PushData pushData;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new PushData per broadcast keeps fields from an earlier push out of this one; any
        // extra that is absent keeps PushData's own default.
        pushData = new PushData();
        PowerManager pm = (PowerManager)context.getSystemService( Context.POWER_SERVICE );
        PowerManager.WakeLock wl = pm.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.ON_AFTER_RELEASE, "TAG" );
        //acquire will turn on the display
        wl.acquire(3000);
        //release right away; ON_AFTER_RELEASE keeps the screen on a little longer
        wl.release();

        // Each extra is copied only when present, so a push without "type" reaches
        // showNotification with whatever default type PushData has, and that can make it return
        // early.
        if (intent.getStringExtra("b_user_idx")!=null){
            pushData.setB_user_idx(intent.getStringExtra("b_user_idx"));}
        if (intent.getStringExtra("b_reply")!=null){
            pushData.setB_reply(intent.getStringExtra("b_reply"));}
        if (intent.getStringExtra("type")!=null){
            pushData.setType(intent.getStringExtra("type"));}
        if (intent.getStringExtra("b_title")!=null){
            pushData.setB_title(intent.getStringExtra("b_title"));}
        if (intent.getStringExtra("b_idx")!=null){
            pushData.setB_idx(intent.getStringExtra("b_idx"));}
        if (intent.getStringExtra("b_contents")!=null){
            pushData.setB_contents(intent.getStringExtra("b_contents"));}

        System.out.println(pushData.toString());
        showNotification(context,pushData);
    }

    /**
     * Matches the type in lowercase, so "Notice" and "NOTICE" take the "notice" case. A type that
     * matches no case leaves title, message and intent null, and it still gets a notification with
     * no text and no tap action.
     */
    public  void showNotification(final Context context, PushData pushData) {
        // No notification and no disconnect happen when StringUtil.isNull reports the type
        // missing.
        if (StringUtil.isNull(pushData.getType())) {
            return;
        }
        Intent intent = null;
        String message = null;
        String title = null;
        // Locale.ROOT keeps the lowercasing from depending on the device language, since some
        // locales map "I" to a different lowercase letter.
        switch (pushData.getType().toLowerCase(Locale.ROOT)){
            case "notice":
                title = context.getResources().getString(R.string.app_name);
                message = pushData.getB_title();
                // The notice's b_idx travels as "bidx" together with the fixed markers
                // "type"="main" and "push"="true" for NoticeDetailAct to read.
                intent = new Intent(context, NoticeDetailAct.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("bidx",pushData.getB_idx());
                intent.putExtra("type","main");
                intent.putExtra("push","true");
                break;

            case "qna":
                title = context.getResources().getString(R.string.notification_consulting_title);
                message = context.getResources().getString(R.string.notification_consulting_content);
                intent = new Intent(context, ContactAct.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("bidx",pushData.getB_idx());
                intent.putExtra("push","true");
                break;

            case "expire":
                title = context.getResources().getString(R.string.notification_consulting_title);
                // Unlike the fixed resource texts of most cases, the expire text comes from the
                // push's own b_contents.
                message = pushData.getB_contents();
                intent = new Intent(context, LoginAct.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                break;

            case "logout":
                title = context.getResources().getString(R.string.notification_consulting_title);
                message = context.getResources().getString(R.string.notification_logout_contents);
                intent = new Intent(context, LoginAct.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                break;

            case "userstop":
                title = context.getResources().getString(R.string.notification_consulting_title);
                message = context.getResources().getString(R.string.notification_stop_contents);
                // No tap target, so this push takes the auto-cancel-only branch below while the
                // VPN is torn down right away.
                intent = null;
                disconnectServerExpire(context);
                break;

            case "endofdate":
                title = context.getResources().getString(R.string.notification_consulting_title);
                message = context.getResources().getString(R.string.notification_expire_content);
                // Disconnect starts before the tap target is chosen, so the delayed cleanup is
                // already queued when the notification posts.
                disconnectServerExpire(context);
                // While MainAct.context is set, the tap returns to MainAct. Otherwise it opens
                // LoginAct in a new task, because there is nothing left to resume.
                if (isAppRunning(context)){
                    intent = new Intent(context, MainAct.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }else{
                    intent = new Intent(context, LoginAct.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                break;

            case "paycomplete":
                title = context.getResources().getString(R.string.notification_consulting_title);
                message = context.getResources().getString(R.string.notification_payment_contents);
                if (isAppRunning(context)){
                    intent = new Intent(context, MainAct.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }else{
                    intent = new Intent(context, LoginAct.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                break;
            case "message":
                // "message" is the only case that takes both title and text from the push itself.
                title = pushData.getB_title();
                message = pushData.getB_contents();
                if (isAppRunning(context)){
                    intent = new Intent(context, MainAct.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }else{
                    intent = new Intent(context, LoginAct.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                break;
        }
        // alarm_count only grows while the app is running, and only for types outside the six
        // listed, that is "notice", "qna" and unmatched types. Example: the count is 2 and a
        // "notice" arrives while MainAct.context is set, so the count becomes 3.
        if(isAppRunning(context)){
            if(!pushData.getType().equalsIgnoreCase("expire") && !pushData.getType().equalsIgnoreCase("logout") && !pushData.getType().equalsIgnoreCase("userstop") && !pushData.getType().equalsIgnoreCase("paycomplete") && !pushData.getType().equalsIgnoreCase("endofdate") && !pushData.getType().equalsIgnoreCase("message"))
                PrefsharedManager.setInt(context, "alarm_count",PrefsharedManager.getInt(context,"alarm_count",0, null )+1, null);
        }
        // userstop, and a type with no case above, get a notification with no content intent, so
        // tapping it only dismisses it through auto-cancel.
        if (intent == null){
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created on every push; the platform keeps an existing channel's
                // settings when the same id is created again, so this is harmless.
                String CHANNEL_ID = "andokdcap";
                String CHANNEL_NAME = "andokdcap";
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                builder = new NotificationCompat.Builder(context, channel.getId());
            } else {
                builder = new NotificationCompat.Builder(context);
            }
            builder.setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLights(Color.RED, 1000, 1000)
                    .setVibrate(new long[] { 0, 400, 250, 400 })
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentTitle(title)
                    .setContentText(message);
            // The fixed id 0 replaces any notification this receiver posted earlier.
            notificationManager.notify(0, builder.build());
        }else{
            // Request code 0 is shared by every push. FLAG_CANCEL_CURRENT cancels the previous
            // PendingIntent, so an older notification cannot open the activity with stale extras.
            // Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE to be set.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "andokdcap";
                String CHANNEL_NAME = "andokdcap";
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                builder = new NotificationCompat.Builder(context, channel.getId());
            } else {
                builder = new NotificationCompat.Builder(context);
            }

            // BigTextStyle lets a long message expand past the single line of setContentText.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);
            builder.setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setLights(Color.RED, 1000, 1000)
                    .setVibrate(new long[] { 0, 400, 250, 400 })
                    .setStyle(bigTextStyle)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pendingIntent);
            notificationManager.notify(0, builder.build());
            // Logout only sends the IKEv2 disconnect when VpnStateService reports CONNECTED. The
            // credential cleanup below runs whatever that state is.
            if(pushData.getType().equalsIgnoreCase("logout")){
                if(VpnStateService.mState != null && VpnStateService.mState == VpnStateService.State.CONNECTED) {
                    Intent in = new Intent(context, VpnProfileControlActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.setAction("org.strongswan.android.action.DISCONNECT");
                    context.startActivity(in);
                }
                // Runs on the main looper 1500 ms later, after onReceive has returned. It uses the
                // same steps as the delayed block in disconnectServerExpire.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PrefsharedManager.setString(context, "api_token", null, null);
                        PrefsharedManager.setString(context, "login_id", null, null);
                        PrefsharedManager.setString(context, "login_pw", null, null);
                        if (isAppRunning(context)){
                            System.exit(0);
                            // Reached only if System.exit returns without ending the process.
                            Process.killProcess(Process.myPid());
                        }
                    }
                },1500);
            }
        }
    }

    /**
     * Reports false when this package is in a foreground process on API 21 and later, or is the
     * top task's package on older APIs. It reports true in every other case, including when no
     * process matches.
     */
    private static  boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks no longer reports other apps' tasks after KITKAT_WATCH, so newer APIs
        // check the importance of the running processes instead.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            for(ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for(String activeProcess : processInfo.pkgList) {
                        if(activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if(componentInfo.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }
        return isInBackground;
    }

    /**
     * Unlike disconnectServerExpire, this always sends the IKEv2 disconnect and clears the
     * credentials at once. It exits only while the app is in the foreground by
     * isAppIsInBackground, not by MainAct.context.
     */
    public  void disconnectServer(Context context) {
        Intent in = new Intent(context, VpnProfileControlActivity.class);
        in.setAction("org.strongswan.android.action.DISCONNECT");
        context.startActivity(in);
        PrefsharedManager.setString(context, "api_token", null, null);
        PrefsharedManager.setString(context, "login_id", null, null);
        PrefsharedManager.setString(context, "login_pw", null, null);
        if (!isAppIsInBackground(context)){
            System.exit(0);
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Disconnects the VPN type stored under vpn_server_last_servertype, which defaults to "WG". After 1.5 s
     * it clears the credentials and ends the process if MainAct.context is set.
     */
    public  void disconnectServerExpire(Context context) {
        String vpn_server_type = PrefsharedManager.getString(context, "vpn_server_last_servertype", "WG", null);
        switch (vpn_server_type) {
            // The "WG" type sends no disconnect; only the delayed cleanup below runs.
            case "WG":
                break;

            case "IKEV":
                // Sends the disconnect only when the state is known and not already DISABLED or
                // DISCONNECTING, so a second request is not sent for a VPN that is already
                // stopping.
                if(VpnStateService.mState != null){
                    if(VpnStateService.mState != VpnStateService.State.DISABLED && VpnStateService.mState != VpnStateService.State.DISCONNECTING){
                        Intent in = new Intent(context, VpnProfileControlActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        in.setAction("org.strongswan.android.action.DISCONNECT");
                        context.startActivity(in);
                    }
                }
                break;

            case "STEALTH":
                Intent intent_service = new Intent(context, OpenVPNService.class);
                intent_service.setAction("de.blinkt.openvpn.DISCONNECT_VPN");
                // From Android O on, a background receiver has to use startForegroundService to
                // start a service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    context.startForegroundService(intent_service);
                else
                    context.startService(intent_service);
                break;

            case "SSR":
                ServiceBoundContext serviceBoundContext = new ServiceBoundContext(context);
                serviceBoundContext.attachService(null);
                try {
                    // A RemoteException from the bound service is printed, and the delayed cleanup
                    // still runs.
                    serviceBoundContext.getBgService().use(-1);    //종료할때
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
        }

        // The switch has no default, so an unknown stored type skips the disconnect but still
        // reaches this cleanup.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                PrefsharedManager.setString(context, "api_token", null, null);
                PrefsharedManager.setString(context, "login_id", null, null);
                PrefsharedManager.setString(context, "login_pw", null, null);
                if (isAppRunning(context)){
                    System.exit(0);
                    Process.killProcess(Process.myPid());
                }
            }
        },1500);
    }

    /**
     * Counts as running whenever the static MainAct.context is non-null, whether or not the app is
     * in the foreground.
     */
    private boolean isAppRunning(Context context) {
        return MainAct.context != null;
    }
}
