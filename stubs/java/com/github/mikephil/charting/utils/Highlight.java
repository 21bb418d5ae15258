// Stand-in for the old MPAndroidChart (1.7.x) highlight (no registry serves that version's API as the
// code calls it); the code only passes null arrays of it.
package com.github.mikephil.charting.utils;

public class Highlight {
}
