// Stand-in for Umeng share's media.UMWeb (not served by any registry): a web card to share. The
// share stand-in sends nothing, so the card keeps none of what it is given.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
