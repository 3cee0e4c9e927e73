/*
 * Lets a user collect up to five photographed contract pages, upload each one, and submit the
 * uploaded picture names; it also fetches the contract for preview or download. imageItems backs
 * the photo grid and normally ends with an empty-path add tile while there is room for more
 * photos. Tapping that tile goes through the camera permission to the picker. The picker's result
 * comes back in onActivityResult and feeds uploadImages, which uploads one photo at a time. The
 * uploading flag blocks the picker, preview and submit while an upload runs, and each accepted
 * upload stores the server's picture name on its item, which submitContract later sends.
 */
package com.obledor.mall.ui.opencompany;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.obledor.mall.R;
import com.obledor.mall.adapter.ContractRvAdapter;
import com.obledor.mall.base.BaseFragment;
import com.obledor.mall.entity.ContractPre;
import com.obledor.mall.entity.ImageUpload;
import com.obledor.mall.entity.ResponseBean;
import com.obledor.mall.event.AuditEvent;
import com.obledor.mall.loader.GlideImageLoader;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.util.ImageUploadUtil;
import com.obledor.mall.util.Logger;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.ToastUtil;
import com.obledor.mall.util.UrlRouter;
import com.obledor.mall.widget.FullyGridLayoutManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 【合同信息】fragment
 */
