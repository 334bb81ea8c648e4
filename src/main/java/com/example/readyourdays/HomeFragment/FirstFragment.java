/*
 * Home screen that inflates its layout, makes itself the click listener of its two buttons and, on
 * a click, asks the navigation controller to follow the generated action for that button.
 */
package com.example.readyourdays.HomeFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.example.readyourdays.R;

/**
 * Home screen: one button to create a memory, one to open the diary list.
 */
public class FirstFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        view.findViewById(R.id.home_create_memory_btn).setOnClickListener(this);
        view.findViewById(R.id.home_diary_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons registered in onCreateView reach here; the memory action carries no
        // arguments, so CreateMemoryFragment finds no id and starts a new memory.
        switch (view.getId()) {
            case R.id.home_create_memory_btn:
                NavHostFragment.findNavController(this).navigate(FirstFragmentDirections.actionNavigationHomeToCreateMemoryFragment());
                break;
            case R.id.home_diary_btn:
                NavHostFragment.findNavController(this).navigate(FirstFragmentDirections.actionNavigationHomeToNavigationDiary());
                break;
        }
    }
}
