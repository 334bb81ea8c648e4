/*
 * Builds the NavDirections for leaving the memory-creation screen: one local action and the shared
 * global action, both without arguments.
 */
package com.example.readyourdays.MemoryFragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.example.readyourdays.NavGraphDirections;
import com.example.readyourdays.R;

public class CreateMemoryFragmentDirections {
  private CreateMemoryFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionCreateMemoryFragmentToNavigationMemory() {
    return new ActionOnlyNavDirections(R.id.action_createMemoryFragment_to_navigation_memory);
  }

  @NonNull
  public static NavDirections actionGlobalMainFragment() {
    // Delegates to NavGraphDirections, so all three classes shown resolve this global action to
    // the same action id.
    return NavGraphDirections.actionGlobalMainFragment();
  }
}
