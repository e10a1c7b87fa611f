package com.elbelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.activity.myresume.BasicInformationActivity;
import com.elbelia.activity.myresume.PreviewResumeActivity;
import com.elbelia.activity.myresume.WorkExperienceActivity;
import com.elbelia.app.CjolApplication;
import com.elbelia.stub.Store;
import com.elbelia.stub.StubServer;
import com.elbelia.testing.Harness;
import com.elbelia.uploadPic.PicPopDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import static com.elbelia.testing.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The resume hub, its photo, and the screens it opens for the basic information and the texts. */
@RunWith(RobolectricTestRunner.class)
public class ResumeHubTest {
    private StubServer server;
    private Store.Account account;
    private JsonObject resume;

    @Before
    public void setUp() {
        server = Harness.backend();
        account = Harness.signIn("1001");
        resume = account.data.getAsJsonObject("resume");
    }

    private MyResumeActivity myResume() {
        final MyResumeActivity activity = Robolectric.buildActivity(MyResumeActivity.class).setup().get();
        Harness.until(() -> text(activity, R.id.tv_myresum_name).length() > 0);
        return activity;
    }

    @Test
    public void myResumeShowsTheStateAndOpensTheEditors() {
        MyResumeActivity activity = myResume();
        assertEquals("张晓明", text(activity, R.id.tv_myresum_name));
        assertEquals("完整", text(activity, R.id.tv_jbxx_isfull));
        assertEquals("完整", text(activity, R.id.tv_jnzc_isAllfull));
        assertEquals("不完整", text(activity, R.id.tv_zwpj_isAllfull));
        assertEquals("完全公开", text(activity, R.id.tv_gkcd));
        activity.findViewById(R.id.ll_jbxx).performClick();
        Intent basic = shadowOf(activity).getNextStartedActivity();
        assertEquals(BasicInformationActivity.class.getName(), basic.getComponent().getClassName());
        assertEquals("yes", basic.getStringExtra("type"));
        activity.findViewById(R.id.ll_gzjl).performClick();
        assertEquals(WorkExperienceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tv_resume_preview).performClick();
        assertEquals(PreviewResumeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.llMyResumeUnfold).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llMyResumeHideContent).getVisibility());
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.ll_zwpj).performClick();
        assertEquals(SelfEvaluationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.my_resume_ll_sao_miao).performClick();
        assertEquals(ScanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anIncompleteResumeIsNotRefreshedAndAHiddenOneOffersToOpen() {
        resume.remove("Email");
        resume.addProperty("PrivacyOption", 1);
        MyResumeActivity activity = myResume();
        assertEquals("您的简历完整度不足，无法申请职位，请完善~", text(activity, R.id.myResumeTsTv));
        assertEquals("已隐藏", text(activity, R.id.tv_gkcd));
        activity.findViewById(R.id.tv_refresh_resume).performClick();
        assertEquals("简历不完整，请完善后刷新~", ShadowToast.getTextOfLatestToast());
        assertEquals("2024-05-20 09:30", text(activity, R.id.tv_resume_update_time));
    }

    @Test
    public void aCompleteResumeIsRefreshed() {
        final MyResumeActivity activity = myResume();
        assertEquals(View.GONE, activity.findViewById(R.id.llMyResumeTs).getVisibility());
        activity.findViewById(R.id.tv_refresh_resume).performClick();
        Harness.until(() -> "刷新成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(resume.get("LastUpdateDate").getAsString(), text(activity, R.id.tv_resume_update_time));
        assertTrue(!"2024-05-20 09:30".equals(resume.get("LastUpdateDate").getAsString()));
    }

    @Test
    public void anExpiredSessionSignsTheUserOut() {
        CjolApplication.instance.userEditor.putString("UGUID", "stale").commit();
        Robolectric.buildActivity(MyResumeActivity.class).setup();
        Harness.until(() -> "身份验证已过期，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
    }

    @Test
    public void aPickedAndCroppedPhotoIsUploadedAndShown() throws Exception {
        final MyResumeActivity activity = myResume();
        activity.findViewById(R.id.ll_touxiang).performClick();
        PicPopDialog.dialog.findViewById(R.id.btn_pick_photo).performClick();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(3, crop.getIntExtra("aspectX", 0));
        // The cropper writes the picture where it was told to.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()).toPath(), png.toByteArray());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        Harness.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(png.size(), java.util.Base64.getDecoder().decode(resume.get("Photo").getAsString()).length);
        final ImageView avatar = (ImageView) activity.findViewById(R.id.img_mr_touxiang);
        Harness.until(() -> avatar.getDrawable() instanceof BitmapDrawable);
        assertEquals(30, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
    }

    private static EditText field(LinearLayout form, int row) {
        return (EditText) form.getChildAt(row).findViewById(R.id.basic_info_item_messages_ev);
    }

    @Test
    public void basicInformationIsEditedAndSaved() {
        BasicInformationActivity activity = Robolectric.buildActivity(BasicInformationActivity.class,
                new Intent().putExtra("type", "yes")).setup().get();
        final LinearLayout form = (LinearLayout) activity.findViewById(R.id.ll_basic_info);
        Harness.until(() -> form.getChildCount() == 5);
        assertEquals("13800000001", field(form, 3).getText().toString());
        field(form, 3).setText("1390000");
        activity.findViewById(R.id.tv_basic_info_save).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        field(form, 3).setText("13900000002");
        activity.findViewById(R.id.tv_basic_info_save).performClick();
        Harness.until(activity::isFinishing);
        assertEquals("13900000002", resume.get("Mobile").getAsString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aUserWithoutAResumeCreatesOneFromItsBasicInformation() {
        Store.Account newcomer = server.store.create("13800000009", "abc123456");
        Harness.signIn(newcomer.id);
        NoResumeActivity none = Robolectric.buildActivity(NoResumeActivity.class, new Intent().putExtra("isresume", "pass")).setup().get();
        none.findViewById(R.id.btn_create_resume).performClick();
        Intent create = shadowOf(none).getNextStartedActivity();
        assertTrue(none.isFinishing());
        BasicInformationActivity activity = Robolectric.buildActivity(BasicInformationActivity.class, create).setup().get();
        final LinearLayout form = (LinearLayout) activity.findViewById(R.id.ll_basic_info);
        Harness.until(() -> form.getChildCount() == 5);
        field(form, 0).setText("李四");
        form.getChildAt(1).findViewById(R.id.basic_info_item_messages_tv).performClick();
        Harness.pick("女");
        form.getChildAt(2).findViewById(R.id.basic_info_item_messages_tv).performClick();
        Harness.pick("1995", "03");
        field(form, 3).setText("13800000009");
        field(form, 4).setText("lisi@example.com");
        activity.findViewById(R.id.tv_basic_info_save).performClick();
        Harness.until(activity::isFinishing);
        JsonObject saved = newcomer.data.getAsJsonObject("resume");
        assertEquals("女 1995-03", saved.get("Sex").getAsString() + " " + saved.get("Birthday").getAsString());
        assertEquals(MyResumeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selfEvaluationAndSkillsAreLoadedAndSaved() {
        final SkillExpertiseActivity skills = Robolectric.buildActivity(SkillExpertiseActivity.class).setup().get();
        Harness.until(() -> text(skills, R.id.edt_skill_input).length() > 0);
        assertEquals(resume.get("SkillNameString").getAsString(), text(skills, R.id.edt_skill_input));
        assertEquals("" + text(skills, R.id.edt_skill_input).length(), text(skills, R.id.tv_jnzc_num));
        SelfEvaluationActivity self = Robolectric.buildActivity(SelfEvaluationActivity.class).setup().get();
        ((EditText) self.findViewById(R.id.edt_evalution_input)).setText("认真负责，善于沟通。");
        assertEquals("10", text(self, R.id.tv_zwpj_num));
        self.findViewById(R.id.tv_evalution_save).performClick();
        Harness.until(self::isFinishing);
        assertEquals("认真负责，善于沟通。", resume.get("SelfAssessment").getAsString());
    }

    @Test
    public void thePreviewShowsTheFilledSections() {
        final PreviewResumeActivity preview = Robolectric.buildActivity(PreviewResumeActivity.class,
                new Intent().putExtra("isResumeFull", false)).setup().get();
        Harness.until(() -> text(preview, R.id.tv_preview_name).length() > 0);
        assertEquals("张晓明", text(preview, R.id.tv_preview_name));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.tv_preview_tip).getVisibility());
        assertEquals(resume.get("SkillNameString").getAsString(), text(preview, R.id.tv_preview_jnzc));
        assertEquals(View.GONE, preview.findViewById(R.id.ll_preview_zwpj).getVisibility());
        ListView languages = (ListView) preview.findViewById(R.id.lv_preview_yynl);
        assertEquals("英语        听说：熟练        读写：精通", ((TextView) languages.getAdapter().getView(0, null, languages)).getText().toString());
        assertTrue(text(preview, R.id.tv_preview_jybj).contains("华南理工大学  软件工程  本科"));
        assertTrue(text(preview, R.id.tv_preview_qzyx).startsWith("期望职能："));
    }

    @Test
    public void theResumeIsForwardedByEmail() {
        ResumeForwardActivity forward = Robolectric.buildActivity(ResumeForwardActivity.class).setup().get();
        ((EditText) forward.findViewById(R.id.edt_resume_forward_input_email)).setText("hr@example");
        ((EditText) forward.findViewById(R.id.edt_resume_forward_input_position)).setText("Android开发工程师");
        forward.findViewById(R.id.btn_send_out_email).performClick();
        assertEquals("邮箱格式不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
        ((EditText) forward.findViewById(R.id.edt_resume_forward_input_email)).setText("hr@example.com");
        forward.findViewById(R.id.btn_send_out_email).performClick();
        Harness.until(() -> "简历发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("hr@example.com", resume.getAsJsonArray("SentMails").get(0).getAsJsonObject().get("email").getAsString());
    }

    @Test
    public void anIncompleteResumeNoticeLeadsToTheResume() {
        ResumeNoCompleteActivity notice = Robolectric.buildActivity(ResumeNoCompleteActivity.class,
                new Intent().putExtra("errcode", "202")).setup().get();
        assertEquals("请完善简历", text(notice, R.id.tv_tishi_t_a));
        notice.findViewById(R.id.btn_chance_complete_resume).performClick();
        assertEquals(MyResumeActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
        assertTrue(notice.isFinishing());
        assertNotNull(server);
    }
}
