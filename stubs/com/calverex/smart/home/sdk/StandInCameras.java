// Stand-in for the renamed vendor camera SDK (the cameras behind the cloud: P2P sessions, cloud player, messages, PTZ): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.home.sdk;

import android.content.Context;
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.sdk.api.IResultCallback;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cameras' side. A session connects to an online device and fails for an offline one; preview,
 * talk and playback report their state but deliver no video; snapshots and recordings are written
 * as placeholder files where the app asks; the card holds the slices the stand-in device holds.
 */
public final class StandInCameras {
    private StandInCameras() {}

    /** Error codes the camera side answers with. */
    public static final int ERR_OFFLINE = -3;
    public static final int ERR_NOT_CONNECTED = -10001;
    public static final int ERR_NO_RECORD = -20002;
    public static final int ERR_NOT_SUBSCRIBED = -30001;
    /** Cloud storage: never subscribed. */
    public static final int CLOUD_NO_SERVICE = 10001;

    static final Map<String, Session> SESSIONS = new LinkedHashMap<>();

    public static IThingSmartCameraP2P<Object> p2p(String devId) {
        return SESSIONS.computeIfAbsent(devId, Session::new);
    }

    public static IThingCloudCamera cloud() { return new CloudCamera(); }

    public static IThingCameraMessage message() { return new Messages(); }

    static void ok(OperationDelegateCallBack cb, String data) {
        if (cb != null) StandInCloud.post(() -> cb.onSuccess(0, 0, data));
    }

    static void fail(OperationDelegateCallBack cb, int err) {
        if (cb != null) StandInCloud.post(() -> cb.onFailure(0, 0, err));
    }

    /** Writes an empty placeholder file: the stand-in has no picture or video to put in it. */
    static String placeholder(String folder, String name) {
        File dir = new File(folder);
        dir.mkdirs();
        File file = name == null ? dir : new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.flush();
        } catch (Exception e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    static List<long[]> slices(String devId) {
        return StandInCloud.listeners(StandInCloud.cardRecords, devId);
    }

    static final class Session implements IThingSmartCameraP2P<Object> {
        final String devId;
        boolean connected, previewing, talking, playing, paused, downloading;
        int clarity = 2, mute = 1, speed = 1;
        String recordFolder, recordName;
        final List<AbsP2pCameraListener> listeners = new ArrayList<>();

        Session(String devId) { this.devId = devId; }

        @Override
        public void connect(String id, OperationDelegateCallBack cb) {
            if (!StandInCloud.isOnline(devId)) { connected = false; fail(cb, ERR_OFFLINE); return; }
            connected = true;
            ok(cb, "");
        }

        @Override
        public void disconnect(OperationDelegateCallBack cb) {
            connected = previewing = talking = playing = false;
            ok(cb, "");
        }

        @Override
        public boolean isConnecting() { return connected; }

        @Override
        public void destroyP2P() {
            connected = previewing = talking = playing = false;
            listeners.clear();
            SESSIONS.remove(devId);
        }

        @Override
        public void generateCameraView(Object view) {}

        @Override
        public void registerP2PCameraListener(AbsP2pCameraListener l) { if (!listeners.contains(l)) listeners.add(l); }

        @Override
        public void removeOnP2PCameraListener() { listeners.clear(); }

        @Override
        public void removeOnP2PCameraListener(AbsP2pCameraListener l) { listeners.remove(l); }

        private boolean live(OperationDelegateCallBack cb) {
            if (connected && StandInCloud.isOnline(devId)) return true;
            fail(cb, connected ? ERR_OFFLINE : ERR_NOT_CONNECTED);
            return false;
        }

        @Override
        public void startPreview(int c, OperationDelegateCallBack cb) {
            if (!live(cb)) return;
            clarity = c;
            previewing = true;
            ok(cb, "");
        }

        @Override
        public void startPreview(OperationDelegateCallBack cb) { startPreview(clarity, cb); }

        @Override
        public void stopPreview(OperationDelegateCallBack cb) {
            previewing = false;
            ok(cb, "");
        }

        @Override
        public void setVideoClarity(int c, OperationDelegateCallBack cb) {
            if (!live(cb)) return;
            clarity = c;
            ok(cb, String.valueOf(c));
        }

        @Override
        public void getVideoClarity(OperationDelegateCallBack cb) {
            if (live(cb)) ok(cb, String.valueOf(clarity));
        }

        @Override
        public void setMute(int m, OperationDelegateCallBack cb) {
            mute = m;
            ok(cb, String.valueOf(m));
        }

        @Override
        public void snapshot(String folder, String fileName, Context context, OperationDelegateCallBack cb) {
            if (!live(cb)) return;
            if (!previewing && !playing) { fail(cb, ERR_NOT_CONNECTED); return; }
            String path = placeholder(folder, fileName);
            if (path == null) fail(cb, -1); else ok(cb, path);
        }

        @Override
        public void startRecordLocalMp4(String folder, String fileName, Context context, OperationDelegateCallBack cb) {
            if (!live(cb)) return;
            if (!previewing && !playing) { fail(cb, ERR_NOT_CONNECTED); return; }
            recordFolder = folder;
            recordName = fileName;
            ok(cb, "");
        }

        @Override
        public void stopRecordLocalMp4(OperationDelegateCallBack cb) {
            if (recordFolder == null) { fail(cb, -1); return; }
            String path = placeholder(recordFolder, recordName);
            recordFolder = recordName = null;
            if (path == null) fail(cb, -1); else ok(cb, path);
        }

        @Override
        public void startAudioTalk(OperationDelegateCallBack cb) {
            if (!live(cb)) return;
            talking = true;
            ok(cb, "");
        }

        @Override
        public void stopAudioTalk(OperationDelegateCallBack cb) {
            talking = false;
            ok(cb, "");
        }

        @Override
        public boolean isTalkBacking() { return talking; }

        /** Voice for the camera's speaker: taken while talking, refused otherwise. */
        @Override
        public int sendAudioTalkData(byte[] data, int length) { return talking ? length : -1; }

        /** No video is delivered, so the stream carries no bits. */
        @Override
        public double getVideoBitRateKbps() { return 0; }

        @Override
        public void setLoudSpeakerStatus(boolean enable) {}

        @Override
        public void enableAudioAEC(boolean enable, OperationDelegateCallBack cb) { ok(cb, ""); }

        @Override
        public void enableAudioAGC(boolean enable, OperationDelegateCallBack cb) { ok(cb, ""); }

        @Override
        public void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack cb) {
            if (!live(cb)) return;
            TreeSet<String> days = new TreeSet<>();
            Calendar c = Calendar.getInstance();
            for (long[] s : slices(devId)) {
                c.setTimeInMillis(s[0] * 1000);
                if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month) {
                    days.add(String.format(java.util.Locale.US, "%02d", c.get(Calendar.DAY_OF_MONTH)));
                }
            }
            try {
                JSONObject o = new JSONObject();
                o.put("DataDays", new JSONArray(days));
                ok(cb, o.toString());
            } catch (Exception e) {
                fail(cb, -1);
            }
        }

