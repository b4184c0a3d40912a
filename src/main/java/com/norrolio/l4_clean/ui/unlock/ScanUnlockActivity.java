package com.norrolio.l4_clean.ui.unlock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.l2_zxing.SimpleCaptureActivity;
import com.norrolio.l2_zxing.ZxingUtil;
import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.support.dialog.HelpViewPagerDialog;
import com.norrolio.l4_clean.util.Constants;

/**
 * A scanner screen for a lock. With key MAIN, a scan unlocks through UnlockingActivity. With key
 * HELP, the code goes back to the caller with result code SCAN_LOCK.
 */
public class ScanUnlockActivity extends SimpleCaptureActivity {

    @BindView(R.id.iv_scan_unlock_flashlight)
    ImageView ivScanUnlockFlashlight;

    private boolean isOpen;

    private Integer key;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zxing_code_scan);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // key decides both what a scan does and how the manual-entry screen is started.
        key = bundle.getInt("key");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume opens a new camera, so a torch that was on is lit again.
        ZxingUtil.isLightEnable(isOpen);
    }


    @OnClick({R.id.diy_toolbar_iv_back, R.id.diy_toolbar_iv_help, R.id.ll_scan_unlock_manual, R.id.ll_scan_unlock_flashlight})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diy_toolbar_iv_back:
                finish();
                break;
            case R.id.diy_toolbar_iv_help:
                showHelpPageDialog(getSupportFragmentManager());
                break;
            case R.id.ll_scan_unlock_manual:
                // With key MAIN, the manual screen replaces this one. Otherwise it is started for a
                // result with request HELP, and its code is relayed back.
                if (key == Constants.MAIN) {
                    Intent intent = new Intent(this, ManualUnlockActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key", Constants.MAIN);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent = new Intent(this, ManualUnlockActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key", Constants.HELP);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, Constants.HELP);
                }
                break;
            case R.id.ll_scan_unlock_flashlight:
                // Only the icon and ZxingUtil's light flag follow isOpen, which starts as false.
                isOpen = !isOpen;
                if (isOpen) {
                    ivScanUnlockFlashlight.setImageResource(R.drawable.icon_flashlight_on);
                } else {
                    ivScanUnlockFlashlight.setImageResource(R.drawable.icon_flashlight_off);
                }
                ZxingUtil.isLightEnable(isOpen);
                break;
        }
    }

    /**
     * Removes any help dialog already shown under the same tag before showing a new one.
     */
    private void showHelpPageDialog(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("pageDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ft.commit();

        HelpViewPagerDialog dialog = new HelpViewPagerDialog();
        dialog.show(fm, "pageDialog");
    }


    @Override
    public void handleResult(String result) {

        // The last 15 characters are taken as the imei. Shorter text is no bike's code, and the
        // screen closes.
        if (result.length() < 15) {
            MessageUtils.showShortToast(this, "无效的二维码");
            finish();
            return;
        }
        String imei = result.substring(result.length()-15,result.length());
        if (key==Constants.HELP){
            //取imei的后6位作为code返回
            String code = imei.substring(9,15);

            setResult(Constants.SCAN_LOCK,getIntent().putExtra("code",code));
            finish();
        }else if (key==Constants.MAIN){
            Intent intent = new Intent(this, UnlockingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("imei",imei);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The manual screen returns MANUAL_LOCK. Its code is passed on under the same result code
        // SCAN_LOCK as a scanned code.
        if (requestCode == Constants.HELP && resultCode == Constants.MANUAL_LOCK) {
            //手动输入开锁返回来的
            setResult(Constants.SCAN_LOCK, getIntent().putExtra("code", data.getStringExtra("code")));
            finish();
        }
    }
}
