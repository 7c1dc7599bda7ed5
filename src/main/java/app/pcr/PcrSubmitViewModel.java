package app.pcr;

import java.util.ArrayList;

import app.onboarding.BaseViewModel;

/**
 * Class is the view model for pcr submit view model.
 */
public final class PcrSubmitViewModel extends BaseViewModel {
    /**
     * Steps are numbered from 1, so step n reads titles.get(n - 1) and hints.get(n - 1).
     */
    public int step = 1;

    public final int stepCount;
    public final ArrayList<String> titles = new ArrayList<String>();
    public final ArrayList<String> hints = new ArrayList<String>();

    public PcrSubmitViewModel() {
        // Must match the number of entries added to titles and hints.
        this.stepCount = 2;
        this.titles.add("What is your test kit ID?");
        this.titles.add("What is your result?");
        this.hints.add("Enter the 11-character kit ID found on your test results page");
        // The second step has an empty hint, which keeps both lists the same length.
        this.hints.add("");
    }

    /**
     * The current step under the name the PCR screen uses.
     */
    public int getIndex() {
        return step;
    }

    public void setIndex(int index) {
        this.step = index;
    }

    public ArrayList<String> getListOfQue() {
        return titles;
    }

    public ArrayList<String> getListOfSuggestions() {
        return hints;
    }
}
