package com.brirolor.smartberry.network.bean;

/** The weather of the user's city as the home page shows it. */
public class NetWeatherBean {
    private String icon;
    private String city_name;
    private double temp_min;
    private double temp_max;

    public String getIcon() {
        return icon;
    }

    public String getCity_name() {
        return city_name;
    }

    public double getTemp_min() {
        return temp_min;
    }

    public double getTemp_max() {
        return temp_max;
    }
}
