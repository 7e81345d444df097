package com.obberex.diplomat.fragments;

/**
 * The base of the device and activity-editor screens: a SetupStepFragment.
 */
public class BaseFragment extends SetupStepFragment
{
}
