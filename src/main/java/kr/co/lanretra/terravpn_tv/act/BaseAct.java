/*
 * Base activity that the screens extend. It registers itself as the click listener type, so
 * subclasses override onClick, and it keeps the window's decor view for status-bar styling. It
 * hides the soft keyboard when a touch ends or moves outside the focused EditText. A static helper
 * reads the device's ANDROID_ID and stores it in shared preferences.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import kr.co.lanretra.terravpn_tv.R;

import kr.co.lanretra.terravpn_tv.util.PrefsharedManager;

public class BaseAct extends FragmentActivity implements View.OnClickListener {

    /**
     * Decor view captured in onCreate; commonActStatus checks it before styling on API 23 and
     * above.
     */
    View view;

    /**
     * Does nothing by default; subclasses such as AgreeAct override it and switch on the view id.
     */
    @Override
    public void onClick(View v) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = getWindow().getDecorView();
    }

    /**
     * Empty hooks; subclasses call commonStatus in onCreate, but this class gives it no behaviour.
     */
    public void commonStatus(){}
    public void fullScreenStatus(){}

    /**
     * The final calls set the decor view's visibility to LAYOUT_FULLSCREEN alone, replacing the
     * flag set just before, and they leave the status bar transparent and the orientation locked
     * to portrait.
     */
    public void commonActStatus() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(view != null){
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorMain));
            }
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorMain));
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Reads the Settings.Secure ANDROID_ID, saves it under "device_id" through PrefsharedManager,
     * and returns the same value.
     */
    public static String getDeviceId(Context con) {
        String androidID = Settings.Secure.getString(con.getContentResolver(), Settings.Secure.ANDROID_ID);
        PrefsharedManager.setString(con, "device_id", androidID, null);
        return androidID;
    }

    /**
     * Only EditText focus outside android.webkit classes is handled, and only on ACTION_UP or
     * ACTION_MOVE; the event is always passed on to the superclass afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        if (view != null
                && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE)
                && (view instanceof EditText && !view.getClass().getName().startsWith("android.webkit."))) {
            int[] scrcoords = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Converts the raw screen touch into the parent's coordinates: with left 100, the view
            // at screen x 120 and rawX 400, x = 400 + 100 - 120 = 380, and 380 is past a right
            // edge of 300.
            float x = ev.getRawX() + view.getLeft() - scrcoords[0];
            float y = ev.getRawY() + view.getTop() - scrcoords[1];

            // Hide the keyboard when the touch lands outside the focused EditText
            if((x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom())){
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
            }
        }

        return super.dispatchTouchEvent(ev);
    }
}
