// Stand-in for the China Mobile quick-login SDK's auth page (vendor AAR, not served): shows the
// app's content view, the masked SIM number, the protocol box and the one-click button, and reports
// to the RichAuth stand-in's TokenCallback.
package com.cmic.gen.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;

public class GenLoginAuthActivity extends Activity {
    private CheckBox protocolBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RichAuth auth = RichAuth.getInstance();
        auth.page = this;
        UIConfigBuild config = auth.pageConfig != null ? auth.pageConfig : new UIConfigBuild.Builder().build();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        View content = config.getContentView();
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
            page.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        TextView number = new TextView(this);
        String sim = RichAuth.simNumber();
        number.setText(sim == null || sim.length() < 11 ? "" : sim.substring(0, 3) + "****" + sim.substring(7));
        page.addView(number);
        Button login = new Button(this);
        login.setText(config.getLoginBtnText());
        page.addView(login);
        protocolBox = new CheckBox(this);
        String text = config.getPrivacyContentText();
        protocolBox.setText(text == null ? "" : text.replace("$$运营商条款$$", "《中国移动认证服务条款》"));
        protocolBox.setChecked(config.isProtocolSeleted());
        protocolBox.setOnCheckedChangeListener((b, checked) -> {
            if (auth.tokenCallback != null) auth.tokenCallback.onCheckboxCheckedChange(checked);
        });
        page.addView(protocolBox);
        login.setOnClickListener(v -> {
            if (protocolBox.isChecked()) {
                auth.requestToken(this);
            } else if (auth.tokenCallback != null) {
                auth.tokenCallback.onAuthLoginListener(this);
            }
        });
        setContentView(page);
    }

    /** Ticks the protocol box without a click (the second privacy dialog was agreed). */
    public void tickProtocol() {
        protocolBox.setChecked(true);
    }

    @Override
    public void onBackPressed() {
        RichAuth auth = RichAuth.getInstance();
        if (auth.tokenCallback != null) auth.tokenCallback.onPressBackListener(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (RichAuth.getInstance().page == this) RichAuth.getInstance().page = null;
        super.onDestroy();
    }
}