        @Override
        public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack cb) {
            if (!live(cb)) return;
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month - 1, day);
            long from = c.getTimeInMillis() / 1000, to = from + 86400;
            try {
                JSONArray items = new JSONArray();
                for (long[] s : slices(devId)) {
                    if (s[1] > from && s[0] < to) {
                        JSONObject item = new JSONObject();
                        item.put("startTime", s[0]);
                        item.put("endTime", s[1]);
                        item.put("playTime", s[0]);
                        item.put("type", 0);
                        items.put(item);
                    }
                }
                JSONObject o = new JSONObject();
                o.put("count", items.length());
                o.put("items", items);
                ok(cb, o.toString());
            } catch (Exception e) {
                fail(cb, -1);
            }
        }

        @Override
        public void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack cb, OperationDelegateCallBack finishCb) {
            if (!live(cb)) return;
            for (long[] s : slices(devId)) {
                if (playTime >= s[0] && playTime < s[1]) {
                    playing = true;
                    paused = false;
                    ok(cb, "");
                    return;
                }
            }
            fail(cb, ERR_NO_RECORD);
        }

        @Override
        public void pausePlayBack(OperationDelegateCallBack cb) {
            if (!playing) { fail(cb, -1); return; }
            paused = true;
            ok(cb, "");
        }

        @Override
        public void resumePlayBack(OperationDelegateCallBack cb) {
            if (!playing) { fail(cb, -1); return; }
            paused = false;
            ok(cb, "");
        }

        @Override
        public void stopPlayBack(OperationDelegateCallBack cb) {
            playing = paused = false;
            ok(cb, "");
        }

        /** Copies a recorded stretch off the card: a placeholder file named fileName.mp4 in folder. */
        @Override
        public void startPlayBackDownload(long startTime, long endTime, String folder, String fileName, OperationDelegateCallBack cb,
                                          ProgressCallBack progressCb, OperationDelegateCallBack finishCb) {
            if (!live(cb)) return;
            for (long[] s : slices(devId)) {
                if (startTime < s[1] && endTime > s[0]) {
                    downloading = true;
                    ok(cb, "");
                    StandInCloud.post(() -> {
                        if (!downloading) return;
                        downloading = false;
                        String path = placeholder(folder, fileName + ".mp4");
                        if (progressCb != null) progressCb.onProgress(0, 0, 100, this);
                        if (path == null) fail(finishCb, -1); else ok(finishCb, path);
                    });
                    return;
                }
            }
            fail(cb, ERR_NO_RECORD);
        }

        @Override
        public void stopPlayBackDownload(OperationDelegateCallBack cb) {
            downloading = false;
            ok(cb, "");
        }

        @Override
        public void setPlayBackSpeed(int s, OperationDelegateCallBack cb) {
            if (!playing) { fail(cb, -1); return; }
            speed = s;
            ok(cb, String.valueOf(s));
        }
    }

    /** Cloud storage of a camera: not subscribed, so it holds nothing to play or download. */
    static final class CloudCamera implements IThingCloudCamera {
        String devId;
        int mute = 1;
        boolean playing;

        @Override
        public int createCloudDevice(String cachePath, String id) {
            devId = id;
            return 0;
        }

        @Override
        public void generateCloudCameraView(IRegistorIOTCListener view) {}

        @Override
        public void registerP2PCameraListener(AbsP2pCameraListener listener) {}

        @Override
        public void registorOnP2PCameraListener(AbsP2pCameraListener listener) {}

        /** Addresses of stored cloud clips: none are stored. */
        @Override
        public void getCloudUrls(String id, int startTime, int endTime, boolean isEvent, IThingResultCallback<List<String>> cb) {
            StandInCloud.post(() -> cb.onSuccess(new ArrayList<>()));
        }

        @Override
        public void removeOnP2PCameraListener() {}

        @Override
        public void queryCloudServiceStatus(String id, IThingResultCallback<CloudStatusBean> cb) {
            StandInCloud.post(() -> {
                if (!StandInCloud.devices.containsKey(id)) cb.onError("DEVICE_NOT_EXISTS", "device not found");
                else cb.onSuccess(new CloudStatusBean(CLOUD_NO_SERVICE));
            });
        }

        @Override
        public void getCloudDays(String id, String timeZone, IThingResultCallback<List<CloudDayBean>> cb) {
            StandInCloud.post(() -> cb.onSuccess(new ArrayList<>()));
        }

        @Override
        public void getCloudDays(String id, IThingResultCallback<List<CloudDayBean>> cb) {
            getCloudDays(id, null, cb);
        }

        @Override
        public void getTimeLineInfo(String id, long startTime, long endTime, IThingResultCallback<List<TimePieceBean>> cb) {
            StandInCloud.post(() -> cb.onSuccess(new ArrayList<>()));
        }

        @Override
        public void getMotionDetectionInfo(String id, long startTime, long endTime, int offset, int limit, IThingResultCallback<List<TimeRangeBean>> cb) {
            StandInCloud.post(() -> cb.onSuccess(new ArrayList<>()));
        }

        @Override
        public void playCloudDataWithStartTime(long startTime, long endTime, boolean isEvent, OperationCallBack cb, OperationCallBack finishCb) {
            if (cb != null) StandInCloud.post(() -> cb.onFailure(0, 0, ERR_NOT_SUBSCRIBED, CloudCamera.this));
        }

        @Override
        public void pausePlayCloudVideo(OperationDelegateCallBack cb) {
            if (playing) ok(cb, ""); else fail(cb, -1);
        }

        @Override
        public void resumePlayCloudVideo(OperationDelegateCallBack cb) {
            if (playing) ok(cb, ""); else fail(cb, -1);
        }

        @Override
        public void stopPlayCloudVideo(OperationDelegateCallBack cb) {
            playing = false;
            ok(cb, "");
        }

        @Override
        public void setPlayCloudDataSpeed(int speed, OperationCallBack cb) {
            if (cb == null) return;
            StandInCloud.post(() -> {
                if (playing) cb.onSuccess(0, 0, String.valueOf(speed), CloudCamera.this);
                else cb.onFailure(0, 0, -1, CloudCamera.this);
            });
        }

        @Override
        public void setCloudMute(int m, OperationDelegateCallBack cb) {
            mute = m;
            ok(cb, String.valueOf(m));
        }

        @Override
        public void snapshot(String path, OperationDelegateCallBack cb) {
            if (!playing) { fail(cb, -1); return; }
            String file = placeholder(new File(path).getParent(), new File(path).getName());
            if (file == null) fail(cb, -1); else ok(cb, file);
        }

        @Override
        public void startRecordLocalMp4(String folder, String fileName, OperationDelegateCallBack cb) {
            fail(cb, -1);
        }

        @Override
        public void stopRecordLocalMp4(OperationDelegateCallBack cb) {
            fail(cb, -1);
        }

        @Override
        public void startCloudDataDownload(long startTime, long stopTime, String folderPath, String fileName,
                                           OperationCallBack cb, ProgressCallBack progressCb, OperationCallBack finishCb) {
            if (cb != null) StandInCloud.post(() -> cb.onFailure(0, 0, ERR_NOT_SUBSCRIBED, CloudCamera.this));
        }

        @Override
        public void stopCloudDataDownload(OperationCallBack cb) {
            if (cb != null) StandInCloud.post(() -> cb.onSuccess(0, 0, "", CloudCamera.this));
        }

        @Override
        public void destroy() { playing = false; }

        @Override
        public void deinitCloudCamera() { playing = false; }
    }

    /** Alarm messages: those the stand-in device holds. */
    static final class Messages implements IThingCameraMessage {
        @Override
        public void queryMotionDaysByMonth(String devId, int year, int month, IThingResultCallback<List<String>> cb) {
            queryMotionDaysByMonth(devId, year, month, null, cb);
        }

        @Override
        public void queryMotionDaysByMonth(String devId, int year, int month, String timezoneId, IThingResultCallback<List<String>> cb) {
            StandInCloud.post(() -> {
                TreeSet<String> days = new TreeSet<>();
                Calendar c = timezoneId == null ? Calendar.getInstance()
                        : Calendar.getInstance(java.util.TimeZone.getTimeZone(timezoneId));
                for (Object o : StandInCloud.listeners(StandInCloud.messages, devId)) {
                    c.setTimeInMillis(((CameraMessageBean) o).getTime() * 1000L);
                    if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month) {
                        days.add(String.format(java.util.Locale.US, "%02d", c.get(Calendar.DAY_OF_MONTH)));
                    }
                }
                cb.onSuccess(new ArrayList<>(days));
            });
        }

        @Override
        public void getAlarmDetectionMessageList(String devId, int startTime, int endTime, String[] msgCodes, int offset, int limit,
                                                 IThingResultCallback<List<CameraMessageBean>> cb) {
            StandInCloud.post(() -> {
                List<CameraMessageBean> all = new ArrayList<>();
                for (Object o : StandInCloud.listeners(StandInCloud.messages, devId)) {
                    CameraMessageBean m = (CameraMessageBean) o;
                    if (m.getTime() >= startTime && m.getTime() <= endTime) all.add(m);
                }
                all.sort((a, b) -> Integer.compare(b.getTime(), a.getTime()));
                int from = Math.min(offset, all.size());
                cb.onSuccess(new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))));
            });
        }

        @Override
        public void destroy() {}
    }

    public static void publish(String devId, String dpCode, Object value, IResultCallback cb) {
        try {
            JSONObject o = new JSONObject();
            o.put(dpCode, value);
            ThingHomeSdk.newDeviceInstance(devId).publishDps(o.toString(), cb);
        } catch (Exception e) {
            StandInCloud.post(() -> cb.onError("ILLEGAL_PARAM", String.valueOf(e.getMessage())));
        }
    }

    public static void points(String devId, IThingResultCallback<List<CollectionPointBean>> cb) {
        StandInCloud.post(() -> {
            if (!StandInCloud.devices.containsKey(devId)) { cb.onError("DEVICE_NOT_EXISTS", "device not found"); return; }
            List<CollectionPointBean> list = new ArrayList<>();
            for (Object o : StandInCloud.listeners(StandInCloud.presetPoints, devId)) list.add((CollectionPointBean) o);
            cb.onSuccess(list);
        });
    }

    public static void addPoint(String devId, String name, IResultCallback cb) {
        StandInCloud.post(() -> {
            if (!StandInCloud.isOnline(devId)) { cb.onError("11001", "device offline"); return; }
            List<Object> list = StandInCloud.presetPoints.computeIfAbsent(devId, k -> new ArrayList<>());
            int next = 1;
            for (Object o : list) next = Math.max(next, Integer.parseInt(((CollectionPointBean) o).getMpId()) + 1);
            CollectionPointBean p = new CollectionPointBean();
            p.setId(devId + "-" + next);
            p.setMpId(String.valueOf(next));
            p.setDevId(devId);
            p.setName(name);
            list.add(p);
            cb.onSuccess();
        });
    }

    public static void deletePoints(String devId, List<CollectionPointBean> points, IResultCallback cb) {
        StandInCloud.post(() -> {
            List<Object> list = StandInCloud.presetPoints.get(devId);
            if (list == null) { cb.onError("POINT_NOT_EXISTS", "no such point"); return; }
            for (CollectionPointBean p : points) list.removeIf(o -> ((CollectionPointBean) o).getId().equals(p.getId()));
            cb.onSuccess();
        });
    }

    public static void noImage(IThingResultCallback<?> cb) {
        StandInCloud.post(() -> cb.onError("NOT_FOUND", "no image"));
    }
}
