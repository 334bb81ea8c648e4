/*
 * Entry activity: it sets its layout, takes the NavController from the NavHostFragment found in
 * it, and ties the bottom navigation bar to that controller.
 */
package com.example.readyourdays;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The start: hosts the navigation graph, with a bottom bar for home, memories and the diary.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        NavController navController = navHostFragment.getNavController();
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Selecting a bar item navigates to the destination with the same id, and the selected
        // item follows the current destination.
        NavigationUI.setupWithNavController(navView, navController);
    }
}
