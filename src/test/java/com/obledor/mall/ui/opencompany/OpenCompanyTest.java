package com.obledor.mall.ui.opencompany;

import static com.obledor.mall.ui.openself.StoreSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.obledor.mall.R;
import com.obledor.mall.entity.StoreApplyInfo;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.stub.Endpoints;
import com.obledor.mall.stub.StoreEndpoints;
import com.obledor.mall.ui.login.LoginActivity;
import com.obledor.mall.ui.main.MainActivity;
import com.obledor.mall.ui.openself.MaterialSubFragment;
import com.obledor.mall.ui.openself.OpenSelfActivity;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.widget.StepsViewIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OpenCompanyTest {

    @Test
    public void storeEntryAsksForALoginThenShowsTheNoticeAndShopTypeOpensEitherForm() {
        MainActivity main = AppRunner.launch(MainActivity.class);
        assertEquals(LoginActivity.class.getName(), storeEntry(main).getComponent().getClassName());
        login();
        assertTrue(storeEntry(main).getStringExtra("ExtraWebPath").endsWith("/m/storeApplyNotice"));

        Activity shopType = AppRunner.launch(ShopTypeActivity.class);
        click(shopType.findViewById(R.id.iv_self));
        assertTrue(AppRunner.next(shopType) instanceof OpenSelfActivity);
        assertTrue(shopType.isFinishing());
        shopType = AppRunner.launch(ShopTypeActivity.class);
        click(shopType.findViewById(R.id.iv_company));
        assertTrue(AppRunner.next(shopType) instanceof OpenCompanyActivity);
    }

    /** Taps the add tile (the last one) and picks these files; waits until each is uploaded. */
    private static void addPhotos(Activity activity, ContractFragment contract, String... paths) {
        RecyclerView grid = (RecyclerView) contract.getView().findViewById(R.id.rv_photo);
        AppRunner.settle(100);
        click(grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView);
        pick(activity, paths);
        assertTrue(AppRunner.waitFor(() -> {
            for (ImageItem item : contract.getImagesWithoutPlaceholder()) if (item.size != 1L) return false;
            return true;
        }));
        AppRunner.settle(100);
    }

    @Test
    public void companyStoreGoesThroughPreAuditAndContractToTheFinalAudit() throws Exception {
        String mobile = login();
        Activity shopType = AppRunner.launch(ShopTypeActivity.class);
        click(shopType.findViewById(R.id.iv_company));
        OpenCompanyActivity open = (OpenCompanyActivity) AppRunner.next(shopType);
        View form = step(open, MaterialSubFragment.class).getView();
        assertEquals("提交审核", text(form, R.id.bt_sub_examine));
        fillForm(open, form);
        type(form, R.id.store_detailed_area_text, "东华门大街8号");
        click(form, R.id.bt_sub_examine);
        assertEquals("资质审核中", text(step(open, AuditFragment.class).getView(), R.id.tv_audit_status));
        Map<String, Object> apply = Endpoints.get().signUp(mobile, null).storeApply;
        assertEquals(1, apply.get("type"));
        assertEquals(-1, apply.get("storeStatus"));

        StoreEndpoints.audit(mobile, 2, "");
        OpenCompanyActivity again = (OpenCompanyActivity) AppRunner.launch(storeEntry(AppRunner.launch(MainActivity.class)));
        ContractFragment contract = step(again, ContractFragment.class);
        click(contract.getView(), R.id.ll_contract_pre);
        assertTrue(AppRunner.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null));
        assertTrue(shadowOf(again).getNextStartedActivity().getStringExtra("ExtraWebPath")
                .startsWith("https://www.shop.example/shop_m/agreement?no="));

        addPhotos(again, contract, picture("page1"), picture("page2"));
        assertEquals(2, contract.getImagesWithoutPlaceholder().size());
        RecyclerView grid = (RecyclerView) contract.getView().findViewById(R.id.rv_photo);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        Intent preview = shadowOf(again).getNextStartedActivity();
        ArrayList<ImageItem> kept = new ArrayList<>(contract.getImagesWithoutPlaceholder().subList(1, 2));
        shadowOf(again).receiveResult(preview, 1005, new Intent().putExtra("extra_image_items", kept));
        AppRunner.settle(100);
        click(contract.getView(), R.id.bt_submit);
        assertTrue(toast("合同页数至少2张"));

        addPhotos(again, contract, picture("page3"));
        click(contract.getView(), R.id.bt_submit);
        assertTrue(toast("提交成功"));
        assertEquals("资质审核中", text(step(again, AuditFragment.class).getView(), R.id.tv_audit_status));
        assertEquals(3, Endpoints.get().signUp(mobile, null).storeApply.get("storeStatus"));
    }

    /** The company screen as the store entry opens it for an application in this status. */
    private static OpenCompanyActivity openAt(int storeStatus, String note) {
        StoreApplyInfo info = new Gson().fromJson("{storeApplyInfoDto:{isExist:1,type:1,storeStatus:" + storeStatus
                + ",storeAudit:'" + note + "'}}", StoreApplyInfo.class);
        return (OpenCompanyActivity) AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), OpenCompanyActivity.class)
                .putExtra("StoreApplyInfo", info));
    }

    @Test
    public void contractTakesAtMostFivePhotosAndDropsOnesTheServerRefuses() throws Exception {
        login();
        OpenCompanyActivity open = openAt(2, "");
        ContractFragment contract = step(open, ContractFragment.class);
        addPhotos(open, contract, picture("p1"), picture("p2"), picture("p3"), picture("p4"), picture("p5"));
        assertEquals(5, ImagePicker.getInstance().getSelectLimit());
        assertEquals(5, contract.getImagesWithoutPlaceholder().size());
        assertFalse(contract.hasAddPlaceholder());

        RecyclerView grid = (RecyclerView) contract.getView().findViewById(R.id.rv_photo);
        click(grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rl_delete));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(4, contract.getImagesWithoutPlaceholder().size());
        assertTrue(contract.hasAddPlaceholder());

        Endpoints.get().dropToken(PrefsStore.getToken());
        addPhotos(open, contract, picture("p6"));
        assertEquals(1, ImagePicker.getInstance().getSelectLimit());
        assertTrue(toast("第1张上传失败"));
        assertEquals(4, contract.getImagesWithoutPlaceholder().size());
        assertTrue(contract.hasAddPlaceholder());

        // an upload that fails on the way is told too, and the next photo still goes up
        login();
        AppRunner.server().route("/shop_m/saveAttachment", r -> {
            throw new IllegalStateException("storage down");
        });
        try {
            addPhotos(open, contract, picture("p7"));
        } finally {
            StoreEndpoints.register(AppRunner.server(), Endpoints.get());
        }
        assertTrue(toast("第1张上传失败"));
        assertEquals(4, contract.getImagesWithoutPlaceholder().size());
    }

    @Test
    public void aRecreatedStoreScreenShowsOneStep() {
        login();
        StoreApplyInfo info = new Gson().fromJson("{storeApplyInfoDto:{isExist:1,storeStatus:-1}}", StoreApplyInfo.class);
        for (Class<? extends FragmentActivity> screen : Arrays.asList(OpenCompanyActivity.class, OpenSelfActivity.class)) {
            FragmentActivity activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("StoreApplyInfo", info)).setup().recreate().get();
            AppRunner.settle(200);
            int shown = 0;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f != null && f.getId() == R.id.container && !f.isHidden()) shown++;
            }
            assertEquals(screen.getName(), 1, shown);
            assertEquals("资质审核中", text(step(activity, AuditFragment.class).getView(), R.id.tv_audit_status));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void auditStepsFollowTheServersStoreStatus() {
        login();
        Object[][] statuses = {{-1, "资质审核中"}, {3, "资质审核中"}, {1, "审核通过"}, {-2, "审核被拒绝"}, {0, "店铺已关闭"}, {-3, "店铺已关闭"}};
        OpenCompanyActivity open = null;
        for (Object[] status : statuses) {
            open = openAt((Integer) status[0], "");
            assertEquals(status[1], text(step(open, AuditFragment.class).getView(), R.id.tv_audit_status));
        }
        // A done step shows the whole ok icon in its circle.
        StepsViewIndicator steps = (StepsViewIndicator) open.findViewById(R.id.step_view);
        Bitmap shot = Bitmap.createBitmap(steps.getWidth(), steps.getHeight(), Bitmap.Config.ARGB_8888);
        steps.draw(new Canvas(shot));
        Bitmap icon = BitmapFactory.decodeResource(open.getResources(), R.drawable.ic_pass_ok);
        assertEquals(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2),
                shot.getPixel(steps.getThumbContainerXPosition().get(0).intValue(), (int) (0.4f * steps.getHeight())));
        // A failed pre-audit goes back to the form, a failed final audit back to the contract.
        OpenCompanyActivity preFailed = openAt(5, "营业执照不清晰");
        View audit = step(preFailed, AuditFragment.class).getView();
        assertEquals("营业执照不清晰", text(audit, R.id.tv_audit_idea));
        click(audit, R.id.bt_audit);
        step(preFailed, MaterialSubFragment.class);
        OpenCompanyActivity finalFailed = openAt(4, "合同未盖章");
        click(step(finalFailed, AuditFragment.class).getView(), R.id.bt_audit);
        step(finalFailed, ContractFragment.class);
        assertEquals("合同未盖章  !", text(finalFailed.getWindow().getDecorView(), R.id.error_info_text));
    }
}
