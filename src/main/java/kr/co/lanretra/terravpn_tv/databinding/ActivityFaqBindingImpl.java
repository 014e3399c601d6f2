/*
 * Builds the FAQ binding from an inflated root. The static table gives sixteen view IDs slots 1 to
 * 16, mapBindings gathers them with the root into a seventeen-slot array, and the private
 * constructor casts each slot into the parent's fields. With no variables or observable fields,
 * the remaining methods only manage mDirtyFlags: invalidateAll raises it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.lanretra.terravpn_tv.R;

// Hand-written stand-in for the data-binding implementation generated from activity_faq.xml.
public class ActivityFaqBindingImpl extends ActivityFaqBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers differ from the parent's parameter order. The menus take 3 to 6, the
        // submenus take 7 to 13, and faq_search_input, faq_list and faq_no_list take 14, 15 and
        // 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.faq_back_btn, 1);
        sViewsWithIds.put(R.id.faq_list_chat_btn, 2);
        sViewsWithIds.put(R.id.faq_menu01, 3);
        sViewsWithIds.put(R.id.faq_menu02, 4);
        sViewsWithIds.put(R.id.faq_menu03, 5);
        sViewsWithIds.put(R.id.faq_menu04, 6);
        sViewsWithIds.put(R.id.faq_submenu_01, 7);
        sViewsWithIds.put(R.id.faq_submenu_02, 8);
        sViewsWithIds.put(R.id.faq_submenu_03, 9);
        sViewsWithIds.put(R.id.faq_submenu_04, 10);
        sViewsWithIds.put(R.id.faq_submenu_05, 11);
        sViewsWithIds.put(R.id.faq_submenu_06, 12);
        sViewsWithIds.put(R.id.faq_submenu_07, 13);
        sViewsWithIds.put(R.id.faq_search_input, 14);
        sViewsWithIds.put(R.id.faq_list, 15);
        sViewsWithIds.put(R.id.faq_no_list, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityFaqBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityFaqBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 15, the ExpandableListView from faq_list, is passed second into faqList, and slot
        // 16 follows the four menus into faqNoList. Each cast must match the view type registered
        // under its slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ExpandableListView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.EditText) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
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

    /**
     * Accepts any id and value and returns true without storing anything, since this binding
     * declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always returns false: the local field count is 0, so no observed field exists whose change
     * could trigger a rebind.
     */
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
