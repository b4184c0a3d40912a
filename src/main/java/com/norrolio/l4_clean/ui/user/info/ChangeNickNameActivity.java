/*
 * Lets the user replace their nickname. The field's hint shows the current name taken from the
 * "nickname" extra, and a text watcher shows the clear icon only while the field has text. The
 * toolbar's right button sends the trimmed name to the API. A returned User replaces the app-wide
 * user and a ChangeUserInfoEvent is posted on the bus. Completion then shows a toast and closes
 * the screen. An error only shows its message, leaving the screen open for another try.
 */
package com.norrolio.l4_clean.ui.user.info;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.base.RxHelper;
import com.norrolio.l4_clean.model.EventModel;
import com.norrolio.l4_clean.model.api.APIFactory;
import com.norrolio.l4_clean.model.bean.User;
import com.norrolio.l4_clean.util.AppHolder;

import rx.Subscriber;

public class ChangeNickNameActivity extends ToolBarActivity {
    @BindView(R.id.et_change_nick_name)
    EditText etChangeNickName;
    @BindView(R.id.iv_change_nick_name)
    ImageView ivChangeNickName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick_name);
        ButterKnife.bind(this);

        // The launching intent must carry extras, since getExtras() returns null without them. The
        // old name is only a hint, so the field itself starts empty.
        etChangeNickName.setHint(getIntent().getExtras().getString("nickname"));
        // etWatcher is a field initialiser, so it is already built when onCreate runs.
        etChangeNickName.addTextChangedListener(etWatcher);
    }

    //获取文本变化
    private TextWatcher etWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Any non-empty text shows the icon, including only spaces; trimming happens only when
            // saving.
            if (!TextUtils.isEmpty(etChangeNickName.getText())) {
                ivChangeNickName.setVisibility(View.VISIBLE);
            } else {
                ivChangeNickName.setVisibility(View.GONE);
            }
        }

        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Callers pass a name that is already trimmed and non-empty.
     */
    private void httpChangeNick(String unickname) {
        APIFactory.getApiInstance()
                .userNickname(unickname)
                .compose(RxHelper.handleResult())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                        // Rx calls onNext before onCompleted, so the new user is stored and the
                        // event posted before this screen finishes.
                        MessageUtils.showShortToast(ChangeNickNameActivity.this, "昵称修改成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The activity stays open with the typed text kept, so the user can retry.
                        MessageUtils.showShortToast(ChangeNickNameActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        // Screens listening for ChangeUserInfoEvent read the user from AppHolder,
                        // so it is replaced before the event is posted.
                        AppHolder.getInstance().user = user;
                        Arad.bus.post(new EventModel.ChangeUserInfoEvent());
                    }
                });
    }

    @OnClick(R.id.iv_change_nick_name)
    public void onClick() {
        // Clearing the text fires the watcher, which hides this icon again.
        etChangeNickName.setText("");
    }

    @Override
    public String setupToolBarTitle() {
        return "昵称";
    }

    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        ((ImageView) leftButton).setImageResource(R.drawable.icon_back);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public boolean setupToolBarRightButton(View rightButton) {
        ((ImageView) rightButton).setImageResource(R.drawable.baocun);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or blank input only shows a prompt. The name that is sent is trimmed.
                if (!TextUtils.isEmpty(etChangeNickName.getText().toString().trim())) {
                    httpChangeNick(etChangeNickName.getText().toString().trim());
                } else {
                    MessageUtils.showShortToast(ChangeNickNameActivity.this, "请输入昵称");
                }
            }
        });
        return true;
    }
}
