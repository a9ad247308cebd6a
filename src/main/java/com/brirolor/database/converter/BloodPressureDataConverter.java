/*
 * Lets greenDAO keep a day's blood-pressure readings in one text column. On save, Gson writes the
 * list as a JSON array; on load, it parses the text back. The TypeToken keeps the element type,
 * which erasure would otherwise drop.
 */
package com.brirolor.database.converter;

import com.brirolor.database.bean.health.BloodPressureData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/** Stores a day's list of BloodPressureData as JSON text in one column. */
public class BloodPressureDataConverter implements PropertyConverter<List<BloodPressureData>, String> {

    /**
     * One Gson instance, shared by every conversion of this class.
     */
    private static final Gson gson = new Gson();

    @Override
    public List<BloodPressureData> convertToEntityProperty(String databaseValue) {
        return gson.fromJson(databaseValue, new TypeToken<List<BloodPressureData>>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<BloodPressureData> entityProperty) {
        return gson.toJson(entityProperty);
    }
}
