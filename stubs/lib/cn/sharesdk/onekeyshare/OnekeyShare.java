// Stand-in for ShareSDK's OnekeyShare (not on Maven Central): keeps the settings, show() records itself and shows nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {

    /** The last OnekeyShare passed to show(), for tests. */
    public static volatile OnekeyShare lastShown;

    public boolean ssoDisabled;
    public String title;
    public String titleUrl;
    public String text;
    public String imagePath;
    public boolean silent;
    public String url;
    public String site;
    public String siteUrl;
    public String platform;
    public int notificationIcon;
    public String notificationTitle;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setNotification(int icon, String title) {
        this.notificationIcon = icon;
        this.notificationTitle = title;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Only records this object in lastShown and displays nothing, whereas the library's show opens
     * its share interface.
     */
    public void show(Context context) {
        lastShown = this;
    }
}
