/*
 * Static factories wrapping this screen's navigation action ids in NavDirections; the private
 * constructor blocks instances, and the global action to the main fragment is delegated to
 * NavGraphDirections.
 */
package com.example.readyourdays.DiaryFragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.example.readyourdays.NavGraphDirections;
import com.example.readyourdays.R;

public class CreateDiaryFragmentDirections {
  private CreateDiaryFragmentDirections() {
  }

  public static NavDirections actionCreateDiaryFragmentToNavigationDiary() {
    return new ActionOnlyNavDirections(R.id.action_createDiaryFragment_to_navigation_diary);
  }

  public static NavDirections actionGlobalMainFragment() {
    return NavGraphDirections.actionGlobalMainFragment();
  }
}
