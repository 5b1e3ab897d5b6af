/*
 * Hosts PaymentFragment for a single payment. onCreate first runs setPayInfo. That reads the
 * SjyxPaymentInfo from the "sj_pay_info" extra, fills an empty uid and gameuid from the logged-in
 * user and sets the device agent. It then stores a PaymentInfo built from it back under the same
 * key in the activity's intent. The activity's result is preset to REQUEST_PAY. Each destroy sends
 * MSG_PAY_CLOSED through SdkFacade.
 */
package com.galneza.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.galneza.common.PaymentInfo;
import com.galneza.core.SdkFacade;
import com.galneza.module.BaseActivity;
import com.galneza.module.pay.fragment.PaymentFragment;
import com.galneza.pay.SjyxPaymentInfo;
import com.galneza.user.UserInfo2;
import com.galneza.user.UserManager;
import com.galneza.utils.DeviceUtil;
import com.galneza.utils.ResourceUtil;

public class PaymentActivity extends BaseActivity {

    PaymentFragment fragment;
    SjyxPaymentInfo info;

    private void setPayInfo() {
        Intent in = getIntent();
        info = in.getParcelableExtra("sj_pay_info");
        // Without the extra there is nothing to pay, so it shows a toast and finishes.
        if (info == null) {
            Toast.makeText(this, "充值失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        UserInfo2 userInfo = UserManager.getInstance().getUserInfo();
        // Only an empty string is filled, and only when someone is logged in. A null uid is left
        // as is.
        if ("".equals(info.getUid()) && userInfo.loggedIn) {
            info.setUid(userInfo.uid);
        }

        // gameuid is also filled from the account uid, not from a separate game id.
        if ("".equals(info.getGameuid()) && userInfo.loggedIn) {
            info.setGameuid(userInfo.uid);
        }

        String agent = DeviceUtil.getAgent(this);
        // Agents starting with "appbox" are replaced by the value getBoxAgent derives from them.
        if (agent.startsWith("appbox")) {
            agent = DeviceUtil.getBoxAgent(this, agent);
        }
        info.setAgent(agent);
        Bundle bundle = in.getExtras();
        // create() runs after uid may have been filled, so a logged-in user turns an empty uid
        // into orderType "0" rather than "1".
        PaymentInfo paymentInfo = PaymentInfo.create(info);
        // getExtras returns a copy, so the bundle has to be put back. Later reads of "sj_pay_info"
        // from this activity's intent then get the PaymentInfo instead of the SjyxPaymentInfo.
        bundle.putParcelable("sj_pay_info", paymentInfo);
        in.putExtras(bundle);
        setIntent(in);
    }

    @Override
    public int getContentViewId() {
        return ResourceUtil.getIdentifier(this, "sjactivity_base", "layout");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the fragment is added, so the intent already holds the converted
        // PaymentInfo.
        setPayInfo();
        // Set first, so the activity returns REQUEST_PAY unless something sets another result.
        setResult(SdkFacade.REQUEST_PAY);
        if (savedInstanceState == null) {
            fragment = new PaymentFragment();
            addFragmentToActivity(getFragmentManager(), fragment, ResourceUtil.getIdentifier(this, "contentFrame", "id"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, including recreation after a configuration change.
        SdkFacade.getInstance().sendMessage(SdkFacade.MSG_PAY_CLOSED, "close");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
