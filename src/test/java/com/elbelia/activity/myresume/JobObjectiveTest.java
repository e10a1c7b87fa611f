package com.elbelia.activity.myresume;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.stub.Store;
import com.elbelia.testing.Harness;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static com.elbelia.activity.myresume.Editors.choose;
import static com.elbelia.activity.myresume.Editors.save;
import static com.elbelia.activity.myresume.Editors.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The job objective: read, changed through the industry, function and area pickers, saved. */
@RunWith(RobolectricTestRunner.class)
public class JobObjectiveTest {
    private Store.Account account;

    @Before
    public void setUp() {
        Harness.backend();
        account = Harness.signIn("1001");
    }

    private static TextView value(LinearLayout form, int row) {
        return (TextView) form.getChildAt(row).findViewById(R.id.basic_info_item_messages_tv);
    }

    private static HashSet<String> codes(JsonObject intention, String key) {
        return new HashSet<>(Arrays.asList(intention.get(key).getAsString().split(",")));
    }

    @Test
    public void objectiveIsReadChangedThroughThePickersAndSaved() throws InterruptedException {
        JobObjectiveActivity objective = Robolectric.buildActivity(JobObjectiveActivity.class).setup().get();
        LinearLayout form = (LinearLayout) objective.findViewById(R.id.job_info_ll);
        Harness.until(() -> form.getChildCount() == 5);
        EditText salary = (EditText) form.getChildAt(0).findViewById(R.id.basic_info_item_messages_ev);
        assertEquals("12000", salary.getText().toString());
        assertEquals("软件工程师,Android开发工程师", value(form, 2).getText().toString());
        salary.setText("15000");

        value(form, 1).performClick();
        Editors.Picked<MultipleListViewActivity> industries = Editors.started(objective, MultipleListViewActivity.class);
        choose(industries.picker, R.id.list_rmsq_right_copy, "金融/投资/证券");
        tap(industries.picker, R.id.tv_mplv_sure);
        industries.back();
        assertEquals("计算机软件,金融/投资/证券", value(form, 1).getText().toString());

        value(form, 2).performClick();
        Editors.Picked<PopMultiListViewActivity> functions = Editors.started(objective, PopMultiListViewActivity.class);
        choose(functions.picker, R.id.list_rmsq_right_choseaddress, "软件测试");
        tap(functions.picker, R.id.tv_pop_list_sure);
        functions.back();

        value(form, 3).performClick();
        Editors.Picked<PopMultiListViewActivity> areas = Editors.started(objective, PopMultiListViewActivity.class);
        choose(areas.picker, R.id.list_rmsq_left_choseaddress, "北京");
        choose(areas.picker, R.id.list_rmsq_right_choseaddress, "海淀区");
        tap(areas.picker, R.id.tv_pop_list_sure);
        areas.back();
        assertTrue(value(form, 3).getText().toString().contains("海淀区"));

        value(form, 4).performClick();
        Harness.pick("面议");
        save(objective, R.id.tv_job_object_save);
        Harness.until(() -> account.data.getAsJsonObject("intention").get("ExpectedSalary").getAsString().equals("15000"));
        JsonObject intention = account.data.getAsJsonObject("intention");
        assertEquals(new HashSet<>(Arrays.asList("11", "14")), codes(intention, "ExpectedJobIndustry_Code"));
        assertEquals(new HashSet<>(Arrays.asList("0101", "0102", "0103")), codes(intention, "ExpectedJobFunction_Code"));
        assertEquals(new HashSet<>(Arrays.asList("200801", "1102")), codes(intention, "ExpectedJobLocation_Code"));
        assertEquals("25", intention.get("AvailabilityDay_CODE").getAsString());
    }

    @Test
    public void aSavedFunctionTheListDoesNotHoldPreselectsNothing() {
        // "0" is what the objective keeps when the picker hands back no function code.
        Intent intent = new Intent().putExtra("from", "JobObjectiveActivity_functions").putExtra("data", "0");
        PopMultiListViewActivity picker = Robolectric.buildActivity(PopMultiListViewActivity.class, intent).setup().get();
        final ListView groups = (ListView) picker.findViewById(R.id.list_rmsq_left_choseaddress);
        Harness.until(() -> groups.getCount() > 1);
        assertEquals("", ((TextView) picker.findViewById(R.id.tv_pop_multi_lv_item_top)).getText().toString());
    }
}
