/*
 * Wires the account screen's binding. mapBindings fills a 12-slot array from the view tree using
 * sViewsWithIds. The private constructor casts slots 1 to 11 into ActivityMyinfoBinding's fields
 * and keeps slot 0 as a private ConstraintLayout root. With no variables or observable fields, the
 * only state is the dirty flag, which invalidateAll sets and executeBindings clears.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.lanretra.terravpn_tv.R;

// Stands in for the generated binding implementation of activity_myinfo.xml.
public class ActivityMyinfoBindingImpl extends ActivityMyinfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a fixed slot that the private constructor reads back. For example,
        // myinfo_payment_history_list is 10, so bindings[10] becomes the RecyclerView
        // myinfoPaymentHistoryList.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.myinfo_back_btn, 1);
        sViewsWithIds.put(R.id.myinfo_id_text, 2);
        sViewsWithIds.put(R.id.myinfo_current_boucher, 3);
        sViewsWithIds.put(R.id.myinfo_expire_date, 4);
        sViewsWithIds.put(R.id.myinfo_device_count, 5);
        sViewsWithIds.put(R.id.myinfo_purchase_btn, 6);
        sViewsWithIds.put(R.id.myinfo_purchase_history_tab, 7);
        sViewsWithIds.put(R.id.myinfo_purchase_history_text, 8);
        sViewsWithIds.put(R.id.myinfo_purchase_history_arrow, 9);
        sViewsWithIds.put(R.id.myinfo_payment_history_list, 10);
        sViewsWithIds.put(R.id.myinfo_logout, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityMyinfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots are the root's slot 0 plus the 11 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMyinfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, so the indices jump around; the
        // second argument, myinfoCurrentBoucher, reads slot 3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // The root is kept privately, not exposed; the cast requires the layout's top element to
        // be a ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After construction, this is the only place the flag becomes nonzero;
                // requestRebind then asks the base class to schedule executeBindings.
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
        // Accepts any id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
