/*
 * Builds the NavDirections for actions that leave the home destination, as static factories whose
 * results a caller passes to a NavController's navigate method.
 */
package com.example.readyourdays.HomeFragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.example.readyourdays.NavGraphDirections;
import com.example.readyourdays.R;

public class FirstFragmentDirections {
  private FirstFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavigationHomeToCreateMemoryFragment() {
    // ActionOnlyNavDirections holds just the action id and an empty arguments bundle, so the
    // target gets no arguments.
    return new ActionOnlyNavDirections(R.id.action_navigation_home_to_createMemoryFragment);
  }

  @NonNull
  public static NavDirections actionNavigationHomeToNavigationDiary() {
    return new ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_diary);
  }

  @NonNull
  public static NavDirections actionGlobalMainFragment() {
    return NavGraphDirections.actionGlobalMainFragment();
  }
}