public class ContractFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @Bind(R.id.bt_submit)
    Button mBtSubmit;
    /**
     * Grid contents in display order: photos that are uploaded or uploading, normally followed by
     * the add tile. Every edit here is followed by setNewData or notifyDataSetChanged so the grid
     * shows it.
     */
    private ArrayList<ImageItem> imageItems;
    private ContractRvAdapter adapter;
    private ImagePicker imagePicker;
    private int clickPosition = 0;
    /**
     * Photos returned by the last picker session, uploaded in this order.
     */
    private ArrayList<ImageItem> selectedItems = new ArrayList<>();
    /**
     * Upper bound on photos; it also sets the picker limit and decides whether a fresh add tile
     * follows an upload.
     */
    private int maxImageCount = 5;
    private String contractDownloadUrl;  // 合同下载地址
    private String contractPreviewUrl;
    /**
     * Shared add-tile instance that is appended again after uploads, deletions and preview
     * returns. hasAddPlaceholder recognizes a tile by its empty path, not by identity with this
     * object.
     */
    private ImageItem addItem = new ImageItem();
    /**
     * True while a photo upload is in flight; it is checked before opening the picker, previewing
     * or submitting.
     */
    private boolean uploading = false;

    public static ContractFragment newInstance() {
        return new ContractFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract, container, false);
        // Binding must come before init, which uses mRvPhoto and mBtSubmit.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        imageItems = new ArrayList<>();
        imageItems.add(new ImageItem());  // 设置默认添加空白图
        adapter = new ContractRvAdapter();
        // Three photos per grid row.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getContext(), 3);
        mRvPhoto.setLayoutManager(layoutManager);
        mRvPhoto.setAdapter(adapter);
        adapter.setNewData(imageItems);  // 设置数据
        updateSubmitButton();


        // 设置条目点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                // Only the last cell can be the add tile, and only when its path is empty. With
                // five photos the last cell is a real photo, so tapping it opens the preview
                // instead.
                if (clickPosition == imageItems.size() - 1 && hasAddPlaceholder()) {
                    if (uploading) {
                        ToastUtil.showLong("正在上传图片");
                    } else {
                        requestCameraPermission();
                    }
                } else {
                    // While an upload runs, tapping a photo does nothing.
                    if (uploading) {
                    } else {
                        previewImage(position); // 预览图片
                    }
                }
            }
        });

        // 删除图片
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on a child view inside a cell asks for confirmation before that entry is
                // removed.
                showDeleteDialog(position);
            }
        });
    }


    /**
     * 请求摄像头权限
     * 通过EasyPermissions获取摄像头Camera权限
     */
    @AfterPermissionGranted(1)
    public void requestCameraPermission() {
        // The AfterPermissionGranted(1) annotation lets EasyPermissions call this method again
        // once request 1 is granted, so granting the camera leads straight into the picker. A
        // denial leaves the picker closed, since both permission callbacks below do nothing.
        String[] perms = {android.Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // 打开图库
            openImagePicker();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.need_camera_permission)
                    , 1, perms);
        }
    }

    /*******************************************************
     * 打开图库
     ******************************************************/
    private void openImagePicker() {
        // The picker is a shared singleton, so every option is set again before each launch.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        // 剩余可添加的数量
        imagePicker.setSelectLimit(maxImageCount + 1 - imageItems.size());
        // The limit counts the add tile as one entry. With only the tile (size 1), up to 5 photos
        // may be picked; with two photos and the tile (size 3), up to 3.
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        // Started from the host activity with request code 100. The result therefore reaches this
        // fragment's onActivityResult only if the activity passes it on, and the unmodified code
        // is what the check there expects.
        getActivity().startActivityForResult(intent, 100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1004: 选图返回（请求码100），1005: 预览返回（请求码101）
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Picked items are accepted only for request 100; any other request with this result
            // code just shows a no-data toast.
            if (intent != null && requestCode == 100) {
                // 开始上传图片
                selectedItems = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_result_items");
                startUploadSelected();
            } else {
                Toast.makeText(getContext(), "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK
                && intent != null && requestCode == 101) {
            // 删除后，重新设置数据
            ArrayList<ImageItem> backImages = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_image_items");
            // The preview screen returns the remaining photos without the add tile, so a tile is
            // appended before the returned list replaces imageItems.
            backImages.add(addItem);  // 设置默认添加图
            imageItems = backImages;
            adapter.setNewData(imageItems);
            updateSubmitButton();
        }
    }

    private void startUploadSelected() {
        uploadImages(selectedItems);
    }

    /**
     * Position of the photo being uploaded within the picked batch, used in the failure toast. It
     * and currentItem are set when each photo is mapped and read by handleUploadResult, which
     * relies on both still naming the photo whose upload just finished.
     */
    int uploadIndex;
    ImageItem currentItem;

    private void uploadImages(final ArrayList<ImageItem> items) {
        // concatMap subscribes to one upload at a time in picking order, so results arrive in the
        // same order as the photos.
        Observable.from(items)
                .compose(bindLifecycle())
                .concatMap(new Func1<ImageItem, Observable<ImageUpload>>() {
                    @Override
                    public Observable<ImageUpload> call(ImageItem imageItem) {
                        uploading = true;
                        String path = imageItem.path;
                        // indexOf searches the picked batch, not imageItems, so the number shown
                        // on failure is the photo's place in this selection.
                        uploadIndex = items.indexOf(imageItem);
                        currentItem = imageItem;
                        Logger.i("ContractFragment:", "上传照片顺序 " + uploadIndex);
                        // Each photo takes the add tile's place, and a fresh tile follows while
                        // under the limit. Picking A to E into an empty grid gives [A,+], [A,B,+]
                        // and so on up to [A,B,C,D,+], and finally [A,B,C,D,E] with no tile.
                        if (hasAddPlaceholder()) imageItems.remove(imageItems.size() - 1);
                        imageItems.add(currentItem);
                        if (imageItems.size() < maxImageCount) {
                            imageItems.add(addItem);
                        }
                        // The photo appears before its upload finishes; it has no name until the
                        // server accepts it.
                        adapter.notifyDataSetChanged();
                        // An upload that fails on the way counts as refused, and the next photo
                        // still goes up.
                        return ImageUploadUtil.uploadSignatureAsync(path).onErrorReturn(new Func1<Throwable, ImageUpload>() {
                            @Override
                            public ImageUpload call(Throwable throwable) {
                                return new ImageUpload();
                            }
                        });
                    }
                })
                .subscribe(new Observer<ImageUpload>() {
                    @Override
                    public void onNext(ImageUpload upload) {
                        handleUploadResult(upload);
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploading = false;
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void handleUploadResult(ImageUpload bean) {
                        // Cleared after every photo; mapping the next photo sets it again.
                        uploading = false;
                        if ("OK".equals(bean.getMsg()) && "1".equals(bean.getStatus())) {
                            // A size of 1 and the server's picture name mark the item as uploaded;
                            // submitContract sends only items that have a name.
                            currentItem.size = 1L;
                            currentItem.name = bean.getResult().getPic();
                            adapter.notifyDataSetChanged();
                            // 更新提交按钮状态
                            updateSubmitButton();
                        } else {
                            imageItems.remove(currentItem);
                            // A refused fifth photo had taken the add tile's place: bring it back.
                            if (!hasAddPlaceholder()) imageItems.add(addItem);
                            adapter.notifyDataSetChanged();
                            // uploadIndex is zero-based, so the first picked photo is reported as
                            // number 1.
                            ToastUtil.showShort("第" + (uploadIndex + 1) + "张上传失败");
                            // 更新提交按钮状态
                            updateSubmitButton();
                        }
                    }
                });
    }


    /**
     * 是否有添加提示图片
     */
    public boolean hasAddPlaceholder() {
        // Only the last entry is checked, because every path that adds a tile appends it at the
        // end.
        return imageItems != null && imageItems.size() > 0
                && TextUtils.isEmpty(imageItems.get(imageItems.size() - 1).path);
    }

    /**
     * 获得data数据，去掉末尾添加按钮
     */
    public ArrayList<ImageItem> getImagesWithoutPlaceholder() {
        ArrayList<ImageItem> tempItems = new ArrayList<>();
        tempItems.addAll(imageItems);
        if (hasAddPlaceholder()) {
            // remove with an int argument removes by index, dropping the tile at the last position
            // of the copy.
            tempItems.remove(imageItems.size() - 1);
        }
        return tempItems;
    }


    /**
     * 预览图片
     */
    public void previewImage(int position) {
        Intent intent = new Intent(getActivity(), ImagePreviewDelActivity.class);
        // Positions match imageItems, because the add tile, when present, is last.
        intent.putExtra("extra_image_items", getImagesWithoutPlaceholder());
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        // Request code 101 goes through the host activity; the list the preview screen returns
        // replaces imageItems in onActivityResult.
        getActivity().startActivityForResult(intent, 101);
    }

    /**
     * 删除图片
     */
    private void showDeleteDialog(final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle("提示");
        dialog.setMessage("要删除这张照片吗？");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deleting B from [A,B,C,D,E] leaves four photos and no tile, so a tile is
                // appended to give [A,C,D,E,+].
                imageItems.remove(position);
                // 没有添加提示图片时补上
                if (!hasAddPlaceholder()) imageItems.add(addItem);
                adapter.notifyDataSetChanged();
                // 更新提交按钮状态
                updateSubmitButton();
            }
        });
        dialog.show();
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // do nothing
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // do nothing
    }

    @OnClick({R.id.ll_contract_pre, R.id.bt_submit, R.id.ll_contract_down})
    public void onViewClicked(View view) {
        // Both contract rows call openContract, which fetches the contract links again on every
        // click.
        switch (view.getId()) {
            case R.id.ll_contract_pre:
                openContract(1);
                break;
            case R.id.ll_contract_down:
                openContract(2);
                break;
            case R.id.bt_submit:
                submitContract();
                break;
        }
    }

    /**
     * 提交合同信息
     */
    public void submitContract() {
        if (uploading) {
            ToastUtil.showLong("正在上传图片");
        } else {
            showLoading();
            HashMap<String, Object> map = new HashMap<>();
            map.put("app_token", PrefsStore.getToken());
            // The size includes the add tile, so [A,B,+] (size 3) passes while [A,+] gets the
            // at-least-two message. The loading indicator shown above is hidden again in that
            // case.
            if (imageItems.size() < 3) {
                ToastUtil.showLong("合同页数至少2张");
                hideLoading();
            } else {
                // Keys follow list position, with agreementPic1 for the first entry; entries
                // without a server name, such as the add tile, are skipped.
                for (int i = 0; i < imageItems.size(); i++) {
                    if (!TextUtils.isEmpty(imageItems.get(i).name)) {
                        map.put("agreementPic" + (i + 1), imageItems.get(i).name);
                    }
                }
                ApiFactory.getStoreApi()
                        .submitContractInfo(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindLifecycle())
                        .subscribe(new Observer<ResponseBean<String>>() {
                            @Override
                            public void onNext(ResponseBean<String> bean) {
                                handleSubmitResult(bean);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showLong(e.toString());
                                hideLoading();
                            }

                            public void handleSubmitResult(ResponseBean<String> bean) {
                                hideLoading();
                                if ("1".equals(bean.getStatus())) {
                                    ToastUtil.showLong("提交成功");
                                    // Notifies subscribers on the default EventBus that the
                                    // submission succeeded.
                                    AuditEvent event = new AuditEvent(4);
                                    event.auditItem = AuditFragment.AuditStatus.AuditIng;
                                    EventBus.getDefault().post(event);
                                } else {
                                    ToastUtil.showLong(bean.getMessage());
                                }
                            }
                        });
            }
        }
    }

    /**
     * 获取合同
     */
    public void openContract(final int type) {
        // The links come from the latest response on every click, not from earlier values of the
        // two URL fields.
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_token", PrefsStore.getToken());
        ApiFactory.getStoreApi()
                .getContractInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new Observer<ResponseBean<ContractPre>>() {
                    @Override
                    public void onNext(ResponseBean<ContractPre> bean) {
                        handleContractPreResult(bean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLong(e.toString());
                        hideLoading();
                    }

                    public void handleContractPreResult(ResponseBean<ContractPre> bean) {
                        // Loading is hidden before either branch, so the indicator never stays up
                        // after a response.
                        hideLoading();
                        if ("1".equals(bean.getStatus())) {
                            ContractPre paramer = bean.getParamer();
                            // The download address is the server base plus a path, while the
                            // preview address uses a fixed site base instead.
                            contractDownloadUrl = paramer.getAgreementServer() + paramer.getAgreementDownloadUrl();
                            contractPreviewUrl = "https://www.shop.example/shop_m" + paramer.getAgreementPreviewUrl();
                            // 预览或下载合同
                            try {
                                if (type == 1) {
                                    UrlRouter.openLink(contractPreviewUrl, getActivity());
                                } else {
                                    // Other apps handle the download address through ACTION_VIEW.
                                    // If none can, startActivity throws, and the catch below
                                    // swallows it so the screen keeps running.
                                    Uri uri = Uri.parse(contractDownloadUrl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.toString();
                            }
                        } else {
                            ToastUtil.showLong(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * A size above 1 means at least one photo besides the tile, or five photos with no tile. [+]
     * grays the button and makes it unclickable, while [A,+] enables it even though submitContract
     * will still ask for two pages.
     */
    public void updateSubmitButton() {
        if (imageItems.size() > 1) {
            mBtSubmit.setClickable(true);
            mBtSubmit.setBackgroundResource(R.drawable.btn_audit_bg_blue);
        } else {
            mBtSubmit.setClickable(false);
            mBtSubmit.setBackgroundResource(R.drawable.btn_audit_bg_gray);
        }
    }
}
