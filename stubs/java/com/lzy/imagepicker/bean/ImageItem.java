// Stand-in for lzy imagepicker's bean.ImageItem (not served by any registry).
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** One picked image: a file on the device. */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
}
