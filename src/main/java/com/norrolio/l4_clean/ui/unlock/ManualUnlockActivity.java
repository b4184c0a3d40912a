/*
 * Shows a six-digit code entry screen for a lock, with a torch toggle. Each change in the edit
 * field is copied one character per box into six text views. When the sixth digit arrives, the
 * code either goes back to the caller or is turned into an imei for UnlockingActivity, depending
 * on the "key" extra read in initData. The torch holds the camera from the first tap until the
 * second tap or onStop. The screen is registered on the Arad bus and closes when an Unlock event
 * arrives, so after it starts UnlockingActivity it stays below that screen until success is
 * reported.
 */
package com.norrolio.l4_clean.ui.unlock;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.model.EventModel;
import com.norrolio.l4_clean.util.Constants;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description:手动开锁
 */
public class ManualUnlockActivity extends ToolBarActivity {

    @BindView(R.id.iv_manual_unlock_flashlight)
    ImageView ivManualUnlockFlashlight;
    @BindView(R.id.tv_manual_unlock_1)
    TextView tvManualUnlock1;
    @BindView(R.id.tv_manual_unlock_2)
    TextView tvManualUnlock2;
    @BindView(R.id.tv_manual_unlock_3)
    TextView tvManualUnlock3;
    @BindView(R.id.tv_manual_unlock_4)
    TextView tvManualUnlock4;
    @BindView(R.id.tv_manual_unlock_5)
    TextView tvManualUnlock5;
    @BindView(R.id.tv_manual_unlock_6)
    TextView tvManualUnlock6;
    @BindView(R.id.et_manual_unlock)
    EditText etManualUnlock;



    /**
     * Open only while isOpen is true. Each torch-on tap opens a new instance, and each torch-off
     * releases it.
     */
    private Camera camera;
    private boolean isOpen=false;

    private String[] codeChars;
    private Integer key;

    private TextWatcher etWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The array is rebuilt on every change, so boxes past the current length get null and
            // show empty. Typing "123" gives ["1","2","3",null,null,null], which clears boxes four
            // to six.
            codeChars=new String[6];
            for(int i=0;i<s.length();i++){
                // substring(i, i+1) takes one character as a String so it can be passed to
                // setText.
                codeChars[i]=s.toString().substring(i,i+1);
            }
            tvManualUnlock1.setText(codeChars[0]);
            tvManualUnlock2.setText(codeChars[1]);
            tvManualUnlock3.setText(codeChars[2]);
            tvManualUnlock4.setText(codeChars[3]);
            tvManualUnlock5.setText(codeChars[4]);
            tvManualUnlock6.setText(codeChars[5]);
            // When key is HELP, the caller wants the code back. Any other key starts the unlock
            // directly.
            if (s.length()==6){
                if (key==Constants.HELP){
                    //把输入的code返回给调用方
                    Intent intent = new Intent();
                    intent.putExtra("code",s.toString());
                    // MANUAL_LOCK is the result code that ScanUnlockActivity checks for before
                    // relaying the code.
                    setResult(Constants.MANUAL_LOCK, intent);
                    finish();
                }else {
                    //固定前缀加上输入的6位组成imei
                    Bundle bundle = new Bundle();
                    // The nine fixed characters plus the six typed digits make a 15-character
                    // imei. That is the same length that ScanUnlockActivity cuts from a scanned
                    // code, whose last six characters are what the user types here.
                    bundle.putString("imei","110201611"+s.toString());
                    // This screen does not finish here. It closes later, when UnlockingActivity
                    // posts Unlock.
                    startActivity(UnlockingActivity.class,bundle);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_unlock);
        // Binding has to come before initData, which attaches the watcher to etManualUnlock.
        ButterKnife.bind(this);
        disableSlideBack();
        // Registered here and unregistered in onDestroy, so Unlock events are received for the
        // whole life of the screen.
        Arad.bus.register(this);
        initData();
    }

    /**
     * The torch is released when the screen leaves the foreground. isOpen and the icon are reset
     * so that the next tap reopens the camera.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isOpen){
            camera.stopPreview();
            camera.release();
            ivManualUnlockFlashlight.setImageResource(R.drawable.icon_flashlight_off);
            isOpen=false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Callers pass "key" as MAIN or HELP. It decides whether six typed digits are returned or
        // used to unlock.
        key = bundle.getInt("key");
        // The phone input type brings up a phone-style keypad for the digits.
        etManualUnlock.setInputType(InputType.TYPE_CLASS_PHONE);
        // The watcher is attached only after key has been read, because the six-digit branch
        // depends on it.
        etManualUnlock.addTextChangedListener(etWatcher);
    }

    @OnClick(R.id.iv_manual_unlock_flashlight)
    public void onClick(View view) {
        if (!isOpen) {
            // Camera.open() with no argument opens the first back-facing camera.
            camera = Camera.open();
            Camera.Parameters mParameters = camera.getParameters();
            // The parameters are read from the camera, changed to torch mode and written back
            // before the preview starts.
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(mParameters);
            camera.startPreview();
            ivManualUnlockFlashlight.setImageResource(R.drawable.icon_flashlight_on);
            isOpen=true;
        }else{
            // Releasing the camera ends this instance, so the next tap has to open a new one.
            camera.stopPreview();
            camera.release();
            ivManualUnlockFlashlight.setImageResource(R.drawable.icon_flashlight_off);
            isOpen=false;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.Unlock event){
        // UnlockingActivity posts Unlock two seconds after a successful unlock.
        finish();
    }

    @Override
    public String setupToolBarTitle() {
        return "手动开锁";
    }

    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        ((ImageView) leftButton).setImageResource(R.drawable.icon_back);
        // The toolbar's left button behaves like the system back key.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

}
