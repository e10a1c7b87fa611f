package com.elbelia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.stub.StubServer;
import com.elbelia.testing.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About us (version, documents, update check) and the FAQ. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Harness.backend();
    }

    @Test
    public void aboutUsOffersTheNewerVersionAndDownloadsIt() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version_code)).getText().toString());
        about.findViewById(R.id.ll_jcgx).performClick();
        Harness.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("新增附近职位地图"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.until(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        File apk = new File(about.getCacheDir(), "versionchecklib/CjolAndroid.apk");
        assertEquals("CjolAndroid 2", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void aboutUsSaysWhenTheVersionIsTheNewest() {
        server.store.seed("release").addProperty("version", "1");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.ll_jcgx).performClick();
        Harness.until(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aboutUsOpensTheAgreementAndThePrivacyPolicy() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.ll_user_protocal).performClick();
        Intent agreement = shadowOf(about).getNextStartedActivity();
        about.findViewById(R.id.ll_private_policy).performClick();
        Intent policy = shadowOf(about).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(1, agreement.getIntExtra("type", 0));
        assertEquals(2, policy.getIntExtra("type", 0));
    }

    @Test
    public void helpListsTheQuestionsAndAnswers() {
        LoginHelpActivity help = Robolectric.buildActivity(LoginHelpActivity.class).setup().get();
        final ListView list = (ListView) help.findViewById(R.id.lv_login_help_list);
        Harness.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertEquals(1 + 4, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("Q:忘记密码怎么办？", ((TextView) row.findViewById(R.id.tv_help_title)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_help_question)).getText().toString().startsWith("在登录页点击"));
    }
}
