package com.elbelia.activity.myresume;

import android.widget.EditText;
import android.widget.ListView;

import com.elbelia.R;
import com.elbelia.stub.Store;
import com.elbelia.testing.Harness;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.elbelia.activity.myresume.Editors.picked;
import static com.elbelia.activity.myresume.Editors.save;
import static com.elbelia.activity.myresume.Editors.tap;
import static com.elbelia.activity.myresume.Editors.tapInRow;
import static com.elbelia.activity.myresume.Editors.type;
import static com.elbelia.testing.Harness.text;
import static org.junit.Assert.assertEquals;

/** Work experience and education (list, add, edit, delete) with the industry and function pickers. */
@RunWith(RobolectricTestRunner.class)
public class WorkEducationTest {
    private Store.Account account;

    @Before
    public void setUp() {
        Harness.backend();
        account = Harness.signIn("1001");
    }

    private JsonArray stored(String key) {
        return account.data.getAsJsonArray(key);
    }

    private void fillWork(WorkExperienceActivity work, boolean stillWorking) throws InterruptedException {
        tap(work, R.id.btn_work_exp_add2);
        assertEquals("选择是否海外工作/实习经历", text(work, R.id.et_work_exp_overseas));
        tap(work, R.id.et_work_exp_time_begin);
        Harness.pick("2019", "03");
        if (stillWorking) {
            tap(work, R.id.tv_work_exp_sofar);
        } else {
            tap(work, R.id.et_work_exp_time_end);
            Harness.pick("2020", "06");
        }
        tap(work, R.id.et_work_exp_industry);
        picked(work, MultipleListViewActivity.class, "互联网/电子商务");
        tap(work, R.id.et_work_exp_function);
        picked(work, MultiListViewActivity.class, "销售/客服", "客户经理");
        type(work, R.id.et_work_exp_comp, "鹏城网络有限公司");
        type(work, R.id.et_work_exp_position, "销售经理");
        type(work, R.id.et_work_exp_monthly, "15000");
        tap(work, R.id.et_work_exp_overseas);
        Harness.pick("是");
        save(work, R.id.work_exp_save_tv);
    }

    @Test
    public void workExperiencesAreAddedAndStillWorkingLeavesOnlyItsOwnEndDateOut() throws InterruptedException {
        WorkExperienceActivity work = Robolectric.buildActivity(WorkExperienceActivity.class).setup().get();
        ListView list = (ListView) work.findViewById(R.id.lv_work_exp_items);
        Harness.until(() -> list.getCount() == 2);
        fillWork(work, true);
        Harness.until(() -> stored("workExperiences").size() == 2);
        JsonObject added = stored("workExperiences").get(1).getAsJsonObject();
        assertEquals("", added.get("EndDate").getAsString());
        assertEquals("12", added.get("JobIndustry_CODE").getAsString());
        assertEquals("0202", added.get("JobFunction_CODE").getAsString());
        assertEquals("1", added.get("IsOverseas").getAsString());
        fillWork(work, false);
        Harness.until(() -> stored("workExperiences").size() == 3);
        assertEquals("2020-06", stored("workExperiences").get(2).getAsJsonObject().get("EndDate").getAsString());
    }

    @Test
    public void workExperienceIsEditedAndDeleted() throws InterruptedException {
        WorkExperienceActivity work = Robolectric.buildActivity(WorkExperienceActivity.class).setup().get();
        ListView list = (ListView) work.findViewById(R.id.lv_work_exp_items);
        Harness.until(() -> list.getCount() == 2);
        tapInRow(list, 1, R.id.tv_work_experience_edit);
        EditText title = (EditText) work.findViewById(R.id.et_work_exp_position);
        Harness.until(() -> title.getText().toString().equals("Java开发工程师"));
        title.setText("高级Java开发工程师");
        save(work, R.id.work_exp_save_tv);
        Harness.until(() -> stored("workExperiences").get(0).getAsJsonObject().get("CN_Title").getAsString().equals("高级Java开发工程师"));
        assertEquals("2019-02", stored("workExperiences").get(0).getAsJsonObject().get("EndDate").getAsString());
        tapInRow(list, 1, R.id.tv_work_experience_delete);
        Editors.confirm();
        Harness.until(() -> stored("workExperiences").size() == 0);
        Harness.until(() -> work.findViewById(R.id.rl_work_exp_add).isShown());
    }

    @Test
    public void educationIsAddedEditedAndDeletedAndANewOneStartsBlank() throws InterruptedException {
        EducationBackgroundActivity education = Robolectric.buildActivity(EducationBackgroundActivity.class).setup().get();
        ListView list = (ListView) education.findViewById(R.id.lv_education_items);
        Harness.until(() -> list.getCount() == 2);
        tap(education, R.id.btn_education_add2);
        tap(education, R.id.et_education_time_begin);
        Harness.pick("2016", "09");
        tap(education, R.id.et_education_time_end);
        Harness.pick("2019", "06");
        type(education, R.id.et_education_school, "中山大学");
        type(education, R.id.et_education_profession, "计算机科学");
        tap(education, R.id.et_education_record);
        Harness.pick("硕士");
        tap(education, R.id.et_education_quan);
        Harness.pick("是");
        tap(education, R.id.et_education_overseas);
        Harness.pick("否");
        save(education, R.id.education_save_tv);
        Harness.until(() -> stored("educations").size() == 2);
        JsonObject added = stored("educations").get(1).getAsJsonObject();
        assertEquals("70", added.get("EducationLevel_CODE").getAsString());
        assertEquals("1", added.get("IsFullTime").getAsString());
        tap(education, R.id.btn_education_add2);
        assertEquals("选择是否全日制统招", text(education, R.id.et_education_quan));
        education.onBackPressed();
        tapInRow(list, 1, R.id.tv_work_experience_edit);
        EditText major = (EditText) education.findViewById(R.id.et_education_profession);
        Harness.until(() -> major.getText().toString().equals("软件工程"));
        major.setText("软件工程（双学位）");
        save(education, R.id.education_save_tv);
        Harness.until(() -> stored("educations").get(0).getAsJsonObject().get("CN_Major").getAsString().equals("软件工程（双学位）"));
        tapInRow(list, 2, R.id.tv_work_experience_delete);
        Editors.confirm();
        Harness.until(() -> stored("educations").size() == 1);
    }
}
