// Stand-in for ShareSDK (not on Maven Central): share() records the params and reports success at once, nothing is sent.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Records sp in ShareSDK.lastShared and this platform's name in ShareSDK.lastPlatformName, then calls onComplete(this, ACTION_SHARE, empty map). */
    public void share(ShareParams sp) {
        ShareSDK.lastShared = sp;
        ShareSDK.lastPlatformName = getName();
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        public String text;
        public String imageUrl;
        public String url;
        public String title;
        public String titleUrl;
        public String site;
        public String siteUrl;
        public int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
