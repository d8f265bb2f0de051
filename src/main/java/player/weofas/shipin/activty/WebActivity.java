package player.weofas.shipin.activty;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import player.weofas.shipin.R;
import player.weofas.shipin.base.BaseActivity;

/**
 * Simple browser screen that loads the address passed in the "url" extra.
 */
public class WebActivity extends BaseActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViewsAndData() {
        String url = getIntent().getStringExtra("url");
        // An address without a scheme is taken as http.
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle(url);
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps followed links inside this WebView instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
