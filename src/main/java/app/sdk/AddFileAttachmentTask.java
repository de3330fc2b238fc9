/*
 * Records a file attachment in the shared settings state as a URI-to-name map entry, after
 * rejecting null arguments and tracing the call. A URI already in the map just gets its name
 * overwritten, while a new URI arriving when the map holds three entries evicts whichever key the
 * map's iterator yields first.
 */
package app.sdk;

import app.api.Task;
import android.net.Uri;
import app.files.UriValidator;
import logging.Logger2;
import app.report.Report;
import app.settings.AppSettings;
import app.settings.AppSettingsState;
import app.trace.ApiTracer;

import java.util.Objects;

public class AddFileAttachmentTask implements Task {

  public final Uri uri;
  public final String fileName;

  public AddFileAttachmentTask(Uri uri, String fileName) {
    this.uri = uri;
    this.fileName = fileName;
  }

  @Override public void run() {
    // Null arguments stop the task before tracing, so nothing is traced or stored for them.
    if (uri == null) {
      Logger2.warn("Instabug", "fileUri object passed to Instabug.addFileAttachment() is null");
      return;
    }

    if (fileName == null) {
      Logger2.warn("Instabug", "fileNameWithExtension object passed to Instabug.addFileAttachment() is null");
      return;
    }

    Report.ReportStep uriStep = new Report.ReportStep();
    uriStep.name = "fileUri";
    uriStep.withType(Uri.class);
    Report.ReportStep nameStep = new Report.ReportStep();
    nameStep.name = "fileNameWithExtension";
    nameStep.withType(String.class);
    ApiTracer.getInstance().traceWithFiles("addFileAttachment",
        new Report.ReportStep[]{uriStep, nameStep}
    );

    Objects.requireNonNull(AppSettings.getInstance());
    AppSettingsState state = AppSettingsState.getInstance();
    // A null map, or a file that fails the size check with limit 5.0, is dropped silently, and the
    // closing info log still runs.
    if (state.fileAttachments != null && UriValidator.isWithinSizeLimit(uri, 5.0)) {
      // at most three attachments: a new one replaces the first key of the map
      if (state.fileAttachments.size() == 3 && !state.fileAttachments.containsKey(uri)) {
        Uri oldest = (Uri) state.fileAttachments.keySet().iterator().next();
        state.fileAttachments.remove(oldest);
      }
      state.fileAttachments.put(uri, fileName);
    }
    Logger2.info("Instabug", "addFileAttachment uriFile");
  }
}
