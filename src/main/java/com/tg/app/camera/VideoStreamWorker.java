/*
 * Runs one receive loop per camera channel: it reads 16-byte frame headers and their payloads from
 * the P2P session, handles codec-0 headers as control messages, and passes video frames to a
 * VideoBuffering queue. Per-subType maps carry state from one iteration to the next. Key-frame
 * flags hold frames back until a key frame arrives, pending sync flags mark the first frame after
 * a time marker, and the UTC tracker binds playback frames to an anchor time. On channel 3, a seek
 * gate and generation counter guarded by a lock drop frames from an older seek, and
 * resetPlaybackGate wipes per-subType state once for each new generation. When the loop ends, run
 * tears down buffering and monitoring and clears every map.
 */
package com.tg.app.camera;

import android.os.SystemClock;

import com.brirolin.core.buffering.VideoBuffering;
import com.brirolin.core.buffering.VideoRenderDelayStatistic;
import com.brirolin.core.camera.base.tookit.MediaCaptureAssistant;
import com.brirolin.core.camera.base.tookit.VideoReceiveMonitor;
import com.brirolin.iot.core.data.statistics.RenderLatencyMonitorManager;
import com.brirolin.iot.core.data.statistics.Statistics;
import com.tg.appcommon.android.Packet;
import com.tg.appcommon.android.TGLog;
import com.tg.data.http.entity.AVFrames;
import com.tg.data.media.OnICameraPlaybackListener;

import java.util.HashMap;

/**
 * Used as a thread's Runnable. While run is executing, the worker is registered in
 * camera.activeVideoWorkers under its channel.
 */
public final class VideoStreamWorker implements Runnable {

    public final P2pCamera camera;
    public final int channel;

    /**
     * Per-subType key-frame flags. A subType without a TRUE entry has its frames dropped until a
     * key frame arrives, and a non-video or oversized frame sets its entry back to false.
     */
    public final KeyFrameTracker keyFrameTracker;
    /**
     * Last sort number assigned per subType when channel 3 renumbers frames that do not go
     * straight to a per-channel listener. Key 0 holds the sequence for subType 0 and for frames
     * seen before syncTimeSeen.
     */
    public final transient HashMap sortNoMap;
    /**
     * Per-subType Boolean, set to true when a time marker arrives. The next header with a nonzero
     * codec for that subType consumes it and becomes the sync-time frame.
     */
    public final transient HashMap pendingSyncFlags;
    /**
     * Header sort number of the most recent frame on the key-0 renumbering path; it is used only
     * in log output.
     */
    public int lastSortNo;
    /**
     * Becomes true at the first header whose subType, after the channel 6 override, is nonzero,
     * and is never reset within run.
     */
    public boolean syncTimeSeen;

    /**
     * Pending and active UTC anchors per subType, used to stamp playback frames.
     */
    public final PlaybackUtcTracker utcTracker;
    public final VideoReceiveMonitor receiveMonitor;
    public final VideoBuffering buffering;

    // Guards seekGateClosed, seekGeneration and resetGeneration.
    public final Object lock = new Object();
    /**
     * While true, channel 3 frames are dropped until a key frame carrying a sync time reopens the
     * gate.
     */
    public volatile boolean seekGateClosed = false;
    /**
     * Compared with resetGeneration to detect a new seek. It is also captured per frame so that
     * enqueueFrame can reject frames stamped with an older value.
     */
    public long seekGeneration = 0;
    /**
     * The seekGeneration for which per-subType state was last cleared. Because both start at 0,
     * nothing is cleared until seekGeneration changes.
     */
    public long resetGeneration = 0;

    public final FrameReadyCallback frameReadyListener;

    public VideoStreamWorker(P2pCamera cam, int channel) {
        this.camera = cam;
        this.keyFrameTracker = new KeyFrameTracker();
        this.sortNoMap = new HashMap();
        this.pendingSyncFlags = new HashMap();
        this.utcTracker = new PlaybackUtcTracker();
        this.receiveMonitor = new VideoReceiveMonitor(cam.uid);
        this.buffering = new VideoBuffering(cam.uid);

        // The callback is given this worker, and the same instance is handed to buffering at the
        // start of run.
        this.frameReadyListener = new FrameReadyCallback(this);

        this.channel = channel;
    }

