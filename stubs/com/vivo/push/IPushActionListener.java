// Stand-in for the vivo push SDK (com.vivo.push): result of a push client action (0 = success).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
