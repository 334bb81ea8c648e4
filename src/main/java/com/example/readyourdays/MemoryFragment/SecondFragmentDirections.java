/*
 * Builds the NavDirections for actions that start from the memory destination, including one whose
 * id names that destination as its own target.
 */
package com.example.readyourdays.MemoryFragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.example.readyourdays.NavGraphDirections;
import com.example.readyourdays.R;

public class SecondFragmentDirections {
  /**
   * The private constructor means the class is used only through its static factories.
   */
  private SecondFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavigationMemoryToCreateMemoryFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_memory_to_createMemoryFragment);
  }

  @NonNull
  public static NavDirections actionNavigationMemoryToNavigationMemory() {
    return new ActionOnlyNavDirections(R.id.action_navigation_memory_to_navigation_memory);
  }

  @NonNull
  public static NavDirections actionGlobalMainFragment() {
    // Forwards to the graph-wide factory rather than building its own.
    return NavGraphDirections.actionGlobalMainFragment();
  }
}
