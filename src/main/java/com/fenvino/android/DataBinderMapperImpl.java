/*
 * Maps between layout resource ids, the tag strings carried by bound views, and binding classes,
 * so the data binding runtime can build the right ViewDataBinding for an inflated view. A static
 * SparseIntArray turns each R.layout id into a dense local number from 1 to 30. getDataBinder
 * switches on that number, checks the view's tag against the one string that layout accepts and
 * constructs the matching binding class. getLayoutId does the reverse lookup from tag to R.layout
 * id, and convertBrIdToString names binding variable ids. Unknown layouts and tags yield null or
 * 0, and collectDependencies supplies the mapper for the binding library's own layouts.
 */
package com.fenvino.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.databinding.ActivityAboutBindingImpl;
import com.fenvino.android.databinding.ActivityAccountSpace2BindingImpl;
import com.fenvino.android.databinding.ActivityAccountSpace3BindingImpl;
import com.fenvino.android.databinding.ActivityAccountSpaceBindingImpl;
import com.fenvino.android.databinding.ActivityFanssBindingImpl;
import com.fenvino.android.databinding.ActivityHeadImgBindingImpl;
import com.fenvino.android.databinding.ActivityLoginBindingImpl;
import com.fenvino.android.databinding.ActivityMsgCenterBindingImpl;
import com.fenvino.android.databinding.ActivityMusicAlbumInfoBindingImpl;
import com.fenvino.android.databinding.ActivityMusicRankBindingImpl;
import com.fenvino.android.databinding.ActivityMyCollectionBindingImpl;
import com.fenvino.android.databinding.ActivityPersonalInformationBindingImpl;
import com.fenvino.android.databinding.ActivityReportBindingImpl;
import com.fenvino.android.databinding.ActivitySchoolSpace2BindingImpl;
import com.fenvino.android.databinding.ActivitySchoolSpaceBindingImpl;
import com.fenvino.android.databinding.ActivitySettingBindingImpl;
import com.fenvino.android.databinding.ActivityTabBarBindingImpl;
import com.fenvino.android.databinding.ActivityTribeHomeBindingImpl;
import com.fenvino.android.databinding.FragmentBasePagerBindingImpl;
import com.fenvino.android.databinding.FragmentDetailBindingImpl;
import com.fenvino.android.databinding.FragmentFormBindingImpl;
import com.fenvino.android.databinding.FragmentMeBindingImpl;
import com.fenvino.android.databinding.FragmentTabBar1BindingImpl;
import com.fenvino.android.databinding.FragmentTabBar2BindingImpl;
import com.fenvino.android.databinding.FragmentTabBar3BindingImpl;
import com.fenvino.android.databinding.FragmentTabBar4BindingImpl;
import com.fenvino.android.databinding.FragmentViewpagerBindingImpl;
import com.fenvino.android.databinding.ItemViewpagerBindingImpl;
import com.fenvino.android.databinding.LayoutTitleBarBindingImpl;
import com.fenvino.android.databinding.LayoutToolbarBindingImpl;
import com.fenvino.android.qiyin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
   * an unknown layout in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTSPACE = 2;

  private static final int LAYOUT_ACTIVITYACCOUNTSPACE2 = 3;

  private static final int LAYOUT_ACTIVITYACCOUNTSPACE3 = 4;

  private static final int LAYOUT_ACTIVITYFANSS = 5;

  private static final int LAYOUT_ACTIVITYHEADIMG = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYMSGCENTER = 8;

  private static final int LAYOUT_ACTIVITYMUSICALBUMINFO = 9;

  private static final int LAYOUT_ACTIVITYMUSICRANK = 10;

  private static final int LAYOUT_ACTIVITYMYCOLLECTION = 11;

  private static final int LAYOUT_ACTIVITYPERSONALINFORMATION = 12;

  private static final int LAYOUT_ACTIVITYREPORT = 13;

  private static final int LAYOUT_ACTIVITYSCHOOLSPACE = 14;

  private static final int LAYOUT_ACTIVITYSCHOOLSPACE2 = 15;

  private static final int LAYOUT_ACTIVITYSETTING = 16;

  private static final int LAYOUT_ACTIVITYTABBAR = 17;

  private static final int LAYOUT_ACTIVITYTRIBEHOME = 18;

  /**
   * Fragment layouts continue the same sequence after the activity layouts; the numbers follow the
   * alphabetical order of the layout names.
   */
  private static final int LAYOUT_FRAGMENTBASEPAGER = 19;

  private static final int LAYOUT_FRAGMENTDETAIL = 20;

  private static final int LAYOUT_FRAGMENTFORM = 21;

  private static final int LAYOUT_FRAGMENTME = 22;

  private static final int LAYOUT_FRAGMENTTABBAR1 = 23;

  private static final int LAYOUT_FRAGMENTTABBAR2 = 24;

  private static final int LAYOUT_FRAGMENTTABBAR3 = 25;

  private static final int LAYOUT_FRAGMENTTABBAR4 = 26;

  private static final int LAYOUT_FRAGMENTVIEWPAGER = 27;

  private static final int LAYOUT_ITEMVIEWPAGER = 28;

  private static final int LAYOUT_LAYOUTTITLEBAR = 29;

  /**
   * 30 is the highest number and equals the count of layouts, which is also the initial capacity
   * given to both lookup tables.
   */
  private static final int LAYOUT_LAYOUTTOOLBAR = 30;

  /**
   * Keyed by R.layout id and valued by local number; filled once when the class initializes,
   * before any lookup can run.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Example: R.layout.activity_about maps to 1, so getDataBinder for that id reaches the
    // LAYOUT_ACTIVITYABOUT case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_space, LAYOUT_ACTIVITYACCOUNTSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_space2, LAYOUT_ACTIVITYACCOUNTSPACE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_space3, LAYOUT_ACTIVITYACCOUNTSPACE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fanss, LAYOUT_ACTIVITYFANSS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_head_img, LAYOUT_ACTIVITYHEADIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_msg_center, LAYOUT_ACTIVITYMSGCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_music_album_info, LAYOUT_ACTIVITYMUSICALBUMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_music_rank, LAYOUT_ACTIVITYMUSICRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_collection, LAYOUT_ACTIVITYMYCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_information, LAYOUT_ACTIVITYPERSONALINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_school_space, LAYOUT_ACTIVITYSCHOOLSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_school_space2, LAYOUT_ACTIVITYSCHOOLSPACE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tab_bar, LAYOUT_ACTIVITYTABBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tribe_home, LAYOUT_ACTIVITYTRIBEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_pager, LAYOUT_FRAGMENTBASEPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail, LAYOUT_FRAGMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_form, LAYOUT_FRAGMENTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_bar_1, LAYOUT_FRAGMENTTABBAR1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_bar_2, LAYOUT_FRAGMENTTABBAR2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_bar_3, LAYOUT_FRAGMENTTABBAR3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_bar_4, LAYOUT_FRAGMENTTABBAR4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_viewpager, LAYOUT_FRAGMENTVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_viewpager, LAYOUT_ITEMVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_bar, LAYOUT_LAYOUTTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Ids missing from the table give 0 and go straight to the final return of null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag no case can be checked, so a RuntimeException is thrown rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case accepts exactly one tag, built as layout/ plus the layout name plus _0, and
      // otherwise throws IllegalArgumentException naming the layout and the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // Example: a view tagged layout/activity_about_0 gets an ActivityAboutBindingImpl; a
          // view tagged layout/activity_login_0 reaching this case throws, because the layout id
          // and the tag disagree.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTSPACE: {
          if ("layout/activity_account_space_0".equals(tag)) {
            return new ActivityAccountSpaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_space is invalid. Received: " + tag);
        }
        // Numbered variants have their own tag strings, so a view tagged for
        // activity_account_space cannot be bound as space2 or space3.
        case  LAYOUT_ACTIVITYACCOUNTSPACE2: {
          if ("layout/activity_account_space2_0".equals(tag)) {
            return new ActivityAccountSpace2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_space2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTSPACE3: {
          if ("layout/activity_account_space3_0".equals(tag)) {
            return new ActivityAccountSpace3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_space3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFANSS: {
          if ("layout/activity_fanss_0".equals(tag)) {
            return new ActivityFanssBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fanss is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHEADIMG: {
          if ("layout/activity_head_img_0".equals(tag)) {
            return new ActivityHeadImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_head_img is invalid. Received: " + tag);
        }
        // equals is called on the literal, so a tag that is not a String simply fails the check
        // instead of causing a ClassCastException.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMSGCENTER: {
          if ("layout/activity_msg_center_0".equals(tag)) {
            return new ActivityMsgCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMUSICALBUMINFO: {
          if ("layout/activity_music_album_info_0".equals(tag)) {
            return new ActivityMusicAlbumInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_music_album_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMUSICRANK: {
          if ("layout/activity_music_rank_0".equals(tag)) {
            return new ActivityMusicRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_music_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCOLLECTION: {
          if ("layout/activity_my_collection_0".equals(tag)) {
            return new ActivityMyCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALINFORMATION: {
          if ("layout/activity_personal_information_0".equals(tag)) {
            return new ActivityPersonalInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_information is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORT: {
          if ("layout/activity_report_0".equals(tag)) {
            return new ActivityReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCHOOLSPACE: {
          if ("layout/activity_school_space_0".equals(tag)) {
            return new ActivitySchoolSpaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_school_space is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCHOOLSPACE2: {
          if ("layout/activity_school_space2_0".equals(tag)) {
            return new ActivitySchoolSpace2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_school_space2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        // activity_tab_bar and fragment_tab_bar_1 to 4 are separate layouts, each with its own tag
        // and binding class.
        case  LAYOUT_ACTIVITYTABBAR: {
          if ("layout/activity_tab_bar_0".equals(tag)) {
            return new ActivityTabBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tab_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRIBEHOME: {
          if ("layout/activity_tribe_home_0".equals(tag)) {
            return new ActivityTribeHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tribe_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASEPAGER: {
          if ("layout/fragment_base_pager_0".equals(tag)) {
            return new FragmentBasePagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAIL: {
          if ("layout/fragment_detail_0".equals(tag)) {
            return new FragmentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORM: {
          if ("layout/fragment_form_0".equals(tag)) {
            return new FragmentFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_form is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        // The layout name already ends in _1, so the accepted tag ends in _1_0; the final _0 is
        // appended as for every other layout.
        case  LAYOUT_FRAGMENTTABBAR1: {
          if ("layout/fragment_tab_bar_1_0".equals(tag)) {
            return new FragmentTabBar1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_bar_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABBAR2: {
          if ("layout/fragment_tab_bar_2_0".equals(tag)) {
            return new FragmentTabBar2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_bar_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABBAR3: {
          if ("layout/fragment_tab_bar_3_0".equals(tag)) {
            return new FragmentTabBar3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_bar_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABBAR4: {
          if ("layout/fragment_tab_bar_4_0".equals(tag)) {
            return new FragmentTabBar4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_bar_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWPAGER: {
          if ("layout/fragment_viewpager_0".equals(tag)) {
            return new FragmentViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_viewpager is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWPAGER: {
          if ("layout/item_viewpager_0".equals(tag)) {
            return new ItemViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_viewpager is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLEBAR: {
          if ("layout/layout_title_bar_0".equals(tag)) {
            return new LayoutTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_bar is invalid. Received: " + tag);
        }
        // Last case; the switch has no default, so a local number without a case would fall out of
        // it and return null.
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since each of the 30
    // known numbers either returns a binding or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same value the SparseIntArray uses for an unknown
    // layout.
    if (tag == null) {
      return 0;
    }
    // Example: layout/fragment_me_0 gives R.layout.fragment_me; layout/fragment_me_1 has no entry
    // and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; after that the method returns null for every layout,
      // known or not, so no layout here is built from several views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The mapper of the binding runtime's own module. Each one resolves the layouts of its own
    // library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 3.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Nested holder class, so the JVM builds its table only when convertBrIdToString first touches
   * it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Ids are dense from 0, matching the initial capacity of 4.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "toolbarViewModel");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Also a lazily loaded holder; its keys must be the same strings the switch in getDataBinder
   * accepts, or getLayoutId and getDataBinder would disagree about a view.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each value is an R.layout id that is also a key in INTERNAL_LAYOUT_ID_LOOKUP, so a tag can
      // be turned into a layout id and then into a local number.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_account_space_0", R.layout.activity_account_space);
      sKeys.put("layout/activity_account_space2_0", R.layout.activity_account_space2);
      sKeys.put("layout/activity_account_space3_0", R.layout.activity_account_space3);
      sKeys.put("layout/activity_fanss_0", R.layout.activity_fanss);
      sKeys.put("layout/activity_head_img_0", R.layout.activity_head_img);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_msg_center_0", R.layout.activity_msg_center);
      sKeys.put("layout/activity_music_album_info_0", R.layout.activity_music_album_info);
      sKeys.put("layout/activity_music_rank_0", R.layout.activity_music_rank);
      sKeys.put("layout/activity_my_collection_0", R.layout.activity_my_collection);
      sKeys.put("layout/activity_personal_information_0", R.layout.activity_personal_information);
      sKeys.put("layout/activity_report_0", R.layout.activity_report);
      sKeys.put("layout/activity_school_space_0", R.layout.activity_school_space);
      sKeys.put("layout/activity_school_space2_0", R.layout.activity_school_space2);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_tab_bar_0", R.layout.activity_tab_bar);
      sKeys.put("layout/activity_tribe_home_0", R.layout.activity_tribe_home);
      sKeys.put("layout/fragment_base_pager_0", R.layout.fragment_base_pager);
      sKeys.put("layout/fragment_detail_0", R.layout.fragment_detail);
      sKeys.put("layout/fragment_form_0", R.layout.fragment_form);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_tab_bar_1_0", R.layout.fragment_tab_bar_1);
      sKeys.put("layout/fragment_tab_bar_2_0", R.layout.fragment_tab_bar_2);
      sKeys.put("layout/fragment_tab_bar_3_0", R.layout.fragment_tab_bar_3);
      sKeys.put("layout/fragment_tab_bar_4_0", R.layout.fragment_tab_bar_4);
      sKeys.put("layout/fragment_viewpager_0", R.layout.fragment_viewpager);
      sKeys.put("layout/item_viewpager_0", R.layout.item_viewpager);
      sKeys.put("layout/layout_title_bar_0", R.layout.layout_title_bar);
      sKeys.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
    }
  }
}
