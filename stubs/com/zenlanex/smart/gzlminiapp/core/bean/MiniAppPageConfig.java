// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; a mini app page's
// window settings (background, navigation bar text style, colour and title), read from the page's JSON.
package com.zenlanex.smart.gzlminiapp.core.bean;

import java.io.Serializable;

public class MiniAppPageConfig implements Serializable {
    private String backgroundColor;
    private String navigationBarTextStyle;
    private String navigationBarBackgroundColor;
    private String navigationBarTitleText;

    public String getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }
    public String getNavigationBarTextStyle() { return navigationBarTextStyle; }
    public void setNavigationBarTextStyle(String navigationBarTextStyle) { this.navigationBarTextStyle = navigationBarTextStyle; }
    public String getNavigationBarBackgroundColor() { return navigationBarBackgroundColor; }
    public void setNavigationBarBackgroundColor(String navigationBarBackgroundColor) { this.navigationBarBackgroundColor = navigationBarBackgroundColor; }
    public String getNavigationBarTitleText() { return navigationBarTitleText; }
    public void setNavigationBarTitleText(String navigationBarTitleText) { this.navigationBarTitleText = navigationBarTitleText; }
}
