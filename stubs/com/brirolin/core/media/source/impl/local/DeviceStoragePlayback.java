// Stand-in for the vendor SDK's SD-card recording index of a device (com.brirolin.core.media.source.impl.local):
// the card recordings are what the stand-in device holds (put there with add(); none by default), and query(day)
// answers those of that day, oldest first, or -100 ("no recordings") when the day has none.
package com.brirolin.core.media.source.impl.local;

import androidx.core.util.Consumer;

import com.brirolin.core.data.structure.Resp;
import com.brirolin.core.device.facade.DeviceFacade;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceStoragePlayback {
    public static final int ERROR_NO_RECORD = -100;
    private static final Map<String, List<Index>> CARDS = new ConcurrentHashMap<>();
    private static final String[] DAY_FORMATS = {"yyyy-MM-dd", "yyyyMMdd", "yyyy/MM/dd", "yyyy.MM.dd"};

    private final DeviceFacade deviceFacade;

    public DeviceStoragePlayback(DeviceFacade deviceFacade) {
        this.deviceFacade = deviceFacade;
    }

    /** Puts a recording on the stand-in device's card. */
    public static void add(String deviceId, Index index) {
        CARDS.computeIfAbsent(deviceId, k -> Collections.synchronizedList(new ArrayList<>())).add(index);
    }

    /** The recordings on the stand-in device's card. */
    public static List<Index> recordings(String deviceId) {
        List<Index> list = CARDS.get(deviceId);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    public static void clear() {
        CARDS.clear();
    }

    public void query(String day, Consumer<Resp<List<Index>>> callback) {
        if (!deviceFacade.connected()) {
            callback.accept(Resp.Companion.error(-1, "device not connected"));
            return;
        }
        Date start = parseDay(day);
        if (start == null) {
            callback.accept(Resp.Companion.error(-2, "bad date " + day));
            return;
        }
        long from = start.getTime(), to = from + 24L * 3600 * 1000;
        List<Index> result = new ArrayList<>();
        for (Index i : recordings(deviceFacade.getDeviceId())) {
            if (i.getStart() >= from && i.getStart() < to) result.add(i);
        }
        result.sort(Comparator.comparingLong(Index::getStart));
        callback.accept(result.isEmpty() ? Resp.Companion.error(ERROR_NO_RECORD, "no record") : Resp.Companion.success(result));
    }

    private static Date parseDay(String day) {
        for (String f : DAY_FORMATS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(f, Locale.US);
                format.setLenient(false);
                return format.parse(day);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** One card recording: start and end in ms, its event type (0 none) and camera. */
    public static class Index {
        private final long start;
        private final long end;
        private final int event;
        private final int channel;

        public Index(long start, long end, int event, int channel) {
            this.start = start;
            this.end = end;
            this.event = event;
            this.channel = channel;
        }

        public Index(long start, long end, int event) {
            this(start, end, event, 0);
        }

        public long getStart() { return start; }
        public long getEnd() { return end; }
        public int getEvent() { return event; }
        public int getChannel() { return channel; }
    }
}
