package com.obberex.diplomat.requests;

/**
 * The hub requests the screens send through AdapterLoadTask.
 */
public class ActionRequestFactory
{
}
