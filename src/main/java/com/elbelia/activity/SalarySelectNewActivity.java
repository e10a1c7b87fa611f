/*
 * Shows a salary breakdown as a pie chart built from six amounts passed as Intent extras. onCreate
 * reads the amounts, sums them into a gross figure and turns each into a percent of it. Only then
 * does it call findView, whose Init builds six chart entries from those percents; entries built
 * earlier would all be 0. setdata attaches the entries with a six-colour list in the same order
 * and redraws the chart. The after-tax amount is also shown as text.
 */
package com.elbelia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.utils.ActivityStackManager;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SalarySelectNewActivity extends BaseActivity{

    private PieChart pieChart;

    /**
     * Each amount comes from an Intent extra, and a missing extra reads as 0.
     */
    private double afterTaxSalary;//税后工资
    private double endowmentInsurance;//养老保险
    private double medicalInsurance;//医疗保险
    private double unemploymentInsurance;//失业保险
    private double accumulationFund;//住房公积金
    private double incomeTax;//个人所得税

    private double grossSalary;//总工资

    /**
     * The percents stay 0 until onCreate computes them, and they are floats because PieEntry takes
     * float values.
     */
    private float afterTaxSalaryPercent;
    private float endowmentInsurancePercent;
    private float medicalInsurancePercent;
    private float unemploymentInsurancePercent;
    private float accumulationFundPercent;
    private float incomeTaxPercent;

    private LinearLayout backLayout;

    private TextView tvCalSalary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_select_new);

        Intent intent = getIntent();

        DecimalFormat format = new DecimalFormat("#.00");

        afterTaxSalary = intent.getDoubleExtra("AfterTaxSalary",0);
        endowmentInsurance = intent.getDoubleExtra("EndowmentInsurance",0);
        // The medical amount is read from the key "MedicalCareInsurance".
        medicalInsurance = intent.getDoubleExtra("MedicalCareInsurance",0);
        unemploymentInsurance = intent.getDoubleExtra("UnemploymentInsurance",0);
        accumulationFund = intent.getDoubleExtra("AccumulationFund",0);
        incomeTax = intent.getDoubleExtra("IncomeTax",0);

        // The gross amount is rebuilt as the sum of the six parts, so every part is a share of the
        // same total. If all extras are missing, gross is 0 and every share stays 0.
        grossSalary = afterTaxSalary + endowmentInsurance + medicalInsurance + unemploymentInsurance + accumulationFund + incomeTax;

        // Each share keeps its fractional part, e.g. 7 of 30 gives 23.33.
        if (grossSalary > 0) {
            // For example, after-tax 7000, endowment 800, medical 200, unemployment 50, fund 1200
            // and tax 750 give a gross of 10000, so the percents are 70, 8, 2, 0.5, 12 and 7.5.
            afterTaxSalaryPercent = (float)(afterTaxSalary*100/grossSalary);
            endowmentInsurancePercent = (float)(endowmentInsurance*100/grossSalary);
            medicalInsurancePercent = (float)(medicalInsurance*100/grossSalary);
            unemploymentInsurancePercent = (float)(unemploymentInsurance*100/grossSalary);
            accumulationFundPercent = (float)(accumulationFund*100/grossSalary);
            // Income tax is its own share of the same total, so the six slices add to 100.
            incomeTaxPercent = (float)(incomeTax*100/grossSalary);
        }

        findView();
        InitEvents();
    }

    private void findView(){
        backLayout = (LinearLayout) findViewById(R.id.ll_salary_select_result_new);
        tvCalSalary = (TextView) findViewById(R.id.tv_calculation_salary);
        // The raw double is shown without formatting, so 7000 is displayed as "7000.0".
        tvCalSalary.setText(afterTaxSalary+"");
        pieChart = (PieChart) findViewById(R.id.chart1);
        Init();
    }

    private void setdata(ArrayList<PieEntry> list) {

        PieDataSet dataSet = new PieDataSet(list, "");

        // This leaves a 2-unit gap between slices and pushes a tapped slice out by 5.
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        //设置每部分的对应的颜色
        Integer[] colors = new Integer[]{
                Color.parseColor("#91C7AE"),
                Color.parseColor("#749F83"),
                Color.parseColor("#FCCC00"),
                Color.parseColor("#6A747D"),
                Color.parseColor("#C23531"),
                Color.parseColor("#D48265")
        };
       // Colours are matched to entries by position, so the first colour goes to after-tax salary
       // and the sixth to income tax, following the order in Init.
       List<Integer> colelist = new ArrayList<>();
        for (Integer color : colors) {
            colelist.add(color);
        }
        dataSet.setColors(colelist);

        //创建数据
        PieData data = new PieData(dataSet);

        // Values are not drawn on the slices, so the formatter, text size and text colour below
        // take effect only if drawing is turned on.
        data.setDrawValues(false);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);
        // Clears any highlighted slice before invalidate redraws the chart with the new data.
        pieChart.highlightValues(null);
        // 刷新
        pieChart.invalidate();
    }

    private void InitEvents(){
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void Init(){
        // Entries already hold percents that add to 100, so percent mode shows them
        // unchanged.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        // Slice labels are off, so the entry label colour and size set below matter only if they
        // are turned back on.
        pieChart.setDrawSliceText(false);
        // The hole is disabled and its radius is 0, so the hole and transparent-circle colour
        // settings have no visible effect.
        pieChart.setDrawHoleEnabled(false);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(0f);//半径
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        // The order of these six entries must match the colour order in setdata.
        ArrayList<PieEntry> list = new ArrayList<>();
        list.add(new PieEntry(afterTaxSalaryPercent,"税后工资"));
        list.add(new PieEntry(endowmentInsurancePercent,"养老保险"));
        list.add(new PieEntry(medicalInsurancePercent,"医疗保险"));
        list.add(new PieEntry(unemploymentInsurancePercent,"失业保险"));
        list.add(new PieEntry(accumulationFundPercent,"住房公积金"));
        list.add(new PieEntry(incomeTaxPercent,"个人所得税"));
        setdata(list);
        //动画
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        //设置图标
        Legend l = pieChart.getLegend();
        // Both l and lp refer to the chart's single legend. The final setEnabled(false) hides it,
        // so these layout settings show only if the legend is enabled again.
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        //饼图中显示的数据设置颜色
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(12f);

        Legend lp = pieChart.getLegend();
        //调整图标位置
        lp.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        lp.setFormSize(14f);
        lp.setXEntrySpace(4f);
        lp.setYEntrySpace(4f);
        lp.setWordWrapEnabled(true);
        lp.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        lp.setForm(Legend.LegendForm.SQUARE);
        lp.setEnabled(false);
    }

    @Override
    protected void finishActivity() {
        // Removes this activity from the ActivityStackManager stack.
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void stackActivity() {
        // Adds this activity to the ActivityStackManager stack.
        ActivityStackManager.getInstance().addActivity(this);
    }
}
