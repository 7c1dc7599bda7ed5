/*
 * Converts a vaccine submission into the response shown to the user and derives its vaccination
 * status. Dose timestamps in seconds become Dates, a missing name or card URL becomes empty, and a
 * missing request gives -1 for dose count and waiting period. Status is NONE with no dates and
 * IN_PROGRESS while the number of dates differs from the dose count. Otherwise it is PENDING or
 * FULLY_VACCINATED depending on the waiting period, and the fully vaccinated case also sets a
 * shared preference.
 */
package app.timer;

import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;
import com.zalvavo.bellahealth.data.firebase.entity.VaccineStatus;
import com.zalvavo.bellahealth.data.firebase.entity.VaccineSubmitReq;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import prefs.PreferenceStore;

public final class VaccineMapper {
    public static final VaccineMapper instance = new VaccineMapper();

    public final UserVaccineResponse toVaccineResponse(VaccineSubmitReq request) {
        ArrayList list = new ArrayList();
        if (request != null) {
            Iterable dates = request.getDates();
            if (dates != null) {
                for (Number number : (Iterable<Number>) dates) {
                    long longValue = number.longValue();
                    Date date = new Date();
                    // Seconds to milliseconds: for example, 1600000000 becomes 1600000000000.
                    date.setTime(longValue * 1000);
                    list.add(date);
                }
            }
        }
        UserVaccineResponse userVaccineResponse = new UserVaccineResponse();
        String str = "";
        String name = request == null ? str : request.getName();
        if (name == null) {
            name = str;
        }
        userVaccineResponse.setName(name);
        userVaccineResponse.setDates(list);
        userVaccineResponse.setTotalNoOfDosage(request == null ? -1 : request.getNoOfDose());
        userVaccineResponse.setWaitingPeriod(request == null ? -1 : request.getWaitingPeriod());
        String vaccineCardURL = request == null ? str : request.getVaccineCardURL();
        if (vaccineCardURL != null) {
            str = vaccineCardURL;
        }
        userVaccineResponse.setVaccineCardURL(str);
        VaccineStatus vaccineStatus = VaccineStatus.NONE;
        Collection<Date> dates2 = userVaccineResponse.getDates();
        if (!(dates2 == null || dates2.isEmpty())) {
            boolean z = false;
            // A null request leaves the list empty, so this branch only runs with a request, and
            // the later getWaitingPeriod call cannot see null.
            if (userVaccineResponse.getDates().size() == (request == null ? -1 : request.getNoOfDose())) {
                z = true;
            }
            if (z) {
                Calendar instance2 = Calendar.getInstance();
                // This goes back waitingPeriod days from now.
                instance2.add(Calendar.DATE, -request.getWaitingPeriod());
                // The last date in list order is compared, not the latest one. For example, two
                // doses with a 14-day wait give PENDING when the final dose was 10 days ago and
                // FULLY_VACCINATED when it was 20 days ago.
                if (((Date) userVaccineResponse.getDates().get(userVaccineResponse.getDates().size() - 1)).after(instance2.getTime())) {
                    vaccineStatus = VaccineStatus.PENDING;
                } else {
                    PreferenceStore.SharedPrefs.putBoolean("IS_FULLY_VACCINATED", true);
                    vaccineStatus = VaccineStatus.FULLY_VACCINATED;
                }
            } else {
                vaccineStatus = VaccineStatus.IN_PROGRESS;
            }
        }
        userVaccineResponse.setStatus(vaccineStatus);
        return userVaccineResponse;
    }
}
