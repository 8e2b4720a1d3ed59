/*
 * Maps the login module's two data-binding layouts to their generated binding classes.
 * getDataBinder turns an Android layout resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and then builds LoginBindingImpl or
 * ServerSelectBindingImpl. getLayoutId does the reverse lookup, from tag to resource id, through
 * LAYOUT_IDS_BY_TAG. Both tables are filled once in the static block and must list the same
 * layouts. The multi-view getDataBinder and convertBrIdToString return null, and
 * collectDependencies returns an empty list.
 */
package com.dallanor.common.mplogin;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.auth.R;
import app.auth.databinding.LoginBindingImpl;
import app.auth.databinding.ServerSelectBindingImpl;

/**
 * The data binding mapper of the login module: its two layouts, the login screen and the server
 * mode dialog, to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_FRAGMENT_LOGIN = 1;
    private static final int LAYOUT_DIALOG_SERVER_SELECT = 2;

    /**
     * SparseIntArray.get returns 0 for a missing key, so the local constants start at 1 and a
     * lookup result of 0 or less means the layout is not handled here.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);
    private static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<>(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENT_LOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_server_select, LAYOUT_DIALOG_SERVER_SELECT);
        LAYOUT_IDS_BY_TAG.put("layout/fragment_login_0", R.layout.fragment_login);
        LAYOUT_IDS_BY_TAG.put("layout/dialog_server_select_0", R.layout.dialog_server_select);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case LAYOUT_FRAGMENT_LOGIN:
                // Only the exact tag registered in the static block passes. Any other tag on a
                // view of this layout throws instead of binding the wrong view.
                if ("layout/fragment_login_0".equals(tag)) {
                    return new LoginBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
            case LAYOUT_DIALOG_SERVER_SELECT:
                if ("layout/dialog_server_select_0".equals(tag)) {
                    return new ServerSelectBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_server_select is invalid. Received: " + tag);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer id = LAYOUT_IDS_BY_TAG.get(tag);
        // An unknown tag gives 0, the same result as a null tag.
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return new ArrayList<>();
    }
}
