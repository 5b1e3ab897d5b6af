package com.galneza.module.login.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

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
        View view = inflater.inflate(ResourceUtil.getIdentifier(getActivity(), "sjfragment_login", "layout"), container, false);
        nameEdit = (EditText) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "et_name", "id"));
        passwordEdit = (EditText) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "et_password", "id"));
        view.findViewById(ResourceUtil.getIdentifier(getActivity(), "btn_login", "id")).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            Toast.makeText(getActivity(), "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        ((LoginAcivity) getActivity()).login(name, password);
    }
}
