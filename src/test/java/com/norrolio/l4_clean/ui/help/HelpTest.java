/*
 * Checks the help entry on the main screen and the bad-parking report screen. help opens
 * MainActivity, signed in or not, taps help and returns the fragment with the given tag. Signed-in
 * users get "dialog", and signed-out users get the three-page "pageDialog". The report tests
 * supply a scanned code, a picture chosen through the image selector and text, then read what the
 * stub server received as feedback.
 */
package com.norrolio.l4_clean.ui.help;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.norrolio.arad.utils.ImageUtil;
import com.norrolio.l4_clean.AppTestBase;
import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.ui.main.MainActivity;
import com.norrolio.l4_clean.ui.unlock.ScanUnlockActivity;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

/** Help from the main screen and the bad-parking report. */
public class HelpTest extends AppTestBase {

    private Fragment help(boolean signedIn, String tag) {
        if (signedIn) login("13800000006", 3, true, "5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_help).performClick();
        settle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void signedInHelpOpensReport() {
        Fragment dialog = help(true, "dialog");
        dialog.getView().findViewById(R.id.tv_help_warning).performClick();
        assertEquals(HelpWarningActivity.class.getName(),
                shadowOf(dialog.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutHelpPagesClose() {
        Fragment dialog = help(false, "pageDialog");
        ViewPager pager = dialog.getView().findViewById(R.id.vp_help);
        assertEquals(3, pager.getAdapter().getCount());
        // The close icon removes the pager dialog from its activity once the main looper settles.
        dialog.getView().findViewById(R.id.iv_dialog_help_view_page).performClick();
        settle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void reportSendsCodePictureAndText() throws Exception {
        // An 8×8 PNG in the selector's picture folder under external storage gives the picker one
        // image to list.
        File png = new File(Environment.getExternalStorageDirectory(), "ImageSelector/Pictures/p.png");
        png.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        HelpWarningActivity a = Robolectric.buildActivity(HelpWarningActivity.class).setup().get();
        a.etHelpAddQuestion.setText("车停在盲道上");
        // Six characters typed out of 150 leaves 144.
        assertEquals("还可以输入144个字", a.tvHelpLimit.getText().toString());
        a.llHelpScanQR.performClick();
        IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ScanUnlockActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan screen is opened with extra key 3 and request code 3, whereas the main screen's
        // scan uses key 0.
        assertEquals("3 3", scan.intent.getIntExtra("key", 0) + " " + scan.requestCode);
        // Result code 33 with the extra "code" carries the scanned value back into tvHelpImeiCode.
        shadowOf(a).receiveResult(scan.intent, 33, new Intent().putExtra("code", "000001"));
        assertEquals("000001", a.tvHelpImeiCode.getText().toString());
        settle();
        a.ivHelpUpload.performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(ImageSelectorActivity.class, pick.intent).setup().get();
        // The picker's first thumbnail sits two levels inside the content view's first child.
        // Clicking it selects the PNG and sets the picker's result, which is passed back
        // unchanged.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) scroll.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(a).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Glide loads the preview off the main thread; a GlideDrawable shows that it has arrived.
        await(() -> a.ivHelpUpload.getDrawable() instanceof GlideDrawable);
        settle();
        a.btnHelp.performClick();
        await(a::isFinishing);
        assertEquals("提交成功", toast());
        Map<String, String> f = server.feedback().get(0);
        assertEquals("000001 3 车停在盲道上", f.get("imei") + " " + f.get("type") + " " + f.get("content"));
        // The picture is sent as a PNG data URI holding the base64 that ImageUtil.compressImage
        // gives for the same file.
        assertEquals("data:image/png;base64," + ImageUtil.compressImage(png.getPath()), f.get("pic"));
    }

    @Test
    public void reportBranches() {
        HelpWarningActivity a = Robolectric.buildActivity(HelpWarningActivity.class).setup().get();
        a.etHelpAddQuestion.setText(new String(new char[160]).replace('\0', 'x'));
        // 160 characters give a remaining count of 0, not a negative number.
        assertEquals("还可以输入0个字", a.tvHelpLimit.getText().toString());
        a.etHelpAddQuestion.setText("");
        // An empty field shows the 150-character limit instead of a remaining count.
        assertEquals("最多可输入150字", a.tvHelpLimit.getText().toString());
        a.llHelpScanQR.performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancelled scan leaves the placeholder text in place.
        assertEquals("扫描二维码或手动输入编码", a.tvHelpImeiCode.getText().toString());
        settle();
        a.btnHelp.performClick();
        // Submitting with no description stops at a toast and keeps the screen open.
        await(() -> "请填写问题描述".equals(toast()));
        assertFalse(a.isFinishing());
        a.etHelpAddQuestion.setText("乱停");
        settle();
        a.btnHelp.performClick();
        await(a::isFinishing);
        Map<String, String> f = server.feedback().get(0);
        // With no scan and no picture, imei and pic are absent from the server's map, so the
        // concatenation prints them as null.
        assertEquals("null null 乱停", f.get("imei") + " " + f.get("pic") + " " + f.get("content"));
    }
}
