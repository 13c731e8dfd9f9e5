// Stand-in for the FaceUnity demo module's check group (com.faceunity.nama.checkbox.CheckGroup; the module is
// not available): like a RadioGroup of its CheckBox children, at most one checked, except that tapping the
// checked one unchecks it, leaving none checked (id -1).
package com.faceunity.nama.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public class CheckGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        /** checkedId: the checked child's id, or -1 when none is checked. */
        void onCheckedChanged(CheckGroup group, int checkedId);
    }

    private int checkedId = -1;
    private boolean updating;
    private OnCheckedChangeListener listener;

    private final CompoundButton.OnCheckedChangeListener childListener = (button, isChecked) -> {
        if (updating) {
            return;
        }
        if (isChecked) {
            setCheckedId(button.getId());
        } else if (button.getId() == checkedId) {
            setCheckedId(-1);
        }
    };

    public CheckGroup(Context context) {
        super(context);
        init();
    }

    public CheckGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof CompoundButton) {
                    if (child.getId() == View.NO_ID) {
                        child.setId(View.generateViewId());
                    }
                    ((CompoundButton) child).setOnCheckedChangeListener(childListener);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (child instanceof CompoundButton) {
                    ((CompoundButton) child).setOnCheckedChangeListener(null);
                }
            }
        });
    }

    /** Checks the child with this id (unchecking the one checked before), or none with -1. */
    public void check(int id) {
        if (id != checkedId) {
            setCheckedId(id);
        }
    }

    public int getCheckedCheckBoxId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    private void setCheckedId(int id) {
        checkedId = id;
        updating = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CompoundButton) {
                ((CompoundButton) child).setChecked(child.getId() == id);
            }
        }
        updating = false;
        if (listener != null) {
            listener.onCheckedChanged(this, id);
        }
    }
}
