/*
 * Runs three operator authentication calls for a shared singleton: pre-login, login through a
 * customised authorization page, and fetching an access code. Each call builds a ResultListener,
 * registers it on a RequestBuilder from an AuthClient, wraps both in a request object and hands
 * that to RequestDispatcher. The listener turns the raw result JSON into ModelCallback calls,
 * treating resultCode 103000 as success, and always passes 2 as the last argument. Before
 * dispatching, login also copies a UIConfigBuild into an AuthPageConfig.Builder and stores the
 * built page config on the client. preLogin and login overwrite the shared client field, and login
 * also overwrites pageConfig.
 */
package rich;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.rich.oauth.callback.ModelCallback;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.AuthConstants;
import com.rich.oauth.util.JsonBuildUtil;
import com.rich.oauth.util.RichLogUtil;

import sdk.AuthDialogListener;
import sdk.CheckedChangeListener;
import sdk.ClauseListener;
import sdk.PageStateListener;
import sdk.PrivacyListener;
import sdk.RequestBuilder;
import sdk.ResultListener;
import sdk.UncheckedListener;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * 登录认证基本管理器
 */
public class AuthLoginManager {
    /**
     * Created lazily by getInstance; volatile so a thread that skips the lock sees a fully
     * constructed object.
     */
    public static volatile AuthLoginManager instance;
    /**
     * Replaced on every preLogin or login call; getAccessCode uses its own local client and leaves
     * this field alone.
     */
    public AuthClient client;
    /**
     * Stays null until login runs; login then points it at the same builder it fills, so later
     * edits in that method show through here.
     */
    public AuthPageConfig.Builder pageConfig = null;

    /**
     * 移动预登录接口 获取SDK预登录token
     *
     * @param callback 回调
     */
    public void preLogin(final Context context, final ModelCallback callback, AuthParams.Args args) {
        // With a null callback nothing is created or dispatched; args must still be non-null
        // below, since its fields are read directly.
        if (callback == null) {
            return;
        }
        client = AuthClient.from(context);

        String appId = args.appId;
        String appSecret = args.appSecret;
        ResultListener resultListener = new ResultListener() {
            @Override
            public void onResult(int sdkRequestCode, JSONObject resultObj) {
                // Defaults used only when resultObj is null: code 55552 with the empty-JSON
                // message.
                int resultCode = 55552;
                String resultMsg = "移动预登陆接口json为空";
                if (resultObj != null) {
                    resultCode = resultObj.optInt("resultCode");
                    // Success passes the whole raw JSON on. Known failure codes get fixed
                    // messages, for example 200022 gives code 200022 with the no-network text, and
                    // any other code falls back to the server's resultDesc.
                    if (resultCode == 103000) {
                        callback.onPreLoginSuccessResult(resultObj.toString(), 2);
                        return;
                    } else if (resultCode == 200005) {
                        resultMsg = "用户未授权（READ_PHONE_STATE）";
                    } else if (resultCode == 200022) {
                        resultMsg = "无网络";
                    } else {
                        resultMsg = resultObj.optString("resultDesc");
                    }
                }

                callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(resultCode, resultMsg), 2);
            }
        };

        // The listener is attached to the builder and also given to the request; pre-login marks
        // its request with SDKRequestCode 8000, while login and getAccessCode use -1.
        RequestBuilder requestBuilder = client.newRequest(resultListener);
        requestBuilder.put("SDKRequestCode", 8000);

