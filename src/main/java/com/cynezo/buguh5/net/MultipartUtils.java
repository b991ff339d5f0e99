/*
 * Turns local file paths into OkHttp multipart parts for the upload calls in ApiCalls. Each body
 * reads its file only when the request is written, so the files must still exist when the upload
 * runs.
 */
package com.cynezo.buguh5.net;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class MultipartUtils {
    public static final String TAG = MultipartUtils.class.getSimpleName();

    public static MediaType getMediaType(String filename) {
        // Looks up the type by extension in the JDK file-name map after removing '#' characters.
        // An extension the map lacks falls back to application/octet-stream.
        String contentType = URLConnection.getFileNameMap().getContentTypeFor(filename.replace("#", ""));
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return MediaType.parse(contentType);
    }

    /**
     * Builds a whole form body only to return its parts. Each part is named "file[]" and carries
     * the type guessed from its file name.
     */
    public static List<MultipartBody.Part> buildFileParts(List<String> paths){
        MultipartBody.Builder multipartBuilder
                = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            RequestBody requestBody = RequestBody.create(getMediaType(file.getName()), file);
            multipartBuilder.addFormDataPart("file[]", file.getName(), requestBody);
        }
        MultipartBody body = multipartBuilder.build();

        return body.parts();
    }
    /**
     * Builds each part directly under the field name "file", labelling every file image/png
     * whatever its extension.
     */
    public static List<MultipartBody.Part> buildImageParts(List<String> paths){
        List<MultipartBody.Part> parts = new ArrayList<>(paths.size());
        for(String path : paths) {
            File f = new File(path);
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), f);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", f.getName(), fileBody);
            parts.add(part);
        }
        return parts;
    }
}
