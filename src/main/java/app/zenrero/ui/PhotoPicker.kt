/*
 * Lets the user pick or photograph an image once storage write permission is granted, then shows
 * it for colour picking. PermissionGatedPhotoPicker shows PhotoPickerContent when the permission
 * is granted, and otherwise shows a rationale dialog or a prompt to open the system settings.
 * Gallery and camera results are written as strings into the view model's savedState under "uri",
 * while the shown image follows the view model's imageUri. When that URI changes, the image is
 * decoded during composition, scaled down to at most 2048 pixels on its longer side, and handed to
 * TargetColorPicker. Removing the image stores the string of Uri.EMPTY, which the decoder skips.
 */
package app.zenrero.ui

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import app.zenrero.compare.CameraTipsDialog
import talvovo.android.zenrero.R
import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel
import java.util.UUID
import kotlin.math.roundToInt

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionGatedPhotoPicker(
    colorDetailsVm: ColorDetailsViewModel,
    onSetColor: (Int) -> Unit
) {
    val context = LocalContext.current
    val permissionState = rememberPermissionState(
        permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    val lastPermissionStatus = permissionState.status
    // rememberSaveable keeps the choice to show the settings prompt across configuration changes,
    // so a rotation does not bring the rationale dialog back.
    var showOpenSettings by rememberSaveable { FalseFlagSupplier() }

    // Granted is a single object and is compared with ==, while Denied is a class and needs an is
    // check.
    if (lastPermissionStatus == PermissionStatus.Granted) {
        PhotoPickerContent(colorDetailsVm, onSetColor)
    } else if (lastPermissionStatus is PermissionStatus.Denied) {
        if (showOpenSettings) {
            SettingsPermissionPrompt(
                onOpenSettingsClick = {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // Without this flag, startActivity can fail when the context is not an
                        // Activity.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The package URI opens the details page of this app rather than the
                        // general settings list.
                        data = Uri.fromParts("package", context.packageName, null)
                    }.also(context::startActivity)
                }
            )
        } else {
            // Allow asks for the permission again. Deny switches to the settings prompt
            // for when the system no longer shows the request.
            PermissionRationaleDialog(
                onAllow = { permissionState.launchPermissionRequest() },
                onDeny = { showOpenSettings = true },
                title = "WRITE_EXTERNAL_STORAGE permission",
                description = stringResource(R.string.text_photopicker_permission_denied_description)
            )
        }
    }
}

@Composable
fun PhotoPickerContent(
    colorDetailsVm: ColorDetailsViewModel,
    onSetColor: (Int) -> Unit
) {
    val context = LocalContext.current

    val configuration = LocalConfiguration.current
    var showDialog by remember { mutableStateOf(false) }

    val stateUri by colorDetailsVm.imageUri.observeAsState()
    // Holds the URI that was last decoded, so recomposition only decodes again when the observed
    // URI differs from it.
    var uri by remember { mutableStateOf(null as Uri?) }
    var bitmap by remember { mutableStateOf(null as Bitmap?) }
    // Target file of the camera capture, set right before the camera is launched
    var photoUri by remember { mutableStateOf(null as Uri?) }

    // GetContent passes null when the user cancels, and then the stored URI is left as it is.
    val launcher: ActivityResultLauncher<String> =
        rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) {
            if (it != null) {
                colorDetailsVm.savedState["uri"] = it.toString()
            }
        }
    val launcherCamera: ActivityResultLauncher<Uri> =
        rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) {
            // TakePicture reports only success or failure, so the image location is read from
            // photoUri, which the camera button set before launching.
            if (it) {
                val capturedUri = photoUri
                if (capturedUri != null) {
                    colorDetailsVm.savedState["uri"] = capturedUri.toString()
                }
            }
        }

    if (stateUri != null) {
        Uri.parse(stateUri).also { stateUri ->
            if (!stateUri.equals(Uri.EMPTY) && !stateUri.equals(uri)) {
                uri = stateUri
                // Before Android P the older MediaStore call is used. From P on, ImageDecoder is
                // told to use a software allocator, so the pixels can be read from the CPU, which
                // hardware-backed bitmaps don't allow.
                bitmap = (if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
                    MediaStore.Images.Media.getBitmap(context.contentResolver, stateUri)
                } else {
                    val src = ImageDecoder.createSource(context.contentResolver, stateUri)
                    ImageDecoder.decodeBitmap(src) { decoder, _, _ -> decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE }
                }).let { bitmap ->
                    if (bitmap.width > 2048 && bitmap.width >= bitmap.height) {
                        // For example, 4000×3000 becomes 2048×1536, since 2048/4000×3000 = 1536. A
                        // square 3000×3000 image also takes this branch, because of >=, and
                        // becomes 2048×2048.
                        val h = 2048f / bitmap.width * bitmap.height
                        Bitmap.createScaledBitmap(bitmap, 2048, h.roundToInt(), true)
                    } else if (bitmap.height > 2048 && bitmap.height > bitmap.width) {
                        val w = 2048f / bitmap.height * bitmap.width
                        // For example, 3000×4000 becomes 1536×2048. Images of at most 2048 on both
                        // sides are kept unscaled.
                        Bitmap.createScaledBitmap(bitmap, w.roundToInt(), 2048, true)
                    } else {
                        bitmap
                    }
                }
            }
        }
    }

    if (showDialog) {
        CameraTipsDialog.show { showDialog = false }
    }

    Column(
        Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When a bitmap exists, the colour picker is shown, and its remove action clears the
        // stored URI, the bitmap and uri together. Otherwise the gallery and camera prompts are
        // shown.
        bitmap?.let { image ->
            TargetColorPicker(
                image.asImageBitmap(),
                onSetColor,
                onRemoveImage = {
                    colorDetailsVm.savedState["uri"] = Uri.EMPTY.toString()
                    bitmap = null
                    uri = Uri.EMPTY
                }
            )
        } ?: run {
            Text(
                text = stringResource(R.string.text_photopicker_text_1),
                modifier = Modifier.padding(8.dp),
            )

            Button(
                onClick = { launcher.launch("image/*") },
                modifier = Modifier.padding(8.dp),
                content = galleryButton
            )
            // A new MediaStore row is inserted first to get a target URI for the camera. It is
            // kept in photoUri so the result callback can find it. If the insert returns null, the
            // camera is not launched.
            Button(
                onClick = {
                    val contentResolver = context.contentResolver
                    val imageCollection: Uri = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        // From Android Q on, the collection is addressed through the primary
                        // external volume. Older versions use the legacy external content URI.
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    } else {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }

                    val imageDetails = ContentValues().apply {
                        // The random part is a signed Long, so the file name can contain a minus
                        // sign.
                        put(MediaStore.Images.Media.DISPLAY_NAME, "trueZenreRo${UUID.randomUUID().leastSignificantBits}.jpg")
                    }

                    photoUri = contentResolver.insert(imageCollection, imageDetails)
                    photoUri?.let(launcherCamera::launch)
                },
                modifier = Modifier.padding(8.dp),
                content = cameraButton
            )
            Row(
                Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.text_photopicker_hint_tips),
                    style = MaterialTheme.typography.bodyMedium
                )

                // Opens the camera tips dialog, which clears showDialog when it is dismissed.
                IconButton(
                    onClick = { showDialog = true },
                    content = infoButton
                )
            }
        }
    }
}
