// Stand-in for Android-PickerView's OptionsPickerView: one to three wheels of options, the second and third
// following the row picked in the first; returnData hands the picked rows to the listener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        wheels.removeAllViews();
        wheel1 = addWheel();
        wheel2 = items2 == null ? null : addWheel();
        wheel3 = items3 == null ? null : addWheel();
        fill(wheel1, items1);
        wheel1.setOnValueChangedListener((p, o, n) -> linked());
        if (wheel2 != null) wheel2.setOnValueChangedListener((p, o, n) -> linked());
        linked();
    }

    private void linked() {
        int o1 = wheel1.getValue();
        if (wheel2 != null) fill(wheel2, o1 < items2.size() ? items2.get(o1) : null);
        if (wheel3 != null) {
            List<List<T>> third = o1 < items3.size() ? items3.get(o1) : null;
            int o2 = wheel2 == null ? 0 : wheel2.getValue();
            fill(wheel3, third != null && o2 < third.size() ? third.get(o2) : null);
        }
    }

    public void setSelectOptions(int option1) {
        if (wheel1 == null) return;
        wheel1.setValue(option1);
        linked();
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener == null || wheel1 == null) return;
        mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                wheel2 == null ? 0 : wheel2.getValue(), wheel3 == null ? 0 : wheel3.getValue(), submitView);
    }
}
