/*
 * Callback interface that receives the images chosen in the picker; UploadPhotoController
 * implements it.
 */
package com.obledor.mall.widget.UploadPhotoView;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public  interface ImageSelectListener{
    public  void onSelected(ArrayList<ImageItem> images);
}
