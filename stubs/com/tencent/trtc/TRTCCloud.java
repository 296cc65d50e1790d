// Stand-in for the Tencent TRTC SDK (com.tencent.liteav:LiteAVSDK_TRTC), a real-time audio room
// service that cannot be reached here. It checks the room parameters, keeps what it was asked
// (calls, room, mute states) and calls its listener on the main thread as a room would: enter,
// exit, errors.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRTCCloud {
    public static final int ERR_ENTER_ROOM_PARAM_NULL = -3316;
    public static final int ERR_SDK_APPID_INVALID = -3317;
    public static final int ERR_ROOM_ID_INVALID = -3318;
    public static final int ERR_USER_ID_INVALID = -3319;
    public static final int ERR_USER_SIG_INVALID = -3320;

    private static TRTCCloud instance;

    /** What this instance was asked, in order, e.g. "enterRoom 42 alice". */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    public final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    /**
     * These public fields record what was last asked (room, audio and mute states) so it can be
     * read back; they are stub-only state, and the TRTC SDK exposes nothing like them.
     */
    public TRTCCloudDef.TRTCParams room;
    public boolean localAudioStarted;
    public boolean localAudioMuted;
    public boolean allRemoteAudioMuted;
    public final List<String> mutedRemoteUsers = new ArrayList<>();
    public int volumeIntervalMs;

    private TRTCCloud(Context context) {
        this.context = context;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud(context);
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) instance.calls.add("destroy");
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enableAudioVolumeEvaluation(int intervalMs, boolean enableVad) {
        calls.add("enableAudioVolumeEvaluation " + intervalMs);
        volumeIntervalMs = intervalMs;
    }

    public void startLocalAudio(int quality) {
        calls.add("startLocalAudio " + quality);
        localAudioStarted = true;
    }

    public void stopLocalAudio() {
        calls.add("stopLocalAudio");
        localAudioStarted = false;
    }

    /**
     * TRTC connects to its servers before calling onEnterRoom, with a positive result being the
     * time taken in milliseconds and a negative one an error code. This stub only checks the
     * parameters and posts the callback to the main looper: on success it reports the milliseconds
     * since this call, at least 1 so the result stays positive; on failure it calls onError, then
     * onEnterRoom with the negative code.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        calls.add("enterRoom " + (params == null ? null : params.roomId + " " + params.userId));
        final long start = SystemClock.elapsedRealtime();
        int error = 0;
        String message = null;
        if (params == null) {
            error = ERR_ENTER_ROOM_PARAM_NULL;
            message = "params is null";
        } else if (params.sdkAppId <= 0) {
            error = ERR_SDK_APPID_INVALID;
            message = "invalid sdkAppId";
        } else if (params.roomId <= 0) {
            error = ERR_ROOM_ID_INVALID;
            message = "invalid roomId";
        } else if (params.userId == null || params.userId.isEmpty()) {
            error = ERR_USER_ID_INVALID;
            message = "invalid userId";
        } else if (params.userSig == null || params.userSig.isEmpty()) {
            error = ERR_USER_SIG_INVALID;
            message = "invalid userSig";
        }
        final int code = error;
        final String msg = message;
        if (code == 0) room = params;
        main.post(() -> {
            TRTCCloudListener l = listener;
            if (l == null) return;
            if (code != 0) {
                l.onError(code, msg, null);
                l.onEnterRoom(code);
            } else {
                l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
            }
        });
    }

    public void exitRoom() {
        calls.add("exitRoom");
        final boolean wasInRoom = room != null;
        room = null;
        main.post(() -> {
            TRTCCloudListener l = listener;
            if (l != null && wasInRoom) l.onExitRoom(0);
        });
    }

    public void muteLocalAudio(boolean mute) {
        calls.add("muteLocalAudio " + mute);
        localAudioMuted = mute;
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        calls.add("muteRemoteAudio " + userId + " " + mute);
        if (mute) {
            if (!mutedRemoteUsers.contains(userId)) mutedRemoteUsers.add(userId);
        } else {
            mutedRemoteUsers.remove(userId);
        }
    }

    public void muteAllRemoteAudio(boolean mute) {
        calls.add("muteAllRemoteAudio " + mute);
        allRemoteAudioMuted = mute;
    }
}
