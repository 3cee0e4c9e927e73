package com.obledor.mall.widget.UploadPhotoView;

import com.lzy.imagepicker.b.b_2;

import java.util.ArrayList;

/**
 * Receives the picked items; UploadPhotoController acts on the first one only.
 */
public  interface ImageSelectListener{
    public  void onSelected(ArrayList<b_2> images);
}
