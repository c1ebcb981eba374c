/*
 * Holds int constants, one per view name, listed in character-code order of their names, capitals
 * first. As a result the values are not in order: AboutBuild is 2131492934, while the next entry,
 * AboutIcon, is 2131492931. Being static final ints with constant initializers, they are copied
 * into calling classes at compile time, so changing one needs every user recompiled.
 */
package com.valvaria.oink;

public final class ViewIds {
  public static final int AboutBuild = 2131492934;
  public static final int AboutIcon = 2131492931;
  public static final int AboutName = 2131492932;
  public static final int AboutVersion = 2131492933;
  /**
   * aboutDialog (2131492930) sits just below the four capitalized About entries, which take
   * 2131492931 to 2131492934.
   */
  public static final int aboutDialog = 2131492930;
  public static final int action_bar = 2131492916;
  /**
   * This is the smallest value in the class, 2131492864; empty_form_container holds the largest,
   * 2131492941.
   */
  public static final int action_bar_activity_content = 2131492864;
  public static final int action_bar_container = 2131492915;
  public static final int action_bar_root = 2131492911;
  public static final int action_bar_spinner = 2131492865;
  public static final int action_bar_subtitle = 2131492898;
  public static final int action_bar_title = 2131492897;
  public static final int action_context_bar = 2131492917;
  public static final int action_menu_divider = 2131492866;
  public static final int action_menu_presenter = 2131492867;
  public static final int action_mode_bar = 2131492913;
  public static final int action_mode_bar_stub = 2131492912;
  public static final int action_mode_close_button = 2131492899;
  /**
   * actionbar_cancel and actionbar_done take 2131492937 and 2131492938, right after textView2.
   */
  public static final int actionbar_cancel = 2131492937;
  public static final int actionbar_done = 2131492938;
  public static final int activity_chooser_view_content = 2131492900;
  public static final int always = 2131492889;
  public static final int beginning = 2131492883;
  public static final int checkbox = 2131492908;
  public static final int collapseActionView = 2131492890;
  public static final int decor_content_parent = 2131492914;
  public static final int default_activity_button = 2131492903;
  public static final int dialog = 2131492894;
  public static final int disableHome = 2131492876;
  public static final int dropdown = 2131492895;
  public static final int edit_query = 2131492918;
  public static final int empty_form_container = 2131492941;
  public static final int end = 2131492884;
  public static final int expand_activities_button = 2131492901;
  public static final int expanded_menu = 2131492907;
  public static final int home = 2131492868;
  public static final int homeAsUp = 2131492877;
  public static final int icon = 2131492905;
  public static final int ifRoom = 2131492891;
  public static final int image = 2131492902;
  public static final int listMode = 2131492873;
  public static final int list_item = 2131492904;
  public static final int middle = 2131492885;
  /**
   * never has a different value here than StringIds.never (2131099705); with both classes
   * statically imported, the bare name is ambiguous.
   */
  public static final int never = 2131492892;
  public static final int none = 2131492878;
  public static final int normal = 2131492874;
  public static final int progress_circular = 2131492869;
  public static final int progress_horizontal = 2131492870;
  public static final int radio = 2131492910;
  /**
   * Values 2131492919 to 2131492929 go to the search_ entries and submit_area, search_bar lowest
   * and search_voice_btn highest.
   */
  public static final int search_badge = 2131492920;
  public static final int search_bar = 2131492919;
  public static final int search_button = 2131492921;
  public static final int search_close_btn = 2131492926;
  public static final int search_edit_frame = 2131492922;
  public static final int search_go_btn = 2131492928;
  public static final int search_mag_icon = 2131492923;
  public static final int search_plate = 2131492924;
  public static final int search_src_text = 2131492925;
  public static final int search_voice_btn = 2131492929;
  public static final int shortcut = 2131492909;
  public static final int showCustom = 2131492879;
  public static final int showHome = 2131492880;
  public static final int showTitle = 2131492881;
  public static final int split_action_bar = 2131492871;
  public static final int submit_area = 2131492927;
  public static final int tabMode = 2131492875;
  /**
   * textView and textView2 are consecutive, 2131492935 and 2131492936, directly after AboutBuild.
   */
  public static final int textView = 2131492935;
  public static final int textView2 = 2131492936;
  public static final int title = 2131492906;
  public static final int up = 2131492872;
  public static final int useLogo = 2131492882;
  public static final int withText = 2131492893;
  public static final int wrap_content = 2131492896;
}
