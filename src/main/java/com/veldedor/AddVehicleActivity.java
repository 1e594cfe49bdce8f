/*
 * Lets a provider add or edit a vehicle and then upload the documents that vehicle needs. onCreate
 * binds the views, fills the year spinner and document list, and reads an optional vehicle from
 * the intent; a received vehicle fills the form, locks it and triggers a document fetch. The
 * toolbar's right icon switches between edit and save, and saving sends an add or an update
 * depending on whether the vehicle field is set. Tapping a document opens an upload dialog: an
 * image arrives from the camera or gallery after a permission check, through onActivityResult, and
 * submit uploads it as multipart. The fields imageUri, imagePath and expiredDate carry state
 * between the dialog, the image pipeline and the upload.
 */
package com.veldedor;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.adapter.DocumentAdapter;
import com.veldedor.component.ConfirmDialog;
import com.veldedor.component.CustomFontButton;
import com.veldedor.component.CustomFontEditTextView;
import com.veldedor.component.CustomFontTextView;
import com.veldedor.component.PhotoSourceDialog;
import com.veldedor.interfaces.OnItemClickListener;
import com.veldedor.interfaces.RecyclerClickListener;
import com.veldedor.models.datamodels.Documents;
import com.veldedor.models.datamodels.Vehicle;
import com.veldedor.models.responsemodels.AllDocumentsResponse;
import com.veldedor.models.responsemodels.DocumentResponse;
import com.veldedor.models.responsemodels.VehicleAddResponse;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.CameraFileHelper;
import com.veldedor.utils.DialogUtils;
import com.veldedor.utils.ImageLoader;
import com.veldedor.utils.ImageResolveTask;
import com.google.android.material.textfield.TextInputLayout;
import com.nasmidelivery.deliveryman.R;

