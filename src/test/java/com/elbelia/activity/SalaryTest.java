package com.elbelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elbelia.R;
import com.elbelia.activity.xinchou.PayActivity;
import com.elbelia.testing.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.elbelia.testing.Harness.next;
import static com.elbelia.testing.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Salary lookup, salary statistics and the take-home pay calculator. */
@RunWith(RobolectricTestRunner.class)
public class SalaryTest {

    @Before
    public void setUp() {
        Harness.backend();
    }

    private static PayActivity pay() {
        return Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)).setup().get();
    }

    /** The salary screen on its calculator tab. */
    private static PayActivity calculator() {
        PayActivity pay = pay();
        pay.findViewById(R.id.btn_salary_calculator).performClick();
        ShadowLooper.idleMainLooper();
        return pay;
    }

    @Test
    public void lookupShowsTheAverageSalaryOfTheFunctionPickedInTheRegion() {
        XinZiSelectActivity select = Robolectric.buildActivity(XinZiSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XinZiSelectActivity.class)).setup().get();
        select.findViewById(R.id.ll_diqu).performClick();
        Harness.pick("广州");
        select.findViewById(R.id.ll_znlb).performClick();
        Intent asked = shadowOf(select).peekNextStartedActivity();
        assertEquals("2010", asked.getStringExtra("city_code"));
        FunctionCategoryActivity functions = next(select, FunctionCategoryActivity.class);
        final ListView left = (ListView) functions.findViewById(R.id.lv_function_left);
        ListView right = (ListView) functions.findViewById(R.id.lv_function_right);
        Harness.until(() -> left.getCount() > 0);
        shadowOf(left).performItemClick(1);
        assertEquals(2, right.getCount());
        shadowOf(right).performItemClick(0);
        shadowOf(select).receiveResult(asked, Activity.RESULT_OK, shadowOf(functions).getResultIntent());
        assertEquals("销售经理", text(select, R.id.tv_znlb));

        select.findViewById(R.id.btn_chaxun).performClick();
        final ResultOfSelectActivity result = next(select, ResultOfSelectActivity.class);
        Harness.until(() -> text(result, R.id.tv_result_salary).length() > 0);
        assertEquals("11400元", text(result, R.id.tv_result_salary));
        assertEquals("广州", text(result, R.id.tv_result_location));
        assertEquals("销售经理", text(result, R.id.tv_founction_name));

        // another region asks for the function again
        select.findViewById(R.id.ll_diqu).performClick();
        Harness.pick("中山");
        assertEquals("", text(select, R.id.tv_znlb));
        select.findViewById(R.id.btn_chaxun).performClick();
        assertEquals("地区或职能类别不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void statisticsShowTheSalariesOfTheFunctionSearched() {
        PayActivity pay = pay();
        ((EditText) pay.findViewById(R.id.edt_search_salary)).setText("软件工程师");
        pay.findViewById(R.id.btn_salary_query_to_select).performClick();
        Harness.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        SalarySelectResultActivity stats = next(pay, SalarySelectResultActivity.class);
        assertEquals("软件工程师", text(stats, R.id.tv_salary_result_name));
        assertEquals("￥9658", text(stats, R.id.tv_salary_result_average));
        assertEquals(5, ((LinearLayout) stats.findViewById(R.id.ll_salary_result_histogram)).getChildCount());
        assertEquals(5, ((LinearLayout) stats.findViewById(R.id.ll_salary_result_year)).getChildCount());
        assertEquals(3, ((LinearLayout) stats.findViewById(R.id.ll_salary_result_education)).getChildCount());
    }

    @Test
    public void statisticsAndCalculationsAnsweredAfterTheScreenClosedOpenNothing() {
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)).setup();
        PayActivity pay = controller.get();
        ((EditText) pay.findViewById(R.id.edt_search_salary)).setText("软件工程师");
        pay.findViewById(R.id.btn_salary_query_to_select).performClick();
        controller.pause().stop().destroy();
        Harness.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(pay).getNextStartedActivity());

        controller = Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)).setup();
        PayActivity calculator = controller.get();
        calculator.findViewById(R.id.btn_salary_calculator).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) calculator.findViewById(R.id.edt_sq_salary)).setText("10000");
        calculator.findViewById(R.id.btn_salary_query).performClick();
        controller.pause().stop().destroy();
        Harness.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(calculator).getNextStartedActivity());
    }

    @Test
    public void statisticsWithoutDataShowTheNoDataPanel() {
        PayActivity pay = pay();
        final View noData = pay.findViewById(R.id.pay_select_data_null);
        ((EditText) pay.findViewById(R.id.edt_search_salary)).setText("厨师");
        pay.findViewById(R.id.btn_salary_query_to_select).performClick();
        Harness.until(() -> noData.getVisibility() == View.VISIBLE);
        assertTrue(text(pay, R.id.no_data_tv_ts).contains("厨师"));
        assertEquals(View.GONE, pay.findViewById(R.id.pay_fragment_visible).getVisibility());
        assertNull(shadowOf(pay).getNextStartedActivity());
        pay.findViewById(R.id.btn_pay_reselect).performClick();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_fragment_visible).getVisibility());
    }

    @Test
    public void calculatorShowsTheTakeHomePayAndItsParts() {
        PayActivity pay = calculator();
        ((EditText) pay.findViewById(R.id.edt_sq_salary)).setText("10000");
        pay.findViewById(R.id.btn_salary_query).performClick();
        Harness.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent parts = shadowOf(pay).peekNextStartedActivity();
        assertEquals(800, parts.getDoubleExtra("EndowmentInsurance", 0), 0.001);
        assertEquals(200, parts.getDoubleExtra("MedicalCareInsurance", 0), 0.001);
        assertEquals(30, parts.getDoubleExtra("UnemploymentInsurance", 0), 0.001);
        assertEquals(500, parts.getDoubleExtra("AccumulationFund", 0), 0.001);
        assertEquals(137, parts.getDoubleExtra("IncomeTax", 0), 0.001);
        SalarySelectNewActivity result = next(pay, SalarySelectNewActivity.class);
        assertEquals("8333.0", text(result, R.id.tv_calculation_salary));
    }

    @Test
    public void calculatorSendsTheCustomBasesTheRatePickedAndTheHousehold() {
        PayActivity pay = calculator();
        pay.findViewById(R.id.btn_salary_query).performClick();
        assertEquals("税前工资不得为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.edt_sq_salary)).setText("10000");
        pay.findViewById(R.id.ll_sb_custom).performClick();
        pay.findViewById(R.id.btn_salary_query).performClick();
        assertEquals("请输入社保缴纳基数！", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.edt_input_salary_auto)).setText("5000");
        pay.findViewById(R.id.ll_gjj_custom).performClick();
        ((EditText) pay.findViewById(R.id.edt_gjj_jnjs)).setText("6000");
        pay.findViewById(R.id.btn_salary_query).performClick();
        assertEquals("请输入公积金缴纳比例！", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.ll_jnbl).performClick();
        Harness.pick("8%");
        pay.findViewById(R.id.ll_hj_fsh).performClick();
        pay.findViewById(R.id.btn_salary_query).performClick();
        Harness.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent parts = shadowOf(pay).getNextStartedActivity();
        assertEquals(400, parts.getDoubleExtra("EndowmentInsurance", 0), 0.001);
        assertEquals(10, parts.getDoubleExtra("MedicalCareInsurance", 0), 0.001);
        assertEquals(15, parts.getDoubleExtra("UnemploymentInsurance", 0), 0.001);
        assertEquals(480, parts.getDoubleExtra("AccumulationFund", 0), 0.001);
        assertEquals(199.5, parts.getDoubleExtra("IncomeTax", 0), 0.001);
        assertEquals(8895.5, parts.getDoubleExtra("AfterTaxSalary", 0), 0.001);
    }
}
