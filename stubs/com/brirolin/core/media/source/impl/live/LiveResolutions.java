// Stand-in for the vendor SDK's live stream resolution entry (com.brirolin.core.media.source.impl.live): the value
// the device takes and its label. The values are those the app uses: 0 auto, 1 HD, 5 SD.
package com.brirolin.core.media.source.impl.live;

public class LiveResolutions {
    public static final int AUTO = 0;
    public static final int HD = 1;
    public static final int SD = 5;

    private final int value;
    private final String label;

    public LiveResolutions(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
