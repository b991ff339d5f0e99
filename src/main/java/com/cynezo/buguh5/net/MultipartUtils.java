package com.cynezo.buguh5.net;

import c.ab;
import c.v;
import c.w;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class MultipartUtils {
    public static final String TAG = MultipartUtils.class.getSimpleName();

    public static v getMediaType(String filename) {
        String contentType = URLConnection.getFileNameMap().getContentTypeFor(filename.replace("#", ""));
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return v.a(contentType);
    }

    public static List<w.b_2> buildFileParts(List<String> paths){
        w.a_2 multipartBuilder
                = new w.a_2().a(w.e);

        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            ab requestBody = ab.create(getMediaType(file.getName()), file);
            multipartBuilder.a("file[]", file.getName(), requestBody);
        }
        w body = multipartBuilder.a();

        return body.a();
    }
    public static List<w.b_2> buildImageParts(List<String> paths){
        List<w.b_2> parts = new ArrayList<>(paths.size());
        for(String path : paths) {
            File f = new File(path);
            ab fileBody = ab.create(v.a("image/png"), f);
            w.b_2 part = w.b_2.a("file", f.getName(), fileBody);
            parts.add(part);
        }
        return parts;
    }
}
