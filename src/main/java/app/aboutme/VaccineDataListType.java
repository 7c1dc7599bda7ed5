package app.aboutme;

import com.google.gson.reflect.TypeToken;
import com.zalvavo.bellahealth.model.local.UpdatedVaccineData;

import java.util.ArrayList;

/**
 * TypeToken capturing the ArrayList of UpdatedVaccineData type for Gson
 */
public final class VaccineDataListType extends TypeToken<ArrayList<UpdatedVaccineData>> {
}
