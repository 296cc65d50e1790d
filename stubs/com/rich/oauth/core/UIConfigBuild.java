// Stand-in for the RichAuth one-click login SDK (vendor AAR, not served): the look of the
// one-click login page, set through its Builder and read back through the getters.
package com.rich.oauth.core;

import android.view.View;

public class UIConfigBuild implements Cloneable {
    private View contentView;
    private int statusBarBgColor;
    private boolean statusBarTextColor;
    private boolean fitsSystemWindows = true;
    private int numberColor;
    private int numberSize;
    private boolean numberBold;
    private int numberOffsetX;
    private int numFieldOffsetY = -1;
    private int numFieldOffsetY_B = -1;
    private int loginBtnBg;
    private String loginBtnText = "";
    private int loginBtnTextSize;
    private boolean loginBtnTextBold;
    private int loginButtonWidth;
    private int loginButtonHight;
    private int loginBtnTextColor;
    private int logBtnOffsetY = -1;
    private int logBtnOffsetY_B = -1;
    private int logBtnMarginLeft;
    private int logBtnMarginRight;
    private boolean protocolSelected;
    private String unCheckedWay = "";
    private String checkTipText = "";
    private String protocolName;
    private String protocolUrl;
    private String secondProtocolName;
    private String secondProtocolUrl;
    private String thirdProtocolName;
    private String thirdProtocolUrl;
    private String privacyContentText;
    private int privacyOtherTextColor;
    private int privacyColor;
    private int privacyOffsetY = -1;
    private int privacyOffsetY_B = -1;
    private int privacyMarginLeft;
    private int privacyMarginRight;
    private int privacyTextSize;
    private boolean privacyBookSymbol;
    private int clauseBaseColor;
    private int clauseColor;
    private boolean gravityCenter;
    private int checkBoxLocation;
    private int checkBoxImageWidth;
    private int checkBoxImageHeight;
    private int privacyNavBgColor;
    private int privacyNavTextColor;
    private int privacyNavTextSize;
    private int privacyNavClauseLayoutResID;
    private boolean autoClosAuthPage = true;
    private String authPageActIn_authPagein;
    private String authPageActIn_lastPageOut;
    private String authPageActOut_authPageOut;
    private String authPageActOut_nextPagein;
    private boolean authPageWindowMode;
    private int authPageWindowWith;
    private int authPageWindowHight;
    private int authPageWindowOffsetX;
    private int authPageWindowOffsetY;
    private int authPageWindowThemeId;
    private int authPageWindowBottom;
    private boolean backButton = true;
    private int appLanguageType;
    private Object checkedChangeListener;

    public View getContentView() { return contentView; }
    public int getStatusBarBgColor() { return statusBarBgColor; }
    public boolean getStatusBarTextColor() { return statusBarTextColor; }
    public boolean getFitsSystemWindows() { return fitsSystemWindows; }
    public int getNumberColor() { return numberColor; }
    public int getNumberSize() { return numberSize; }
    public boolean getNumberBold() { return numberBold; }
    public int getNumberOffsetX() { return numberOffsetX; }
    public int getNumFieldOffsetY() { return numFieldOffsetY; }
    public int getNumFieldOffsetY_B() { return numFieldOffsetY_B; }
    public int getLoginBtnBg() { return loginBtnBg; }
    public String getLoginBtnText() { return loginBtnText; }
    public int getLoginBtnTextSize() { return loginBtnTextSize; }
    public boolean isLoginbtnTextBold() { return loginBtnTextBold; }
    public int getLoginButtonWidth() { return loginButtonWidth; }
    public int getLoginButtonHight() { return loginButtonHight; }
    public int getLoginBtnTextColor() { return loginBtnTextColor; }
    public int getLogBtnOffsetY() { return logBtnOffsetY; }
    public int getLogBtnOffsetY_B() { return logBtnOffsetY_B; }
    public int getLogBtnMarginLeft() { return logBtnMarginLeft; }
    public int getLogBtnMarginRight() { return logBtnMarginRight; }
    public boolean isProtocolSeleted() { return protocolSelected; }
    public String getUnCheckedWay() { return unCheckedWay; }
    public String getCheckTipText() { return checkTipText; }
    public String getProtocolName() { return protocolName; }
    public String getProtocolUrl() { return protocolUrl; }
    public String getSecondProtocolName() { return secondProtocolName; }
    public String getSecondProtocolUrl() { return secondProtocolUrl; }
    public String getThirdProtocolName() { return thirdProtocolName; }
    public String getThirdProtocolUrl() { return thirdProtocolUrl; }
    public String getPrivacyContentText() { return privacyContentText; }
    public int getPrivacyOtherTextColor() { return privacyOtherTextColor; }
    public int getPrivacyColor() { return privacyColor; }
    public int getPrivacyOffsetY() { return privacyOffsetY; }
    public int getPrivacyOffsetY_B() { return privacyOffsetY_B; }
    public int getPrivacyMarginLeft() { return privacyMarginLeft; }
    public int getPrivacyMarginRight() { return privacyMarginRight; }
    public int getPrivacyTextSize() { return privacyTextSize; }
    public boolean getPrivacyBookSymbol() { return privacyBookSymbol; }
    public int getClauseBaseColor() { return clauseBaseColor; }
    public int getClauseColor() { return clauseColor; }
    public boolean isGravityCenter() { return gravityCenter; }
    public int getCheckBoxLocation() { return checkBoxLocation; }
    public int getCheckBoxImageWidth() { return checkBoxImageWidth; }
    public int getCheckBoxImageHeight() { return checkBoxImageHeight; }
    public int getPrivacyNavBgColor() { return privacyNavBgColor; }
    public int getPrivacyNavTextColor() { return privacyNavTextColor; }
    public int getPrivacyNavTextSize() { return privacyNavTextSize; }
    public int getPrivacyNavClauseLayoutResID() { return privacyNavClauseLayoutResID; }
    public boolean isAutoClosAuthPage() { return autoClosAuthPage; }
    public String getAuthPageActIn_authPagein() { return authPageActIn_authPagein; }
    public String getAuthPageActIn_lastPageOut() { return authPageActIn_lastPageOut; }
    public String getAuthPageActOut_authPageOut() { return authPageActOut_authPageOut; }
    public String getAuthPageActOut_nextPagein() { return authPageActOut_nextPagein; }
    public boolean getAuthPageWindowMode() { return authPageWindowMode; }
    public int getAuthPageWindowWith() { return authPageWindowWith; }
    public int getAuthPageWindowHight() { return authPageWindowHight; }
    public int getAuthPageWindowOffsetX() { return authPageWindowOffsetX; }
    public int getAuthPageWindowOffsetY() { return authPageWindowOffsetY; }
    public int getAuthPageWindowThemeId() { return authPageWindowThemeId; }
    public int getAuthPageWindowBottom() { return authPageWindowBottom; }
    public boolean getBackButton() { return backButton; }
    public int getAppLanguageType() { return appLanguageType; }
    public Object getCheckedChangeListener() { return checkedChangeListener; }

