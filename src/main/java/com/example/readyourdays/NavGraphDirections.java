/*
 * Factory for the global navigation action that leads to the main fragment, carrying no arguments.
 */
package com.example.readyourdays;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class NavGraphDirections {
  private NavGraphDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalMainFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_mainFragment);
  }
}
