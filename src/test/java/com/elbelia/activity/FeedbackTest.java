package com.elbelia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.stub.StubServer;
import com.elbelia.testing.Harness;

import org.junit.Before;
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

/** Reporting a job, and suggestions. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Harness.backend();
    }

    private JuBaoActivity report(boolean shield) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JuBaoActivity.class)
                .putExtra("company_name", "示例科技").putExtra("position_name", "Java工程师")
                .putExtra("jobseekerid", "1001").putExtra("CompanyID", "2001");
        JuBaoActivity jubao = Robolectric.buildActivity(JuBaoActivity.class, intent).setup().get();
        if (!shield) {
            jubao.findViewById(R.id.img_jubao_pb).performClick();
        }
        ((EditText) jubao.findViewById(R.id.edt_jubao_zhuti)).setText("虚假职位");
        ((EditText) jubao.findViewById(R.id.edt_jubao_content)).setText("要求先交培训费");
        jubao.findViewById(R.id.tv_jubao_tijiao).performClick();
        return jubao;
    }

    @Test
    public void reportIsSentAsFeedbackAndShieldsTheCompany() {
        Harness.signIn("1001");
        JuBaoActivity jubao = report(true);
        Harness.until(jubao::isFinishing);
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1001------示例科技/Java工程师------虚假职位------要求先交培训费",
                server.store.table("feedback").get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("示例科技", server.store.account("1001").data.getAsJsonObject("resume")
                .getAsJsonArray("BlockedCompanies").get(0).getAsJsonObject().get("CompanyName").getAsString());
    }

    @Test
    public void reportNeedsLogin() {
        JuBaoActivity jubao = report(false);
        assertEquals(LoginActivity.class.getName(), shadowOf(jubao).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.store.table("feedback").size());
    }

    @Test
    public void expiredSessionLogsOutAndOffersLogin() {
        Harness.signIn("1001");
        server.store.account("1001").uguid = null;
        JuBaoActivity jubao = report(false);
        Harness.until(() -> CjolApplication.instance.userPrefs.getString("jobseekerid", "").isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.negativeButton).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(jubao).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!jubao.isFinishing());
    }

    @Test
    public void suggestionNeedsAValidEmailAndIsSent() throws Exception {
        Harness.signIn("1001");
        SuggestionActivity suggestion = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        EditText text = (EditText) suggestion.findViewById(R.id.edt_suggestion);
        ((EditText) suggestion.findViewById(R.id.su_edt_email)).setText("not-an-email");
        text.setText("希望增加夜间模式");
        suggestion.findViewById(R.id.btn_tiaojiao).performClick();
        assertEquals("请输入正确的邮箱！", ShadowToast.getTextOfLatestToast());
        Thread.sleep(650);
        ((EditText) suggestion.findViewById(R.id.su_edt_email)).setText("user@example.com");
        suggestion.findViewById(R.id.btn_tiaojiao).performClick();
        Harness.until(() -> "反馈成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text.getText().toString());
        assertTrue(server.store.table("feedback").get(0).getAsJsonObject().get("content").getAsString()
                .startsWith("希望增加夜间模式---（手机型号："));
    }
}
