package com.android.vending.licensingV1;

/** Stand-in for the licensing library's strict policy. */
public class StrictPolicy {}
