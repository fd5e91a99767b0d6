/*
 * Maps inflated views to typed binding objects for the androidx data binding library and answers
 * its reverse lookups. getDataBinder translates an R.layout id through INTERNAL_LAYOUT_ID_LOOKUP
 * into a local number from 1 to 31. It then checks the root view's tag against the one string
 * accepted for that layout, and only then constructs the binding. getLayoutId goes from a tag
 * string back to an R.layout id via InnerLayoutIdLookup, and convertBrIdToString names a BR id via
 * InnerBrLookup. The constants, both tables and the switch cases describe the same 31 layouts and
 * must change together.
 */
package com.prisalin.ralvodex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prisalin.ralvodex.databinding.ActivityDueToNoPointsV2BindingImpl;
import com.prisalin.ralvodex.databinding.ActivityPrintListBindingImpl;
import com.prisalin.ralvodex.databinding.ActivityRecommendSiteSettingBindingImpl;
import com.prisalin.ralvodex.databinding.ActivitySignRemindSettingBindingImpl;
import com.prisalin.ralvodex.databinding.ActivitySmsAutoSendSettingBindingImpl;
import com.prisalin.ralvodex.databinding.CommonSmsAutoSendBarBindingImpl;
import com.prisalin.ralvodex.databinding.CommonTopBarBindingImpl;
import com.prisalin.ralvodex.databinding.CommonTopSearchLayoutBindingImpl;
import com.prisalin.ralvodex.databinding.DialogBatchSignTipBindingImpl;
import com.prisalin.ralvodex.databinding.DialogFragmentCertificateTypeBindingImpl;
import com.prisalin.ralvodex.databinding.DialogFragmentRemotePrinterRemindBindingImpl;
import com.prisalin.ralvodex.databinding.DialogRecommendSiteResetBindingImpl;
import com.prisalin.ralvodex.databinding.DialogRecommendSiteSettingBindingImpl;
import com.prisalin.ralvodex.databinding.DialogShsmLocationBindingImpl;
import com.prisalin.ralvodex.databinding.FragmentDueToNoPointsBigMailBindingImpl;
import com.prisalin.ralvodex.databinding.FragmentDueToNoPointsListV2BindingImpl;
import com.prisalin.ralvodex.databinding.FragmentDueToNoPointsV2BindingImpl;
import com.prisalin.ralvodex.databinding.FragmentExpressScanBindingImpl;
import com.prisalin.ralvodex.databinding.FragmentSmsAutoSendCollectPointBindingImpl;
import com.prisalin.ralvodex.databinding.FragmentSmsAutoSendNoramlBindingImpl;
import com.prisalin.ralvodex.databinding.ItemDialogFragmentPrinterRemindBindingImpl;
import com.prisalin.ralvodex.databinding.ItemDueToNoPointsBigMailDetailBindingImpl;
import com.prisalin.ralvodex.databinding.ItemDueToNoPointsV2BindingImpl;
import com.prisalin.ralvodex.databinding.ItemPopSignSearchBindingImpl;
import com.prisalin.ralvodex.databinding.ItemPrinterListBindingImpl;
import com.prisalin.ralvodex.databinding.ItemSignRemindBindingImpl;
import com.prisalin.ralvodex.databinding.ItemSmsAutoSendCollectPointBindingImpl;
import com.prisalin.ralvodex.databinding.ItemSmsAutoSendNormalBindingImpl;
import com.prisalin.ralvodex.databinding.LayoutSmsAutoSendEmptyBindingImpl;
import com.prisalin.ralvodex.databinding.PopSignSearchBindingImpl;
import com.prisalin.ralvodex.databinding.PopSmsAutoSendMsgBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lookups for a layout outside these 31 return null or 0. A registered layout with a missing or
 * wrong tag throws instead, so a miss and a broken view can be told apart.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key. A
   * result of 0 therefore means the layout id is not one of these, and getDataBinder tests
   * localizedLayoutId > 0 for exactly that.
   */
  private static final int LAYOUT_ACTIVITYDUETONOPOINTSV2 = 1;

  private static final int LAYOUT_ACTIVITYPRINTLIST = 2;

  private static final int LAYOUT_ACTIVITYRECOMMENDSITESETTING = 3;

  private static final int LAYOUT_ACTIVITYSIGNREMINDSETTING = 4;

  private static final int LAYOUT_ACTIVITYSMSAUTOSENDSETTING = 5;

  private static final int LAYOUT_COMMONSMSAUTOSENDBAR = 6;

  private static final int LAYOUT_COMMONTOPBAR = 7;

  private static final int LAYOUT_COMMONTOPSEARCHLAYOUT = 8;

  private static final int LAYOUT_DIALOGBATCHSIGNTIP = 9;

  private static final int LAYOUT_DIALOGFRAGMENTCERTIFICATETYPE = 10;

  private static final int LAYOUT_DIALOGFRAGMENTREMOTEPRINTERREMIND = 11;

  private static final int LAYOUT_DIALOGRECOMMENDSITERESET = 12;

  private static final int LAYOUT_DIALOGRECOMMENDSITESETTING = 13;

  private static final int LAYOUT_DIALOGSHSMLOCATION = 14;

  private static final int LAYOUT_FRAGMENTDUETONOPOINTSBIGMAIL = 15;

  private static final int LAYOUT_FRAGMENTDUETONOPOINTSLISTV2 = 16;

  private static final int LAYOUT_FRAGMENTDUETONOPOINTSV2 = 17;

  private static final int LAYOUT_FRAGMENTEXPRESSSCAN = 18;

  private static final int LAYOUT_FRAGMENTSMSAUTOSENDCOLLECTPOINT = 19;

  private static final int LAYOUT_FRAGMENTSMSAUTOSENDNORAML = 20;

  private static final int LAYOUT_ITEMDIALOGFRAGMENTPRINTERREMIND = 21;

  private static final int LAYOUT_ITEMDUETONOPOINTSBIGMAILDETAIL = 22;

  private static final int LAYOUT_ITEMDUETONOPOINTSV2 = 23;

  private static final int LAYOUT_ITEMPOPSIGNSEARCH = 24;

  private static final int LAYOUT_ITEMPRINTERLIST = 25;

  private static final int LAYOUT_ITEMSIGNREMIND = 26;

  private static final int LAYOUT_ITEMSMSAUTOSENDCOLLECTPOINT = 27;

  private static final int LAYOUT_ITEMSMSAUTOSENDNORMAL = 28;

  private static final int LAYOUT_LAYOUTSMSAUTOSENDEMPTY = 29;

  private static final int LAYOUT_POPSIGNSEARCH = 30;

  /**
   * 31 is both the highest local number and the count of layouts, matching the initial capacity of
   * both lookup tables. A new layout would take 32 and need an entry in each table plus its own
   * case.
   */
  private static final int LAYOUT_POPSMSAUTOSENDMSG = 31;

  /**
   * Keyed by R.layout resource id and valued by the local numbers above, so the switch in
   * getDataBinder works on small dense constants rather than resource ids.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    // Each layout must be put exactly once. A second put with the same resource id would silently
    // replace the first mapping and route that layout to the other case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_due_to_no_points_v2, LAYOUT_ACTIVITYDUETONOPOINTSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_print_list, LAYOUT_ACTIVITYPRINTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recommend_site_setting, LAYOUT_ACTIVITYRECOMMENDSITESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_remind_setting, LAYOUT_ACTIVITYSIGNREMINDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sms_auto_send_setting, LAYOUT_ACTIVITYSMSAUTOSENDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_sms_auto_send_bar, LAYOUT_COMMONSMSAUTOSENDBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_top_bar, LAYOUT_COMMONTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_top_search_layout, LAYOUT_COMMONTOPSEARCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_batch_sign_tip, LAYOUT_DIALOGBATCHSIGNTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_certificate_type, LAYOUT_DIALOGFRAGMENTCERTIFICATETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_remote_printer_remind, LAYOUT_DIALOGFRAGMENTREMOTEPRINTERREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recommend_site_reset, LAYOUT_DIALOGRECOMMENDSITERESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recommend_site_setting, LAYOUT_DIALOGRECOMMENDSITESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_shsm_location, LAYOUT_DIALOGSHSMLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_due_to_no_points_big_mail, LAYOUT_FRAGMENTDUETONOPOINTSBIGMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_due_to_no_points_list_v2, LAYOUT_FRAGMENTDUETONOPOINTSLISTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_due_to_no_points_v2, LAYOUT_FRAGMENTDUETONOPOINTSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_express_scan, LAYOUT_FRAGMENTEXPRESSSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sms_auto_send_collect_point, LAYOUT_FRAGMENTSMSAUTOSENDCOLLECTPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sms_auto_send_noraml, LAYOUT_FRAGMENTSMSAUTOSENDNORAML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_fragment_printer_remind, LAYOUT_ITEMDIALOGFRAGMENTPRINTERREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_due_to_no_points_big_mail_detail, LAYOUT_ITEMDUETONOPOINTSBIGMAILDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_due_to_no_points_v2, LAYOUT_ITEMDUETONOPOINTSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pop_sign_search, LAYOUT_ITEMPOPSIGNSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_printer_list, LAYOUT_ITEMPRINTERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sign_remind, LAYOUT_ITEMSIGNREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sms_auto_send_collect_point, LAYOUT_ITEMSMSAUTOSENDCOLLECTPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sms_auto_send_normal, LAYOUT_ITEMSMSAUTOSENDNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sms_auto_send_empty, LAYOUT_LAYOUTSMSAUTOSENDEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_sign_search, LAYOUT_POPSIGNSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_sms_auto_send_msg, LAYOUT_POPSMSAUTOSENDMSG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not registered above yields 0, which skips the whole block and ends at the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root carries no tag cannot be matched to a binding. It fails
      // loudly here instead of returning null, which would look the same as an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // For example, layoutId R.layout.activity_due_to_no_points_v2 maps to 1, so this case
        // runs. The view's tag must then equal the literal below exactly. Any other value,
        // including a tag that belongs to a different layout, throws IllegalArgumentException
        // naming this layout and the tag received.
        case  LAYOUT_ACTIVITYDUETONOPOINTSV2: {
          // Calling equals on the literal means a tag that is not a String simply fails the match
          // and reaches the throw, rather than causing a cast error.
          if("layout/activity_due_to_no_points_v2_0".equals(tag)) {
            return new ActivityDueToNoPointsV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_due_to_no_points_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRINTLIST: {
          if("layout/activity_print_list_0".equals(tag)) {
            return new ActivityPrintListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_print_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECOMMENDSITESETTING: {
          if("layout/activity_recommend_site_setting_0".equals(tag)) {
            return new ActivityRecommendSiteSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recommend_site_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNREMINDSETTING: {
          if("layout/activity_sign_remind_setting_0".equals(tag)) {
            return new ActivitySignRemindSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_remind_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSMSAUTOSENDSETTING: {
          if("layout/activity_sms_auto_send_setting_0".equals(tag)) {
            return new ActivitySmsAutoSendSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sms_auto_send_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONSMSAUTOSENDBAR: {
          if("layout/common_sms_auto_send_bar_0".equals(tag)) {
            return new CommonSmsAutoSendBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_sms_auto_send_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONTOPBAR: {
          if("layout/common_top_bar_0".equals(tag)) {
            return new CommonTopBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_top_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONTOPSEARCHLAYOUT: {
          if("layout/common_top_search_layout_0".equals(tag)) {
            return new CommonTopSearchLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_top_search_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBATCHSIGNTIP: {
          if("layout/dialog_batch_sign_tip_0".equals(tag)) {
            return new DialogBatchSignTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_batch_sign_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTCERTIFICATETYPE: {
          if("layout/dialog_fragment_certificate_type_0".equals(tag)) {
            return new DialogFragmentCertificateTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_certificate_type is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTREMOTEPRINTERREMIND: {
          if("layout/dialog_fragment_remote_printer_remind_0".equals(tag)) {
            return new DialogFragmentRemotePrinterRemindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_remote_printer_remind is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECOMMENDSITERESET: {
          if("layout/dialog_recommend_site_reset_0".equals(tag)) {
            return new DialogRecommendSiteResetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recommend_site_reset is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECOMMENDSITESETTING: {
          if("layout/dialog_recommend_site_setting_0".equals(tag)) {
            return new DialogRecommendSiteSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recommend_site_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHSMLOCATION: {
          if("layout/dialog_shsm_location_0".equals(tag)) {
            return new DialogShsmLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_shsm_location is invalid. Received: " + tag);
        }
        // Same pattern as every case: one accepted tag, otherwise IllegalArgumentException. The
        // literal must equal the key registered for this layout in InnerLayoutIdLookup, or
        // getLayoutId and getDataBinder would disagree about the same view.
        case  LAYOUT_FRAGMENTDUETONOPOINTSBIGMAIL: {
          if("layout/fragment_due_to_no_points_big_mail_0".equals(tag)) {
            return new FragmentDueToNoPointsBigMailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_due_to_no_points_big_mail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDUETONOPOINTSLISTV2: {
          if("layout/fragment_due_to_no_points_list_v2_0".equals(tag)) {
            return new FragmentDueToNoPointsListV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_due_to_no_points_list_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDUETONOPOINTSV2: {
          if("layout/fragment_due_to_no_points_v2_0".equals(tag)) {
            return new FragmentDueToNoPointsV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_due_to_no_points_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXPRESSSCAN: {
          if("layout/fragment_express_scan_0".equals(tag)) {
            return new FragmentExpressScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_express_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMSAUTOSENDCOLLECTPOINT: {
          if("layout/fragment_sms_auto_send_collect_point_0".equals(tag)) {
            return new FragmentSmsAutoSendCollectPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sms_auto_send_collect_point is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMSAUTOSENDNORAML: {
          if("layout/fragment_sms_auto_send_noraml_0".equals(tag)) {
            return new FragmentSmsAutoSendNoramlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sms_auto_send_noraml is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGFRAGMENTPRINTERREMIND: {
          if("layout/item_dialog_fragment_printer_remind_0".equals(tag)) {
            return new ItemDialogFragmentPrinterRemindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_fragment_printer_remind is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDUETONOPOINTSBIGMAILDETAIL: {
          if("layout/item_due_to_no_points_big_mail_detail_0".equals(tag)) {
            return new ItemDueToNoPointsBigMailDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_due_to_no_points_big_mail_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDUETONOPOINTSV2: {
          if("layout/item_due_to_no_points_v2_0".equals(tag)) {
            return new ItemDueToNoPointsV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_due_to_no_points_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPSIGNSEARCH: {
          if("layout/item_pop_sign_search_0".equals(tag)) {
            return new ItemPopSignSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pop_sign_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRINTERLIST: {
          if("layout/item_printer_list_0".equals(tag)) {
            return new ItemPrinterListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_printer_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIGNREMIND: {
          if("layout/item_sign_remind_0".equals(tag)) {
            return new ItemSignRemindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sign_remind is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSMSAUTOSENDCOLLECTPOINT: {
          if("layout/item_sms_auto_send_collect_point_0".equals(tag)) {
            return new ItemSmsAutoSendCollectPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sms_auto_send_collect_point is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSMSAUTOSENDNORMAL: {
          if("layout/item_sms_auto_send_normal_0".equals(tag)) {
            return new ItemSmsAutoSendNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sms_auto_send_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSMSAUTOSENDEMPTY: {
          if("layout/layout_sms_auto_send_empty_0".equals(tag)) {
            return new LayoutSmsAutoSendEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sms_auto_send_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_POPSIGNSEARCH: {
          if("layout/pop_sign_search_0".equals(tag)) {
            return new PopSignSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_sign_search is invalid. Received: " + tag);
        }
        // A registered local number with no case here would fall out of the switch and return null
        // despite being in the table, so every constant needs its own case.
        case  LAYOUT_POPSMSAUTOSENDMSG: {
          if("layout/pop_sms_auto_send_msg_0".equals(tag)) {
            return new PopSmsAutoSendMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_sms_auto_send_msg is invalid. Received: " + tag);
        }
      }
    }
    // With every local number handled above, this is reached only when layoutId is not in
    // INTERNAL_LAYOUT_ID_LOOKUP. The null tells the caller that this mapper has no binding for
    // that id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and for a registered layout it must be non-null, just
      // as in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for any registered layout this method returns null once the
      // tag check passes. None of the 31 layouts is bound through an array of root views here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing; returning tmpVal directly for a missing key would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is filled the first time sKeys is touched, following Java class
   * initialization, not when DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Mirrors BR._all, whose value is 0. If BR gains more ids, each needs a matching entry here,
      // or convertBrIdToString returns null for it.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Inverse of INTERNAL_LAYOUT_ID_LOOKUP keyed by tag string, and filled lazily on first use of
   * sKeys like InnerBrLookup. Each key must be identical to the literal accepted by the matching
   * case in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      // Each key is "layout/", then the layout name, then "_0", the same form checked in
      // getDataBinder. A key that differs by a single character makes getLayoutId return 0 for
      // that layout while getDataBinder still accepts its view.
      sKeys.put("layout/activity_due_to_no_points_v2_0", R.layout.activity_due_to_no_points_v2);
      sKeys.put("layout/activity_print_list_0", R.layout.activity_print_list);
      sKeys.put("layout/activity_recommend_site_setting_0", R.layout.activity_recommend_site_setting);
      sKeys.put("layout/activity_sign_remind_setting_0", R.layout.activity_sign_remind_setting);
      sKeys.put("layout/activity_sms_auto_send_setting_0", R.layout.activity_sms_auto_send_setting);
      sKeys.put("layout/common_sms_auto_send_bar_0", R.layout.common_sms_auto_send_bar);
      sKeys.put("layout/common_top_bar_0", R.layout.common_top_bar);
      sKeys.put("layout/common_top_search_layout_0", R.layout.common_top_search_layout);
      sKeys.put("layout/dialog_batch_sign_tip_0", R.layout.dialog_batch_sign_tip);
      sKeys.put("layout/dialog_fragment_certificate_type_0", R.layout.dialog_fragment_certificate_type);
      sKeys.put("layout/dialog_fragment_remote_printer_remind_0", R.layout.dialog_fragment_remote_printer_remind);
      sKeys.put("layout/dialog_recommend_site_reset_0", R.layout.dialog_recommend_site_reset);
      sKeys.put("layout/dialog_recommend_site_setting_0", R.layout.dialog_recommend_site_setting);
      sKeys.put("layout/dialog_shsm_location_0", R.layout.dialog_shsm_location);
      sKeys.put("layout/fragment_due_to_no_points_big_mail_0", R.layout.fragment_due_to_no_points_big_mail);
      sKeys.put("layout/fragment_due_to_no_points_list_v2_0", R.layout.fragment_due_to_no_points_list_v2);
      sKeys.put("layout/fragment_due_to_no_points_v2_0", R.layout.fragment_due_to_no_points_v2);
      sKeys.put("layout/fragment_express_scan_0", R.layout.fragment_express_scan);
      sKeys.put("layout/fragment_sms_auto_send_collect_point_0", R.layout.fragment_sms_auto_send_collect_point);
      sKeys.put("layout/fragment_sms_auto_send_noraml_0", R.layout.fragment_sms_auto_send_noraml);
      sKeys.put("layout/item_dialog_fragment_printer_remind_0", R.layout.item_dialog_fragment_printer_remind);
      sKeys.put("layout/item_due_to_no_points_big_mail_detail_0", R.layout.item_due_to_no_points_big_mail_detail);
      sKeys.put("layout/item_due_to_no_points_v2_0", R.layout.item_due_to_no_points_v2);
      sKeys.put("layout/item_pop_sign_search_0", R.layout.item_pop_sign_search);
      sKeys.put("layout/item_printer_list_0", R.layout.item_printer_list);
      sKeys.put("layout/item_sign_remind_0", R.layout.item_sign_remind);
      sKeys.put("layout/item_sms_auto_send_collect_point_0", R.layout.item_sms_auto_send_collect_point);
      sKeys.put("layout/item_sms_auto_send_normal_0", R.layout.item_sms_auto_send_normal);
      sKeys.put("layout/layout_sms_auto_send_empty_0", R.layout.layout_sms_auto_send_empty);
      sKeys.put("layout/pop_sign_search_0", R.layout.pop_sign_search);
      // Last of 31 entries, one per local constant, matching both the HashMap's initial capacity
      // and the count in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/pop_sms_auto_send_msg_0", R.layout.pop_sms_auto_send_msg);
    }
  }
}
