/*
 * Checks that MultipartUtils builds one part per path, naming file parts file[] and image parts
 * file, taking the media type from the extension and falling back to application/octet-stream.
 */
package com.cynezo.buguh5.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;

import org.junit.Test;

public class MultipartUtilsTest {

    @Test
    public void fileAndImagePartsNameEachFile() throws Exception {
        // Only a gets content, three bytes, so a content length of 3 shows the part body is the
        // file's bytes; b stays empty.
        File a = File.createTempFile("photo", ".jpg");
        File b = File.createTempFile("photo", ".png");
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        List<String> paths = Arrays.asList(a.getPath(), b.getPath());

        List<MultipartBody.Part> parts = MultipartUtils.buildFileParts(paths);
        assertEquals(2, parts.size());
        String disposition = parts.get(0).headers().get("Content-Disposition");
        // Each part's Content-Disposition carries the form name and the file's own name.
        assertTrue(disposition, disposition.contains("name=\"file[]\""));
        assertTrue(disposition, disposition.contains("filename=\"" + a.getName() + "\""));
        assertEquals("image/jpeg", parts.get(0).body().contentType().toString());
        assertEquals(3, parts.get(0).body().contentLength());

        List<MultipartBody.Part> images = MultipartUtils.buildImageParts(paths);
        assertTrue(images.get(1).headers().get("Content-Disposition").contains("name=\"file\""));
        assertEquals("image/png", images.get(0).body().contentType().toString());
    }

    @Test
    public void unknownExtensionIsOctetStream() {
        assertEquals("application/octet-stream", MultipartUtils.getMediaType("notes.zzz").toString());
    }
}