import okhttp3.RequestBody;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddVehicleActivity extends BaseActivity {
    public static final String TAG = AddVehicleActivity.class.getName();
    /**
     * The enabled state of vehicleColorInput doubles as the edit-mode flag that onClick reads, so
     * all four inputs must be toggled together through setFormEnabled.
     */
    private CustomFontEditTextView vehicleNameInput,vehicleModelInput,vehiclePlateInput,vehicleColorInput;
    private Spinner yearSpinner;
    private RecyclerView documentRecyclerView;
    private CustomFontButton submitButton;
    private DocumentAdapter documentAdapter;
    /**
     * The adapter holds this same list, so appending in loadDocuments or replacing entries in
     * uploadDocument only needs notifyDataSetChanged afterwards.
     */
    private List<Documents> documents;
    private CameraFileHelper photoFileHelper;
    /**
     * Spinner positions map one to one onto this list's indices, and both saveVehicle and
     * loadVehicleFromIntent rely on that mapping.
     */
    private List<String> yearList = new ArrayList<>();
    /**
     * Null until a vehicle arrives in the intent or the first add succeeds; whether it is set
     * decides update versus add, and it supplies the id sent for every document request.
     */
    private Vehicle vehicle;

    /**
     * Builds a new Vehicle from the form instead of changing the field, copying only the id and
     * document-uploaded flag when editing, so a failed save leaves the stored vehicle unchanged.
     */
    private void saveVehicle(){
        DialogUtils.showCustomProgressDialog(this, false);
        Vehicle vehicle=new Vehicle();
        if (this.vehicle!=null) {
            vehicle.setVehicleId(this.vehicle.getId());
            vehicle.setIsDocumentUploaded(this.vehicle.isIsDocumentUploaded());
        }
        vehicle.setProviderId(preferenceHelper.getProviderId());
        vehicle.setServerToken(preferenceHelper.getSessionToken());
        vehicle.setVehicleName(vehicleNameInput.getText().toString());
        vehicle.setVehicleModel(vehicleModelInput.getText().toString());
        vehicle.setVehiclePlateNo(vehiclePlateInput.getText().toString());
        vehicle.setVehicleColor(vehicleColorInput.getText().toString());
        // The passing year is read by spinner position, which always falls inside yearList because
        // the spinner adapter is backed by that list.
        vehicle.setVehiclePassingYear(yearList.get(yearSpinner.getSelectedItemPosition()));
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

       // A set vehicle field means this vehicle already exists on the server, so the same body
       // goes to the update call; otherwise it goes to add.
       Call<VehicleAddResponse> responseCall= this.vehicle!=null?api.updateVehicle(ApiClient.makeJSONRequestBody(vehicle)):api.addVehicle(ApiClient.makeJSONRequestBody(vehicle));
        responseCall.enqueue(new Callback<VehicleAddResponse>() {
            @Override
            public void onFailure(Call<VehicleAddResponse> call, Throwable t) {
                DialogUtils.hideCustomProgressDialog();
                AppLogger.handleException(TAG, t);
            }
            @Override
            public void onResponse(Call<VehicleAddResponse> call, Response<VehicleAddResponse> response) {
                // The progress dialog is hidden only inside this branch, so a response rejected by
                // checkResponse leaves that branch's hide step unrun.
                if (parseContent.checkResponse(response)) {
                    DialogUtils.hideCustomProgressDialog();
                    if (response.body().isSuccess()) {
                        // Only the first successful add stores the returned vehicle, so later
                        // saves take the update path and the documents can now be fetched for the
                        // new id.
                        if (AddVehicleActivity.this.vehicle==null) {
                            AddVehicleActivity.this.vehicle=response.body().getVehicle();
                            loadDocuments();
                        }
                        setRightIcon(R.drawable.ic_edit_white_20dp, AddVehicleActivity.this);

                        // After a successful save the form locks and the icon returns to edit,
                        // which matches the state onClick tests through vehicleColorInput.
                        setFormEnabled(false);
                    }
                    else
                        DialogUtils.showErrorToast(response.body().getErrorCode(), AddVehicleActivity.this);
                }
            }
        });

    }

    /**
     * At most one attention dialog exists at a time; dismissAttentionDialog clears this field so
     * showPermissionDialog can build a new one.
     */
    private ConfirmDialog attentionDialog;
    /**
     * Reset for each document dialog and read by uploadDocument; expiredDate holds the
     * ISO-formatted date, not the one shown on screen.
     */
    private String imagePath,expiredDate;
    private Dialog documentDialog;
    private ImageView documentImageView;
    /**
     * Set before the camera starts or from gallery result data, then read by processSelectedImage
     * once the result comes back.
     */
    private Uri imageUri;
    private CustomFontEditTextView uniqueCodeInput,expireDateInput;
    private CustomFontTextView dialogDocumentTitle;
    private TextInputLayout expireDateLayout,idNumberLayout;

    /**
     * Request code 1 is the gallery case matched in onActivityResult.
     */
    private void openImagePicker() {
        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(pickIntent, 1);
    }

    private void dismissAttentionDialog() {
        if (attentionDialog != null && attentionDialog.isShowing()) {
            attentionDialog.dismiss();
            attentionDialog = null;
        }
    }

    /**
     * Needs a non-null vehicle, because its id is the request key; it is called after a vehicle
     * arrives in the intent and after the first successful add.
     */
    private void loadDocuments() {
        DialogUtils.showCustomProgressDialog(this, false);
        JSONObject request = new JSONObject();
        try {
            request.put("id", vehicle.getId());
            // The same type value is sent as the type part in uploadDocument.
            request.put("type",9);
            request.put("server_token", "");
        } catch (JSONException j) {
            AppLogger.handleException("DOCUMENT_ACTIVITY", j);
        }
        ApiClient.getClient().create(ApiInterface.class).getAllDocument(ApiClient.makeJSONRequestBody(request)).enqueue(new Callback<AllDocumentsResponse>() {
            @Override
            public void onFailure(Call<AllDocumentsResponse> call, Throwable t) {
                DialogUtils.hideCustomProgressDialog();
            }

            @Override
            public void onResponse(Call<AllDocumentsResponse> call, Response<AllDocumentsResponse> response) {
                if (parseContent.checkResponse(response)) {
                    DialogUtils.hideCustomProgressDialog();
                    if (response.body().isSuccess()) {
                        // Entries are appended without clearing, so the list depends on this
                        // method running once per vehicle, as its two callers arrange.
                        documents.addAll(response.body().getDocuments());
                        if (!documents.isEmpty()) {
                            // The document headings stay in their XML state when the server
                            // returns no documents.
                            findViewById(R.id.tagDocument).setVisibility(View.VISIBLE);
                            findViewById(R.id.tagMandatory).setVisibility(View.VISIBLE);
                        }
                        // Stores the server's flag for whether every required vehicle document is
                        // uploaded.
                        preferenceHelper.putIsVehicleDocumentUploaded(response.body().isDocumentUploaded());
                        documentAdapter.notifyDataSetChanged();
                        // The submit button, hidden in bindViews, appears only after a successful
                        // document fetch.
                        submitButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * With extras present, the form starts enabled with the check icon for a new vehicle; only a
     * parcelable under "BUNDLE" switches to the filled, locked edit layout. Without extras nothing
     * here runs.
     */
    private void loadVehicleFromIntent() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            vehicle = bundle.getParcelable("BUNDLE");
            setFormEnabled(true);
            setRightIcon(R.drawable.ic_check_black_24dp, this);
            if (vehicle!=null) {
                vehicleNameInput.setText(vehicle.getVehicleName());
                vehicleModelInput.setText(vehicle.getVehicleModel());
                vehiclePlateInput.setText(vehicle.getVehiclePlateNo());
                // Linear search comparing the stored year as a string; a year outside the twenty
                // listed matches no index and the spinner stays on index 0, the current year.
                for (int i=0;i<yearList.size();i++){
                    if (TextUtils.equals(yearList.get(i),String.valueOf(vehicle.getVehiclePassingYear())))
                        yearSpinner.setSelection(i);

                }
                vehicleColorInput.setText(vehicle.getVehicleColor());
                loadDocuments();
                // Overrides the check icon set above, since an existing vehicle opens read-only.
                setRightIcon(R.drawable.ic_edit_white_20dp, this);
                setFormEnabled(false);

            }
        }
    }

    /**
     * Any row tap opens the upload dialog for that position; long clicks do nothing.
     */
    private void setupDocumentList() {
        documentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        documentAdapter = new DocumentAdapter(documents);
        documentRecyclerView.setAdapter(documentAdapter);
        documentRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        documentRecyclerView.addOnItemTouchListener(new RecyclerClickListener(this, documentRecyclerView, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showDocumentDialog(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Fills twenty years in descending order from the current one: with current year Y the list is
     * Y, Y-1 through Y-19, so index 0 is always the current year.
     */
    private void setupYearSpinner() {
        Calendar calendar = Calendar.getInstance();

        int currentYear = calendar.get(Calendar.YEAR);

        for (int i = 0; i < 20; i++) {
            yearList.add(String.valueOf(currentYear - i));
        }


        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, yearList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(adapter);
    }

    /**
     * The guard stops the dialog from stacking when permission results arrive repeatedly.
     */
    private void showPermissionDialog() {
        if (attentionDialog != null && attentionDialog.isShowing()) return;

            attentionDialog = new ConfirmDialog(this,
                    getResources().getString(R.string.text_attention),
                    getResources().getString(R.string.msg_reason_for_camera_permission),
                    getString(R.string.text_i_am_sure),
                    getString(R.string.text_re_try)) {
                @Override
                public void onNegativeClick() {
                    dismissAttentionDialog();
                }

                @Override
                public void onPositiveClick() {
                    // Re-requests the same two permissions with request code 3 so the answer goes
                    // back through onRequestPermissionsResult and handlePermissionResult.
                    ActivityCompat.requestPermissions(AddVehicleActivity.this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 3);
                    dismissAttentionDialog();
                }
            };
            attentionDialog.show();

    }

    /**
     * The listener passed to the dialog is empty; the positive button reads the picker directly,
     * shows the date in the display format and keeps an ISO copy in expiredDate for the upload.
     */
    private void showExpiryDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            }
        };
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.text_select), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The date is written only while a document dialog exists, since expireDateInput
                // belongs to that dialog.
                if (documentDialog != null && datePickerDialog.isShowing()) {
                    calendar.set(datePickerDialog.getDatePicker().getYear(),
                            datePickerDialog.getDatePicker().getMonth(),
                            datePickerDialog.getDatePicker().getDayOfMonth());
                    expireDateInput.setText(parseContent.dateFormat.format(calendar.getTime()));
                    expiredDate = parseContent.isoFormat.format(calendar.getTime());
                }
            }
        });

        // Calendar still holds the current moment here, because it is changed only in the button
        // click, so past dates cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Runs only while the document dialog is showing; the path resolved from imageUri is handed to
     * ImageResolveTask, whose result replaces imagePath, while the preview loads straight from
     * imageUri.
     */
    private void processSelectedImage() {
        if (documentDialog != null && documentDialog.isShowing()) {
            imagePath = CameraFileHelper.getPathFromUri(this, getContentResolver(), imageUri).getPath();
            ImageResolveTask task = new ImageResolveTask(this);
            task.setListener(new ImageResolveTask.OnImageResolvedListener() {
                @Override
                public void onResolved(String imagePath) {
                    AddVehicleActivity.this.imagePath = imagePath;
                    // Load image into ImageView
                    ImageLoader.with(AddVehicleActivity.this).load(imageUri).into(documentImageView);
                }
            });
            task.execute(imagePath);
        }
    }

    /**
     * The target file is created first and its URI kept in imageUri, because with EXTRA_OUTPUT the
     * camera writes to that file and onActivityResult reads this field.
     */
    private void launchCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = photoFileHelper.createImageFile();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a file URI cannot be handed to another app, so a FileProvider content
            // URI with the package name as authority is used along with read and write grants.
            imageUri = FileProvider.getUriForFile(this, this.getPackageName(), photoFile);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(photoFile);
        }

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 2 is the camera case matched in onActivityResult.
        startActivityForResult(cameraIntent, 2);
    }

    /**
     * Results follow the request order, camera at index 0 and storage at index 1. Camera denied
     * with rationale shows the explanation; camera and storage both granted opens the source
     * chooser; storage denied with rationale shows the explanation; any other outcome just closes
     * the attention dialog.
     */
    private void handlePermissionResult(int[] grantResults) {
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showPermissionDialog();
                return;
            }
        } else {
            if (grantResults[1] != PackageManager.PERMISSION_DENIED) {
                showImageSourceDialog();
                return;
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showPermissionDialog();
                return;
            }
        }
        dismissAttentionDialog();
    }

    /**
     * Null data, as from a cancelled gallery pick, is ignored; the result code is not checked
     * here.
     */
    private void onImagePicked(Intent data) {
        if (data != null) {
            imageUri = data.getData();
            processSelectedImage();
        }
    }

    /**
     * Sends text parts plus an optional image part. expired_date goes only for documents that need
     * one, and the image part is null when no new image was chosen, which the dialog permits only
     * if the document already has an image URL.
     */
    private void uploadDocument(int pos) {
        DialogUtils.showCustomProgressDialog(this,false);
        HashMap<String, RequestBody> stringBody = new HashMap<>();
        stringBody.put("document_id", ApiClient.toTextBody(documents.get(pos).getId()));
        if (documents.get(pos).getDocumentDetails().isIsExpiredDate())
            stringBody.put("expired_date", ApiClient.toTextBody(expiredDate));
        stringBody.put("id", ApiClient.toTextBody(vehicle.getId()));
        stringBody.put("unique_code", ApiClient.toTextBody(uniqueCodeInput.getText().toString()));
        stringBody.put("type", ApiClient.toTextBody(9));
        stringBody.put("user_type_id", ApiClient.toTextBody(preferenceHelper.getProviderId()));
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        api.uploadDocument(TextUtils.isEmpty(imagePath)?null:ApiClient.toMultipart(this,imagePath,"image_url")
                , stringBody).enqueue(new Callback<DocumentResponse>() {
            @Override
            public void onFailure(Call<DocumentResponse> call, Throwable t) {
                DialogUtils.hideCustomProgressDialog();
                AppLogger.handleException("REGISTER_FRAGMENT", t);
                // Clearing image state on failure means the next dialog cannot reuse this picked
                // image.
                imageUri=null;
                imagePath="";
            }

            @Override
            public void onResponse(Call<DocumentResponse> call, Response<DocumentResponse> response) {
                if (parseContent.checkResponse(response)) {
                    DialogUtils.hideCustomProgressDialog();
                    if (response.body().isSuccess()) {
                        imageUri=null;
                        imagePath="";
                        AppLogger.log("DOCUMENT",ApiClient.toJson(response.body()));
                        // The list entry is updated in place from the response fields, so the
                        // adapter refresh shows the new image, code and date without refetching.
                        Documents document=documents.get(pos);
                        document.setImageUrl(response.body().getImageUrl());
                        document.setUniqueCode(response.body().getUniqueCode());
                        document.setExpiredDate(response.body().getExpiredDate());
                        documents.set(pos,document);
                        preferenceHelper.putIsVehicleDocumentUploaded(response.body().isIsDocumentUploaded());
                        documentAdapter.notifyDataSetChanged();
                        // A full-upload flag gives the success message; otherwise the server's
                        // message is shown.
                        if (response.body().isIsDocumentUploaded())
                            DialogUtils.showToast(getResources().getString(R.string.msg_all_document_upload_successfully), AddVehicleActivity.this);
                        else DialogUtils.showMessageToast(response.body().getMessage(), AddVehicleActivity.this);
                    }
                    else {
                        // Image state is cleared on a rejected upload too, matching the failure
                        // path.
                        imageUri=null;
                        imagePath="";
                        DialogUtils.showErrorToast(response.body().getErrorCode(), AddVehicleActivity.this);
                    }
                }
            }
        });
    }

    /**
     * A showing dialog blocks a second one. The view fields below are rebound on every open, so
     * they always refer to the current dialog's widgets.
     */
    private void showDocumentDialog(final int pos) {
        if (documentDialog != null && documentDialog.isShowing()) return;
        final Documents document = documents.get(pos);
        documentDialog = new Dialog(this);
        documentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        documentDialog.setContentView(R.layout.dialog_document_upload);

        documentImageView = documentDialog.findViewById(R.id.ivDialogDocumentImage);
        uniqueCodeInput = documentDialog.findViewById(R.id.etIdNumber);
        expireDateInput = documentDialog.findViewById(R.id.etExpireDate);
        expireDateLayout = documentDialog.findViewById(R.id.tilExpireDate);
        idNumberLayout = documentDialog.findViewById(R.id.tilNumberId);
        dialogDocumentTitle = documentDialog.findViewById(R.id.tvDialogDocumentTitle);

        dialogDocumentTitle.setText(document.getDocumentDetails().getDocumentName());
        // Load image
        ImageLoader.with(this)
                .load("https://admin.example/" + document.getImageUrl())
                .fit()
                .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.uploading, null))
                .error(ResourcesCompat.getDrawable(getResources(), R.drawable.uploading, null))
                .into(documentImageView);

        // These are reset for every dialog so that one document's date or picked image cannot be
        // uploaded with another.
        expiredDate = "";
        // Both values are reset for every dialog so one document's date or picked image cannot be
        // uploaded with another.
        imagePath = "";
        // For dated documents the stored ISO date is kept in expiredDate so resubmitting without
        // picking keeps it, and it is shown converted to the display format; a parse failure is
        // logged and the input is left unset.
        if (document.getDocumentDetails().isIsExpiredDate()) {
            expireDateLayout.setVisibility(View.VISIBLE);
            try {
                if (!TextUtils.isEmpty(document.getExpiredDate()))
                    expiredDate = document.getExpiredDate();
                expireDateInput.setText(!TextUtils.isEmpty(document.getExpiredDate()) ?
                        parseContent.dateFormat.format(parseContent.isoFormat.parse(document.getExpiredDate())) : "");
            } catch (ParseException e) {
                AppLogger.handleException(DocumentAdapter.class.getName(), e);
            }
        } else {
            expireDateLayout.setVisibility(View.GONE);
        }

        if (document.getDocumentDetails().isIsUniqueCode()) {
            idNumberLayout.setVisibility(View.VISIBLE);
            uniqueCodeInput.setText(document.getUniqueCode());
        } else {
            idNumberLayout.setVisibility(View.GONE);
        }

        // Checks run in order: expiry date, unique code, then an image that is either already on
        // the server or newly picked. Only when all pass is the dialog dismissed and the upload
        // started.
        documentDialog.findViewById(R.id.btnDialogDocumentSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(expireDateInput.getText().toString()) && document.getDocumentDetails().isIsExpiredDate()) {
                    DialogUtils.showToast(getResources().getString(R.string.msg_plz_enter_document_expire_date), AddVehicleActivity.this);
                } else if (TextUtils.isEmpty(uniqueCodeInput.getText().toString().trim()) && document.getDocumentDetails().isIsUniqueCode()) {
                    uniqueCodeInput.setError(getResources().getString(R.string.msg_plz_enter_document_unique_code));
                } else if (TextUtils.isEmpty(document.getImageUrl()) && TextUtils.isEmpty(imagePath)) {
                    DialogUtils.showToast(getResources().getString(R.string.msg_plz_select_document_image), AddVehicleActivity.this);
                } else {
                    documentDialog.dismiss();
                    uploadDocument(pos);
                }
            }
        });

        documentDialog.findViewById(R.id.btnDialogDocumentCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                documentDialog.dismiss();
            }
        });

        // Tapping the image checks permissions before offering camera or gallery.
        documentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionsAndPick();
            }
        });

        expireDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExpiryDatePicker();
            }
        });

        // Widens the dialog to the screen width; making it non-cancelable means only its two
        // buttons close it.
        WindowManager.LayoutParams layoutParams = documentDialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        documentDialog.getWindow().setAttributes(layoutParams);
        documentDialog.setCancelable(false);
        documentDialog.show();
    }


    /**
     * Both enabled and focusable-in-touch-mode are set, so a locked form's text fields cannot take
     * focus from a touch.
     */
    private void setFormEnabled(boolean enabled) {
        vehicleNameInput.setEnabled(enabled);
        vehicleModelInput.setEnabled(enabled);
        vehiclePlateInput.setEnabled(enabled);
        vehicleColorInput.setEnabled(enabled);
        yearSpinner.setEnabled(enabled);
        vehicleNameInput.setFocusableInTouchMode(enabled);
        vehicleModelInput.setFocusableInTouchMode(enabled);
        vehiclePlateInput.setFocusableInTouchMode(enabled);
        vehicleColorInput.setFocusableInTouchMode(enabled);
    }
    /**
     * Each choice starts its intent and then closes the chooser; the result comes back through
     * onActivityResult.
     */
    public void showImageSourceDialog() {
        PhotoSourceDialog dialog = new PhotoSourceDialog(this, getResources().getString(R.string.text_set_profile_photos)) {
            @Override
            public void onCameraClick() {
                launchCamera();
                dismiss();
            }

            @Override
            public void onGalleryClick() {
                openImagePicker();
                dismiss();
            }
        };
        dialog.show();
    }

    /**
     * Only the submit button is registered here; the toolbar icon click is handled in onClick.
     */
    protected void setClickListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.log("PROFILE_ACTIVITY",""+requestCode);
        switch (requestCode) {
            case 1:
                onImagePicked(data);
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    processSelectedImage();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The caller always receives RESULT_OK, whether or not anything was saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        // The submit button only closes the screen. The right icon enters edit mode when the form
        // is locked, and otherwise validates and saves.
        switch (view.getId()) {
            case R.id.btnVehicleDocumentSubmit:
                onBackPressed();
                break;
            case R.id.ivToolbarRightIcon:
                if (!vehicleColorInput.isEnabled()) {
                    setFormEnabled(true);
                    setRightIcon(R.drawable.ic_check_black_24dp, this);
                } else if (validateForm())
                    saveVehicle();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_vehicle));
        bindViews();
        setClickListeners();
        photoFileHelper = new CameraFileHelper(this);
        documents = new ArrayList<>();
        setupYearSpinner();
        setupDocumentList();
        loadVehicleFromIntent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && requestCode == 3) {
            handlePermissionResult(grantResults);
        }
    }

    @Override
    protected void onToolbarBackClicked() {
        DialogUtils.hideCustomProgressDialog();
        onBackPressed();
    }

    /**
     * If either permission is missing both are requested together with code 3; only with both
     * granted does the source chooser open directly.
     */
    public void checkPermissionsAndPick() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            showImageSourceDialog();
        }
    }




    /**
     * The submit button starts hidden and is shown by loadDocuments once documents load.
     */
    protected void bindViews() {
        vehicleNameInput = findViewById(R.id.etVehicleName);
        vehicleModelInput = findViewById(R.id.etVehicleModel);
        vehiclePlateInput = findViewById(R.id.etVehiclePlatNumber);
        vehicleColorInput = findViewById(R.id.etVehicleColorName);
        yearSpinner = findViewById(R.id.spinnerYear);
        documentRecyclerView = findViewById(R.id.rcvVehicleDocument);
        submitButton = findViewById(R.id.btnVehicleDocumentSubmit);
        submitButton.setVisibility(View.GONE);
    }

    /**
     * Stops at the first field whose trimmed text is empty and sets an error on it, so only one
     * error shows at a time; returns true only when no message was set. Whitespace-only input
     * fails, while saveVehicle sends the untrimmed text.
     */
    protected boolean validateForm() {
        String message = null;
        EditText view = null;
        if (TextUtils.isEmpty(vehicleNameInput.getText().toString().trim())) {
            message = getResources().getString(R.string.msg_plz_enter_data);
            view = vehicleNameInput;
            view.setError(message);
        }
        else if (TextUtils.isEmpty(vehicleModelInput.getText().toString().trim())){
            message = getResources().getString(R.string.msg_plz_enter_data);
            view = vehicleModelInput;
            view.setError(message);
        }
        else if (TextUtils.isEmpty(vehiclePlateInput.getText().toString().trim())){
            message = getResources().getString(R.string.msg_plz_enter_data);
            view = vehiclePlateInput;
            view.setError(message);
        }
        else if (TextUtils.isEmpty(vehicleColorInput.getText().toString().trim())){
            message = getResources().getString(R.string.msg_plz_enter_data);
            view = vehicleColorInput;
            view.setError(message);
        }
        return TextUtils.isEmpty(message);
    }
}
