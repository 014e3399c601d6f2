/*
 * Builds the main screen's binding from an inflated view tree. The public constructor has
 * ViewDataBinding.mapBindings gather the root and every view whose id is in sViewsWithIds into a
 * 24-slot array. The private constructor then casts each slot to its field type and passes them up
 * to ActivityMainBinding. It finishes by linking the binding to the root and marking it dirty. No
 * variables or observable fields exist, so a rebind only clears the dirty flag.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.lanretra.terravpn_tv.R;

// Hand-written stand-in for the data-binding implementation generated from activity_main.xml.
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to a slot; slots run 1 to 23 because slot 0 holds the root. Each
        // number must match the index read in the private constructor. For example,
        // main_connecttab_btn maps to 10, and bindings[10] is cast to FrameLayout for
        // mainConnecttabBtn.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.test_image, 1);
        sViewsWithIds.put(R.id.main_base_color_view, 2);
        sViewsWithIds.put(R.id.main_serverlist_tab, 3);
        sViewsWithIds.put(R.id.main_serverlist_select_tab, 4);
        sViewsWithIds.put(R.id.main_serverlist_selected_tab, 5);
        sViewsWithIds.put(R.id.main_serverlist_selected_image, 6);
        sViewsWithIds.put(R.id.main_serverlist_selected_country, 7);
        sViewsWithIds.put(R.id.main_serverlist_selected_ip, 8);
        sViewsWithIds.put(R.id.main_serverlist_selected_ip_sub, 9);
        sViewsWithIds.put(R.id.main_connecttab_btn, 10);
        sViewsWithIds.put(R.id.main_connecttab_image, 11);
        sViewsWithIds.put(R.id.main_connect_image, 12);
        sViewsWithIds.put(R.id.main_connecttab_status, 13);
        sViewsWithIds.put(R.id.main_connecttab_time, 14);
        sViewsWithIds.put(R.id.main_menu_01, 15);
        sViewsWithIds.put(R.id.main_menu_01_text, 16);
        sViewsWithIds.put(R.id.main_menu_02, 17);
        sViewsWithIds.put(R.id.main_menu_02_text, 18);
        sViewsWithIds.put(R.id.main_menu_03, 19);
        sViewsWithIds.put(R.id.main_menu_03_text, 20);
        sViewsWithIds.put(R.id.main_menu_04, 21);
        sViewsWithIds.put(R.id.main_menu_04_text, 22);
        sViewsWithIds.put(R.id.main_guide_layout, 23);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots are the root's slot 0 plus the 23 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, which fits onFieldChange never reporting a change. Each cast
        // assumes the view in that slot has this type.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (kr.co.lanretra.terravpn_tv.util.PinView) bindings[1]
            );
        // Clears the tag left on the root in the layout once mapBindings has used it; setRootTag
        // then links this binding to the root view.
        this.mainDrawerLayout.setTag(null);

        setRootTag(root);
        // Runs last, after every field is set, so the first rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending. The lock stops this write and the
                // clear in executeBindings from interleaving when called from different threads.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears the flag. The field's
            // all-ones start value is replaced by 1 in the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is reported as set and the value is discarded.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the dirty flag; no view is written because nothing is bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
