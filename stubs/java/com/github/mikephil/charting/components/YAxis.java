/* Stand-in for MPAndroidChart (not served by the registries), written from the app's calls: plain views that keep the data they are given. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }
}
