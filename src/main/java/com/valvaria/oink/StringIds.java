/*
 * Holds int constants, one per string name. Static final ints with constant initializers are
 * copied into calling classes at compile time, so changing a value means recompiling every user.
 * Values rise in declaration order but skip numbers.
 */
package com.valvaria.oink;

public final class StringIds {
  public static final int abc_action_bar_home_description = 2131099648;
  public static final int abc_action_bar_home_description_format = 2131099649;
  public static final int abc_action_bar_home_subtitle_description_format = 2131099650;
  public static final int abc_action_bar_up_description = 2131099651;
  public static final int abc_action_menu_overflow_description = 2131099652;
  public static final int abc_action_mode_done = 2131099653;
  public static final int abc_activity_chooser_view_see_all = 2131099654;
  public static final int abc_activitychooserview_choose_application = 2131099655;
  public static final int abc_searchview_description_clear = 2131099656;
  public static final int abc_searchview_description_query = 2131099657;
  public static final int abc_searchview_description_search = 2131099658;
  public static final int abc_searchview_description_submit = 2131099659;
  public static final int abc_searchview_description_voice = 2131099660;
  public static final int abc_shareactionprovider_share_with = 2131099661;
  public static final int abc_shareactionprovider_share_with_application = 2131099662;
  /**
   * The consecutive run breaks here, jumping from 2131099662 to 2131099684.
   */
  public static final int abc_toolbar_collapse_description = 2131099684;
  /**
   * about also names a LayoutIds constant, and never below a ViewIds one, each with other values;
   * qualify by class when both are in scope.
   */
  public static final int about = 2131099685;
  public static final int app_name = 2131099686;
  public static final int cancel = 2131099687;
  public static final int dismiss = 2131099688;
  public static final int done = 2131099689;
  public static final int expired = 2131099691;
  public static final int expired_dev = 2131099692;
  public static final int expired_version = 2131099693;
  public static final int never = 2131099705;
  /**
   * The restore entries run consecutively from 2131099724 to 2131099730.
   */
  public static final int restore_dialog_msg = 2131099724;
  public static final int restore_dialog_nok = 2131099725;
  public static final int restore_dialog_ok = 2131099726;
  public static final int restore_dialog_title = 2131099727;
  public static final int restore_toast_nok = 2131099728;
  public static final int restore_toast_none = 2131099729;
  public static final int restore_toast_ok = 2131099730;
  public static final int send_mail = 2131099732;
  public static final int settings = 2131099734;
  public static final int welcome = 2131099736;
}
