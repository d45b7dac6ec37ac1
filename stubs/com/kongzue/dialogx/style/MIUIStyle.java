// Stand-in for DialogX's MIUI style module (DialogXMIUIStyle, not served): dialogs asked for in MIUI style are
// drawn with DialogX's built-in Material style.
package com.kongzue.dialogx.style;

public class MIUIStyle extends MaterialStyle {
    public static MIUIStyle style() {
        return new MIUIStyle();
    }
}
