/*
 * Builds the findpw binding from an inflated root. The static table gives ten view IDs slots 1 to
 * 10, mapBindings gathers them with the root into an eleven-slot array, and the private
 * constructor casts the slots into the parent's fields. No variables or observable fields are
 * bound, so mDirtyFlags only tracks whether a rebind is pending.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.lanretra.terravpn_tv.R;

// Hand-written stand-in for the data-binding implementation generated from activity_findpw.xml.
public class ActivityFindpwBindingImpl extends ActivityFindpwBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.findpw_back_btn, 1);
        sViewsWithIds.put(R.id.findpw_id_input, 2);
        sViewsWithIds.put(R.id.findpw_id_send, 3);
        sViewsWithIds.put(R.id.findpw_id_send_message, 4);
        sViewsWithIds.put(R.id.findpw_code_input, 5);
        sViewsWithIds.put(R.id.findpw_pw_input, 6);
        sViewsWithIds.put(R.id.findpw_pwc_input, 7);
        sViewsWithIds.put(R.id.findpw_pw_match_message, 8);
        sViewsWithIds.put(R.id.findpw_findpw_btn, 9);
        sViewsWithIds.put(R.id.findpw_find_text, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityFindpwBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven is the highest slot, 10, plus one for the root ConstraintLayout at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityFindpwBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are read in the parent's parameter order. Slot 5, from findpw_code_input, goes
        // second into findpwCodeInput, and slot 10, from findpw_find_text, goes third into
        // findpwFindText.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[7]
            );
        // Slot 0 holds the root, so the layout's top view must be a ConstraintLayout or this cast
        // throws ClassCastException.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound, so running the bindings only clears mDirtyFlags. After that,
     * hasPendingBindings returns false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
