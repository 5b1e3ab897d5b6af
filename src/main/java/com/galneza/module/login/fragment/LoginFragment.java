/*
 * Form fragment that inflates its layout by resource name at runtime and keeps references to the
 * name and password fields. The login button hands both values to the host activity.
 */
package com.galneza.module.login.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galneza.component.LoginAcivity;
import com.galneza.utils.ResourceUtil;

/**
 * Login with a typed account name and password.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {

    private EditText nameEdit;
    private EditText passwordEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Ids are resolved through ResourceUtil by name, so the layout and views must exist under
        // these exact names in the host app.
        View view = inflater.inflate(ResourceUtil.getIdentifier(getActivity(), "sjfragment_login", "layout"), container, false);
        nameEdit = view.findViewById(ResourceUtil.getIdentifier(getActivity(), "et_name", "id"));
        passwordEdit = view.findViewById(ResourceUtil.getIdentifier(getActivity(), "et_password", "id"));
        view.findViewById(ResourceUtil.getIdentifier(getActivity(), "btn_login", "id")).setOnClickListener(this);
        return view;
    }

    /**
     * The host must be a LoginAcivity, or the cast throws. The name is trimmed but the password is
     * sent as typed, so any spaces in it count.
     */
    @Override
    public void onClick(View v) {
        ((LoginAcivity) getActivity()).login(nameEdit.getText().toString().trim(), passwordEdit.getText().toString());
    }
}
