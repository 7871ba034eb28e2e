/*
 * Uploads a local file to Google Drive on a background thread and returns the new Drive file id as
 * a Task. CreateFilePdf treats its argument as a local file path and always names the upload MyDb
 * with an application/db type. Because the executor has a single thread, concurrent calls run one
 * after another.
 */
package com.galletia.Cash_Calculator;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DriveServiceHelper {

    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private Drive mDriveService;

    public DriveServiceHelper(Drive mDriveService) {
        this.mDriveService = mDriveService;
    }

    public Task<String> CreateFilePdf(String data) {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File();
            metadata.setName("MyDb");

            java.io.File filefrom = new java.io.File(data);
            String mimeType = "application/db";
            FileContent mediaContent = new FileContent(mimeType, filefrom);
            File myFile = null;

            // Any error from the Drive call is only printed here, so the Task fails with the
            // IOException below rather than the original exception.
            try {
                myFile = mDriveService.files().create(metadata, mediaContent).execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (myFile == null) {
                throw new IOException("Null result when file Create");
            }

            return myFile.getId();

        });
    }
}
