// Part of the local server stand-in (see LocalServer): the files host — the H5 pages the app opens
// (data/pages, where {files} stands for this host's base URL), placeholder pictures for any image
// URL, and a small APK for downloads.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FilesApi implements LocalServer.Module {

    @Override
    public void register(LocalServer server) {
        server.fallback("files", call -> file(call.path));
    }

    /** Serves every path of the files host: page/NAME.html, img/NAME.png, apk/NAME.apk. */
    static LocalServer.Raw file(String path) throws ApiError {
        if (path.startsWith("page/")) {
            InputStream in = FilesApi.class.getResourceAsStream("/server/data/pages/" + path.substring(5));
            if (in == null) {
                throw new ApiError(404, "no page " + path);
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                String page = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{files}", LocalServer.start().url("files"));
                return new LocalServer.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        if (path.startsWith("img/")) {
            return new LocalServer.Raw("image/png", png(path.hashCode()));
        }
        if (path.startsWith("apk/")) {
            return new LocalServer.Raw("application/vnd.android.package-archive", apk(path));
        }
        throw new ApiError(404, "no file " + path);
    }

    /** A 16x16 picture of one colour, chosen by the name. */
    static byte[] png(int seed) {
        int rgb = 0x404040 | (seed & 0xbfbfbf);
        byte[] raw = new byte[16 * (1 + 16 * 3)];
        for (int y = 0, i = 0; y < 16; y++) {
            raw[i++] = 0;
            for (int x = 0; x < 16; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[4096];
        int len = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        byte[] idat = new byte[len];
        System.arraycopy(buf, 0, idat, 0, len);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int[] parts = {data.length >>> 24, data.length >>> 16, data.length >>> 8, data.length};
        for (int p : parts) {
            out.write(p);
        }
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        long c = crc.getValue();
        out.write((int) (c >>> 24));
        out.write((int) (c >>> 16));
        out.write((int) (c >>> 8));
        out.write((int) c);
    }

    /** A zip holding a manifest line: enough for a download to complete and be handed to install. */
    static byte[] apk(String name) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(("<!-- " + name + " -->").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
