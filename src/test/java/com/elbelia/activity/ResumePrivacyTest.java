package com.elbelia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.elbelia.R;
import com.elbelia.activity.myresume.EntrustSendActivity;
import com.elbelia.stub.StubServer;
import com.elbelia.testing.Harness;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.elbelia.testing.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resume privacy: public or hidden, shielded companies and keywords, and entrusted sending. */
@RunWith(RobolectricTestRunner.class)
public class ResumePrivacyTest {
    private StubServer server;
    private JsonObject resume;

    @Before
    public void setUp() {
        server = Harness.backend();
        resume = Harness.signIn("1001").data.getAsJsonObject("resume");
    }

    private ResumePublicityActivityNew publicity() {
        final ResumePublicityActivityNew activity = Robolectric.buildActivity(ResumePublicityActivityNew.class).setup().get();
        Harness.until(() -> text(activity, R.id.resume_public_is_open_tv).length() > 0);
        return activity;
    }

    @Test
    public void theResumeIsHiddenAfterTheWarningAndOpenedAgain() {
        resume.addProperty("IsDelegate", 1);
        final ResumePublicityActivityNew activity = publicity();
        assertEquals("简历已公开", text(activity, R.id.resume_public_is_open_tv));
        activity.findViewById(R.id.img_is_shield).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Harness.until(() -> "简历已隐藏".equals(text(activity, R.id.resume_public_is_open_tv)));
        assertEquals(1, resume.get("PrivacyOption").getAsInt());
        assertEquals(0, resume.get("IsDelegate").getAsInt());
        activity.findViewById(R.id.img_is_shield).performClick();
        Harness.until(() -> "简历已公开".equals(text(activity, R.id.resume_public_is_open_tv)));
        assertEquals(0, resume.get("PrivacyOption").getAsInt());
    }

    @Test
    public void aKeywordIsShieldedListedAndDeleted() {
        final ResumePublicityActivityNew activity = publicity();
        activity.findViewById(R.id.ll_to_add_name_pb).performClick();
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("cut_add", add.getStringExtra("add_shield_flag"));
        AddShieldActivity shield = Robolectric.buildActivity(AddShieldActivity.class, add).setup().get();
        shield.findViewById(R.id.shield_save_tv_a).performClick();
        assertEquals("请先输入关键字！", ShadowToast.getTextOfLatestToast());
        ((EditText) shield.findViewById(R.id.edt_add_shield)).setText("外包");
        shield.findViewById(R.id.shield_save_tv_a).performClick();
        Harness.until(shield::isFinishing);
        assertEquals(1, shadowOf(shield).getResultCode());
        shadowOf(activity).receiveResult(add, 1, null);
        final ListView keys = (ListView) activity.findViewById(R.id.com_key_shield_list_lv);
        Harness.until(() -> keys.getCount() == 1);
        assertEquals("1", text(activity, R.id.tv_key_num_shield));
        keys.getAdapter().getView(0, null, keys).findViewById(R.id.key_shield_del_img).performClick();
        Harness.until(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, keys.getCount());
        assertEquals(0, resume.getAsJsonArray("BlockedKeys").size());
    }

    /** The company shield editor, with one company on the backend to suggest. */
    private AddShieldActivity companyShield() {
        JsonObject company = new JsonObject();
        company.addProperty("CompanyID", 301);
        company.addProperty("CompanyName", "深圳测试科技有限公司");
        server.store.table("companies").add(company);
        return Robolectric.buildActivity(AddShieldActivity.class,
                new Intent().putExtra("add_shield_flag", "com_add")).setup().get();
    }

    /** Saves the editor and checks that the resume shields that company by its id and name. */
    private void savedAsShielded(AddShieldActivity shield) {
        shield.findViewById(R.id.shield_save_tv_a).performClick();
        Harness.until(shield::isFinishing);
        JsonObject shielded = resume.getAsJsonArray("BlockedCompanies").get(0).getAsJsonObject();
        assertEquals("301 深圳测试科技有限公司", shielded.get("CompanyID").getAsString() + " " + shielded.get("CompanyName").getAsString());
    }

    @Test
    public void aSuggestedCompanyIsShielded() {
        AddShieldActivity shield = companyShield();
        ((EditText) shield.findViewById(R.id.edt_add_shield)).setText("测试");
        final ListView names = (ListView) shield.findViewById(R.id.add_shield_lv);
        Harness.until(() -> names.getCount() == 1);
        names.performItemClick(null, 0, 0);
        assertEquals("深圳测试科技有限公司", text(shield, R.id.edt_add_shield));
        savedAsShielded(shield);
        ResumePublicityActivityNew activity = publicity();
        final ListView companies = (ListView) activity.findViewById(R.id.com_shield_list_lv);
        Harness.until(() -> companies.getCount() == 1);
        companies.getAdapter().getView(0, null, companies).findViewById(R.id.com_shield_del_img).performClick();
        Harness.until(() -> companies.getCount() == 0);
        assertEquals(0, resume.getAsJsonArray("BlockedCompanies").size());
    }

    @Test
    public void aCompanyNameTypedInFullIsShieldedWithoutTappingTheSuggestion() {
        AddShieldActivity shield = companyShield();
        ((EditText) shield.findViewById(R.id.edt_add_shield)).setText("深圳测试科技有限公司");
        final ListView names = (ListView) shield.findViewById(R.id.add_shield_lv);
        Harness.until(() -> names.getCount() == 1);
        savedAsShielded(shield);
    }

    @Test
    public void entrustedSendingIsOpenedWithAKeywordAndADuration() {
        final EntrustSendActivity activity = Robolectric.buildActivity(EntrustSendActivity.class).setup().get();
        Harness.until(() -> activity.findViewById(R.id.rl_entrust_send_open).isShown());
        activity.findViewById(R.id.btn_entrust_send_open).performClick();
        ((EditText) activity.findViewById(R.id.et_company1_public)).setText("Java");
        activity.findViewById(R.id.rl_entrust_click).performClick();
        Harness.pick("14天");
        assertTrue(text(activity, R.id.tv_tips_bo_public).endsWith("期间系统将会为您自动投递\"Java\"相关的职位"));
        activity.findViewById(R.id.resume_public_save_tv).performClick();
        Harness.until(activity::isFinishing);
        assertEquals(1, resume.get("IsDelegate").getAsInt());
        assertEquals("Java 14", resume.get("DelegateKey").getAsString() + " " + resume.get("daycount").getAsString());
    }

    @Test
    public void aHiddenResumeIsSentToThePrivacySettingsBeforeEntrusting() {
        resume.addProperty("PrivacyOption", 1);
        final EntrustSendActivity activity = Robolectric.buildActivity(EntrustSendActivity.class).setup().get();
        Harness.until(() -> activity.findViewById(R.id.rl_entrust_send_open).isShown());
        activity.findViewById(R.id.btn_entrust_send_open).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals(ResumePublicityActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
