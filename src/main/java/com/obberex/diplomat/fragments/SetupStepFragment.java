package com.obberex.diplomat.fragments;

import android.support.v4.app.Fragment;

import com.obberex.diplomat.DiplomatApplication;

/**
 * The base of the app's screens.
 */
public class SetupStepFragment extends Fragment
{
    public DiplomatApplication getApp()
    {
        return DiplomatApplication.getInstance();
    }
}
