/*
 * Drives the open-a-store screens for Robolectric tests. login() creates an account on the stub
 * server, saves its token and grants permissions, and storeEntry() then posts the home-page event
 * and catches the screen it starts. The other helpers find, type into and tap views, answer the
 * image picker with generated PNG files, and work the option, address and licence-date dialogs.
 * fillForm() builds on uploadTile(), pick(), picture(), chooseOption() and chooseAddress(), so
 * each tap that opens a picker or dialog must come before the helper that answers it. The only
 * shared state is the mobile counter.
 */
package com.obledor.mall.ui.openself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.obledor.mall.R;
import com.obledor.mall.event.CountEvent;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.stub.Endpoints;
import com.obledor.mall.ui.main.MainActivity;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.widget.UploadPhotoView.UpLoadPhotoView;
import com.yiguo.adressselectorlib.AddressSelector;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/** What a person does on the open-a-store screens. */
public class StoreSteps {
    /**
     * Seeded from nanoTime modulo 50000000, so it starts below 50000000 and every login() takes
     * the next value; for example, seed 1234567 makes the first mobile 13701234568.
     */
    private static final AtomicLong MOBILES = new AtomicLong(System.nanoTime() % 50000000L);

    /** Signs up a fresh account, logs it in and grants what the store screens ask for; returns its mobile. */
    public static String login() {
        AppRunner.server();
        // %08d pads the counter to eight digits, so with the "137" prefix the mobile has eleven
        // digits.
        String mobile = "137" + String.format("%08d", MOBILES.incrementAndGet());
        Endpoints e = Endpoints.get();
        // signUp uses a fixed password, and the token issued for that account is stored through
        // PrefsStore before any store screen is opened.
        PrefsStore.saveToken(e.issueToken(e.signUp(mobile, "abc12345")));
        // Granting on the shadow application makes permission checks pass, so no permission dialog
        // interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        return mobile;
    }

