// Stand-in for a RichAuth / China Mobile SDK internal (vendor AAR, not served) that the SDK copy
// in rich/ (AuthLoginManager) uses: the carrier auth page's settings.
package rich;

import android.view.View;

import sdk.AuthDialogListener;
import sdk.CheckedChangeListener;
import sdk.ClauseListener;
import sdk.PrivacyListener;
import sdk.UncheckedListener;

public class AuthPageConfig {
    public final Builder settings;

    private AuthPageConfig(Builder settings) {
        this.settings = settings;
    }

    public static class Builder {
        public View contentView;
        public int layoutResId;
        public int statusBarColor;
        public boolean statusBarTextColor;
        public int numberSize;
        public boolean numberBold;
        public int numberColor;
        public int numberOffsetX;
        public boolean fitsSystemWindows;
        public int numFieldOffsetY;
        public int numFieldOffsetYBottom;
        public int privacyNavTextColor;
        public int privacyNavBgColor;
        public int privacyNavTextSize;
        public int privacyNavLayoutResId;
        public String privacyNavReturnId;
        public String loginBtnText;
        public boolean loginBtnTextDefault = true;
        public int loginBtnTextColor;
        public String loginBtnBg;
        public int loginBtnTextSize;
        public boolean loginBtnTextBold;
        public int loginBtnOffsetY;
        public int loginBtnOffsetYBottom;
        public boolean customizeEnabled;
        public CheckedChangeListener checkedChangeListener;
        public int loginBtnWidth;
        public int loginBtnHeight;
        public int loginBtnMarginLeft;
        public int loginBtnMarginRight;
        public ClauseListener clauseListener;
        public PrivacyListener privacyListener;
        public String checkedImage;
        public String uncheckedImage;
        public int checkBoxWidth;
        public int checkBoxHeight;
        public boolean privacyChecked;
        public int checkBoxLocation;
        public String shakeAnim;
        public UncheckedListener uncheckedListener;
        public AuthDialogListener authDialogListener;
        public String checkTipText;
        public String privacyText;
        public String[] clauses = new String[8];
        public int privacyTextSize;
        public int privacyBaseColor;
        public int privacyClauseColor;
        public boolean privacyGravityCenter;
        public boolean privacyTextBold;
        public int privacyMarginLeft;
        public int privacyMarginRight;
        public boolean privacyBookSymbol;
        public int privacyOffsetY;
        public int privacyOffsetYBottom;
        public String authPageInAnim;
        public String lastPageOutAnim;
        public String authPageOutAnim;
        public String nextPageInAnim;
        public int windowWidth;
        public int windowHeight;
        public int windowThemeId;
        public int windowOffsetX;
        public int windowOffsetY;
        public int windowBottom;
        public boolean backButtonEnabled = true;
        public int appLanguageType;

        public Builder setCheckTipText(String text) {
            checkTipText = text;
            return this;
        }

        public Builder setPrivacyClauses(String text, String name1, String url1, String name2, String url2,
                                         String name3, String url3, String name4, String url4) {
            privacyText = text;
            clauses = new String[]{name1, url1, name2, url2, name3, url3, name4, url4};
            return this;
        }

        public AuthPageConfig build() {
            return new AuthPageConfig(this);
        }
    }
}
