/*
 * Exposes the views of the login layout as public final fields, so the login code reaches them
 * without findViewById. A subclass such as LoginBindingImpl locates the views and passes them to
 * the protected constructor. The two static factories either inflate fragment_login or bind an
 * already inflated root, both through ViewDataBinding with the default DataBindingComponent.
 */
package app.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.auth.R;

/**
 * Binding of the login screen (fragment_login): the intro, the email form, the error panel and the web view of the sign-in pages.
 */
public abstract class LoginBinding extends ViewDataBinding {

    /**
     * Each field is the view with the matching id in fragment_login; for example, btnBack is
     * btn_back.
     */
    public final ImageView btnBack;
    public final ImageView btnClose;
    public final Button btnLogin;
    public final TextView btnSignUp;
    public final Button btnStart;
    public final TextView errorMessageText;
    public final EditText etEmail;
    public final ImageView imvIcon;
    public final LinearLayout layEmail;
    public final LinearLayout layError;
    public final LinearLayout layIntro;
    public final ProgressBar pbLoading;
    public final TextView txvDevMode;
    public final TextView txvModeEmail;
    public final TextView txvModeLogin;
    public final TextView txvTitle;
    public final FrameLayout viewSafHolder;
    public final WebView wvLogin;

    /**
     * The view parameters must keep this order, because LoginBindingImpl passes them positionally
     * from its bindings array, slots 1 to 18. _localFieldCount is the number of observable fields
     * the superclass tracks.
     */
    protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView btnBack,
            ImageView btnClose,
            Button btnLogin,
            TextView btnSignUp,
            Button btnStart,
            TextView errorMessageText,
            EditText etEmail,
            ImageView imvIcon,
            LinearLayout layEmail,
            LinearLayout layError,
            LinearLayout layIntro,
            ProgressBar pbLoading,
            TextView txvDevMode,
            TextView txvModeEmail,
            TextView txvModeLogin,
            TextView txvTitle,
            FrameLayout viewSafHolder,
            WebView wvLogin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnClose = btnClose;
        this.btnLogin = btnLogin;
        this.btnSignUp = btnSignUp;
        this.btnStart = btnStart;
        this.errorMessageText = errorMessageText;
        this.etEmail = etEmail;
        this.imvIcon = imvIcon;
        this.layEmail = layEmail;
        this.layError = layError;
        this.layIntro = layIntro;
        this.pbLoading = pbLoading;
        this.txvDevMode = txvDevMode;
        this.txvModeEmail = txvModeEmail;
        this.txvModeLogin = txvModeLogin;
        this.txvTitle = txvTitle;
        this.viewSafHolder = viewSafHolder;
        this.wvLogin = wvLogin;
    }

    /**
     * attachToRoot behaves as in LayoutInflater.inflate: true adds the inflated view to root,
     * while false only uses root for layout parameters.
     */
    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<LoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes a view already inflated from fragment_login; the cast assumes the binding found for it
     * is a LoginBinding.
     */
    public static LoginBinding bind(View view) {
        return (LoginBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_login);
    }
}
