/*
 * Payment screen fragment. onCreateView reads the PaymentInfo parcel from the host's intent and
 * fills in the product name and amount. The pay button first reports the order through
 * SdkFacade.submitPayInfo, then opens UserActicity on a cashier URL built from the bill number and
 * amount. The close icon shows PayExitDialog with this fragment as its listener. Without a
 * PaymentInfo, the pay button does nothing.
 */
package com.galneza.module.pay.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galneza.common.PaymentInfo;
import com.galneza.component.UserActicity;
import com.galneza.core.SdkFacade;
import com.galneza.network.RequestParamsBuilder;
import com.galneza.user.UserManager;
import com.galneza.utils.ResourceUtil;
import com.galneza.wight.PayExitDialog;
import com.galneza.wight.PayExitListener;

/**
 * Shows the order and opens the cashier page. Closing asks first and then ends the payment screen.
 */
public class PaymentFragment extends Fragment implements View.OnClickListener, PayExitListener {

    private PaymentInfo info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        View view = inflater.inflate(ResourceUtil.getIdentifier(activity, "sjfragment_payment", "layout"), container, false);
        // PaymentActivity has replaced the extra with a PaymentInfo; it may be missing when the
        // activity is already finishing.
        info = activity.getIntent().getParcelableExtra("sj_pay_info");
        if (info != null) {
            ((TextView) view.findViewById(ResourceUtil.getIdentifier(activity, "tv_product_name", "id"))).setText(info.getProductname());
            ((TextView) view.findViewById(ResourceUtil.getIdentifier(activity, "tv_amount", "id")))
                    .setText(String.format("%.2f元", info.getAmount()));
        }
        view.findViewById(ResourceUtil.getIdentifier(activity, "btn_pay", "id")).setOnClickListener(this);
        view.findViewById(ResourceUtil.getIdentifier(activity, "img_close", "id")).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        if (v.getId() == ResourceUtil.getIdentifier(activity, "img_close", "id")) {
            new PayExitDialog(activity, this).show();
        } else if (info != null) {
            String billNo = info.getBillNo();
            // The order is reported before the cashier opens. The user name comes from
            // UserManager, which must hold user info at this point.
            SdkFacade.submitPayInfo(activity, info.getProductId(), info.getLevel(), info.getProductname(),
                    info.getRolename(), info.getRoleid(), info.getRolename(), info.getServerId(), info.getServerId(),
                    UserManager.getInstance().getUserInfo().getUserName(), billNo);
            // The amount is added unformatted, unlike the two-decimal label. For example, bill B1
            // and amount 6.0 give base + "?billno=B1&amount=6.0".
            String url = RequestParamsBuilder.getInstance().getUrl(10) + "?billno=" + billNo + "&amount=" + info.getAmount();
            startActivity(UserActicity.getCreateIntent(activity, "pay", url, true));
        }
    }

    @Override
    public void onCancel(PayExitDialog dialog) {
        // Cancel only closes the dialog and leaves the payment screen open.
        dialog.dismiss();
    }

    @Override
    public void onAccept(PayExitDialog dialog) {
        dialog.dismiss();
        // Finishing the host activity closes the whole payment screen, not just this fragment.
        getActivity().finish();
    }
}
