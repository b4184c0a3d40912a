/*
 * Shows one web page in a full-screen WebView built in code. The int extra "web" picks the page.
 * The screen fetches the web configuration from the API and loads the URL stored under that
 * number, used as a string key. A failed request shows its message as a short toast instead.
 */
package com.norrolio.l4_clean.ui.web;

import android.os.Bundle;
import android.webkit.WebView;

import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.l4_clean.base.BackActivity;
import com.norrolio.l4_clean.base.RxHelper;
import com.norrolio.l4_clean.model.api.APIFactory;
import com.norrolio.l4_clean.model.bean.Web;

import rx.Subscriber;

/**
 * Shows the page that misc/webpage names for the int extra "web".
 */
public class WebActivity extends BackActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // A missing extra gives 0, so the lookup then uses the key "0".
        httpWeb(getIntent().getIntExtra("web", 0));
    }

    private void httpWeb(final int web) {
        APIFactory.getApiInstance().web()
                .compose(RxHelper.<Web>handleResult())
                .subscribe(new Subscriber<Web>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(WebActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Web w) {
                        // The int is turned into a string key; for example, web 2 reads
                        // getUrls().get("2").
                        webView.loadUrl(w.getUrls().get(String.valueOf(web)));
                    }
                });
    }

    @Override
    public String setupToolBarTitle() {
        return "";
    }
}
