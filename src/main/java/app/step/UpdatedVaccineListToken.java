/*
 * Gson type token capturing ArrayList of UpdatedVaccineData so the list's element type is known at
 * runtime for deserialisation.
 */
package app.step;

import com.google.gson.reflect.TypeToken;
import com.zalvavo.bellahealth.model.local.UpdatedVaccineData;

import java.util.ArrayList;

public final class UpdatedVaccineListToken extends TypeToken<ArrayList<UpdatedVaccineData>> {
}
