package com.elbelia.module.share;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.module.talentPolicy.activity.TalentPolicyDetailsActivity;
import com.elbelia.testing.Harness;
import com.elbelia.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a page to WeChat through the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static void share(TalentPolicyDetailsActivity details) throws InterruptedException {
        Thread.sleep(650);
        details.findViewById(R.id.ll_ac_base_toolbar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wxpy).performClick();
    }

    @Test
    public void pageIsSharedToWeChatFriends() throws Exception {
        Harness.backend();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TalentPolicyDetailsActivity.class)
                .putExtra("base_url_detailid", 201);
        TalentPolicyDetailsActivity details = Robolectric.buildActivity(TalentPolicyDetailsActivity.class, start).setup().get();
        Harness.until(() -> ((TextView) details.findViewById(R.id.tv_policy_details_contents)).length() > 0);
        share(details);
        assertEquals("请先安装微信客户端！", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        share(details);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
