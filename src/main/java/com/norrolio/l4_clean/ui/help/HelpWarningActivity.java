/*
 * Collects a report made of a device code, an optional cropped picture and free text, then submits
 * it through APIFactory's reportError with type 3. Tapping the scan row starts ScanUnlockActivity
 * for a result with Constants.HELP, and onActivityResult stores the returned code in mImei and
 * shows it. Tapping the picture opens ImageSelector with request code 26; the chosen path lands in
 * mPic and is previewed with Glide. Tapping submit reads the text into mContent and calls
 * httpReport, which turns mPic into a base64 data URI in mPic64 and sends the fields. Those fields
 * are shared state between the click handlers, onActivityResult and httpReport, so submitting
 * before scanning or picking sends whatever they hold at that moment.
 */
package com.norrolio.l4_clean.ui.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.ImageUtil;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.l2_imageselector.GlideLoader;
import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.base.RxHelper;
import com.norrolio.l4_clean.model.api.APIFactory;
import com.norrolio.l4_clean.ui.unlock.ScanUnlockActivity;
import com.norrolio.l4_clean.util.Constants;
import com.bumptech.glide.Glide;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.util.List;

import rx.Subscriber;

/**
 * 客服帮助
 */
public class HelpWarningActivity extends ToolBarActivity {
    /**
     * Each bound view is assigned by HelpWarningActivity_ViewBinding during ButterKnife.bind in
     * onCreate, and is null before that call.
     */
    @BindView(R.id.ll_help_scan_QR)
    LinearLayout llHelpScanQR;
    @BindView(R.id.tv_help_imei_code)
    TextView tvHelpImeiCode;
    @BindView(R.id.btn_help)
    Button btnHelp;
    @BindView(R.id.tv_help_title)
    TextView tvHelpTitle;
    @BindView(R.id.iv_help_upload)
    ImageView ivHelpUpload;
    @BindView(R.id.et_help_add_question)
    EditText etHelpAddQuestion;
    @BindView(R.id.tv_help_limit)
    TextView tvHelpLimit;

    /**
     * Device code from the scan screen; it stays null until a SCAN_LOCK or MANUAL_LOCK result
     * arrives, and httpReport receives it unchecked.
     */
    private String mImei;
    private String mContent;
    /**
     * Data URI sent as the picture; httpReport reassigns it only when a picture path is present,
     * so otherwise it keeps its previous value, null at first.
     */
    private String mPic64;
    /**
     * Local path of the picture picked in the image selector, set in onActivityResult.
     */
    private String mPic;
    private int mSize = 0;

    private TextWatcher etWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Takes the length from the EditText rather than from s. For example, 40 characters
            // gives 150 - 40 = 110 and shows "还可以输入110个字"; above 150 neither branch runs, so the
            // label keeps its last text.
            mSize = etHelpAddQuestion.getText().length();
            if (mSize > 0 && mSize <= 150) {
                tvHelpLimit.setText("还可以输入" + (150 - mSize) + "个字");
            } else if (mSize == 0) {
                tvHelpLimit.setText("最多可输入150字");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_warning);
        // bind must run before initData, which touches tvHelpTitle and etHelpAddQuestion.
        ButterKnife.bind(this);
        disableSlideBack();
        initData();
    }

    private void initData() {
        tvHelpTitle.setText("举报违停，加信用分");
        // Until the first edit, tvHelpLimit shows whatever text the layout gives it.
        etHelpAddQuestion.addTextChangedListener(etWatcher);
    }

    /**
     * Opens a single-select picker with crop and a camera entry; its result comes back through
     * onActivityResult under request code 26.
     */
    private void clickPic() {

        // 自由配置选项
        ImageConfig imageConfig = new ImageConfig.Builder(
                new GlideLoader()
        )

                // 状态栏颜色
                .steepToolBarColor(getResources().getColor(R.color.black))

                // 标题bar颜色
                .titleBgColor(getResources().getColor(R.color.black))

                // 提交按钮字体
                .titleSubmitTextColor(getResources().getColor(R.color.white))

                // 标题颜色
                .titleTextColor(getResources().getColor(R.color.white))

                // 开启单选
                .singleSelect()

                // 开启裁剪模式
                .crop()
                // 配置一个文件夹存储选中的图片
                .filePath("/ImageSelector/Pictures")

                // 显示拍照入口
                .showCamera()
                // 配置好了之后的回调码
                .requestCode(26)

                .build();

        // The requestCode 26 set above must match the check in onActivityResult, or the picked
        // path is ignored.
        ImageSelector.open(this, imageConfig);
    }

    /**
     * Shows progress, sends the report, and hides progress in both onCompleted and onError; onNext
     * closes the screen, and onCompleted then shows the success toast.
     */
    private void httpReport(String imei, int type, String pic, String checkbox_val, String content) {
        showProgress();
        if (!TextUtils.isEmpty(pic))
            mPic64 = "data:image/png;base64," + ImageUtil.compressImage(pic);
        // The response passes through RxHelper.handleResult before the subscriber sees it; errors
        // arrive in onError and their message is toasted as is.
        APIFactory.getApiInstance().reportError(imei, type, mPic64, checkbox_val, content)
                .compose(RxHelper.handleResult())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                        MessageUtils.showShortToast(HelpWarningActivity.this, "提交成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        MessageUtils.showShortToast(HelpWarningActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        HelpWarningActivity.this.finish();
                    }
                });
    }

    /**
     * 设置toolbar的标题;
     *
     * @return 标题
     */
    @Override
    public String setupToolBarTitle() {

        return "客服帮助";
    }

    /**
     * 设置toolbar左边按钮
     */
    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        ImageView button = (ImageView) leftButton;
        button.setImageResource(R.drawable.icon_back);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three checks must pass before the "select_result" list is read; only its first path
        // is used, since the picker is single-select.
        if (requestCode == 26 && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList.size() > 0) {
                mPic = pathList.get(0);
                if (!TextUtils.isEmpty(mPic)) {
                    Glide.with(this).load(mPic).into(ivHelpUpload);
                }
            }
        }
        // Handles the scan result. HELP matches the request code passed in onClick, and both result
        // codes SCAN_LOCK and MANUAL_LOCK read the "code" extra. Any other result code keeps the
        // previous mImei, and the label is refreshed from it.
        if (requestCode == Constants.HELP) {
            if (resultCode == Constants.SCAN_LOCK) {
                mImei = data.getStringExtra("code");
            } else if (resultCode == Constants.MANUAL_LOCK) {
                mImei = data.getStringExtra("code");
            }
            // When no code has ever been returned, the prompt to scan or type the code is shown
            // again.
            if (!TextUtils.isEmpty(mImei))
                tvHelpImeiCode.setText(mImei);
            else
                tvHelpImeiCode.setText("扫描二维码或手动输入编码");
        }
    }

    @OnClick({R.id.ll_help_scan_QR, R.id.iv_help_upload, R.id.btn_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_help_upload:
                clickPic();
                break;
            case R.id.btn_help:
                // Read at click time; an empty field is sent as an empty string.
                mContent = etHelpAddQuestion.getText().toString();
                // 3 is the fixed report type and checkbox_val is always null from here.
                httpReport(mImei, 3, mPic, null, mContent);
                break;
            case R.id.ll_help_scan_QR:
                Bundle bundle = new Bundle();
                // Passes HELP under "key" to the scan screen. The same constant is used as the
                // request code.
                bundle.putInt("key", Constants.HELP);
                // Uses the inherited overload that takes the target class, extras bundle and
                // request code.
                startActivityForResult(ScanUnlockActivity.class, bundle, Constants.HELP);
                break;
        }
    }
}