        PreLoginRequest preLoginRequest = new PreLoginRequest(client, client.config,
                requestBuilder, requestBuilder, appId, appSecret, resultListener);
        // Nothing is returned; the caller hears back only through resultListener.
        RequestDispatcher.add(preLoginRequest);
    }

    /**
     * 移动登陆接口 获取SDK token
     *
     * @param callback 回调
     */
    public void login(final Context context, final ModelCallback callback, AuthParams.Args args, UIConfigBuild config) {
        if (callback == null) {
            return;
        }
        // A null config is replaced with a default-built one, so every getter below reads defaults
        // rather than failing.
        if (config == null) {
            config = new UIConfigBuild.Builder().build();
        }
        final UIConfigBuild checkedConfig = config;

        // Uses the application context, where preLogin passes the given context unchanged.
        client = AuthClient.from(context.getApplicationContext());
        client.pageStateListener = new PageStateListener() {
            @Override
            public void onPageState(String state, JSONObject jsonObject) {
                // Logging only: state "200087" logs page entry, and any other state logs that the
                // page was not entered.
                if (state.equals("200087")) {
                    RichLogUtil.d("initSDK", "page in---------------");
                } else {
                    RichLogUtil.d("initSDK", "移动未进入授权页面");
                }
            }
        };

        View contentView = config.getContentView();
        SoftReference<View> softReference = new SoftReference<View>(contentView);

        /**配置自定义授权页**/
        AuthPageConfig.Builder pageConfigBuilder = new AuthPageConfig.Builder();
        // get() runs while the local contentView still holds the view, so the builder receives
        // that same view.
        pageConfigBuilder.contentView = softReference.get();
        pageConfigBuilder.layoutResId = -1;

        pageConfigBuilder.statusBarColor = config.getStatusBarBgColor();//状态栏背景色
        pageConfigBuilder.statusBarTextColor = config.getStatusBarTextColor();

        int numberSize = config.getNumberSize();
        boolean numberBold = config.getNumberBold();//号码加粗
        // Size and bold are applied only together and only above 8: a size of 18 sets both, while
        // 8 or less leaves the builder defaults for both, so bold is ignored too.
        if (numberSize > 8) {
            pageConfigBuilder.numberSize = numberSize;
            pageConfigBuilder.numberBold = numberBold;
        }
        pageConfigBuilder.numberColor = config.getNumberColor();
        pageConfigBuilder.numberOffsetX = config.getNumberOffsetX();
        pageConfigBuilder.fitsSystemWindows = config.getFitsSystemWindows();
        pageConfig = pageConfigBuilder;

        // -1 means unset. Top and bottom offsets exclude each other, and the bottom check runs
        // second, so it wins if both are set: Y=100 and Y_B=50 give numFieldOffsetY 0 and bottom
        // 50.
        if (config.getNumFieldOffsetY() != -1) {
            pageConfigBuilder.numFieldOffsetY = config.getNumFieldOffsetY();
            pageConfigBuilder.numFieldOffsetYBottom = 0;
        }
        if (config.getNumFieldOffsetY_B() != -1) {
            pageConfigBuilder.numFieldOffsetYBottom = config.getNumFieldOffsetY_B();
            pageConfigBuilder.numFieldOffsetY = 0;
        }

        // The builder takes the resource entry name, not the id; Android throws
        // Resources.NotFoundException if the id does not exist.
        String loginBtnBgName = context.getResources().getResourceEntryName(
                config.getLoginBtnBg());

        // 导航栏
        pageConfigBuilder.privacyNavTextColor = config.getPrivacyNavTextColor();
        pageConfigBuilder.privacyNavBgColor = config.getPrivacyNavBgColor();
        pageConfigBuilder.privacyNavTextSize = config.getPrivacyNavTextSize();
        pageConfigBuilder.privacyNavLayoutResId = config.getPrivacyNavClauseLayoutResID();
        pageConfigBuilder.privacyNavReturnId = "returnId";

        String loginBtnText = config.getLoginBtnText();
        int loginBtnTextColor = config.getLoginBtnTextColor();
        int loginBtnTextSize = config.getLoginBtnTextSize();
        boolean loginbtnTextBold = config.isLoginbtnTextBold();

        // 只有非空白的文字才替换登录按钮的默认文字
        if (!TextUtils.isEmpty(loginBtnText) && !loginBtnText.matches("^\\s*\\n*$")) {
            pageConfigBuilder.loginBtnText = loginBtnText;
            pageConfigBuilder.loginBtnTextDefault = false;
        }
        pageConfigBuilder.loginBtnTextColor = loginBtnTextColor;
        pageConfigBuilder.loginBtnBg = loginBtnBgName;

        if (!TextUtils.isEmpty(loginBtnText) && !loginBtnText.matches("^\\s*\\n*$")) {
            pageConfigBuilder.loginBtnText = loginBtnText;
            pageConfigBuilder.loginBtnTextDefault = false;
        }
        pageConfigBuilder.loginBtnTextColor = loginBtnTextColor;
        pageConfigBuilder.loginBtnTextSize = loginBtnTextSize;
        pageConfigBuilder.loginBtnTextBold = loginbtnTextBold;

        // Here the top check runs second, so top wins if both are set, the reverse of the number
        // and privacy fields: Y=300 and Y_B=40 give loginBtnOffsetY 300 and bottom 0.
        if (config.getLogBtnOffsetY_B() != -1) {
            pageConfigBuilder.loginBtnOffsetYBottom = config.getLogBtnOffsetY_B();
            pageConfigBuilder.loginBtnOffsetY = 0;
        }

        if (config.getLogBtnOffsetY() != -1) {
            pageConfigBuilder.loginBtnOffsetY = config.getLogBtnOffsetY();
            pageConfigBuilder.loginBtnOffsetYBottom = 0;
        }

        pageConfigBuilder.customizeEnabled = true;
        pageConfigBuilder.checkedChangeListener = new CheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                checkedConfig.getCheckedChangeListener();
            }
        };

        pageConfigBuilder.loginBtnWidth = config.getLoginButtonWidth();
        pageConfigBuilder.loginBtnHeight = config.getLoginButtonHight();

        pageConfigBuilder.loginBtnMarginLeft = config.getLogBtnMarginLeft();
        pageConfigBuilder.loginBtnMarginRight = config.getLogBtnMarginRight();

        pageConfigBuilder.clauseListener = new ClauseListener() {};
        pageConfigBuilder.privacyListener = new PrivacyListener() {};

        int privacyCheckBoxWidth = config.getCheckBoxImageWidth();
        int privacyCheckBoxHeight = config.getCheckBoxImageHeight();
        // Images are named as resource-name strings, not ids.
        pageConfigBuilder.checkedImage = "umcsdk_check_image";
        pageConfigBuilder.uncheckedImage = "umcsdk_uncheck_image";
        pageConfigBuilder.checkBoxWidth = privacyCheckBoxWidth;
        pageConfigBuilder.checkBoxHeight = privacyCheckBoxHeight;
        pageConfigBuilder.privacyChecked = config.isProtocolSeleted();
        pageConfigBuilder.checkBoxLocation = config.getCheckBoxLocation();
        // Forwards each checkbox change to the caller. Assigned after the listener above, so this
        // is the one the built config carries.
        pageConfigBuilder.checkedChangeListener = new CheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                callback.onCheckedChangeListener(checked);
            }
        };

        // 隐私协议未勾选时的提示方式
        if (config.getUnCheckedWay().equalsIgnoreCase(AuthConstants.AUTHUNCHECKWAY_TOAST)) {
            pageConfigBuilder.setCheckTipText(config.getCheckTipText());
        } else if (config.getUnCheckedWay().equalsIgnoreCase(AuthConstants.AUTHUNCHECKWAY_SHAKE)) {
            pageConfigBuilder.shakeAnim = "umcsdk_anim_shake";
            pageConfigBuilder.uncheckedListener = new UncheckedListener() {
                @Override
                public void onUnchecked(Context pageContext, JSONObject jsonObject) {
                    callback.onCheckBoxChecked(pageContext, jsonObject);
                }
            };
        } else if (config.getUnCheckedWay().equalsIgnoreCase(AuthConstants.AUTHUNCHECKWAY_SECONDAUTHDIALOG)) {
            pageConfigBuilder.authDialogListener = new AuthDialogListener() {};
            pageConfigBuilder.uncheckedListener = new UncheckedListener() {
                @Override
                public void onUnchecked(Context pageContext, JSONObject jsonObject) {
                    callback.onCheckBoxChecked(pageContext, jsonObject);
                }
            };
        }

        // The null pair fills the clause slot between the second protocol and the config's third
        // protocol, which goes into the slot after it.
        AuthPageConfig.Builder privacyBuilder = pageConfigBuilder.setPrivacyClauses(config.getPrivacyContentText(),
                config.getProtocolName(), config.getProtocolUrl(),
                config.getSecondProtocolName(), config.getSecondProtocolUrl(), null, null,
                config.getThirdProtocolName(), config.getThirdProtocolUrl());

        privacyBuilder.privacyTextSize = config.getPrivacyTextSize();
        privacyBuilder.privacyBaseColor = config.getClauseBaseColor();
        privacyBuilder.privacyClauseColor = config.getClauseColor();
        privacyBuilder.privacyGravityCenter = config.isGravityCenter();
        privacyBuilder.privacyTextBold = false;

        privacyBuilder.privacyBaseColor = config.getPrivacyOtherTextColor();
        privacyBuilder.privacyClauseColor = config.getPrivacyColor();

        // 设置授权页运营商条款Margin
        privacyBuilder.privacyMarginLeft = config.getPrivacyMarginLeft();
        privacyBuilder.privacyMarginRight = config.getPrivacyMarginRight();

        // 设置 协议条款 书名号样式
        privacyBuilder.privacyBookSymbol = config.getPrivacyBookSymbol();

        // Same rule as the number field: -1 means unset, and the bottom offset wins when both are
        // set.
        if (config.getPrivacyOffsetY() != -1) {
            pageConfigBuilder.privacyOffsetY = config.getPrivacyOffsetY();
            pageConfigBuilder.privacyOffsetYBottom = 0;
        }
        if (config.getPrivacyOffsetY_B() != -1) {
            pageConfigBuilder.privacyOffsetYBottom = config.getPrivacyOffsetY_B();
            pageConfigBuilder.privacyOffsetY = 0;
        }

        //设置页面进入动画
        if (!TextUtils.isEmpty(config.getAuthPageActIn_authPagein()) && !TextUtils.isEmpty(
                config.getAuthPageActIn_lastPageOut())) {
            pageConfigBuilder.authPageInAnim = config.getAuthPageActIn_authPagein();
            pageConfigBuilder.lastPageOutAnim = config.getAuthPageActIn_lastPageOut();
        }

        //设置页面退出动画
        if (!TextUtils.isEmpty(config.getAuthPageActOut_authPageOut()) && !TextUtils.isEmpty(
                config.getAuthPageActOut_nextPagein())) {
            String authPageActOut_nextPagein = config.getAuthPageActOut_nextPagein();
            pageConfigBuilder.authPageOutAnim = config.getAuthPageActOut_authPageOut();
            pageConfigBuilder.nextPageInAnim = authPageActOut_nextPagein;
        }

        // Zeroed first, so outside window mode the config always carries zero width and height.
        pageConfigBuilder.windowWidth = 0;
        pageConfigBuilder.windowHeight = 0;
        pageConfigBuilder.windowThemeId = config.getAuthPageWindowThemeId();

        //设置弹窗模式
        if (config.getAuthPageWindowMode()) {
            pageConfigBuilder.windowWidth = config.getAuthPageWindowWith();//弹窗宽度
            pageConfigBuilder.windowHeight = config.getAuthPageWindowHight();//弹窗高度
            pageConfigBuilder.windowOffsetX = config.getAuthPageWindowOffsetX();//弹窗x偏移
            pageConfigBuilder.windowOffsetY = config.getAuthPageWindowOffsetY();//弹窗y偏移
            pageConfigBuilder.windowThemeId = config.getAuthPageWindowThemeId();
            pageConfigBuilder.windowBottom = config.getAuthPageWindowBottom();

            //返回键是否可用
            pageConfigBuilder.backButtonEnabled = config.getBackButton();
        }

        pageConfigBuilder.appLanguageType = config.getAppLanguageType();
        pageConfigBuilder.customizeEnabled = true;

        AuthPageConfig authPageConfig = pageConfigBuilder.build();
        SoftReference<AuthPageConfig> configSoftReference = new SoftReference<AuthPageConfig>(authPageConfig);
        // get() runs while authPageConfig still holds the object, so the client receives the
        // config just built.
        client.authPageConfig = configSoftReference.get();

        String appId = args.appId;
        String appSecret = args.appSecret;
        // The full result is logged before dispatch. Code 200020 triggers no callback at all; any
        // code other than 103000 and 200020 reports resultDesc as a failure.
        final ResultListener resultListener = new ResultListener() {
            @Override
            public void onResult(int sdkRequestCode, JSONObject resultObj) {
                // A null result object is a failure, with the code preLogin gives for it.
                if (resultObj == null) {
                    callback.onFailureResult(JsonBuildUtil.getJsonString(55552, "移动登陆接口json为空"), 2);
                    return;
                }
                RichLogUtil.e(resultObj.toString());
                int resultCode = resultObj.optInt("resultCode");
                if (resultCode == 103000) {
                    callback.onSuccessResult(resultObj.toString(), 2);
                } else if (resultCode != 200020) {
                    String resultMsg = resultObj.optString("resultDesc");
                    callback.onFailureResult(JsonBuildUtil.getJsonString(resultCode, resultMsg), 2);
                }
            }
        };

        RequestBuilder requestBuilder = client.newRequest(resultListener);
        requestBuilder.put("SDKRequestCode", -1);

        LoginRequest loginRequest = new LoginRequest(client, client.config, requestBuilder,
                requestBuilder, appId, appSecret, resultListener);
        RequestDispatcher.add(loginRequest);
    }

    /**
     * 获取AccessCode的接口
     *
     * @param callback 回调
     */
    public void getAccessCode(Context context, final ModelCallback callback, AuthParams.Args args) {
        // There is no null check on callback here, so the callback must be non-null by the time
        // the result arrives.
        AuthClient authClient = AuthClient.from(context.getApplicationContext());

        String appId = args.appId;
        String appSecret = args.appSecret;
        ResultListener resultListener = new ResultListener() {
            @Override
            public void onResult(int sdkRequestCode, JSONObject resultObj) {
                // A null result object is a failure, with the code preLogin gives for it.
                if (resultObj == null) {
                    callback.onGetAccessCodeFailureResult(JsonBuildUtil.getJsonString(55552, "移动获取AccessCode接口json为空"), 2);
                    return;
                }
                int resultCode = resultObj.optInt("resultCode");
                // The token is read before the code is checked; optString yields an empty string
                // if it is absent. Success passes only the token, not the whole JSON.
                String token = resultObj.optString("token");
                if (resultCode == 103000) {
                    callback.onGetAccessCodeSuccessResult(token, 2);
                } else {
                    String resultMsg = resultObj.optString("resultDesc");
                    callback.onGetAccessCodeFailureResult(JsonBuildUtil.getJsonString(resultCode, resultMsg), 2);
                }
            }
        };

        RequestBuilder requestBuilder = authClient.newRequest(resultListener);
        requestBuilder.put("SDKRequestCode", -1);

        AccessCodeRequest accessCodeRequest = new AccessCodeRequest(authClient, authClient.config,
                requestBuilder, requestBuilder, appId, appSecret, resultListener);
        RequestDispatcher.add(accessCodeRequest);
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two racing threads from
     * each creating an instance.
     */
    public static AuthLoginManager getInstance() {
        if (instance == null) {
            synchronized (AuthLoginManager.class) {
                if (instance == null) {
                    instance = new AuthLoginManager();
                }
            }
        }
        return instance;
    }


}
