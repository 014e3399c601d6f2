/*
 * Wraps an installed application's info, its loaded label and icon, and a mutable selection flag.
 * Entries sort by label.
 */
package kr.co.lanretra.terravpn_tv.server.data;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.text.Collator;

public class SelectedApplicationEntry implements Comparable<SelectedApplicationEntry> {

    /**
     * Starts false and is the only mutable state; ordering ignores it.
     */
    private boolean mSelected;
    private final ApplicationInfo mInfo;
    private final Drawable mIcon;
    private final String mName;

    /**
     * Label and icon are loaded once here through the PackageManager. A null label falls back to
     * the package name, so toString and sorting never see null.
     */
    public SelectedApplicationEntry(PackageManager pm, ApplicationInfo info) {
        mInfo = info;
        CharSequence label = info.loadLabel(pm);
        mName = label != null ? label.toString() : info.packageName;
        mIcon = info.loadIcon(pm);
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public ApplicationInfo getInfo() {
        return mInfo;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    @Override
    public String toString() {
        return mName;
    }

    // Locale-aware ordering by application label
    @Override
    public int compareTo(SelectedApplicationEntry another) {
        // A fresh Collator for the default locale is fetched on each comparison.
        return Collator.getInstance().compare(this.toString(), another.toString());
    }
}
