/*
 * Sends named events through MobclickAgent, using the application context from AppContextHolder.
 */
package app.util;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import util.AppContextHolder;

/**
 * 描述：自定义统计事件
 */

public class EventTracker {
    public static String proxyTag = "safe_proxy", virtualDeviceTag = "safe_virtual_device";
    /**
     * This shared static map goes with every logEvent call; logEventWithParams sends its own map
     * in its place rather than merging the two.
     */
    public static Map<String, Object> defaultParams = new HashMap<>();

    static {
        defaultParams.put("click", "点击了");

    }

    /**
     * 记录事件
     * @param eventName 事件名称
     */
    public static void logEvent(String eventName) {
        // Appending an empty string turns a null eventName into the text "null".
        MobclickAgent.onEventObject(AppContextHolder.getInstance().getAppContext(), eventName + "", defaultParams);
    }


    /**
     * 记录事件，并且替换预定义的参数
     * @param eventName 事件名称
     * @param params 事件参数
     */
    public static void logEventWithParams(String eventName,Map<String,Object> params) {
        MobclickAgent.onEventObject(AppContextHolder.getInstance().getAppContext(), eventName + "", params);
    }


}
