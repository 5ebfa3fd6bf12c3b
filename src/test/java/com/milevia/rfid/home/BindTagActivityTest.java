/*
 * Drives the bind-tag screen against a restarted shop server, with admin signed in and TagField
 * empty. The test looks up a product and checks its position. It then checks the not-found and
 * empty-code toasts, and checks that binding with an empty code only warns. Next it binds the one
 * tag in the field to P1004 and finds that product again by the tag's EPC. Finally, with the LED
 * box checked, it binds a new tag to P1003 and finds the product by that tag's TID.
 */
package com.milevia.rfid.home;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.milevia.rfid.R;
import com.milevia.rfid.Shop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import device.uhf.TagField;

@RunWith(RobolectricTestRunner.class)
public class BindTagActivityTest {
    private ActivityController<BindTagActivity> controller;
    private BindTagActivity activity;

    @Before
    public void setUp() throws Exception {
        // Restarting reloads the seed data, so bindings from an earlier test do not carry over;
        // signIn then stores the session and user_id the screen sends.
        Shop.restart();
        Shop.signIn(RuntimeEnvironment.getApplication());
        ShadowBuild.setManufacturer("CHAINWAY");
        TagField.clear();
        controller = Robolectric.buildActivity(BindTagActivity.class).setup();
        activity = controller.get();
    }

    // 离开界面：关闭解码器（进程内单例），下一个界面重新打开它
    @After
    public void tearDown() {
        controller.destroy();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Types a code, presses search, and idles the main looper until the name label shows the
     * expected product.
     */
    private void search(String code, String expectedName) {
        ((EditText) activity.findViewById(R.id.code)).setText(code);
        activity.findViewById(R.id.searchstock).performClick();
        Shop.await(() -> text(R.id.name).equals(expectedName));
    }

    @Test
    public void looksUpAProductAndBindsTheTagInTheField() throws Exception {
        search("P1001", "足金福字吊坠");
        assertEquals("A1层/一号柜/一楼/总店", text(R.id.position));

        ((EditText) activity.findViewById(R.id.code)).setText("P9999");
        activity.findViewById(R.id.searchstock).performClick();
        // The 未找到产品 toast comes from a server answer and is awaited, while the empty-code toast
        // appears at once and is checked directly.
        Shop.await(() -> "未找到产品".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.code)).setText("");
        activity.findViewById(R.id.searchstock).performClick();
        assertEquals("请输入条码", ShadowToast.getTextOfLatestToast());

        // 空条码：提示且不提交；按钮留在“停止绑定”，再按一次复原
        activity.findViewById(R.id.bind_tag).performClick();
        assertEquals("请输入产品条码", ShadowToast.getTextOfLatestToast());
        // Waits and idles the looper so that any late answer would replace the toast; the toast
        // staying the same shows nothing was submitted.
        Thread.sleep(300);
        Shop.await(() -> true);
        assertEquals("请输入产品条码", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.bind_tag).performClick();

        // The field holds only this tag, so it is the one the bind picks up.
        TagField.add(new TagField.Tag("E28011700000020A1B2C3D44", "E2003412013AFF0012345678"));
        ((EditText) activity.findViewById(R.id.code)).setText("P1004");
        activity.findViewById(R.id.bind_tag).performClick();
        Shop.await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful bind the button label is back to 绑定标签.
        assertEquals("绑定标签", text(R.id.bind_tag));
        // Searching by the bound tag's EPC must now return P1004's product.
        search("E28011700000020A1B2C3D44", "铂金耳钉");

        // LED 模式绑定标签的 TID
        TagField.clear();
        // The field is cleared first, so the LED bind can only see this new tag.
        TagField.add(new TagField.Tag("E28011700000020A1B2C3D55", "E2003412013AFF0087654321"));
        ((CheckBox) activity.findViewById(R.id.if_led)).setChecked(true);
        ((EditText) activity.findViewById(R.id.code)).setText("P1003");
        activity.findViewById(R.id.bind_tag).performClick();
        // The button label returning to 绑定标签 marks the end of the LED bind; the search then uses
        // the TID, not the EPC.
        Shop.await(() -> text(R.id.bind_tag).equals("绑定标签"));
        search("E2003412013AFF0087654321", "18K金红宝石项链");
    }
}
