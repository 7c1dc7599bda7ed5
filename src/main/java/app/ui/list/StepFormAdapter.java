/*
 * Shows a form step as a RecyclerView list. Each Attribute's type string picks one of nine row
 * layouts, and a matching holder binds the attribute into that row. getItemViewType maps the type
 * to an int, newViewHolder inflates that layout and checks its views, and bindItem hands the
 * attribute at the position to the holder's bind. The holders are inner classes, so they all
 * localize with the adapter's language and report back through its callback fields: onLoaded after
 * a file row binds, and onContinue with a label string after an image row binds. Some binds write
 * back into the model, such as the localized placeholder or a cleared selection.
 */
package app.ui.list;

import android.content.Context;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;
import com.bumptech.glide.Glide;
import com.zalvavo.bellahealth.model.remote.StepModel.StepData.Step.Attribute;
import com.zalvavo.bellahealth.model.remote.StepModel.StepData.Step.Config;
import com.zalvavo.bellahealth.views.FakeFocusEditText;
import com.zalvavo.bellahealth.views.maskedEdittext.MaskedEditText;

import app.binding.AnswerRowBinding;
import app.binding.DropDownViewBinding;
import app.binding.FrameLayoutBinding;
import app.binding.RecyclerViewBinding;
import app.binding.TwoTextBinding;
import app.binding.ViewHolderListFileUploadBinding;
import app.conversation2.DispatchingClickListener;
import localization.Localizer;
import app.messaging.MessageActionClickListener;
import extensions.ContextExtensions;
import app.maps.ViewExtensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Items are Attribute models held in the inherited items list. Rows are recycled, so every bind
 * must reset any listener, filter, text and visibility an earlier attribute may have set on the
 * same view.
 */
public final class StepFormAdapter extends ItemAdapter<Attribute> {
    public boolean enabled;

    /**
     * These callbacks are supplied once at construction and never reassigned; holders reach them
     * through the outer instance when they bind.
     */
    public final Function3<Attribute, Integer, Boolean, Unit> onAttributeChanged;
    /**
     * Invoked at the end of every FileUploadHolder bind, whether or not a file is set.
     */
    public final Function0<Unit> onLoaded;
    /**
     * Receives a label from string resources on each ImageHolder bind: submit_photo when the
     * attribute has an image value, txtContinue otherwise.
     */
    public final Function1<String, Unit> onContinue;
    public final Function0<Unit> onRetry;
    public final Function2<Integer, List<Config.Option>, Unit> onOptionsChanged;
    public final Function2<Integer, Attribute, Unit> onItemClick;
    /**
     * Language passed to every Localizer.localize call in the holders.
     */
    public final String language;
    public String currentText;

    public StepFormAdapter(
            Function3<? super Attribute, ? super Integer, ? super Boolean, Unit> onAttributeChanged,
            Function0<Unit> onLoaded,
            String language,
            Function0<Unit> onRetry,
            Function1<? super String, Unit> onContinue,
            Function2<? super Integer, ? super List<Config.Option>, Unit> onOptionsChanged,
            Function2<? super Integer, ? super Attribute, Unit> onItemClick
    ) {
        // The unchecked casts only change the generic type the fields declare; the same function
        // objects are stored, so callers may pass functions with wider parameter types.
        this.onAttributeChanged = (Function3<Attribute, Integer, Boolean, Unit>) onAttributeChanged;
        this.onLoaded = onLoaded;
        this.language = language;
        this.onRetry = onRetry;
        this.onContinue = (Function1<String, Unit>) onContinue;
        this.onOptionsChanged = (Function2<Integer, List<Config.Option>, Unit>) (Function2) onOptionsChanged;
        this.onItemClick = (Function2<Integer, Attribute, Unit>) onItemClick;
        // currentText starts as an empty string rather than null.
        this.currentText = "";
    }

