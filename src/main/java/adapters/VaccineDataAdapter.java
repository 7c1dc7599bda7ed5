/*
 * Shows the account's vaccine doses in a RecyclerView through ListAdapter, which diffs each new
 * list against the old one with VaccineDataDiff. onCreateViewHolder inflates a row and looks up
 * its three text views once. onBindViewHolder then only sets their text from the item at the
 * position.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.local.UpdatedVaccineData;
import com.zalvavo.bellahealth.model.remote.StepModel;

/**
 * Lists the vaccine doses saved on the account: per row the dose label, the provider chosen and
 * the date entered.
 */
public final class VaccineDataAdapter extends ListAdapter<UpdatedVaccineData, VaccineDataAdapter.VaccineDataViewHolder> {

    public VaccineDataAdapter() {
        super(new VaccineDataDiff());
    }

    @NonNull
    @Override
    public VaccineDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vaccine_data, parent, false);
        // Each view is found once here and kept in the holder, so binding does no lookups. A row
        // layout missing one of the ids fails when the row is created, not when it is bound.
        return new VaccineDataViewHolder(view, required(view, R.id.tvDose), required(view, R.id.tvVaccineProvider),
                required(view, R.id.tvDate));
    }

    @Override
    public void onBindViewHolder(@NonNull VaccineDataViewHolder holder, int position) {
        UpdatedVaccineData item = getItem(position);
        holder.tvDose.setText(item.getDose());
        // Provider and date are pairs whose second value is shown. A provider pair with no chosen
        // option shows an empty text.
        StepModel.StepData.Step.Config.Option provider = item.getVaccineProvider().getSecond();
        holder.tvVaccineProvider.setText(provider == null ? "" : provider.getDisplayText());
        // Unlike the provider, the date's second value is passed on as it is, with no null check.
        holder.tvDate.setText(item.getDate().getSecond());
    }

    private static AppCompatTextView required(View view, int id) {
        AppCompatTextView textView = ViewBindings.findChildViewById(view, id);
        // Throws with the resource name of the missing id instead of returning null.
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return textView;
    }

    public static final class VaccineDataViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView tvDose;
        public final AppCompatTextView tvVaccineProvider;
        public final AppCompatTextView tvDate;

        public VaccineDataViewHolder(View itemView, AppCompatTextView tvDose, AppCompatTextView tvVaccineProvider,
                AppCompatTextView tvDate) {
            super(itemView);
            this.tvDose = tvDose;
            this.tvVaccineProvider = tvVaccineProvider;
            this.tvDate = tvDate;
        }
    }

    /**
     * A dose is the same row when its dose label matches; its content when all its values match.
     */
    public static final class VaccineDataDiff extends DiffUtil.ItemCallback<UpdatedVaccineData> {
        @Override
        public boolean areItemsTheSame(@NonNull UpdatedVaccineData oldItem, @NonNull UpdatedVaccineData newItem) {
            // Two doses with the same label count as one row, so the list should hold each label
            // once. A changed provider or date under the same label is then an update of that row,
            // not a move.
            return oldItem.getDose().equals(newItem.getDose());
        }

        @Override
        public boolean areContentsTheSame(@NonNull UpdatedVaccineData oldItem, @NonNull UpdatedVaccineData newItem) {
            // Relies on UpdatedVaccineData.equals. When it returns false, the row is rebound in
            // place.
            return oldItem.equals(newItem);
        }
    }
}
