/*
 * Offers a one-tap login for the account saved in UserManager and shows that account's name.
 * quickLogin reads the stored password back through EncryptUtil.decrypt and passes the name and
 * the plain password to the host LoginAcivity. The switch link, or a failed decrypt, swaps this
 * fragment for LoginFragment in contentFrame.
 */
package com.galneza.module.login.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galneza.component.LoginAcivity;
import com.galneza.config.GameConfig;
import com.galneza.module.BaseActivity;
import com.galneza.network.http.util.EncryptUtil;
import com.galneza.user.UserManager;
import com.galneza.utils.Logger;
import com.galneza.utils.ResourceUtil;

/**
 * Logs in with the saved account: at once when auto login is on, else on the button.
 */
public class QuickLoginFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getIdentifier(getActivity(), "sjfragment_quick_login", "layout"), container, false);
        ((TextView) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "tv_account", "id")))
                .setText(UserManager.getInstance().getAccountName());
        view.findViewById(ResourceUtil.getIdentifier(getActivity(), "btn_quick_login", "id")).setOnClickListener(this);
        view.findViewById(ResourceUtil.getIdentifier(getActivity(), "tv_switch_account", "id")).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has returned the view, so the account label is already
        // filled when auto login starts.
        if (GameConfig.autoLoginEnabled) {
            quickLogin();
        }
    }

    @Override
    public void onClick(View v) {
        // Only two views have this listener. Any click that is not the quick button comes from the
        // switch-account link.
        if (v.getId() == ResourceUtil.getIdentifier(getActivity(), "btn_quick_login", "id")) {
            quickLogin();
        } else {
            showLoginForm();
        }
    }

    /**
     * The saved password is the encrypted one; login() wants it plain. If it cannot be read back,
     * the player types it again.
     */
    private void quickLogin() {
        String name = UserManager.getInstance().getAccountName();
        String plain;
        try {
            plain = EncryptUtil.decrypt(name, UserManager.getInstance().getAccountPassword());
        } catch (Exception e) {
            // The player falls back to the typed form. LoginFragment has no auto login, so a saved
            // password that cannot be read is not retried.
            Logger.error(e);
            showLoginForm();
            return;
        }
        ((LoginAcivity) getActivity()).login(name, plain);
    }

    /**
     * replace, with no addToBackStack, removes this fragment from contentFrame, so Back does not
     * return to it.
     */
    private void showLoginForm() {
        ((BaseActivity) getActivity()).replaceFragmentToActivity(getFragmentManager(), new LoginFragment(),
                ResourceUtil.getIdentifier(getActivity(), "contentFrame", "id"));
    }
}