    @Override
    public ItemViewHolder<Attribute> newViewHolder(final ViewGroup parent, int type) {
        // View type ints come from getItemViewType. Each case inflates its layout with
        // attachToRoot false, since RecyclerView attaches the row itself, and builds the binding
        // by hand after checking each required child.
        switch (type) {
            case 0: {
                View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.row_text_input, parent, false);
                AppCompatEditText tvTextInput = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.tvTextInput);
                if (tvTextInput != null) {
                    return new TextInputHolder(new AnswerRowBinding((ConstraintLayout) view, tvTextInput));
                }
                // A missing child is a layout error, so it fails at once with the resource name of
                // the id that was looked up.
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvTextInput));
            }

            case 1: {
                View dateView = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.row_date_input, parent, false);
                // datePreview is reused to hold whichever id is being looked up, so the thrown
                // message names the first missing view; for example, a missing ivDropDown leaves
                // datePreview at R.id.ivDropDown.
                int datePreview = R.id.edt_date_pre_test;
                FakeFocusEditText etPreview = (FakeFocusEditText) ViewBindings.findChildViewById(dateView, datePreview);
                if (etPreview != null) {
                    datePreview = R.id.ivDropDown;
                    AppCompatImageView ivDropDown = (AppCompatImageView) ViewBindings.findChildViewById(dateView, datePreview);
                    if (ivDropDown != null) {
                        datePreview = R.id.tvStepDate;
                        AppCompatTextView tvStepDate = (AppCompatTextView) ViewBindings.findChildViewById(dateView, datePreview);
                        if (tvStepDate != null) {
                            DropDownViewBinding ddVb = new DropDownViewBinding((ConstraintLayout) dateView, etPreview, ivDropDown, tvStepDate);
                            return new DateHolder(ddVb);
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: " + dateView.getResources().getResourceName(datePreview));
            }

            case 2: {
                AnswerRowBinding viewBinding = AnswerRowBinding.inflate(
                        LayoutInflater.from(parent != null ? parent.getContext() : null), parent, false
                );
                return new CheckBoxHolder(viewBinding);
            }

            case 3: {
                View rowBA = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.row_border_around_choice, parent, false);
                // tvBelowOption is checked first, so if both views are missing the message names
                // tvBelowOption.
                int id = R.id.tvBelowOption;
                AppCompatCheckedTextView tvBelowOption = (AppCompatCheckedTextView) ViewBindings.findChildViewById(rowBA, R.id.tvBelowOption);
                if (tvBelowOption != null) {
                    id = R.id.tvOptionTitle;
                    AppCompatCheckedTextView tvOptionTitle = (AppCompatCheckedTextView) ViewBindings.findChildViewById(rowBA, R.id.tvOptionTitle);
                    if (tvOptionTitle != null) {
                        FrameLayoutBinding selChoiceVb = new FrameLayoutBinding((ConstraintLayout) rowBA, tvBelowOption, tvOptionTitle);
                        return new OptionHolder(selChoiceVb);
                    }
                }
                throw new NullPointerException("Missing required view with ID: " + rowBA.getResources().getResourceName(id));
            }

            case 4: {
                View rowNumberIM = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.row_number_input_mask, parent, false);
                MaskedEditText tvTextInput = (MaskedEditText) ViewBindings.findChildViewById(rowNumberIM, R.id.tvTextInput);
                if (tvTextInput != null) {
                    AnswerRowBinding dayIMB = new AnswerRowBinding((ConstraintLayout) rowNumberIM, tvTextInput);
                    return new MaskedInputHolder(dayIMB);
                }
                throw new NullPointerException("Missing required view with ID: " + rowNumberIM.getResources().getResourceName(R.id.tvTextInput));
            }

            case 5: {
                View view5 = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.row_image, parent, false);
                AppCompatImageView ivImage = (AppCompatImageView) ViewBindings.findChildViewById(view5, R.id.ivImage);
                if (ivImage != null) {
                    RecyclerViewBinding recyclerVb = new RecyclerViewBinding((ConstraintLayout) view5, ivImage, 1);
                    return new ImageHolder(recyclerVb);
                }
                throw new NullPointerException("Missing required view with ID: " + view5.getResources().getResourceName(R.id.ivImage));
            }

            case 6: {
                View row = LayoutInflater.from(parent != null ? parent.getContext() : null)
                        .inflate(R.layout.row_doc, parent, false);
                // id tracks the lookup in progress through six nested checks, so the exception
                // below reports the first of the six views that is absent.
                int id = R.id.btnReplace;
                AppCompatButton btnReplace = (AppCompatButton) ViewBindings.findChildViewById(row, R.id.btnReplace);
                if (btnReplace != null) {
                    id = R.id.grpUploadDoc;
                    Group grpUploadDoc = (Group) ViewBindings.findChildViewById(row, R.id.grpUploadDoc);
                    if (grpUploadDoc != null) {
                        id = R.id.ivImage;
                        AppCompatImageView ivImage2 = (AppCompatImageView) ViewBindings.findChildViewById(row, R.id.ivImage);
                        if (ivImage2 != null) {
                            id = R.id.iv_upload;
                            AppCompatImageView ivUpload = (AppCompatImageView) ViewBindings.findChildViewById(row, R.id.iv_upload);
                            if (ivUpload != null) {
                                id = R.id.tv_choose_file;
                                AppCompatTextView tvChooseFile = (AppCompatTextView) ViewBindings.findChildViewById(row, R.id.tv_choose_file);
                                if (tvChooseFile != null) {
                                    id = R.id.tvFileName;
                                    AppCompatTextView tvFileName = (AppCompatTextView) ViewBindings.findChildViewById(row, R.id.tvFileName);
                                    if (tvFileName != null) {
                                        return new FileUploadHolder(
                                                new ViewHolderListFileUploadBinding(
                                                        (ConstraintLayout) row, btnReplace, grpUploadDoc, ivImage2, ivUpload, tvChooseFile, tvFileName));
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: " + row.getResources().getResourceName(id));
            }

            case 7: {
                View dropDownView = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.row_drop_down, parent, false);
                int id = R.id.ivDropDown;
                AppCompatImageView ivDropDown = (AppCompatImageView) ViewBindings.findChildViewById(dropDownView, R.id.ivDropDown);
                if (ivDropDown != null) {
                    id = R.id.tvDose;
                    AppCompatTextView tvDose = (AppCompatTextView) ViewBindings.findChildViewById(dropDownView, R.id.tvDose);
                    if (tvDose != null) {
                        id = R.id.tvVaccineProvider;
                        AppCompatTextView tvVaccineProvider = (AppCompatTextView) ViewBindings.findChildViewById(dropDownView, R.id.tvVaccineProvider);
                        if (tvVaccineProvider != null) {
                            TwoTextBinding ddVb = new TwoTextBinding((ConstraintLayout) dropDownView, ivDropDown, tvDose, tvVaccineProvider, 2);
                            return new DropDownHolder(ddVb);
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: " + dropDownView.getResources().getResourceName(id));
            }

            case 8: {
                View containerView = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.row_step_read_only_list, parent, false);
                RecyclerView rvStepReadOnlyList = (RecyclerView) ViewBindings.findChildViewById(containerView, R.id.rvStepReadOnlyList);
                if (rvStepReadOnlyList != null) {
                    // The nested RecyclerView is stored as the binding's content view, which
                    // ReadOnlyListHolder casts back to RecyclerView when it binds.
                    AnswerRowBinding rstViewHolder = new AnswerRowBinding((ConstraintLayout) containerView, rvStepReadOnlyList);
                    return new ReadOnlyListHolder(rstViewHolder);
                }
                throw new NullPointerException("Missing required view with ID: " + containerView.getResources().getResourceName(R.id.rvStepReadOnlyList));
            }

            // getItemViewType never returns a value outside 0 to 8, so this branch is reached only
            // for a type supplied from elsewhere; it falls back to the same checkbox row as type
            // 2.
            default: {
                AnswerRowBinding viewBinding = AnswerRowBinding.inflate(
                        LayoutInflater.from(parent != null ? parent.getContext() : null), parent, false
                );
                return new CheckBoxHolder(viewBinding);
            }
        }
    }

    @Override
    public int getItemViewType(int pos) {
        // getItem supplies the attribute here, while bindItem reads the items list directly.
        Attribute item = (Attribute) getItem(pos);
        String str = item == null ? null : item.getType();
        // A null item, a null type or a type not listed below all fall through to 0, the text row.
        // For example, the type email maps to 0, and TextInputHolder then switches that row to
        // email input.
        if ((str != null)) {
            switch (str) {
                case "string":
                    return 0;
                case "date":
                    return 1;
                case "boolean":
                    return 2;
                case "selection":
                    return 3;
                case "number":
                    return 4;
                case "capture_image":
                    return 5;
                case "file_upload":
                    return 6;
                case "dropdown":
                    return 7;
                case "readonly_list":
                    return 8;
            }
        }
        return 0;
    }

    @Override
    public void bindItem(ItemViewHolder<Attribute> vh, int pos) {
        // Nothing is bound when the items list or the element at pos is null, so the row keeps
        // what it showed before; a pos outside the list still throws from List.get.
        Attribute item;
        List<Attribute> items = this.items;
        if (items == null) {
            item = null;
        } else {
            item = items.get(pos);
        }
        if (item != null) {
            if (vh != null) {
                vh.bind(item);
            }
        }
    }

    /**
     * Shows a date answer as text in tvStepDate. A tap anywhere on the row goes to a
     * MessageActionClickListener built from the adapter, this holder and the attribute.
     */
    public final class DateHolder extends ItemViewHolder {
        public static final int UNUSED_INDEX = 0;
        public final DropDownViewBinding binding;

        @Override
        public void bind(Object attribute) {
            Attribute item = (Attribute) attribute;
            // The localized placeholder is written back into the attribute, so later reads of
            // getPlaceholderText, including the fallback just below, see the localized form.
            // requireNonNull fails the bind if localize returns null.
            String localizedPlaceHolder = Localizer.INSTANCE.localize(binding.getLayout().getContext(), item.getPlaceholderText(), language);
            Objects.requireNonNull(localizedPlaceHolder);
            item.setPlaceholderText(localizedPlaceHolder);
            // A null or empty input string shows the placeholder instead; any other input string
            // is shown unchanged and is not localized.
            String inputString = item.getInputString();
            ((AppCompatTextView) binding.tvStepDate).setText(inputString == null || inputString.length() == 0 ? item.getPlaceholderText() : item.getInputString());
            binding.getLayout().setOnClickListener(new MessageActionClickListener(StepFormAdapter.this, this, item));
        }

        public DateHolder(DropDownViewBinding binding) {
            super(binding.getLayout());
            this.binding = binding;
        }
    }

    /**
     * Shows either an upload prompt or the chosen file's name with a replace button, depending on
     * whether the attribute's value holds a path.
     */
    public final class FileUploadHolder extends ItemViewHolder {
        public static final int UNUSED_INDEX = 0;
        public final ViewHolderListFileUploadBinding binding;

        @Override
        public void bind(Object attribute) {
            Attribute item = (Attribute) attribute;
            // getValue must not be null here, since its length is read directly. Any non-empty
            // value counts as a chosen file.
            if (item.getValue().length() > 0) {
                ViewExtensions.hide((Group) binding.grpUploadDoc);
                ((AppCompatImageView) binding.ivImage).setImageDrawable(null);

                // The PDF preview inputs are resolved here, but no preview is drawn.
                Uri pdfUri = Uri.fromFile(new File(item.getValue()));
                Context mContext = binding.getRoot().getContext();
                AppCompatImageView imageView = (AppCompatImageView) binding.ivImage;
                // The file name and replace button are shown after the upload group is hidden, so
                // a recycled row that showed the prompt switches over fully.
                ViewExtensions.show((AppCompatTextView) binding.tvFileName);
                // The shown name is the text after the last slash. For /data/x/report.pdf,
                // lastIndexOf gives 7 and substring(8) is report.pdf; with no slash, -1 + 1 is 0
                // and the whole value is shown.
                String value = item.getValue();
                ((AppCompatTextView) binding.tvFileName).setText(value.substring(value.lastIndexOf('/') + 1));
                ViewExtensions.show((AppCompatButton) binding.btnReplace);
            } else {
                // With an empty value, the replace button and file name are hidden and the upload
                // group returns with the dotted rectangle. This undoes what an earlier bind with a
                // file may have set on this recycled row.
                ViewExtensions.hide((AppCompatTextView) binding.tvFileName);
                ViewExtensions.hide((AppCompatButton) binding.btnReplace);
                ViewExtensions.show((Group) binding.grpUploadDoc);
                ((AppCompatTextView) binding.tvChooseFile).setText(item.getPlaceholderText());
                ((AppCompatImageView) binding.ivImage).setImageDrawable(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.dotted_rectangle));
            }
            ((AppCompatImageView) binding.ivImage).setOnClickListener(new AttributeClickListener(item, StepFormAdapter.this, 1));
            ((AppCompatButton) binding.btnReplace).setOnClickListener(new DispatchingClickListener(StepFormAdapter.this));
            // Runs on every bind of this row, after both listeners are set.
            onLoaded.invoke();
        }

        public FileUploadHolder(ViewHolderListFileUploadBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Shows a captured image or a placeholder, and on each bind passes the matching continue label
     * to onContinue.
     */
    public final class ImageHolder extends ItemViewHolder {
        public final RecyclerViewBinding binding;

        @Override
        public void bind(Object attribute) {
            Attribute item = (Attribute) attribute;
            // A non-empty value is handed to Glide as the load source. Glide fills ivImage
            // asynchronously, while the label callback runs at once.
            if ((item.getValue().length() > 0 ? 1 : 0) != 0) {
                Glide.with(binding.getRoot().getContext()).load(item.getValue()).into(binding.ivImage);
                Function1<String, Unit> function1 = onContinue;
                function1.invoke(binding.getRoot().getContext().getString(R.string.submit_photo));
            } else {
                // The placeholder drawable is built from the attribute's placeholder text, so a
                // recycled row drops any image loaded for an earlier attribute.
                binding.ivImage.setImageDrawable(ContextExtensions.applyDrawable(itemView.getContext(),
                        ContextExtensions.placeholderDrawable(itemView.getContext(), item.getPlaceholderText())));
                Function1<String, Unit> function12 = onContinue;
                function12.invoke(binding.getRoot().getContext().getString(R.string.txtContinue));
            }
        }

        public ImageHolder(RecyclerViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Shows one selectable option as a checked text row; the below-option text is hidden on every
     * bind.
     */
    public final class OptionHolder extends ItemViewHolder {
        public static final int UNUSED_INDEX = 0;
        public final FrameLayoutBinding binding;

        @Override
        public void bind(final Object object) {
            Attribute item = (Attribute) object;

            AppCompatCheckedTextView tvOptionTitle = (AppCompatCheckedTextView) binding.tvOptionTitle;
            // The localized display text is only shown; the sentinel check below compares the raw
            // display text.
            String localized = Localizer.INSTANCE.localize(binding.getRoot().getContext(), item.getDisplayText(), language);
            tvOptionTitle.setText(localized);
            ViewExtensions.hide((AppCompatCheckedTextView) binding.tvBelowOption);

            // This sentinel, with its leading space, marks a placeholder row. The attribute is
            // forced to unselected and the click listener is removed, and the early return skips
            // the checked-state calls and the listener below.
            if (Objects.equals(item.getDisplayText(), " No results found")) {
                item.setSelected(false);
                ((AppCompatCheckedTextView) binding.tvOptionTitle).setOnClickListener(null);
                return;
            }

            // setCheckedState styles the row from the selection and setChecked sets the checkable
            // state itself; both read the same isSelected value.
            ViewExtensions.setCheckedState((AppCompatCheckedTextView) binding.tvOptionTitle, itemView.getContext(), item.isSelected());
            ((AppCompatCheckedTextView) binding.tvOptionTitle).setChecked(item.isSelected());

            ((AppCompatCheckedTextView) binding.tvOptionTitle).setOnClickListener(new MessageActionClickListener(item, StepFormAdapter.this, this));
        }

        public OptionHolder(FrameLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Single-line text entry that reports edits through a watcher created once per holder.
     */
    public final class TextInputHolder extends ItemViewHolder {
        public final AnswerRowBinding binding;
        /**
         * Created in the constructor with this holder, so the same watcher instance is removed and
         * re-added on each bind.
         */
        public final TextWatcher watcher;

        @Override
        public void bind(Object attribute) {
            Attribute item = (Attribute) attribute;

            ((AppCompatEditText) binding.content).removeTextChangedListener(watcher);
            // The watcher was detached just above so that setInputType, setText and setFilters
            // here are not reported as user edits. It is attached again as the last step.
            if (Objects.equals(item.getType(), "email")) {
                ((AppCompatEditText) binding.content).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else {
                ((AppCompatEditText) binding.content).setInputType(InputType.TYPE_CLASS_TEXT);
            }

            Localizer localizer = Localizer.INSTANCE;
            ((AppCompatEditText) binding.content).setHint(localizer.localize(binding.getRoot().getContext(), item.getPlaceholderText(), language));

            // Stored input is localized before it is shown, and the cursor moves to its end. Null
            // or empty input clears text left by a previous attribute.
            String inputString = item.getInputString();
            if (inputString == null || inputString.length() == 0) {
                ((AppCompatEditText) binding.content).setText("");
            } else {
                ((AppCompatEditText) binding.content).setText(localizer.localize(binding.getRoot().getContext(), item.getInputString(), language));
                EditText content = (AppCompatEditText) binding.content;
                content.setSelection(content.length());
            }

            // A length filter is set only when maxLength is positive. Zero or negative clears any
            // filter left from an earlier bind.
            if (item.getValidation().getMaxLength() > 0) {
                ((AppCompatEditText) binding.content).setFilters(
                        new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(item.getValidation().getMaxLength())});
            } else {
                ((AppCompatEditText) binding.content).setFilters(new InputFilter[0]);
            }
            ((AppCompatEditText) binding.content).requestFocus();
            ((AppCompatEditText) binding.content).addTextChangedListener(watcher);
        }

        public TextInputHolder(AnswerRowBinding mBinding) {
            super(mBinding.getRoot());
            binding = mBinding;
            watcher = new CapitalizingWatcher(StepFormAdapter.this, this);
        }
    }

    /**
     * Yes-or-no answer as a checkbox whose label is the localized display text.
     */
    public final class CheckBoxHolder extends ItemViewHolder {
        public final AnswerRowBinding binding;

        @Override
        public void bind(Object attribute) {
            Attribute item = (Attribute) attribute;

            // setChecked runs before the click listener is set. A click listener fires only on
            // user clicks, so restoring the state here does not trigger it.
            AppCompatCheckBox checkBox = (AppCompatCheckBox) binding.content;
            String localized = Localizer.INSTANCE.localize(binding.getRoot().getContext(), item.getDisplayText(), language);
            checkBox.setText(localized);

            ((AppCompatCheckBox) binding.content).setChecked(item.isSelected());
            ((AppCompatCheckBox) binding.content).setOnClickListener(new AttributeClickListener(item, StepFormAdapter.this, 0));
        }

        public CheckBoxHolder(AnswerRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Numeric entry through a MaskedEditText. The mask comes from the attribute's format or,
     * failing that, from its maximum length.
     */
    public final class MaskedInputHolder extends ItemViewHolder {
        public final AnswerRowBinding binding;
        public final TextWatcher watcher;

        @Override
        public void bind(final Object object) {
            Attribute item = (Attribute) object;

            ((MaskedEditText) binding.content).removeTextChangedListener(watcher);

            MaskedEditText maskedInputEditText = (MaskedEditText) binding.content;
            Localizer localizer = Localizer.INSTANCE;
            Context context = binding.getRoot().getContext();
            String placeholderText = item.getPlaceholderText();
            String placeholderStr = localizer.localize(context, placeholderText, language);
            maskedInputEditText.setHint(placeholderStr);

            ((MaskedEditText) binding.content).setInputType(InputType.TYPE_CLASS_NUMBER);
            // Mask choice: a non-empty input format is used as is. Otherwise a positive maxLength,
            // say 10, gives getDefaultMask(10), and anything else gives getDefaultMask(20).
            String inputFormat = item.getFormat().getInputFormat();
            if (inputFormat == null || inputFormat.length() == 0) {
                if (item.getValidation().getMaxLength() > 0) {
                    ((MaskedEditText) binding.content).setMask(localizer.getDefaultMask(item.getValidation().getMaxLength()));
                } else {
                    ((MaskedEditText) binding.content).setMask(Localizer.INSTANCE.getDefaultMask(20));
                }
            } else {
                ((MaskedEditText) binding.content).setMask(item.getFormat().getInputFormat());
            }

            // The same maxLength rule as in TextInputHolder, so the length cap and the default
            // mask above agree on the limit.
            if (item.getValidation().getMaxLength() > 0) {
                ((MaskedEditText) binding.content).setFilters(
                        new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(item.getValidation().getMaxLength())});
            } else {
                ((MaskedEditText) binding.content).setFilters(new InputFilter[0]);
            }

            // With no input string, the raw value is shown, or empty text when the value is null;
            // the value is neither localized nor stripped of spaces.
            String currentInput = item.getInputString();
            if (currentInput == null || currentInput.length() == 0) {
                EditText tbEt = (MaskedEditText) binding.content;
                String v = item.getValue();
                tbEt.setText(v != null ? v : "");
            } else {
                MaskedEditText et = (MaskedEditText) binding.content;
                Localizer localizer2 = localizer;
                Context context2 = binding.getRoot().getContext();
                String inputString = item.getInputString();
                // Spaces are removed before localizing, so stored input 12 34 is set from 1234,
                // and the cursor then goes to the end.
                String modifiedStr = inputString != null ? inputString.replace(" ", "") : "";
                CharSequence localized = localizer2.localize(context2, modifiedStr, language);
                et.setText(localized);
                et.setSelection(et.length());
            }

            ((MaskedEditText) binding.content).requestFocus();
            ((MaskedEditText) binding.content).addTextChangedListener(watcher);
        }

        public MaskedInputHolder(AnswerRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // AttributeTextWatcher gets the adapter and this holder. It is attached only at the
            // end of bind, after all the programmatic text changes.
            watcher = new AttributeTextWatcher(StepFormAdapter.this, this);
        }
    }

    /**
     * Shows the attribute's options as a nested list inside the row.
     */
    public final class ReadOnlyListHolder extends ItemViewHolder {
        public final AnswerRowBinding binding;

        @Override
        public void bind(Object object) {
            Attribute item = (Attribute) object;
            // A new OptionAdapter is built on every bind rather than reused, and it receives a
            // copy of the options, so the attribute's own list is not handed over. getOptions must
            // not be null, because the ArrayList copy constructor throws on null.
            OptionAdapter optionAdapter = new OptionAdapter();
            ((RecyclerView) binding.content).setAdapter(optionAdapter);
            optionAdapter.replaceItems(new ArrayList<>(item.getOptions()));
        }

        public ReadOnlyListHolder(AnswerRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Two-line row: a label from the display text, and a tappable value line wired to a
     * MessageActionClickListener.
     */
    public final class DropDownHolder extends ItemViewHolder {
        public static final int UNUSED_INDEX = 0;
        public final TwoTextBinding binding;

        @Override
        public void bind(Object obj) {
            Attribute item = (Attribute) obj;
            binding.firstText.setText(item.getDisplayText());

            // An empty key on the selected option means nothing is chosen yet, so the placeholder
            // shows; getSelectedOption must not be null. Neither text is localized here, unlike in
            // the other holders.
            binding.secondText.setText(item.getSelectedOption().getKey().length() == 0
                    ? item.getPlaceholderText() : item.getSelectedOption().getDisplayText());
            binding.secondText.setOnClickListener(new MessageActionClickListener(StepFormAdapter.this, this, item));
        }

        public DropDownHolder(TwoTextBinding binding) {
            super(binding.getContainer());
            this.binding = binding;
        }
    }
}
