/*
 * Static factories returning NavDirections for the actions that leave the diary list: opening the
 * create screen, going to the list itself again, and the global action to the main fragment, which
 * NavGraphDirections supplies. The private constructor blocks instances.
 */
package com.example.readyourdays.DiaryFragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.example.readyourdays.NavGraphDirections;
import com.example.readyourdays.R;

public class ThirdFragmentDirections {
  private ThirdFragmentDirections() {
  }

  public static NavDirections actionNavigationDiaryToCreateDiaryFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_diary_to_createDiaryFragment);
  }

  public static NavDirections actionNavigationDiaryToNavigationDiary() {
    return new ActionOnlyNavDirections(R.id.action_navigation_diary_to_navigation_diary);
  }

  public static NavDirections actionGlobalMainFragment() {
    return NavGraphDirections.actionGlobalMainFragment();
  }
}
