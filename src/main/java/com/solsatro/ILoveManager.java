/*
 * Runs a remote PDF conversion as a chain of blocking HTTP calls wrapped in an RxJava Observable.
 * Subscribing to getAuth posts the public key to get a token. getStart then asks for a task and a
 * server, postUploadFile sends the file, one of two process methods submits the job, and
 * getDownload emits the download URL. Each step calls the next from inside its own try block, so a
 * failure is reported by the step where it happened. The endpoint and key come from static fields
 * of Constants, which FBConfig fills from Remote Config.
 */
package com.solsatro;

import android.util.Log;

import com.tallator.pdftool.utility.Constants;
import com.tallator.pdftool.utility.MimeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ILoveManager {
  /**
   * Created lazily on the first getShared call.
   */
  private static ILoveManager shared;
  public static final MediaType JSON =
      MediaType.parse("application/json; charset=utf-8");
  /**
   * Only PDF_TO_JPG is compared against; any other value takes the office conversion path.
   */
  public static int  PDF_TO_JPG = 1;
  public static int PDF_TO_ALL = 2;

  public static ILoveManager getShared() {
    if (shared == null) {
      shared = new ILoveManager();
    }
    return shared;
  }

  public Observable<String> getAuth(String inpuPath, String toFile, int pdf_to_all) {

    // Nothing is sent until a subscriber arrives. Because every call uses execute(), the whole
    // chain blocks the subscribing thread, and Android rejects network I/O on the main thread, so
    // subscription belongs on a background scheduler.
    return Observable.create(new ObservableOnSubscribe<String>() {

      @Override
      public void subscribe(ObservableEmitter<String> emitter) throws Exception{
        try {
          OkHttpClient client = new OkHttpClient();
          RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                 .addFormDataPart("public_key", Constants.public_key_c)
                                 .build();
          Request request = new Request.Builder()
                                .url(Constants.URL_LOVE_C + "auth")
                                .post(body)
                                .build();
          Response response = client.newCall(request).execute();
          // With a null body no further step runs and the emitter receives nothing.
          if (response.body() != null) {
            String bodyS = response.body().string();
            JSONObject jsonObject = new JSONObject(bodyS);
            String token = jsonObject.getString("token");
            Log.e("DEVLOG", "getAuth: token received");
            // The same emitter is passed down the chain; only getDownload emits a value and
            // completes it.
            getStart(inpuPath, toFile, emitter, token, pdf_to_all);
          }
        } catch (Exception e) {
          Log.e("DEVLOG", "getAuth Exception: " + e.getMessage());
            emitter.onError(e);
            emitter.onComplete();
        }
      }
    });
  }

  /**
   * Sends a GET with the bearer token. The JSON reply must hold "server", which becomes the host
   * for all later calls, and "task", which identifies the job on that host.
   */
  public void getStart(String inpuPath, String toFile, ObservableEmitter<String> emitter,String token, int pdf_to_all) {
    try {
      OkHttpClient client = new OkHttpClient();
      Request request = new Request.Builder()
                            .url(Constants.URL_LOVE_C + "start/pdfoffice")
                            .addHeader("Authorization", "Bearer " + token)
                            .build();
      Response response = client.newCall(request).execute();
      if (response.body() != null) {
        String bodyS = response.body().string();
        Log.e("DEVLOG", "getStart: " + bodyS);

        JSONObject jsonObject = new JSONObject(bodyS);
        String server = jsonObject.getString("server");
        String task = jsonObject.getString("task");
        postUploadFile(inpuPath, toFile, emitter, token, server, task, pdf_to_all);
      }
    } catch (Exception e) {
      Log.e("DEVLOG", "getStart Exception: " + e.getMessage());
      emitter.onError(e);
        emitter.onComplete();
    }
  }

  private void postUploadFile(String inpuPath, String toFile, ObservableEmitter<String> emitter, String token, String server, String task, int pdf_to_all) {
    try {
      // Takes the text after the last slash, so "/sdcard/Docs/a.pdf" gives "a.pdf". For a path
      // with no slash, lastIndexOf returns -1, plus 1 gives 0, and the whole path is kept.
      String filaName = inpuPath.substring(inpuPath.lastIndexOf("/") + 1);
      OkHttpClient client = new OkHttpClient();

      // The MIME type is always guessed from the "pdf" extension, whatever the file's real name.
      RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                             .addFormDataPart("task", task)
                             .addFormDataPart("file", filaName,
                                 RequestBody.create(MediaType.parse(
                                                        MimeUtils.guessMimeTypeFromExtension(
                                                            "pdf")),
                                     new File(inpuPath)))
                             .build();
      // The upload goes to the host returned by getStart, not to the base URL from Constants.
      Request request =
          new Request.Builder().url("https://" + server + "/v1/upload").build();
      Request requestNew =
          request.newBuilder().addHeader("Authorization", "Bearer " + token)
              .post(body)
              .build();
      Response response = client.newCall(requestNew).execute();
      if (response.body() != null) {
        String bodyS = response.body().string();

        Log.e("DEVLOG", "postUploadFile: " + bodyS);
        JSONObject jsonObject = new JSONObject(bodyS);
        String server_filename = jsonObject.getString("server_filename");
        // A value of 1 chooses page-to-JPG output; 2 or anything else converts to the toFile
        // format.
        if(pdf_to_all == PDF_TO_JPG) {
          postProcessPDFtoImage(filaName, toFile, emitter, token, server, task, server_filename);

        }else {
          postProcess(filaName, toFile, emitter, token, server, task, server_filename);

        }
      }

    } catch (Exception e) {
      Log.e("DEVLOG", "postUploadFile Exception: " + e.getMessage());
        emitter.onError(e);
        emitter.onComplete();
    }
  }

  private void postProcess(String filaName, String toFile, ObservableEmitter<String> emitter, String token, String server, String task, String server_filename) {
    try {
      // JSONObject.quote escapes each inserted value, so quotes or backslashes in a file name
      // cannot break the request JSON.
      RequestBody body = RequestBody.create(JSON,
          "{\n"
              + "    \"task\": "
              + JSONObject.quote(task) + ",\n"
              + "    \"tool\": \"pdfoffice\",\n"
              + "    \"convert_to\": "
              + JSONObject.quote(toFile) + ",\n"
              + "    \"files\": [\n"
              + "        {\n"
              + "            \"server_filename\": "
              + JSONObject.quote(server_filename) + ",\n"
              + "            \"filename\": "
              + JSONObject.quote(filaName) + "\n"
              + "        }\n"
              + "    ]\n"
              + "}");
      OkHttpClient client = new OkHttpClient();
      Request request =
          new Request.Builder().url("https://" + server + "/v1/process").build();
      Request requestNew =
          request.newBuilder().addHeader("Authorization", "Bearer " + token).post(body).build();
      Response response = client.newCall(requestNew).execute();
      if (response.body() != null) {
        String bodyS = response.body().string();
        Log.e("DEVLOG", "postProcess: " + bodyS);
        // The parsed object is not read further, but parsing still makes a non-JSON reply throw
        // and take the error path.
        JSONObject jsonObject = new JSONObject(bodyS);
        getDownload(server, task, emitter);
      }
    } catch (Exception e) {
      Log.e("DEVLOG", "postProcess Exception: " + e.getMessage());
      emitter.onError(e);
      emitter.onComplete();
    }
  }

  private void getDownload(String server, String task, ObservableEmitter<String> emitter) {
    String dUrl = "https://" + server + "/v1/download/" + task;
    Log.e("DEVLOG", "getDownload: " + dUrl);
    emitter.onNext(dUrl);
    emitter.onComplete();
  }

  /**
   * Sends the same request and handles errors the same way as postProcess; only the JSON body
   * differs, asking for the pdfjpg tool in pages mode.
   */
  private void postProcessPDFtoImage(String filaName, String toFile, ObservableEmitter<String> emitter, String token, String server, String task, String server_filename) {
    try {
      // output_filename appends "_page" to the full uploaded name, so "a.pdf" becomes
      // "a.pdf_page".
      RequestBody body = RequestBody.create(JSON,
          "{\n"
              + "    \"task\": "
              + JSONObject.quote(task) + ",\n"
              + "    \"tool\": \"pdfjpg\",\n"
              + "    \"pdfjpg_mode\": \"pages\",\n"
              + "    \"packaged_filename\": \"ilovepdf_pages-to-jpg\",\n"
              + "    \"output_filename\": "
              + JSONObject.quote(filaName + "_page") + ",\n"
              + "    \"files\": [\n"
              + "        {\n"
              + "            \"server_filename\": "
              + JSONObject.quote(server_filename) + ",\n"
              + "            \"filename\": "
              + JSONObject.quote(filaName) + "\n"
              + "        }\n"
              + "    ]\n"
              + "}");
      OkHttpClient client = new OkHttpClient();
      Request request =
          new Request.Builder().url("https://" + server + "/v1/process").build();
      Request requestNew =
          request.newBuilder().addHeader("Authorization", "Bearer " + token).post(body).build();
      Response response = client.newCall(requestNew).execute();
      if (response.body() != null) {
        String bodyS = response.body().string();
        Log.e("DEVLOG", "postProcess: " + bodyS);
        JSONObject jsonObject = new JSONObject(bodyS);
        getDownload(server, task, emitter);
      }
    } catch (Exception e) {
      Log.e("DEVLOG", "postProcess Exception: " + e.getMessage());
      emitter.onError(e);
      emitter.onComplete();
    }
  }
}
