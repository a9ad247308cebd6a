/*
 * Lets greenDAO keep a day's readings in one text column. On save, Gson writes the list as a JSON
 * array; on load, it parses the text back. The TypeToken keeps the element type, which erasure
 * would otherwise drop.
 */
package com.brirolor.database.converter;

import com.brirolor.database.bean.health.BloodOxygenData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/** Stores a day's list of BloodOxygenData as JSON text in one column. */
public class BloodOxygenDataConverter implements PropertyConverter<List<BloodOxygenData>, String> {

    /**
     * One Gson instance, shared by every conversion of this class.
     */
    private static final Gson gson = new Gson();

    @Override
    public List<BloodOxygenData> convertToEntityProperty(String databaseValue) {
        return gson.fromJson(databaseValue, new TypeToken<List<BloodOxygenData>>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<BloodOxygenData> entityProperty) {
        return gson.toJson(entityProperty);
    }
}
