package com.elbelia.activity.myresume;

import android.app.Activity;
import android.widget.ListView;

import com.elbelia.R;
import com.elbelia.activity.AddProjectExpersenceActivity;
import com.elbelia.app.CjolApplication;
import com.elbelia.module.MajorSkill.MajorSkillActivity;
import com.elbelia.module.languageSkills.LanguageSkillsActivity;
import com.elbelia.module.personalCertificate.CertificateNameActivity;
import com.elbelia.module.personalCertificate.PersonalCertificateActivity;
import com.elbelia.module.trainExperience.TrainExperienceActivity;
import com.elbelia.stub.Store;
import com.elbelia.testing.Harness;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.elbelia.activity.myresume.Editors.save;
import static com.elbelia.activity.myresume.Editors.tap;
import static com.elbelia.activity.myresume.Editors.tapInRow;
import static com.elbelia.activity.myresume.Editors.type;
import static com.elbelia.testing.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Projects, certificates, training, languages and major skills: list, add, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class ResumeSectionsTest {
    private Store.Account account;

    @Before
    public void setUp() {
        Harness.backend();
        account = Harness.signIn("1001");
    }

    private JsonArray stored(String key) {
        return account.data.getAsJsonArray(key);
    }

    private String field(String key, int index, String name) {
        return stored(key).get(index).getAsJsonObject().get(name).getAsString();
    }

    private static ListView listed(Activity activity, int id, int rows) {
        ListView list = (ListView) activity.findViewById(id);
        Harness.until(() -> list.getCount() == rows && list.getChildCount() == rows);
        return list;
    }

    /** Confirms the delete dialog and waits until the section holds rows records. */
    private void confirmDelete(String key, int rows) {
        Editors.confirm();
        Harness.until(() -> stored(key).size() == rows);
    }

    @Test
    public void projectIsAddedItOrNotEditedAndDeleted() throws InterruptedException {
        AddProjectExpersenceActivity project = Robolectric.buildActivity(AddProjectExpersenceActivity.class).setup().get();
        ListView list = listed(project, R.id.lv_add_project_experience, 1);
        tap(project, R.id.btn_add_work_exp);
        tap(project, R.id.tv_work_exp_start_time);
        Harness.pick("2019", "01");
        tap(project, R.id.tv_work_exp_end_time);
        Harness.pick("2019", "12");
        type(project, R.id.edt_work_exp_name, "移动端招聘应用");
        tap(project, R.id.img_is_it_project);
        type(project, R.id.edt_kfgj, "Android Studio");
        type(project, R.id.edt_xmzz, "负责客户端的架构设计与核心功能开发。");
        type(project, R.id.edt_xxms, "一款帮助求职者搜索职位并投递简历的应用。");
        save(project, R.id.tv_save_add_project_ex);
        Harness.until(() -> stored("projects").size() == 2 && list.getCount() == 2);
        assertEquals("1", field("projects", 1, "IsIT"));
        assertEquals("Android Studio", field("projects", 1, "DevelopmentTool"));
        tap(project, R.id.btn_work_exp_add_project);
        tap(project, R.id.tv_work_exp_start_time);
        Harness.pick("2020", "01");
        tap(project, R.id.tv_work_exp_end_time);
        Harness.pick("2020", "06");
        type(project, R.id.edt_work_exp_name, "门店库存盘点");
        type(project, R.id.edt_xmzz, "负责盘点流程的梳理与门店培训。");
        type(project, R.id.edt_xxms, "为连锁门店统一季度库存盘点的做法。");
        save(project, R.id.tv_save_add_project_ex);
        Harness.until(() -> stored("projects").size() == 3);
        assertEquals("0", field("projects", 2, "IsIT"));
        listed(project, R.id.lv_add_project_experience, 3);
        tapInRow(list, 0, R.id.tv_pro_experience_edit);
        type(project, R.id.edt_work_exp_name, "电商订单系统二期");
        save(project, R.id.tv_save_add_project_ex);
        Harness.until(() -> field("projects", 0, "CN_ProjectName").equals("电商订单系统二期"));
        tapInRow(list, 1, R.id.tv_pro_experience_delete);
        confirmDelete("projects", 2);
    }

    @Test
    public void certificateNameIsPickedForItsTypeOrTypedForACustomOne() throws InterruptedException {
        PersonalCertificateActivity certificates = Robolectric.buildActivity(PersonalCertificateActivity.class).setup().get();
        ListView list = listed(certificates, R.id.lv_add_certificate, 1);
        tap(certificates, R.id.btn_add_certificate_new);
        tap(certificates, R.id.ll_certificate_zs_name);
        assertEquals("请先选择证书类型！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(certificates).getNextStartedActivity());
        tap(certificates, R.id.ll_certificate_zslx);
        Harness.pick("计算机证书");
        tap(certificates, R.id.ll_certificate_zs_name);
        Editors.Picked<CertificateNameActivity> names = Editors.started(certificates, CertificateNameActivity.class);
        Editors.choose(names.picker, R.id.certificate_type_lv, "软件设计师");
        names.back();
        tap(certificates, R.id.tv_certificate_start_time);
        Harness.pick("2018", "05");
        save(certificates, R.id.tv_save_certificate);
        Harness.until(() -> stored("certificates").size() == 2);
        assertEquals("1102", field("certificates", 1, "CertificateCode"));
        assertEquals("11", field("certificates", 1, "CertificateType"));

        listed(certificates, R.id.lv_add_certificate, 2);
        tapInRow(list, 0, R.id.tv_pro_experience_edit);
        tap(certificates, R.id.ll_certificate_zslx);
        Harness.pick("自定义");
        assertEquals("", text(certificates, R.id.edt_certificate_name));
        tap(certificates, R.id.ll_certificate_zs_name);
        names = Editors.started(certificates, CertificateNameActivity.class);
        type(names.picker, R.id.edt_type_name_input, "普通话二级甲等");
        tap(names.picker, R.id.tv_save_type);
        names.back();
        save(certificates, R.id.tv_save_certificate);
        Harness.until(() -> field("certificates", 0, "CN_CertificateName").equals("普通话二级甲等"));
        assertEquals("", field("certificates", 0, "CertificateCode"));
        listed(certificates, R.id.lv_add_certificate, 2);
        tapInRow(list, 1, R.id.tv_pro_experience_delete);
        confirmDelete("certificates", 1);
    }

    @Test
    public void trainingIsAddedEditedAndDeleted() throws InterruptedException {
        TrainExperienceActivity training = Robolectric.buildActivity(TrainExperienceActivity.class).setup().get();
        ListView list = listed(training, R.id.lv_add_train_experience, 1);
        tap(training, R.id.btn_add_train_exp_new);
        tap(training, R.id.tv_train_exp_start_time);
        Harness.pick("2020", "07");
        tap(training, R.id.tv_train_exp_end_time);
        Harness.pick("2020", "09");
        type(training, R.id.edt_train_exp_name, "华南项目管理学院");
        type(training, R.id.edt_train_exp_kc, "PMP认证");
        save(training, R.id.tv_save_train_expe);
        Harness.until(() -> stored("trainings").size() == 2);
        assertEquals("2020-07", field("trainings", 1, "StrStartDate"));
        listed(training, R.id.lv_add_train_experience, 2);
        tapInRow(list, 1, R.id.tv_pro_experience_edit);
        assertEquals("PMP认证", text(training, R.id.edt_train_exp_kc));
        type(training, R.id.edt_train_exp_zs, "PMP证书");
        save(training, R.id.tv_save_train_expe);
        Harness.until(() -> field("trainings", 1, "CN_Certificate").equals("PMP证书"));
        listed(training, R.id.lv_add_train_experience, 2);
        tapInRow(list, 0, R.id.tv_pro_experience_delete);
        confirmDelete("trainings", 1);
        Harness.until(() -> training.findViewById(R.id.ll_add_train_exp_lv).isShown());
    }

    @Test
    public void deletingFromMoreThanThreeTrainingsKeepsTheList() {
        for (int i = 2; i <= 4; i++) {
            JsonObject more = stored("trainings").get(0).getAsJsonObject().deepCopy();
            more.addProperty("TrainExperienceID", String.valueOf(i));
            stored("trainings").add(more);
        }
        TrainExperienceActivity training = Robolectric.buildActivity(TrainExperienceActivity.class).setup().get();
        ListView list = listed(training, R.id.lv_add_train_experience, 4);
        tapInRow(list, 3, R.id.tv_pro_experience_delete);
        confirmDelete("trainings", 3);
        Harness.until(() -> list.getCount() == 3);
        assertTrue(training.findViewById(R.id.ll_add_train_exp_lv).isShown());
        assertFalse(training.findViewById(R.id.rl_train_exp_add).isShown());
    }

    @Test
    public void languageIsAddedEditedAndDeleted() {
        LanguageSkillsActivity languages = Robolectric.buildActivity(LanguageSkillsActivity.class).setup().get();
        ListView list = listed(languages, R.id.lv_add_language, 1);
        tap(languages, R.id.btn_add_language_new);
        tap(languages, R.id.ll_language_type);
        Harness.pick("日语");
        tap(languages, R.id.ll_language_tsnl);
        Harness.pick("良好");
        tap(languages, R.id.ll_language_dxnl);
        Harness.pick("一般");
        tap(languages, R.id.tv_save_language);
        Harness.until(() -> stored("languages").size() == 2);
        assertEquals("10", field("languages", 1, "ForeignLanguageCode"));
        assertEquals("2", field("languages", 1, "ListenAndSpeak"));
        listed(languages, R.id.lv_add_language, 2);
        tapInRow(list, 0, R.id.tv_language_edit);
        assertEquals("熟练", text(languages, R.id.tv_language_tsnl));
        tap(languages, R.id.ll_language_tsnl);
        Harness.pick("精通");
        tap(languages, R.id.tv_save_language);
        Harness.until(() -> field("languages", 0, "ListenAndSpeak").equals("4"));
        listed(languages, R.id.lv_add_language, 2);
        tapInRow(list, 1, R.id.tv_language_delete);
        confirmDelete("languages", 1);
    }

    @Test
    public void majorSkillIsAddedEditedAndDeleted() {
        MajorSkillActivity skills = Robolectric.buildActivity(MajorSkillActivity.class).setup().get();
        ListView list = listed(skills, R.id.lv_add_major_skill, 1);
        tap(skills, R.id.btn_add_major_skill_new);
        tap(skills, R.id.ll_major_skill_type);
        Harness.pick("机械维修");
        type(skills, R.id.edt_skill_name, "数控车床");
        tap(skills, R.id.ll_major_skill_zwcd);
        Harness.pick("精通");
        type(skills, R.id.edt_skill_syys, "24");
        tap(skills, R.id.tv_save_major_skill);
        Harness.until(() -> stored("skills").size() == 2);
        assertEquals("12", field("skills", 1, "SkillIndustryID"));
        assertEquals("4", field("skills", 1, "SkillLevel"));
        listed(skills, R.id.lv_add_major_skill, 2);
        tapInRow(list, 0, R.id.tv_skill_edit);
        assertEquals("计算机/IT", text(skills, R.id.edt_skill_type));
        type(skills, R.id.edt_skill_syys, "48");
        tap(skills, R.id.tv_save_major_skill);
        Harness.until(() -> field("skills", 0, "UseTime").equals("48"));
        listed(skills, R.id.lv_add_major_skill, 2);
        tapInRow(list, 1, R.id.tv_skill_delete);
        confirmDelete("skills", 1);
    }

    @Test
    public void anExpiredSessionSignsTheUserOutOfTheLanguageTrainingAndSkillLists() {
        for (Class<? extends Activity> list : Arrays.asList(LanguageSkillsActivity.class, TrainExperienceActivity.class, MajorSkillActivity.class)) {
            ShadowToast.reset();
            CjolApplication.instance.userEditor.putString("UGUID", "stale").commit();
            Robolectric.buildActivity(list).setup();
            Harness.until(() -> "身份验证已过期，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            Harness.signIn("1001");
        }
    }
}
