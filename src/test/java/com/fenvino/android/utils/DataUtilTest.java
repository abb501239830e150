/*
 * Builds a feed item whose dynamic info holds a menu of options. It checks that changeTop turns
 * the "top" entry into "unTop" for "0" and back for "1", leaving the other options alone. Plain
 * JUnit, since only entity objects are used.
 */
package com.fenvino.android.utils;

import static org.junit.Assert.assertEquals;

import com.fenvino.android.entity.MainRecycDataEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DataUtilTest {

    private static MainRecycDataEntity.OptionBean option(String type) {
        MainRecycDataEntity.OptionBean option = new MainRecycDataEntity.OptionBean();
        option.setOptionType(type);
        return option;
    }

    @Test
    public void topAndUntopFlipTheDynamicsMenuEntryOnly() {
        MainRecycDataEntity item = new MainRecycDataEntity();
        MainRecycDataEntity.DynamicInfoBean info = new MainRecycDataEntity.DynamicInfoBean();
        List<MainRecycDataEntity.OptionBean> options = new ArrayList<>();
        options.add(option("top"));
        options.add(option("delete"));
        info.setOption(options);
        item.setDynamicInfo(info);

        DataUtil.changeTop(item, "0");
        assertEquals("unTop", options.get(0).getOptionType());
        assertEquals("delete", options.get(1).getOptionType());
        // A repeated "0" keeps "unTop": the change sets the entry from the argument rather than
        // toggling it.
        DataUtil.changeTop(item, "0");
        assertEquals("unTop", options.get(0).getOptionType());
        DataUtil.changeTop(item, "1");
        assertEquals("top", options.get(0).getOptionType());
    }
}
