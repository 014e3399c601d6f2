/*
 * Builds ActivityChinapassBinding from an inflated activity_chinapass tree. A static table gives
 * each of thirteen view ids an array slot, and mapBindings fills a 14-slot array with the root at
 * 0. The constructor then casts each slot to its field's type. The rebind cycle tracks one dirty
 * bit, which invalidateAll sets and executeBindings clears without updating any view.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.lanretra.terravpn_tv.R;

public class ActivityChinapassBindingImpl extends ActivityChinapassBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The constructor reads these slot numbers back; for example, chinapass_dns_text01 in slot
        // 8 becomes chinapassDnsText01. Each number must be unique and below 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chinapass_title_tab, 1);
        sViewsWithIds.put(R.id.chinapass_back_btn, 2);
        sViewsWithIds.put(R.id.chinapass_splite_tunneling, 3);
        sViewsWithIds.put(R.id.chinapass_dns_tab, 4);
        sViewsWithIds.put(R.id.chinapass_ipchange_tab, 5);
        sViewsWithIds.put(R.id.chinapass_ipchange_text, 6);
        sViewsWithIds.put(R.id.chinapass_dns_info_text, 7);
        sViewsWithIds.put(R.id.chinapass_dns_text01, 8);
        sViewsWithIds.put(R.id.chinapass_dns_text02, 9);
        sViewsWithIds.put(R.id.chinapass_dns_text03, 10);
        sViewsWithIds.put(R.id.chinapass_dns_text04, 11);
        sViewsWithIds.put(R.id.chinapass_ipchange_btn, 12);
        sViewsWithIds.put(R.id.chinapass_ipchange_btn_text, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityChinapassBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root at slot 0 plus thirteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityChinapassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slots appear as 2, 7, 4, 8 and so on.
        // A view whose type differs from its cast fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it; invalidateAll runs
        // last, after every field is set.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed, so no observable is tracked and no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag; the views keep whatever state other code gave them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
