/*
 * Runs a camera screen that shows a CameraX preview and captures a JPEG into a media folder. The
 * user can then retake the photo, which deletes the file, or submit it, which uploads it through
 * the view model's repository behind a progress dialog. onViewCreated must run first: it reads the
 * optional overlay and messages, sets outputDirectory and cameraExecutor, wires the buttons and
 * observes the view model's liveResult. lensFacing and flashMode are shared state that
 * bindCameraUseCases reads each time it rebuilds the use cases. That rebuild requires
 * cameraProvider to be set, and a null imageCapture makes capture taps do nothing.
 */
package com.zalvavo.bellahealth.presentation.camera;

import app.main.DialogHolder;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.core.CameraSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavOptions;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.local.FragmentCameraInputs;

import app.binding.CameraBinding;

import app.timer.ConsentState;

import app.dispatch.MultiCallback;

import app.onboarding.BaseFlowFragment;

import app.remote.RemoteDataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import observers.CameraFragmentObserver;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.activity.result.contract.ActivityResultContracts;

import app.maps.ViewExtensions;
import kotlin.jvm.internal.Intrinsics;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.Camera;
import androidx.camera.core.Preview;

import androidx.core.content.ContextCompat;

import camera.CameraInitListener;

import camera.CameraEventForwarder;
import camera.CaptureFlashRunnable;
import camera.PhotoCaptureCallback;

/**
 * One onClick handler serves all seven buttons and tells them apart by comparing the clicked view
 * with each binding field.
 */
public final class FragmentCamera extends BaseFlowFragment implements View.OnClickListener {
    /**
     * Log tag used when binding the use cases fails.
     */
    public final String TAG = "CameraXGFG";
    /**
     * Pattern for photo file names: 23 characters, giving a 27-character name once ".jpg" is
     * appended.
     */
    public final String FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS";
    /**
     * Fixed at 0 by the static initializer at the end of the class.
     */
    public static final int IMAGE_REVIEW_SCREEN_DELAY;
    /**
     * Result of the latest successful bindToLifecycle; it keeps its previous value if a rebind
     * throws.
     */
    public Camera camera;
    /**
     * Replaced with a new Preview on every bind.
     */
    public Preview preview;
    /**
     * Null until the first bind; each rebind replaces it, because its flash mode is fixed when it
     * is built.
     */
    public ImageCapture imageCapture;
    /**
     * Created per view in onViewCreated and shut down in onDestroyView.
     */
    public ExecutorService cameraExecutor;
    /**
     * Null until assigned; bindCameraUseCases throws while it is null, so both toggle handlers
     * check it first.
     */
    public ProcessCameraProvider cameraProvider;
    /**
     * Filled only when the arguments carry "from_camera_inputs"; while it is null, the layout's
     * own overlay and texts stay.
     */
    public FragmentCameraInputs inputs;
    /**
     * Toggled between LENS_FACING_FRONT and LENS_FACING_BACK by the switch button. BACK shows the
     * switch-on icon, and FRONT marks saved photos as mirrored.
     */
    public int lensFacing = CameraSelector.LENS_FACING_BACK;
    /**
     * Toggled between FLASH_MODE_OFF and FLASH_MODE_ON by the flash button. Only ON shows the
     * flash-on icon.
     */
    public int flashMode = ImageCapture.FLASH_MODE_OFF;
    /**
     * Either an app-named folder on the first external media volume or, failing that, the internal
     * files directory.
     */
    public File outputDirectory;
    /**
     * Path of the last saved photo; while it is null, Retake deletes nothing and Submit does
     * nothing.
     */
    public Uri savedUri;
    /**
     * Requests the single CAMERA permission; MultiCallback handles the result.
     */
    public final ActivityResultLauncher<String> permissionLauncher;
    /**
     * Created on first getValue and scoped to this fragment's own ViewModelStore, so it is not
     * shared with the activity.
     */
    public final kotlin.Lazy viewModel;

