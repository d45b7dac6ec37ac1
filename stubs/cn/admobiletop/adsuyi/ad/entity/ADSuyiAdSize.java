// Stand-in for the ADSuyi ad SDK (cn.admobiletop.adsuyi): requested ad size in pixels.
package cn.admobiletop.adsuyi.ad.entity;

public class ADSuyiAdSize {
    private final int width;
    private final int height;

    public ADSuyiAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