    /**
     * Clears per-subType sync, UTC and key-frame state once for each new seekGeneration. The
     * generation is read under the lock, the maps are cleared outside it, and then resetGeneration
     * is set to the value read first. So if seekGeneration moves during the clear, the next call
     * clears again. Example: seekGeneration 3 with resetGeneration 2 clears and stores 3; later
     * calls return early until seekGeneration becomes 4.
     */
    public final void resetPlaybackGate() {
        long generation;
        synchronized (lock) {
            generation = seekGeneration;
            if (resetGeneration == generation) return;
        }
        pendingSyncFlags.clear();
        utcTracker.pendingUtc.clear();
        utcTracker.activeUtc.clear();
        keyFrameTracker.keyFrameFlags.clear();
        synchronized (lock) {
            resetGeneration = generation;
        }
        TGLog.i("CameraLog", camera.getTag()
                + " [playback-seek][gate-reset] channel=" + channel
                + ", generation=" + generation);
    }

    @Override
    public final void run() {
        TGLog.i("CameraLog", camera.getTag() + " Video (%s) Start .....  channel:%d %s", camera.deviceName, channel, Thread.currentThread().getName());
        // Sends a data-thread-status statistics event saying the stream-reading thread started,
        // with its channel and thread id. A matching exit event is sent after the loop.
        Statistics.INSTANCE.create("client_device_connect", "数据线程状态")
                .deviceId(camera.uid)
                .ext("读取视频流的线程启动了, 通道："+channel+", 线程："+Thread.currentThread().getId())
                .enqueue();

        // Starts with no key frame seen, so the first frames of every subType are dropped until a
        // key frame arrives.
        keyFrameTracker.keyFrameFlags.clear();
        camera.isPlaybackPause = false;
        this.camera.onAvgFpsReceived = 0;
        this.camera.onAvgBitrateReceived = 0;
        // Channel 6 never uses the receive monitor, either here or in the per-frame update below.
        if (channel != 6) {
            receiveMonitor.launch();
            receiveMonitor.setOnMessageCodeCallback(camera.onMessageCodeCallback);
        }

        // Buffering gets the ready callback and is launched for this channel and the camera mode;
        // channel 3 also takes the camera's playback speed.
        buffering.setOnFrameReady(frameReadyListener);
        buffering.launch(channel, camera.mode);
        if (channel == 3) {
            buffering.setPlaybackSpeed(camera.playbackBufferingSpeed);
        }

        // Registers this worker under its channel. At exit it is removed only if the entry still
        // points to this worker.
        camera.activeVideoWorkers.put(channel, this);
        // Upper bound of 1,048,576 bytes on a video payload. Non-video frames, and video frames
        // above this size, are not read.
        int nSize = (1024 * 1024);//1M缓冲区
        if (camera.sessionID >= 0) {
            String videoType = camera.isRunningRecvVideoThread_P ? "sdcard" : "realtime";
            RenderLatencyMonitorManager.INSTANCE.recordPlayType(camera.uid, videoType);
            RenderLatencyMonitorManager.INSTANCE.recordVideoReceiveStart(
                    camera.uid, SystemClock.elapsedRealtime());
            // Wall-clock start time, passed together with the jank totals to
            // finishVideoReceiveLoop once the channel stops running.
            long nowPTS = System.currentTimeMillis();

            camera.lagStartPts = 0;
            // Running sum of milliseconds between camera.lagStartPts and the next accepted frame,
            // and the number of such stalls.
            long isSumJank = 0;
            int jankCount = 0;
            while (camera.isReadChannelRuning(channel)) {
                // Called both before and after the blocking header read, so that a seek made while
                // waiting resets state before this header is handled.
                resetPlaybackGate();
                // The payload branches below treat a returned array of exactly recvSize + 16 bytes
                // as the header followed by its payload; any other length means the payload is
                // read separately.
                byte[] header = this.camera.readP2PData((byte) channel, 16);
                resetPlaybackGate();
                if (header != null)
                {
                    // Masking with 0xFF turns each signed byte into the range 0..255. Codec 0
                    // marks a control header rather than media.
                    int codectID = header[0] & 0xFF;
                    if (codectID == 0) {
                        camera.syncLog(channel, header);
                    }

                    int subType = header[1] & 0xFF;
                    int frameType = header[2] & 0xFF;
                    int callState = 0;
                    RTMessageHeader rtMsg = null;
                    // For control headers, the call state comes from the parsed message's first
                    // data word, or from little-endian bytes 4..7 when parsing returns null.
                    if (codectID == 0) {
                        rtMsg = RTMessageHeader.parse(header);
                        if (rtMsg != null) {
                            callState = (int) rtMsg.getData1();
                        } else if (header.length >= 8) {
                            callState = Packet.byteArrayToInt_Little(header, 4);
                        }
                    }

                    // Byte 4 is remapped: 0 becomes 1, 1 becomes 2, and other values pass through
                    // unchanged.
                    byte recordsEnable = header[4];
                    if (recordsEnable == 0)
                        recordsEnable = 1;
                    else if (recordsEnable == 1)
                        recordsEnable = 2;
                    TGLog.d("CameraLog", "receiveIOCtrlData enable ==  " + recordsEnable);
                    // Bytes 5..7 form a 24-bit little-endian sort number. For example, 0x10, 0x02,
                    // 0x00 gives 0x000210 = 528.
                    int sortNum = header[5] & 0xFF;
                    int sortMid = header[6] & 0xFF;
                    int sortHigh = header[7] & 0xFF;

                    sortNum = sortNum | (sortMid << 8) | (sortHigh << 16);
                    // Bytes 8..11 hold the payload size and bytes 12..15 the timestamp, both
                    // little-endian.
                    int recvSize = Packet.byteArrayToInt_Little(header, 8);
                    int timestamp = Packet.byteArrayToInt_Little(header, 12);
                    boolean syncTimeDetected = false;

                    this.camera.isVideoCodec(codectID);
                    // Only a media header consumes a pending sync flag: it becomes the sync-time
                    // frame and the flag goes back to false. The check uses the header's own
                    // subType, before channel 6 forces it to 1.
                    if (pendingSyncFlags.containsKey(subType) && codectID > 0
                            && Boolean.TRUE.equals(pendingSyncFlags.get(subType))) {
                        syncTimeDetected = true;
                        pendingSyncFlags.put(subType, false);
                    }

                    // From here on, every channel 6 frame is handled as subType 1.
                    if (channel == 6) {
                        subType = 1;
                    }
                    TGLog.d("CameraLog", camera.getTag() + " [received-video] sessionID:%d " +
                                    "channel:%d, nCodecId:%x,timestamp:%s,recvSize :%d sortNum:%d " +
                                    "Resolution frameType：%d  subType:%d lastSortNo:%d %s " +
                                    "syncTimeDetected:%s",
                            camera.sessionID, channel, codectID, timestamp, recvSize, sortNum, frameType, subType, lastSortNo, Thread.currentThread().getName(), syncTimeDetected);

                    if (!syncTimeSeen) {
                        syncTimeSeen = subType != 0;
                    }
                    // Updated for every header, control messages included.
                    VideoRenderDelayStatistic.setLastReceivedFrameTimestamp(timestamp);
                    if (codectID == 0) {
                        // A control header with no payload is a notification. It is chosen first
                        // by frameType, then by the UTC-marker and lens-switch tests, and finally
                        // by a positive timestamp.
                        if (recvSize == 0) {
                            if (frameType == 5) {
                                TGLog.i("CameraLog", "[FRAME_TYPE_DEVICE_UPDATE_CALL_STATE] " + callState);
                                if (camera.onDeviceUpdateCallState != null) {
                                    camera.onDeviceUpdateCallState.accept(callState);
                                }
                            } else if (frameType == 6) {
                                // Device-requested disconnect: state 20 is stored and broadcast.
                                // If the camera is configured to stop, either this channel's live
                                // show or the whole show is stopped.
                                camera.connectionState = 20;
                                camera.receiveUpdateConnectStates(20);

                                TGLog.i("CameraLog", "[stopShow][FRAME_TYPE_DEVICE_REQUEST_DISCONNECT]");
                                if (camera.stopVideoOnDeviceRequestDisconnect) {
                                    if (camera.isChannelShowing(channel)) {
                                        camera.stopLiveShow(channel);
                                    } else {
                                        camera.stopShow();
                                    }
                                } else {
                                    TGLog.i("CameraLog", "[stopShow][FRAME_TYPE_DEVICE_REQUEST_DISCONNECT] skip stop by config");
                                }
                            } else if (frameType == 7) {
                                TGLog.i("CameraLog", "[FRAME_TYPE_END_OF_EVENT_VIDEO_PLAY] ");
                                if (camera.onEventVideoPlaybackFinished != null) {
                                    camera.onEventVideoPlaybackFinished.onChanged();
                                }
                            } else if (frameType == 3) {
                                if (camera.onFrameType3ArriveCallback != null) {
                                    camera.onFrameType3ArriveCallback.onArrive(timestamp);
                                }
                            } else if (P2pCamera.isPlaybackUtcMarker(channel, recvSize, rtMsg)) {
                                long utcMs = rtMsg.getData2();
                                // message type 0 maps to quality 2, any other type to quality 1
                                int quality = (rtMsg.getType() == 0)
                                        ? 2
                                        : 1;
                                utcTracker.recordUtc(subType, utcMs, quality);
                                OnICameraPlaybackListener listener = camera.playbackListener;
                                if (listener != null) {
                                    listener.receivePlaybackNext(utcMs);
                                }
                                pendingSyncFlags.put(subType, true);
                                TGLog.i("CameraLog", "[playback-utc][rt-message] timestamp="
                                        + utcMs + ", type=" + rtMsg.getType()
                                        + ", quality=" + P2pCamera.playbackUtcQualityLabel(quality));
                            } else if (rtMsg != null && rtMsg.isLensSwitch()) {
                                TGLog.i("ZoomDemo", "[lens-switch][p2p-received]"
                                        + " channel=" + rtMsg.getLensSwitchChannel()
                                        + ", streamIndex=" + rtMsg.getLensSwitchStreamIndex()
                                        + ", callbackRegistered=" + (camera.onCustomExtendedDataCallback != null));
                                // A lens switch is forwarded in two ways. It goes to
                                // cameraAVListener as an AVFrames with only flags, codec and
                                // record flag set, and to the extended-data callback as the raw
                                // header with an empty payload. If that callback throws, the error
                                // is logged and the loop keeps running.
                                AVFrames avFrame = new AVFrames();
                                avFrame.setFlags(frameType);
                                avFrame.setMediaCodec(codectID);
                                avFrame.setRecordEnable(recordsEnable);
                                if (camera.cameraAVListener != null) {
                                    camera.cameraAVListener.receiveVideoData(avFrame);
                                }
                                if (camera.onCustomExtendedDataCallback != null) {
                                    try {
                                        TGLog.i("ZoomDemo", "[lens-switch][p2p-dispatch] channel="
                                                + rtMsg.getLensSwitchChannel()
                                                + ", streamIndex=" + rtMsg.getLensSwitchStreamIndex());
                                        camera.onCustomExtendedDataCallback.onFrameExtendedData(header, new byte[0]);
                                    } catch (Throwable t) {
                                        TGLog.e("ZoomDemo", "[lens-switch][p2p-dispatch] callback failed");
                                        TGLog.e("ZoomDemo", t);
                                    }
                                }
                            } else if (timestamp > 0) {
                                if (channel == 3) {
                                    utcTracker.recordUtc(subType, timestamp, 2);
                                    OnICameraPlaybackListener listener = camera.playbackListener;
                                    if (listener != null) {
                                        listener.receivePlaybackNext(timestamp);
                                    }
                                } else {
                                    TGLog.i("CameraLog", "[onLiveUtcTimeReceived] " + timestamp);
                                    if (camera.onLiveUtcTimeReceived != null) {
                                        camera.onLiveUtcTimeReceived.accept(timestamp);
                                    }
                                }
                                pendingSyncFlags.put(subType, true);
                            }
                        } else {
                            // Extended data under 1 MiB is taken from the header array or read
                            // separately, then passed with the header to the callback. Larger
                            // sizes are only logged.
                            if (frameType == 255 && recvSize > 0) {
                                if (recvSize < 1024 * 1024) {
                                    byte[] data = null;
                                    if (header.length == recvSize + 16) {
                                        data = new byte[recvSize];
                                        System.arraycopy(header, 16, data, 0, recvSize);
                                    } else {
                                        data = this.camera.readP2PData((byte) channel, recvSize);
                                    }
                                    if (camera.onCustomExtendedDataCallback != null && data != null) {
                                        TGLog.i(camera.getTag(), "[onCustomExtendedData] data length: " + data.length);
                                        camera.onCustomExtendedDataCallback.onFrameExtendedData(header, data);
                                    }
                                } else {
                                    TGLog.i(camera.getTag(), "[onCustomExtendedData] error: The buffer size  too big, recvSize :" + recvSize);
                                }
                            }
                        }
                    } else {
                        AVFrames avFrame = null;
                        // The payload is read only for a recognised video codec with a size from 0
                        // to 1 MiB. If the payload length differs from recvSize, it is logged and
                        // avFrame stays null.
                        if (this.camera.isVideoCodec(codectID) && recvSize >= 0 && recvSize <= nSize) {
                            byte[] data = null;
                            if (header.length == recvSize + 16) {
                                data = new byte[recvSize];
                                System.arraycopy(header, 16, data, 0, recvSize);
                            } else {
                                data = this.camera.readP2PData((byte) channel, recvSize);
                            }
                            if (data != null) {
                                if (data.length == recvSize) {
                                    avFrame = new AVFrames(frameType, data, timestamp);
                                    P2pCamera.prepareReceivedVideoFrame(avFrame, frameType);
                                    avFrame.setMediaCodec(codectID);
                                    avFrame.setSortNo(sortNum);
                                    avFrame.setSubType(subType);
                                } else {
                                    String tag = camera.getTag();
                                    TGLog.i(tag, tag + " sessionID:%d,channel:%d,nCodecId:%x,recvSize:%d,timestamp :%d , videoBuffer:%d %s",
                                            camera.sessionID, channel, codectID, recvSize, timestamp, data.length, Thread.currentThread().getName());
                                }
                            } else {
                                String tag = camera.getTag();
                                TGLog.i(tag, tag + " sessionID:%d,channel:%d,nCodecId:%x,recvSize:%d,timestamp:%d,videoBuffer null %s",
                                        camera.sessionID, channel, codectID, recvSize, timestamp, Thread.currentThread().getName());
                            }
                        } else {
                            // For a non-video or oversized frame, this subType must wait for a new
                            // key frame, and findAVFrames is called for the channel.
                            keyFrameTracker.keyFrameFlags.put(subType, false);
                            camera.findAVFrames(channel);
                        }
                        // Stays 0 on channels other than 3, where enqueueFrame ignores it. On
                        // channel 3 it takes the seek generation, or -1 when the gate drops the
                        // frame.
                        long enqueueGen = 0;
                        if (avFrame != null) {
                            if (avFrame.isKeyFrame()) {
                                keyFrameTracker.keyFrameFlags.put(subType, Boolean.TRUE);
                            }
                            // Frames are dropped until a key frame has been seen for this subType.
                            if (!Boolean.TRUE.equals(keyFrameTracker.keyFrameFlags.get(subType))) {
                                // A dropped frame re-arms the sync flag, so the next frame of this
                                // subType still carries the sync time.
                                if (syncTimeDetected) {
                                    pendingSyncFlags.put(subType, true);
                                }
                                continue;
                            }
                            // An open gate stamps the frame with the current generation. A closed
                            // gate reopens only for a key frame carrying a sync time; otherwise it
                            // yields -1, and the frame is dropped below.
                            if (channel == 3) {
                                synchronized (lock) {
                                    if (!seekGateClosed) {
                                        enqueueGen = seekGeneration;
                                    } else if (syncTimeDetected && avFrame.isKeyFrame()) {
                                        seekGateClosed = false;
                                        enqueueGen = seekGeneration;
                                        TGLog.i("CameraLog", camera.getTag()
                                                + " [playback-seek][gate-open]"
                                                + " subType=" + avFrame.getSubType()
                                                + ", sortNo=" + avFrame.getSortNo()
                                                + ", timestamp=" + avFrame.getTimestamp()
                                                + ", generation=" + seekGeneration);
                                    } else {
                                        enqueueGen = -1;
                                    }
                                }
                                if (enqueueGen < 0) {
                                    if (syncTimeDetected) {
                                        pendingSyncFlags.put(subType, true);
                                    }
                                    continue;
                                }
                            }
                            // First-packet latency is recorded once per run, and only after a
                            // start-command time has been set. The flag is cleared at exit.
                            if (!camera.firstFrameLatencyLogged
                                    && camera.firstStartCmdSendMs > 0) {
                                long firstPacketMs = System.currentTimeMillis();
                                RenderLatencyMonitorManager.INSTANCE.recordFirstPacketTimeMs(
                                        camera.uid, firstPacketMs);
                                camera.firstFrameLatencyLogged = true;
                            }
                            avFrame.syncTimeDetected = syncTimeDetected;
                            if (channel == 3) {
                                avFrame.setPlayback(true);
                                avFrame.setSubType(subType);
                                // A sync-time frame activates the pending UTC anchor of its subType.
                                if (avFrame.syncTimeDetected) {
                                    PlaybackUtcAnchor pending = (PlaybackUtcAnchor) utcTracker.pendingUtc.remove(Integer.valueOf(subType));
                                    if (pending != null) {
                                        utcTracker.activeUtc.put(subType, pending);
                                    }
                                }
                                // Every playback frame carries the active anchor of its subType,
                                // or -1 and quality 0 when none has been activated yet.
                                PlaybackUtcAnchor anchor = (PlaybackUtcAnchor) utcTracker.activeUtc.get(subType);
                                avFrame.starterUtcTimestamp = anchor == null ? -1L : anchor.timestampMs;
                                avFrame.setPlaybackUtcQuality(anchor == null ? 0 : anchor.quality);
                                avFrame.setPlaybackUtcBoundToFrame(true);
                            }
                            // A stall timestamp set on the camera is closed by this frame: the
                            // elapsed milliseconds are added to the jank sum, the counter rises,
                            // and the timestamp is cleared.
                            if (camera.lagStartPts > 0) {
                                isSumJank += System.currentTimeMillis() - camera.lagStartPts;
                                camera.lagStartPts = 0;
                                jankCount++;
                                TGLog.d(camera.getTag() ,"[video_lag ] " + " jankTotal");
                            }

                            if (channel != 6) {
                                receiveMonitor.update(codectID, camera.isRunningRecvVideoThread_P ? 1 : 0,
                                        sortNum, timestamp, subType, avFrame, camera.startLiveShowTime);
                            }
                            // The identifier is this worker's hash in hex, so every frame from
                            // this worker shares it.
                            String frameId = Integer.toHexString(this.hashCode());
                            MediaCaptureAssistant assistant = MediaCaptureAssistant.INSTANCE;
                            if (assistant.getEnabled()) {
                                assistant.enqueueReceivedVideo(
                                        avFrame.getMediaCodec(), avFrame.isKeyFrame(),
                                        avFrame.getData(), subType, frameId);
                            }
                            // Frames received while paused are not enqueued, though the byte count
                            // below still includes them. A showing channel with a registered
                            // per-channel listener gets the frame directly; otherwise it goes
                            // through cameraAVListener if one exists.
                            if (!camera.isPlaybackPause) {
                                if (camera.isChannelShowing(channel) && camera.onICameraAVListenerMap.containsKey(channel)) {
                                    avFrame.setRecordEnable(recordsEnable);
                                    enqueueFrame(avFrame, enqueueGen);
                                } else {
                                    // Channel 3 frames on this path get local sort numbers. A
                                    // nonzero subType after syncTimeSeen starts at subType * 10000
                                    // and counts up, so subType 2 gives 20000, 20001 and so on.
                                    // Otherwise key 0 keeps the first frame's header number and
                                    // adds 1 for each later frame, so 57 is followed by 58
                                    // whatever later headers say.
                                    if (channel == 3) {
                                        if (syncTimeSeen && subType != 0) {
                                            avFrame.getSortNo();
                                            if (!this.sortNoMap.containsKey(subType)) {
                                                int newSortNum = subType * 10000;
                                                this.sortNoMap.put(subType, newSortNum);
                                                avFrame.setSortNo(newSortNum);
                                            } else {
                                                Integer prevSortNo = (Integer) this.sortNoMap.get(subType);
                                                int newSortNum = prevSortNo + 1;
                                                avFrame.setSortNo(newSortNum);
                                                this.sortNoMap.put(subType, newSortNum);
                                                TGLog.d("CameraLog", camera.getTag() + " [received-video] lastSortNo:%d,subtype:%d,sortNum:%d," +
                                                                "nCodecId:%x,recvSize:%d,timestamp:%d   Resolution frameType：%d ",
                                                        lastSortNo, subType, newSortNum, codectID, recvSize, timestamp, frameType);
                                            }
                                        } else {
                                            lastSortNo = avFrame.getSortNo();
                                            if (!this.sortNoMap.containsKey(0)) {
                                                this.sortNoMap.put(0, lastSortNo);
                                            } else {
                                                Integer prevSortNo = (Integer) this.sortNoMap.get(0);
                                                int newSortNum = prevSortNo + 1;
                                                avFrame.setSortNo(newSortNum);
                                                this.sortNoMap.put(0, newSortNum);
                                                TGLog.d("CameraLog", camera.getTag() + " [received-video] lastSortNo:%d,subtype:%d,sortNum:%d," +
                                                                "nCodecId:%x recvSize:%d,timestamp:%d Resolution frameType：%d ",
                                                        lastSortNo, subType, newSortNum, codectID, recvSize, timestamp, frameType);
                                            }
                                        }
                                    }
                                    avFrame.setSubType(subType);
                                    if (camera.cameraAVListener != null) {
                                        avFrame.setRecordEnable(recordsEnable);
                                        enqueueFrame(avFrame, enqueueGen);
                                    }
                                }
                            }

                            // Counted for every frame that passes the key-frame and seek gates,
                            // whether or not playback is paused.
                            RenderLatencyMonitorManager.INSTANCE.addVideoDataBytes(
                                    camera.uid, recvSize);
                        } else {
                            // A frame that could not be built is handled like a read timeout, the
                            // same as a null header below.
                            P2pCamera.handleReadTimeoutReceive(camera);
                        }
                    }
                } else {
                    P2pCamera.handleReadTimeoutReceive(camera);
                }
            }
            P2pCamera.finishVideoReceiveLoop(camera, nowPTS, isSumJank, jankCount);
        }
        buffering.destroy();
        camera.firstFrameLatencyLogged = false;
        // The averages are read from the monitor before it is cancelled and stored on the camera,
        // then the bitrate is also recorded for latency monitoring.
        camera.onAvgFpsReceived = receiveMonitor.avgFps();
        camera.onAvgBitrateReceived = receiveMonitor.avgBitrate();
        receiveMonitor.cancel();
        RenderLatencyMonitorManager.INSTANCE.recordBitrate(camera.uid, camera.onAvgBitrateReceived);
        RenderLatencyMonitorManager.INSTANCE.recordVideoReceiveEnd(
                camera.uid, SystemClock.elapsedRealtime());
        TGLog.i("CameraLog", camera.getTag() + " Video (%s)  Exit ..... %s ", camera.deviceName, Thread.currentThread().getName());
        Statistics.INSTANCE.create("client_device_connect", "数据线程状态")
                .deviceId(camera.uid)
                .ext("读取视频流的线程退出了, , 通道："+channel+", 线程："+Thread.currentThread().getId())
                .enqueue();
        // Per-subType state is cleared before the worker unregisters itself and the channel's
        // thread entry and buffer are removed.
        sortNoMap.clear();
        pendingSyncFlags.clear();
        utcTracker.pendingUtc.clear();
        utcTracker.activeUtc.clear();
        keyFrameTracker.keyFrameFlags.clear();
        // The two-argument remove drops the entry only while it still maps to this worker, so a
        // newer worker registered for the same channel stays in place.
        camera.activeVideoWorkers.remove(channel, this);
        if (camera.videoThreadMap.containsKey(channel)) {
            camera.videoThreadMap.remove(channel);
        }
        camera.clearBuffer(channel);
    }

    /**
     * Channels other than 3 enqueue directly. On channel 3, the frame is enqueued only if
     * expectedGeneration still equals seekGeneration, with the check and the enqueue done under
     * the same lock. For example, a frame stamped 5 is dropped if the generation moved to 6 after
     * the gate check.
     */
    public final void enqueueFrame(AVFrames frame, long expectedGeneration) {
        if (channel != 3) {
            buffering.enqueue(frame);
            return;
        }
        // Re-check under lock so a frame racing with a seek is not enqueued
        // into a stale seek generation.
        synchronized (lock) {
            if (expectedGeneration != seekGeneration) {
                TGLog.i("CameraLog", camera.getTag()
                        + " [playback-seek][drop-raced-frame] sortNo=" + frame.getSortNo()
                        + ", frameGeneration=" + expectedGeneration
                        + ", currentGeneration=" + seekGeneration);
                return;
            }
            buffering.enqueue(frame);
        }
    }

}
