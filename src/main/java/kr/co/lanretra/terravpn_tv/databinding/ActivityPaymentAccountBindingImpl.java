/*
 * Creates the payment account binding. mapBindings gathers the root and ten ids into an 11-slot
 * array, and the private constructor casts slots 1 to 10 into ActivityPaymentAccountBinding's
 * fields. It keeps slot 0 as a private ConstraintLayout root, then links the binding to the root
 * and marks it dirty. No variables or observable fields exist, so rebinding only clears the flag.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.lanretra.terravpn_tv.R;

// Stands in for the generated binding implementation of activity_payment_account.xml.
public class ActivityPaymentAccountBindingImpl extends ActivityPaymentAccountBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's slot must match the index cast in the private constructor. For example,
        // payment_account_nick_input is 8, and bindings[8] is cast to EditText for
        // paymentAccountNickInput.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.payment_account_back_btn, 1);
        sViewsWithIds.put(R.id.payment_account_item_name, 2);
        sViewsWithIds.put(R.id.payment_account_item_price, 3);
        sViewsWithIds.put(R.id.payment_account_content_01, 4);
        sViewsWithIds.put(R.id.payment_account_content_02_tab, 5);
        sViewsWithIds.put(R.id.payment_account_content_02, 6);
        sViewsWithIds.put(R.id.payment_account_content_03, 7);
        sViewsWithIds.put(R.id.payment_account_nick_input, 8);
        sViewsWithIds.put(R.id.payment_account_confirm, 9);
        sViewsWithIds.put(R.id.payment_account_text, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityPaymentAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots are the root plus ten ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityPaymentAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's field order; the second, paymentAccountConfirm,
        // comes from slot 9.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The cast requires a ConstraintLayout at the top of the layout; the tag cleared here is
        // the one left on the root in the layout.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 1 and then calling requestRebind schedules executeBindings, which resets
                // the flag to 0.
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
        // Every id is accepted and the value discarded.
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
