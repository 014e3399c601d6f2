/*
 * Builds the join binding from an inflated root. The static table gives seventeen view IDs slots 1
 * to 17, mapBindings gathers them with the root into an eighteen-slot array, and the private
 * constructor casts the slots into the parent's fields. No variables or observable fields are
 * bound, so the remaining methods only set, clear and report mDirtyFlags to track whether a rebind
 * is pending.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.lanretra.terravpn_tv.R;

// Hand-written stand-in for the data-binding implementation generated from activity_join.xml.
public class ActivityJoinBindingImpl extends ActivityJoinBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.join_back_btn, 1);
        sViewsWithIds.put(R.id.join_id_input, 2);
        sViewsWithIds.put(R.id.join_id_send, 3);
        sViewsWithIds.put(R.id.join_id_send_message, 4);
        sViewsWithIds.put(R.id.join_code_input, 5);
        sViewsWithIds.put(R.id.join_code_confirm, 6);
        sViewsWithIds.put(R.id.join_pw_input, 7);
        sViewsWithIds.put(R.id.join_pwc_input, 8);
        sViewsWithIds.put(R.id.join_pw_match_message, 9);
        sViewsWithIds.put(R.id.join_nick_input, 10);
        sViewsWithIds.put(R.id.join_phone_input, 11);
        sViewsWithIds.put(R.id.join_messenger_no, 12);
        sViewsWithIds.put(R.id.join_messenger_kakao, 13);
        sViewsWithIds.put(R.id.join_messenger_wechat, 14);
        sViewsWithIds.put(R.id.join_messenger_id_input, 15);
        sViewsWithIds.put(R.id.join_join_btn, 16);
        sViewsWithIds.put(R.id.join_join_text, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityJoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen is the highest slot, 17, plus slot 0 for the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityJoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the parent's order, not their own. Slot 6, from join_code_confirm,
        // goes second and slot 5 goes third, and slots 13, 12 and 14 feed the three TextView
        // messenger fields in the parent's order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Replaces the all-ones initial mDirtyFlags with the single bit 0x1 and requests the first
        // rebind, so the binding starts with a pass pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads mDirtyFlags under the same lock that invalidateAll and executeBindings hold, so it
     * sees their latest write. It returns true from construction until executeBindings has run.
     */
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