    public static class Builder {
        private final UIConfigBuild c = new UIConfigBuild();

        public View getContentView() { return c.contentView; }

        public Builder setAuthContentView(View view) { c.contentView = view; return this; }
        public Builder setStatusBar(int color, boolean darkText) { c.statusBarBgColor = color; c.statusBarTextColor = darkText; return this; }
        public Builder setFitsSystemWindows(boolean fits) { c.fitsSystemWindows = fits; return this; }
        public Builder setNumberColor(int color) { c.numberColor = color; return this; }
        public Builder setNumberSize(int size, boolean bold) { c.numberSize = size; c.numberBold = bold; return this; }
        public Builder setNumberOffsetX(int x) { c.numberOffsetX = x; return this; }
        public Builder setNumFieldOffsetY_B(int y) { c.numFieldOffsetY_B = y; return this; }
        public Builder setLoginBtnBg(int res) { c.loginBtnBg = res; return this; }
        public Builder setLoginBtnText(String text) { c.loginBtnText = text; return this; }
        public Builder setLoginBtnTextSize(int size) { c.loginBtnTextSize = size; return this; }
        public Builder setLoginBtnTextBold(boolean bold) { c.loginBtnTextBold = bold; return this; }
        public Builder setLoginBtnWidth(int width) { c.loginButtonWidth = width; return this; }
        public Builder setLoginBtnHight(int height) { c.loginButtonHight = height; return this; }
        public Builder setLoginBtnTextColor(int color) { c.loginBtnTextColor = color; return this; }
        public Builder setLogBtnOffsetY_B(int y) { c.logBtnOffsetY_B = y; return this; }
        public Builder setLogBtnMarginLeft(int margin) { c.logBtnMarginLeft = margin; return this; }
        public Builder setLogBtnMarginRight(int margin) { c.logBtnMarginRight = margin; return this; }
        public Builder setProtocolSelected(boolean selected) { c.protocolSelected = selected; return this; }
        public Builder setUnCheckWay(String way) { c.unCheckedWay = way; return this; }
        public Builder setProtocol(String name, String url) { c.protocolName = name; c.protocolUrl = url; return this; }
        public Builder setSecondProtocol(String name, String url) { c.secondProtocolName = name; c.secondProtocolUrl = url; return this; }
        public Builder setPrivacyContentText(String text) { c.privacyContentText = text; return this; }
        public Builder setPrivacyColor(int otherTextColor, int color) { c.privacyOtherTextColor = otherTextColor; c.privacyColor = color; return this; }
        public Builder setPrivacyOffsetY_B(int y) { c.privacyOffsetY_B = y; return this; }
        public Builder setPrivacyMarginLeft(int margin) { c.privacyMarginLeft = margin; return this; }
        public Builder setPrivacyMarginRight(int margin) { c.privacyMarginRight = margin; return this; }
        public Builder setPrivacyTextSize(int size) { c.privacyTextSize = size; return this; }
        public Builder setClauseBaseColor(int color) { c.clauseBaseColor = color; return this; }
        public Builder setClauseColor(int color) { c.clauseColor = color; return this; }
        public Builder setIsGravityCenter(boolean center) { c.gravityCenter = center; return this; }
        public Builder setCheckBoxLocation(int location) { c.checkBoxLocation = location; return this; }
        public Builder setCheckBoxImageWidth(int width) { c.checkBoxImageWidth = width; return this; }
        public Builder setCheckBoxImageheight(int height) { c.checkBoxImageHeight = height; return this; }
        public Builder setPrivacyNavBgColor(int color) { c.privacyNavBgColor = color; return this; }
        public Builder setPrivacyNavTextColor(int color) { c.privacyNavTextColor = color; return this; }
        public Builder setPrivacyNavTextSize(int size) { c.privacyNavTextSize = size; return this; }
        public Builder setPrivacyNavReturnBackClauseLayoutResID(int res) { c.privacyNavClauseLayoutResID = res; return this; }
        public Builder setAutoClosAuthPage(boolean autoClose) { c.autoClosAuthPage = autoClose; return this; }

        public UIConfigBuild build() {
            try {
                return (UIConfigBuild) c.clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
