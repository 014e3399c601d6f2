/*
 * Builds the concrete binding for activity_agree in three steps. A static table maps each view id
 * to a slot in an array, mapBindings fills that array from the inflated tree, and the constructor
 * casts the slots into the parent's typed fields. Slot 0 holds the ConstraintLayout root and slots
 * 1 to 22 hold the views with ids. No variable is stored and executeBindings updates no view, so
 * the rebind cycle tracks one dirty bit: invalidateAll sets it, requestRebind schedules
 * executeBindings, and executeBindings clears it.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.lanretra.terravpn_tv.R;

public class ActivityAgreeBindingImpl extends ActivityAgreeBinding {

    /**
     * There are no included layouts, so null is handed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the array slot its view lands in, and the constructor reads back the
        // same numbers. For example, agree_allagree_btn goes to slot 8 and becomes
        // agreeAllagreeBtn. Every number must be unique and below the 23 given to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.agree_title_tab, 1);
        sViewsWithIds.put(R.id.agree_back_btn, 2);
        sViewsWithIds.put(R.id.agree_title_info_tab, 3);
        sViewsWithIds.put(R.id.agree_text01, 4);
        sViewsWithIds.put(R.id.agree_text02, 5);
        sViewsWithIds.put(R.id.agree_text03, 6);
        sViewsWithIds.put(R.id.agree_content_tab, 7);
        sViewsWithIds.put(R.id.agree_allagree_btn, 8);
        sViewsWithIds.put(R.id.agree_term01_btn, 9);
        sViewsWithIds.put(R.id.agree_text04, 10);
        sViewsWithIds.put(R.id.agree_term01_detail, 11);
        sViewsWithIds.put(R.id.agree_term02_btn, 12);
        sViewsWithIds.put(R.id.agree_text05, 13);
        sViewsWithIds.put(R.id.agree_term02_detail, 14);
        sViewsWithIds.put(R.id.agree_term03_btn, 15);
        sViewsWithIds.put(R.id.agree_text06, 16);
        sViewsWithIds.put(R.id.agree_term03_detail, 17);
        sViewsWithIds.put(R.id.agree_term04_btn, 18);
        sViewsWithIds.put(R.id.agree_term04_detail, 19);
        sViewsWithIds.put(R.id.agree_next_btn_tab, 20);
        sViewsWithIds.put(R.id.agree_next_btn, 21);
        sViewsWithIds.put(R.id.agree_next_text, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityAgreeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size: the root at slot 0 plus the 22 mapped ids. A slot number of 23 or
        // more would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityAgreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's constructor order, not slot order, which is why the slots
        // jump around, for example 8, 2, 7, 21.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[21]
            , (com.balysv.materialripple.MaterialRippleLayout) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, which the data binding library uses while locating views, before
        // setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);

        // Lets the bind methods find this binding again from the root view.
        setRootTag(root);
        // Runs last, so the first rebind is requested only after every field is set.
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
        // Stores nothing and returns true for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the parent, so no observable is tracked and this always
        // reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag and updates no view, so hasPendingBindings turns false after
            // the first scheduled pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