    /** The store entry of the home page (CountEvent 7) on a running MainActivity; returns what it opened. */
    public static Intent storeEntry(MainActivity main) {
        // Empties the queue of started activities, so the one read below can only come from the
        // event posted next.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        EventBus.getDefault().post(new CountEvent(7));
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it saw, because a lambda cannot
        // assign a local variable; assertTrue fails the test if waitFor gives up.
        assertTrue(AppRunner.waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));
        return started[0];
    }

    public static void click(View view) {
        AppRunner.click(view);
    }

    /**
     * findViewById returns null for an id that is not under root, and that null is passed on to
     * AppRunner.click.
     */
    public static void click(View root, int id) {
        click(root.findViewById(id));
    }

    /**
     * The cast to TextView accepts EditText fields as well as plain labels.
     */
    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The step now shown in the activity's container. */
    public static Fragment shown(FragmentActivity activity) {
        // Settles first so that a step committed just before the call is found.
        AppRunner.settle(100);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The fragment list can hold null entries, so they are skipped; hidden earlier steps
            // in the same container fail isVisible(). The method returns null when no step is
            // showing.
            if (f != null && f.getId() == R.id.container && f.isVisible()) return f;
        }
        return null;
    }

    /** Waits until the shown step is of the type, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T step(FragmentActivity activity, Class<T> type) {
        assertTrue(AppRunner.waitFor(() -> type.isInstance(shown(activity))));
        // shown() is called again rather than reusing the lambda's result, so this is a fresh
        // lookup after another settle.
        return (T) shown(activity);
    }

    /** Waits for the toast (the app's background calls answering), then forgets the toasts. */
    public static boolean toast(String text) {
        // Returns the result instead of asserting it. The reset stops a later toast() call for the
        // same text from matching this toast.
        boolean shown = AppRunner.waitFor(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
        return shown;
    }

    /** A small PNG in the app's cache folder, as the picker would hand it over. */
    public static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        // Colours one pixel from the name's hash, masked to 24 bits, so different names usually
        // give different file contents; the same name overwrites the same file.
        image.setRGB(1, 1, name.hashCode() & 0xFFFFFF);
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    /** The picker (ImageGridActivity) that the activity opened last, answering with these files. */
    public static void pick(Activity activity, String... paths) {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity returns null if nothing was started, and then this line throws
        // before the class name is compared.
        assertTrue(picker.getComponent().getClassName().equals(ImageGridActivity.class.getName()));
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : paths) {
            ImageItem item = new ImageItem();
            item.path = path;
            item.name = new File(path).getName();
            items.add(item);
        }
        // 1004 is passed as the result code, and the items travel as a serializable list under
        // "extra_result_items"; each item's name is the file name taken from its path.
        shadowOf(activity).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
    }

    /** Taps a photo tile, picks the file and waits for its upload to end. */
    public static UpLoadPhotoView uploadTile(Activity activity, View form, int tileId, String path) {
        UpLoadPhotoView tile = (UpLoadPhotoView) form.findViewById(tileId);
        // Tapping the tile's fl_container is what starts the picker that pick() answers.
        click(tile.findViewById(R.id.fl_container));
        pick(activity, path);
        // Waits on the tile's own controller, so the next tile is not tapped while this upload is
        // still running.
        assertTrue(AppRunner.waitFor(() -> !tile.getController().isUploading()));
        AppRunner.settle(100);
        return tile;
    }

    /** Fills every field the form asks for (licence without end date), with photos, ranges and region. */
    public static void fillForm(Activity activity, View form) throws Exception {
        type(form, R.id.contact_name_eidt, "王小明");
        type(form, R.id.contact_phone_eidt, "13800001111");
        type(form, R.id.license_name_eidt, "王记小吃店");
        type(form, R.id.license_name_num_eidt, "91110101MA01");
        type(form, R.id.store_name_edidt, "王记小吃");
        uploadTile(activity, form, R.id.business_license_img, picture("licence"));
        uploadTile(activity, form, R.id.store_photo_img_one, picture("front"));
        click(form, R.id.operate_range_one);
        chooseOption("餐饮美食");
        click(form, R.id.operate_range_two);
        chooseOption("超市便利");
        click(form, R.id.area_text);
        Dialog regions = dialog();
        // Four levels are chosen in order (province, city, district, street), and "北京市" appears
        // twice because it serves as both province and city; each choice waits for its level to
        // load.
        for (String name : new String[]{"北京市", "北京市", "东城区", "东华门街道"}) chooseAddress(regions, name);
        // The area text joins the chosen names with no separator.
        assertEquals("北京市北京市东城区东华门街道", text(form, R.id.area_text));
    }

    /** The picker dialog now showing (not the loading dialog). */
    public static Dialog dialog() {
        assertTrue(AppRunner.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The loading dialog is told apart by its loading text view, so a dialog without that
            // view counts as the picker.
            return d != null && d.isShowing() && d.findViewById(R.id.id_tv_loading_dialog_text) == null;
        }));
        return ShadowDialog.getLatestDialog();
    }

    /** The first view under root of the type (and, for a TextView, with that text). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // Searches depth-first in pre-order. When text is given the node is cast to TextView, so
        // type must be a TextView kind; Buttons match too. Returns null when nothing matches.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Chooses the named entry on the options wheel and confirms. */
    public static void chooseOption(String name) {
        View root = dialog().getWindow().getDecorView();
        NumberPicker wheel = find(root, NumberPicker.class, null);
        // The wheel is set to the position of the name among its displayed values; the view whose
        // text is "确定" is then tapped to confirm.
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(name));
        click(find(root, TextView.class, "确定"));
    }

    /** Picks the named entry of the address selector's current level; waits for the next level to load. */
    public static void chooseAddress(Dialog picker, String name) {
        // Takes the first ListView inside the first AddressSelector, which shows the level
        // currently being chosen.
        ListView shown = find(find(picker.getWindow().getDecorView(), AddressSelector.class, null), ListView.class, null);
        // The wait result is not asserted; an empty list simply falls through to the
        // AssertionError below.
        AppRunner.waitFor(() -> shown.getAdapter() != null && shown.getAdapter().getCount() > 0);
        for (int i = 0; i < shown.getAdapter().getCount(); i++) {
            if (name.equals(shown.getAdapter().getItem(i))) {
                // Clicks by position with a null view, using the position as the id as well.
                shown.performItemClick(null, i, i);
                AppRunner.settle(300);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    /** In the licence-term picker: turns the wheels to the date, then focuses the field, which takes it. */
    public static void termDate(Dialog picker, int fieldId, Calendar date) {
        View root = picker.getWindow().getDecorView();
        NumberPicker[] wheels = new NumberPicker[3];
        // The one-element counter array is shared across the recursion, so the first three wheels
        // found in pre-order fill year, month and day.
        collectWheels(root, wheels, new int[1]);
        wheels[0].setValue(date.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, so March (2) sets the month wheel to 3.
        wheels[1].setValue(date.get(Calendar.MONTH) + 1);
        wheels[2].setValue(date.get(Calendar.DAY_OF_MONTH));
        EditText field = root.findViewById(fieldId);
        field.requestFocus();
        AppRunner.settle(100);
    }

    private static void collectWheels(View view, NumberPicker[] wheels, int[] n) {
        if (view instanceof NumberPicker) {
            // Recursion stops at a NumberPicker without entering its children, and any wheels
            // after the third are ignored.
            if (n[0] < 3) wheels[n[0]++] = (NumberPicker) view;
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectWheels(((ViewGroup) view).getChildAt(i), wheels, n);
        }
    }

    /**
     * Keeps the current time of day. add() rolls over month ends: from January 30, day(3) gives
     * February 2 in a non-leap year, and negative values go into the past.
     */
    public static Calendar day(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return c;
    }
}
