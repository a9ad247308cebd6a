/*
 * Lets greenDAO keep a day's hourly step entries in one text column. On save, Gson writes the list
 * as a JSON array; on load, it parses the text back. The TypeToken keeps the element type, which
 * erasure would drop.
 */
package com.brirolor.database.converter;

import com.brirolor.database.bean.health.StepHourData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/** Stores a day's list of StepHourData as JSON text in one column. */
public class StepHourDataConverter implements PropertyConverter<List<StepHourData>, String> {

    /**
     * One Gson instance, shared by every conversion.
     */
    private static final Gson gson = new Gson();

    @Override
    public List<StepHourData> convertToEntityProperty(String databaseValue) {
        return gson.fromJson(databaseValue, new TypeToken<List<StepHourData>>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<StepHourData> entityProperty) {
        return gson.toJson(entityProperty);
    }
}