    public FragmentCamera()  {
        // FragmentSupplier hands back this fragment, and ViewModelStoreSupplier turns it into its
        // ViewModelStore when the lazy value is first read.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FragmentCameraViewModel.class), new ViewModelStoreSupplier(new FragmentSupplier(this)), null);
        // Registered in the constructor because the Activity Result API rejects registration once
        // a fragment has reached CREATED.
        this.permissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new MultiCallback(this));
    }

    @Override
    public void onStepCompleted(boolean addedToBackStack) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key is checked before reading, so a missing argument leaves inputs as it was rather
        // than resetting it.
        Bundle arguments = this.getArguments();
        boolean hasInputs;
        if (arguments != null && arguments.containsKey("from_camera_inputs")) {
            hasInputs = true;
        } else {
            hasInputs = false;
        }

        if (hasInputs) {
            arguments = this.getArguments();
            // getParcelable may still return null, which leaves inputs null and skips the setup
            // below.
            this.inputs = arguments != null ? (FragmentCameraInputs)arguments.getParcelable("from_camera_inputs") : null;
        }

        FragmentCameraInputs cameraInputs = this.inputs;
        // Overlay image and both messages come from resource ids held by the inputs.
        if (cameraInputs != null) {
            ((CameraBinding) this.getBinding()).ivOverlays.setImageResource(cameraInputs.getOverlayResource());
            ((CameraBinding) this.getBinding()).tvMsg.setText(this.getString(cameraInputs.getCameraMsg()));
            ((CameraBinding) this.getBinding()).tvPreviewMsg.setText(this.getString(cameraInputs.getCameraPreviewMsg()));
        }

        // A granted permission starts the camera at once. Otherwise it asks for the permission, and
        // MultiCallback receives the answer.
        if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            this.startCamera();
        } else {
            this.permissionLauncher.launch("android.permission.CAMERA", null);
        }

        // Example: a device with no external media volume returns an empty array, so firstDir is
        // null and the files directory is used.
        File mediaDir = null;
        File[] mediaDirs = this.requireActivity().getExternalMediaDirs();
        File firstDir = !(mediaDirs.length == 0) ? mediaDirs[0] : null;

        if (firstDir != null) {
            File directory = new File(firstDir, this.getResources().getString(R.string.app_name));
            // The mkdirs result is ignored; the exists check below catches a folder that could not
            // be made.
            directory.mkdirs();
            mediaDir = directory;
        }

        if (mediaDir != null && mediaDir.exists()) {
            this.outputDirectory = mediaDir;
        } else {
            mediaDir = this.requireActivity().getFilesDir();
            this.outputDirectory = mediaDir;
        }

        // A new single-thread executor is made for each view, matching the shutdown in
        // onDestroyView.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        this.cameraExecutor = executor;
        ((CameraBinding) this.getBinding()).ivClose.setOnClickListener(this);
        ((CameraBinding) this.getBinding()).ivCapture.setOnClickListener(this);
        ((CameraBinding) this.getBinding()).ivFlash.setOnClickListener(this);
        ((CameraBinding) this.getBinding()).ivSwitchCamera.setOnClickListener(this);
        ((CameraBinding) this.getBinding()).ivMenu.setOnClickListener(this);
        ((CameraBinding) this.getBinding()).tvRetake.setOnClickListener(this);
        ((CameraBinding) this.getBinding()).tvSubmit.setOnClickListener(this);
        // The view lifecycle owner detaches the observer when the view is destroyed, so a
        // recreated view does not add a second observer.
        ConsentState liveResult = ((FragmentCameraViewModel)this.viewModel.getValue()).liveResult;
        LifecycleOwner owner = this.getViewLifecycleOwner();
        liveResult.observe(owner, new CameraFragmentObserver(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ExecutorService executor = this.cameraExecutor;
        // shutdown lets queued tasks finish but accepts no new ones.
        executor.shutdown();
    }

    // Obtains the shared camera provider and hands it to CameraInitListener on the main thread.
    public final void startCamera() {
        Context context = this.requireContext();
        ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(context);
        CameraInitListener listener = new CameraInitListener(this, providerFuture);
        // The listener runs on the context's main executor.
        Executor mainExecutor = ContextCompat.getMainExecutor(this.requireContext());
        providerFuture.addListener(listener, mainExecutor);
    }

    /**
     * Rebuilds Preview and ImageCapture from the current lensFacing and flashMode, updates both
     * icons and rebinds them to the shared provider.
     */
    public final void bindCameraUseCases() {
        ProcessCameraProvider currentProvider = this.cameraProvider;
        if (currentProvider == null) {
            // Raised when the provider has not been assigned yet.
            throw new IllegalStateException("Camera initialization failed.");
        } else {
            ProcessCameraProvider provider = currentProvider;
            CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(this.lensFacing).build();
            this.preview = new Preview.Builder().build();
            ImageCapture.Builder captureBuilder = new ImageCapture.Builder();
            // Favors shutter speed over image quality.
            captureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY);
            // The flash mode is fixed into the built ImageCapture, which is why a flash toggle has
            // to rebind.
            captureBuilder.setFlashMode(this.flashMode);
            this.imageCapture = captureBuilder.build();
            if (this.lensFacing == CameraSelector.LENS_FACING_BACK) {
                ((CameraBinding) this.getBinding()).ivSwitchCamera.setImageResource(R.drawable.ic_switch_camera_on);
            } else {
                ((CameraBinding) this.getBinding()).ivSwitchCamera.setImageResource(R.drawable.ic_swap_camera);
            }

            if (this.flashMode == ImageCapture.FLASH_MODE_ON) {
                ((CameraBinding) this.getBinding()).ivFlash.setImageResource(R.drawable.ic_flash_on);
            } else {
                ((CameraBinding) this.getBinding()).ivFlash.setImageResource(R.drawable.ic_flash_off);
            }

            // Releases the use cases from the previous bind, so only the new Preview and
            // ImageCapture hold the camera.
            provider.unbindAll();

            try {
                // The fragment, not its view, is the lifecycle owner, so CameraX starts and stops
                // the camera with the fragment.
                LifecycleOwner lifecycleOwner = this;
                ImageCapture capture = this.imageCapture;
                Preview currentPreview = this.preview;
                // This throws when no camera has the requested lens facing; the catch logs it,
                // camera keeps its old value, and no surface is attached.
                this.camera = provider.bindToLifecycle(lifecycleOwner, cameraSelector, currentPreview, capture);
                currentPreview = this.preview;
                if (currentPreview != null) {
                    // Frames reach the on-screen viewfinder only after the surface provider is
                    // set.
                    currentPreview.setSurfaceProvider(((CameraBinding) this.getBinding()).viewFinder.getSurfaceProvider());
                }
            } catch (Exception e) {
                Log.e(TAG, "Use case binding failed", e);
            }

        }
    }

    public void onClick(View view) {
        // areEqual is a null-safe equals, which for View compares identity.
        if (Intrinsics.areEqual(view, ((CameraBinding) this.getBinding()).ivClose)) {
            this.popBackStackCurrent();
        } else if (Intrinsics.areEqual(view, ((CameraBinding) this.getBinding()).ivSwitchCamera)) {
            // Any lens other than FRONT becomes FRONT.
            this.lensFacing = this.lensFacing == CameraSelector.LENS_FACING_FRONT ? CameraSelector.LENS_FACING_BACK : CameraSelector.LENS_FACING_FRONT;
            // Before the camera provider has loaded (or without the permission) only the choice
            // is kept; the first binding uses it.
            if (this.cameraProvider != null) {
                this.bindCameraUseCases();
            }
        } else if (Intrinsics.areEqual(view, ((CameraBinding) this.getBinding()).ivMenu)) {
            // Opens the menu destination with slide animations for both forward and back
            // navigation.
            this.navigateSafelyWithOptions(R.id.welcomeMenuFragment, new NavOptions.Builder().setLaunchSingleTop(false).setPopUpTo(-1, false).setEnterAnim(R.anim.slide_from_left_to_centre).setExitAnim(R.anim.slide_from_centre_to_right).setPopEnterAnim(R.anim.slide_from_right_to_centre).setPopExitAnim(R.anim.slide_from_centre_to_left).build());
        } else {
            Uri uri;
            if (Intrinsics.areEqual(view, ((CameraBinding) this.getBinding()).ivCapture)) {
                // Taps before the first successful bind find imageCapture null and are ignored.
                ImageCapture capture = this.imageCapture;
                if (capture != null) {
                    File directory = this.outputDirectory;

                    // Locale.US keeps the digits in the name ASCII whatever the device locale is.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(FILENAME_FORMAT, Locale.US);
                    String fileName = dateFormat.format(System.currentTimeMillis());
                    fileName = Intrinsics.stringPlus(fileName, ".jpg");
                    int mirrored = 0;
                    File photoFile = new File(directory, fileName);
                    ImageCapture.Metadata metadata = new ImageCapture.Metadata();
                    // The mirrored flag is set only for the front lens.
                    if (this.lensFacing == CameraSelector.LENS_FACING_FRONT) {
                        mirrored = 1;
                    }

                    // True only for the front lens, so front photos are saved mirrored like their
                    // preview.
                    metadata.setReversedHorizontal(mirrored != 0);
                    ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(photoFile).setMetadata(metadata).build();
                    ((CameraBinding) this.getBinding()).rootView.postDelayed(new CaptureFlashRunnable(this, 0), 50L);
                    Executor mainExecutor = ContextCompat.getMainExecutor(this.requireContext());
                    PhotoCaptureCallback callback = new PhotoCaptureCallback(this, photoFile);
                    // CameraX writes the JPEG to photoFile, and the callback, which receives that
                    // file, runs on the main thread.
                    capture.takePicture(outputOptions, mainExecutor, callback);
                }
            } else if (Intrinsics.areEqual(view, ((CameraBinding) this.getBinding()).ivFlash)) {
                // Any mode other than OFF becomes OFF.
                this.flashMode = this.flashMode == ImageCapture.FLASH_MODE_OFF ? ImageCapture.FLASH_MODE_ON : ImageCapture.FLASH_MODE_OFF;
                if (this.cameraProvider != null) {
                    this.bindCameraUseCases();
                }
            } else if (Intrinsics.areEqual(view, ((CameraBinding) this.getBinding()).tvRetake)) {
                uri = this.savedUri;
                if (uri != null) {
                    String path = uri.getPath();
                    File photoFile = new File(path);
                    // Deletes only an existing file; the outcome is printed to standard output,
                    // not to the log.
                    if (photoFile.exists()) {
                        if (photoFile.delete()) {
                            System.out.println(Intrinsics.stringPlus("file Deleted :", uri.getPath()));
                        } else {
                            System.out.println(Intrinsics.stringPlus("file not Deleted :", uri.getPath()));
                        }
                    }
                }

                // Hides the preview group and shows the camera controls again; savedUri keeps its
                // value.
                Group groupPreview = ((CameraBinding) this.getBinding()).groupPreview;
                ViewExtensions.gone(groupPreview);
                Group groupCamera = ((CameraBinding) this.getBinding()).groupCamera;
                ViewExtensions.visible(groupCamera);
            } else if (Intrinsics.areEqual(view, ((CameraBinding) this.getBinding()).tvSubmit)) {
                // Submit needs both a saved Uri and a non-null path before it shows the dialog or
                // uploads.
                uri = this.savedUri;
                if (uri != null) {
                    String path = uri.getPath();
                    if (path != null) {
                        Context context = this.requireContext();
                        // The progress dialog is created once and kept in DialogHolder, so later
                        // submits reuse it, unless it was built on another activity.
                        if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                            DialogHolder.dialog = new Dialog(context, R.style.AlertDialogTheme);
                            Dialog dialog = DialogHolder.dialog;
                            // It must be requested before setContentView,
                            // because Android rejects window features once content is added.
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog = DialogHolder.dialog;
                            dialog.setContentView(R.layout.dialog_progress_standard);
                            Window window = DialogHolder.dialog.getWindow();
                            Object lock = resources.ColorResources.LOCK;
                            // A transparent window background leaves only the progress layout
                            // visible.
                            int transparent = ContextCompat.getColor(context, android.R.color.transparent);
                            ColorDrawable background = new ColorDrawable(transparent);
                            window.setBackgroundDrawable(background);
                            dialog = DialogHolder.dialog;
                            // Non-cancelable, so neither back nor an outside tap can dismiss it.
                            dialog.setCancelable(false);
                        }

                        Dialog progressDialog = DialogHolder.dialog;
                        // It is shown only when it is not already showing; a failing show, such as
                        // a BadTokenException, is printed and the upload still starts.
                        if (!progressDialog.isShowing()) {
                            try {
                                progressDialog = DialogHolder.dialog;
                                progressDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        FragmentCameraViewModel cameraViewModel = (FragmentCameraViewModel)this.viewModel.getValue();
                        File photoFile = new File(path);
                        CameraEventForwarder forwarder = new CameraEventForwarder(cameraViewModel);
                        RemoteDataSource repository = cameraViewModel.repository;
                        // The forwarder wraps the view model so it receives the upload's events.
                        repository.uploadFile(photoFile, forwarder);
                    }
                }
            }
        }
    }

    @Override
    public androidx.viewbinding.ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup container) {
        // Inflates without attaching to the container. Each required child is then looked up in
        // turn, and missingId always holds the id of the lookup in progress.
        View rootView = layoutInflater.inflate(R.layout.fragment_camera, container, false);
        int missingId = R.id.groupCamera;
        Group groupCamera = (Group)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.groupCamera);
        if (groupCamera != null) {
            missingId = R.id.groupPreview;
            Group groupPreview = (Group)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.groupPreview);
            if (groupPreview != null) {
                missingId = R.id.ivCapture;
                AppCompatImageView ivCapture = (AppCompatImageView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivCapture);
                if (ivCapture != null) {
                    missingId = R.id.ivClose;
                    AppCompatImageView ivClose = (AppCompatImageView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivClose);
                    if (ivClose != null) {
                        missingId = R.id.ivFlash;
                        AppCompatImageView ivFlash = (AppCompatImageView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivFlash);
                        if (ivFlash != null) {
                            missingId = R.id.ivMenu;
                            AppCompatImageView ivMenu = (AppCompatImageView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivMenu);
                            if (ivMenu != null) {
                                missingId = R.id.ivOverlays;
                                AppCompatImageView ivOverlays = (AppCompatImageView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivOverlays);
                                if (ivOverlays != null) {
                                    missingId = R.id.ivPreview;
                                    AppCompatImageView ivPreview = (AppCompatImageView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivPreview);
                                    if (ivPreview != null) {
                                        missingId = R.id.ivSwitchCamera;
                                        AppCompatImageView ivSwitchCamera = (AppCompatImageView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivSwitchCamera);
                                        if (ivSwitchCamera != null) {
                                            missingId = R.id.linControls;
                                            LinearLayout linControls = (LinearLayout)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.linControls);
                                            if (linControls != null) {
                                                missingId = R.id.linRetakeControls;
                                                LinearLayout linRetakeControls = (LinearLayout)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.linRetakeControls);
                                                if (linRetakeControls != null) {
                                                    missingId = R.id.tvMsg;
                                                    AppCompatTextView tvMsg = (AppCompatTextView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvMsg);
                                                    if (tvMsg != null) {
                                                        missingId = R.id.tvPreviewMsg;
                                                        AppCompatTextView tvPreviewMsg = (AppCompatTextView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvPreviewMsg);
                                                        if (tvPreviewMsg != null) {
                                                            missingId = R.id.tvRetake;
                                                            AppCompatTextView tvRetake = (AppCompatTextView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvRetake);
                                                            if (tvRetake != null) {
                                                                missingId = R.id.tvSubmit;
                                                                AppCompatTextView tvSubmit = (AppCompatTextView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvSubmit);
                                                                if (tvSubmit != null) {
                                                                    missingId = R.id.viewBottomshdow;
                                                                    View viewBottomshdow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.viewBottomshdow);
                                                                    if (viewBottomshdow != null) {
                                                                        missingId = R.id.viewFinder;
                                                                        PreviewView viewFinder = (PreviewView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.viewFinder);
                                                                        if (viewFinder != null) {
                                                                            // Reached only when all seventeen children were
                                                                            // found; the root must be a ConstraintLayout.
                                                                            return new CameraBinding((ConstraintLayout)rootView, groupCamera, groupPreview, ivCapture, ivClose, ivFlash, ivMenu, ivOverlays, ivPreview, ivSwitchCamera, linControls, linRetakeControls, tvMsg, tvPreviewMsg, tvRetake, tvSubmit, viewBottomshdow, viewFinder);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: with ivFlash absent, missingId is R.id.ivFlash and the message names
        // "<package>:id/ivFlash".
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public String getScreenTag() {
        // A fixed literal, not the runtime class name.
        return "javaClass";
    }

    static {
        IMAGE_REVIEW_SCREEN_DELAY = 0;
    }
}
