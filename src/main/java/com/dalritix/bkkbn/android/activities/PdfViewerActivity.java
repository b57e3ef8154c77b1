/*
 * Shows a PDF given by URL, keeping a copy on external storage so later openings skip the
 * download. onCreate reads the URL and title from the launching intent, and download() either
 * renders the stored file at once or fetches it with PRDownloader behind a progress dialog,
 * rendering it when the download completes. The dialog and the download id are kept in fields so
 * onDestroy can cancel the running download and dismiss the dialog. newUrlInstance builds the
 * launching intent with both extras.
 */
package com.dalritix.bkkbn.android.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.github.barteksc.pdfviewer.PDFView;
import com.dalritix.bkkbn.android.R;

import java.io.File;

import timber.log.Timber;

public class PdfViewerActivity extends AppCompatActivity {
    /**
     * Intent extra keys, built from the package name of ImageViewerActivity's class;
     * newUrlInstance and onCreate must use the same keys.
     */
    private static final String URL = ImageViewerActivity.class.getPackage().getName() + ".url";
    private static final String TITLE = ImageViewerActivity.class.getPackage().getName() + ".title";
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Packs the title and URL under the keys that onCreate reads back.
     */
    public static Intent newUrlInstance(Context context, String title, String url) {
        Intent intent = new Intent(context, PdfViewerActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        return intent;
    }

    private PDFView pdfView;
    private ProgressDialog progressDialog;
    /**
     * Set only when a download starts, together with progressDialog; onDestroy uses it only in
     * that case.
     */
    private int downloadId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        // Must follow setContentView so the toolbar is found, and precede setSupportActionBar,
        // which needs the bound toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        pdfView = findViewById(R.id.pdfView);
        String url = getIntent().getStringExtra(URL);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getIntent().getStringExtra(TITLE));
        download(url);
    }

    /**
     * Returns the path "SILILI BKKBN/MEDIA" under external storage, creating any missing folders;
     * the result of mkdirs is not checked.
     */
    public static String getMediaDirectory() {
        File outputDir = new File(Environment.getExternalStorageDirectory() + "/SILILI BKKBN", "MEDIA");
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        return outputDir.toString();
    }

    void download(String url) {
        final String dirPath = getMediaDirectory();
        File dirQocas = new File(dirPath, "Documents");
        if (!dirQocas.exists()) {
            dirQocas.mkdirs();
        }

        // The file name is the text after the last '/', so a URL ending in /docs/a.pdf gives
        // a.pdf; with no '/' the index is -1 + 1 = 0 and the whole URL is used.
        String fileName = url.substring( url.lastIndexOf('/')+1, url.length() );
        final File file = new File(dirQocas+"/"+fileName);
        // A stored copy is matched by name only, so any existing file with that name is shown
        // without downloading.
        if (file.isFile()){
            pdfView.fromFile(file).enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableAnnotationRendering(true)
                    .load();
        }
        else {

            String newUrl = url;
            // An empty name makes file point at the Documents folder itself, so isFile is false
            // and control reaches this check.
            if (fileName.equals("")) {
                Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }

            Timber.e("Downloading : " + newUrl);

            final ProgressDialog pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);

            pd.setMessage("Downloading...");
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setIndeterminate(false);
            // The maximum is 100 because onProgress reports a percentage.
            pd.setMax(100);
            pd.setCancelable(true);

            pd.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Cancels every PRDownloader download, not only this one, then closes the
                    // dialog.
                    PRDownloader.cancelAll();
                    dialogInterface.dismiss();

                }
            });

            pd.show();
            // Stored so onDestroy knows a download was started and can cancel it.
            progressDialog = pd;

            Activity activity = this;

            // Both timeouts are 600000 ms, ten minutes; the returned id lets onDestroy cancel this
            // download.
            downloadId = PRDownloader.download(newUrl, dirQocas.getPath(), fileName)
                    .setConnectTimeout(600000)
                    .setReadTimeout(600000)
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {

                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            pd.dismiss();
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {

                            Toast.makeText(activity, "Download Canceled...", Toast.LENGTH_SHORT).show();
                            pd.dismiss();
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            Timber.e("Progress = " + progress.currentBytes * 100);
                            // An unknown total length leaves no percentage to compute, so the bar
                            // switches to indeterminate.
                            if (progress.totalBytes <= 0) {
                                pd.setIndeterminate(true);
                                return;
                            }
                            // Float arithmetic avoids long overflow and truncation: 512 of 2048
                            // bytes gives 512 * 100 / 2048 = 25.
                            long progressData = (long) (progress.currentBytes * 100.0F / progress.totalBytes);
                            pd.setProgress((int) progressData);
                            pd.setIndeterminate(false);

                            // The dialog may close at 100 percent before onDownloadComplete runs,
                            // which dismisses it again.
                            if ((int) progressData == 100) {
                                pd.dismiss();
                            }
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            pd.dismiss();
                            // Renders the new file with the same options as the stored-copy path
                            // above.
                            pdfView.fromFile(file).enableSwipe(true)
                                    .swipeHorizontal(false)
                                    .enableAnnotationRendering(true)
                                    .load();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            Timber.e(error.toString());
                            String message = "" + error.getServerErrorMessage();
                            // The toast joins the server message and the HTTP response code with
                            // no separator.
                            message += error.getResponseCode();
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

                            pd.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Non-null only after download() started a download, so downloadId holds its id.
        if (progressDialog != null) {
            PRDownloader.cancel(downloadId);
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        // Items other than home are also reported as handled.
        return true;
    }
}
