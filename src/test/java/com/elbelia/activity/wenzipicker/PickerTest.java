package com.elbelia.activity.wenzipicker;

import android.app.Activity;

import com.elbelia.testing.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The wheels' range rules that the editors' date and option fields rest on. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    private final List<String> picked = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void dateWheelsKeepToTheRange() {
        DatePicker picker = new DatePicker(activity, 1);
        picker.setRangeStart(1947, 5, 1);
        picker.setRangeEnd(2020, 3, 1);
        picker.setSelectedItem(1930, 1, 1);
        picker.setOnDatePickListener((year, month) -> picked.add(year + "-" + month));
        picker.show();
        Harness.pick();
        picker.setSelectedItem(2019, 11);
        picker.show();
        Harness.pick("2020");
        assertEquals("[1947-05, 2020-03]", picked.toString());
    }

    @Test
    public void extraItemAndOptionsAreHandedBack() {
        EndDatePicker end = new EndDatePicker(activity, 1);
        end.setExtraItem("至今");
        end.setOnDatePickListener((EndDatePicker.EndDatePickedListener) (year, month) -> picked.add(year + "-" + month));
        end.show();
        Harness.pick("至今");
        OptionPicker option = new OptionPicker(activity, new String[]{"否", "是"});
        option.setSelectedIndex(-1);
        option.setOnOptionPickListener((index, item) -> picked.add(index + item));
        option.show();
        Harness.pick("是");
        assertEquals("[至今-, 1是]", picked.toString());
    }
}
